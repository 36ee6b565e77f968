/*
 * Shows a centered choice dialog for one search text, offering download, play, add-next and close
 * actions. onCreate writes the search text into the title, and setViewText fills the three action
 * labels from LanguageStringUtils keys. Each tap calls the matching method on the OnCallBack given
 * at construction, then dismisses. Outside touches and all keys are ignored, so the four action
 * views are the only way to close it.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;

public class SearchYoutubeDialog extends BaseDialog implements DialogInterface.OnKeyListener{

    @BindView(R.id.tv_download)
    TextView tvDownload;

    @BindView(R.id.tv_play)
    TextView tvPlay;

    @BindView(R.id.tv_add_next)
    TextView tvAddNext;

    @BindView(R.id.tv_close)
    TextView tvClose;

    @BindView(R.id.tv_title)
    TextView tvDesc;

    /**
     * Written into the title view once, in initview; the constructor is the only place it is set.
     */
    private String searchText;
    /**
     * Only stored and returned by the accessor pair below; show() reads the inherited context
     * instead.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    private OnCallBack onCallBack;

    public SearchYoutubeDialog(Context context, String searchText, OnCallBack onCallBack) {
        super(context, R.style.NoBackGroundDialog);
        this.onCallBack = onCallBack;
        this.searchText = searchText;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_search_yb;
    }

    @Override
    public void setViewText() {
        tvDownload.setText(LanguageStringUtils.newInstance().getMyString("string137"));
        tvPlay.setText(LanguageStringUtils.newInstance().getMyString("string11"));
        tvAddNext.setText(LanguageStringUtils.newInstance().getMyString("string61"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps are ignored as well as keys, so tapping outside the dialog does not fire
        // onClose.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        initview();

    }


    private void initview() {
        tvDesc.setText(searchText);
    }


    @Override
    public void show() {
        // The context must be an Activity, or this cast throws; nothing is shown while that
        // activity is finishing.
        if (((Activity)context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is four fifths of the screen, divided first in integer math, so a 1082-pixel
        // screen gives 1082 / 5 = 216, then 216 * 4 = 864.
        attributes.width = (DevicesUtils.getScreenWidth(context) / 5 * 4);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
    }


    @OnClick(R.id.tv_download)
    public void onDownload() {
        // The callback may be null; the dialog still closes, and when present the callback runs
        // before dismiss.
        if (onCallBack != null) {
            onCallBack.onDownload();
        }
        dismiss();
    }

    @OnClick(R.id.tv_play)
    public void onPlay() {
        if (onCallBack != null) {
            onCallBack.onPlay();
        }
        dismiss();
    }

    @OnClick(R.id.tv_add_next)
    public void onAddNext() {
        if (onCallBack != null) {
            onCallBack.onAddNext();
        }
        dismiss();
    }

    @OnClick(R.id.tv_close)
    public void onClose() {
        if (onCallBack != null) {
            onCallBack.onClose();
        }
        dismiss();
    }

    // Consumes every key event so the dialog can only be left through its buttons.
    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return true;
    }

    public interface OnCallBack {
        void onDownload();
        void onPlay();
        void onAddNext();
        void onClose();
    }
}
