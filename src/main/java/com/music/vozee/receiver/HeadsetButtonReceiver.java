/*
 * Receives a broadcast and only writes an error-level log line; the intent and the context field
 * are never read.
 */
package com.music.vozee.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class HeadsetButtonReceiver extends BroadcastReceiver{
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("headSet", "HeadsetButtonReceiver：onReceive");
    }
}
