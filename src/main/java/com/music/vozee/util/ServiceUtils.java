/*
 * Reports whether a service of the given full class name is running, by asking the ActivityManager
 * for its running services and comparing each entry's component class name.
 */
package com.music.vozee.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * Service state checks.
 */
public class ServiceUtils {

    /**
     * True when a service of this app with the given fully qualified class name is running.
     */
    public static boolean isServiceRunning(Context context, String className) {
        // A null context or an empty name gives false without querying the system.
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // The match is exact on the fully qualified name, so a simple name such as
            // "PlayService" never matches.
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
