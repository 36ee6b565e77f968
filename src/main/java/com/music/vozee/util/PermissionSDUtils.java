package com.music.vozee.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests by code, mainly for storage (SD card) access. The codes are the
 * same as PermissionUtils' (CODE_READ_EXTERNAL_STORAGE 1, CODE_WRITE_EXTERNAL_STORAGE 2, ...);
 * the two storage codes ask for read and write storage. The grant callback may be null.
 */
public class PermissionSDUtils {

    private static final String TAG = PermissionSDUtils.class.getSimpleName();

    public static final int CODE_READ_EXTERNAL_STORAGE = PermissionUtils.CODE_READ_EXTERNAL_STORAGE;
    public static final int CODE_WRITE_EXTERNAL_STORAGE = PermissionUtils.CODE_WRITE_EXTERNAL_STORAGE;

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * The permissions behind a request code, or null for an unknown code.
     */
    public static String[] getPermissions(int requestCode) {
        if (requestCode == CODE_READ_EXTERNAL_STORAGE || requestCode == CODE_WRITE_EXTERNAL_STORAGE) {
            return getSdPermissions();
        }
        if (requestCode < 0 || requestCode >= PermissionUtils.requestPermissions.length) {
            return null;
        }
        return new String[]{PermissionUtils.requestPermissions[requestCode]};
    }

    /**
     * Storage permissions: read and write, the ones the app's screens check (it targets SDK 29,
     * with legacy external storage, where these are the storage permissions on every version).
     */
    public static String[] getSdPermissions() {
        return PermissionUtils.sdPermissions.clone();
    }

    /**
     * Calls back at once when everything is already granted; otherwise asks the system, and the
     * answer arrives through the activity's onRequestPermissionsResult.
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant permissionGrant) {
        if (activity == null) {
            return;
        }
        String[] permissions = getPermissions(requestCode);
        if (permissions == null) {
            Log.w(TAG, "requestPermission illegal requestCode:" + requestCode);
            return;
        }
        List<String> denied = getDenied(activity, permissions);
        if (denied.isEmpty()) {
            if (permissionGrant != null) {
                permissionGrant.onPermissionGranted(requestCode);
            }
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Fragment variant; the answer arrives through the fragment's onRequestPermissionsResult.
     */
    @SuppressWarnings("deprecation")
    public static void requestPermission(Fragment fragment, int requestCode, PermissionGrant permissionGrant) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        String[] permissions = getPermissions(requestCode);
        if (permissions == null) {
            Log.w(TAG, "requestPermission illegal requestCode:" + requestCode);
            return;
        }
        List<String> denied = getDenied(fragment.getActivity(), permissions);
        if (denied.isEmpty()) {
            if (permissionGrant != null) {
                permissionGrant.onPermissionGranted(requestCode);
            }
        } else {
            fragment.requestPermissions(denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Call from onRequestPermissionsResult. Calls back when every asked permission was granted.
     * When one was refused with "don't ask again", the app's settings page is opened so the user
     * can allow it there.
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions,
                                                @NonNull int[] grantResults, PermissionGrant permissionGrant) {
        if (activity == null || permissions == null || grantResults == null) {
            return;
        }
        if (permissions.length == 0 || grantResults.length == 0) {
            // An interrupted request comes back empty; nothing was decided.
            return;
        }
        boolean allGranted = true;
        boolean permanentlyDenied = false;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    permanentlyDenied = true;
                }
            }
        }
        if (allGranted) {
            if (permissionGrant != null) {
                permissionGrant.onPermissionGranted(requestCode);
            }
        } else if (permanentlyDenied) {
            openAppSettings(activity);
        }
    }

    private static List<String> getDenied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static void openAppSettings(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
