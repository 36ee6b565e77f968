package com.music.vozee.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.music.vozee.data.bean.SongList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File system helpers for downloads, local music and display of file names and sizes.
 */
public class FileUtils {

    /**
     * Marker between the YouTube id and the title in downloaded file names:
     * "abc=ytbSong.mp3" is the file of video "abc" titled "Song".
     */
    public static final String YTB_MARK = "=ytb";

    /**
     * Suffixes of files that are still being written; they are left out of download listings.
     */
    private static final String[] TEMP_SUFFIXES = {".octmp", ".playtemp", ".oppodownload"};

    /**
     * A track of the system media library.
     */
    public static class Song {
        private String fileName;
        private String title;
        private int duration;
        private String singer;
        private String album;
        private String year;
        private String type;
        private String size;
        private String fileUrl;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Duration in milliseconds.
         */
        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public String getAlbum() {
            return album;
        }

        public void setAlbum(String album) {
            this.album = album;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Formatted size, e.g. "3.52 MB".
         */
        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }

    // ---------------------------------------------------------------- names

    /**
     * Display title of a downloaded item: the part after the first "=ytb", or the whole name when
     * there is no marker or nothing follows it. Null stays null.
     */
    public static String fromtName(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        int index = name.indexOf(YTB_MARK);
        if (index >= 0 && index + YTB_MARK.length() < name.length()) {
            return name.substring(index + YTB_MARK.length());
        }
        return name;
    }

    /**
     * Last path segment, e.g. "/a/b/Music" gives "Music". A trailing separator is ignored.
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String p = path;
        while (p.length() > 1 && p.endsWith(File.separator)) {
            p = p.substring(0, p.length() - 1);
        }
        int index = p.lastIndexOf(File.separatorChar);
        return index >= 0 ? p.substring(index + 1) : p;
    }

    /**
     * Name without its extension: "Song.mp3" gives "Song", a name without a dot is unchanged.
     */
    public static String getFileNameNoSuffix(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * Extension without the dot ("mp3"), or null when the name has none.
     */
    public static String getSuffixName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return null;
        }
        return fileName.substring(dot + 1);
    }

    /**
     * File name of path as shown to the user, with any "id=ytb" prefix removed:
     * "/d/abc=ytbSong.mp3" gives "Song.mp3".
     */
    public static String getFileNameContainYtb(String path) {
        return fromtName(getFileName(path));
    }

    /**
     * Like getFileNameContainYtb but also without the extension: "/d/abc=ytbSong.mp3" gives "Song".
     */
    public static String getFileNameContainYtbNot(String path) {
        return getFileNameNoSuffix(getFileNameContainYtb(path));
    }

    // ---------------------------------------------------------------- sizes

    /**
     * Size in bytes formatted for the device locale, e.g. "3.52 MB".
     */
    public static String getFileSizeFormat(Context context, long size) {
        if (size < 0) {
            size = 0;
        }
        return Formatter.formatFileSize(context, size);
    }

