/*
 * Base fragment tying the view lifecycle to a presenter from createPresenter, built in onCreate
 * and detached in onDestroy. onCreateView inflates the layout once, binds it with ButterKnife and
 * injects a StateView. Later calls return the cached view after detaching it from its old parent.
 * It also shows progress dialogs, but only while the host activity is alive. Permission requests
 * go through PermissionUtils and share one grant callback, which forwards to the most recently
 * registered OnPerssiomison.
 */
package com.music.vozee.mvp.other;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.music.vozee.R;
import com.music.vozee.mvp.presenters.BasePresenter;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.ui.widget.stateview.StateView;
import com.music.vozee.util.PermissionUtils;
import com.shapps.mintubeapp.utils.RxBus;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Cast from the attach context, so the host context must be an Activity.
     */
    protected Activity mActivity;
    /**
     * Null before onCreate and again after onDestroy, so subclasses must check it in late
     * callbacks.
     */
    protected T mPresenter;
    protected StateView mStateView;
    /**
     * Cached so a second onCreateView returns the same hierarchy, with its state, instead of
     * inflating again.
     */
    private View rootView;

    private OnPerssiomison onPerssiomison;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(provideContentViewId(), container, false);
            // bind view
            ButterKnife.bind(this, rootView);
            // init stateview
            mStateView = StateView.inject(getStateViewRoot());
            // Runs after rootView is assigned, so an overriding getStateViewRoot may look inside
            // it.
            initStateView();
        } else {
            // if parent view is already exist, so remove rootView from this parent view.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A view can have only one parent; re-adding it without removing it first throws
            // IllegalStateException.
            if (parent != null) parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including when the cached rootView is reused.
        setViewText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is detached before the reference is dropped, so it stops calling back
            // into this fragment.
            mPresenter.detachView();
            mPresenter = null;
        }
        // Clearing the cache makes any later onCreateView inflate a fresh layout.
        rootView = null;
    }

    abstract protected T createPresenter();

    abstract protected void loadData();

    /**
     * Default does nothing; initStateView routes the StateView retry tap here.
     */
    protected void onRetryClickListener() {
    }

    abstract protected int provideContentViewId();

    abstract public void setViewText();

    /**
     * If you need to transform StateView to another layout, you need to rewrite this method
     * 如果需要将状态布局转换到另一个View，需要重写这个方法。
     *
     * @return StateView root view
     */
    public View getStateViewRoot() {
        return rootView;
    }

    public Toolbar initToolBar(View view, String title) {
        // The view must contain R.id.toolbar, and that toolbar must contain R.id.toolbar_title;
        // otherwise this throws a NullPointerException.
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
        return toolbar;
    }

    /**
     * Initializes the StateView by setting retry, empty, and loading states.
     */
    protected void initStateView() {
        if (mStateView != null) {
            mStateView.setEmptyResource(R.layout.base_empty);
            mStateView.setRetryResource(R.layout.base_retry);
            mStateView.setLoadingResource(R.layout.base_loading);
            mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    onRetryClickListener();
                }
            });
        }
    }

    //ProgressDialog
    public ProgressDialogs progressDialog;

    public ProgressDialogs showProgressDialog(@StringRes int stringResId) {
        if (mActivity == null) return null;
        if (isValidContext()) {
            // Each call replaces the field, so an earlier dialog that is still showing is
            // dismissed first.
            dismissProgressDialog();
            progressDialog = new ProgressDialogs(mActivity);
            // Zero stands for no resource and falls back to text_loading.
            if (stringResId == 0) {
                progressDialog.setText(R.string.text_loading);
            } else {
                progressDialog.setText(stringResId);
            }
            progressDialog.show();
        }
        // When the activity is finishing or destroyed, nothing new is shown and the previous field
        // value, possibly null, is returned.
        return progressDialog;
    }

    public ProgressDialogs showProgressDialog(CharSequence text) {
        if (mActivity == null) return null;
        if (isValidContext()) {
            dismissProgressDialog();
            progressDialog = new ProgressDialogs(mActivity);
            progressDialog.setText(text);
            progressDialog.show();
        }
        return progressDialog;
    }

    public void dismissProgressDialog() {
        // Dismisses only a dialog that is showing and only while the activity is valid; otherwise
        // the call does nothing.
        if (isValidContext() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns true only when the activity is attached and neither finishing nor destroyed.
     */
    public boolean isValidContext() {
        boolean result = false;
        if (mActivity != null) {
            // Activity.isDestroyed exists only from API 17, so older versions check only
            // isFinishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                result = !mActivity.isDestroyed() && !mActivity.isFinishing();
            } else {
                result = !mActivity.isFinishing();
            }
        }
        return result;
    }

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // With no callback registered, a grant posts "dialog_permission_download" on RxBus
            // instead.
            if (onPerssiomison != null) {
                onPerssiomison.onSucceed(requestCode);
            } else {
                RxBus.getInstance().post("dialog_permission_download");
            }
        }
    };

    /**
     * 请求读写SD权限
     */
    public void requestSDPermission(Fragment fragment, OnPerssiomison onPerssiomison) {
        // Only the latest callback is kept; each request method overwrites it.
        this.onPerssiomison = onPerssiomison;
        // Request code 2, issued against the given fragment rather than necessarily this one.
        PermissionUtils.requestPermission(fragment, 2, mPermissionGrant);
    }

    public void requestSDPermission(OnPerssiomison onPerssiomison) {
        this.onPerssiomison = onPerssiomison;
        PermissionUtils.requestPermission(this, 2, mPermissionGrant);
    }

    public void requestMainPermission(OnPerssiomison onPerssiomison) {
        this.onPerssiomison = onPerssiomison;
        // Uses the host activity and request code 10 for the main permission set.
        PermissionUtils.requestMultiPermissions(getActivity(), PermissionUtils.mainActivity2Permissions, mPermissionGrant, 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results return to PermissionUtils with the shared callback, which decides whether
        // onPermissionGranted runs.
        PermissionUtils.requestPermissionsResult(this.getActivity(), requestCode, permissions, grantResults, mPermissionGrant);
    }

}
