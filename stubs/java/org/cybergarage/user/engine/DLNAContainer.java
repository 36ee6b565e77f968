/* Stand-in for the CyberGarage DLNA helper library (not served by any registry): written from this app's calls. */
package org.cybergarage.user.engine;

import org.cybergarage.upnp.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * The media renderers found so far, shared by the discovery service and the screens.
 */
public class DLNAContainer {
    private static final DLNAContainer INSTANCE = new DLNAContainer();

    private final List<Device> mDevices = new ArrayList<>();
    private Device mSelectedDevice;
    private DeviceChangeListener mDeviceChangeListener;

    private DLNAContainer() {
    }

    public static DLNAContainer getInstance() {
        return INSTANCE;
    }

    /**
     * Adds a media renderer once (by UDN) and tells the listener; other device types are ignored.
     */
    public synchronized void addDevice(Device device) {
        if (device == null || !device.isDeviceType(Device.MEDIA_RENDERER_TYPE)) return;
        if (mDevices.contains(device)) return;
        mDevices.add(device);
        if (mDeviceChangeListener != null) mDeviceChangeListener.onDeviceChange(device);
    }

    public synchronized void removeDevice(Device device) {
        if (device == null || !mDevices.remove(device)) return;
        if (device.equals(mSelectedDevice)) mSelectedDevice = null;
        if (mDeviceChangeListener != null) mDeviceChangeListener.onDeviceChange(device);
    }

    public synchronized void clear() {
        mDevices.clear();
        mSelectedDevice = null;
    }

    /**
     * The live list: later additions show up in it.
     */
    public List<Device> getDevices() {
        return mDevices;
    }

    public Device getSelectedDevice() {
        return mSelectedDevice;
    }

    public void setSelectedDevice(Device selectedDevice) {
        mSelectedDevice = selectedDevice;
    }

    public void setDeviceChangeListener(DeviceChangeListener deviceChangeListener) {
        mDeviceChangeListener = deviceChangeListener;
    }

    public interface DeviceChangeListener {
        void onDeviceChange(Device device);
    }
}
