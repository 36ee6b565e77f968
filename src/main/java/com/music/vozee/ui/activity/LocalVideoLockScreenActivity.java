/*
 * Shows a lock screen over the keyguard with a blurred background, a clock and previous/next
 * buttons. onCreate sets the window flags, starts a Handler loop that redraws the time and date,
 * and subscribes to RxBus on the main thread. The previous and next buttons talk to the rest of
 * the app only by posting integers on the same RxBus. onDestroy stops the clock loop and releases
 * the subscription, so both are tied to this activity's lifetime.
 */
package com.music.vozee.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.ui.dialogs.TurnOffLockDialog;
import com.music.vozee.ui.widget.MyTextView;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.HandlerUtil;
import com.music.vozee.util.PointEvent;
import com.shapps.mintubeapp.utils.RxBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LocalVideoLockScreenActivity extends BaseActivity{

    @BindView(R.id.iv_bkg)
    ImageView ivBkg;
    @BindView(R.id.lock_time)
    TextView mTime;
    @BindView(R.id.lock_date)
    TextView mDate;
    @BindView(R.id.ll_lock_time)
    LinearLayout llLockTime;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_pre_music)
    ImageView ivPreMusic;
    @BindView(R.id.control_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.iv_pause_music)
    ImageView ivPauseMusic;
    @BindView(R.id.iv_next_music)
    ImageView ivNextMusic;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;
    @BindView(R.id.clide_to_unlock)
    MyTextView clide_to_unlock;
    @BindView(R.id.mediaViewPlaceholder)
    RelativeLayout mediaViewPlaceholder;

    private RelativeLayout adParent;
    private View adView;
    /**
     * Kept so onDestroy can unsubscribe from RxBus.
     */
    private Subscription rxSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_video_lock_screen;
    }


    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // These flags let the activity appear above the lock screen and dismiss a non-secure
        // keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        super.onCreate(savedInstanceState);

        PointEvent.youngtunes_lock_screen_sh();
        GlideUtil.setImageBlur(this, ivBkg, R.drawable.icon_lock);
        // mHandler must be set before the first post, because updateRunnable reads it to schedule
        // its next run.
        mHandler = HandlerUtil.getInstance(this);

        // Starts the clock loop; each run reposts itself, so one post is enough.
        mHandler.post(updateRunnable);

        adParent = findViewById(R.id.mediaViewPlaceholder);
        // Bus events are delivered on the main thread to RxBus.defaultSubscriber(); the
        // Subscription is stored so onDestroy can release it.
        rxSubscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Logs event 7, then builds a new TurnOffLockDialog on every tap and shows it.
     */
    @OnClick(R.id.iv_more)
    public void onMoreClickListener() {
        PointEvent.youngtunes_lock_screen_cl(7);
        TurnOffLockDialog cd = new TurnOffLockDialog(this);
        if (!cd.isShowing()){
            cd.show();
        }
    }

    @Override
    protected void setViewText() {
        clide_to_unlock.setText(getString(R.string.clide_to_unlock));
    }

    @Override
    public boolean isLockScreen() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stop the clock loop so it does not outlive this screen
        if (mHandler != null) {
            mHandler.removeCallbacks(updateRunnable);
        }
        // Unsubscribes only while the subscription is still active.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        super.onDestroy();
    }



    /**
     * Stays null until onCreate runs, which is why onDestroy checks it.
     */
    private Handler mHandler;
    /**
     * Formats time and date in one pattern and splits on "-". At 09:05 the string is "09:05-"
     * followed by the short weekday, month and day, so parts[0] is "09:05" and parts[1] the date.
     * Locale.ENGLISH keeps the names in English on any device, and the pattern has no other "-",
     * so the split always gives two parts. Rerunning every 300 ms shows a new minute within 300
     * ms.
     */
    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            String data = new SimpleDateFormat("HH:mm-EEE MMM d", Locale.ENGLISH).format(new Date());
            String[] parts = data.split("-");
            mTime.setText(parts[0]);
            mDate.setText(parts[1]);
            mHandler.postDelayed(updateRunnable, 300);
        }
    };


    /**
     * Previous posts 1 and next posts 3 on RxBus. Taps on the pause button or the control area
     * reach empty cases and do nothing here.
     */
    @OnClick({R.id.iv_pause_music, R.id.iv_pre_music, R.id.iv_next_music, R.id.rl_control})
    public void onClickController(View v) {

        switch (v.getId()) {
            case R.id.iv_pause_music:
                break;
            case R.id.iv_pre_music:
                RxBus.getInstance().post(1);
                break;
            case R.id.iv_next_music:
                RxBus.getInstance().post(3);
                break;
            case R.id.rl_control:
                break;
        }
    }


    /**
     * The back key is consumed, so it cannot close the lock screen; all other keys take the
     * default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean enableSlideClose() {
        return true;
    }

    public void showNativeAd() {
    }


}
