/*
 * Embeds the YouTube IFrame player page in a WebView and drives it in both directions. initialize
 * turns on JavaScript, registers a Bridge under BRIDGE_NAME and loads the page from buildPage. The
 * page calls onReady, then every 500 ms reports position, duration and buffered fraction, and
 * forwards each state change. Commands go out through runScript, which drops them until ready is
 * true. A video requested before that is held in pendingVideoId and loaded by onReady, and
 * readyLock keeps that hand-off consistent between the caller's thread and the bridge thread.
 */
package com.music.vozee.oldplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * A WebView hosting the YouTube IFrame player. The page reports back through a JavaScript bridge;
 * those callbacks (the listeners and runnables set here) arrive on the WebView's JavaScript
 * thread, not on the main thread.
 * <p>
 * Playback states follow the IFrame API: -1 unstarted, 0 ended, 1 playing, 2 paused,
 * 3 buffering, 5 cued.
 */
public class YoutubePlayerView extends WebView {

    public static final int STATE_UNSTARTED = -1;
    public static final int STATE_ENDED = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_CUED = 5;

    private static final String BRIDGE_NAME = "YoutubeBridge";
    private static final String BASE_URL = "https://www.youtube.com";
    /**
     * The id is pasted into a single-quoted JavaScript string in loadVideoById, so only letters,
     * digits, underscore and hyphen (1 to 64 of them) pass, which keeps quotes and other script
     * characters out.
     */
    private static final Pattern VIDEO_ID = Pattern.compile("[A-Za-z0-9_-]{1,64}");

    public interface NumberReceivedListener {
        void onReceive(float value);
    }

    /**
     * Volatile because the bridge thread writes these and callers on other threads read them.
     */
    private volatile int playbackState = STATE_UNSTARTED;
    private volatile boolean ready;
    /**
     * Holds only the latest request made before ready: loading "a" and then "b" before onReady
     * plays just "b".
     */
    private volatile String pendingVideoId;
    /**
     * Guards ready together with pendingVideoId, so a request cannot land between onReady setting
     * ready and taking the pending id.
     */
    private final Object readyLock = new Object();

    private NumberReceivedListener currentTimeListener;
    private NumberReceivedListener durationListener;
    private NumberReceivedListener videoLoadedFractionListener;
    private Runnable onPlayerReadyRunnable;
    private Runnable onPlaybackStateChange;

    public YoutubePlayerView(Context context) {
        super(context);
    }

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YoutubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the player page. Listeners may be set before or after; the ready runnable runs once
     * the player can take commands.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initialize() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The page's autoplay setting and loadVideoById start playback without a touch, which
        // needs this off.
        settings.setMediaPlaybackRequiresUserGesture(false);
        setWebChromeClient(new WebChromeClient());
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        // A second initialize reloads the page, so ready and the state are reset and commands are
        // dropped until the new page reports ready.
        ready = false;
        playbackState = STATE_UNSTARTED;
        // The base URL gives the inline page the YouTube origin, under which the iframe_api script
        // and the player iframe load.
        loadDataWithBaseURL(BASE_URL, buildPage(), "text/html", "utf-8", null);
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Listeners
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * Current position in seconds, reported twice a second while the page runs.
     */
    public void setCurrentTimeListener(NumberReceivedListener listener) {
        this.currentTimeListener = listener;
    }

    /**
     * Duration of the loaded video in seconds.
     */
    public void setDurationListener(NumberReceivedListener listener) {
        this.durationListener = listener;
    }

    /**
     * Buffered share of the video, 0 to 1.
     */
    public void setVideoLoadedFractionListener(NumberReceivedListener listener) {
        this.videoLoadedFractionListener = listener;
    }

    public void setOnPlayerReadyRunnable(Runnable runnable) {
        this.onPlayerReadyRunnable = runnable;
    }