    /**
     * Size in bytes with two decimals and a binary unit, e.g. 1536 gives "1.50KB". Up to 1023
     * bytes the value is shown as "nB".
     */
    public static String getFormatSize(double size) {
        if (size < 1024) {
            return (long) Math.max(0, size) + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    /**
     * Short form of a count: 1500 gives "1.5K", 2300000 gives "2.3M".
     */
    public static String formatBytes(long count) {
        return NumberUtils.format(count);
    }

    public static String formatBytes(String count) {
        return NumberUtils.getNumFm(null, count);
    }

    /**
     * Free space of the volume holding dir, formatted.
     */
    public static String getFreeMemorySize(File dir) {
        try {
            StatFs statFs = new StatFs(existingDir(dir).getAbsolutePath());
            return getFormatSize(statFs.getAvailableBytes());
        } catch (Exception e) {
            return getFormatSize(0);
        }
    }

    /**
     * Total space of the volume holding dir, formatted.
     */
    public static String getTotalMemorySize(File dir) {
        try {
            StatFs statFs = new StatFs(existingDir(dir).getAbsolutePath());
            return getFormatSize(statFs.getTotalBytes());
        } catch (Exception e) {
            return getFormatSize(0);
        }
    }

    private static File existingDir(File dir) {
        File f = dir;
        while (f != null && !f.exists()) {
            f = f.getParentFile();
        }
        return f != null ? f : Environment.getExternalStorageDirectory();
    }

    // ---------------------------------------------------------------- folders

    /**
     * Absolute path of the music download folder, external storage + Config.getDownloadPath2.
     */
    public static String getFolderPath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + Config.getDownloadPath2(context);
    }

    /**
     * Finished files in the music download folder and its sub folders. Hidden files and files
     * still being downloaded are left out.
     */
    public static List<File> getDownLoadFiles(Context context) {
        List<File> files = new ArrayList<>();
        collectFiles(new File(getFolderPath(context)), files);
        // Each download's folder also holds its thumbnail (hqdefault.jpg): only sound and video count.
        Iterator<File> it = files.iterator();
        while (it.hasNext()) {
            Utility.FileType type = Utility.getFileType(it.next().getName());
            if (type != Utility.FileType.MUSIC && type != Utility.FileType.VIDEO) {
                it.remove();
            }
        }
        return files;
    }

    /**
     * Finished files in the movie download folder and its sub folders.
     */
    public static List<File> getDownLoadMoviesFiles(Context context) {
        List<File> files = new ArrayList<>();
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + Config.getDownloadMoviePath(context);
        collectFiles(new File(folder), files);
        return files;
    }

    /**
     * Finished files under one TV series folder (an absolute path).
     */
    public static List<File> getDownLoadTVFiles(String folderPath) {
        List<File> files = new ArrayList<>();
        if (!TextUtils.isEmpty(folderPath)) {
            collectFiles(new File(folderPath), files);
        }
        return files;
    }

    private static void collectFiles(File dir, List<File> out) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collectFiles(child, out);
            } else if (!isTempFile(child.getName())) {
                out.add(child);
            }
        }
    }

    private static boolean isTempFile(String name) {
        String lower = name.toLowerCase(Locale.US);
        for (String suffix : TEMP_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Number of files directly inside the folder (sub folders and hidden files not counted).
     */
    public static int getFileCount(String folderPath) {
        if (TextUtils.isEmpty(folderPath)) {
            return 0;
        }
        File[] children = new File(folderPath).listFiles();
        if (children == null) {
            return 0;
        }
        int count = 0;
        for (File child : children) {
            if (child.isFile() && !child.getName().startsWith(".")) {
                count++;
            }
        }
        return count;
    }

    // ---------------------------------------------------------------- delete

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Deletes one file. True when it was deleted; false for a missing path or a directory.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Deletes a directory and everything in it. True when the directory is gone afterwards.
     */
    public static boolean deleteDirectory(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return false;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        deleteRecursively(dir);
        return !dir.exists();
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean deleteFolder(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        }
        return deleteDirectory(path);
    }

    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    // ---------------------------------------------------------------- content

    /**
     * Whole text file as UTF-8, lines joined with "\n". Returns "" for a missing or unreadable
     * file.
     */
    public static String getFileContent(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                if (!first) {
                    sb.append('\n');
                }
                sb.append(line);
                first = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return sb.toString();
    }

    /**
     * Unpacks a zip into outputDirectory. Existing files are replaced when isReWrite is true and
     * kept otherwise. Entries that would land outside outputDirectory are skipped.
     */
    public static void unZipInSdCard(String zipPath, String outputDirectory, boolean isReWrite) throws IOException {
        File outDir = new File(outputDirectory);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        String outCanonical = outDir.getCanonicalPath() + File.separator;
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(outCanonical)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                if (target.exists() && !isReWrite) {
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream os = new FileOutputStream(target);
                try {
                    int count;
                    while ((count = zis.read(buffer)) != -1) {
                        os.write(buffer, 0, count);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            zis.close();
        }
    }

    /**
     * A frame of the video as a thumbnail, or null when the file has no video track. kind is
     * MediaStore.Images.Thumbnails.MINI_KIND (1) or MICRO_KIND (3).
     */
    @SuppressWarnings("deprecation")
    public static Bitmap getVideoThumb2(String path, int kind) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            return ThumbnailUtils.createVideoThumbnail(path, kind);
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- media

    /**
     * Songs from the system media library, in library order. Empty when the library cannot be
     * read.
     */
    public static ArrayList<Song> getAllSongs(Context context) {
        ArrayList<Song> songs = new ArrayList<>();
        if (context == null) {
            return songs;
        }
        String[] projection = {
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.YEAR,
                MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATA
        };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
            if (cursor == null) {
                return songs;
            }
            while (cursor.moveToNext()) {
                Song song = new Song();
                song.setFileName(cursor.getString(0));
                song.setTitle(cursor.getString(1));
                song.setDuration(cursor.getInt(2));
                song.setSinger(cursor.getString(3));
                song.setAlbum(cursor.getString(4));
                song.setYear(cursor.getString(5));
                song.setType(cursor.getString(6));
                song.setSize(getFileSizeFormat(context, cursor.getLong(7)));
                song.setFileUrl(cursor.getString(8));
                songs.add(song);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return songs;
    }

    /**
     * Recently played songs ordered newest first by updatedAt; songs without a time go last and
     * keep their order. Returns a new list.
     */
    public static List<SongList> musicSort(List<SongList> songs) {
        List<SongList> sorted = new ArrayList<>();
        if (songs == null) {
            return sorted;
        }
        sorted.addAll(songs);
        Collections.sort(sorted, new Comparator<SongList>() {
            @Override
            public int compare(SongList o1, SongList o2) {
                Date d1 = o1 == null ? null : o1.updatedAt;
                Date d2 = o2 == null ? null : o2.updatedAt;
                if (d1 == null && d2 == null) {
                    return 0;
                }
                if (d1 == null) {
                    return 1;
                }
                if (d2 == null) {
                    return -1;
                }
                return d2.compareTo(d1);
            }
        });
        return sorted;
    }

    /**
     * Sets the audio file as the default ringtone. Without the "modify system settings"
     * permission the system page for granting it is opened instead and false is returned.
     */
    public static boolean setAsRingtone(Activity activity, String path) {
        if (activity == null || !fileExists(path)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        try {
            Uri uri = findOrInsertRingtone(activity.getContentResolver(), new File(path));
            if (uri == null) {
                return false;
            }
            RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    private static Uri findOrInsertRingtone(ContentResolver resolver, File file) {
        Uri base = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        Cursor cursor = resolver.query(base, new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                Uri uri = Uri.withAppendedPath(base, String.valueOf(id));
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                resolver.update(uri, values, null, null);
                return uri;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, getFileNameNoSuffix(fromtName(file.getName())));
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        return resolver.insert(base, values);
    }
}
