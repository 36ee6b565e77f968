/*
 * Base for fragments that keeps the host Activity, refreshes view text on every start and manages
 * loading dialogs. Both onAttach overloads store the host in mActivity, and the dialog helpers
 * fall back to getActivity while it is still null. One ProgressDialogs is created lazily and
 * reused by every showProgressDialog variant and by dismissProgressDialog(). createProgressDialog
 * instead returns a separate dialog that the caller closes with
 * dismissProgressDialog(ProgressDialogs).
 */
package com.music.vozee.mvc.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.music.vozee.R;
import com.music.vozee.ui.dialogs.ProgressDialogs;

public abstract class BaseInitialFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback {
    protected Activity mActivity;
    protected String TAG = getClass().getSimpleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        this.mActivity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so subclasses re-apply their text each time the
        // fragment starts again.
        setViewText();
    }

    public abstract void setViewText();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    /**
     * The given view must contain R.id.toolbar, and that toolbar must hold R.id.toolbar_title.
     */
    protected Toolbar initToolBar(View view,String text) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView mTitleTv = toolbar.findViewById(R.id.toolbar_title);
        mTitleTv.setText(text);
        return toolbar;
    }

    private ProgressDialogs progressDialog;

    protected void showProgressDialog() {
        if (progressDialog == null) {
            if (mActivity == null)
                mActivity = getActivity();
            progressDialog = new ProgressDialogs(mActivity);
        }
        progressDialog.setText(R.string.text_loading);
        // Calling again while the dialog is showing only changes its text.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void showProgressDialog(@StringRes int textResId) {
        if (progressDialog == null) {
            if (mActivity == null)
                mActivity = getActivity();
            progressDialog = new ProgressDialogs(mActivity);
        }
        // 0 is treated as no resource and falls back to the loading text.
        if (textResId == 0) {
            progressDialog.setText(R.string.text_loading);
        } else progressDialog.setText(textResId);
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void showProgressDialog(String text) {
        if (progressDialog == null) {
            if (mActivity == null)
                mActivity = getActivity();
            progressDialog = new ProgressDialogs(mActivity);
        }
        progressDialog.setText(text);
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    protected void dismissProgressDialog(ProgressDialogs progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    protected ProgressDialogs createProgressDialog() {
        if (mActivity == null)
            mActivity = getActivity();
        // Each call builds a new dialog that is not stored in progressDialog, so
        // dismissProgressDialog() never closes it.
        ProgressDialogs progressDialog = new ProgressDialogs(mActivity);
        progressDialog.setText(R.string.text_loading);
        return progressDialog;

    }


}
