package com.music.vozee.ui.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.music.vozee.R;

/**
 * Frameless "loading" dialog shown while a share link or an invite text is fetched. It cannot be
 * dismissed by touching outside, only by back or by the caller.
 */
public class LoadingDialog extends Dialog {

    private final Context context;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.progress_dialog_no_frame);
        this.context = context;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.progress_dialog);
        TextView tips = findViewById(R.id.tv_progress);
        if (tips != null) {
            tips.setText(R.string.text_loading);
            tips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        // A dialog needs a live activity window; other contexts are ignored.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }
}
