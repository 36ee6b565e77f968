/*
 * Handles download-notice broadcasts: it checks for NOTIFICATION_ACTION_DOWN, reads the button id
 * and calls PointEvent.youngtunes_download_notify_click only for NTF_CLICK.
 */
package com.music.vozee.ui.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.music.vozee.util.D;
import com.music.vozee.util.PointEvent;

public class DownNotificationReceiver extends BroadcastReceiver {
    /**
     * TAG
     */
    public static final String TAG = "NotificationUtils";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action reach this receiver without effect.
        if (intent.getAction().equals(ConstantDown.NOTIFICATION_ACTION_DOWN)) {
            D.log("DownNotificationReceiver========1");
            // A missing extra yields 0, which falls to the default case and is ignored.
            int buttonId = intent.getIntExtra(ConstantDown.INTENT_BUTTONID_TAG, 0);
            D.log("DownNotificationReceiver========2" + buttonId);
            switch (buttonId) {
                case ConstantDown.NTF_CLICK:
                    D.log("DownNotificationReceiver========3");
                    PointEvent.youngtunes_download_notify_click();
                    break;

                default:
                    break;
            }
        }
    }
}
