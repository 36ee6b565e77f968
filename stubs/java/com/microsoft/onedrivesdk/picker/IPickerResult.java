/* Stand-in for the OneDrive picker SDK (not served by any registry): written from this app's calls. */
package com.microsoft.onedrivesdk.picker;

import android.net.Uri;

/**
 * The file the user picked.
 */
public interface IPickerResult {

    Uri getLink();

    String getName();

    /**
     * Bytes, or -1 when unknown.
     */
    long getSize();

    LinkType getLinkType();
}
