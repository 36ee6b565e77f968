/*
 * Callbacks for a permission flow: check a set of permissions, report which were granted and which
 * denied, find those needing a rationale, show a rationale dialog and take in the system's result
 * arrays.
 */
package com.music.vozee.util;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.util.List;

public interface IPermissions {

     void checkRequiredPermission(String... permissions);

     void onRequestPermissionGranted(List<String> grantedList);

     void onRequestPermissionDenied(List<String> deniedList);

     List<String> mshouldShowRequestPermissionRationale(List<String> grantedList);

     AlertDialog onShowRationaleDialog(List<String> permissions);

     void onMRequestPermissionsResult(final int requestCode,
                                    @NonNull final String[] permissions,
                                    @NonNull final int[] grantResults);

}
