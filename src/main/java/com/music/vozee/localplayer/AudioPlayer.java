package com.music.vozee.localplayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.music.vozee.base.App;
import com.music.vozee.localplayer.db.DBManager;
import com.music.vozee.localplayer.db.greendao.MusicDao;
import com.music.vozee.localplayer.preference.Preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Plays local audio files through one MediaPlayer. The queue is PlayerCache's list, so its order
 * is the one the player screen shows; the current song is tracked by object, so the screen may
 * replace the list between calls. The play mode is read from Preferences on every move: LOOP walks
 * the list and wraps around, SINGLE repeats the song when it ends (next and prev still move), and
 * SHUFFLE walks a shuffled copy of the list that is reported to the shuffle listener.
 * All methods are meant for the main thread; listener callbacks arrive there too.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;

    /** Interval of the onPublish progress callbacks, in milliseconds. */
    private static final long TIME_UPDATE = 300L;

    /** Volume while another app holds transient focus with ducking. */
    private static final float DUCK_VOLUME = 0.2f;

    /**
     * Told when SHUFFLE mode starts a new shuffled order, or when a later move in another mode
     * goes back to the list order. sourceIndex is the position, in musicList, of the song that is
     * about to play.
     */
    public interface IBaseMusicListShuffleListener {
        void onMusicListShuffled(List<Music> musicList, int sourceIndex);
    }

    private Context context;
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private IBaseMusicListShuffleListener shuffleListener;

    private int state = STATE_IDLE;
    private int playPosition = 0;
    /** The song loaded into the MediaPlayer (or last loaded), null before the first play. */
    private Music playingMusic;
    /** Order of SHUFFLE mode; null while the list order is used. */
    private List<Music> shuffleList;

    private boolean hasAudioFocus;
    private boolean resumeOnFocusGain;
    private boolean noisyReceiverRegistered;

    public static AudioPlayer get() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final AudioPlayer instance = new AudioPlayer();
    }

    private AudioPlayer() {
    }

    /**
     * Prepares the player. Calling it again keeps the current song and state. When PlayerCache
     * is empty, the queue saved in the music table is restored into it.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        if (this.context == null) {
            this.context = context.getApplicationContext();
            audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            Notifier.get().init(this.context);
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
            mediaPlayer.setOnErrorListener(onErrorListener);
        }

        List<Music> musicList = getMusicList();
        if (musicList.isEmpty()) {
            try {
                MusicDao musicDao = DBManager.get().getMusicDao();
                if (musicDao != null) {
                    musicList.addAll(musicDao.loadAll());
                }
            } catch (Exception e) {
                Log.w(TAG, "restore queue failed", e);
            }
        }
        syncPlayPosition();
    }

    public void setListShuffleListener(IBaseMusicListShuffleListener listener) {
        this.shuffleListener = listener;
    }

    /** Clears the shuffle listener if it is still this one; a newer screen may have set its own. */
    public void removeListShuffleListener(IBaseMusicListShuffleListener listener) {
        if (shuffleListener == listener) {
            shuffleListener = null;
        }
    }

    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPlayEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Plays the song: a song already in the queue is played at its place, another one is added
     * at the end (and to the music table). The song that is already playing goes on without a
     * restart, and a paused one resumes.
     */
    public void addAndPlay(Music music) {
        if (music == null) {
            return;
        }
        List<Music> musicList = getMusicList();
        int position = indexOf(musicList, music);
        if (position < 0) {
            musicList.add(music);
            try {
                MusicDao musicDao = DBManager.get().getMusicDao();
                if (musicDao != null) {
                    musicDao.insertOrReplace(music);
                }
            } catch (Exception e) {
                Log.w(TAG, "save queue failed", e);
            }
            position = musicList.size() - 1;
        }

        if (mediaPlayer != null && isSameSong(musicList.get(position), playingMusic)) {
            playPosition = position;
            if (isPlaying()) {
                notifyPlayerStart();
                return;
            } else if (isPreparing()) {
                return;
            } else if (isPausing()) {
                startPlayer();
                return;
            }
        }
        play(position);
    }

    /**
     * Loads the song at the position (wrapping around the ends of the queue) and starts it once
     * prepared.
     */
    private void play(int position) {
        List<Music> musicList = getMusicList();
        if (musicList.isEmpty()) {
            return;
        }
        if (mediaPlayer == null) {
            init(context != null ? context : App.getContext());
            if (mediaPlayer == null) {
                return;
            }
        }
        if (position < 0) {
            position = musicList.size() - 1;
        } else if (position >= musicList.size()) {
            position = 0;
        }

        playPosition = position;
        Music music = musicList.get(playPosition);
        playingMusic = music;
        handler.removeCallbacks(publishRunnable);

        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(music.getPath());
            mediaPlayer.prepareAsync();
            state = STATE_PREPARING;
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + music.getPath(), e);
            mediaPlayer.reset();
            state = STATE_IDLE;
        }

        for (OnPlayerEventListener listener : copyListeners()) {
            listener.onChange(music);
        }
    }

    /**
     * Removes the song at the position from the queue and the music table. Removing the current
     * song moves playback to the song that takes its place, or stops it when the queue is empty.
     */
    public void delete(int position) {
        List<Music> musicList = getMusicList();
        if (position < 0 || position >= musicList.size()) {
            return;
        }
        syncPlayPosition();
        Music music = musicList.remove(position);
        if (shuffleList != null) {
            shuffleList.remove(music);
        }
        try {
            MusicDao musicDao = DBManager.get().getMusicDao();
            if (musicDao != null && music.getId() != null) {
                musicDao.delete(music);
            }
        } catch (Exception e) {
            Log.w(TAG, "delete from queue failed", e);
        }

        if (position < playPosition) {
            playPosition--;
        } else if (isSameSong(music, playingMusic)) {
            if (musicList.isEmpty()) {
                stopPlayer();
                playingMusic = null;
                playPosition = 0;
                return;
            }
            if (playPosition >= musicList.size()) {
                playPosition = 0;
            }
            if (isPlaying() || isPreparing()) {
                play(playPosition);
            } else {
                // Paused or stopped: the song now at this place is started by the next playPause.
                stopPlayer();
                playingMusic = null;
            }
        }
    }

    /**
     * Pauses while playing, resumes while paused, and starts the current song while stopped.
     * A song that is still preparing starts by itself, so nothing is done then.
     */
    public void playPause() {
        if (isPreparing()) {
            return;
        }
        if (isPlaying()) {
            pausePlayer();
        } else if (isPausing()) {
            startPlayer();
        } else {
            syncPlayPosition();
            play(playPosition);
        }
    }

    private void startPlayer() {
        if (mediaPlayer == null || (!isPreparing() && !isPausing())) {
            return;
        }
        if (!requestAudioFocus()) {
            // Another app keeps the audio (e.g. a call): the prepared song waits, paused.
            boolean wasPaused = isPausing();
            state = STATE_PAUSE;
            if (!wasPaused) {
                for (OnPlayerEventListener listener : copyListeners()) {
                    listener.onPlayerPause();
                }
            }
            return;
        }
        mediaPlayer.start();
        state = STATE_PLAYING;
        handler.removeCallbacks(publishRunnable);
        handler.post(publishRunnable);
        registerNoisyReceiver();
        notifyPlayerStart();
    }

    private void pausePlayer() {
        pausePlayer(true);
    }

    private void pausePlayer(boolean abandonAudioFocus) {
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        state = STATE_PAUSE;
        handler.removeCallbacks(publishRunnable);
        unregisterNoisyReceiver();
        if (abandonAudioFocus) {
            abandonAudioFocus();
        }
        for (OnPlayerEventListener listener : copyListeners()) {
            listener.onPlayerPause();
        }
    }

    /**
     * Stops playback and releases the loaded file; the queue and the current song are kept, so
     * playPause starts that song again.
     */
    public void stopPlayer() {
        if (isIdle() || mediaPlayer == null) {
            return;
        }
        boolean wasPreparing = isPreparing();
        pausePlayer();
        mediaPlayer.reset();
        state = STATE_IDLE;
        handler.removeCallbacks(publishRunnable);
        unregisterNoisyReceiver();
        abandonAudioFocus();
        if (wasPreparing) {
            for (OnPlayerEventListener listener : copyListeners()) {
                listener.onPlayerPause();
            }
        }
    }

    public void next() {
        List<Music> musicList = getMusicList();
        if (musicList.isEmpty()) {
            return;
        }
        syncPlayPosition();
        if (PlayModeEnum.valueOf(Preferences.getPlayMode()) == PlayModeEnum.SHUFFLE) {
            play(shuffleStep(1));
        } else {
            leaveShuffle(playPosition + 1);
            play(playPosition + 1);
        }
    }

    public void prev() {
        List<Music> musicList = getMusicList();
        if (musicList.isEmpty()) {
            return;
        }
        syncPlayPosition();
        if (PlayModeEnum.valueOf(Preferences.getPlayMode()) == PlayModeEnum.SHUFFLE) {
            play(shuffleStep(-1));
        } else {
            leaveShuffle(playPosition - 1);
            play(playPosition - 1);
        }
    }

    /**
     * Seeks within the current song, in milliseconds. Only a playing or paused song can seek.
     */
    public void seekTo(int msec) {
        if (isPlaying() || isPausing()) {
            mediaPlayer.seekTo(msec);
            for (OnPlayerEventListener listener : copyListeners()) {
                listener.onPublish(msec);
            }
        }
    }

    /**
     * The song playing, paused or preparing; otherwise the queue's song at the current position,
     * or null for an empty queue.
     */
    public Music getPlayMusic() {
        if (playingMusic != null) {
            return playingMusic;
        }
        List<Music> musicList = getMusicList();
        if (musicList.isEmpty()) {
            return null;
        }
        if (playPosition < 0 || playPosition >= musicList.size()) {
            return musicList.get(0);
        }
        return musicList.get(playPosition);
    }

    private List<Music> getMusicList() {
        return PlayerCache.get().getLocalMusicList();
    }

    /**
     * Position in the current song in milliseconds, 0 when nothing is loaded.
     */
    public long getAudioPosition() {
        if (isPlaying() || isPausing()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPausing() {
        return state == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    private boolean isIdle() {
        return state == STATE_IDLE;
    }

    // ---- queue helpers ----

    /**
     * Re-reads the index of the current song, since the screen may have replaced the list.
     */
    private void syncPlayPosition() {
        List<Music> musicList = getMusicList();
        if (playingMusic != null) {
            int index = indexOf(musicList, playingMusic);
            if (index >= 0) {
                playPosition = index;
                return;
            }
        }
        if (playPosition < 0 || playPosition >= musicList.size()) {
            playPosition = 0;
        }
    }

    /**
     * Returns the list position of the song step places away in the shuffled order. A new order
     * is made (with the current song first) when none exists, when the queue changed, or when
     * the walk forward passes its end; each new order is reported to the shuffle listener.
     */
    private int shuffleStep(int step) {
        List<Music> musicList = getMusicList();
        Music current = musicList.get(playPosition);
        boolean reshuffled = false;
        if (shuffleList == null || !new HashSet<>(shuffleList).equals(new HashSet<>(musicList))) {
            shuffleList = newShuffleOrder(musicList, current);
            reshuffled = true;
        }
        int index = indexOf(shuffleList, current) + step;
        if (index >= shuffleList.size()) {
            shuffleList = newShuffleOrder(musicList, current);
            reshuffled = true;
            index = shuffleList.size() > 1 ? 1 : 0;
        } else if (index < 0) {
            index = shuffleList.size() - 1;
        }
        Music target = shuffleList.get(index);
        if (reshuffled) {
            notifyShuffled(shuffleList, index);
        }
        return indexOf(musicList, target);
    }

    private static List<Music> newShuffleOrder(List<Music> musicList, Music first) {
        List<Music> order = new ArrayList<>(musicList);
        order.remove(first);
        Collections.shuffle(order);
        order.add(0, first);
        return order;
    }

    /**
     * Drops the shuffled order when another mode is in use, and gives the listener the list
     * order back.
     */
    private void leaveShuffle(int targetPosition) {
        if (shuffleList == null) {
            return;
        }
        shuffleList = null;
        List<Music> musicList = getMusicList();
        if (!musicList.isEmpty()) {
            int size = musicList.size();
            notifyShuffled(musicList, ((targetPosition % size) + size) % size);
        }
    }

    private void notifyShuffled(List<Music> order, int index) {
        IBaseMusicListShuffleListener listener = shuffleListener;
        if (listener == null || (listener instanceof Activity && ((Activity) listener).isDestroyed())) {
            return;
        }
        listener.onMusicListShuffled(new ArrayList<>(order), index);
    }

    private static int indexOf(List<Music> list, Music music) {
        for (int i = 0; i < list.size(); i++) {
            if (isSameSong(list.get(i), music)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isSameSong(Music a, Music b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return !TextUtils.isEmpty(a.getPath()) && a.getPath().equals(b.getPath());
    }

    /**
     * Snapshot of the listeners, so a callback may add listeners. Listeners that are destroyed
     * activities are dropped here.
     */
    private List<OnPlayerEventListener> copyListeners() {
        for (Iterator<OnPlayerEventListener> it = listeners.iterator(); it.hasNext(); ) {
            OnPlayerEventListener listener = it.next();
            if (listener instanceof Activity && ((Activity) listener).isDestroyed()) {
                it.remove();
            }
        }
        return new ArrayList<>(listeners);
    }

    private void notifyPlayerStart() {
        for (OnPlayerEventListener listener : copyListeners()) {
            listener.onPlayerStart();
        }
    }

    // ---- MediaPlayer callbacks ----

    private final MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (isPreparing()) {
                startPlayer();
            }
        }
    };

    /**
     * SINGLE repeats the song that ended; the other modes move on as next() does.
     */
    private final MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (PlayModeEnum.valueOf(Preferences.getPlayMode()) == PlayModeEnum.SINGLE) {
                syncPlayPosition();
                play(playPosition);
            } else {
                next();
            }
        }
    };

    private final MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            for (OnPlayerEventListener listener : copyListeners()) {
                listener.onBufferingUpdate(percent);
            }
        }
    };

    /**
     * A file that cannot be decoded stops playback (without moving on, so a queue of broken
     * files does not loop).
     */
    private final MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.w(TAG, "MediaPlayer error " + what + "/" + extra);
            handler.removeCallbacks(publishRunnable);
            mp.reset();
            state = STATE_IDLE;
            unregisterNoisyReceiver();
            abandonAudioFocus();
            for (OnPlayerEventListener listener : copyListeners()) {
                listener.onPlayerPause();
            }
            return true;
        }
    };

    private final Runnable publishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                int position = mediaPlayer.getCurrentPosition();
                for (OnPlayerEventListener listener : copyListeners()) {
                    listener.onPublish(position);
                }
                handler.postDelayed(this, TIME_UPDATE);
            }
        }
    };

    // ---- audio focus and headphones ----

    @SuppressWarnings("deprecation")
    private boolean requestAudioFocus() {
        if (hasAudioFocus || audioManager == null) {
            return true;
        }
        int result = audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        hasAudioFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        return hasAudioFocus;
    }

    @SuppressWarnings("deprecation")
    private void abandonAudioFocus() {
        if (hasAudioFocus && audioManager != null) {
            audioManager.abandonAudioFocus(focusChangeListener);
        }
        hasAudioFocus = false;
        resumeOnFocusGain = false;
    }

    private final AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    hasAudioFocus = true;
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(1f, 1f);
                    }
                    if (resumeOnFocusGain) {
                        resumeOnFocusGain = false;
                        startPlayer();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (isPlaying()) {
                        mediaPlayer.setVolume(DUCK_VOLUME, DUCK_VOLUME);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (isPlaying()) {
                        resumeOnFocusGain = true;
                        pausePlayer(false);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    resumeOnFocusGain = false;
                    pausePlayer();
                    abandonAudioFocus();
                    break;
                default:
                    break;
            }
        }
    };

    /** Pauses when the headphones are unplugged. */
    private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                pausePlayer();
            }
        }
    };

    private void registerNoisyReceiver() {
        if (noisyReceiverRegistered || context == null) {
            return;
        }
        // A protected system broadcast, so no export flag is needed.
        context.registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        noisyReceiverRegistered = true;
    }

    private void unregisterNoisyReceiver() {
        if (!noisyReceiverRegistered || context == null) {
            return;
        }
        try {
            context.unregisterReceiver(noisyReceiver);
        } catch (IllegalArgumentException ignored) {
            // Already unregistered.
        }
        noisyReceiverRegistered = false;
    }
}
