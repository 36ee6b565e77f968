/*
 * Shows a non-cancelable, centered tip dialog whose message joins a string resource with a
 * caller-supplied name, closed only by its confirm button. The layout is inflated and wired in the
 * constructor, so setTitleTip can be called at any time after construction, before or after show.
 * The sentence ending depends on the values_type resource.
 */
package com.music.vozee.mvc.viewdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.util.DevicesUtils;

public class LoginTip3Dialog extends Dialog implements View.OnClickListener {

    private Context context;

    private TextView tv_tip, tv_sure;

    public LoginTip3Dialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        setAttrs();
    }

    private void setAttrs() {
        // Back presses and outside touches are both ignored, so tv_sure is the only way to close
        // the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_login_tip3, null, false);
        // The no-title feature must be requested before setContentView adds content to the window,
        // or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        initViews(contentView);
    }

    private void initViews(View view) {
        tv_tip = view.findViewById(R.id.tv_tip);
        tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
    }

    public void setTitleTip(String name) {
        // An empty or null name leaves the existing text untouched.
        if (!TextUtils.isEmpty(name) && tv_tip != null) {
            String tipText = App.getContext().getResources().getString(R.string.tip_info_6);
            // For the Korean values set the sentence ends with a period; for other values sets it
            // ends with the tip_info_6_1 suffix, giving "tip name suffix".
            if ("values-ko-rKR".equalsIgnoreCase(App.getContext().getResources().getString(R.string.values_type))) {
                tv_tip.setText(tipText + " " + name + ".");
            } else {
                String suffix = App.getContext().getResources().getString(R.string.tip_info_6_1);
                tv_tip.setText(tipText + " " + name + " " + suffix);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sure) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Division happens before multiplication, so a 1080 px screen gives 270 * 3 = 810 px, and
        // 1081 px also gives 810.
        lp.width = DevicesUtils.getScreenWidth(context) / 4 * 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

}
