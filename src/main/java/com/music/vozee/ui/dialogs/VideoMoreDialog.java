/*
 * A bottom dialog for one video with a title and two actions: save, which toggles the video as a
 * favourite, and share. Save first shows a progress indicator, then branches on the cached login
 * flag. When logged out it looks up the video in local storage by its YouTube id, deleting the
 * record if one exists and inserting one otherwise. When logged in it fetches the server favourite
 * list, checks for the numeric video id, then requests removal or addition. The dialog closes only
 * when the chosen operation finishes. Share closes it right away.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.CommonBeans;
import com.music.vozee.data.bean.TabVideoBean2;
import com.music.vozee.data.bean.VideoFavListBean;
import com.music.vozee.data.dbtable.YtbFavVideo;
import com.music.vozee.data.newnet.ApiCallback2;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UiUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoMoreDialog extends BaseDialog {

    @BindView(R.id.tv_optitle)
    TextView tvTitle;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.ll_share)
    LinearLayout llShare;

    /**
     * May be null; every use below checks it first, and a null bean leaves both actions without
     * effect except share's dismissal.
     */
    TabVideoBean2.DataBean videoBean;

    CallbackManager callbackManager;

    public VideoMoreDialog(Context context, CallbackManager callbackManager, TabVideoBean2.DataBean bean) {
        super(context, R.style.NoBackGroundDialog);
        videoBean = bean;
        this.callbackManager = callbackManager;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_videodetail_more;
    }

    @Override
    public void setViewText() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The localized string is used as a format pattern with the video name as its argument.
        // With no bean, the title keeps whatever the layout gives it.
        if (videoBean != null) {
            tvTitle.setText(String.format(
                    LanguageStringUtils.newInstance().getMyString("string160"), videoBean.getName()));
        }
    }

    @OnClick({R.id.ll_save, R.id.ll_share})
    public void onClickListeners(View view) {
        switch (view.getId()) {
            case R.id.ll_save:
                // Save does not dismiss here; only completion callbacks further down close the
                // dialog, so on failure it stays open.
                if (videoBean != null) {
                    switchFavLocal(videoBean);
                }
                break;
            case R.id.ll_share:
                if (context != null) {
                    // Starts empty so that sharing with no bean still proceeds, with an empty post
                    // id.
                    String postid = "";
                    if (videoBean != null) {
                        postid += videoBean.getYoutube_id();
                    }
                    ShareUtils.shareAllNew(context, "song", postid, 1);
                }
                // Dismissed even when context is null and nothing was shared.
                dismiss();
                break;
        }
    }

    private void switchFavLocal(TabVideoBean2.DataBean data) {
        // Without a YouTube id nothing happens and no progress indicator is shown.
        if (data == null || TextUtils.isEmpty(data.getYoutube_id())) return;
        // Each branch below must hide this indicator in its own completion or error callbacks,
        // since nothing else hides it.
        showProgressDialog(0);
        // The flag defaults to false, so a missing cache entry sends the request down the
        // local-storage path.
        if (!App.mACache.get("IS_LOGIN", false)) {
            // The lookup runs on the io scheduler and its results come back on the main thread,
            // where the toasts and dialog calls are made.
            addSubscription(AppRepository.getInstance().queueFavYtbVideo(data.getYoutube_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<YtbFavVideo>() {
                        @Override
                        public void onCompleted() {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.d("dlj======1==", e.getMessage());
                            dismissProgressDialog();
                        }

                        @Override
                        public void onNext(YtbFavVideo list) {
                            // A non-null record means the video is already saved, so it is deleted
                            // by its row id. A null record means it is not saved, so it is
                            // inserted.
                            if (list != null) {
                                addSubscription(AppRepository.getInstance().deleteFavYtbVideos(list.getId())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<List<YtbFavVideo>>() {
                                            @Override
                                            public void onCompleted() {
                                                // Only a completed delete closes the dialog; an
                                                // error leaves it open with a failure toast.
                                                dismissProgressDialog();
                                                dismiss();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                LogUtil.d("dlj======2==", e.getMessage());
                                                dismissProgressDialog();
                                                ToastAUtil.showToast(context, UiUtils.getString(R.string.remove_rfailed));
                                            }

                                            @Override
                                            public void onNext(List<YtbFavVideo> data1) {
                                                // The delete emits the remaining list. If the same
                                                // YouTube id still appears in it, failure is
                                                // reported even though no error occurred. For
                                                // example, a list still holding this video's id
                                                // gives the remove_rfailed toast.
                                                boolean isFave = false;
                                                if (data1 != null && data1.size() > 0) {
                                                    for (int i = 0; i < data1.size(); i++) {
                                                        if (data1.get(i).getYoutubeid().equals(data.getYoutube_id())) {
                                                            isFave = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                ToastAUtil.showToast(context, UiUtils.getString(isFave ? R.string.remove_rfailed : R.string.remove_rok));
                                            }
                                        }));
                            } else {
                                // The insert emits the stored record. The success toast and the
                                // red-point update happen only when its YouTube id matches the
                                // video's.
                                addSubscription(AppRepository.getInstance().insertFavYtbVideos(data)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<YtbFavVideo>() {
                                            @Override
                                            public void onCompleted() {
                                                dismissProgressDialog();
                                                dismiss();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                LogUtil.d("dlj======3==", e.getMessage());
                                                // An insert error only hides the progress indicator,
                                                // with no toast, and the dialog stays open.
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void onNext(YtbFavVideo data2) {
                                                if (data2 != null && !TextUtils.isEmpty(data2.getYoutubeid()) && data2.getYoutubeid().equals(data.getYoutube_id())) {
                                                    // Passes false as the third argument, while the
                                                    // logged-in add path passes true.
                                                    ShareUtils.redPointNetOrLocal("", "column_fav_video", false, true);
                                                    ToastAUtil.showToast(context, UiUtils.getString(R.string.save_to_favorite_ok));
                                                }
                                            }
                                        }));
                            }
                        }
                    }));
        } else {
            // The logged-in path keys on the numeric video id, not the YouTube id used locally.
            switchLogin(data.getVideo_id());
        }
    }

    /**
     * Two requests run in sequence: the favourite list decides whether the operation request adds
     * or removes.
     */
    private void switchLogin(int videoId) {
        addSubscription(RequestSources.videoFavList(), new ApiCallback2<VideoFavListBean>() {
            @Override
            public void onSuccess(VideoFavListBean data) {
                boolean isFave = false;
                if (data != null) {
                    List<VideoFavListBean.DataBean> newList = data.getData();
                    if (newList != null) {
                        for (int i = 0; i < newList.size(); i++) {
                            // Compares ints with ==, so the match is exact on the numeric id.
                            if (newList.get(i).getId() == videoId) {
                                isFave = true;
                                break;
                            }
                        }
                    }
                }
                // Copies the flag into a variable assigned once, because isFave is reassigned
                // above and so cannot be read from the inner callback.
                int finalIsFave = isFave ? 1 : 0;
                // Sends 0 when the video is already a favourite and 1 otherwise. For example, id
                // 42 found in the list gives isFave true, so 0 is sent and the remove_rok toast
                // follows.
                addSubscription(RequestSources.videoFavOperation(videoId, isFave ? 0 : 1), new ApiCallback2<CommonBeans>() {
                    @Override
                    public void onSuccess(CommonBeans data1) {
                        ToastAUtil.showToast(context, UiUtils.getString(finalIsFave == 1 ? R.string.remove_rok : R.string.save_to_favorite_ok));
                        // The red point is refreshed only after an add, not after a removal.
                        if (!(finalIsFave == 1)) {
                            ShareUtils.redPointNetOrLocal("", "column_fav_video", true, true);
                        }
                    }

                    @Override
                    public void onFailure(String data) {

                    }

                    @Override
                    public void onFinish() {
                        // Hides progress and closes the dialog once the operation request
                        // finishes.
                        dismissProgressDialog();
                        dismiss();
                    }
                });
            }

            @Override
            public void onFailure(String data) {
                showProgressDialog(0);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void show() {
        // Requires the context to be an Activity, since the cast throws otherwise. Showing is
        // skipped while that activity is finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        // The window settings below are applied after super.show(), so they act on the window that
        // is being shown.
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the width to the full screen width and the gravity to bottom-centre, so the dialog
        // spans the bottom of the screen.
        lp.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }
}
