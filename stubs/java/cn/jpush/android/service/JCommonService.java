/* Stand-in for the JPush SDK (not served by any registry): written from this app's calls.
 * The push server is an outside service: this service connects nowhere and receives nothing. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service the SDK keeps its connection in; the app subclasses it so it runs in the app's process.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
