/*
 * Shows a frameless, cancelable loading dialog with an optional tip line under the progress view.
 * Content is set and the tip view is looked up in the constructor, so setText can be called before
 * show. show refuses to display unless the context is an Activity that is not finishing.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.music.vozee.R;

public class ProgressDialogs extends Dialog {

    TextView tvTips;

    private Context  context;

    public ProgressDialogs(@NonNull Context context) {
        super(context, R.style.progress_dialog_no_frame);
        this.context = context;
        // A window feature must be requested before content is added, so this call comes before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);

        // Back press and a touch outside both dismiss the dialog.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.progress_dialog);
        tvTips = findViewById(R.id.tv_progress);
    }

    public void setText(String message) {
        // A null or empty message hides the tip view instead of leaving a blank line.
        if (!TextUtils.isEmpty(message) && tvTips != null) {
            tvTips.setText(message);
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
        }

    }

    public void setText(CharSequence message) {
        if (!TextUtils.isEmpty(message) && tvTips != null) {
            tvTips.setText(message);
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
        }

    }

    /**
     * Unlike the string overloads, this one only sets the text and leaves the visibility as it
     * was.
     */
    public void setText(@StringRes int resid) {
        if (tvTips!=null) {
            tvTips.setText(resid);
        }

    }

    @Override
    public void show() {
        // An Application context or any other non-Activity context silently shows nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
