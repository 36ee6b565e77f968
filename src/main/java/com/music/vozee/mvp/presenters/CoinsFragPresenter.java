/*
 * Presenter for a coins screen that keeps coin counters and two time-limited grants (VIP and
 * "humor") in shared preferences, reloads them through loadCoins and hands the values to the
 * view's initDatas. It wires 3-second throttled click streams for a tap-to-earn button with a
 * countdown, a rewarded video button and a rate dialog, and it runs per-second countdowns that
 * clear an expired grant. A Google Mobile Ads rewarded video instance is created by
 * setWatchVideoPreparing and recycled by toPreparing after it is closed, rewarded or fails to
 * load. Countdown expiry and the rate dialog both lead back to loadCoins, so the view is refreshed
 * from preferences. onUnsubscribe stops the countdowns and destroys the ad.
 */
package com.music.vozee.mvp.presenters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.music.vozee.R;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.PlayOrDownBean;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.mvp.views.ICoinsFragView;
import com.music.vozee.ui.dialogs.RateStarDialog;
import com.music.vozee.util.D;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.TimeUtils;
import com.music.vozee.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

import rx.functions.Action1;

/**
 * Registers itself as the rewarded video listener, so the ad instance reports its lifecycle back
 * into the callbacks below.
 */
public class CoinsFragPresenter extends BasePresenter<ICoinsFragView> implements RewardedVideoAdListener {
    /**
     * Context used for preferences, dialogs and the ad; most entry points return early when it is
     * null.
     */
    private Activity mActivity;

    public CoinsFragPresenter(Activity activity,ICoinsFragView view) {
        super(view);
        mActivity =activity;
        // Subscribes to the bus at construction, so a "REFRES_COINS" post from either countdown
        // reloads coins for as long as this presenter exists.
        addSubRxBus();
    }

    /**
     * Order matters here: the first-run gift is added before CURRENT_COINS is read, so the first
     * call already shows the bonus. Day rollover and grant expiry are then applied before the
     * values are pushed to the view.
     */
    public void loadCoins(){
        if(mActivity==null) return;
        // The day is compared as a string, so a new day is detected whenever this formatted value
        // differs from the stored one.
        String today =TimeUtils.getNoticeTime2(System.currentTimeMillis());
        boolean give_present =SharedPreferencesUtil.getBoolean(mActivity,"GIVE_PRESENT",false);
        if(!give_present){
            int coins =UiUtils.getInteger(R.integer.first_give_coins);
            ShareUtils.caculateCoinsAdd(mActivity,coins);
            // The flag is set after the coins are added, so the first_give_coins gift is granted
            // only while GIVE_PRESENT is still false in preferences.
            SharedPreferencesUtil.setBoolean(mActivity,"GIVE_PRESENT",true);
        }
        int currentCoins =SharedPreferencesUtil.getInt(mActivity,"CURRENT_COINS",0);
        int todayCoins=SharedPreferencesUtil.getInt(mActivity,"TODAY_COINS",0);
        boolean rateStar =SharedPreferencesUtil.getBoolean(mActivity,"RATE_5_STAR",false);
        boolean vipGeted =SharedPreferencesUtil.getBoolean(mActivity,"VIP_GETED",false);
        boolean humorGeted =SharedPreferencesUtil.getBoolean(mActivity,"HUMOR_GETED",false);
        // Defaulting to today means a missing TODAY_TIME counts as the same day, so no reset
        // happens on first use.
        String todayTime =SharedPreferencesUtil.getString(mActivity,"TODAY_TIME",today);
        long vipStartTime =SharedPreferencesUtil.getLong(mActivity,"VIP_START_TIME",0);
        long humorStartTime =SharedPreferencesUtil.getLong(mActivity,"HUMOR_START_TIME",0);
        // Example: stored day is yesterday's string → TODAY_TIME becomes today, and both the
        // stored and local TODAY_COINS become 0.
        if(!todayTime.equals(today)){
            //如果当前时间跟记录时间不相同则重置时间和金币
            SharedPreferencesUtil.setString(mActivity,"TODAY_TIME",today);
            SharedPreferencesUtil.setInt(mActivity,"TODAY_COINS",0);
            todayCoins=0;
        }
        // Elapsed hours since VIP_START_TIME are compared with vip_24_hours; e.g. a limit of 24
        // with a start 25 hours ago clears the flag. The start time itself is left as is and still
        // passed to the view.
        if(vipGeted){
            long nowTime =System.currentTimeMillis();
            long sub = nowTime-vipStartTime;
            long hours =TimeUtils.millisToHours(sub);
            int limit =UiUtils.getInteger(R.integer.vip_24_hours);
            if(hours>=limit){
                SharedPreferencesUtil.setBoolean(mActivity,"VIP_GETED",false);
                vipGeted=false;
            }
        }

        // The same expiry rule as VIP, measured against HUMOR_START_TIME and the humor_hours
        // limit.
        if(humorGeted){
            long nowTime =System.currentTimeMillis();
            long sub = nowTime-humorStartTime;
            long hours =TimeUtils.millisToHours(sub);
            int limit =UiUtils.getInteger(R.integer.humor_hours);
            if(hours>=limit){
                SharedPreferencesUtil.setBoolean(mActivity,"HUMOR_GETED",false);
                humorGeted=false;
            }
        }
        // Passes the local values, which already reflect any reset or expiry made above.
        if(mvpView!=null) mvpView.initDatas(currentCoins,todayCoins,rateStar,vipGeted,vipStartTime,humorGeted,humorStartTime);
    }

