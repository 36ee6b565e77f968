/*
 * Shows a centered action dialog for one search text, whose visible rows depend on a page type
 * fixed at construction. setViewText fills the labels, mostly from LanguageStringUtils keys.
 * onCreate writes the search text into the title. For any page type other than 1, it hides the
 * single-song download and add-next rows and highlights the download-this-list label. Each tap
 * calls the matching OnCallBack method and then dismisses, while outside touches and every key are
 * ignored.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.UiUtils;

public class SearchYoutubeDialog2 extends BaseDialog implements DialogInterface.OnKeyListener{

    @BindView(R.id.tv_this_song)
    TextView tvThisSong;

    @BindView(R.id.tv_play_this_list)
    TextView tvPlayThisList;

    @BindView(R.id.tv_save_play_list)
    TextView tvSavePlayList;

    @BindView(R.id.tv_add_next)
    TextView tvAddNext;

    @BindView(R.id.tv_title)
    TextView tvDesc;

    @BindView(R.id.ly_download_this_song)
    LinearLayout ly_download_this_song;

    @BindView(R.id.ly_add_next)
    View ly_add_next;

    @BindView(R.id.tv_download_this_list)
    TextView tv_download_this_list;

    private String searchText;
    private Activity activity;
    /**
     * Only the value 1 keeps every row visible; any other value, such as 0 or 2, gives the
     * list-only layout in initview.
     */
    private int pageType;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    private OnCallBack onCallBack;

    public SearchYoutubeDialog2(Context context, String searchText,int pageType, OnCallBack onCallBack) {
        super(context, R.style.NoBackGroundDialog);
        this.onCallBack = onCallBack;
        this.searchText = searchText;
        this.pageType = pageType;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_search_yb2;
    }

    @Override
    public void setViewText() {
        tvThisSong.setText(LanguageStringUtils.newInstance().getMyString("string177"));
        tvPlayThisList.setText(LanguageStringUtils.newInstance().getMyString("string186"));
        // Unlike the other labels, this one comes from the app's string resources through context,
        // not from a LanguageStringUtils key.
        tvSavePlayList.setText(context.getString(R.string.collect_this_list));
        tvAddNext.setText(LanguageStringUtils.newInstance().getMyString("string17"));
        tv_download_this_list.setText(LanguageStringUtils.newInstance().getMyString("string173"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        initview();

    }


    private void initview() {
        tvDesc.setText(searchText);
        // With pageType 2, both rows become GONE, so they take no space and take no clicks, and
        // the list-download label turns bold and red. With pageType 1 this block is skipped and
        // the layout's defaults stay.
        if(pageType != 1){
            ly_download_this_song.setVisibility(View.GONE);
            ly_add_next.setVisibility(View.GONE);
            // setFakeBoldText thickens the strokes of the current typeface instead of switching to
            // a bold font.
            tv_download_this_list.getPaint().setFakeBoldText(true);

            tv_download_this_list.setTextColor(UiUtils.getColor(R.color.red));
        }
    }


    @Override
    public void show() {
        // The context must be an Activity, or this cast throws; showing is skipped while that
        // activity is finishing.
        if (((Activity)context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Four fifths of the screen width, divided first in integer math: 720 / 5 = 144, then 144
        // * 4 = 576 pixels.
        attributes.width = (DevicesUtils.getScreenWidth(context) / 5 * 4);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
    }


    @OnClick(R.id.ly_download_this_song)
    public void onDownloadThisSong() {
        // The callback may be null; dismiss still runs, and when present the callback runs first.
        if (onCallBack != null) {
            onCallBack.onDownloadThisSong();
        }
        dismiss();
    }

    @OnClick(R.id.tv_download_this_list)
    public void onDownloadThisList() {
        if (onCallBack != null) {
            onCallBack.onDownloadThisList();
        }
        dismiss();
    }

    @OnClick(R.id.tv_play_this_list)
    public void onPlayThisList() {
        if (onCallBack != null) {
            onCallBack.onPlayThisList();
        }
        dismiss();
    }

    @OnClick(R.id.tv_save_play_list)
    public void onSavePlayList() {
        if (onCallBack != null) {
            onCallBack.onSavePlayList();
        }
        dismiss();
    }

    /**
     * Bound to the ly_add_next row, not to tvAddNext, which only carries the label; once initview
     * hides the row, this cannot fire.
     */
    @OnClick(R.id.ly_add_next)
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

    /**
     * Each method matches one click handler above and is called just before dismiss. No arguments
     * are passed, so an implementer must keep its own reference to the search it opened the dialog
     * for.
     */
    public interface OnCallBack {
        void onDownloadThisSong();
        void onPlayThisList();
        void onSavePlayList();
        void onAddNext();
        void onClose();

        void onDownloadThisList();
    }
}
