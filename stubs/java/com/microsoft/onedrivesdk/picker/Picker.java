/* Stand-in for the OneDrive picker SDK (not served by any registry): written from this app's calls.
 * No OneDrive service is reached: picking opens the system's file picker (ACTION_GET_CONTENT) and
 * the result is read from the Intent that comes back. */
package com.microsoft.onedrivesdk.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The picker for one app id.
 */
public class Picker implements IPicker {
    /**
     * Request code the picker starts its activity with (fits the 16 bits FragmentActivity allows).
     */
    public static final int PICK_REQUEST_CODE = 0xFEED;

    /**
     * Intent extras a result may carry; missing ones are taken from the returned Uri.
     */
    public static final String EXTRA_LINK = "com.microsoft.onedrivesdk.picker.EXTRA_LINK";
    public static final String EXTRA_NAME = "com.microsoft.onedrivesdk.picker.EXTRA_NAME";
    public static final String EXTRA_SIZE = "com.microsoft.onedrivesdk.picker.EXTRA_SIZE";
    public static final String EXTRA_LINK_TYPE = "com.microsoft.onedrivesdk.picker.EXTRA_LINK_TYPE";

    private final String appId;
    private LinkType linkType = LinkType.DownloadLink;

    private Picker(String appId) {
        this.appId = appId;
    }

    public static IPicker createPicker(String appId) {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("appId is empty");
        return new Picker(appId);
    }

    @Override
    public void startPicking(Activity activity, LinkType linkType) {
        this.linkType = linkType != null ? linkType : LinkType.DownloadLink;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(EXTRA_LINK_TYPE, this.linkType.name());
        activity.startActivityForResult(intent, PICK_REQUEST_CODE);
    }

    @Override
    public IPickerResult getPickerResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        String linkExtra = data.getStringExtra(EXTRA_LINK);
        final Uri link = linkExtra != null ? Uri.parse(linkExtra) : data.getData();
        if (link == null) return null;
        String nameExtra = data.getStringExtra(EXTRA_NAME);
        final String name = nameExtra != null ? nameExtra
                : link.getLastPathSegment() != null ? link.getLastPathSegment() : link.toString();
        final long size = data.getLongExtra(EXTRA_SIZE, -1);
        final LinkType type = linkType;
        return new IPickerResult() {
            @Override
            public Uri getLink() {
                return link;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public long getSize() {
                return size;
            }

            @Override
            public LinkType getLinkType() {
                return type;
            }

            @Override
            public String toString() {
                return name + " " + link;
            }
        };
    }
}
