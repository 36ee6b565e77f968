package com.music.vozee.library;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's audio as MediaStore reports it (the host's content, which Robolectric leaves empty):
 * one row per file a test puts in external storage. Rows whose file is gone are no longer reported,
 * as after the media scanner has run; queries honour the columns asked for and the size/duration or
 * path selection the app passes.
 */
public class DeviceAudio extends ContentProvider {
    static final List<Map<String, Object>> rows = new ArrayList<>();

    /** Registers the provider for "media" with no rows; the storage permission is granted. */
    static void install() {
        rows.clear();
        Robolectric.setupContentProvider(DeviceAudio.class, "media");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Writes the file and adds its row; sizeKb and seconds are what MediaStore reports for it. */
    static File add(String dir, String name, int sizeKb, int seconds) throws Exception {
        File d = new File(Environment.getExternalStorageDirectory(), dir);
        d.mkdirs();
        File f = new File(d, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[1024]);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("_id", (long) rows.size() + 1);
        r.put("is_music", 1);
        r.put("title", name.replaceAll("\\.[^.]*$", ""));
        r.put("artist", "Local Artist");
        r.put("album", "Local Album");
        r.put("album_id", 1L);
        r.put("_data", f.getAbsolutePath());
        r.put("_display_name", name);
        r.put("_size", sizeKb * 1024L);
        r.put("duration", seconds * 1000L);
        r.put("year", "2020");
        r.put("mime_type", "audio/mpeg");
        r.put("is_ringtone", 0);
        rows.add(r);
        return f;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        String[] cols = projection != null ? projection : rows.isEmpty() ? new String[]{"_id"} : rows.get(0).keySet().toArray(new String[0]);
        MatrixCursor c = new MatrixCursor(cols);
        for (Map<String, Object> r : rows) {
            if (!new File((String) r.get("_data")).exists()) continue;
            if (selection != null && selection.contains("_data") && !r.get("_data").equals(args[0])) continue;
            if (selection != null && selection.contains(">=")
                    && ((Long) r.get("_size") < Long.parseLong(args[0]) || (Long) r.get("duration") < Long.parseLong(args[1]))) continue;
            Object[] v = new Object[cols.length];
            for (int i = 0; i < cols.length; i++) v[i] = r.get(cols[i]);
            c.addRow(v);
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String s, String[] a) {
        long id = Long.parseLong(uri.getLastPathSegment());
        for (Map<String, Object> r : rows) {
            if (r.get("_id").equals(id)) {
                for (String k : values.keySet()) r.put(k, values.get(k));
                return 1;
            }
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] a) {
        return 0;
    }
}
