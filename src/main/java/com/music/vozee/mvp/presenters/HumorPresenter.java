/*
 * Locks the humor section unless the user has VIP status or enough coins. The constructor
 * subscribes to the RxBus, so a REFRES_COINS event re-runs loadStatus. loadStatus grants a
 * one-time starter coin bonus, reads the coin balance and both VIP flags from shared preferences,
 * and tells the view which lock state to draw. The button helpers wire throttled clicks that
 * either spend the humor cost, opening a need-coins dialog if the spend fails, or open the main
 * activity.
 */
package com.music.vozee.mvp.presenters;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.jakewharton.rxbinding2.view.RxView;
import com.music.vozee.R;
import com.music.vozee.mvp.views.IHumorFragView;
import com.music.vozee.ui.dialogs.NeedCoinsDialog;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.TimeUtils;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HumorPresenter extends BasePresenter<IHumorFragView> {

    /**
     * Context for preferences, dialogs and navigation. When it is null, loadStatus, showNeedCoins
     * and the get-free click return without doing anything.
     */
    private Activity mActivity;

    public HumorPresenter(Activity activity, IHumorFragView mvpView) {
        super(mvpView);
        this.mActivity = activity;
        // Subscribing in the constructor means coin refresh events are handled even before
        // loadStatus is first called.
        addSubRxBus();
    }

    public void loadStatus() {
        if (mActivity == null)
            return;

        TimeUtils.getNoticeTime2(System.currentTimeMillis());

        // first visit: grant the initial free coins once
        boolean isGivePresent = SharedPreferencesUtil.getBoolean(mActivity, "GIVE_PRESENT", false);
        // GIVE_PRESENT is set right after the grant, so a later call, including one triggered by
        // REFRES_COINS, does not add the coins again.
        if (!isGivePresent) {
            ShareUtils.caculateCoinsAdd(mActivity, UiUtils.getInteger(R.integer.first_give_coins));
            SharedPreferencesUtil.setBoolean(mActivity, "GIVE_PRESENT", true);
        }

        // The balance is read after the possible grant, so a first visit already counts the
        // starter coins.
        int currentCoinsCount = SharedPreferencesUtil.getInt(mActivity, "CURRENT_COINS", 0);
        boolean isBuySuccesssVip = ShareUtils.isVipUser(mActivity);
        boolean isBuySuccesssVipHumor = ShareUtils.isVipHumorUser(mActivity);

        // The check uses >=, so if expand_humor were 10, a balance of 10 passes and 9 fails.
        boolean isCoinsEnough = currentCoinsCount >= UiUtils.getInteger(R.integer.expand_humor);

        // This flag is written by the consume button when its remember box is ticked.
        boolean isRemeberClicked = SharedPreferencesUtil.getBoolean(mActivity, "REMBER_HUMOR_EXPEND", false);

        // Either the general VIP or the humor-only VIP counts as unlocked.
        boolean isDeafultVipUser = isBuySuccesssVipHumor || isBuySuccesssVip;
        mvpView.initHumLockViews(isDeafultVipUser, isCoinsEnough, isRemeberClicked);
    }


    private void addSubRxBus() {
        addSubscription(RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object action) {
                        // Other objects posted on the shared bus are ignored here.
                        if (action.equals("REFRES_COINS")) {
                            loadStatus();
                        }
                    }
                }), RxBus.defaultSubscriber());
    }


    public void initLockClick(View view) {
        addSubscription(RxView.clicks(view)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }));
    }

    /**
     * On a click, at most once every 3 seconds, this logs the event, stores the remember choice if
     * ticked, and then tries to spend expand_humor coins.
     */
    public void setConsumeListener(Button button, final CheckBox ckbRember) {
        addSubscription(RxView.clicks(button)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        PointEvent.youngtunes_humor_pop_cl(1);
                        if (ckbRember.isChecked()) {
                            // Only a ticked box writes the flag. An unticked box leaves an earlier
                            // true value in place.
                            SharedPreferencesUtil.setBoolean(mActivity, "REMBER_HUMOR_EXPEND", true);
                        }

                        // Only a false result opens the need-coins dialog. A successful spend does
                        // nothing more in this handler.
                        boolean isSuccessed = ShareUtils.caculateCoinsExpend(mActivity, UiUtils.getInteger(R.integer.expand_humor), false, true);
                        if (!isSuccessed) {
                            showNeedCoins();
                        }
                    }
                }));

    }

    private void showNeedCoins() {
        if (mActivity == null)
            return;

        // A new dialog instance is built each time coins fall short.
        NeedCoinsDialog dialog = new NeedCoinsDialog(mActivity);
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Throttled to one click every 3 seconds. The click opens the main activity with the argument
     * 3, which is interpreted by UIHelper.
     */
    public void setGetFreeClick(Button button) {
        addSubscription(RxView.clicks(button)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mActivity == null)
                            return;

                        UIHelper.goMainActivity(mActivity, 3);
                    }
                }));
    }
}
