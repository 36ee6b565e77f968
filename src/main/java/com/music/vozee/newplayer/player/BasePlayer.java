package com.music.vozee.newplayer.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.music.vozee.newplayer.player.event.PlayerEventListener;
import com.music.vozee.newplayer.player.playback.DeferredMediaSource;
import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.newplayer.playlist.PlayQueueAdapter;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.newplayer.util.ListHelper;
import com.music.vozee.newplayer.util.NavigationHelper;
import com.music.vozee.util.SPUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * The player core behind the background services: an ExoPlayer playing one queue item at a time.
 * Each item goes through a {@link DeferredMediaSource}, which resolves its stream only when it is
 * about to play. At the end of an item the queue moves on according to the repeat mode.
 * <p>
 * States reported to listeners: 123 blocked (nothing prepared), 124 playing, 125 buffering,
 * 126 paused, 127 paused while seeking, 128 completed.
 * <p>
 * Every public method must be called on the main thread.
 */
public abstract class BasePlayer implements Player.Listener, PlayQueue.Listener, DeferredMediaSource.Callback {
    public static final String TAG = "BasePlayer";

    /*//////////////////////////////////////////////////////////////////////////
    // Shared flags
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * Whether the next queue handed to the player starts playing at once. Cleared by the launch
     * time restore, which only loads the last queue; set again after each queue is taken.
     */
    public static boolean isPlayType = true;

    /**
     * Whether the music player is playing (or about to), for screens that are not bound to it.
     */
    public static boolean musicplayerIsPlaying = false;

    /*//////////////////////////////////////////////////////////////////////////
    // Intent keys
    //////////////////////////////////////////////////////////////////////////*/

    public static final String PLAY_QUEUE_KEY = "play_queue_key";
    public static final String APPEND_ONLY = "append_only";
    public static final String INSERT_NEXT = "insert_next";
    public static final String SELECT_INSERTED = "select_inserted";

    /*//////////////////////////////////////////////////////////////////////////
    // States
    //////////////////////////////////////////////////////////////////////////*/

    public static final int STATE_BLOCKED = 123;
    public static final int STATE_PLAYING = 124;
    public static final int STATE_BUFFERING = 125;
    public static final int STATE_PAUSED = 126;
    public static final int STATE_PAUSED_SEEK = 127;
    public static final int STATE_COMPLETED = 128;

