package com.music.vozee.mvc.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.music.vozee.base.App;

/**
 * Network availability for screens that show an offline state.
 */
public class NetRelationUtils {

    /**
     * True when the active network is connected.
     */
    public static boolean checkNetWorkStatus() {
        Context context = App.getInstance();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
