/* Stand-in for the Share2 library (not served by any registry): written from this app's calls. */
package gdut.bsx.share2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Shares a file through the system's ACTION_SEND chooser.
 */
public class Share2 {
    private static final String TAG = "Share2";

    private final Activity activity;
    private final String contentType;
    private final String title;
    private final Uri shareFileUri;

    private Share2(Builder builder) {
        activity = builder.activity;
        contentType = builder.contentType;
        title = builder.title;
        shareFileUri = builder.shareFileUri;
    }

    /**
     * Opens the chooser. Nothing happens without a file; a device with no app that can receive
     * the file only logs.
     */
    public void shareBySystem() {
        Intent shareIntent = createShareIntent();
        if (shareIntent == null) {
            Log.e(TAG, "shareBySystem: no file to share");
            return;
        }
        try {
            activity.startActivity(Intent.createChooser(shareIntent, title));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "shareBySystem: no app can receive the file", e);
        }
    }

    /**
     * The ACTION_SEND intent carrying the file with read permission, or null without a file.
     */
    public Intent createShareIntent() {
        if (shareFileUri == null) return null;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType(TextUtils.isEmpty(contentType) ? "*/*" : contentType);
        return intent;
    }

    public static class Builder {
        private final Activity activity;
        private String contentType = "*/*";
        private String title;
        private Uri shareFileUri;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Share2 build() {
            if (activity == null) throw new IllegalArgumentException("activity is null");
            return new Share2(this);
        }
    }
}
