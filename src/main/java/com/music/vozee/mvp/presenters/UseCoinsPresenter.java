/*
 * Manages two coin-paid perks kept in SharedPreferences: a 24-hour ad-free pass and a humor
 * unlock. initStatus resets the daily coin count when the date string changes, expires each perk
 * once its elapsed hours reach a resource threshold, and then reports both flags to the view. The
 * click setters bind throttled buttons that try to spend coins through ShareUtils, log point
 * events, and either show a toast or open NeedCoinsDialog. setDownShowOrNot decides whether a
 * download control is shown, using a stored choice, a cached flag or a remote config.
 */
package com.music.vozee.mvp.presenters;

import android.app.Activity;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;
import com.music.vozee.R;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.PlayOrDownBean;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.mvp.views.IUseCoinsView;
import com.music.vozee.ui.dialogs.NeedCoinsDialog;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.TimeUtils;
import com.music.vozee.util.UiUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

@Deprecated
public class UseCoinsPresenter extends BasePresenter<IUseCoinsView> {

    /**
     * Context for every preference read and write and for the coins dialog.
     */
    private Activity mActivity;

    public UseCoinsPresenter(Activity activity, IUseCoinsView useCoinsView) {
        super(useCoinsView);
        mActivity = activity;
    }

    public void initStatus() {
        // This formatted string, compared with TODAY_TIME, is the only day-change test, so calls
        // within the same formatted day never reset the daily coins.
        String nowTime = TimeUtils.getNoticeTime2(System.currentTimeMillis());

        int coins = SharedPreferencesUtil.getInt(mActivity, "CURRENT_COINS", 0);
        int coinsToday = SharedPreferencesUtil.getInt(mActivity, "TODAY_COINS", 0);
        boolean isRate5Star = SharedPreferencesUtil.getBoolean(mActivity, "RATE_5_STAR", false);

        boolean is24VipGeted = SharedPreferencesUtil.getBoolean(mActivity, "VIP_GETED", false);
        boolean isHumorVipGeted = SharedPreferencesUtil.getBoolean(mActivity, "HUMOR_GETED", false);
        // Defaulting to nowTime makes a first run, with nothing stored, count as the same day and
        // skip the reset below.
        String todayTime = SharedPreferencesUtil.getString(mActivity, "TODAY_TIME", nowTime);
        long vip24Time = SharedPreferencesUtil.getLong(mActivity, "VIP_START_TIME", 0L);
        long humorTime = SharedPreferencesUtil.getLong(mActivity, "HUMOR_START_TIME", 0L);

        // The new day is saved along with a zeroed TODAY_COINS, so the next call on this day finds
        // the strings equal and leaves the count alone.
        if (!todayTime.equals(nowTime)) {
            SharedPreferencesUtil.setString(mActivity, "TODAY_TIME", nowTime);
            SharedPreferencesUtil.setInt(mActivity, "TODAY_COINS", 0);
        }

        if (is24VipGeted) {
            // Once the hours since VIP_START_TIME reach the vip_24_hours resource value, the flag
            // is cleared both in storage and in the local copy, so the view receives false on this
            // same call.
            long vipHour = TimeUtils.millisToHours(System.currentTimeMillis() - vip24Time);
            if (vipHour >= UiUtils.getInteger(R.integer.vip_24_hours)) {
                SharedPreferencesUtil.setBoolean(mActivity, "VIP_GETED", false);
                is24VipGeted = false;
            }
        }

        if (isHumorVipGeted) {
            // The humor pass expires the same way, measured from HUMOR_START_TIME against the
            // humor_hours resource.
            long huHours = TimeUtils.millisToHours(System.currentTimeMillis() - humorTime);
            if (huHours >= UiUtils.getInteger(R.integer.humor_hours)) {
                SharedPreferencesUtil.setBoolean(mActivity, "HUMOR_GETED", false);
                isHumorVipGeted = false;
            }
        }

        if (mvpView != null) {
            mvpView.initDatas(is24VipGeted, isHumorVipGeted);
        }
    }

