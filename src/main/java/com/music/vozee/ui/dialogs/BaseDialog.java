/*
 * Base class for dialogs. In onCreate it loads the layout the subclass names, binds its views with
 * ButterKnife, then lets the subclass fill in text, in that order. It also collects RxJava 2
 * disposables and RxJava 1 subscriptions in composites created on first use, and clears both when
 * the dialog is dismissed. The progress helpers keep one ProgressDialogs in progressDialog,
 * replacing it on each show. They do nothing when the owning Activity is finishing or destroyed.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;

import com.music.vozee.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Dialog基类
 *
 */
abstract class BaseDialog extends Dialog {

    /**
     * Context given to the constructor; the progress helpers and the subclasses' show() cast it to
     * Activity.
     */
    protected Context context;
    /**
     * The single progress dialog this dialog tracks; each showProgressDialog call dismisses the
     * current one before assigning a new instance.
     */
    public ProgressDialogs progressDialog;
    /**
     * Created on the first addDisposable call. onUnsubscribe only clears it, so disposables added
     * after a dismiss are still accepted and tracked.
     */
    protected CompositeDisposable mCompositeDisposable;
    /**
     * Created on the first non-null addSubscription call and cleared, not unsubscribed, by
     * onUnsubscribe, so it stays usable after a dismiss.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * 取消所有订阅事件
     */
    public void onUnsubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        // clear() unsubscribes the current subscriptions but keeps the composite usable. The
        // hasSubscriptions() guard skips that step while the composite is empty.
        if (null != mCompositeSubscription && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.clear();
        }
    }

    /**
     * A null composite at this point means nothing has been added yet, so it is created here
     * before the add.
     */
    public void addDisposable(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    protected void addSubscription(Subscription subs) {
        // A null subscription is ignored and creates no composite.
        if (subs == null) {
            return;
        }
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }

        this.mCompositeSubscription.add(subs);
    }


    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // Both public constructors drop the title bar; this has to happen before onCreate calls
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected BaseDialog(Context context, boolean cancelable,
                         OnCancelListener cancelListener) {
        // Unlike the other two constructors, this one leaves the title bar feature unrequested.
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * The Flowable runs on the IO scheduler and delivers to the Subscriber on the main thread.
     * This subscription goes into neither composite.
     */
    public  <T> void addSubscription(Flowable<T> mObservable, Subscriber<T>mSubscriber) {
        mObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber);
    }

    /**
     * 子类返回需要使用的布局
     */
    @LayoutRes
    public abstract int provideLayoutId();

    /**
     * Feeds both setCancelable and setCanceledOnTouchOutside of the progress dialog; a subclass
     * returning false makes back and outside taps leave it open.
     */
    protected boolean cancelAble() {
        return true;
    }

    /**
     * 为控件设置文本内容，子类实现具体逻辑
     */
    public abstract void setViewText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 使用layout ID加载布局
        setContentView(provideLayoutId());
        // Binding must follow setContentView so the views exist, and setViewText must follow
        // binding so the subclass's @BindView fields are set. A subclass that calls super.onCreate
        // first can therefore use its fields right away.
        ButterKnife.bind(this, this);
        setViewText();
    }

    @Override
    public void dismiss() {
        super.dismiss();


        // Runs after the window is gone, so any disposables and subscriptions registered through
        // this dialog are cleared on every dismiss.
        onUnsubscribe();
    }


    /**
     * 显示进度对话框
     */
    public ProgressDialogs showProgressDialog(@StringRes int resId) {
        // With a null context nothing is created and the current progressDialog, possibly null, is
        // returned.
        if (context != null) {
            // Returns null for a finishing or destroyed Activity.
            if ((context instanceof Activity) && !isValidContext(((Activity) context))) {
                return null;
            }
            // Dismissing first keeps at most one tracked progress dialog on screen.
            dismissProgressDialog();
            progressDialog = new ProgressDialogs(context);
            progressDialog.setCancelable(cancelAble());
            progressDialog.setCanceledOnTouchOutside(cancelAble());
            // A resId of 0 selects the default text: showProgressDialog(0) shows
            // R.string.text_loading.
            if (resId == 0) {
                progressDialog.setText(R.string.text_loading);
            } else {
                progressDialog.setText(resId);
            }
            if (!((Activity) context).isFinishing()) {
                progressDialog.show();
            }
        }
        return progressDialog;
    }


    /**
     * 显示进度对话框
     */
    public ProgressDialogs showProgressDialog(CharSequence string) {
        // Same flow as the resource-id variant, but the text is used as given, with no default.
        if (context != null) {

            if ((context instanceof Activity) && !isValidContext(((Activity) context)))
                return null;
            dismissProgressDialog();
            progressDialog = new ProgressDialogs(context);
            progressDialog.setCancelable(cancelAble());
            progressDialog.setCanceledOnTouchOutside(cancelAble());
            progressDialog.setText(string);
            if (!((Activity) context).isFinishing()) {
                progressDialog.show();
            }
        }
        return progressDialog;
    }

    /**
     * 销毁进度对话框
     */
    public void dismissProgressDialog() {
        if (context != null) {
            if ((context instanceof Activity) && !isValidContext(((Activity) context)))
                return;
            // Only dismisses a showing dialog; the progressDialog reference is kept, so a later
            // show replaces it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    // 返回 true 表示 Activity 仍可用（未销毁且未结束）
    private boolean isValidContext(Activity activity) {
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check
        // finishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            } else {
                return true;
            }
        } else {
            if (activity.isFinishing()) {
                return false;
            } else {
                return true;
            }
        }

    }
}
