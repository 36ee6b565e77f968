/*
 * Shows a prompt with one button that opens Instagram to share a bundled image; the share dialogs
 * show it after copying the link to the clipboard. A click, throttled to one per 3 seconds, checks
 * whether the Instagram package is installed. If it is, the click starts a chooser restricted to
 * that package and notifies the optional listener; otherwise it shows a not-installed toast. The
 * dialog closes in either case.
 */
package com.music.vozee.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.music.vozee.R;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UiUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ShareIniDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @BindView(R.id.tv_go_ini)
    TextView tvGoIni;



    public ShareIniDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_share_ini_dlg;
    }

    @Override
    public void setViewText() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addDisposable(RxView.clicks(tvGoIni).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (verificaInstagram(context)) {
                    createInstagramIntent(context);
                    // The listener is optional and is called only on the installed path. The share
                    // dialogs in this package create this dialog without setting one.
                    if(listener !=null) listener.onGoInstgram();
                } else {
                   ToastAUtil.showToast(context, UiUtils.getString(R.string.ini_not_install));
                }
                if(isShowing()) dismiss();
            }
        }));
    }

    private void createInstagramIntent(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, DevicesUtils.getResourceUri(R.drawable.bg_guide, context.getPackageName()));
        // Restricting the intent to the Instagram package limits the chooser to that app. The
        // stream is the bg_guide drawable's resource URI, not the copied link.
        share.setPackage("com.instagram.android");
        context.startActivity(Intent.createChooser(share, "Share to"));
    }

    private boolean verificaInstagram(Context context) {
        boolean instagramInstalled = false;
        try
        {
            // getApplicationInfo throws NameNotFoundException when the package is absent, so
            // reaching the assignment shows the package is installed.
            context.getPackageManager().getApplicationInfo("com.instagram.android", 0); instagramInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            instagramInstalled = false;
        }
        return instagramInstalled;
    }

    ICallBackDown listener;

    public ICallBackDown getListener() {
        return listener;
    }

    public void setListener(ICallBackDown listener) {
        this.listener = listener;
    }

    public interface ICallBackDown{
        void onGoInstgram();
    }

}
