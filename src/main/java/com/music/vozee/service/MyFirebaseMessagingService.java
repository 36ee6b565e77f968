/*
 * Receives Firebase Cloud Messaging callbacks (new token, message sent, messages deleted, message
 * received). Each override first defers to the superclass and then writes one debug log line under
 * the "MyFirebase" tag; none of them reads the RemoteMessage. A private helper can turn a push
 * data map into a PushBean.
 */
package com.music.vozee.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.music.vozee.data.bean.PushBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Only the fact that a token arrived is logged, not the token value itself.
        Log.d("MyFirebase", "Refreshed token received");
    }


    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
        Log.d("MyFirebase", "Refreshed token: " + s);
    }


    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Log.d("MyFirebase", "Refreshed token: ");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("MyFirebase", "Refreshed token: ");
    }


    /**
     * Copies the flag, pid, sid, songname and type entries of the map into a new PushBean, in that
     * order; an absent key leaves its setter uncalled. type goes through getInt, so a value "5"
     * becomes 5, while "abc" throws JSONException. The catch then returns the bean with the four
     * string fields already set, because the bean is created before any key is read.
     */
    private PushBean getPushBean(Map<String, String> map) {
        PushBean pushBean = null;
        try {
            JSONObject jsonObject = new JSONObject(map);
            pushBean = new PushBean();
            if (jsonObject.has("flag")) {
                pushBean.setFlag(jsonObject.getString("flag"));
            }
            if (jsonObject.has("pid")) {
                pushBean.setPid(jsonObject.getString("pid"));
            }
            if (jsonObject.has("sid")) {
                pushBean.setSid(jsonObject.getString("sid"));
            }
            if (jsonObject.has("songname")) {
                pushBean.setSongname(jsonObject.getString("songname"));
            }
            if (jsonObject.has("type")) {
                pushBean.setType(jsonObject.getInt("type"));
            }
        } catch (JSONException e) {
        }
        return pushBean;
    }
}
