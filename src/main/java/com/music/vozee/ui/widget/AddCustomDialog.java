package com.music.vozee.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.music.vozee.R;

/**
 * "Create playlist" dialog: a name field with confirm and cancel. The caller reads the name from
 * getEditText() in its confirm listener and dismisses the dialog itself; without a listener a
 * button just closes the dialog.
 */
public class AddCustomDialog extends android.app.Dialog {

    private final Context mContext;
    private EditText mEditText;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;

    public AddCustomDialog(@NonNull Context context) {
        super(context, R.style.NoBackGroundDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_rename);
        setCanceledOnTouchOutside(true);

        TextView title = findViewById(R.id.tv_title);
        if (title != null) {
            title.setText(R.string.create_playlist);
        }
        mEditText = findViewById(R.id.edit_text);
        View positive = findViewById(R.id.cv_positive);
        if (positive == null) {
            positive = findViewById(R.id.tv_positive);
        }
        View negative = findViewById(R.id.tv_negative);

        if (positive != null) {
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPositiveListener != null) {
                        mPositiveListener.onClick(v);
                    } else {
                        dismiss();
                    }
                }
            });
        }
        if (negative != null) {
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNegativeListener != null) {
                        mNegativeListener.onClick(v);
                    } else {
                        dismiss();
                    }
                }
            });
        }
        if (mEditText != null) {
            mEditText.requestFocus();
        }
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * The name field. Valid once the dialog has been shown.
     */
    public View getEditText() {
        if (mEditText == null) {
            // Builds the content when asked before show().
            create();
        }
        return mEditText;
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        mPositiveListener = listener;
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        mNegativeListener = listener;
    }

    @Override
    public void show() {
        // A dialog on a finishing activity would leak its window.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        super.show();
    }
}
