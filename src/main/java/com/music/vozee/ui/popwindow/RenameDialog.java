/*
 * Modal dialog for entering a name, prefilled with oldName and titled with title. It cannot be
 * closed with back or an outside touch, so it ends through one of its two buttons or the keyboard
 * Done action. Cancel reports the current text through onCancel; confirm and Done report it
 * through onCreated, and each then dismisses. Done rejects empty text with a toast and keeps the
 * dialog open, while the confirm button passes the text as it stands.
 */
package com.music.vozee.ui.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.music.vozee.R;

public class RenameDialog extends Dialog {

    /**
     * Share of the display width; for example, a 1080 px display gives a 918 px dialog.
     */
    private static final float DIALOG_WIDTH_PROPORTION = 0.85f;

    EditText editTextName;
    private Context context;
    private String title;
    private String oldName;
    private Callback callback;


    public RenameDialog(Context context, String title, String oldName) {
        super(context);
        this.context = context;
        this.oldName = oldName;
        this.title = title;
        initDialog();
    }

    private void initDialog() {
        // Back and outside touches are disabled, so the buttons and Done are the only exits.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_create_or_edit_play_list, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        initViews(view);
    }

    private void initViews(View view) {
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        // String concatenation turns a null title into the text "null"; the same holds for oldName
        // below.
        tv_title.setText(""+title);

        TextView tv_negative = (TextView) view.findViewById(R.id.tv_negative);
        tv_negative.setText(R.string.cancel);
        tv_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The callback is optional; without one, the buttons just dismiss.
                    callback.onCancel(""+editTextName.getText().toString());
                }
                dismiss();
            }
        });

        TextView tv_positive = (TextView) view.findViewById(R.id.tv_positive);
        tv_positive.setText(R.string.confirm);
        tv_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCreated(""+editTextName.getText().toString());
                }
                dismiss();
            }
        });

        editTextName = (EditText) view.findViewById(R.id.edit_text);
        editTextName.setText(""+oldName);
        editTextName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Only Done is handled; empty text shows a toast and keeps the dialog open for
                    // more input.
                    if (editTextName.length() > 0) {
                        if (callback != null) {
                            callback.onCreated(""+editTextName.getText().toString());
                        }
                        dismiss();
                    } else {
                        Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                    }
                    // Returning true marks Done as handled in both branches; other actions return
                    // false and keep their default behaviour.
                    return true;
                }
                return false;
            }
        });
        editTextName.requestFocus();
        // Puts the cursor after the prefilled name so typing appends to it.
        editTextName.setSelection(editTextName.length());
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        // Width is worked out on each show from the current display size, and the height wraps its
        // content.
        int targetWith = (int) (size.x * DIALOG_WIDTH_PROPORTION);
        window.setLayout(targetWith, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Both methods receive the field's text at the moment of the tap.
     */
    public interface Callback{
        void onCreated(String name);
        void onCancel(String name);
    }
}
