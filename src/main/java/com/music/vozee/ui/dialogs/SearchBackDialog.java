/*
 * Shows a confirmation dialog whose title text comes from LanguageStringUtils and which offers a
 * close action and an OK action. Each action calls onCancel or onSure on the callback given to the
 * constructor, logs a click event with 2 or 1, and closes the dialog. Touches outside are ignored
 * and onKey consumes every key, so these two buttons are the only way out. A display event is
 * logged from onCreate.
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
import com.music.vozee.util.PointEvent;

public class SearchBackDialog extends BaseDialog implements DialogInterface.OnKeyListener{

    @BindView(R.id.tv_title)
    TextView tvDesc;


    private String searchText;
    private OnCallBack onCallBack;
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public SearchBackDialog(Context context, String searchText, OnCallBack onCallBack) {
        super(context, R.style.NoBackGroundDialog);
        this.onCallBack = onCallBack;
        this.searchText = searchText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Together with onKey, this leaves the two buttons as the only way to close the dialog.
        setCanceledOnTouchOutside(false);
        // The dialog registers itself as its own key listener, which is how its onKey override
        // takes effect.
        setOnKeyListener(this);
        initview();

        // The display event is logged from onCreate, not from show.
        PointEvent.search_youtube_pop_sh();
    }

    private void initview() {
        tvDesc.setText(LanguageStringUtils.newInstance().getMyString("string172"));
    }

    @OnClick(R.id.btn_close)
    public void onClose(){
        // The callback is optional; the event is logged and the dialog dismissed either way.
        if(onCallBack != null){
            onCallBack.onCancel();
        }
        PointEvent.search_youtube_pop_cl(2);
        dismiss();
    }

    @OnClick(R.id.tv_ok)
    public void onSubmitClick(){
        if(onCallBack != null){
            onCallBack.onSure();
        }
        PointEvent.search_youtube_pop_cl(1);
        dismiss();
    }

    public interface OnCallBack{
        void onCancel();
        void onSure();
    }

    @Override
    public void show() {
        if(((Activity)context).isFinishing()){
            return;
        }
        super.show();
        final Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // The width is four fifths of the screen: 1080 / 5 * 4 = 864 pixels.
        int fifthWidth = DevicesUtils.getScreenWidth(context) / 5;
        params.width = fifthWidth * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_search_back;
    }

    @Override
    public void setViewText() {

    }

    // Consume every key so the back key can't dismiss the dialog
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
