/*
 * Shows a bottom sheet of share targets for one player item and sends the same text, shareUrl
 * followed by ytbId, to whichever target is tapped. The constructor logs a show event. onCreate
 * then either asks the server for the link prefix or sets a fallback link with an empty id, and
 * wires each target view to a throttled click handler. Each handler does its target's work, logs a
 * click event with the stored source, and dismisses the dialog; the Facebook handler logs only
 * once its share callback reports back. The server reply arrives asynchronously and writes
 * shareUrl, which the handlers read at click time, so each share uses whatever the fields hold at
 * that moment.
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
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UiUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * player分享
 */
public class ShareDialog extends BaseDialog {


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

    /**
     * Passed through unchanged to ShareUtils.shareToFacebookUrl; this class does not call it
     * itself.
     */
    private CallbackManager callbackManager;


    private String ytbId;
    /**
     * Passed unchanged to every PointEvent call, both the show event in the constructor and each
     * click event.
     */
    private final int source;
    /**
     * Prefix of every shared text. It stays empty until the server reply or the fallback sets it,
     * so a click before then shares the id alone.
     */
    String shareUrl = "";
    String shareDesc = "";


    public ShareDialog(Context context, CallbackManager callbackManager, String id, int source) {
        super(context, R.style.NoBackGroundDialog);
        this.callbackManager = callbackManager;
        this.ytbId = id;
        this.source = source;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Logged at construction, so the show event is recorded even when show() later returns
        // early for a finishing activity.
        PointEvent.share_song_sh(source);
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

        // An id is requested only when it is non-null and has no slash. For example, "abc123"
        // leads to the server request, while null or "a/b" takes the fallback link and clears
        // ytbId, so nothing is appended to that link.
        if(ytbId !=null && ytbId.indexOf("/")==-1){
            loadShareInterfaces();
        }else{
            shareUrl = "http://www.share.example";
            ytbId = "";
        }

        // throttleFirst passes the first click and drops further clicks on the same view for the
        // next 3 seconds, so one tap cannot launch a share twice. The subscription is handed to
        // addDisposable.
        addDisposable(RxView.clicks(ll_facebook).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Facebook sharing needs an Activity. With any other context nothing is shared and
                // no event is logged, but the dialog still closes.
                if (context instanceof Activity) {
                    ShareUtils.shareToFacebookUrl((Activity) context, callbackManager, shareUrl + ytbId, new ShareUtils.IShareBackListener() {
                        @Override
                        public void onShareBackSuccess(boolean flag) {
                            // The result is logged from the callback: code 1 with a success toast
                            // when flag is true, code 2 otherwise. Every other target logs code 3
                            // right after launching.
                            if(flag){
                                ToastAUtil.showToast(context, UiUtils.getString(R.string.share_facebook_success) );
                                PointEvent.share_song_cl(source,"facebook", 1);
                            }else{
                                PointEvent.share_song_cl(source,"facebook", 2);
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
                // Instagram gets the link through the clipboard: the link is copied first, then
                // ShareIniDialog is shown to open the app.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(shareUrl + ytbId);
                ShareIniDialog dialog = new ShareIniDialog(context);
                if(!dialog.isShowing()) dialog.show();
                PointEvent.share_song_cl(source,"instagram", 3);
                dismiss();
            }
        }));

        addDisposable(RxView.clicks(ll_messenger).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Unlike Facebook, the messenger click event is logged even when no Activity is
                // available to share from.
                if(context instanceof Activity) {
                    ShareUtils.shareToMessenger((Activity) context, shareUrl + ytbId);
                }
                PointEvent.share_song_cl(source,"messenger", 3);
                dismiss();
            }
        }));


        addDisposable(RxView.clicks(ll_email).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ShareUtils.shareToEmailPlayerDesc(context, shareUrl + ytbId, "");
                PointEvent.share_song_cl(source,"email", 3);
                dismiss();
            }
        }));

        addDisposable(RxView.clicks(ll_message).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ShareUtils.playerShareToSms2(context, shareUrl + ytbId);
                PointEvent.share_song_cl(source,"message", 3);
                dismiss();
            }
        }));

        addDisposable(RxView.clicks(ll_twitter).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ShareUtils.shareToTwitter(context, shareUrl + ytbId);
                PointEvent.share_song_cl(source,"twitter", 3);
                dismiss();
            }
        }));



        addDisposable(RxView.clicks(ll_copylink).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String url = shareUrl + ytbId;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(url);
                ToastAUtil.showToast(context, UiUtils.getString(R.string.share_copy_success));
                PointEvent.share_song_cl(source,"copylink", 3);
                dismiss();
            }
        }));



        addDisposable(RxView.clicks(ll_more).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                // This catch-all target hands plain text to the system chooser, and its event uses
                // the label "ll_more".
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl + ytbId);
                context.startActivity(Intent.createChooser(shareIntent, UiUtils.getString(R.string.share_shared)));
                PointEvent.share_song_cl(source,"ll_more", 3);
                dismiss();
            }
        }));



    }




    @Override
    public void show() {
        // show() needs an Activity context, because it casts before checking. It returns without
        // showing when that activity is finishing.
        if(((Activity)context).isFinishing()) return;
        super.show();

        // Width and gravity are set after super.show(), so they apply to the created window: full
        // screen width, pinned to the bottom, with its window animation style.
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(lp);

        window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
    }


    /**
     * Asks the server for the song share link, passing the stored "DOWNLOAD_Resolution" value, or
     * "" when none is stored. On failure, the fixed fallback link is shared alone, as for an
     * unusable id. On any status other than "200", both fields keep their current values.
     */
    private void loadShareInterfaces() {
        addSubscription(RequestSources.getShareInterface("song", SharedPreferencesUtil.getString(context, "DOWNLOAD_Resolution", "")), new ApiCallback2<ShareDescBean>() {
            @Override
            public void onSuccess(ShareDescBean model) {
                // Each field is replaced only by a non-empty value, so an empty link in a "200"
                // reply leaves shareUrl as it was, which is empty on this request path.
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
                // A shareUrl that is already non-empty is kept as is, and the id is cleared only
                // together with the fallback.
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = "http://www.share.example";
                    ytbId = "";
                }
            }
        });
    }
}
