/*
 * Reads whether this app's notifications are on and opens the settings screen to change them,
 * trying the per-app notification page first and the app details page if that start throws.
 */
package com.music.vozee.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Notification permission state of this app.
 */
public class NotificationsUtils {

    /**
     * A null context reports disabled rather than throwing.
     */
    public static boolean isNotificationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system page where the user can turn this app's notifications on, falling back to
     * the app details page.
     */
    public static void toSetting(Context context) {
        Intent intent = new Intent();
        // Android O and later use the public action and package extra; older releases get the
        // string action with app_package and app_uid extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        // A non-Activity context needs NEW_TASK to start an activity, so both intents add it only
        // then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // The package URI names this app, so the details page opens on it directly.
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            if (!(context instanceof Activity)) {
                details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(details);
        }
    }
}
