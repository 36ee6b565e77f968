/*
 * Resolves the app's launcher activity, then picks a badge mechanism from the device manufacturer
 * string. One family of devices gets a content-provider call, two others get their own vendor
 * broadcasts, and every other device gets the generic BADGE_COUNT_UPDATE broadcast. Counts below
 * zero are sent as 0, and any exception from a mechanism is caught and printed, so callers never
 * see it.
 */
package com.music.vozee.util.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.util.Locale;

/**
 * Sets the unread count on the launcher icon on launchers that take a count broadcast or call.
 * Launchers without such support ignore it; a count of 0 clears the badge.
 */
public class BadgeUtils {

    public static void setBadge(Context context, int count) {
        if (context == null) {
            return;
        }
        if (count < 0) {
            count = 0;
        }
        // Without a launchable activity there is no component to badge, so nothing is sent.
        ComponentName launcher = getLauncherComponent(context);
        if (launcher == null) {
            return;
        }
        // Lower-cased and null-guarded so the contains() checks ignore case; a null MANUFACTURER
        // falls through to the generic broadcast.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        try {
            if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
                setHuaweiBadge(context, launcher, count);
            } else if (manufacturer.contains("sony")) {
                setSonyBadge(context, launcher, count);
            } else if (manufacturer.contains("htc")) {
                setHtcBadge(context, launcher, count);
            } else {
                setDefaultBadge(context, launcher, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ComponentName getLauncherComponent(Context context) {
        // getLaunchIntentForPackage returns null when the package has no launcher entry, hence the
        // null check in setBadge.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent == null ? null : intent.getComponent();
    }

    /**
     * Broadcast understood by Samsung, LG and several other launchers.
     */
    private static void setDefaultBadge(Context context, ComponentName launcher, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }

    private static void setHuaweiBadge(Context context, ComponentName launcher, int count) {
        Bundle extra = new Bundle();
        extra.putString("package", launcher.getPackageName());
        extra.putString("class", launcher.getClassName());
        extra.putInt("badgenumber", count);
        // ContentResolver.call throws when no provider serves this authority; the catch in
        // setBadge absorbs that.
        context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge", null, extra);
    }

    private static void setSonyBadge(Context context, ComponentName launcher, int count) {
        Intent intent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcher.getClassName());
        // For a count of 0, SHOW_MESSAGE is false, which hides the badge, while MESSAGE still
        // carries "0".
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", count > 0);
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(count));
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", launcher.getPackageName());
        context.sendBroadcast(intent);
    }

    private static void setHtcBadge(Context context, ComponentName launcher, int count) {
        Intent intent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
        // The component goes as one string in the short "package/class" form.
        intent.putExtra("com.htc.launcher.extra.COMPONENT", launcher.flattenToShortString());
        intent.putExtra("com.htc.launcher.extra.COUNT", count);
        context.sendBroadcast(intent);
    }
}
