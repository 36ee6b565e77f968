/* Stand-in for the Share2 library (not served by any registry): written from this app's calls. */
package gdut.bsx.share2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Turns a file into a Uri other apps may read.
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * From Android 7 on, a content Uri from the app's FileProvider (authority
     * "&lt;package&gt;.fileprovider" or "&lt;package&gt;.fileProvider", whichever the manifest
     * declares); before that, or when neither is declared, a file Uri.
     *
     * @param shareContentType the MIME type of the file, or null; not needed to build the Uri
     */
    public static Uri getFileUri(Context context, String shareContentType, File file) {
        if (context == null || file == null) return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String[] authorities = {context.getPackageName() + ".fileprovider",
                    context.getPackageName() + ".fileProvider"};
            for (String authority : authorities) {
                if (isProviderDeclared(context, authority)) {
                    try {
                        return FileProvider.getUriForFile(context, authority, file);
                    } catch (IllegalArgumentException e) {
                        // The file is outside the provider's paths; try the next one.
                    }
                }
            }
        }
        return Uri.fromFile(file);
    }

    private static boolean isProviderDeclared(Context context, String authority) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) return false;
        ProviderInfo info = packageManager.resolveContentProvider(authority, 0);
        return info != null && context.getPackageName().equals(info.packageName);
    }
}
