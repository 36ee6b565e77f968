/*
 * Gives page fragments a shared lifecycle: onCreateView inflates and binds, onStart refreshes the
 * texts, onDestroyView dismisses the progress dialog and unbinds, and onDestroy drops the kept rx
 * subscriptions. A storage request stores a one-shot listener that the grant callback takes and
 * clears, so each listener runs at most once. The progress dialog is created lazily on the host
 * activity and reused across calls.
 */
package com.music.vozee.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.music.vozee.R;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.util.PermissionUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base page fragment: inflates getLayoutId(), binds ButterKnife views and click handlers to the
 * new view, and refreshes the language-dependent texts through setViewText() on every start.
 */
public abstract class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    /**
     * Set in onAttach and never reset by this class, so showProgressDialog prefers it and falls
     * back to getActivity().
     */
    protected Activity mActivity;

    private Unbinder mBaseUnbinder;
    private ProgressDialogs progressDialog;
    private CompositeSubscription mCompositeSubscription;
    /** Listener of the storage request made by requestSDPermission, until its result arrives. */
    private OnPerssiomison mSdListener;

    /**
     * Reads and clears mSdListener before calling it, so a listener runs once; with none pending
     * the grant is ignored here, unlike the activity's version, which posts on the bus.
     */
    private final PermissionUtils.PermissionGrant mSdGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            OnPerssiomison listener = mSdListener;
            mSdListener = null;
            if (listener != null) {
                listener.onSucceed(requestCode);
            }
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only an Activity host is kept; any other context leaves mActivity as it was, null at
        // first.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // There is no 0 check here, unlike BaseActivity, so every subclass must return a real
        // layout id.
        View view = inflater.inflate(getLayoutId(), container, false);
        mBaseUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setViewText();
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view goes away, but the object is kept and reused if
        // the view is created again.
        dismissProgressDialog();
        super.onDestroyView();
        if (mBaseUnbinder != null) {
            mBaseUnbinder.unbind();
            mBaseUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // The field is cleared either way, so a later addSubscription starts a fresh composite.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        mCompositeSubscription = null;
        super.onDestroy();
    }

    /**
     * Keeps an rx subscription until the fragment is destroyed.
     */
    protected void addSubscription(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        // An unsubscribed RxJava 1 composite unsubscribes anything added to it at once, so a new
        // one replaces it.
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * Asks for the storage write permission; the listener runs once it is granted, at once when
     * it already is.
     */
    public void requestSDPermission(OnPerssiomison listener) {
        // A second request made before the first answer replaces the listener; only the latest one
        // runs.
        mSdListener = listener;
        PermissionUtils.requestPermission(this, PermissionUtils.CODE_WRITE_EXTERNAL_STORAGE, mSdGrant);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handled only while a listener waits; clearing it afterwards means a denial also drops
        // the listener, and a later result without a new request does nothing.
        if (mSdListener != null && requestCode == PermissionUtils.CODE_WRITE_EXTERNAL_STORAGE) {
            PermissionUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults, mSdGrant);
            mSdListener = null;
        }
    }

    protected abstract int getLayoutId();

    /**
     * Sets the texts that depend on the chosen language.
     */
    protected abstract void setViewText();

    protected void showProgressDialog(@StringRes int textResId) {
        // Skipped when there is no host or it is finishing, since a dialog needs a live window.
        Activity activity = mActivity != null ? mActivity : getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialogs(activity);
        }
        // 0 selects the default loading text.
        progressDialog.setText(textResId == 0 ? R.string.text_loading : textResId);
        // Repeated calls only change the text; for example showProgressDialog() passes 0, which
        // shows R.string.text_loading on the same dialog.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void showProgressDialog() {
        showProgressDialog(0);
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