    public static final float[] PLAYBACK_SPEEDS = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f};
    public static final float[] PLAYBACK_PITCHES = {0.8f, 0.9f, 0.95f, 1f, 1.05f, 1.1f, 1.2f};

    /**
     * A press on "previous" later than this into the item restarts it instead.
     */
    protected static final long PLAY_PREV_ACTIVATION_LIMIT_MILLIS = 5000;
    protected static final int PROGRESS_LOOP_INTERVAL_MILLIS = 500;

    private static final String REPEAT_MODE_KEY = "NEW_PLAYER_REPEAT_MODE";
    private static final String PLAYING_INDEX_KEY = "MUSIC_PLAYING_INDEX";
    /**
     * 1 plays the video stream, 0 the audio stream.
     */
    private static final String MUSIC_TYPE_KEY = "MUSIC_TYPE";
    private static final String USER_AGENT =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:68.0) Gecko/20100101 Firefox/68.0";

    /**
     * Told when the number or order of items in the queue changed.
     */
    public interface IChangedSizeListener {
        void onChangeSize();
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Fields
    //////////////////////////////////////////////////////////////////////////*/

    protected final Context context;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final List<PlayerEventListener> eventListeners = new CopyOnWriteArrayList<>();

    public SimpleExoPlayer simpleExoPlayer;
    public PlayQueue playQueue;
    /**
     * The item loaded into the player; stays set while it plays even if the queue moves under it.
     */
    public PlayQueueItem currentItem;

    protected PlayQueueAdapter playQueueAdapter;
    protected PlayerView playerView;
    protected DataSource.Factory dataSourceFactory;

    private DeferredMediaSource currentSource;
    private volatile String resolvedUrl;
    private IChangedSizeListener changedSizeListener;

    private int currentState = STATE_BLOCKED;
    private int repeatMode = Player.REPEAT_MODE_ALL;
    private ExoPlaybackException lastError;
    /**
     * Items that failed in a row while nobody was watching; stops automatic skipping once every
     * item has failed.
     */
    private int consecutiveErrors;
    private boolean progressLoopRunning;
    /**
     * Set by the sleep timer with "stop at the end of the song": the item playing pauses at its end.
     */
    private boolean pauseAtItemEnd;

    private final Runnable progressLoop = new Runnable() {
        @Override
        public void run() {
            if (simpleExoPlayer == null) {
                progressLoopRunning = false;
                return;
            }
            triggerProgressUpdate();
            mainHandler.postDelayed(this, PROGRESS_LOOP_INTERVAL_MILLIS);
        }
    };

    public BasePlayer(@NonNull Context context) {
        this.context = context;
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Setup
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * Creates the ExoPlayer. Call once before anything else.
     */
    public void setup() {
        if (simpleExoPlayer != null) return;
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(USER_AGENT)
                .setAllowCrossProtocolRedirects(true);
        dataSourceFactory = new DefaultDataSourceFactory(context, httpFactory);

        simpleExoPlayer = new SimpleExoPlayer.Builder(context).build();
        simpleExoPlayer.addListener(this);
        simpleExoPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.CONTENT_TYPE_MUSIC)
                .build(), true);
        simpleExoPlayer.setHandleAudioBecomingNoisy(true);
        // The queue handles repeating itself, so the player always stops at the end of an item.
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);

        Object savedRepeat = SPUtil.getData(context, REPEAT_MODE_KEY, Player.REPEAT_MODE_ALL);
        if (savedRepeat instanceof Integer) repeatMode = (Integer) savedRepeat;
        startProgressLoop();
    }

    /**
     * Takes a queue handed over by an intent built with NavigationHelper: either plays it in place
     * of the current queue, or adds its items to the current one.
     */
    public void handleIntent(@Nullable Intent intent) {
        if (intent == null) return;
        PlayQueue queue = NavigationHelper.takePlayQueue(intent);
        if (queue == null) queue = getFallbackQueue(intent);
        if (queue == null) return;

        boolean hasQueue = playQueue != null && !playQueue.isEmpty();
        if (hasQueue && intent.getBooleanExtra(APPEND_ONLY, false)) {
            playQueue.append(queue.getStreams());
            return;
        }
        if (hasQueue && intent.getBooleanExtra(INSERT_NEXT, false)) {
            int firstInserted = playQueue.getIndex() + 1;
            playQueue.insertNext(queue.getStreams());
            if (intent.getBooleanExtra(SELECT_INSERTED, false)) {
                simpleExoPlayer.setPlayWhenReady(true);
                playQueue.setIndex(firstInserted);
            }
            return;
        }

        boolean playWhenReady = isPlayType;
        isPlayType = true;
        initPlayback(queue, playWhenReady);
    }

    /**
     * Queue to use when the intent carries none; the music player has no such source.
     */
    @Nullable
    protected PlayQueue getFallbackQueue(@NonNull Intent intent) {
        return null;
    }

    /**
     * Makes queue the player's queue and loads its current item.
     */
    public void initPlayback(@NonNull PlayQueue queue, boolean playWhenReady) {
        if (playQueue != null) {
            playQueue.removeListener(this);
        }
        if (playQueueAdapter != null) {
            playQueueAdapter.dispose();
        }
        playQueue = queue;
        // In the shuffle mode a new queue plays shuffled too, from the item it starts on.
        if (repeatMode == Player.REPEAT_MODE_OFF && !playQueue.isShuffled()) playQueue.shuffle();
        playQueue.addListener(this);
        playQueueAdapter = new PlayQueueAdapter(context, playQueue);
        consecutiveErrors = 0;
        lastError = null;

        loadCurrentItem(playWhenReady);
        notifyChangedSize();
    }

    /**
     * Releases the player. The instance cannot be used afterwards.
     */
    public void destroy() {
        mainHandler.removeCallbacks(progressLoop);
        progressLoopRunning = false;
        if (playQueue != null) {
            playQueue.removeListener(this);
        }
        if (playQueueAdapter != null) {
            playQueueAdapter.dispose();
        }
        if (playerView != null) {
            playerView.setPlayer(null);
        }
        if (simpleExoPlayer != null) {
            simpleExoPlayer.removeListener(this);
            simpleExoPlayer.stop();
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
        currentSource = null;
        changeState(STATE_BLOCKED);
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Loading
    //////////////////////////////////////////////////////////////////////////*/

    private void loadCurrentItem(boolean playWhenReady) {
        if (simpleExoPlayer == null || playQueue == null) return;
        PlayQueueItem item = playQueue.getItem();
        if (item == null) {
            simpleExoPlayer.stop();
            simpleExoPlayer.clearMediaItems();
            currentItem = null;
            currentSource = null;
            changeState(STATE_BLOCKED);
            return;
        }
        currentItem = item;
        resolvedUrl = null;
        currentSource = new DeferredMediaSource(item, this);
        simpleExoPlayer.setMediaSource(currentSource);
        simpleExoPlayer.prepare();
        simpleExoPlayer.setPlayWhenReady(playWhenReady);
        changeState(STATE_BUFFERING);

        SPUtil.saveData(context, PLAYING_INDEX_KEY, playQueue.getIndex());
        // Reported once the caller is done, as when the item's info arrives: a screen that moves
        // its disc after asking for the next item must see its own move first.
        final PlayQueueItem loaded = item;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loaded == currentItem) onMetadataChanged(loaded);
            }
        });

        // Ask for the next page when the end of a paged queue comes near.
        if (!playQueue.isComplete() && playQueue.getIndex() >= playQueue.size() - 2) {
            playQueue.fetch();
        }
    }

    /**
     * Called on the playback thread once the item has resolved: picks the stream to play and
     * builds its media source.
     */
    @Nullable
    @Override
    public MediaSource sourceOf(@NonNull final PlayQueueItem item, @NonNull final StreamInfo info) {
        final boolean preferVideo = prefersVideo();
        String url = null;
        int playedAs = 0;

        VideoStream video = ListHelper.getVideoStream(info);
        AudioStream audio = ListHelper.getAudioStream(info);
        if (preferVideo && video != null) {
            url = video.url;
            playedAs = 1;
        } else if (audio != null) {
            url = audio.url;
        } else if (video != null) {
            url = video.url;
            playedAs = 1;
        } else if (!TextUtils.isEmpty(info.url) && !isWatchPage(info.url)) {
            url = info.url;
            playedAs = isAudioFile(info.url) ? 0 : 1;
        }
        if (TextUtils.isEmpty(url)) return null;

        resolvedUrl = url;
        final int musicType = playedAs;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateItemFromInfo(item, info, musicType);
            }
        });
        return buildMediaSource(url);
    }

    /**
     * Fills in what the item lacked from the resolved info and tells the listeners.
     */
    private void updateItemFromInfo(PlayQueueItem item, StreamInfo info, int musicType) {
        item.musicType = musicType;
        if (TextUtils.isEmpty(item.getTitle()) && !TextUtils.isEmpty(info.name)) {
            item.setTitle(info.name);
        }
        if (TextUtils.isEmpty(item.getUploader()) && !TextUtils.isEmpty(info.uploaderName)) {
            item.setUploader(info.uploaderName);
        }
        if (TextUtils.isEmpty(item.getThumbnailUrl()) && !TextUtils.isEmpty(info.thumbnailUrl)) {
            item.setThumbnailUrl(info.thumbnailUrl);
        }
        if (item.getDuration() <= 0 && info.duration > 0) {
            item.setDuration(info.duration);
        }
        if (TextUtils.isEmpty(item.getDescription()) && !TextUtils.isEmpty(info.getDescription())) {
            item.setDescription(info.getDescription());
        }
        if (item == currentItem) {
            onMetadataChanged(item);
        }
    }

    protected MediaSource buildMediaSource(@NonNull String url) {
        Uri uri = url.contains("://") ? Uri.parse(url) : Uri.fromFile(new File(url));
        MediaItem mediaItem = MediaItem.fromUri(uri);
        switch (Util.inferContentType(uri)) {
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            default:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
        }
    }

    /**
     * Whether the user asked for video (the MUSIC_TYPE setting, video by default).
     */
    protected boolean prefersVideo() {
        Object type = SPUtil.getData(context, MUSIC_TYPE_KEY, 1);
        return !(type instanceof Integer) || (Integer) type == 1;
    }

    private static boolean isWatchPage(String url) {
        return url.contains("youtube.com/watch") || url.contains("youtu.be/");
    }

    private static boolean isAudioFile(String url) {
        String lower = url.toLowerCase(java.util.Locale.ROOT);
        return lower.endsWith(".mp3") || lower.endsWith(".m4a") || lower.endsWith(".aac")
                || lower.endsWith(".ogg") || lower.endsWith(".wav") || lower.endsWith(".flac")
                || lower.endsWith(".opus") || lower.endsWith(".webm") && lower.contains("audio");
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Queue events
    //////////////////////////////////////////////////////////////////////////*/

    @Override
    public void onQueueChanged(@NonNull final PlayQueue queue, @NonNull final PlayQueue.Event event,
                               final boolean currentChanged) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onQueueChanged(queue, event, currentChanged);
                }
            });
            return;
        }
        if (queue != playQueue) return;

        boolean wasPlaying = simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady();
        switch (event) {
            case APPEND:
            case REMOVE:
            case MOVE:
            case REORDER:
            case INIT:
                notifyChangedSize();
                break;
            default:
                break;
        }
        if (currentChanged || (currentItem != null && queue.getItem() != currentItem && event != PlayQueue.Event.ERROR)) {
            loadCurrentItem(wasPlaying || event == PlayQueue.Event.SELECT);
        } else if (wasPlaying && simpleExoPlayer != null && !simpleExoPlayer.getPlayWhenReady()) {
            // A screen takes a change of the queue for a change of song: it pauses and waits for
            // the song to load. The song stays, so it plays on.
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    public void setChangedSizeListener(IChangedSizeListener listener) {
        this.changedSizeListener = listener;
    }

    private void notifyChangedSize() {
        if (changedSizeListener != null) changedSizeListener.onChangeSize();
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Controls
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * True while the player plays or is about to play (buffering with play requested).
     */
    public boolean isPlaying() {
        return simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady()
                && simpleExoPlayer.getPlaybackState() != Player.STATE_ENDED
                && simpleExoPlayer.getPlaybackState() != Player.STATE_IDLE;
    }

    /**
     * Pauses a playing item; otherwise plays, restarting a finished item or reloading a failed one.
     */
    public void onVideoPlayPause() {
        if (simpleExoPlayer == null) return;
        if (isPlaying()) {
            onPause();
        } else {
            onPlay();
        }
    }

    public void onPlay() {
        if (simpleExoPlayer == null) return;
        if (currentState == STATE_COMPLETED || simpleExoPlayer.getPlaybackState() == Player.STATE_ENDED) {
            if (playQueue != null && playQueue.getIndex() == playQueue.size() - 1
                    && simpleExoPlayer.getPlaybackState() == Player.STATE_ENDED && playQueue.size() > 1
                    && repeatMode == Player.REPEAT_MODE_OFF) {
                playQueue.setIndex(0);
            } else {
                simpleExoPlayer.seekTo(0);
            }
        } else if (simpleExoPlayer.getPlaybackState() == Player.STATE_IDLE) {
            if (currentSource == null) {
                loadCurrentItem(true);
                return;
            }
            simpleExoPlayer.prepare();
        }
        simpleExoPlayer.setPlayWhenReady(true);
    }

    public void onPause() {
        if (simpleExoPlayer == null) return;
        simpleExoPlayer.setPlayWhenReady(false);
    }

    /**
     * Lets the item playing end, then pauses instead of going on.
     */
    public void pauseAtEndOfItem() {
        pauseAtItemEnd = true;
    }

    /**
     * Moves to the next item, wrapping to the first after the last.
     */
    public void onPlayNext() {
        if (playQueue == null || playQueue.isEmpty() || simpleExoPlayer == null) return;
        simpleExoPlayer.setPlayWhenReady(true);
        int next = playQueue.getIndex() + 1;
        if (next >= playQueue.size()) next = 0;
        selectIndex(next);
    }

    /**
     * Moves to the previous item, wrapping to the last before the first.
     */
    public void onPlayPrevious() {
        if (playQueue == null || playQueue.isEmpty() || simpleExoPlayer == null) return;
        simpleExoPlayer.setPlayWhenReady(true);
        int previous = playQueue.getIndex() - 1;
        if (previous < 0) previous = playQueue.size() - 1;
        selectIndex(previous);
    }

    /**
     * Plays the given queue item; the current item is only resumed.
     */
    public void onSelected(@Nullable PlayQueueItem item) {
        if (playQueue == null || item == null || simpleExoPlayer == null) return;
        int index = playQueue.indexOf(item);
        if (index == -1) return;
        simpleExoPlayer.setPlayWhenReady(true);
        if (index == playQueue.getIndex() && item == currentItem) {
            onPlay();
        } else {
            selectIndex(index);
        }
    }

    /**
     * Selecting the current index again reloads it from the start.
     */
    private void selectIndex(int index) {
        if (index == playQueue.getIndex()) {
            loadCurrentItem(true);
        } else {
            playQueue.setIndex(index);
        }
    }

    public void seekTo(long positionMillis) {
        if (simpleExoPlayer != null) simpleExoPlayer.seekTo(positionMillis);
    }

    /**
     * Cycles the repeat mode: off, one, all.
     */
    public void onRepeatClicked() {
        int mode;
        switch (repeatMode) {
            case Player.REPEAT_MODE_OFF:
                mode = Player.REPEAT_MODE_ONE;
                break;
            case Player.REPEAT_MODE_ONE:
                mode = Player.REPEAT_MODE_ALL;
                break;
            default:
                mode = Player.REPEAT_MODE_OFF;
                break;
        }
        setRepeatMode(mode);
    }

    /**
     * The screens show REPEAT_MODE_OFF as the shuffle mode (its icon is the shuffle icon, and they
     * redraw the queue after a repeat click), so entering it shuffles the queue and leaving it
     * restores the order.
     */
    public void setRepeatMode(int mode) {
        repeatMode = mode;
        SPUtil.saveData(context, REPEAT_MODE_KEY, mode);
        if (playQueue != null) {
            if (mode == Player.REPEAT_MODE_OFF && !playQueue.isShuffled()) {
                playQueue.shuffle();
            } else if (mode != Player.REPEAT_MODE_OFF && playQueue.isShuffled()) {
                playQueue.unshuffle();
            }
        }
        notifyPlaybackUpdate();
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void onShuffleClicked() {
        if (playQueue == null) return;
        if (playQueue.isShuffled()) {
            playQueue.unshuffle();
        } else {
            playQueue.shuffle();
        }
        notifyPlaybackUpdate();
    }

    public void setPlaybackSpeed(float speed) {
        setPlaybackParameters(speed, getPlaybackPitch());
    }

    public void setPlaybackPitch(float pitch) {
        setPlaybackParameters(getPlaybackSpeed(), pitch);
    }

    public float getPlaybackSpeed() {
        return getPlaybackParameters().speed;
    }

    public float getPlaybackPitch() {
        return getPlaybackParameters().pitch;
    }

    public void setPlaybackParameters(float speed, float pitch) {
        if (simpleExoPlayer == null) return;
        simpleExoPlayer.setPlaybackParameters(new PlaybackParameters(speed, pitch));
    }

    public PlaybackParameters getPlaybackParameters() {
        if (simpleExoPlayer == null) return PlaybackParameters.DEFAULT;
        return simpleExoPlayer.getPlaybackParameters();
    }

    /**
     * Acts on an error the user has seen: a stream that could not be loaded is skipped, any other
     * error is retried from where playback stopped.
     */
    public void setPlayErrorType(@Nullable ExoPlaybackException error) {
        if (error == null) error = lastError;
        if (simpleExoPlayer == null) return;
        if (error != null && error.type == ExoPlaybackException.TYPE_SOURCE) {
            onPlayNext();
        } else {
            long position = simpleExoPlayer.getCurrentPosition();
            simpleExoPlayer.prepare();
            simpleExoPlayer.seekTo(position);
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    /*//////////////////////////////////////////////////////////////////////////
    // ExoPlayer listener
    //////////////////////////////////////////////////////////////////////////*/

    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {
            case Player.STATE_BUFFERING:
                changeState(STATE_BUFFERING);
                break;
            case Player.STATE_READY:
                consecutiveErrors = 0;
                changeState(simpleExoPlayer.getPlayWhenReady() ? STATE_PLAYING : STATE_PAUSED);
                break;
            case Player.STATE_ENDED:
                onItemCompleted();
                break;
            case Player.STATE_IDLE:
            default:
                break;
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        if (simpleExoPlayer == null) return;
        int state = simpleExoPlayer.getPlaybackState();
        if (state == Player.STATE_READY) {
            changeState(playWhenReady ? STATE_PLAYING : STATE_PAUSED);
        } else if (state == Player.STATE_IDLE && lastError != null) {
            changeState(playWhenReady ? STATE_BUFFERING : STATE_PAUSED);
        } else {
            // Buffering or ended: keep the state, but the play flag changed.
            setPlayingFlag(playWhenReady && state != Player.STATE_ENDED);
            notifyPlaybackUpdate();
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        notifyPlaybackUpdate();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e(TAG, "playback error on " + currentItem, error);
        lastError = error;
        if (currentItem != null && !TextUtils.isEmpty(currentItem.getUrl())) {
            DeferredMediaSource.errorLinkmap.put(currentItem.getUrl(), String.valueOf(error.getMessage()));
        }
        changeState(STATE_PAUSED);
        if (playQueue != null) playQueue.error();

        if (!eventListeners.isEmpty()) {
            for (PlayerEventListener listener : eventListeners) {
                listener.onPlayBackError(error);
            }
            return;
        }
        // Nobody is watching: skip ahead, but stop once every item has failed in a row.
        consecutiveErrors++;
        if (playQueue != null && consecutiveErrors < playQueue.size()) {
            onPlayNext();
        } else {
            onAllItemsFailed(error);
        }
    }

    /**
     * Every item of the queue failed in a row with no screen bound.
     */
    protected void onAllItemsFailed(@NonNull ExoPlaybackException error) {
    }

    /**
     * The item played to its end: repeat it, go on, or finish, following the repeat mode.
     */
    private void onItemCompleted() {
        if (playQueue == null || simpleExoPlayer == null) {
            changeState(STATE_COMPLETED);
            return;
        }
        if (pauseAtItemEnd || !simpleExoPlayer.getPlayWhenReady()) {
            // Paused as the item ended (the user or the sleep timer, whose pause comes before the
            // end reaches here), or told to stop at its end: nothing goes on.
            pauseAtItemEnd = false;
            simpleExoPlayer.setPlayWhenReady(false);
            changeState(STATE_COMPLETED);
            return;
        }
        if (repeatMode == Player.REPEAT_MODE_ONE) {
            simpleExoPlayer.seekTo(0);
            simpleExoPlayer.setPlayWhenReady(true);
            return;
        }
        int next = playQueue.getIndex() + 1;
        if (next < playQueue.size()) {
            playQueue.setIndex(next);
        } else if (playQueue.size() > 0) {
            // Loop and shuffle both go round the queue.
            if (playQueue.size() == 1) {
                simpleExoPlayer.seekTo(0);
                simpleExoPlayer.setPlayWhenReady(true);
            } else {
                playQueue.setIndex(0);
            }
        } else {
            changeState(STATE_COMPLETED);
        }
    }

    /*//////////////////////////////////////////////////////////////////////////
    // State and listeners
    //////////////////////////////////////////////////////////////////////////*/

    public int getCurrentState() {
        return currentState;
    }

    protected void changeState(int state) {
        currentState = state;
        if (state == STATE_PLAYING) lastError = null;
        setPlayingFlag(state == STATE_PLAYING || (state == STATE_BUFFERING && simpleExoPlayer != null
                && simpleExoPlayer.getPlayWhenReady()));
        notifyPlaybackUpdate();
    }

    /**
     * Records the playing flag for screens that are not bound.
     */
    protected void setPlayingFlag(boolean playing) {
        musicplayerIsPlaying = playing;
    }

    protected void notifyPlaybackUpdate() {
        boolean shuffled = playQueue != null && playQueue.isShuffled();
        PlaybackParameters parameters = getPlaybackParameters();
        for (PlayerEventListener listener : eventListeners) {
            listener.onPlaybackUpdate(currentState, repeatMode, shuffled, parameters);
        }
        onStateUpdated(currentState);
    }

    /**
     * Hook for subclasses (notification refresh); called after each state report.
     */
    protected void onStateUpdated(int state) {
    }

    protected void onMetadataChanged(@NonNull PlayQueueItem item) {
        for (PlayerEventListener listener : eventListeners) {
            listener.onMetadataUpdate(item);
        }
    }

    private void startProgressLoop() {
        if (progressLoopRunning) return;
        progressLoopRunning = true;
        mainHandler.postDelayed(progressLoop, PROGRESS_LOOP_INTERVAL_MILLIS);
    }

    protected void triggerProgressUpdate() {
        if (simpleExoPlayer == null || eventListeners.isEmpty()) return;
        int position = (int) Math.max(0, simpleExoPlayer.getCurrentPosition());
        long duration = simpleExoPlayer.getDuration();
        if (duration == C.TIME_UNSET || duration < 0) {
            duration = currentItem != null && currentItem.getDuration() > 0 ? currentItem.getDuration() * 1000 : 0;
        }
        int buffered = simpleExoPlayer.getBufferedPercentage();
        String url = getVideoUrl();
        for (PlayerEventListener listener : eventListeners) {
            listener.onProgressUpdate(position, (int) duration, buffered, url);
        }
    }

    /**
     * Adds a listener and brings it up to date at once.
     */
    protected void addEventListener(@Nullable PlayerEventListener listener) {
        if (listener == null) return;
        if (!eventListeners.contains(listener)) eventListeners.add(listener);
        if (currentItem != null) listener.onMetadataUpdate(currentItem);
        listener.onPlaybackUpdate(currentState, repeatMode,
                playQueue != null && playQueue.isShuffled(), getPlaybackParameters());
        triggerProgressUpdate();
    }

    protected void removeEventListener(@Nullable PlayerEventListener listener) {
        if (listener != null) eventListeners.remove(listener);
    }

    /**
     * Tells every listener the service is going away and forgets them.
     */
    protected void notifyServiceStopped() {
        for (PlayerEventListener listener : eventListeners) {
            listener.onServiceStopped();
        }
        eventListeners.clear();
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Getters
    //////////////////////////////////////////////////////////////////////////*/

    public SimpleExoPlayer getPlayer() {
        return simpleExoPlayer;
    }

    public PlayQueue getPlayQueue() {
        return playQueue;
    }

    public PlayQueueAdapter getPlayQueueAdapter() {
        return playQueueAdapter;
    }

    /**
     * The video surface showing this player, created on first use.
     */
    public PlayerView getPlayerView() {
        if (playerView == null && simpleExoPlayer != null) {
            playerView = new PlayerView(context);
            playerView.setUseController(false);
            playerView.setShutterBackgroundColor(Color.TRANSPARENT);
            playerView.setKeepContentOnPlayerReset(true);
            playerView.setPlayer(simpleExoPlayer);
        }
        return playerView;
    }

    /**
     * The stream url being played, or the item's own url before it resolved.
     */
    public String getVideoUrl() {
        if (resolvedUrl != null) return resolvedUrl;
        return currentItem == null ? null : currentItem.getUrl();
    }

    public String getVideoThumbnail() {
        return currentItem == null ? null : currentItem.getThumbnailUrl();
    }

    public String getVideoTitle() {
        return currentItem == null ? null : currentItem.getTitle();
    }

    public String getUploaderName() {
        return currentItem == null ? null : currentItem.getUploader();
    }

    @Nullable
    public ExoPlaybackException getLastError() {
        return lastError;
    }
}
