/*
 * Text-entry dialog, such as for renaming. It shows a title from resId and an edit box prefilled
 * with oldtxt, with the cursor at its end. Confirm passes the trimmed text to the listener only if
 * it is non-empty, then dismisses. Cancel reports the text and always dismisses.
 */
package com.music.vozee.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UiUtils;

/**
 * 带输入框的弹窗
 */
public class DialogWithEdit extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Shown as the title in onCreate; it must be a valid string resource.
     */
    @StringRes
    int resId;
    @BindView(R.id.edit_text)
    EditText edtText;
    @BindView(R.id.tv_positive)
    TextView tvPositive;
    /**
     * Confirm closes the dialog only when this is set. With null, confirm does nothing and the
     * dialog stays open.
     */
    private IDialogListener listener;
    private String oldtxt;

    public DialogWithEdit(Context context, @StringRes int resId, String oldtxt, IDialogListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.oldtxt = oldtxt;
        this.resId = resId;
        this.listener = listener;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_rename;
    }

    @Override
    public void setViewText() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText(resId);
        edtText.setText(oldtxt);
        edtText.requestFocus();
        // Puts the cursor after the prefilled text; for "Song" the selection goes to 4.
        edtText.setSelection(edtText.length());

    }

    @OnClick({R.id.cv_positive, R.id.tv_negative})
    public void onRenameClick(View view) {
        // Trimmed before both branches: "  Mix  " becomes "Mix", and an all-space entry becomes
        // empty and gets the toast.
        String newName = edtText.getText().toString().trim();
        switch (view.getId()) {
            case R.id.cv_positive:
                if (TextUtils.isEmpty(newName)) {
                    ToastAUtil.showToast(context, UiUtils.getString(R.string.text_cannot_null));
                } else {
                    if (listener != null) {
                        listener.onPositiveListener(newName);
                        this.dismiss();
                    }
                }
                break;
            case R.id.tv_negative:
                // Cancel gets the current trimmed text too, and the dialog closes whether or not a
                // listener is set.
                if (listener != null) {
                    listener.onNegativeListener(newName);
                }
                this.dismiss();
                break;
        }

    }

    public interface IDialogListener {
        void onPositiveListener(String name);

        void onNegativeListener(String name);
    }
}
