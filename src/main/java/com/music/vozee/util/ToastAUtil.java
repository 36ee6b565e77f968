package com.music.vozee.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts through one reused Toast, so quick repeats replace the text instead of queueing.
 * Safe to call from any thread; the toast is shown on the main thread.
 */
public class ToastAUtil {

    private static Toast sToast;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final Context context, final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(context, text);
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(context, text);
                }
            });
        }
    }

    private static void show(Context context, String text) {
        if (sToast == null) {
            sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(text);
            sToast.setDuration(Toast.LENGTH_SHORT);
        }
        sToast.show();
    }
}
