/*
 * Shows a dialog with a spare server choice for a movie that cannot be cancelled. Tapping the
 * server label picks one of four URLs in a fixed priority order and passes it to the caller's
 * callback with a numeric type, then closes the dialog. onCreate turns off outside-touch
 * cancelling and sets the dialog as its own key listener, which consumes every key. As a result,
 * only the server label and the close button can close it. show sizes the window to four fifths of
 * the screen width and centres it.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.util.DevicesUtils;

public class MovieSpareUrlDialog extends BaseDialog implements DialogInterface.OnKeyListener{
    @BindView(R.id.tv_title)
    TextView tvDesc;
    @BindView(R.id.ly_Hydrax_view)
    LinearLayout ly_Hydrax_view;
    @BindView(R.id.tv_Hydrax)
    TextView tv_Hydrax;
    private OnCallBack onCallBack;
    private String searchText;
    private String HLS_url;
    private String Uptobox_url;
    private String Hydrax_url;
    private String afd_link;
    private Activity activity;
    /**
     * The callback may be null. Both buttons then still dismiss the dialog, but nothing is
     * reported.
     */
    public MovieSpareUrlDialog(Context context, String title,String afd_link,String HLS_url,String Uptobox_url,String Hydrax_url,OnCallBack onCallBack) {
        super(context, R.style.NoBackGroundDialog);
        this.onCallBack = onCallBack;
        searchText = title;
        this.HLS_url = HLS_url;
        this.Uptobox_url = Uptobox_url;
        this.Hydrax_url = Hydrax_url;
        this.afd_link = afd_link;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        initview();
    }

    private void initview() {
        // context is not declared here, so it comes from BaseDialog. The titles are fixed string
        // resources, not the title passed to the constructor.
        tvDesc.setText(context.getResources().getString(R.string.Server_title));
        tv_Hydrax.setText(context.getResources().getString(R.string.Server4));
    }
    @Override
    public void show() {
        // context must be an Activity, or this cast throws. If that activity is finishing, the
        // dialog is not shown at all.
        if (((Activity) context).isFinishing()) {
            return;
        }
        // The window attributes are changed after super.show(). The width uses integer division
        // before multiplying: a 1082-pixel screen gives 1082/5 = 216, then 216*4 = 864.
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DevicesUtils.getScreenWidth(context)/5*4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for every key, back included, stops key presses from closing the dialog.
        return true;
    }

    @Override
    public void setViewText() {

    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_movie_spare_url;
    }

    public void setActivity(Activity activity){this.activity = activity;}
    public Activity getActivity(){return activity;}
    @OnClick(R.id.tv_Hydrax)
    public void onAddNext(){
        // The URLs are checked in this order: afd_link (type 5), HLS_url (type 1), Uptobox_url
        // (type 4), Hydrax_url (type 2). For example, if afd_link and HLS_url are empty and
        // Uptobox_url is set, the callback gets that URL with type 4. If all four are empty, the
        // callback still runs, with "" and type 0.
        if (onCallBack != null) {
            String url = "";
            int type = 0;
            if (!TextUtils.isEmpty(afd_link)){
                url = afd_link;
                type = 5;
            } else if (!TextUtils.isEmpty(HLS_url)){
                url = HLS_url;
                type = 1;
            } else if (!TextUtils.isEmpty(Uptobox_url)){
                url = Uptobox_url;
                type = 4;
            } else if (!TextUtils.isEmpty(Hydrax_url)){
                url = Hydrax_url;
                type = 2;
            }
            onCallBack.onPlayService(url, type);
        }
        // The dialog is dismissed whether or not a callback was set.
        dismiss();
    }
    @OnClick(R.id.tv_close)
    public void onClose(){
        if (onCallBack != null) {
            onCallBack.onClose( );
        }
        dismiss();
    }

    /**
     * Lets the caller receive the chosen URL and type, or learn that the dialog was closed with no
     * choice.
     */
    public interface OnCallBack {
        void onPlayService(String url, int type);
        void onClose();
    }
}
