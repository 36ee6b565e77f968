package com.music.vozee.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.music.vozee.R;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.PermissionUtils;
import com.shapps.mintubeapp.utils.RxBus;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base screen: sets the layout from getLayoutId(), binds ButterKnife views, keeps the RxBus
 * subscription returned by subscribeEvents() for the activity's lifetime and refreshes the texts
 * through setViewText() on every start.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    protected Context mContext;

    private Unbinder mUnbinder;
    private Subscription mSubscription;
    private CompositeSubscription mCompositeSubscription;
    private CompositeDisposable mBaseDisposables;
    public ProgressDialogs progressDialog;
    /** Listener of the storage request made by requestWriteStorage, until its result arrives. */
    private OnPerssiomison mStorageListener;

    private final PermissionUtils.PermissionGrant mStorageGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            OnPerssiomison listener = mStorageListener;
            mStorageListener = null;
            if (listener != null) {
                listener.onSucceed(requestCode);
            } else {
                // A request of another caller (a dialog's download) hears of the grant on the bus.
                RxBus.getInstance().post("dialog_permission_download");
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (transStatusBar()) {
            makeStatusBarTransparent();
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        if (isLockScreen()) {
            showOverLockScreen();
        }
        int layoutId = getLayoutId();
        // A layout id of 0 lets the subclass set its content itself.
        if (layoutId != 0) {
            setContentView(layoutId);
            mUnbinder = ButterKnife.bind(this);
        }
        mSubscription = subscribeEvents();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setViewText();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String page = pageName();
        if (page != null) {
            LogUtil.d(TAG, "page: " + page);
        }
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = null;
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        mCompositeSubscription = null;
        if (mBaseDisposables != null) {
            mBaseDisposables.dispose();
            mBaseDisposables = null;
        }
        dismissProgressDialog();
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    protected abstract int getLayoutId();

    /**
     * Name of the page for logging; null when the page is not tracked.
     */
    protected abstract String pageName();

    /**
     * Sets the texts that depend on the chosen language. Runs on every onStart.
     */
    protected abstract void setViewText();

    /**
     * RxBus subscription kept until onDestroy. Returns null when the page listens to nothing.
     */
    protected Subscription subscribeEvents() {
        return null;
    }

    /**
     * When true, initToolBar installs the toolbar as the support action bar.
     */
    protected boolean hasActionBar() {
        return false;
    }

    /**
     * When true the page is drawn under a transparent status bar.
     */
    protected boolean transStatusBar() {
        return false;
    }

    /**
     * When true the page shows over the lock screen.
     */
    public boolean isLockScreen() {
        return false;
    }

    /**
     * When true a swipe to the right closes the page.
     */
    public boolean enableSlideClose() {
        return false;
    }

    /**
     * Keeps an rx subscription until the page is destroyed.
     */
    protected void addSubscription(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * Runs the request on the io scheduler and delivers it to the subscriber on the main thread.
     */
    protected <T> void addSubscription(Flowable<T> flowable, org.reactivestreams.Subscriber<T> subscriber) {
        flowable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Keeps an rx2 disposable until the page is destroyed.
     */
    public void addDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (mBaseDisposables == null || mBaseDisposables.isDisposed()) {
            mBaseDisposables = new CompositeDisposable();
        }
        mBaseDisposables.add(disposable);
    }

    /**
     * Shows the fragment in the container, replacing what was there.
     */
    protected void setFragment(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }

    private void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @SuppressWarnings("deprecation")
    private void showOverLockScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    // ---- swipe right to close (enableSlideClose) ----

    private float mSlideDownX;
    private float mSlideDownY;
    private boolean mSliding;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!enableSlideClose()) {
            return super.dispatchTouchEvent(ev);
        }
        View content = getWindow().getDecorView();
        int slop = ViewConfiguration.get(this).getScaledTouchSlop();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSlideDownX = ev.getRawX();
                mSlideDownY = ev.getRawY();
                mSliding = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getRawX() - mSlideDownX;
                float dy = ev.getRawY() - mSlideDownY;
                if (!mSliding && dx > slop && dx > Math.abs(dy) * 2) {
                    mSliding = true;
                    // The views below get a cancel, the page follows the finger from now on.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSliding) {
                    content.setTranslationX(Math.max(0, dx));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSliding) {
                    mSliding = false;
                    float dx = ev.getRawX() - mSlideDownX;
                    if (dx > content.getWidth() / 3f) {
                        content.animate().translationX(content.getWidth()).setDuration(150)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        finish();
                                        overridePendingTransition(0, 0);
                                    }
                                }).start();
                    } else {
                        content.animate().translationX(0).setDuration(150).setListener(null).start();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Finds R.id.toolbar, shows the title in R.id.toolbar_title and makes the navigation icon
     * close the page. Returns null when the layout has no toolbar.
     */
    public Toolbar initToolBar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            return null;
        }
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        if (hasActionBar()) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
        if (toolbar.getNavigationIcon() == null) {
            toolbar.setNavigationIcon(R.drawable.ic_back_1);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return toolbar;
    }

    /**
     * Asks for the storage write permission (explaining it first when needed). The listener runs
     * once it is granted, at once when it already is.
     */
    public void requestWriteStorage(OnPerssiomison listener) {
        mStorageListener = listener;
        PermissionUtils.requestPermission(this, PermissionUtils.CODE_WRITE_EXTERNAL_STORAGE, mStorageGrant);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A storage answer goes to requestWriteStorage's listener, or else on the bus to the
        // dialog that asked; pages with their own requests handle those themselves.
        if (requestCode == PermissionUtils.CODE_WRITE_EXTERNAL_STORAGE) {
            PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mStorageGrant);
            mStorageListener = null;
        }
    }

    public ProgressDialogs showProgressDialog(@StringRes int stringResId) {
        if (!isUsable()) {
            return progressDialog;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialogs(this);
        }
        // 0 selects the default loading text.
        progressDialog.setText(stringResId == 0 ? R.string.text_loading : stringResId);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    public ProgressDialogs showProgressDialog(CharSequence text) {
        if (!isUsable()) {
            return progressDialog;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialogs(this);
        }
        progressDialog.setText(text);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * True while the activity is neither finishing nor destroyed.
     */
    protected boolean isUsable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !isFinishing() && !isDestroyed();
        }
        return !isFinishing();
    }
}
