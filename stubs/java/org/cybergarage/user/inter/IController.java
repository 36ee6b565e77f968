/* Stand-in for the CyberGarage DLNA helper library (not served by any registry): written from this app's calls. */
package org.cybergarage.user.inter;

import org.cybergarage.upnp.Device;

/**
 * AVTransport and RenderingControl calls on a media renderer. Times are "HH:MM:SS" strings.
 * Every call blocks, so callers run them off the main thread.
 */
public interface IController {

    boolean play(Device device, String path);

    /**
     * Resumes from the given position.
     */
    boolean goon(Device device, String pausePosition);

    boolean pause(Device device);

    boolean stop(Device device);

    boolean seek(Device device, String targetPosition);

    String getTransportState(Device device);

    String getPositionInfo(Device device);

    boolean setVoice(Device device, int value);

    int getVoice(Device device);

    int getMinVolumeValue(Device device);

    int getMaxVolumeValue(Device device);

    /**
     * @param targetValue "1" to mute, "0" to unmute
     */
    boolean setMute(Device device, String targetValue);

    String getMute(Device device);
}