    /**
     * Runs after each state change; read the new state with {@link #getPlaybackState()}.
     */
    public void setOnPlaybackStateChange(Runnable runnable) {
        this.onPlaybackStateChange = runnable;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean isReady() {
        return ready;
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Commands
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * Loads and plays a video by id. Ids with characters outside [A-Za-z0-9_-] are ignored.
     */
    public void loadVideoById(String videoId) {
        // Rejected ids return without touching pendingVideoId, so an earlier pending id survives.
        if (videoId == null || !VIDEO_ID.matcher(videoId).matches()) return;
        synchronized (readyLock) {
            if (!ready) {
                pendingVideoId = videoId;
                return;
            }
            // Clears any pending id so onReady cannot replay an older request.
            pendingVideoId = null;
        }
        // Starts at 0 seconds; runScript checks ready again before posting.
        runScript("player.loadVideoById('" + videoId + "', 0);");
    }

    public void play() {
        runScript("player.playVideo();");
    }

    public void pause() {
        runScript("player.pauseVideo();");
    }

    /**
     * @param seconds        target position in seconds
     * @param allowSeekAhead whether the player may request data beyond what is buffered
     */
    public void seekTo(int seconds, boolean allowSeekAhead) {
        // Negative seconds are clamped and Locale.US keeps ASCII digits; seekTo(-5, true) sends
        // "player.seekTo(0, true);".
        runScript(String.format(Locale.US, "player.seekTo(%d, %b);", Math.max(0, seconds), allowSeekAhead));
    }

    public void mute() {
        runScript("player.mute();");
    }

    public void unMute() {
        runScript("player.unMute();");
    }

    private void runScript(final String script) {
        // Commands sent before ready are lost rather than queued; loadVideoById is the only one
        // that waits.
        if (!ready) return;
        // Posting runs evaluateJavascript on the view's thread, since callers may be on the bridge
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                // Skips the command when the page has no player object.
                evaluateJavascript("if (window.player) { " + script + " }", null);
            }
        });
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Page
    //////////////////////////////////////////////////////////////////////////*/

    private static String buildPage() {
        // The iframe_api script calls the global onYouTubeIframeAPIReady once it loads. onReady
        // starts the 500 ms poll, and each getter falls back to 0 when it returns a falsy value.
        return "<!DOCTYPE html><html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>html,body{margin:0;padding:0;background:#000;height:100%;overflow:hidden}"
                + "#player{width:100%;height:100%}</style></head><body>"
                + "<div id=\"player\"></div>"
                + "<script src=\"https://www.youtube.com/iframe_api\"></script>"
                + "<script>"
                + "var player;"
                + "function onYouTubeIframeAPIReady(){"
                + " player=new YT.Player('player',{width:'100%',height:'100%',"
                + "  playerVars:{autoplay:1,controls:0,playsinline:1,rel:0,modestbranding:1,fs:0},"
                + "  events:{onReady:function(){" + BRIDGE_NAME + ".onReady();"
                + "   setInterval(function(){"
                + "    if(!player||!player.getCurrentTime)return;"
                + "    " + BRIDGE_NAME + ".onCurrentTime(player.getCurrentTime()||0);"
                + "    " + BRIDGE_NAME + ".onDuration(player.getDuration()||0);"
                + "    " + BRIDGE_NAME + ".onLoadedFraction(player.getVideoLoadedFraction()||0);"
                + "   },500);},"
                + "  onStateChange:function(e){" + BRIDGE_NAME + ".onStateChange(e.data);}}});"
                + "}"
                + "</script></body></html>";
    }

    /**
     * Receives the page's reports.
     */
    private class Bridge {
        @JavascriptInterface
        public void onReady() {
            // The pending id is taken and cleared under the lock. loadVideoById runs after the
            // lock is released, locks again, sees ready true and goes on to runScript.
            String pending;
            synchronized (readyLock) {
                ready = true;
                pending = pendingVideoId;
                pendingVideoId = null;
            }
            if (pending != null) loadVideoById(pending);
            // Each callback field is read once into a local, so a setter clearing it between the
            // null check and the call cannot cause a NullPointerException.
            Runnable runnable = onPlayerReadyRunnable;
            if (runnable != null) runnable.run();
        }

        @JavascriptInterface
        public void onStateChange(int state) {
            // The state is stored before the runnable runs, so getPlaybackState inside it returns
            // the new value.
            playbackState = state;
            Runnable runnable = onPlaybackStateChange;
            if (runnable != null) runnable.run();
        }

        @JavascriptInterface
        public void onCurrentTime(float seconds) {
            // Position arrives in seconds as a float, for example 12.5 after twelve and a half
            // seconds.
            NumberReceivedListener listener = currentTimeListener;
            if (listener != null) listener.onReceive(seconds);
        }

        @JavascriptInterface
        public void onDuration(float seconds) {
            NumberReceivedListener listener = durationListener;
            if (listener != null) listener.onReceive(seconds);
        }

        @JavascriptInterface
        public void onLoadedFraction(float fraction) {
            // The fraction is between 0 and 1, for example 0.25 when a quarter of the video is
            // buffered.
            NumberReceivedListener listener = videoLoadedFractionListener;
            if (listener != null) listener.onReceive(fraction);
        }
    }
}
