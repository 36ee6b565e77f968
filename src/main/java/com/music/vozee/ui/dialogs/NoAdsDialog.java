/*
 * Offers ad removal in a centered dialog whose button look depends on whether AdRewardedVideoTool
 * reports a rewarded video ad as ready. onCreate colors the button and picks its label from that
 * state once. A click rechecks the state, calls onRemoveAds whenever a callback is set, and
 * dismisses only when an ad is ready. Keys and outside taps are ignored, and the close text
 * dismisses without any callback.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.mvc.apptools.admopub.AdRewardedVideoTool;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.UiUtils;

public class NoAdsDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    @BindView(R.id.tv_title)
    TextView tvDesc;
    @BindView(R.id.rl_remove_ads)
    CardView rl_remove_ads;
    @BindView(R.id.tv_remove_ads)
    TextView tv_remove_ads;
    private OnCallBack onCallBack;
    private String desc;

    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }


    /**
     * onCallBack may be null, and every use of it checks for that.
     */
    public NoAdsDialog(Context context, OnCallBack onCallBack) {
        super(context, R.style.NoBackGroundDialog);
        this.desc = desc;
        this.onCallBack = onCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        // The ad state is read only here, so the color and label stay as they are if an ad loads
        // while the dialog is open.
        if (AdRewardedVideoTool.getInstance().isHaveAd()) {
            rl_remove_ads.setCardBackgroundColor(getContext().getResources().getColor(R.color.color_009933));
            tv_remove_ads.setText(UiUtils.getString(R.string.remove_ads));
        } else {
            rl_remove_ads.setCardBackgroundColor(getContext().getResources().getColor(R.color.gray));
            tv_remove_ads.setText(UiUtils.getString(R.string.loadings));
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_no_ads_dialog;
    }

    @Override
    public void setViewText() {

    }

    @Override
    public void show() {
        // context must be an Activity, or the cast throws. Nothing is shown for a finishing
        // activity.
        if (((Activity) context).isFinishing())
            return;
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Four fifths of the screen width, divided first: a 720 px screen gives 720 / 5 * 4 = 576.
        lp.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.rl_remove_ads)
    public void onSubmitClick() {
        // The ad state is rechecked at click time rather than taken from onCreate. With an ad
        // ready, the dialog closes after the callback. Without one, it stays open after calling
        // the callback.
        if (AdRewardedVideoTool.getInstance().isHaveAd()) {
            if (null != onCallBack) onCallBack.onRemoveAds();
            dismiss();
        } else {
            if (null != onCallBack) onCallBack.onRemoveAds();
        }

    }

    /**
     * Only dismisses. OnCallBack.onClose is not called here.
     */
    @OnClick(R.id.tv_close)
    public void onClose() {
        dismiss();
    }


    // Consumes every key event, so the dialog can't be dismissed with keys.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    public interface OnCallBack {
        void onRemoveAds();

        void onClose();
    }
}
