/*
 * Full screen activity that plays a single video. It builds its views in code, resolves a playable
 * url off the main thread, then hands that url to an ExoPlayer that starts at the saved or
 * requested position. The position lives in startPosition: onPause updates it and
 * onSaveInstanceState writes it out, so a recreated activity resumes where it was. The end of
 * playback, a playback error or a failed lookup closes the screen. onDestroy cancels the lookup
 * and releases the player.
 */
package com.music.vozee.newplayer.player.old;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.music.vozee.R;
import com.music.vozee.newplayer.ConstantsNewPlayer;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.newplayer.util.ExtractorHelper;
import com.music.vozee.newplayer.util.ListHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.Callable;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * Plain full screen video player for one video, opened with "video_id", "video_title" and
 * "start_position" (milliseconds). A downloaded copy is played when there is one; otherwise the
 * video stream is resolved through the extractor.
 */
public class PlayVideoActivity extends AppCompatActivity {
    private static final String TAG = "PlayVideoActivity";

    public static final String VIDEO_ID = "video_id";
    public static final String VIDEO_TITLE = "video_title";
    public static final String START_POSITION = "start_position";

    private SimpleExoPlayer player;
    private PlayerView playerView;
    private ProgressBar progressBar;
    private Disposable loader;
    private long startPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        playerView = new PlayerView(this);
        root.addView(playerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(this);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = android.view.Gravity.CENTER;
        root.addView(progressBar, progressParams);
        setContentView(root);

        String videoId = getIntent().getStringExtra(VIDEO_ID);
        String title = getIntent().getStringExtra(VIDEO_TITLE);
        // Saved state wins over the intent, so a recreated activity resumes from the saved
        // position rather than from the original start.
        startPosition = savedInstanceState != null
                ? savedInstanceState.getLong(START_POSITION, 0L)
                : getIntent().getLongExtra(START_POSITION, 0L);
        if (title != null) setTitle(title);

        // Without an id there is nothing to play, and the player is never created; this is why
        // onSaveInstanceState, onPause and onDestroy check it for null.
        if (TextUtils.isEmpty(videoId)) {
            finish();
            return;
        }

        player = new SimpleExoPlayer.Builder(this).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The spinner added in onCreate stays visible until the first state change after
                // prepare; from then on it shows only while buffering.
                progressBar.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
                // Reaching the end closes the screen instead of leaving a stopped player.
                if (state == Player.STATE_ENDED) finish();
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.e(TAG, "playback failed", error);
                showErrorAndFinish();
            }
        });
        playerView.setPlayer(player);

        final PlayQueueItem item = new PlayQueueItem();
        item.setId(videoId);
        item.setTitle(title);
        // The item url is the base constant followed by the id; the extractor resolves this url
        // when no download exists.
        item.setUrl(ConstantsNewPlayer.BASE_YTB_URL + videoId);
        loadVideo(item);
    }

    /**
     * A downloaded copy first, then the preferred video stream from the extractor.
     */
    private void loadVideo(final PlayQueueItem item) {
        // The lookup runs on an io thread, where it may block on the network. The url is delivered
        // on the main thread, where the player is used.
        loader = Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                StreamInfo local = ExtractorHelper.initStreamInfo(item);
                // The download lookup's url counts only when it names a file that still exists;
                // otherwise the extractor is asked.
                if (local != null && !TextUtils.isEmpty(local.url) && new File(local.url).exists()) {
                    return local.url;
                }
                StreamInfo info = ExtractorHelper.getStreamInfo(item.getServiceId(), item.getUrl(), false).blockingGet();
                VideoStream stream = ListHelper.getVideoStream(info);
                // A missing stream becomes an error, so the error consumer shows the message and
                // closes the screen.
                if (stream == null || TextUtils.isEmpty(stream.url)) {
                    throw new IllegalStateException("No video stream for " + item.getUrl());
                }
                return stream.url;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) {
                        play(url);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "could not resolve the video", throwable);
                        showErrorAndFinish();
                    }
                });
    }

    private void play(String url) {
        // Returns when onDestroy has already released the player.
        if (player == null) return;
        // A string with a scheme is parsed as a URI, while a bare path such as /storage/video.mp4
        // is wrapped as a file URI.
        Uri uri = url.contains("://") ? Uri.parse(url) : Uri.fromFile(new File(url));
        // Playback begins at startPosition in milliseconds; for example, 30000 starts thirty
        // seconds in.
        player.setMediaItem(MediaItem.fromUri(uri), startPosition);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    private void showErrorAndFinish() {
        Toast.makeText(this, R.string.play_failed, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before a media item is set, the player's position says nothing, so the pending
        // startPosition is saved instead.
        outState.putLong(START_POSITION, player != null && player.getMediaItemCount() > 0
                ? player.getCurrentPosition() : startPosition);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Keeps the pause point in startPosition, then pauses without releasing the player.
            if (player.getMediaItemCount() > 0) startPosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the lookup stops a late result from reaching play.
        if (loader != null) loader.dispose();
        // The view is detached first, so it no longer holds the player being released.
        if (playerView != null) playerView.setPlayer(null);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
