/*
 * Shows a centered promotional dialog built from a SelfGuideBean.DataBean, with banner, icon,
 * title and two buttons all filled from the bean. Tapping the banner, icon, title or right button
 * opens that element's URL in whichever app handles ACTION_VIEW. Every tap, including the left
 * button, ends by closing the dialog.
 */
package com.music.vozee.ui.popwindow;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.bean.SelfGuideBean;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;

public class DownMyApp extends Dialog implements View.OnClickListener {
    private SelfGuideBean.DataBean bean;
    private Context context;
    ImageView mIvIcon ,mIvCover;
    TextView mTvTitle ,mTvLeft ,mTvRight;
    private View view;

    public DownMyApp(Context context, SelfGuideBean.DataBean bean) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.bean = bean;
            // The bean must be non-null, because setAttrs reads it straight away through
            // initTvAndImg.
            setAttrs();

    }

    private void setAttrs() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        view = LayoutInflater.from(context).inflate(R.layout.layout_down_myapp, null, false);
        // The title feature is removed before setContentView, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        initViews(view);
    }

    private void initViews(View dialogView) {
        mIvIcon  = (ImageView) dialogView.findViewById(R.id.iv_icon);
        mTvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        mIvCover = (ImageView) dialogView.findViewById(R.id.iv_bcover);
        mTvLeft = (TextView) dialogView.findViewById(R.id.tv_left);
        mTvRight = (TextView) dialogView.findViewById(R.id.tv_right);

        mIvIcon.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mIvCover.setOnClickListener(this);
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        initTvAndImg();
    }

    private void initTvAndImg() {
        // 设置图片 文本
        GlideUtil.setImage(context, mIvCover, bean.getG_banner() + "");
        GlideUtil.setImage(context, mIvIcon, bean.getG_icon() + "");
        mTvTitle.setText(bean.getG_title() + "");
        mTvLeft.setText(bean.getG_button_left() + "");
        mTvRight.setText(bean.getG_button_right() + "");


    }

    public void show() {
        super.show();
        Window dialogWindow = getWindow();

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The fixed window size is given in dp and converted to pixels for this device.
        int screenWidth = (int) DevicesUtils.dipToPx(context, 266.0F);
        int screenheight = (int) DevicesUtils.dipToPx(context, 298.0F);
        p.width = screenWidth;
        p.height = screenheight;
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bcover:
                goWebView(bean.getG_banner_url());
                break;
            case R.id.iv_icon:
                goWebView(bean.getG_icon_url());
                break;
            case R.id.tv_left:
                // The left button has no URL and only closes the dialog.
                dismiss();
                break;

            case R.id.tv_right:
                goWebView(bean.getG_button_right_url());
                break;
            case R.id.tv_title:
                goWebView(bean.getG_title_url());
                break;
            default:
                break;
        }
        // Runs after every case, so the dialog closes even when no URL was opened.
        dismiss();
    }

    private void goWebView(String url) {
        // An empty or null URL does nothing. If no app can handle the link, the exception is
        // logged and the tap still closes the dialog.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(it);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

    }
}
