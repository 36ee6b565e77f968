/*
 * Bottom action sheet for one item; it shows the item's title and hides the save and play rows.
 * Delete clicks are passed to the registered MovieMoreListener's onDelete before the sheet closes.
 * show will not open over a finishing activity and stretches the window to the full screen width,
 * anchored at the bottom.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.util.DevicesUtils;

public class MovieMoreDialog extends BaseDialog {
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    @BindView(R.id.ll_play)
    LinearLayout ll_play;
    @BindView(R.id.ll_ytb)
    LinearLayout vYtb;
    @BindView(R.id.ll_rename)
    LinearLayout vRename;
    @BindView(R.id.ll_delete)
    LinearLayout vDelete;
    @BindView(R.id.tv_optitle)
    TextView tvname;

    private String movieId;
    private final int page_type;
    private final int source1;
    private final String title;
    /**
     * Must be set with setMovieMoreListener before delete is tapped, because it is called without
     * a null check.
     */
    MovieMoreListener iDelLocalListener;

    public MovieMoreDialog(Context context, String movieId,String title, int source1, int page_type) {
        super(context, R.style.NoBackGroundDialog);
        this.movieId = movieId;
        this.source1 = source1;
        this.page_type = page_type;
        this.title = title;
        // Removes the title bar before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ll_save.setVisibility(View.GONE);
        ll_play.setVisibility(View.GONE);
        tvname.setText(title);
    }

    /**
     * Only play and delete have cases: play just closes the sheet, and delete notifies the
     * listener first and then closes it.
     */
    @OnClick({R.id.ll_delete,R.id.ll_play, R.id.ll_rename,R.id.ll_ytb})
    public void onFunction(View view) {
        switch (view.getId()) {
            case R.id.ll_play:
                dismiss();
                break;
            case R.id.ll_delete:
                iDelLocalListener.onDelete();
                dismiss();
                break;
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_radio_mor;
    }

    @Override
    public void setViewText() {

    }

    @Override
    public void show() {
        // context is cast to Activity, so the dialog must be built with an Activity. The width
        // fills the screen, and the height is left to the layout.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = DevicesUtils.getScreenWidth(context);
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }


    public void setMovieMoreListener(MovieMoreListener iDelLocalListener) {
        this.iDelLocalListener = iDelLocalListener;
    }

    /**
     * Receives item actions from the sheet; onDelete fires from the delete row.
     */
    public interface MovieMoreListener {
        void onDelete();
        void onPlay(RadioTalkInfoBean videoInfo);

    }

}
