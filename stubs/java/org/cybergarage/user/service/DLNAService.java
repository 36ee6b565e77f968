/* Stand-in for the CyberGarage DLNA helper library (not served by any registry): written from this app's calls.
 * Real discovery searches the local network for renderers, which no test host has: this service
 * "finds" one fixed renderer, "Living room TV", shortly after each start. */
package org.cybergarage.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.cybergarage.upnp.Device;
import org.cybergarage.user.engine.DLNAContainer;
import org.cybergarage.user.util.LogUtil;

/**
 * Searches for media renderers while started and puts them into DLNAContainer.
 */
public class DLNAService extends Service {
    private static final String TAG = "DLNAService";
    private static final long SEARCH_DELAY_MS = 500;

    public static final Device LIVING_ROOM_TV = new Device("uuid:5a1c0ffe-0000-4000-8000-00000000d1a0",
            "Living room TV", Device.MEDIA_RENDERER_TYPE);

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mSearch = new Runnable() {
        @Override
        public void run() {
            DLNAContainer.getInstance().addDevice(LIVING_ROOM_TV);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG, "search for renderers");
        mHandler.removeCallbacks(mSearch);
        mHandler.postDelayed(mSearch, SEARCH_DELAY_MS);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mSearch);
        super.onDestroy();
    }
}
