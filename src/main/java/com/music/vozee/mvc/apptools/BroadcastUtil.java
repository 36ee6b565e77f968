/*
 * Wraps LocalBroadcastManager so broadcasts stay inside the app process. register builds one
 * IntentFilter from a list of actions and attaches a receiver, unRegister detaches it, and send
 * fires an action with no extras. Each call fetches the manager from App.getContext(), so a
 * receiver registered here should be unregistered here as well.
 */
package com.music.vozee.mvc.apptools;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.music.vozee.base.App;

/*
 * 广播管理类:
 */
public class BroadcastUtil {
    //注册本地广播接收器
    public static void register(String[] actions, BroadcastReceiver bReceiver) {
        //创建LocalBroadcastManager对象
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(App.getContext());
        //创建广播过滤器
        IntentFilter iFilter = new IntentFilter();
        //接收以下广播
        for (int i = 0; i < actions.length; i++) {
            // An empty array gives a filter with no actions, so the receiver is registered but
            // matches no named action.
            iFilter.addAction(actions[i]);
        }
        //注册广播接收器
        localBroadcastManager.registerReceiver(bReceiver, iFilter);
    }

    //注销广播
    public static void unRegister(BroadcastReceiver bReceiver) {
        LocalBroadcastManager.getInstance(App.getContext()).unregisterReceiver(bReceiver);
    }

    /**
     * 发送一个无数据的广播
     */
    public static void send(String action) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(App.getContext());
        Intent intent = new Intent();
        intent.setAction(action);
        localBroadcastManager.sendBroadcast(intent);
    }

}
