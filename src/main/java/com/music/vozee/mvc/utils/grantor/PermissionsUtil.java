/*
 * Gets runtime permissions for a caller and tells its PermissionListener the result.
 * requestPermission settles at once when the permissions are already held or no request can be
 * shown; otherwise it adds a PermissionFragment, hands it the request through package-private
 * fields and commits it synchronously, so the fragment's onCreate starts the system request. The
 * fragment counts the results in onRequestPermissionsResult, shows the optional settings dialog
 * after a refusal, reports to the listener and then removes itself.
 */
package com.music.vozee.mvc.utils.grantor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a set of runtime permissions and reports the outcome to a PermissionListener.
 * The request runs through a view-less fragment added to the calling FragmentActivity, so the
 * caller needs no onRequestPermissionsResult of its own. A context that is not a
 * FragmentActivity cannot show the system dialog, and missing permissions are reported denied.
 */
public class PermissionsUtil {

    private static final String FRAGMENT_TAG = "PermissionsUtil.PermissionFragment";

    /**
     * Texts of the dialog shown after a refusal when showTip is true. Null fields use the
     * built-in English texts.
     */
    public static class TipInfo implements Serializable {
        public String title;
        public String content;
        public String cancel;
        public String ensure;

        public TipInfo(String title, String content, String cancel, String ensure) {
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.ensure = ensure;
        }
    }

    /**
     * An empty permission list holds trivially and returns true, because the loop never runs.
     */
    public static boolean hasPermission(@NonNull Context context, @NonNull String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * permissionGranted is called when all are held, at once if they already are;
     * permissionDenied otherwise. With showTip a refusal first shows a dialog that can open the
     * app's settings page.
     */
    public static void requestPermission(@NonNull Context context, @NonNull PermissionListener listener,
                                         @NonNull String[] permission, boolean showTip, @Nullable TipInfo tip) {
        // Because of hasPermission, an empty array is reported granted here without any request.
        if (hasPermission(context, permission)) {
            listener.permissionGranted(permission);
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            listener.permissionDenied(permission);
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        if (activity.isFinishing()) {
            listener.permissionDenied(permission);
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // A fragment commit after the state is saved would throw, so the request is reported
        // denied instead.
        if (manager.isStateSaved()) {
            listener.permissionDenied(permission);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        // The fields are set before the commit because commitNow runs onCreate, which reads them,
        // before requestPermission returns.
        fragment.listener = listener;
        fragment.permissions = permission;
        fragment.showTip = showTip;
        fragment.tip = tip;
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
    }

    /**
     * View-less fragment that owns one permission request.
     */
    public static class PermissionFragment extends Fragment {

        private static final int REQUEST_CODE = 64;

        /**
         * Set directly instead of through arguments, so they are not saved; a fragment the system
         * recreates has them null, which onCreate checks.
         */
        PermissionListener listener;
        String[] permissions;
        boolean showTip;
        TipInfo tip;

        public PermissionFragment() {
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null || permissions == null) {
                // Recreated by the system after the request owner went away.
                remove();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, perms, grantResults);
            // The request code filters out results meant for other requests; a null listener means
            // this is a recreated fragment with no owner.
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < perms.length; i++) {
                // A result missing for a permission counts as denied, and an empty result (an
                // interrupted request) skips the granted branch through the perms.length check.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(perms[i]);
                }
            }
            if (perms.length > 0 && denied.isEmpty()) {
                // Reports the array the caller asked for, not the array handed back by the system.
                listener.permissionGranted(permissions);
                remove();
            } else if (showTip && getActivity() != null && !getActivity().isFinishing()) {
                showTipDialog();
            } else {
                listener.permissionDenied(permissions);
                remove();
            }
        }

        private void showTipDialog() {
            TipInfo info = tip != null ? tip : new TipInfo(null, null, null, null);
            String title = TextUtils.isEmpty(info.title) ? "Permission required" : info.title;
            String content = TextUtils.isEmpty(info.content)
                    ? "This feature needs the requested permission. You can allow it in Settings." : info.content;
            String cancel = TextUtils.isEmpty(info.cancel) ? "Cancel" : info.cancel;
            String ensure = TextUtils.isEmpty(info.ensure) ? "Settings" : info.ensure;
            final PermissionListener callback = listener;
            final String[] asked = permissions;
            // setCancelable(false) leaves the two buttons as the only way to close the dialog, so
            // the listener gets its denial.
            new AlertDialog.Builder(requireActivity())
                    .setTitle(title)
                    .setMessage(content)
                    .setCancelable(false)
                    .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.permissionDenied(asked);
                            remove();
                        }
                    })
                    .setPositiveButton(ensure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Denial is reported right after the settings page opens; a change
                            // made there is not seen here, so the caller has to check again, for
                            // example with hasPermission.
                            openAppSettings();
                            callback.permissionDenied(asked);
                            remove();
                        }
                    })
                    .show();
        }

        private void openAppSettings() {
            Context context = getContext();
            if (context == null) {
                return;
            }
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                // Any failure to start the settings page, such as no activity to handle it, is
                // caught and printed.
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressWarnings("deprecation")
        private void remove() {
            FragmentManager manager = getFragmentManager();
            // When the state is already saved the fragment is left in place; if the system later
            // recreates it, its null fields make onCreate remove it.
            if (manager != null && !manager.isStateSaved()) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
