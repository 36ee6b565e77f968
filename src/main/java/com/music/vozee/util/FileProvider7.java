package com.music.vozee.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Uri for sharing a file with other apps: a content:// Uri from the app's FileProvider on
 * Android 7 and later, a file:// Uri before that.
 */
public class FileProvider7 {

    /**
     * Authority suffix of the FileProvider this class expects in the manifest.
     */
    public static final String AUTHORITY_SUFFIX = ".fileprovider";

    public static String getAuthority(Context context) {
        return context.getPackageName() + AUTHORITY_SUFFIX;
    }

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, getAuthority(context), file);
        }
        return Uri.fromFile(file);
    }
}
