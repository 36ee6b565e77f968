/*
 * Sends DownloadFileService a command whenever a network-state broadcast arrives, based on the
 * code NetWorkUtils.getNetWorkType returns. Code 1 sends action ALL_START, code 2 sends action
 * NOTWORK, and any other code does nothing.
 */
package com.music.vozee.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.music.vozee.downservice.DownloadFileService;
import com.music.vozee.util.NetWorkUtils;

/**
 * desc:网络状态判断的广播，
 */
public class NetWorkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int netWorkType = NetWorkUtils.getNetWorkType(context);
        switch (netWorkType) {
            case 1:
                try {
                    Intent serviceIntent = new Intent(context, DownloadFileService.class);
                    serviceIntent.setAction("ALL_START");
                    // The same downloadType key holds the String "ALL_STOP" here and the int 800
                    // under case 2, so the service must read it with the getter that matches the
                    // action.
                    serviceIntent.putExtra("downloadType", "ALL_STOP");
                    // From API 26 a background start needs startForegroundService. Start failures
                    // are logged.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        context.startForegroundService(serviceIntent);
                    } else {
                        context.startService(serviceIntent);
                    }

                } catch (Exception e) {
                    // A failed start is only logged; nothing is retried until the next broadcast.
                    Log.w("NetWorkReceiver", "Could not start DownloadFileService", e);
                }

                break;
            case 2:
                try {
                    Intent serviceIntent = new Intent(context, DownloadFileService.class);
                    serviceIntent.putExtra("downloadType", 800);
                    // Same start path as case 1, including the API 26 foreground-service split.
                    serviceIntent.setAction("NOTWORK");
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        context.startForegroundService(serviceIntent);
                    } else {
                        context.startService(serviceIntent);
                    }
                } catch (Exception e) {
                    Log.w("NetWorkReceiver", "Could not start DownloadFileService", e);
                }
                break;
        }
    }
}
