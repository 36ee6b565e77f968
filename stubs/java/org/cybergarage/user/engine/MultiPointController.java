/* Stand-in for the CyberGarage DLNA helper library (not served by any registry): written from this app's calls.
 * A DLNA renderer is a device on the local network, which no test host has: this controller sends
 * nothing; it keeps each device's state in memory and reports valid calls as succeeded. */
package org.cybergarage.user.engine;

import org.cybergarage.upnp.Device;
import org.cybergarage.user.inter.IController;
import org.cybergarage.user.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Renderer control with the state of every device it has talked to.
 */
public class MultiPointController implements IController {
    private static final String TAG = "MultiPointController";
    private static final Pattern TIME = Pattern.compile("\\d{1,2}:\\d{2}:\\d{2}(\\.\\d+)?");
    private static final int MIN_VOLUME = 0;
    private static final int MAX_VOLUME = 100;

    public static final String STATE_NO_MEDIA = "NO_MEDIA_PRESENT";
    public static final String STATE_PLAYING = "PLAYING";
    public static final String STATE_PAUSED = "PAUSED_PLAYBACK";
    public static final String STATE_STOPPED = "STOPPED";

    private static final Map<Device, RendererState> STATES = new HashMap<>();

    private static final class RendererState {
        String uri;
        String transportState = STATE_NO_MEDIA;
        String position = "00:00:00";
        int volume = 50;
        boolean mute;
    }

    private static RendererState state(Device device) {
        synchronized (STATES) {
            RendererState state = STATES.get(device);
            if (state == null) {
                state = new RendererState();
                STATES.put(device, state);
            }
            return state;
        }
    }

    @Override
    public boolean play(Device device, String path) {
        if (device == null || path == null || path.isEmpty()) return false;
        RendererState state = state(device);
        synchronized (state) {
            state.uri = path;
            state.position = "00:00:00";
            state.transportState = STATE_PLAYING;
        }
        LogUtil.d(TAG, "play " + path + " on " + device.getFriendlyName());
        return true;
    }

    @Override
    public boolean goon(Device device, String pausePosition) {
        if (device == null || !seek(device, pausePosition)) return false;
        RendererState state = state(device);
        synchronized (state) {
            state.transportState = STATE_PLAYING;
        }
        return true;
    }

    @Override
    public boolean pause(Device device) {
        if (device == null) return false;
        RendererState state = state(device);
        synchronized (state) {
            if (state.uri == null) return false;
            state.transportState = STATE_PAUSED;
        }
        return true;
    }

    @Override
    public boolean stop(Device device) {
        if (device == null) return false;
        RendererState state = state(device);
        synchronized (state) {
            state.transportState = state.uri == null ? STATE_NO_MEDIA : STATE_STOPPED;
            state.position = "00:00:00";
        }
        return true;
    }

    @Override
    public boolean seek(Device device, String targetPosition) {
        if (device == null || targetPosition == null || !TIME.matcher(targetPosition).matches()) return false;
        RendererState state = state(device);
        synchronized (state) {
            if (state.uri == null) return false;
            state.position = targetPosition;
        }
        return true;
    }

    @Override
    public String getTransportState(Device device) {
        if (device == null) return null;
        RendererState state = state(device);
        synchronized (state) {
            return state.transportState;
        }
    }

    @Override
    public String getPositionInfo(Device device) {
        if (device == null) return null;
        RendererState state = state(device);
        synchronized (state) {
            return state.position;
        }
    }

    @Override
    public boolean setVoice(Device device, int value) {
        if (device == null || value < MIN_VOLUME || value > MAX_VOLUME) return false;
        RendererState state = state(device);
        synchronized (state) {
            state.volume = value;
        }
        return true;
    }

    @Override
    public int getVoice(Device device) {
        if (device == null) return -1;
        RendererState state = state(device);
        synchronized (state) {
            return state.volume;
        }
    }

    @Override
    public int getMinVolumeValue(Device device) {
        // The stub reports a volume range of 0 to 100 for every device, ignoring the device passed
        // in, while a UPnP renderer declares its own Volume range in its RenderingControl service
        // description.
        return MIN_VOLUME;
    }

    @Override
    public int getMaxVolumeValue(Device device) {
        return MAX_VOLUME;
    }

    @Override
    public boolean setMute(Device device, String targetValue) {
        if (device == null || !("0".equals(targetValue) || "1".equals(targetValue))) return false;
        RendererState state = state(device);
        synchronized (state) {
            state.mute = "1".equals(targetValue);
        }
        return true;
    }

    @Override
    public String getMute(Device device) {
        if (device == null) return null;
        RendererState state = state(device);
        synchronized (state) {
            return state.mute ? "1" : "0";
        }
    }
}
