/*
 * Shows a centred, non-cancellable prompt whose start button resumes every download across three
 * download managers and whose close button only dismisses. Its binder
 * (IsHaveStartDDialog_ViewBinding) connects the two buttons to onDownload and onClose and binds
 * the description text. setViewText fills both labels from LanguageStringUtils by key. Back
 * presses and outside touches are swallowed, so the dialog closes only through its buttons.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.downservice.movieservice.MovieTVSeriesUtils;
import com.music.vozee.downservice.movieservice.MovieUtils;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;

public class IsHaveStartDDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    @BindView(R.id.tv_start_all)
    TextView tv_start_all;
    @BindView(R.id.tv_close)
    TextView tvClose;
    /**
     * Bound to the tv_title id even though the field is named tvDesc; setViewText writes the
     * description key into it.
     */
    @BindView(R.id.tv_title)
    TextView tvDesc;
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public IsHaveStartDDialog(@NonNull Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public void setViewText() {
        // Texts come from keyed language strings, not Android resources.
        tv_start_all.setText(LanguageStringUtils.newInstance().getMyString("string189"));
        tvDesc.setText(LanguageStringUtils.newInstance().getMyString("string190"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with onKey returning true, neither outside touches nor back close the dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        initview();
    }

    @Override
    public void show() {
        // The inherited context must be an Activity; a finishing one means the dialog is not
        // shown.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is four fifths of the screen with integer division first: 720 px gives 720 / 5 =
        // 144, times 4 = 576 px.
        lp.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

    }

    private void initview() {


    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }


    @Override
    public int provideLayoutId() {
        return R.layout.dialog_is_have_start_d;
    }


    @OnClick(R.id.tv_start_all)
    public void onDownload() {
        // All three managers first get stopOrStartAll(1), and only then is startAllDownload called
        // on each, in the same order.
        AddDataUtils.newInstance().stopOrStartAll(1);
        MovieUtils.getInstance().stopOrStartAll(1);
        MovieTVSeriesUtils.getInstance().stopOrStartAll(1);

        AddDataUtils.newInstance().startAllDownload();
        MovieUtils.getInstance().startAllDownload();
        MovieTVSeriesUtils.getInstance().startAllDownload();

        this.dismiss();

    }

    @OnClick(R.id.tv_close)
    public void onClose() {
        this.dismiss();
    }
}
