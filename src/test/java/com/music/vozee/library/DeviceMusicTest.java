/*
 * Robolectric tests of the Me page's "Device music" screens, fed by the DeviceAudio provider
 * instead of a real media scan. Each test calls DeviceAudio.install() first, so the provider
 * starts empty, then adds files with chosen sizes, durations and dates before start() launches the
 * app. The test then drives the screens through the Steps helpers and checks what is shown. File
 * actions are also checked against the provider's rows and against the files on disk.
 */
package com.music.vozee.library;

import static com.music.vozee.library.Steps.assertText;
import static com.music.vozee.library.Steps.back;
import static com.music.vozee.library.Steps.click;
import static com.music.vozee.library.Steps.find;
import static com.music.vozee.library.Steps.position;
import static com.music.vozee.library.Steps.row;
import static com.music.vozee.library.Steps.assertHides;
import static com.music.vozee.library.Steps.assertShows;
import static com.music.vozee.library.Steps.start;
import static com.music.vozee.library.Steps.string;
import static com.music.vozee.library.Steps.tap;
import static com.music.vozee.library.Steps.tapIn;
import static com.music.vozee.library.Steps.tapRow;
import static com.music.vozee.library.Steps.text;
import static com.music.vozee.library.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The device's music from Me, "Device music": scan, filters, sort, folders, device playlists, file actions. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMusicTest {

    /** The scan drops short, small and wav files; filters, folder exclusion, rescan, sort and folders. */
    @Test
    public void deviceMusicIsScannedFilteredSortedAndGroupedByFolder() throws Exception {
        DeviceAudio.install();
        // Sizes are in KB and durations in seconds, which DeviceAudio turns into bytes and
        // milliseconds. The two modification times differ so that the date sort has a clear order:
        // Short Jingle is the newer file.
        DeviceAudio.add("Music", "Morning Light.mp3", 4000, 200).setLastModified(1_600_000_000_000L);
        DeviceAudio.add("Music", "Short Jingle.mp3", 300, 20).setLastModified(1_700_000_000_000L);
        DeviceAudio.add("Music", "Tiny Clip.mp3", 50, 120);
        DeviceAudio.add("Music", "Voice Memo.wav", 2000, 100);
        DeviceAudio.add("Podcasts", "Episode One.mp3", 9000, 1800);
        AppDriver d = start();
        tap(d, "ll_me");
        tap(d, "rl_device_music");
        assertShows(d, "Morning Light.mp3", "Episode One.mp3");
        // Short Jingle is 20 s long, Tiny Clip is 50 KB and Voice Memo is a wav file, so each
        // tests a different reason the first scan drops a file.
        assertHides(d, "Short Jingle.mp3", "Tiny Clip.mp3", "Voice Memo.wav");
        assertText(d, "tv_songnum", string(R.string.num_songs, "2"));

        tap(d, "iv_more_setting");
        tap(d, "ll_scan");
        // Once switch_time is turned off, the test expects Short Jingle (20 s) back but Tiny Clip
        // (50 KB) still out, so only the length filter changes. Unchecking Podcasts keeps Episode
        // One out after the rescan.
        click(d, "switch_time");
        tapIn(d, "Podcasts", "cb_edit_child");
        tap(d, "iv_back");
        tap(d, "iv_more_setting");
        tap(d, "ll_Refresh");
        assertShows(d, "Morning Light.mp3", "Short Jingle.mp3");
        assertHides(d, "Episode One.mp3", "Tiny Clip.mp3");

        tap(d, "iv_more_setting");
        tap(d, "ll_SortBy");
        tap(d, "ll_title_name");
        // The title sort is alphabetical, so "M" comes before "S".
        assertTrue(position(d, "Morning Light.mp3") < position(d, "Short Jingle.mp3"));
        tap(d, "iv_more_setting");
        tap(d, "ll_SortBy");
        tap(d, "ll_date_sort");
        // The date sort puts the newer file first, which is why Short Jingle's later modification
        // time places it above Morning Light.
        assertTrue(position(d, "Short Jingle.mp3") < position(d, "Morning Light.mp3"));

        tap(d, "iv_change_mode");
        assertShows(d, "Music");
        // Folder mode has no Podcasts row because that folder was excluded from the scan.
        assertHides(d, "Podcasts");
        tapIn(d, "Music", "root_item");
        assertEquals("FolderPlayNewActivity", d.current().getClass().getSimpleName());
        assertShows(d, "Morning Light.mp3", "Short Jingle.mp3");
        back(d);
        tap(d, "iv_change_mode");
        back(d);
        // The Me page's count should match the two songs left after the exclusion and the time
        // switch.
        assertText(d, "download_size", string(R.string.song_size_new, "2"));
    }

    /** A folder excluded from the scan stays excluded once the list reuses its row for other folders. */
    @Test
    public void excludedFolderStaysExcludedAfterScrolling() throws Exception {
        DeviceAudio.install();
        // Twenty folders make the folder list longer than the screen, so its row views get reused
        // as it scrolls.
        for (int i = 0; i < 20; i++) DeviceAudio.add("Folder" + i, "Song " + i + ".mp3", 4000, 200);
        AppDriver d = start();
        tap(d, "ll_me");
        tap(d, "rl_device_music");
        // As a user does, waits for the first scan's list: a scan still running would later write
        // the excluded folder's song back.
        assertText(d, "tv_songnum", string(R.string.num_songs, "20"));
        tap(d, "iv_more_setting");
        tap(d, "ll_scan");
        RecyclerView folders = (RecyclerView) find(d, "list_folder");
        // The folder name is read from whichever row is laid out first, rather than assumed,
        // because the list's order is decided by the app.
        String folder = ((TextView) folders.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
        tapIn(d, folder, "cb_edit_child");
        // Scrolling to the end and back reuses the excluded folder's row view for other folders.
        // The checkbox must still be checked once its own folder comes back into view.
        d.scroll("list_folder", 19);
        d.scroll("list_folder", 0);
        assertTrue(((CheckBox) row(d, folder).findViewById(R.id.cb_edit_child)).isChecked());
        tap(d, "iv_back");
        tap(d, "iv_more_setting");
        tap(d, "ll_Refresh");
        // The rescan leaves out the one excluded folder's song: 20 - 1 = 19.
        assertText(d, "tv_songnum", string(R.string.num_songs, "19"));
    }

    /** A device folder lists its own songs, not those of a sibling folder whose name starts with its own. */
    @Test
    public void deviceFolderListsOnlyItsOwnSongs() throws Exception {
        DeviceAudio.install();
        DeviceAudio.add("Music", "Morning Light.mp3", 4000, 200);
        // "MusicOld" starts with "Music", so a folder match that only compared path prefixes would
        // also pull in Evening Rain.
        DeviceAudio.add("MusicOld", "Evening Rain.mp3", 5000, 240);
        AppDriver d = start();
        tap(d, "ll_me");
        tap(d, "rl_device_music");
        tap(d, "iv_change_mode");
        tapIn(d, "Music", "root_item");
        assertEquals("FolderPlayNewActivity", d.current().getClass().getSimpleName());
        assertShows(d, "Morning Light.mp3");
        assertHides(d, "Evening Rain.mp3");
    }

    /** Device songs gathered into a new list and an existing one, removed from the device list and from the list. */
    @Test
    public void deviceSongsGoIntoPlaylists() throws Exception {
        DeviceAudio.install();
        DeviceAudio.add("Music", "Morning Light.mp3", 4000, 200);
        DeviceAudio.add("Music", "Evening Rain.mp3", 5000, 240);
        DeviceAudio.add("Podcasts", "Episode One.mp3", 9000, 1800);
        AppDriver d = start();
        tap(d, "ll_me");
        tap(d, "rl_device_music");
        batch(d, "Morning Light.mp3", "Evening Rain.mp3");
        tap(d, "ll_addt");
        tap(d, "create_playlist");
        type(d, "edit_text", "Gym");
        tap(d, "cv_positive");
        // Creating the list returns to StorageActivity, which the test checks before starting the
        // next batch.
        assertEquals("StorageActivity", d.current().getClass().getSimpleName());

        batch(d, "Episode One.mp3");
        tap(d, "ll_addt");
        tapRow(d, "Gym");
        assertEquals("StorageActivity", d.current().getClass().getSimpleName());

        // This removal is from the device list, not from Gym, so Gym must still hold Evening Rain
        // later.
        batch(d, "Evening Rain.mp3");
        tap(d, "ll_delt");
        assertHides(d, "Evening Rain.mp3");
        back(d);
        // The device list goes from three songs to two once Evening Rain is removed.
        assertText(d, "tv_songnum", string(R.string.num_songs, "2"));
        assertHides(d, "Evening Rain.mp3");
        back(d);

        tapRow(d, "Gym");
        // Gym holds the two songs from the new list plus the one added to it as an existing list.
        assertText(d, "tv_songnum", string(R.string.num_songs, "3"));
        assertShows(d, "Morning Light.mp3", "Evening Rain.mp3", "Episode One.mp3");
        tap(d, "edit_check");
        tapIn(d, "Episode One.mp3", "cb_edit");
        tap(d, "ly_add_save_list");
        assertText(d, "tv_songnum", string(R.string.num_songs, "2"));
        assertHides(d, "Episode One.mp3");
    }

    /** A device song's info, share, ringtone and rename from its menu. */
    @Test
    public void deviceSongFileActions() throws Exception {
        DeviceAudio.install();
        File song = DeviceAudio.add("Music", "Morning Light.mp3", 4000, 200);
        AppDriver d = start();
        tap(d, "ll_me");
        tap(d, "rl_device_music");

        tapIn(d, "Morning Light.mp3", "item_menu_down");
        tap(d, "Info");
        assertText(d, "tv_artist", "Local Artist");
        // The row's duration is 200 s, or 200000 ms, which the screen shows as 3:20.
        assertText(d, "tv_time", "3:20");
        assertEquals(song.getPath(), text(d, "tv_filePath"));
        tap(d, "tv_close");

        tapIn(d, "Morning Light.mp3", "item_menu_down");
        Steps.find(d, "ll_share").performClick();
        // The share action starts a chooser, and the actual ACTION_SEND intent is inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        d.idle(500);

        tapIn(d, "Morning Light.mp3", "item_menu_down");
        tap(d, "Ringtone");
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), RingtoneManager.TYPE_RINGTONE);
        // "1" is the song's MediaStore _id: add() gives the first row rows.size() + 1, which is 1.
        assertEquals("1", ringtone.getLastPathSegment());
        // DeviceAudio.update copies the ContentValues into the row, so is_ringtone holds the
        // Boolean the app wrote in place of the 0 that add() set.
        assertEquals(Boolean.TRUE, DeviceAudio.rows.get(0).get("is_ringtone"));

        tapIn(d, "Morning Light.mp3", "item_menu_down");
        tap(d, "Rename");
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = findEdit(rename.getWindow().getDecorView());
        // The field starts with the row's title, which add() took from the file name with its
        // extension removed.
        assertEquals("Morning Light", name.getText().toString());
        name.setText("Sunrise");
        ((AlertDialog) rename).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.idle(1000);
        Steps.settle(d);
        assertShows(d, "Sunrise.mp3");
        assertHides(d, "Morning Light.mp3");
        // The rename must move the file on disk, not just change the text the list shows.
        assertTrue(new File(song.getParentFile(), "Sunrise.mp3").exists() && !song.exists());
    }

    /** From the device list: More, Batch operation, then the songs are checked. */
    private static void batch(AppDriver d, String... songs) throws Exception {
        tap(d, "iv_more_setting");
        tap(d, "ll_BatchOperation");
        assertEquals("LocalPlayListActivity", d.current().getClass().getSimpleName());
        for (String song : songs) tapIn(d, song, "cb_edit");
    }

    /**
     * Searches the views depth first, in child order, and returns the first EditText it meets, or
     * null if there is none. The rename dialog is searched this way because its field has no id
     * that the test looks up.
     */
    private static EditText findEdit(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
