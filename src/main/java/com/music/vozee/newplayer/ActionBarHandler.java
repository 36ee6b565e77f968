/*
 * Manages the video resolution spinner in a toolbar: setupStreamList picks a default index from
 * the streams and user preferences, fills the spinner through SpinnerToolbarAdapter, and records
 * each later user choice, which getSelectedVideoStream returns. The activity is held weakly, so
 * setup does nothing once it has been collected. Action listeners are registered through setters
 * and stored per menu action.
 */
package com.music.vozee.newplayer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.music.vozee.R;
import com.music.vozee.newplayer.util.ListHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import org.schabi.newpipe.extractor.stream.VideoStream;

public class ActionBarHandler {
    private static final String TAG = ActionBarHandler.class.getSimpleName();

    private SharedPreferences defaultPreferences;
    private Menu menu;
    /**
     * Index into the stream list last passed to setupStreamList; stays -1 until setup runs with a
     * live activity.
     */
    private int selectedVideoStream = -1;

    private OnActionListener onOpenInBrowserListener;
    private OnActionListener onShareListener;
    private OnActionListener onDownloadListener;
    private OnActionListener onPlayWithKodiListener;

    /**
     * Held weakly so this handler does not keep a finished activity in memory.
     */
    private WeakReference<Activity> reference;

    public ActionBarHandler(Activity activity) {
        this.reference = new WeakReference<>(activity);
    }

    public void setupStreamList(List<VideoStream> videoStreams,
                                final Spinner spinnerToolbar) {
        Activity activity = reference.get();
        if (activity == null) return;

        // The default index comes from ListHelper, which weighs the activity's settings against
        // the available streams.
        selectedVideoStream = ListHelper.getDefaultResolutionIndex(activity, videoStreams);

        // The external-player preference, false when unset, is handed to the adapter together with
        // the streams.
        boolean showExternalPlayer = PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(activity.getString(R.string.use_external_video_player_key), false);

        spinnerToolbar.setAdapter(new SpinnerToolbarAdapter(activity, videoStreams, showExternalPlayer));
        spinnerToolbar.setSelection(selectedVideoStream);
        spinnerToolbar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is used directly as the stream index, since the adapter is
                // built from the same list.
                selectedVideoStream = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Returns -1 before setup, otherwise the default or the last position the user picked.
     */
    public int getSelectedVideoStream() {
        return selectedVideoStream;
    }


    public interface OnActionListener {
        void onActionSelected(int selectedStreamId);
    }

    public void setOnShareListener(OnActionListener listener) {
        this.onShareListener = listener;
    }

    public void setOnOpenInBrowserListener(OnActionListener listener) {
        this.onOpenInBrowserListener = listener;
    }

    public void setOnDownloadListener(OnActionListener listener) {
        this.onDownloadListener = listener;
    }

    public void setOnPlayWithKodiListener(OnActionListener listener) {
        this.onPlayWithKodiListener = listener;
    }
}
