/*
 * Runs the invite-friends screen. It loads or caches the user's own invite code, wires share
 * buttons for several channels, redeems a friend's code, and checks how many invitees have
 * activated. Each click handler is throttled to one event every 3 seconds, and most log a
 * PointEvent with a channel number: 1 copy code, 2 Facebook, 3 Instagram, 4 Messenger, 6 email, 7
 * SMS, 8 Twitter, 9 copy link, 10 redeem. The code is cached under INVITE_CODE in shared
 * preferences. checkInvitedCoins reads it back, so a code must already be stored before a refresh
 * sends anything.
 */
package com.music.vozee.mvp.presenters;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.facebook.CallbackManager;
import com.jakewharton.rxbinding2.view.RxView;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.CommonData;
import com.music.vozee.data.bean.DefBean;
import com.music.vozee.data.bean.DefInvitedBean;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.mvp.views.IInviteView;
import com.music.vozee.ui.dialogs.ShareIniDialog;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UiUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class InvitePresenter extends BasePresenter<IInviteView> {


    /**
     * Context for the clipboard, preferences, dialogs and starting intents.
     */
    private Activity mActivity;

    /**
     * Created once per presenter and handed to the Facebook share, so the share result can be
     * delivered through onActivityForResult.
     */
    CallbackManager callbackManager;

    public InvitePresenter(Activity activity, IInviteView mvpView) {
        super(mvpView);
        mActivity = activity;
        callbackManager = CallbackManager.Factory.create();
    }

    public void setShareFacebookClick(View view, final String code) {
        // With no activity, no click listener is attached at all, so the view does nothing when
        // tapped.
        if (mActivity == null)
            return;

        addSubscription(RxView.clicks(view)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        PointEvent.youngtunes_invite_friend_cl(2, code);

                        // Only a successful share shows a toast. A cancelled or failed share is
                        // silent.
                        ShareUtils.shareToFacebookUrl(mActivity, callbackManager, "https://at.umeng.com/onelink/Dq8Xvy", new ShareUtils.IShareBackListener() {
                            @Override
                            public void onShareBackSuccess(boolean successs) {
                                if (successs) {
                                    ToastAUtil.showToast(mActivity, UiUtils.getString(R.string.share_facebook_success));

                                }
                            }
                        });
                    }
                }));

    }

    /**
     * Copies the Instagram invite link for this code to the clipboard on every click, logs channel
     * 3, and then opens a new ShareIniDialog.
     */
    public void setShareInstagramClick(final View view, final String code) {
        if (mActivity == null)
            return;

        addSubscription(RxView.clicks(view)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Gets a handle to the clipboard service.
                        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Put the text on the clipboard.
                        clipboard.setText(ShareUtils.getInstagramUrl(code));

                        PointEvent.youngtunes_invite_friend_cl(3, code);

                        ShareIniDialog shareIniDialog = new ShareIniDialog(mActivity);
                        if (!shareIniDialog.isShowing())
                            shareIniDialog.show();
                    }
                }));

    }

    /**
     * Sends the Messenger invite text built from the code and logs channel 4.
     */
    public void setShareMessengerClick(View rlMsgContainer, final String code) {
        if (mActivity == null)
            return;

        addSubscription(RxView.clicks(rlMsgContainer)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ShareUtils.shareToMessenger(mActivity, ShareUtils.getFbMsg(code));

                        PointEvent.youngtunes_invite_friend_cl(4, code);
                    }
                }));

    }

    /**
     * Shares the code by email and logs channel 6.
     */
    public void setShareEMailClick(View rlEmailContainer, final String code) {

        addSubscription(RxView.clicks(rlEmailContainer)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ShareUtils.shareToEmail(mActivity, code);

                        PointEvent.youngtunes_invite_friend_cl(6, code);
                    }
                }));

    }

    /**
     * Shares the code by SMS and logs channel 7.
     */
    public void setShareMessageClick(View rlMessage, final String code) {
        if (mActivity == null)
            return;

        addSubscription(RxView.clicks(rlMessage)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ShareUtils.shareToSms(mActivity, code);

                        PointEvent.youngtunes_invite_friend_cl(7, code);
                    }
                }));

    }

    /**
     * Shares a Twitter link built from the code and logs channel 8.
     */
    public void setShareTwitterClick(View rlTwitter, final String code) {

        addSubscription(RxView.clicks(rlTwitter)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ShareUtils.shareToTwitter(mActivity, ShareUtils.getTwitterUrl(code));

                        PointEvent.youngtunes_invite_friend_cl(8, code);
                    }
                }));

    }

    /**
     * Copies the full invite text plus the fixed link to the clipboard, logs channel 9 and
     * confirms with a toast.
     */
    public void setShareCopylinkClick(View rlMore, final String code) {

        addSubscription(RxView.clicks(rlMore)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The localized string8 is used as a format pattern with the code as its
                        // argument. With a pattern "Use %s" and code AB12, the text would be "Use
                        // AB12".
                        String caluculedText = String.format(LanguageStringUtils.newInstance().getMyString("string8"), code);
                        // The fixed invite link follows on its own line, with a space on each side
                        // of the newline.
                        String content = caluculedText + " \n " + "https://at.umeng.com/onelink/Dq8Xvy";
                        //复制到剪贴板
                        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(content);
                        PointEvent.youngtunes_invite_friend_cl(9, code);

                        ToastAUtil.showToast(mActivity, UiUtils.getString(R.string.share_copy_success));
                    }
                }));

    }

    /**
     * Builds the same text as the copy-link handler and sends it as plain text through the system
     * chooser, so the user can pick any app that accepts it. This handler logs no PointEvent.
     */
    public void setShareMoreClick(View rlMore, final String code) {
        addSubscription(RxView.clicks(rlMore)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        String caluculedText = String.format(LanguageStringUtils.newInstance().getMyString("string8"), code);
                        String content = caluculedText + " \n " + "https://at.umeng.com/onelink/Dq8Xvy";
                        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
                        sendIntent.setType("text/plain");
                        mActivity.startActivity(Intent.createChooser(sendIntent, UiUtils.getString(R.string.share_shared)));
                    }
                }));

    }

    /**
     * Redeems the code typed into edtCode when tvActive is clicked.
     */
    public void setInviteActive(final EditText edtCode, View tvActive) {

        addSubscription(RxView.clicks(tvActive)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The input is trimmed so stray spaces do not reach the server. The click
                        // is logged with the trimmed text even when it is empty, but only
                        // non-empty input is sent.
                        final String content = edtCode.getText().toString().trim();

                        PointEvent.youngtunes_invite_friend_cl(10, content);

                        if (!TextUtils.isEmpty(content)) {
                            activeInviteCode(content);
                        }
                    }
                }));

    }

    /**
     * Lets the user re-run checkInvitedCoins by hand, throttled like the other buttons.
     */
    public void setRefreshInviteds(View tvRefreshInvited) {
        addSubscription(RxView.clicks(tvRefreshInvited)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        checkInvitedCoins();
                    }
                }));

    }


    /**
     * Asks the server about activations of the user's stored code. It credits any pending VIP
     * time, stores the total activation count under INVITE_CODE_ACTIVE, and updates the view with
     * a toast. If no INVITE_CODE is cached, nothing is sent and the view gets no callback.
     */
    public void checkInvitedCoins() {
        if (mActivity == null)
            return;

        String codeInputed = SharedPreferencesUtil.getString(mActivity, "INVITE_CODE", "");
        if (!TextUtils.isEmpty(codeInputed)) {
            DataSource.checkInvitedCoins(codeInputed, new ICallback<DefInvitedBean>() {
                @Override
                public void onResponse(Call<DefInvitedBean> call, Response<DefInvitedBean> response) {
                    super.onResponse(call, response);
                    // A non-2xx response leaves the stored count and the view unchanged.
                    if (response.isSuccessful()) {
                        if (response != null) {
                            DefInvitedBean bean = response.body();
                            if (bean != null) {
                                DefInvitedBean.DataBean dataBean = bean.getData();
                                // A body without a data block ends the handler with nothing shown.
                                if (dataBean == null)
                                    return;
                                // The history count is the total shown to the user.
                                // getCoins_nows_active_count is what gets passed to addVipTimeSelf
                                // as the VIP time to add.
                                int actived_new_cunts = dataBean.getHistory_active_count();
                                int vip_deci_time = dataBean.getCoins_nows_active_count();

                                // VIP time is extended only for a positive value, so zero or a
                                // negative value credits nothing.
                                if (dataBean != null && vip_deci_time > 0) {
                                    ShareUtils.addVipTimeSelf(true, vip_deci_time);
                                }

                                // Persisted so the count can be read back later without another
                                // request.
                                SharedPreferencesUtil.setInt(mActivity, "INVITE_CODE_ACTIVE", actived_new_cunts);
                                mvpView.refreshInvitedSuccess(actived_new_cunts);
                                mvpView.showToast(UiUtils.getString(R.string.invite_refresh_ok));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<DefInvitedBean> call, Throwable t) {
                    super.onFailure(call, t);
                    // A transport failure only shows a connection error, and stored counts stay as
                    // they were.
                    mvpView.showToast(UiUtils.getString(R.string.connect_error));
                }
            });
        }
    }

    /**
     * Redeems a friend's code. The server reports success as invite_result == 1, and only then is
     * ALREADY_INVITED stored and the view told. The server's msg is shown in every branch that has
     * a body, and appending "" turns a null msg into the text "null" rather than a null string.
     */
    private void activeInviteCode(final String content) {
        DataSource.inviteActive(content, new ICallback<DefBean>() {
            @Override
            public void onResponse(Call<DefBean> call, Response<DefBean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    DefBean defBean = response.body();
                    Log.d("activeInviteCode", (defBean != null ? defBean.getMsg() : null) + "");
                    if (defBean != null) {
                        if (defBean.getData() != null) {
                            DefBean.DataBean dataBean = defBean.getData();
                            // Any other invite_result value counts as refused, and only the
                            // message is shown.
                            if (dataBean != null && dataBean.getInvite_result() == 1) {
                                SharedPreferencesUtil.setBoolean(mActivity, "ALREADY_INVITED", true);
                                mvpView.invitedSuccess();
                                mvpView.showToast(defBean.getMsg() + "");
                            } else {
                                mvpView.showToast(defBean.getMsg() + "");
                            }

                            // channel_flag is checked separately from invite_result, so the
                            // channel is recorded even when the redemption itself was refused.
                            if (dataBean != null && dataBean.getChannel_flag() == 1) {
                                // record the invite as the install channel
                                SPUtil.saveData(App.getInstance().getApplicationContext(), "CHANNEL_NAME", UiUtils.getString(R.string.invite));
                            }

                        } else {
                            // A body without data still shows the server's message.
                            mvpView.showToast(defBean.getMsg() + "");
                        }
                    }

                } else {
                    // Error responses show the message only when a body was parsed.
                    DefBean defErrorBean = response.body();
                    if (defErrorBean != null) {
                        mvpView.showToast(defErrorBean.getMsg() + "");
                    }

                }
            }

            @Override
            public void onFailure(Call<DefBean> call, Throwable t) {
                // A transport failure shows nothing to the user.
                super.onFailure(call, t);
            }
        });
    }


    /**
     * The hosting activity has to forward its onActivityResult here, or the Facebook share
     * listener in setShareFacebookClick never runs.
     */
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Shows the cached invite code right away if one exists. Otherwise it fetches the code from
     * the server, caches it and shows it. A missing, empty or failed result shows the literal
     * "error" in place of a code. Once a code is cached, this method never sends the request
     * again.
     */
    public void loadInviteCode() {
        mvpView.showLoading();

        if (mActivity == null)
            return;

        final String inviteCode = SharedPreferencesUtil.getString(mActivity, "INVITE_CODE", "");
        if (!TextUtils.isEmpty(inviteCode)) {
            mvpView.showInviteCode(inviteCode);
            mvpView.hideLoading();
        } else {
            DataSource.getInviteCode(new ICallback<CommonData>() {
                @Override
                public void onResponse(Call<CommonData> call, Response<CommonData> response) {
                    super.onResponse(call, response);
                    // The loading indicator is hidden as soon as any response arrives, before the
                    // body is checked.
                    if (mvpView != null)
                        mvpView.hideLoading();

                    if (response != null && response.isSuccessful()) {
                        CommonData body = response.body();
                        if (body != null && body.getData() != null && body.getData().size() > 0) {
                            // Only the invite code of the first item in the data list is used.
                            final String invite_code = body.getData().get(0).getInvite_code();
                            if (!TextUtils.isEmpty(invite_code)) {
                                //保存邀请码
                                SharedPreferencesUtil.setString(mActivity, "INVITE_CODE", invite_code);
                                if (mvpView != null)
                                    mvpView.showInviteCode(invite_code);
                            } else {
                                if (mvpView != null)
                                    mvpView.showInviteCode("error");
                            }
                        } else {
                            if (mvpView != null)
                                mvpView.showInviteCode("error");
                        }

                    } else {
                        if (mvpView != null)
                            mvpView.showInviteCode("error");
                    }


                }

                @Override
                public void onFailure(Call<CommonData> call, Throwable t) {
                    super.onFailure(call, t);
                    // A failure hides the loading indicator and shows "error" together.
                    if (mvpView != null) {
                        mvpView.hideLoading();
                        mvpView.showInviteCode("error");
                    }

                }
            });
        }
    }

    /**
     * The code is captured when the listener is attached, so a code that changes later needs a new
     * call. Appending "" copies a null code as the text "null".
     */
    public void addInviteCodeCopy(View tvInviteCode, final String inviteCode) {

        addSubscription(RxView.clicks(tvInviteCode)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Gets a handle to the clipboard service.
                        ClipboardManager clipboard = (ClipboardManager)
                                mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Put the text on the clipboard.
                        clipboard.setText(inviteCode + "");

                        if (mvpView != null) {
                            mvpView.showToast(UiUtils.getString(R.string.copy_code_success));
                        }

                        PointEvent.youngtunes_invite_friend_cl(1, inviteCode + "");
                    }
                }));

    }
}
