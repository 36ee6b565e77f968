/* Stand-in for the CyberGarage UPnP library (not served by any registry): written from this app's calls.
 * A DLNA renderer is a device on the local network, which no test host has: devices here are plain
 * values made by the stand-in DLNAService. */
package org.cybergarage.upnp;

/**
 * A UPnP device found on the network, known by its unique device name (UDN).
 */
public class Device {
    public static final String MEDIA_RENDERER_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";

    private final String udn;
    private final String friendlyName;
    private final String deviceType;

    public Device(String udn, String friendlyName, String deviceType) {
        this.udn = udn;
        this.friendlyName = friendlyName;
        this.deviceType = deviceType;
    }

    public String getUDN() {
        return udn;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public boolean isDeviceType(String type) {
        return deviceType != null && deviceType.equals(type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && udn != null && udn.equals(((Device) o).udn);
    }

    @Override
    public int hashCode() {
        return udn == null ? 0 : udn.hashCode();
    }

    @Override
    public String toString() {
        return friendlyName + " (" + udn + ")";
    }
}
