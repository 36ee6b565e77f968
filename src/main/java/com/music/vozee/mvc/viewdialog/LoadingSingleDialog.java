/*
 * Frameless loading dialog whose spinner is the frame animation in an image background. The
 * animation starts on show and stops on dismiss, so it only runs while the dialog is up.
 */
package com.music.vozee.mvc.viewdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.music.vozee.R;

public class LoadingSingleDialog extends Dialog {
    private AnimationDrawable anim;
    public LoadingSingleDialog(Context context){
        super(context, R.style.progress_dialog_no_frame);
        init();
    }

    private void init() {
        setContentView(View.inflate(getContext(), R.layout.loading_dialog, null));
        ImageView ivBar = findViewById(R.id.iv_route);
        // The cast assumes the iv_route background in loading_dialog is an AnimationDrawable. Any
        // other drawable throws ClassCastException during construction.
        anim = (AnimationDrawable) (ivBar.getBackground());
    }

    @Override
    public void show() {
        anim.start();
        super.show();
    }

    @SuppressLint("NewApi")
    @Override
    public void dismiss() {
        anim.stop();
        super.dismiss();
    }
}
