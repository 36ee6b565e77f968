/* Stand-in for the OneDrive picker SDK (not served by any registry): written from this app's calls. */
package com.microsoft.onedrivesdk.picker;

import android.app.Activity;
import android.content.Intent;

/**
 * Lets the user pick one file; the answer comes back through onActivityResult.
 */
public interface IPicker {

    void startPicking(Activity activity, LinkType linkType);

    /**
     * The picked file when the result belongs to this picker and the user picked one, else null.
     */
    IPickerResult getPickerResult(int requestCode, int resultCode, Intent data);
}
