/*
 * Shows a screen offering two ways to earn ad-free use: inviting friends and watching a rewarded
 * video. Invite progress comes from the server, and the count decides which of the progress line,
 * counter text and "all full" text are visible. Once the target is reached, a shared-preferences
 * flag makes later loads skip the request. onViewCreated loads progress, wires pull-to-refresh to
 * reload it, then registers a rewarded-video listener and requests the first ad. The completion
 * and close callbacks share the isadshowing flag, which decides whether a reward prompt is shown.
 * Banner ads are shown on resume and whenever the fragment becomes visible.
 */
package com.music.vozee.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.base.BaseFragment;
import com.music.vozee.data.bean.InviteFriendProgressBean;
import com.music.vozee.data.bean.ShareDescBean;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.apptools.admopub.AdBannerTool;
import com.music.vozee.mvc.apptools.admopub.AdRewardedVideoTool;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.ui.dialogs.InviteFriendsDialog;
import com.music.vozee.ui.dialogs.PromptDialog;
import com.music.vozee.ui.popwindow.LoadingDialog;
import com.music.vozee.ui.widget.ProgressLineView;
import com.music.vozee.util.Config;
import com.music.vozee.util.NetWorkUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Date;
import java.util.Set;

/**
 * 去广告
 */
public class RemoveADFragment extends BaseFragment {

