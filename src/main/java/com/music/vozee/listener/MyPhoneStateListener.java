/*
 * Reacts to phone call state changes: when a call returns to idle, it sends an app-wide broadcast
 * with a custom action through the application context. Answering and ringing only print a label.
 */
package com.music.vozee.listener;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.music.vozee.util.UiUtils;

public class MyPhoneStateListener extends PhoneStateListener {
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                //挂断
                System.out.print("挂断:");
                // The intent names no component, so any receiver registered for this action can
                // receive it.
                Intent intent = new Intent();
                intent.setAction("com.music.vozee.youtobe.CHONGQI");
                UiUtils.getContext().sendBroadcast(intent);

                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //接听
                System.out.print("接听:");
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                //响铃
                System.out.print("响铃:");
                break;
        }

    }
}
