package com.music.vozee.base;

import androidx.annotation.NonNull;

import com.music.vozee.util.PermissionSDUtils;
import com.shapps.mintubeapp.utils.RxBus;

/**
 * Base for the pages that show the device's music (storage, download search). Besides what
 * BaseActivity does, a storage permission granted from the page's own request announces
 * "REFRESH_SCAN" so that the page and the lists listening on the RxBus load again.
 */
public abstract class BaseMainActivity extends BaseActivity {

    private final PermissionSDUtils.PermissionGrant mStorageGrant = new PermissionSDUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // Request code 2 is the storage request the pages make.
            if (requestCode == 2) {
                RxBus.getInstance().post("REFRESH_SCAN");
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionSDUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mStorageGrant);
    }
}
