/* Stand-in for the JPush SDK (not served by any registry): written from this app's calls.
 * The push server is an outside service: no push ever arrives, so nothing is dispatched. */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver the SDK delivers its events to; the app subclasses it.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // No SDK events exist without the push connection.
    }
}