    /**
     * throttleFirst lets through only the first click in each 3-second window; the click just
     * makes the view unclickable.
     */
    public  void setDayCheckClick(View view){
        if(mActivity==null) return;
        addSubscription(RxView.clicks(view)//过滤重复点击
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   view.setClickable(false);
                               }
                           }

                ));
    }
    /**
     * A marquee scrolls only while the view is selected and focusable; a repeat limit of -1 keeps
     * it scrolling without end.
     */
    public void setMarqueeInvite(TextView tvInvite){
        if(tvInvite!=null){
            tvInvite.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvInvite.setMarqueeRepeatLimit(-1);
            tvInvite.setFocusable(true);
            tvInvite.setFocusableInTouchMode(true);
            tvInvite.setSelected(true);
        }
    }

    /**
     * A click disables the button, adds tap_to_get coins, reloads, shows a toast and logs event 4,
     * then counts down MAX_COUNT_TIME seconds on the label. MAX_COUNT_TIME must be positive:
     * take(0) emits nothing, so the button would not be enabled again.
     */
    public void setTapGetClick(final Button  btnTap, final int MAX_COUNT_TIME){
        if(mActivity==null) return;
            addSubscription(RxView.clicks(btnTap).throttleFirst(3L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<Object, ObservableSource<Long>>() {
                        @Override
                        public ObservableSource<Long> apply(Object o) throws Exception {
                            // The label shows the full count at once, because the first interval
                            // tick arrives only after one second.
                            RxView.enabled(btnTap).accept(false);
                            RxTextView.text(btnTap).accept(UiUtils.getString(R.string.tap_prepare_seconds,MAX_COUNT_TIME));
                            int coins =UiUtils.getInteger(R.integer.tap_to_get);
                            ShareUtils.caculateCoinsAdd(mActivity,coins);
                            loadCoins();//刷新金币
                            mvpView.showToast(UiUtils.getString(R.string.get_coins_toast,coins));
                            PointEvent.youngtunes_coins_cl(4,coins);
                            // Ticks come from the io scheduler; the later observeOn moves them to
                            // the main thread before the button is touched.
                            return Observable.interval(1, TimeUnit.SECONDS,Schedulers.io()).take(MAX_COUNT_TIME).map(new Function<Long, Long>() {
                                @Override
                                public Long apply(Long increaseNum) throws Exception {
                                    // interval emits 0, 1, 2…; with MAX_COUNT_TIME 5 this gives 4,
                                    // 3, 2, 1, 0, and the stream ends after the fifth tick.
                                    return (MAX_COUNT_TIME - (increaseNum + 1));//从大到小倒数到0
                                }
                            });
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long increaseNum) throws Exception {
                            D.log("====setTapGetClick==================="+increaseNum);
                            // At 0 the button is enabled again and gets its normal label; earlier
                            // ticks only update the remaining seconds.
                            if (increaseNum == 0) {
                                RxView.enabled(btnTap).accept(true);
                                RxTextView.text(btnTap).accept(UiUtils.getString(R.string.tap_coins));
                            } else {
                                RxTextView.text(btnTap).accept(UiUtils.getString(R.string.tap_prepare_seconds,increaseNum));
                            }
                        }
                    })
            );
    }


    /**
     * The view is disabled on every accepted click, but the ad is shown only if it exists and has
     * loaded. Enabling the view again is left to setWatchVideoEnable, which is called from
     * onRewardedVideoAdLoaded.
     */
    public void setWatchVideoClick(View view){
       addSubscription(RxView.clicks(view)//过滤重复点击
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   view.setEnabled(false);
                                   if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                                       mRewardedVideoAd.show();
                                   }
                               }
                           }

                ));
    }

    /**
     * Each accepted click builds a new dialog, whose refresh callback reloads coins so a reward
     * from the dialog shows at once.
     */
    public void setRateStarClick(View view){
        addSubscription(RxView.clicks(view)//过滤重复点击
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if(mActivity!=null) {
                                       RateStarDialog dialog = new RateStarDialog(mActivity);
                                       dialog.setCoinsListener(new RateStarDialog.IRefreshCoinsListener() {
                                           @Override
                                           public void refreshCoins() {
                                               loadCoins();
                                           }
                                       });
                                       if(!dialog.isShowing()){
                                           dialog.show();
                                       }
                                   }
                               }
                           }

                ));
    }


    /**
     * Does nothing without an attached view; otherwise the watch button stays disabled until
     * onRewardedVideoAdLoaded enables it.
     */
    public void setWatchVideoPreparing(){
        if(mvpView!=null) {
            mvpView.setWatchVideoEnable(false);
            initRewardVideo();
        }
    }
    /**
     * Null until initRewardVideo runs; toPreparing and onUnsubscribe destroy it and set it back to
     * null.
     */
    private RewardedVideoAd mRewardedVideoAd;
    private void initRewardVideo()  {
        if(mActivity==null) return;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mActivity);
        // The listener must be set on each new instance, because toPreparing replaces the instance
        // after every cycle.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        D.log("onRewarded! currency: " + rewardItem.getType() + "  amount: " + rewardItem.getAmount());
        if(mActivity==null) return;
        if(mvpView==null) return;
        // Coins come from getRandomInt with the max resource passed first and the min second; the
        // RewardItem amount is only logged.
        int coins =ShareUtils.getRandomInt(UiUtils.getInteger(R.integer.reward_coins_max),UiUtils.getInteger(R.integer.reward_coins_min));
        // Event code 5 marks video rewards, as 4 marks tap rewards.
        PointEvent.youngtunes_coins_cl(5,coins);
        ShareUtils.caculateCoinsAdd(mActivity,coins);
        loadCoins();//刷新金币
        mvpView.showToast(UiUtils.getString(R.string.get_coins_toast,coins));
        // Recycles the ad after a reward, so the next watch uses a fresh instance.
        toPreparing();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        D.log("onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        D.log("onRewardedVideoAdClosed");
        // Closing the ad recycles it too, whether or not a reward was earned.
        toPreparing();

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        D.log("onRewardedVideoAdFailedToLoad"+i);
        // A failed load also recycles, which at once creates a new instance through
        // setWatchVideoPreparing.
        toPreparing();

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        D.log("onRewardedVideoAdLoaded");
        // The only place shown here that enables the watch-video button again.
        if(mvpView!=null) mvpView.setWatchVideoEnable(true);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        D.log("onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        D.log("onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoCompleted() {
    }


    /**
     * Acts only when an ad exists: it destroys the ad, clears the field, then prepares a
     * replacement through setWatchVideoPreparing.
     */
    private void toPreparing(){
        if(mRewardedVideoAd!=null) {
            if(mActivity!=null) mRewardedVideoAd.destroy(mActivity);
            mRewardedVideoAd=null;
            setWatchVideoPreparing();
        }
    }

    /**
     * The countdown streams are not passed to addSubscription, so they are disposed here; the ad
     * is destroyed without preparing a new one.
     */
    @Override
    public void onUnsubscribe() {
        super.onUnsubscribe();
        if(vipDisposable!=null&&!vipDisposable.isDisposed()) vipDisposable.dispose();
        if(humorDisposable!=null&&!humorDisposable.isDisposed()) humorDisposable.dispose();
        if(mRewardedVideoAd!=null) {
            if(mActivity!=null) mRewardedVideoAd.destroy(mActivity);
            mRewardedVideoAd=null;
        }
    }



    /**
     * Captured in onSubscribe, so both the expiry branch and onUnsubscribe can stop the matching
     * countdown.
     */
    Disposable vipDisposable;
    Disposable humorDisposable;
    /**
     * Each second, remaining = vip_24_hours in millis − (now − start); e.g. 24 hours with a start
     * 1 hour ago → 82,800,000 ms, shown as secToTime(82,800). The first value arrives after one
     * second.
     */
    public void setVipCountDown(final TextView tvVipTime, final long start){
        Observable.interval(1, TimeUnit.SECONDS,Schedulers.io()).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long increaseNum) throws Exception {
                 long totalMillis = TimeUtils.hourToMillis(UiUtils.getInteger(R.integer.vip_24_hours));
                 long nowTime =System.currentTimeMillis();
                 long sub = nowTime-start;
                return totalMillis-sub;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        vipDisposable=d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // On expiry it clears the grant in preferences, hides the label and posts
                        // "REFRES_COINS" so loadCoins runs, then stops the ticks.
                        if(aLong<=0){
                            SharedPreferencesUtil.setBoolean(mActivity,"VIP_GETED",false);
                            SharedPreferencesUtil.setLong(mActivity,"VIP_START_TIME",0);
                            tvVipTime.setText("");
                            tvVipTime.setVisibility(View.GONE);
                            RxBus.getInstance().post("REFRES_COINS");
                           if(vipDisposable!=null&&!vipDisposable.isDisposed()){
                               vipDisposable.dispose();
                           }
                       }else{
                            // Integer division drops the partial second; 1,999 ms shows as 1
                            // second.
                            String s =TimeUtils.secToTime(aLong/1000);
                            String endTime = UiUtils.getString(R.string.vip_count_down,s);
                            tvVipTime.setText(""+endTime);
                       }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same countdown as VIP, but measured against humor_hours with its own preference keys and
     * disposable.
     */
    public void setHumorCountDown(final TextView tvHumorTime,final long start){
        Observable.interval(1, TimeUnit.SECONDS,Schedulers.io()).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long increaseNum) throws Exception {
                long totalMillis = TimeUtils.hourToMillis(UiUtils.getInteger(R.integer.humor_hours));
                long nowTime =System.currentTimeMillis();
                long sub = nowTime-start;
                return totalMillis-sub;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        humorDisposable=d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Expiry clears HUMOR_GETED and HUMOR_START_TIME, hides the label and
                        // triggers a coin reload through the bus.
                        if(aLong<=0){
                            SharedPreferencesUtil.setBoolean(mActivity,"HUMOR_GETED",false);
                            SharedPreferencesUtil.setLong(mActivity,"HUMOR_START_TIME",0);
                            tvHumorTime.setText("");
                            tvHumorTime.setVisibility(View.GONE);
                            RxBus.getInstance().post("REFRES_COINS");
                            if(humorDisposable!=null&&!humorDisposable.isDisposed()){
                                humorDisposable.dispose();
                            }
                         }else{
                            String s =TimeUtils.secToTime(aLong/1000);
                            String endTime = UiUtils.getString(R.string.humor_count_down,s);
                            tvHumorTime.setText(""+endTime);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * The bus uses RxJava 1 types (rx.*), unlike the RxJava 2 streams above; only the exact string
     * "REFRES_COINS" triggers a reload, and other events are ignored.
     */
    private void addSubRxBus(){
        addSubscription(RxBus.getInstance().toObservable()
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                if (o.equals("REFRES_COINS")) {
                                    loadCoins();
                                }
                            }
                        })
                ,RxBus.defaultSubscriber());
    }

    /**
     * PLAY_BACK_CHOOSE defaults to -1. Any value other than 0 uses the cached DOWNLOAD_MODE flag
     * or the server config; 0 shows the invite directly.
     */
    public void showInviteViewOrNot(final TextView tvInvite){
        if(mActivity==null) return;
        // The cast assumes the stored value is an Integer.
        int playChoose = (Integer) SPUtil.getData(mActivity, "PLAY_BACK_CHOOSE", -1);
        if(playChoose!=0){
            boolean can_download =SharedPreferencesUtil.getBoolean(mActivity,"DOWNLOAD_MODE",false);
            // A cached true skips the network request entirely.
            if(can_download){
                if(tvInvite!=null) tvInvite.setVisibility(View.VISIBLE);
            }else{
                // Scans the config for entries whose module is "download_icon": value 1 shows the
                // invite and caches DOWNLOAD_MODE, and any other value hides it. With several
                // matching entries the last one decides, and with none the visibility is left
                // unchanged.
                DataSource.getDownConfig(new ICallback<PlayOrDownBean>(){
                    @Override
                    public void onResponse(Call<PlayOrDownBean> call, Response<PlayOrDownBean> response) {
                        super.onResponse(call, response);
                        if(response.isSuccessful()){
                            PlayOrDownBean mDlBean;
                            if(response.body()!=null){
                                mDlBean = response.body();
                                if (mDlBean != null && mDlBean.getData() != null&&mDlBean.getData().size()>0) {
                                    for(int i=0;i<mDlBean.getData().size();i++){
                                        if(mDlBean.getData().get(i).getModule()!=null&&mDlBean.getData().get(i).getModule().equals("download_icon")){
                                            PlayOrDownBean.DataBean oneBean =mDlBean.getData().get(i);
                                            if(oneBean!=null&&oneBean.getValue()==1){
                                                if(tvInvite!=null) tvInvite.setVisibility(View.VISIBLE);
                                                // Caching this means later calls show the invite
                                                // from preferences without another request.
                                                SharedPreferencesUtil.setBoolean(mActivity,"DOWNLOAD_MODE",true);
                                            }else{//其他value值都隐藏
                                                if(tvInvite!=null)  tvInvite.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }else{
                                    // Null or empty data hides the invite, as do a null body, an
                                    // unsuccessful response and a network failure.
                                    if(tvInvite!=null) tvInvite.setVisibility(View.GONE);
                                }
                            }else{
                                if(tvInvite!=null) tvInvite.setVisibility(View.GONE);
                            }

                        }else{
                            if(tvInvite!=null) tvInvite.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<PlayOrDownBean> call, Throwable t) {
                        super.onFailure(call, t);
                        if(tvInvite!=null) tvInvite.setVisibility(View.GONE);
                    }
                });
            }
        }else{
            // Reached only when playChoose is 0, so the invite is shown.
            if(playChoose==0){
                if(tvInvite!=null)  tvInvite.setVisibility(View.VISIBLE);
            }else if(playChoose==1){
                if(tvInvite!=null)  tvInvite.setVisibility(View.GONE);
            }else{
                if(tvInvite!=null)  tvInvite.setVisibility(View.GONE);
            }
        }
    }
}
