/* Stand-in for the Dropbox Chooser SDK (not served by any registry): written from this app's calls.
 * No Dropbox service is reached: launching opens the system's file picker (ACTION_GET_CONTENT)
 * and the result is read from the Intent that comes back. */
package com.dropbox.chooser.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Lets the user pick one file and returns a link to it through onActivityResult.
 */
public class DbxChooser {
    /**
     * Intent extras a result may carry; missing ones are taken from the returned Uri.
     */
    public static final String EXTRA_LINK = "com.dropbox.chooser.android.EXTRA_LINK";
    public static final String EXTRA_NAME = "com.dropbox.chooser.android.EXTRA_NAME";
    public static final String EXTRA_SIZE = "com.dropbox.chooser.android.EXTRA_SIZE";
    public static final String EXTRA_RESULT_TYPE = "com.dropbox.chooser.android.EXTRA_RESULT_TYPE";

    private final String appKey;
    private ResultType resultType = ResultType.FILE_CONTENT;

    public DbxChooser(String appKey) {
        if (appKey == null || appKey.isEmpty()) throw new IllegalArgumentException("appKey is empty");
        this.appKey = appKey;
    }

    public DbxChooser forResultType(ResultType resultType) {
        if (resultType == null) throw new IllegalArgumentException("resultType is null");
        this.resultType = resultType;
        return this;
    }

    /**
     * Starts the picker for a result with the given request code.
     *
     * @throws ActivityNotFoundException when the device has no file picker
     */
    public void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(EXTRA_RESULT_TYPE, resultType.name());
        activity.startActivityForResult(intent, requestCode);
    }

    public enum ResultType {
        PREVIEW_LINK,
        DIRECT_LINK,
        FILE_CONTENT
    }

    /**
     * One picked file, read from the result Intent.
     */
    public static class Result {
        private final Uri link;
        private final String name;
        private final long size;

        public Result(Intent intent) {
            Uri uri = null;
            String fileName = null;
            long fileSize = -1;
            if (intent != null) {
                String linkExtra = intent.getStringExtra(EXTRA_LINK);
                uri = linkExtra != null ? Uri.parse(linkExtra) : intent.getData();
                fileName = intent.getStringExtra(EXTRA_NAME);
                fileSize = intent.getLongExtra(EXTRA_SIZE, -1);
            }
            link = uri;
            name = fileName != null ? fileName : nameOf(uri);
            size = fileSize;
        }

        /**
         * Null when the Intent carried no file.
         */
        public Uri getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        /**
         * Bytes, or -1 when unknown.
         */
        public long getSize() {
            return size;
        }

        private static String nameOf(Uri uri) {
            if (uri == null) return null;
            String last = uri.getLastPathSegment();
            return last != null ? last : uri.toString();
        }
    }
}
