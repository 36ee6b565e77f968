/*
 * Asks the user for a star rating and routes them by the result. Five stars opens this app's page
 * in the Play Store, one to four stars opens the in-app feedback page, and zero stars only shows a
 * tip. Both buttons are wired in onCreate as RxView click streams that keep the first click in
 * each three seconds, and each subscription is registered through addDisposable. After a non-zero
 * rating the dialog sets the RATE_5_STAR preference, notifies the optional coins and rate
 * listeners, and closes. The other button only calls cancelRate and closes.
 */
package com.music.vozee.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.music.vozee.R;
import com.music.vozee.ui.activity.SimpleBackPage;
import com.music.vozee.ui.activity.SimplePageActivity;
import com.music.vozee.ui.widget.ratingbar.MaterialRatingBar;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UiUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RateStarDialog extends BaseDialog {

    @BindView(R.id.rating_bar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.tv_rate_title)
    TextView tvTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.btn_rate)
    Button btnRate;
    @BindView(R.id.btn_no)
    Button btnNotNow;
    private ICancelRateListener cancelRateListener;
    private IRefreshCoinsListener coinsListener;

    public RateStarDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // throttleFirst keeps the first tap and drops further taps for three seconds, so a fast
        // double tap can't open two pages or notify the listeners twice.
        addDisposable(RxView.clicks(btnRate)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // A null rating bar skips the whole handler, and the dialog stays open.
                        if (ratingBar != null) {
                            float rate = ratingBar.getRating();
                            // A rating of 0 keeps the dialog open and shows a tip, without
                            // touching preferences or listeners.
                            if (rate <= 0) {
                                ToastAUtil.showToast(context, UiUtils.getString(R.string.not_choose_star_tip));
                                return;
                            }
                            // The flag is stored for every non-zero rating, not only for five
                            // stars; a 3-star rating also stores true.
                            SharedPreferencesUtil.setBoolean(context, "RATE_5_STAR", true);
                            // Only a full 5 goes to the store, so a 4.5 rating, for example, opens
                            // the feedback page.
                            if (rate >= 5) {
                                PointEvent.youngtunes_coins_cl(7, UiUtils.getInteger(R.integer.rate_get_coins));
                                ShareUtils.addVipTimeSelf(false, 0);
                                gotoGP();

                            } else {
                                gotoDetail(context, SimpleBackPage.FEEDBACK);
                            }
                            if (coinsListener != null) {
                                coinsListener.refreshCoins();
                            }
                            if (cancelRateListener != null) {
                                cancelRateListener.rateNow();
                            }
                            // isShowing keeps dismiss from running on a dialog that is already
                            // closed.
                            if (isShowing()) {
                                dismiss();
                            }
                        }
                    }
                }));

        addDisposable(RxView.clicks(btnNotNow)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (cancelRateListener != null) {
                            cancelRateListener.cancelRate();
                        }
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }));

    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_rate_star;
    }

    /**
     * Builds a VIEW intent for the store details page of this app's own package name and starts it
     * from the dialog's context.
     */
    private void gotoGP() {

        String packageName = getContext().getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        context.startActivity(intent);
    }

    public void setCoinsListener(IRefreshCoinsListener coinsListener) {
        this.coinsListener = coinsListener;
    }

    public void setCancelRateListener(ICancelRateListener cancelRateListener) {
        this.cancelRateListener = cancelRateListener;
    }

    public interface ICancelRateListener {

        void cancelRate();

        void rateNow();
    }

    public interface IRefreshCoinsListener {

        void refreshCoins();
    }

    @Override
    public void setViewText() {

    }

    /**
     * 跳转到页面
     *
     * @param simpleBackPage SimplePageActivity标记
     */
    private void gotoDetail(Context context, SimpleBackPage simpleBackPage) {
        // A null context returns without navigating; otherwise the page's value is passed under
        // BUNDLE_KEY_PAGE to the SimplePageActivity that is started.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SimplePageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", simpleBackPage.getValue());
        context.startActivity(intent);
    }
}