    /**
     * throttleFirst passes the first click and drops any others for three seconds, so a quick
     * double tap runs the spend check once.
     */
    public void set24VipClick(View view) {
        addSubscription(RxView.clicks(view).throttleFirst(3,
                TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A true result from caculateCoinsExpend for the expend_vip amount takes the
                // success path: the button is disabled, events are logged with type 1 and outcome
                // 1, and the ad-free toast is shown.
                if (ShareUtils.caculateCoinsExpend(mActivity, UiUtils.getInteger(R.integer.expend_vip), true, false)) {
                    view.setEnabled(false);
                    PointEvent.youngtunes_coin_consume_cl(1, 1);
                    PointEvent.youngtunes_coins_consume(1, UiUtils.getInteger(R.integer.expend_vip));
                    mvpView.showToast(UiUtils.getString(R.string.remove_ads_24_hours));
                } else {
                    // On a false result the button is re-enabled, the shortfall is logged with
                    // code 3, and the coins dialog opens.
                    view.setEnabled(true);
                    PointEvent.youngtunes_coin_consume_cl(1, 2);
                    PointEvent.youngtunes_coins_noenouth_sh(3);
                    showNotEnoughCoins();
                }
            }
        }));
    }


    public void showNotEnoughCoins() {
        NeedCoinsDialog needCoinsDialog = new NeedCoinsDialog(mActivity);
        if (!needCoinsDialog.isShowing()) {
            needCoinsDialog.show();
        }
    }

    /**
     * Same throttled flow as set24VipClick, but it uses the expand_humor amount, sets the second
     * boolean, and logs event type 2 with shortfall code 4.
     */
    public void setHumorVipClick(View view) {
        addSubscription(RxView.clicks(view).throttleFirst(3,
                TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Disabled before the spend check, so the button stays disabled on success and is
                // re-enabled only when coins are short.
                view.setEnabled(false);
                if (ShareUtils.caculateCoinsExpend(mActivity, UiUtils.getInteger(R.integer.expand_humor), false, true)) {
                    view.setEnabled(false);
                    PointEvent.youngtunes_coin_consume_cl(2, 1);
                    PointEvent.youngtunes_coins_consume(2, UiUtils.getInteger(R.integer.expand_humor));
                    mvpView.showToast(UiUtils.getString(R.string.humour_unlock_4_hours));
                } else {
                    view.setEnabled(true);
                    PointEvent.youngtunes_coin_consume_cl(2, 2);
                    PointEvent.youngtunes_coins_noenouth_sh(4);
                    showNotEnoughCoins();
                }
            }
        }));
    }

    /**
     * PLAY_BACK_CHOOSE defaults to -1 when unset; without mActivity no preference can be read, so
     * the method returns early.
     */
    public void setDownShowOrNot(View viewDown) {
        if (mActivity == null) {
            return;
        }

        int showType = (int) SPUtil.getData(mActivity, "PLAY_BACK_CHOOSE", -1);
        // Any non-zero choice, including the -1 default, goes through the download-mode check; a
        // choice of 0 shows the control directly.
        if (showType != 0) {
            // A cached DOWNLOAD_MODE of true shows the control and the index download tip without
            // a network call; only this path calls showIndexDownTip.
            if (SharedPreferencesUtil.getBoolean(mActivity, "DOWNLOAD_MODE", false)) {
                if (viewDown != null) {
                    viewDown.setVisibility(View.VISIBLE);
                }
                mvpView.showIndexDownTip(true);
            } else {
                // Otherwise the remote config decides, and an HTTP error, a null body, an empty
                // list or a transport failure each hide the control.
                DataSource.getDownConfig(new ICallback<PlayOrDownBean>() {
                    @Override
                    public void onResponse(Call<PlayOrDownBean> call, Response<PlayOrDownBean> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                PlayOrDownBean listBean = response.body();
                                if (listBean != null && listBean.getData() != null && listBean.getData().size() > 0) {
                                    // Each item whose module is "download_icon" is applied in
                                    // turn, so if there are duplicates the last one decides; if
                                    // none match, visibility is left unchanged.
                                    for (int i = 0; i < listBean.getData().size(); i++) {
                                        if (listBean.getData().get(i).getModule() != null && listBean.getData().get(i).getModule().equals("download_icon")) {
                                            PlayOrDownBean.DataBean dataBeanDown = listBean.getData().get(i);
                                            if (dataBeanDown != null && dataBeanDown.getValue() == 1) {
                                                // A value of 1 is saved to DOWNLOAD_MODE, so later
                                                // calls take the cached branch and skip the request.
                                                SharedPreferencesUtil.setBoolean(mActivity, "DOWNLOAD_MODE", true);
                                                if (viewDown != null) {
                                                    viewDown.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                if (viewDown != null) {
                                                    viewDown.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (viewDown != null) {
                                        viewDown.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                if (viewDown != null) {
                                    viewDown.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (viewDown != null) {
                                viewDown.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PlayOrDownBean> call, Throwable t) {
                        super.onFailure(call, t);
                        if (viewDown != null) {
                            viewDown.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else if (showType == 0) {
            if (viewDown != null) {
                viewDown.setVisibility(View.VISIBLE);
            }
        } else if (showType == 1) {
            if (viewDown != null) {
                viewDown.setVisibility(View.GONE);
            }
        } else {
            if (viewDown != null) {
                viewDown.setVisibility(View.GONE);
            }
        }
    }
}
