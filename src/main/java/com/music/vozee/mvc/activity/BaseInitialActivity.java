package com.music.vozee.mvc.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.music.vozee.R;
import com.music.vozee.mvc.apptools.ActivityCollector;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.dialogs.ProgressDialogs;

/**
 * Base for the mvc screens. Subclasses set their own content view; the base keeps the context,
 * refreshes the texts through setViewText() on every start and manages one progress dialog.
 */
public abstract class BaseInitialActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();
    protected Context context;

    private ProgressDialogs progressDialog;
    private OnPerssiomison mOnPerssiomison;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        setViewText();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        // Screens registered for finishLoginSignAct leave the collector when they go away.
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    protected abstract void setViewText();

    /**
     * Listener told when the next permission request of this page is granted in full.
     */
    public void setOnPerssiomison(OnPerssiomison onPerssiomison) {
        mOnPerssiomison = onPerssiomison;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mOnPerssiomison == null || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        OnPerssiomison listener = mOnPerssiomison;
        mOnPerssiomison = null;
        listener.onSucceed(requestCode);
    }

    /**
     * Shows the title in R.id.toolbar_title and makes the toolbar's navigation icon close the page.
     */
    protected Toolbar initToolBar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            return null;
        }
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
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

    protected void showProgressDialog() {
        showProgressDialog(0);
    }

    protected void showProgressDialog(@StringRes int textResId) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialogs(this);
        }
        // 0 selects the default loading text.
        progressDialog.setText(textResId == 0 ? R.string.text_loading : textResId);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void showProgressDialog(String text) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialogs(this);
        }
        progressDialog.setText(text);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        dismissProgressDialog(progressDialog);
    }

    /**
     * For dialogs from createProgressDialog, which the shared dismissProgressDialog() does not
     * track.
     */
    protected void dismissProgressDialog(ProgressDialogs dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A new loading dialog that is neither shown nor kept; the caller shows and dismisses it.
     */
    protected ProgressDialogs createProgressDialog() {
        ProgressDialogs dialog = new ProgressDialogs(this);
        dialog.setText(R.string.text_loading);
        return dialog;
    }
}
