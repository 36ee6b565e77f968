/*
 * Bottom-sheet dialog for a radio item picked from search, with the radio name in its title and an
 * options list. The list holds one row only when either of two saved flags is on; otherwise it
 * stays empty. Tapping that row opens the radio detail screen, calls the listener's onAddPlayNext,
 * logs an event chosen by from, and dismisses. The list is built in the constructor, so only the
 * listener needs to be set before a tap.
 */
package com.music.vozee.ui.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.data.bean.RecommendListData;
import com.music.vozee.data.bean.SongOperateBean;
import com.music.vozee.mvc.model.CacheDataBean;
import com.music.vozee.ui.adapter.ListOpAdapter;
import com.music.vozee.ui.fragment.SearchAddRadioFragment;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;

public class SearchAddRadioDialog extends Dialog {
    private Activity context;
    ListView mListView;
    ArrayList<SongOperateBean> datas;
    private ListOpAdapter mAdapter;
    private int type = 0;
    private String word = "";
    private final RadioTalkInfoBean radiobean;
    TextView mTvTitle;
    private static final int DISMISS = 0x43;
    private PopupWindow popupWindow;
    private int position;
    private CacheDataBean cacheDataBean;
    /**
     * A value of 1 selects the search-result click event; any other value selects the search click
     * event.
     */
    private final int from;
    private RecommendListData listData;


    public SearchAddRadioDialog(Activity context, RadioTalkInfoBean bean, int from) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.radiobean = bean;
        this.from = from;
        setAttrs();
    }

    public void setPointSourse(CacheDataBean songBean) {
        cacheDataBean = songBean;
    }

    private void setAttrs() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.playlist_operate_layout1, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        initViews(view);
    }

    private void initViews(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_optitle);
        mListView = (ListView) view.findViewById(R.id.user_oper_list);
        initOpterates();

    }


    public void setType(int type) {
        this.type = type;
    }

    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private void initOpterates() {

        initDatas();
    }

    private void initDatas() {
        if (radiobean != null) {
            // Puts the radio name into the play_list_song format string; with no bean, the title
            // is left as the layout had it.
            mTvTitle.setText(String.format(context.getString(R.string.play_list_song), radiobean.radio_name));
        }
        datas = new ArrayList<>(5);

        // Either flag enables the row: DOWNLOAD_MODE through SharedPreferencesUtil, or
        // PRIORITY_SWITCH_STATUS through SPUtil, whose result is cast to boolean.
        if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false)
                || (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)) {
            SongOperateBean songOperateBean1 = new SongOperateBean();
            songOperateBean1.setResId(R.drawable.ic_play_next_op);
            songOperateBean1.setText(context.getString(R.string.view));
            datas.add(songOperateBean1);
        }


        bindDatas();
    }

    private void bindDatas() {
        mAdapter = new ListOpAdapter(context, datas);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position 0 can exist, since at most one row is added.
                if (position == 0) {
                    UIHelper.gotoRadioDetailNew(context, radiobean, "", 0, 0, 117, 4);
                    // setListener must have been called before the row is tapped, because listener
                    // is used here without a null check.
                    listener.onAddPlayNext();
                    if (from == 1) {
                        // Both events pass the same leading 3 and 6; they differ in the trailing
                        // values, the radio name or SearchAddRadioFragment.dataType.
                        PointEvent.additem_searchresult_cl(3, 6, "", "", radiobean.radio_name);
                    } else {
                        PointEvent.additem_search_cl(3, 6, "", SearchAddRadioFragment.dataType);
                    }
                    dismiss();
                }
            }
        });
    }


    private OptionListener listener;

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    /**
     * Only onAddPlayNext is called from this dialog.
     */
    public interface OptionListener {
        void onAddPlayNext();

        void onShare();

        void onToPlayListSuccess(boolean boo);
    }

}
