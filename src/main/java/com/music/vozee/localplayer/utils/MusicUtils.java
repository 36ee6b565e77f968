/*
 * Reads audio entries from the device's external MediaStore and turns them into app models: Music
 * for scanMusic, LocalMusic for the two LocalMusic scans. All three build the same query, turning
 * stored preference values for minimum size and duration into bound arguments for SELECTION. Each
 * then walks the cursor, keeps rows flagged as music (or every row on Flyme), and closes the
 * cursor before returning. The LocalMusic scans also drop wav and playtemp files, and
 * scanLocalMusics applies three more SharedPreferences switches: a one-minute length floor, a 100
 * KB size floor and a list of excluded folder substrings. The other helpers build an album-art
 * content Uri and check whether an audio-effect panel activity exists.
 */
package com.music.vozee.localplayer.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.hdl.m3u8.utils.SharedPrefStrListUtil;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.localplayer.Music;
import com.music.vozee.localplayer.preference.Preferences;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicUtils {

    /**
     * Both placeholders are inclusive lower bounds, filled in order with a size in bytes and a
     * duration in milliseconds. A row passes only if it meets both, so an item exactly at either
     * threshold is still returned.
     */
    private static final String SELECTION = MediaStore.Audio.AudioColumns.SIZE + " >= ? AND " +
            MediaStore.Audio.AudioColumns.DURATION + " >= ?";

    /**
     * Returns an empty list rather than null when the resolver yields no cursor. Only the first 20
     * kept rows trigger a thumbnail load, so a large library does not queue a load for every song.
     */
    @NonNull
    public static List<Music> scanMusic(Context context) {
        List<Music> musicList = new ArrayList<>();
        // The stored size is treated as kilobytes and converted to the bytes MediaStore reports,
        // so a stored "100" becomes 102400.
        long filterSize = ParseUtils.parseLong(Preferences.getFilterSize()) * 1024;
        // The stored time is treated as seconds and converted to MediaStore's millisecond
        // durations, so a stored "30" becomes 30000.
        long filterDuration = ParseUtils.parseLong(Preferences.getFilterTime()) * 1000;
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        BaseColumns._ID, // 0
                        MediaStore.Audio.AudioColumns.IS_MUSIC, // 1
                        MediaStore.Audio.AudioColumns.TITLE, // 2
                        MediaStore.Audio.AudioColumns.ARTIST, // 3
                        MediaStore.Audio.AudioColumns.ALBUM, // 4
                        MediaStore.Audio.AudioColumns.ALBUM_ID, // 5
                        MediaStore.Audio.AudioColumns.DATA, // 6
                        MediaStore.Audio.AudioColumns.DISPLAY_NAME, // 7
                        MediaStore.Audio.AudioColumns.SIZE, // 8
                        MediaStore.Audio.AudioColumns.DURATION, // 9
                },
                SELECTION,
                new String[]{
                        String.valueOf(filterSize), String.valueOf(filterDuration)
                },
                MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        // A null cursor ends the scan with the empty list, so callers never need a null check.
        if (cursor == null) {
            return musicList;
        }
        int i = 0;
        // Columns are looked up by name with getColumnIndex, so the numeric position comments in
        // the projection are informational and reordering the projection does not break the reads.
        while (cursor.moveToNext()) {
            // isMusic 0 不是歌曲 非0 是歌曲
            int isMusic = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.IS_MUSIC));
            // On Flyme the IS_MUSIC value is ignored, so every row that passed the size and
            // duration selection is kept.
            if (SystemUtils.isFlyme() || isMusic != 0) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
                long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME));
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE));
                Music music = new Music();
                music.setSongId(id);
                // local music type
                music.setType(0);
                music.setTitle(title);
                music.setArtist(artist);
                music.setAlbum(album);
                music.setAlbumId(albumId);
                music.setDuration(duration);
                music.setPath(path);
                music.setFileName(fileName);
                music.setFileSize(size);
                // The counter rises only for rows that became Music objects, so rows rejected by
                // the IS_MUSIC check do not use up the 20 thumbnail slots.
                i++;
                if (i <= 20) {
                    CoverLoader.getInstance().loadThumbnail(music);
                }
                musicList.add(music);
            }
        }
        // The cursor is closed only after the loop has copied every needed value into plain
        // objects, so nothing returned depends on it.
        cursor.close();
        return musicList;
    }

    /**
     * Appends the album id as the last path segment of the MediaStore album-art Uri, so albumId 42
     * yields a Uri ending in /42. The id is not checked against the store here.
     */
    public static Uri getMediaStoreAlbumCoverUri(long albumId) {
        final Uri AlbumArtUri = Uri.parse("content://media/external/audio/albumart");
        return ContentUris.withAppendedId(AlbumArtUri, albumId);
    }

    /**
     * True when some installed activity can handle the standard request to show an audio-effect
     * control panel, letting callers decide whether to offer that option.
     */
    public static boolean isAudioControlPanelAvailable(Context context) {
        return isIntentAvailable(context,
                new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL));
    }

    /**
     * resolveActivity returns null when no activity matches the intent, so a non-null result means
     * at least one handler exists.
     */
    private static boolean isIntentAvailable(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent,
                PackageManager.GET_RESOLVED_FILTER) != null;
    }

    /**
     * Runs the same query and IS_MUSIC/Flyme rule as the other scans but builds LocalMusic items.
     * Apart from the MediaStore thresholds and the wav/playtemp exclusion, it applies none of the
     * audio_time, audio_size or audio_folder preferences that scanLocalMusics checks.
     */
    @NonNull
    public static List<LocalMusic> scanLocalMusicsNoFilter(Context context) {
        List<LocalMusic> musicList = new ArrayList<>();
        LogUtil.d("dlj", "1");
        // Same unit conversion as in scanMusic: kilobytes to bytes and seconds to milliseconds for
        // the selection arguments.
        long filterSize = ParseUtils.parseLong(Preferences.getFilterSize()) * 1024;
        long filterDuration = ParseUtils.parseLong(Preferences.getFilterTime()) * 1000;
        LogUtil.d("dlj", "2");
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        BaseColumns._ID, // 0
                        MediaStore.Audio.AudioColumns.IS_MUSIC, // 1
                        MediaStore.Audio.AudioColumns.TITLE, // 2
                        MediaStore.Audio.AudioColumns.ARTIST, // 3
                        MediaStore.Audio.AudioColumns.ALBUM, // 4
                        MediaStore.Audio.AudioColumns.ALBUM_ID, // 5
                        MediaStore.Audio.AudioColumns.DATA, // 6
                        MediaStore.Audio.AudioColumns.DISPLAY_NAME, // 7
                        MediaStore.Audio.AudioColumns.SIZE, // 8
                        MediaStore.Audio.AudioColumns.DURATION, // 9
                },
                SELECTION,
                new String[]{
                        String.valueOf(filterSize), String.valueOf(filterDuration)
                },
                MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        LogUtil.d("dlj", "3");

        if (cursor == null) {
            return musicList;
        }
        LogUtil.d("dlj", "4");

        int i = 0;
        while (cursor.moveToNext()) {
            LogUtil.d("dlj", "5");

            // isMusic 0 不是歌曲 非0 是歌曲
            int isMusic = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.IS_MUSIC));
            LogUtil.d("dlj", "5=1");

            if (SystemUtils.isFlyme() || isMusic != 0) {
                LogUtil.d("dlj", "5=3=1");

                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
                LogUtil.d("dlj", "5=3=2");

                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
                LogUtil.d("dlj", "5=3=3");

                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
                LogUtil.d("dlj", "5=3=4");

                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
                LogUtil.d("dlj", "5=3=5");

                long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
                LogUtil.d("dlj", "5=3=6");

                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
                LogUtil.d("dlj", "5=3=6");

                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                LogUtil.d("dlj", "5=3=7");

                String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME));
                LogUtil.d("dlj", "5=3=8");

                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE));
                LogUtil.d("dlj", "5=3=9");

                // java.io.File.lastModified returns 0 when the file cannot be read or no longer
                // exists, so a stale MediaStore entry still produces an item with a zero
                // timestamp.
                File f = new File(path);
                long time = f.lastModified();

                // Prefixing with an empty string turns a null suffix into the text "null", so the
                // toLowerCase call below never dereferences null.
                String suffixname = "" + com.music.vozee.util.FileUtils.getSuffixName(fileName);
                LogUtil.d("suffixname=", suffixname);

                // The comparison ignores case, so "WAV", "Wav" and "PlayTemp" are all skipped.
                // Because continue jumps to the next row, no LocalMusic is built for them.
                if (suffixname.toLowerCase().equals("wav") || suffixname.toLowerCase().equals("playtemp")) {
                    LogUtil.d("suffixname=2==========", suffixname);

                    continue;
                }

                LogUtil.d("dlj", "5=3=10");

                // Only the derived name, path, duration, size and modification time are carried
                // over. The id, title, artist and album values read above are not stored on the
                // item.
                LocalMusic music = new LocalMusic();
                music.setName(com.music.vozee.util.FileUtils.fromtName(fileName));
                music.setLocalPath(path);
                music.setDuration(duration);
                music.setFileSize(size);
                music.setLastModify(time);

                musicList.add(music);
                LogUtil.d("dlj", "=6=" + i);

            } else {
                LogUtil.d("dlj", "5=2");
            }
        }
        LogUtil.d("dlj", "=7=");

        cursor.close();
        LogUtil.d("dlj", "=8=");


        LogUtil.d("dlj", "=8=" + musicList.size());

        return musicList;
    }

    /**
     * Filters in stages: the MediaStore size/duration selection, the IS_MUSIC/Flyme rule, the
     * wav/playtemp exclusion, then the optional length, size and folder preferences. Every check
     * must pass, so a row survives only if it clears the stricter of each pair of thresholds.
     */
    @NonNull
    public static List<LocalMusic> scanLocalMusics(Context context) {
        List<LocalMusic> musicList = new ArrayList<>();
        LogUtil.d("dlj", "1");
        long filterSize = ParseUtils.parseLong(Preferences.getFilterSize()) * 1024;
        long filterDuration = ParseUtils.parseLong(Preferences.getFilterTime()) * 1000;
        LogUtil.d("dlj", "2");
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        BaseColumns._ID, // 0
                        MediaStore.Audio.AudioColumns.IS_MUSIC, // 1
                        MediaStore.Audio.AudioColumns.TITLE, // 2
                        MediaStore.Audio.AudioColumns.ARTIST, // 3
                        MediaStore.Audio.AudioColumns.ALBUM, // 4
                        MediaStore.Audio.AudioColumns.ALBUM_ID, // 5
                        MediaStore.Audio.AudioColumns.DATA, // 6
                        MediaStore.Audio.AudioColumns.DISPLAY_NAME, // 7
                        MediaStore.Audio.AudioColumns.SIZE, // 8
                        MediaStore.Audio.AudioColumns.DURATION, // 9
                },
                SELECTION,
                new String[]{
                        String.valueOf(filterSize), String.valueOf(filterDuration)
                },
                MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        LogUtil.d("dlj", "3");

        if (cursor == null) {
            return musicList;
        }
        LogUtil.d("dlj", "4");

        int i = 0;
        while (cursor.moveToNext()) {
            LogUtil.d("dlj", "5");

            // isMusic 0 不是歌曲 非0 是歌曲
            int isMusic = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.IS_MUSIC));
            LogUtil.d("dlj", "5=1");

            if (SystemUtils.isFlyme() || isMusic != 0) {
                LogUtil.d("dlj", "5=3=1");

                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
                LogUtil.d("dlj", "5=3=2");

                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
                LogUtil.d("dlj", "5=3=3");

                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
                LogUtil.d("dlj", "5=3=4");

                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
                LogUtil.d("dlj", "5=3=5");

                long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
                LogUtil.d("dlj", "5=3=6");

                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
                LogUtil.d("dlj", "5=3=6");

                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                LogUtil.d("dlj", "5=3=7");

                String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME));
                LogUtil.d("dlj", "5=3=8");

                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE));
                LogUtil.d("dlj", "5=3=9");

                File f = new File(path);
                long time = f.lastModified();

                // As in the unfiltered scan, a null suffix becomes "null" rather than causing a
                // crash in the comparison below.
                String suffixname = "" + com.music.vozee.util.FileUtils.getSuffixName(fileName);
                LogUtil.d("suffixname=", suffixname);

                if (suffixname.toLowerCase().equals("wav") || suffixname.toLowerCase().equals("playtemp")) {
                    LogUtil.d("suffixname=2==========", suffixname);

                    continue;
                }

                // The length floor defaults to on when the preference was never saved. 60 * 1000
                // is 60000 ms, so a 59-second track is skipped even if the stored filter time is
                // lower.
                if (SharedPreferencesUtil.getBoolean(context, "audio_time", true)) {
                    if (duration < 60 * 1000) {
                        continue;
                    }
                }

                // The size floor defaults to on as well. 100 * 1024 is 102400 bytes, so a 90 KB
                // file is dropped regardless of the stored filter size.
                if (SharedPreferencesUtil.getBoolean(context, "audio_size", true)) {
                    if (size < 100 * 1024) {
                        continue;
                    }
                }

                // skip files inside any of the excluded folders
                List<String> strList = SharedPrefStrListUtil.getStrListValue(context, "audio_folder");
                // A missing or empty exclusion list leaves the row untouched. Otherwise the first
                // matching entry is enough to skip it.
                if (strList != null && strList.size() > 0) {
                    boolean needFilter = false;
                    for (String s : strList) {
                        // The match is a plain substring test on the full path, not a
                        // folder-boundary check, so an entry "Music" also excludes a path
                        // containing "MyMusic".
                        if (path.contains(s)) {
                            needFilter = true;
                            break;
                        }
                    }
                    if (needFilter) {
                        continue;
                    }
                }

                LogUtil.d("dlj", "5=3=10");

                // Built only after every filter above has passed, so the list holds just the rows
                // that cleared all enabled checks.
                LocalMusic music = new LocalMusic();
                music.setName(com.music.vozee.util.FileUtils.fromtName(fileName));
                music.setLocalPath(path);
                music.setDuration(duration);
                music.setFileSize(size);
                music.setLastModify(time);

                musicList.add(music);
                LogUtil.d("dlj", "=6=" + i);

            } else {
                LogUtil.d("dlj", "5=2");
            }
        }
        LogUtil.d("dlj", "=7=");

        cursor.close();
        LogUtil.d("dlj", "=8=");


        LogUtil.d("dlj", "=8=" + musicList.size());

        return musicList;
    }
}
