/*
 * Shows a dialog with a privacy notice whose text links to the agreement and service pages, and
 * reports the user's choice. The text is built from five string resources, two of them clickable
 * spans that open a web view activity with a URL read from resources. The dialog can only be left
 * through its two buttons: touches outside are ignored and onKey consumes every key. Each button
 * first calls the matching OnCallBack method, when one is set, and then dismisses.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.mvc.activity.SimpleWebViewActivity;
import com.music.vozee.util.DevicesUtils;

public class PrivacyPolicyDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    private Activity activity;
    /**
     * Bound to the tv_title view, which holds the whole notice text and its links.
     */
    @BindView(R.id.tv_title)
    TextView tvDesc;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    private OnCallBack onCallBack;

    /**
     * onCallBack may be null; both button handlers check it before calling it.
     */
    public PrivacyPolicyDialog(Context context, OnCallBack onCallBack) {
        super(context, R.style.NoBackGroundDialog);
        this.onCallBack = onCallBack;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With this and the key listener, dismissing is only possible through onClose or
        // onSubmitClick.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        setShowPolicyServiceUI();
    }

    @Override
    public void setViewText() {

    }

    @Override
    public void show() {
        // Needs context to be an Activity; when it is finishing, nothing is shown.
        if (((Activity)context).isFinishing()) {
            return;
        }

        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Integer division comes first: a 1080-pixel screen gives 1080 / 5 * 4 = 864 pixels.
        lp.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_privacy_policy;
    }

    @OnClick(R.id.btn_close)
    public void onClose() {
        if (onCallBack != null) {
            onCallBack.onCancel();
        }
        dismiss();
    }

    @OnClick(R.id.rl_submit)
    public void onSubmitClick() {
        if (onCallBack != null) {
            onCallBack.onSure();
        }
        dismiss();
    }


    private void setShowPolicyServiceUI() {
        String policy1 =
                App.getContext().getResources().getString(R.string.Introduce_policy_1);
        String policy2 =
                App.getContext().getResources().getString(R.string.Introduce_policy_2);
        String policy3 =
                App.getContext().getResources().getString(R.string.Introduce_policy_3);
        String policy4 =
                App.getContext().getResources().getString(R.string.Introduce_policy_4);
        String policy5 =
                App.getContext().getResources().getString(R.string.Introduce_policy_5);

        // The plain lead text goes first, and each span is then appended with spaces around it.
        tvDesc.setText(policy1 + " ");

        SpannableString spaP = new SpannableString(policy2);
        spaP.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, SimpleWebViewActivity.class);
                // The string resource under BUNDLE_URL gives the web view the page to load.
                intent.putExtra("BUNDLE_URL", context.getResources().getString(R.string.Agreement));
                context.startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colors the link text only; the base call keeps the default underline.
                ds.setColor(App.getContext().getResources().getColor(R.color.color_blue_1));
            }
        }, 0, spaP.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.append(spaP);

        tvDesc.append(" " + policy3 + " ");
        SpannableString spa = new SpannableString(policy4);
        spa.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, SimpleWebViewActivity.class);
                intent.putExtra("BUNDLE_URL", context.getResources().getString(R.string.Service));
                context.startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getContext().getResources().getColor(R.color.color_blue_1));
            }
        }, 0, spa.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.append(spa);

        // policy5 is added only when the values_type resource equals "values-ko-rKR", ignoring
        // case.
        if ("values-ko-rKR".equalsIgnoreCase(App.getContext().getResources().getString(R.string.values_type))) {
            tvDesc.append(" " + policy5);
        }
        // Without a link movement method the ClickableSpans would draw but not react to taps.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * onCancel runs for the close button and onSure for submit, in both cases before dismiss.
     */
    public interface OnCallBack {
        void onCancel();

        void onSure();
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes every key, back included, so the dialog stays open until a
        // button is tapped.
        return true;
    }
}
