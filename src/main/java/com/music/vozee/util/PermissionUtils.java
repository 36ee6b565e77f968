/*
 * Wraps Android runtime-permission checks and requests for activities and fragments.
 * Single-permission methods use a code from 0 to 9 as both an index into requestPermissions and
 * the system request code. They check that permission, then either call the PermissionGrant
 * callback at once or ask the system, in some variants after a prompt dialog held in a static
 * field. Multi-permission methods check a whole array and make one system request only when some
 * entry is missing. The host passes the system's answer to requestPermissionsResult, which calls
 * the callback or, in one branch, stores a preference and opens this app's settings page.
 */
package com.music.vozee.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.ui.dialogs.PermissionPromptDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:权限管理
 */


public class PermissionUtils {

    private static final String TAG = PermissionUtils.class.getSimpleName();

    /**
     * Each string is the platform's own permission name, so it can be passed directly to
     * PermissionChecker and ActivityCompat.
     */
    public static final String PERMISSION_GET_ACCOUNTS = "android.permission.GET_ACCOUNTS";
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String PERMISSION_RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String PERMISSION_CAMERA = "android.permission.CAMERA";
    public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String PERMISSION_RECEIVE_SMS = "android.permission.RECEIVE_SMS";
    public static final String PERMISSION_SEND_SMS = "android.permission.SEND_SMS";

    /**
     * At 100 this code lies outside the 0..9 index range, so the single-permission bounds checks
     * would reject it.
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    /**
     * Each code from 0 to 9 is the index of its permission in requestPermissions. For example,
     * CODE_CAMERA 5 selects requestPermissions[5], which is PERMISSION_CAMERA.
     */
    public static final int CODE_GET_ACCOUNTS = 0;
    public static final int CODE_READ_EXTERNAL_STORAGE = 1;
    public static final int CODE_WRITE_EXTERNAL_STORAGE = 2;
    public static final int CODE_RECORD_AUDIO = 3;
    public static final int CODE_READ_PHONE_STATE = 4;
    public static final int CODE_CAMERA = 5;
    public static final int CODE_ACCESS_FINE_LOCATION = 6;
    public static final int CODE_ACCESS_COARSE_LOCATION = 7;
    public static final int CODE_RECEIVE_SMS = 8;
    public static final int CODE_SEND_SMS = 9;
    /**
     * Codes 10 to 12 fall outside the array, so the single-permission methods reject them in their
     * bounds check. requestMultiPermissions takes any request code, so they work there.
     */
    public static final int CODE_MULTI_MAINACTIVITY2 = 10;
    public static final int CODE_MULTI_LIVESHOW = 11;
    public static final int CODE_MULTI_PROFILE = 12;

    /**
     * The order must match the CODE_ constants above. Inserting or reordering an entry shifts
     * every index and makes each code request a different permission.
     */
    public static final String[] requestPermissions = new String[]{

        PERMISSION_GET_ACCOUNTS,
        PERMISSION_READ_EXTERNAL_STORAGE,
        PERMISSION_WRITE_EXTERNAL_STORAGE,
        PERMISSION_RECORD_AUDIO,
        PERMISSION_READ_PHONE_STATE,
        PERMISSION_CAMERA,
        PERMISSION_ACCESS_FINE_LOCATION,
        PERMISSION_ACCESS_COARSE_LOCATION,
        PERMISSION_RECEIVE_SMS,
        PERMISSION_SEND_SMS,
    };

    /**
     * Sets grouped for requestMultiPermissions. Every entry in each group is also one of the ten
     * permissions above.
     */
    public static final String[] mainActivity2Permissions = {PERMISSION_WRITE_EXTERNAL_STORAGE, PERMISSION_ACCESS_COARSE_LOCATION,PERMISSION_READ_PHONE_STATE};

    public static final String[] sdPermissions = {PERMISSION_READ_EXTERNAL_STORAGE,PERMISSION_WRITE_EXTERNAL_STORAGE};

    public static final String[] liveShowPermissions = {PERMISSION_CAMERA, PERMISSION_RECORD_AUDIO};

    public static final String[] profileTakePhoto = {PERMISSION_CAMERA, PERMISSION_WRITE_EXTERNAL_STORAGE};


    /**
     * One prompt dialog is shared by every caller. While it exists for the same activity, a further
     * denied request only re-shows it, and that request's own permission and code are not asked for.
     */
    private static PermissionPromptDialog dialog;

    /**
     * 授予权限后回调
     */
    public interface PermissionGrant {
        /**
         * Receives the same code that was passed into the request, so one callback shared by
         * several requests can tell which one succeeded.
         */
        void onPermissionGranted(int requestCode);
    }

