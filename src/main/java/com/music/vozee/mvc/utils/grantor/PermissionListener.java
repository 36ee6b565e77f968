/*
 * Callback contract reporting which requested permissions were granted and which were denied.
 */
package com.music.vozee.mvc.utils.grantor;

import androidx.annotation.NonNull;

public interface PermissionListener {
    //定义接口，权限通过和不通过的回调

    void permissionGranted(@NonNull String[] permission);

    void permissionDenied(@NonNull String[] permission);

}
