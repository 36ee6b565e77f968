/*
 * Shows the same bottom sheet of share targets as ShareDialog, using the same layout, for a
 * podcast id. The shared text is always shareUrl followed by ytbId, read at click time. shareUrl
 * starts at a fixed podcast prefix and onCreate makes no server request, so the text is ready as
 * soon as the dialog shows. Each target view gets a click handler that passes only the first click
 * in 3 seconds, does that target's work and dismisses the dialog. Unlike ShareDialog, no analytics
 * events are logged and the id is not checked, so a null id is appended as the text null.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.jakewharton.rxbinding2.view.RxView;
import com.music.vozee.R;
import com.music.vozee.data.bean.ShareDescBean;
import com.music.vozee.data.newnet.ApiCallback2;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LogUtils;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UiUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SharePodcastDialog extends BaseDialog {


    @BindView(R.id.ll_facebook)
    View ll_facebook;

    @BindView(R.id.ll_instagram)
    View ll_instagram;

    @BindView(R.id.ll_messenger)
    View ll_messenger;

    @BindView(R.id.ll_email)
    View ll_email;

    @BindView(R.id.ll_message)
    View ll_message;

    @BindView(R.id.ll_twitter)
    View ll_twitter;

    @BindView(R.id.ll_copylink)
    View ll_copylink;

    @BindView(R.id.ll_more)
    View ll_more;

    private CallbackManager callbackManager;


    private String ytbId;
    /**
     * Fixed prefix for every shared podcast text. For example, an id "ep42" is shared as this
     * prefix with ep42 appended.
     */
    String shareUrl ="http://www.podcast.example/";
    String shareDesc = "";


    /**
     * Stores the id as given. There is no source argument, and this dialog records no events.
     */
    public SharePodcastDialog(Context context, CallbackManager callbackManager, String id) {
        super(context, R.style.NoBackGroundDialog);
        this.callbackManager = callbackManager;
        this.ytbId = id;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_share_player;
    }

    @Override
    public void setViewText() {

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each handler is throttled with throttleFirst over 3 seconds and registered through
        // addDisposable, as in ShareDialog.
        addDisposable(RxView.clicks(ll_facebook).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Facebook sharing needs an Activity. With another context the dialog just closes
                // without sharing.
                if (context instanceof Activity) {
                    ShareUtils.shareToFacebookUrl((Activity) context, callbackManager, shareUrl + ytbId, new ShareUtils.IShareBackListener() {
                        @Override
                        public void onShareBackSuccess(boolean flag) {
                            // Only the success case has an effect, a toast; a false flag is
                            // ignored.
                            if(flag){
                                ToastAUtil.showToast(context, UiUtils.getString(R.string.share_facebook_success) );
                            }
                        }
                    });
                }
                dismiss();
            }
        }));



        addDisposable(RxView.clicks(ll_instagram).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                // The link is copied to the clipboard before ShareIniDialog opens Instagram, since
                // that dialog shares an image, not the link.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(shareUrl + ytbId);
                ShareIniDialog dialog = new ShareIniDialog(context);
                if(!dialog.isShowing()) dialog.show();
                dismiss();
            }
        }));

        addDisposable(RxView.clicks(ll_messenger).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Messenger also needs an Activity and is skipped without notice otherwise.
                if(context instanceof Activity) {
                    ShareUtils.shareToMessenger((Activity) context, shareUrl + ytbId);
                }
                dismiss();
            }
        }));


        addDisposable(RxView.clicks(ll_email).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ShareUtils.shareToEmailPlayerDesc(context, shareUrl + ytbId, "");
                dismiss();
            }
        }));

        addDisposable(RxView.clicks(ll_message).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ShareUtils.playerShareToSms2(context, shareUrl + ytbId);
                dismiss();
            }
        }));

        addDisposable(RxView.clicks(ll_twitter).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ShareUtils.shareToTwitter(context, shareUrl + ytbId);
                dismiss();
            }
        }));



        addDisposable(RxView.clicks(ll_copylink).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Copy link writes the same concatenated text to the clipboard and confirms with a
                // toast.
                String url = shareUrl + ytbId;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(url);
                ToastAUtil.showToast(context, UiUtils.getString(R.string.share_copy_success));
                dismiss();
            }
        }));



        addDisposable(RxView.clicks(ll_more).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                // The catch-all target sends the text as plain text through the system chooser.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareUrl + ytbId);
                context.startActivity(Intent.createChooser(shareIntent, UiUtils.getString(R.string.share_shared)));

                dismiss();
            }
        }));



    }




    @Override
    public void show() {
        // The context must be an Activity because it is cast here. Nothing is shown when that
        // activity is finishing.
        if(((Activity)context).isFinishing()) return;
        super.show();

        // Window settings follow super.show(): full screen width, bottom gravity and the shared
        // animation style, matching ShareDialog.
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(lp);

        window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
    }


    private void loadShareInterfaces() {
        addSubscription(RequestSources.getShareInterface("song", SharedPreferencesUtil.getString(context, "DOWNLOAD_Resolution", "")), new ApiCallback2<ShareDescBean>() {
            @Override
            public void onSuccess(ShareDescBean model) {
                if (model != null && model.getData() != null && model.getStatus().equals("200")) {
                    ShareDescBean.DataBean bean = model.getData();
                    if (bean != null) {
                        if (!TextUtils.isEmpty(bean.getLink())) {
                            shareUrl = bean.getLink();
                            LogUtils.d("---------shareurl" + shareUrl);
                        }
                        if (!TextUtils.isEmpty(bean.getText())) {
                            shareDesc = bean.getText();
                            LogUtils.d("---------shareDesc" + shareDesc);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

}
