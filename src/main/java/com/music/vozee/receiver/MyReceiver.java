/*
 * Handles the push SDK's broadcasts by action. It logs registration ids, notification ids,
 * rich-push callbacks and connection changes. Custom messages go to MainActivity through a local
 * broadcast, and a tapped notification opens the target page. printBundle only builds the log
 * text, while getPushBean turns the notification's JSON extra into the PushBean that
 * NoticeForwardUtils acts on.
 */
package com.music.vozee.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.music.vozee.data.bean.PushBean;
import com.music.vozee.ui.activity.MainActivity;
import com.music.vozee.util.Logger;
import com.music.vozee.util.NoticeForwardUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every exception is caught and logged, so a failure in any branch just ends handling of this
        // broadcast.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before any branch, so a broadcast with no extras (null bundle)
            // throws here and no action is handled; the catch below logs it.
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: "
                    + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifyId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifyId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                //打开自定义的Activity
                PushBean pushBean = getPushBean(bundle);
                NoticeForwardUtils.gotoPushPage(context, pushBean);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Read from the intent rather than the bundle; false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Logger.e(TAG, "[MyReceiver] onReceive failed - " + intent.getAction() + ": " + e);
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each known key is read with the type the SDK stores it under; other keys go through
        // getString, which yields null for a value of another type.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent extra is skipped and logged at info level rather than printed
                // as an empty value.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    // Each JSON member becomes its own line, e.g. {"pid":"7"} gives
                    // "key:cn.jpush.android.EXTRA, value: [pid - 7]".
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    //send msg to MainActivity
    private void processCustomMessage(Context context, Bundle bundle) {
        // When MainActivity is not in the foreground, the custom message is dropped, not queued.
        if (MainActivity.isForeground) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent("com.music.vozee.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            if (!ExampleUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    // Extras are attached only if they parse as a JSON object with at least one
                    // member, so "{}" or malformed text sends just the message.
                    if (null != extraJson && extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {

                }

            }
            // A local broadcast, so it reaches only receivers registered in this process for this
            // action.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }

    private PushBean getPushBean(Bundle bundle) {
        PushBean bean = null;
        // Only the cn.jpush.android.EXTRA key is used; every other key is passed over.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {

                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));

                    // The bean is created only after the JSON parses, so invalid JSON returns
                    // null; fields absent from the JSON stay unset.
                    bean = new PushBean();
                    if (json.has(JPushFlagUtils.FLAG))
                        bean.setFlag(json.getString(JPushFlagUtils.FLAG));
                    if (json.has(JPushFlagUtils.PID))
                        bean.setPid(json.getString(JPushFlagUtils.PID));
                    if (json.has(JPushFlagUtils.SID))
                        bean.setSid(json.getString(JPushFlagUtils.SID));
                    if (json.has(JPushFlagUtils.SONG_NAME))
                        bean.setSongname(json.getString(JPushFlagUtils.SONG_NAME));
                    // getInt accepts a number or a numeric string such as "3"; a non-numeric value
                    // throws and returns a bean whose earlier fields are already set.
                    if (json.has(JPushFlagUtils.TYPE))
                        bean.setType(json.getInt(JPushFlagUtils.TYPE));
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            }
        }
        return bean;
    }
}
