/* Stand-in for the OneDrive picker SDK (not served by any registry): written from this app's calls. */
package com.microsoft.onedrivesdk.picker;

/**
 * Kind of link the picker returns for the chosen file.
 */
public enum LinkType {
    /**
     * A link that downloads the file's bytes.
     */
    DownloadLink,
    /**
     * A link to a page showing the file.
     */
    WebViewLink
}