    /**
     * 申请单个权限
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant permissionGrant) {
        // With a null activity nothing happens and the callback is not called.
        if (null == activity) {
            return;
        }
        // requestCode is used as an array index here. For example, 10 (CODE_MULTI_MAINACTIVITY2)
        // fails because the array length is 10.
        if (requestCode < 0 || requestCode >= requestPermissions.length) {
            Log.w(TAG, "requestPermission illegal requestCode:" + requestCode);
            return;
        }

        String requestPermission = requestPermissions[requestCode];

        int checkSelfPermission;
        // If the check throws a RuntimeException, a toast is shown and the method returns without
        // requesting or calling back.
        try {
            checkSelfPermission = PermissionChecker.checkSelfPermission(activity, requestPermission);
        } catch (RuntimeException e) {
            Toast.makeText(activity, "please open this permission", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "RuntimeException:" + e.getMessage());
            return;
        }

        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            // When the permission is already granted, the callback runs synchronously before this
            // method returns.
            permissionGrant.onPermissionGranted(requestCode);

        } else {
            // A new dialog is built only when none exists or the existing one belongs to a
            // different activity. Owners are compared by reference.
            if (dialog == null || dialog.getOwnerActivity() != activity) {
                dialog = new PermissionPromptDialog(activity,App.getInstance().getResources().getString(R.string.permission_error_desc),new PermissionPromptDialog.OnCallBack() {
                    @Override
                    public void onCancel() {
                        // The static field is cleared before the system request so that a later
                        // denied call can build a fresh dialog. Both buttons make the same
                        // request, so cancelling still asks the system.
                        dialog = null;
                        ActivityCompat.requestPermissions(activity, new String[]{requestPermission}, requestCode);

                    }

                    @Override
                    public void onSure() {
                        dialog = null;
                        ActivityCompat.requestPermissions(activity, new String[]{requestPermission}, requestCode);
                    }

                });
                // Records the owner so that the reference check above can recognise a later call
                // from the same activity.
                dialog.setOwnerActivity(activity);
                dialog.show();
            } else {
                // A dialog that is already visible is left untouched rather than shown twice.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

        }
    }

    /**
     * 申请单个权限
     */
    public static void requestPermission(Fragment fragment, int requestCode, PermissionGrant permissionGrant) {

        // Fragment variant. Permission checks and the dialog use fragment.getActivity(), but the
        // request goes through the fragment, so the system delivers its answer to the fragment's
        // own result callback.
        if (null == fragment) {
            return;
        }
        if (requestCode < 0 || requestCode >= requestPermissions.length) {
            Log.w(TAG, "requestPermission illegal requestCode:" + requestCode);
            return;
        }

        String requestPermission = requestPermissions[requestCode];

        int checkSelfPermission;
        try {

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                PermissionChecker.checkSelfPermission(fragment.getActivity(), requestPermission);
            }

            checkSelfPermission = PermissionChecker.checkSelfPermission(fragment.getActivity(), requestPermission);
        } catch (RuntimeException e) {
            Toast.makeText(fragment.getActivity(), "please open this permission", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "RuntimeException:" + e.getMessage());
            return;
        }

        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            permissionGrant.onPermissionGranted(requestCode);
        } else {

            // Compares the owner against the fragment's current host activity.
            if (dialog == null || dialog.getOwnerActivity() != fragment.getActivity()) {
                dialog = new PermissionPromptDialog(fragment.getActivity(),App.getInstance().getResources().getString(R.string.permission_error_desc),new PermissionPromptDialog.OnCallBack() {
                    @Override
                    public void onCancel() {
                        dialog = null;
                        fragment.requestPermissions(new String[]{requestPermission}, requestCode);

                    }

                    @Override
                    public void onSure() {
                        dialog = null;
                        fragment.requestPermissions(new String[]{requestPermission}, requestCode);
                    }

                });
                dialog.setOwnerActivity(fragment.getActivity());
                dialog.show();
            } else {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }


        }
    }

    /**
     * Variant without the prompt dialog: a missing permission is requested from the system
     * straight away. Unlike the other variants, it tolerates a null callback.
     */
    public static void requestPermissionNoPop(Fragment fragment, int requestCode, PermissionGrant permissionGrant) {

        if (null == fragment) {
            return;
        }
        if (requestCode < 0 || requestCode >= requestPermissions.length) {
            Log.w(TAG, "requestPermission illegal requestCode:" + requestCode);
            return;
        }

        String requestPermission = requestPermissions[requestCode];

        int checkSelfPermission;
        try {
            checkSelfPermission = PermissionChecker.checkSelfPermission(fragment.getActivity(), requestPermission);
        } catch (RuntimeException e) {
            Toast.makeText(fragment.getActivity(), "please open this permission", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "RuntimeException:" + e.getMessage());
            return;
        }

        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            if(permissionGrant != null)
                permissionGrant.onPermissionGranted(requestCode);
        } else {
            fragment.requestPermissions(new String[]{requestPermission}, requestCode);
        }
    }

    /**
     * Collects every permission whose result is not granted. With none, it records an event and
     * calls back with requestCode; with any, it goes to the settings path. An empty permissions
     * array counts as all granted.
     */
    private static void requestMultiResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionGrant permissionGrant) {
        if (null == activity) {
            return;
        }
        Map<String, Integer> perms = new HashMap<>();
        ArrayList<String> notGranted = new ArrayList<>();
        // Requires grantResults to be at least as long as permissions, since both are read at
        // index i.
        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permissions[i]);
            }
        }

        if (notGranted.size() == 0) {
            // Records an event through PointEvent before the callback runs.
            PointEvent.youngtunes_get_permission(2, 1, 1);

            permissionGrant.onPermissionGranted(requestCode);
        } else {
            // Any single denial sends the user to the settings route, even if the other
            // permissions were granted.
            openSettingActivity(activity, App.getInstance().getString(R.string.permission_error));
        }

    }

    //申请全部权限 一起申请
    public static void requestMultiPermissions(Activity activity, String[] permissions, PermissionGrant permissionGrant, int requestCode) {
        // An empty array is treated as fully granted, and the callback runs at once with
        // requestCode.
        if (permissions.length > 0) {
            boolean checkPer = true;

            // Every entry is checked and the loop does not stop at the first missing one. A
            // RuntimeException on any entry abandons the whole request.
            for (int i = 0; i < permissions.length; i++) {
                int checkSelfPermission;

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        PermissionChecker.checkSelfPermission(activity, permissions[i]);
                    }

                    checkSelfPermission = PermissionChecker.checkSelfPermission(activity, permissions[i]);
                } catch (RuntimeException e) {
                    Toast.makeText(activity, "please open this permission", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "RuntimeException:" + e.getMessage());
                    return;
                }
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    checkPer = false;
                }
            }

            // The whole array is requested, including entries that are already granted, and the
            // answer comes back under requestCode.
            if (!checkPer) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            } else {
                permissionGrant.onPermissionGranted(requestCode);
            }
        } else {
            permissionGrant.onPermissionGranted(requestCode);
        }
    }

    //申请全部权限 一起申请
    public static void requestMultiPermissions(Fragment fragment, String[] permissions, PermissionGrant permissionGrant, int requestCode) {
        // Fragment variant of the above. The system's answer goes to the fragment rather than the
        // activity.
        if (permissions.length > 0) {
            boolean checkPer = true;

            for (int i = 0; i < permissions.length; i++) {
                int checkSelfPermission;

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        PermissionChecker.checkSelfPermission(fragment.getActivity(), permissions[i]);
                    }

                    checkSelfPermission = PermissionChecker.checkSelfPermission(fragment.getActivity(), permissions[i]);
                } catch (RuntimeException e) {
                    Toast.makeText(fragment.getActivity(), "please open this permission", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "RuntimeException:" + e.getMessage());
                    return;
                }
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    checkPer = false;
                }
            }

            if (!checkPer) {
                fragment.requestPermissions(permissions, requestCode);
            } else {
                permissionGrant.onPermissionGranted(requestCode);
            }
        } else {
            permissionGrant.onPermissionGranted(requestCode);
        }
    }


    /**
     * Covers all ten entries of requestPermissions. It first asks for denied permissions that need
     * no rationale, and only when none of those remain does it ask for the ones that do. For
     * example, with CAMERA denied with rationale and SEND_SMS denied without, only SEND_SMS is
     * requested. A null list means a check threw, so nothing is done.
     */
    private static void requestMultiPermissions(Activity activity, PermissionGrant permissionGrant) {
        List<String> deniedPermission = getNoGrantedPermission(activity, false);
        List<String> deniedPermissionSetting = getNoGrantedPermission(activity, true);
        if (deniedPermission == null || deniedPermissionSetting == null) {
            return;
        }
        if (deniedPermission.size() > 0) {
            String[] denyPermissions = deniedPermission.toArray(new String[deniedPermission.size()]);
            ActivityCompat.requestPermissions(activity, denyPermissions, CODE_MULTI_PERMISSION);
        } else if (deniedPermissionSetting.size() > 0) {
            String[] denyPermissionsSetting = deniedPermissionSetting.toArray(new String[deniedPermissionSetting.size()]);
            ActivityCompat.requestPermissions(activity, denyPermissionsSetting, CODE_MULTI_PERMISSION);
        } else {
            permissionGrant.onPermissionGranted(CODE_MULTI_PERMISSION);
        }
    }


    /**
     * Builds an app-details settings intent with a "package:" URI for this app's package, so the
     * system settings page for this app opens.
     */
    private static void showMessageOKCancel(final Activity activity,String message) {

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        Log.d(TAG, "getPackageName(): " + activity.getPackageName());

        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * Expects the arrays from the host's onRequestPermissionsResult. A null activity is ignored.
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, PermissionGrant permissionGrant) {
        if (activity == null) {
            return;
        }
        //请求权限时未授权，并且授权回调时勾选了不再询问

        if (permissions != null && permissions.length > 0) {
            // Only the first permission is examined. shouldShowRequestPermissionRationale returns
            // false both after "don't ask again" and when the permission is granted. In both cases
            // requestMultiResult decides, so an all-granted result still reaches the callback
            // there.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                //消息回调监听处理
                requestMultiResult(activity, requestCode, permissions, grantResults, permissionGrant);
                return;
            }
        }

        // The callback runs here only when exactly one result came back and it is granted. In any
        // other case only the denial event is recorded.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PointEvent.youngtunes_get_permission(2, 1, 1);
            permissionGrant.onPermissionGranted(requestCode);
        } else {
            PointEvent.youngtunes_get_permission(2, 2, 1);
        }
    }

    /**
     * Stores 2 under the "DOWN_IS_PERMISSION" key through SPUtil before opening the settings page.
     */
    private static void openSettingActivity(Activity activity, String message) {
        SPUtil.saveData(activity, "DOWN_IS_PERMISSION",2);

        showMessageOKCancel(activity,App.getInstance().getResources().getString(R.string.permission_error_desc2));

    }


    /**
     * 获取权限
     */
    public static boolean isPermission(Activity activity, int requestCode) {
        // Checks one permission by index without prompting. It returns false for a null activity,
        // an out-of-range code, or a check that throws; the thrown case also shows a toast.
        if (null == activity) {
            return false;
        }
        if (requestCode < 0 || requestCode >= requestPermissions.length) {
            Log.w(TAG, "requestPermission illegal requestCode:" + requestCode);
            return false;
        }

        String requestPermission = requestPermissions[requestCode];

        int checkSelfPermission;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                PermissionChecker.checkSelfPermission(activity, requestPermission);
            }
            checkSelfPermission = PermissionChecker.checkSelfPermission(activity, requestPermission);
        } catch (RuntimeException e) {
            Toast.makeText(activity, "please open this permission", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "RuntimeException:" + e.getMessage());
            return false;
        }

        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {

            return true;
        }
        return false;
    }


    /**
     * @param showRationale true 取需要显示权限说明的未授权权限，false 取其余未授权权限
     */
    public static ArrayList<String> getNoGrantedPermission(Activity activity, boolean showRationale) {
        // Scans all ten entries and skips those already granted. Calling it once with true and
        // once with false splits the denied permissions into two disjoint lists. It returns null
        // as soon as any check throws.
        ArrayList<String> permissions = new ArrayList<>();

        for (int i = 0; i < requestPermissions.length; i++) {
            String permission = requestPermissions[i];
            int checkSelfPermission;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    PermissionChecker.checkSelfPermission(activity, requestPermissions[i]);
                }
                checkSelfPermission = PermissionChecker.checkSelfPermission(activity, requestPermissions[i]);
            } catch (RuntimeException e) {
                Toast.makeText(activity, "please open this permission", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "RuntimeException:" + e.getMessage());
                return null;
            }
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    if (showRationale) {
                        permissions.add(permission);
                    }
                } else {
                    if (!showRationale) {
                        permissions.add(permission);
                    }
                }
            }
        }
        return permissions;
    }


    /**
     * Has no try/catch, so a RuntimeException from PermissionChecker reaches the caller.
     */
    public static boolean checkPermission(Context cxt, String named) {
        int per = PermissionChecker.checkSelfPermission(cxt, named);
        if (per == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else
            return false;
    }

    /**
     * Returns the names that are not granted, in input order and with duplicates kept. The list is
     * empty when all are granted.
     */
    public static List<String> checkMorePermissions(Context cxt, String[] named) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < named.length; i++) {
            if (!checkPermission(cxt, named[i])) {
                result.add(named[i]);
            }
        }
        return result;
    }
}