    @BindView(R.id.progress_line)
    ProgressLineView progressLine;
    @BindView(R.id.tv_i_title)
    TextView tvITitle;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.tv_all_full)
    TextView tvAllFull;
    @BindView(R.id.tv_watch_video)
    TextView tvWatchVideo;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;

    @BindView(R.id.banner_container)
    LinearLayout banner_container;
    /**
     * Set only when a rewarded video completes and cleared when one closes, so the reward prompt
     * follows only videos watched to completion, not ones closed early.
     */
    private boolean isadshowing;
    /**
     * Built on the first share and reused afterwards, so it keeps the text it was given then even
     * if the Config values change later.
     */
    private InviteFriendsDialog mInviteFriendsDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remove_ad;
    }

    @Override
    public void setViewText() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadData runs here once and again on each pull-to-refresh; initRewarded comes last
        // because it only deals with ads, not with the invite views.
        loadData();
        initView();
        initRewarded();
    }

    private void initView() {
        // Every path through loadData calls finishRefresh: the cached-full branch, the request
        // success and the request failure. So the refresh spinner always stops after a pull.
        swipeRefresh.setOnRefreshListener(refreshLayout -> loadData());
    }

    /**
     * Registers callbacks on the shared AdRewardedVideoTool instance before asking it to load, so
     * the first load result reaches this listener. Only the load-failure, close and completion
     * callbacks change state; the others just log.
     */
    private void initRewarded() {
        AdRewardedVideoTool.getInstance().initLister(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
            }

            @Override
            public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                Log.d("initRewarded", "onRewardedVideoLoadFailure:" + errorCode.toString());
                // Retry loading after a delay if no ad is available
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")) {
                            AdRewardedVideoTool.getInstance().loadAd();
                        }
                    }
                }, 5000L);
            }

            @Override
            public void onRewardedVideoStarted(@NonNull String adUnitId) {
                Log.d("initRewarded", "onRewardedVideoStarted..");
            }

            @Override
            public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                Log.d("initRewarded", "onRewardedVideoPlaybackError..");
            }

            @Override
            public void onRewardedVideoClicked(@NonNull String adUnitId) {
                Log.d("initRewarded", "onRewardedVideoClicked..");
            }

            @Override
            public void onRewardedVideoClosed(@NonNull String adUnitId) {
                // The tool's static showing flag is cleared before the activity check, so it
                // resets even when this fragment's activity is gone.
                AdRewardedVideoTool.isShowAdRewardedVideo = false;
                Log.d("initRewarded", "onRewardedVideoClosed..");
                // When the activity is missing or finishing, the broadcast, prompt and reload are
                // all skipped, and isadshowing keeps its value.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Intent intent = new Intent();
                    //设置意图的Action
                    intent.setAction("com.music.vozee.youtobe.CHONGQI");
                    //发广播
                    UiUtils.getContext().sendBroadcast(intent);
                    if (isadshowing) {
                        // The stored float under ADTIME_TIME_NEW4 is multiplied by 60 and
                        // truncated to int; for example 0.5 gives 30, and an unset key gives 0.
                        int reward_time = (int) (60 * (Float) SPUtil.getData(App.getContext(), "ADTIME_TIME_NEW4", 0f));
                        String reward_timeStr = reward_time+"";
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            new PromptDialog(getActivity(), App.getContext().getResources().getString(R.string.rewardedvideo_context_prompt, reward_timeStr), null).show();
                        }
                    }
                    // Reset so the next close shows no prompt unless another video completes
                    // first.
                    isadshowing = false;

                    // Starts loading the next video as soon as this one closes, ready for the next
                    // tap on the watch button.
                    AdRewardedVideoTool.getInstance().loadAd();
                }
            }

            @Override
            public void onRewardedVideoCompleted(@NonNull Set<String> set, @NonNull MoPubReward reward) {
                // Your logic to reward the user for watching the video
                Log.d("initRewarded", "onRewardedVideoCompleted..");
                // Read by onRewardedVideoClosed to decide whether to show the reward prompt.
                isadshowing = true;
                // Stores the completion moment in milliseconds since the epoch under
                // ADTIME_REWARDED_VIDEOS_END_TIME.
                SPUtil.saveData(App.getContext(), "ADTIME_REWARDED_VIDEOS_END_TIME", new Date().getTime());
            }
        });
        AdRewardedVideoTool.getInstance().loadAd();
    }

    private void loadData() {
        // A true INVITE_FRIEND_FULL flag skips the request entirely and shows the all-full state
        // straight from the cache.
        boolean isFull = SharedPreferencesUtil.getBoolean(getContext(), "INVITE_FRIEND_FULL", false);
        if (isFull) {
            if (swipeRefresh != null) {
                swipeRefresh.finishRefresh();
            }
            progressLine.setVisibility(View.GONE);
            tvInvite.setVisibility(View.GONE);
            tvAllFull.setVisibility(View.VISIBLE);
        } else {
            AppNetApi.verify_sharelink(new ApiListener() {
                @Override
                public void onSuccess(int statusCode, String result) {
                    if (swipeRefresh != null) {
                        swipeRefresh.finishRefresh();
                    }
                    InviteFriendProgressBean friendProgress = GsonUtils.jsonToBean(result,
                            InviteFriendProgressBean.class);
                    // A response with no data leaves every view as it was.
                    if (friendProgress.getData() != null) {
                        int cnts = friendProgress.getData().getCnts();
                        int curCnts = friendProgress.getData().getCur_cnts();
                        // With cnts 3: cur 3 shows the all-full state and caches the flag; cur 0
                        // hides all three views; cur 1 shows the progress line with 3 and 1 and
                        // the text "(1/3)". With cnts 0 and cur 0 the first branch wins, so the
                        // full state is shown.
                        if (curCnts >= cnts) {
                            progressLine.setVisibility(View.GONE);
                            tvInvite.setVisibility(View.GONE);
                            tvAllFull.setVisibility(View.VISIBLE);
                            SharedPreferencesUtil.setBoolean(getContext(), "INVITE_FRIEND_FULL", true);
                        } else if (curCnts == 0) {
                            progressLine.setVisibility(View.GONE);
                            tvInvite.setVisibility(View.GONE);
                            tvAllFull.setVisibility(View.GONE);
                        } else {
                            // IS_SHOW_GUIDE_INVITE_DIALOG is cleared only when some, but not all,
                            // invites have counted.
                            SharedPreferencesUtil.setBoolean(getContext(), "IS_SHOW_GUIDE_INVITE_DIALOG", false);
                            tvAllFull.setVisibility(View.GONE);
                            progressLine.setVisibility(View.VISIBLE);
                            progressLine.setPointStrings(cnts, curCnts);
                            tvInvite.setVisibility(View.VISIBLE);
                            tvInvite.setText("(" + curCnts + "/" + cnts + ")");
                        }
                    }
                }

                @Override
                public void onFailed(int statusCode, String result) {
                    // On failure only the spinner stops; the views keep their previous state.
                    if (swipeRefresh != null) {
                        swipeRefresh.finishRefresh();
                    }
                }
            });
        }

    }


    /**
     * Each click logs a PointEvent.vip_cl code before acting: 6 for the invite row and 4 for the
     * watch button.
     */
    @OnClick({R.id.rl_invite, R.id.tv_watch_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_invite:
                PointEvent.vip_cl(6);
                showShareDialog();
                break;
            case R.id.tv_watch_video:
                PointEvent.vip_cl(4);
                showAdRewardedDialog();
                break;
        }
    }


    public void showShareDialog() {
        // The invite link is fetched once and cached in static Config fields. Later taps take the
        // else branch and build the share text from that cache.
        if (TextUtils.isEmpty(Config.INVITE_FRIEND_LINK)) {
            // Dismissed in both the success and failure callbacks.
            LoadingDialog loadingDialog = new LoadingDialog(getContext());
            loadingDialog.show();
            AppNetApi.take_part_info(new ApiListener() {
                @Override
                public void onSuccess(int statusCode, String result) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ShareDescBean shareDescBean = GsonUtils.jsonToBean(result, ShareDescBean.class);
                    if (shareDescBean.getData() != null) {
                        // Caching the link, text and client IP here makes later taps skip the
                        // request.
                        Config.INVITE_FRIEND_LINK = shareDescBean.getData().getInvite_link();
                        Config.INVITE_FRIEND_TXT = shareDescBean.getData().getInvite_text();
                        Config.INVITE_FRIEND_IP = shareDescBean.getData().getClient_ip();

                        // Loads a URL made of the link, the stored IDFA value appended directly,
                        // then para2 set to the app id and para3 set to the client IP.
                        NetWorkUtils.loadUrl(Config.INVITE_FRIEND_LINK + SharedPreferencesUtil.getString(App.getContext(), "IDFA", "") + "&para2=" + Config.APP_ID + "&para3=" + Config.INVITE_FRIEND_IP);

                        // The share text is the invite text, a newline, then the same URL but
                        // without para3.
                        String result1 = shareDescBean.getData().getInvite_text() + "\n" + shareDescBean.getData().getInvite_link() + SharedPreferencesUtil.getString(App.getContext(), "IDFA", "") + "&para2=" + Config.APP_ID;

                        // An existing dialog is reused as is, so the text just built only takes
                        // effect on the first share.
                        if (mInviteFriendsDialog == null) {
                            mInviteFriendsDialog = new InviteFriendsDialog(getContext(), result1);
                        }
                        mInviteFriendsDialog.show();
                    }

                }

                @Override
                public void onFailed(int statusCode, String result) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Config.INVITE_FRIEND_LINK stays empty after a failure, so the next tap tries
                    // the request again.
                    ToastAUtil.showToast(getContext(), getString(R.string.bad_network));
                }
            });
        } else {

            // Same format as the fetched path: text, newline, link plus the IDFA value plus para2.
            String result = Config.INVITE_FRIEND_TXT + "\n" + Config.INVITE_FRIEND_LINK + SharedPreferencesUtil.getString(App.getContext(), "IDFA", "") + "&para2=" + Config.APP_ID;
            if (mInviteFriendsDialog == null) {
                mInviteFriendsDialog = new InviteFriendsDialog(getContext(), result);
            }
            mInviteFriendsDialog.show();
        }

    }

    private void showAdRewardedDialog() {
        // The rewarded_sh event is logged only when a video is ready, but showAd is called either
        // way.
        if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")) {
            PointEvent.rewarded_sh(3);
        }

        AdRewardedVideoTool.getInstance().showAd();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Together with onResume, this shows the banner both when the tab becomes visible and when
        // the fragment resumes.
        if (isVisibleToUser) {
            PointEvent.vip_sh();
            AdBannerTool.getInstance().show(banner_container);
        }
        try {

            // When mreward is 1, the title switches to the invite_friends_or_watch_a_video2 string
            // and the watch button is hidden. The null check covers calls that arrive before the
            // views are bound.
            if (isVisibleToUser && AdBrandTool.getInstance().mreward == 1) {
                if (tv_title != null) {
                    tv_title.setText(UiUtils.getString(R.string.invite_friends_or_watch_a_video2));
                    tvWatchVideo.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdBannerTool.getInstance().show(banner_container);
    }


}
