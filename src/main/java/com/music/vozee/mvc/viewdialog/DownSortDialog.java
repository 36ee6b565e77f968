/*
 * Bottom sheet for choosing date or name ordering of a download list. setCacheData marks the
 * current choice with a check icon. A tap closes the sheet and sends a sort broadcast for some
 * receiver to act on; the dialog changes no data itself. LocalDownMoreDialog creates one instance
 * lazily and passes it the same bean before each show.
 */
package com.music.vozee.mvc.viewdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.music.vozee.R;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.model.CacheDataBean;
import com.music.vozee.util.DevicesUtils;

public class DownSortDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private LinearLayout ll_date_sort;
    private ImageView iv_date_select_ok;
    private LinearLayout ll_title_name;
    private ImageView iv_name_select_ok;
    private CacheDataBean cacheDataBean;

    /**
     * The views are inflated here, so setCacheData can change the icons right after construction.
     */
    public DownSortDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        setAttrs();
    }

    /**
     * Only statuses 101 and 102 change the icons. Any other value leaves both icons as they were,
     * so a reused instance keeps its previous check mark.
     */
    public void setCacheData(CacheDataBean cacheDataBean){
        this.cacheDataBean = cacheDataBean;
        // 101: sorted by date, 102: sorted by name
        if(cacheDataBean.sortStatus == 101){
            iv_date_select_ok.setVisibility(View.VISIBLE);
            iv_name_select_ok.setVisibility(View.GONE);
        }else if(cacheDataBean.sortStatus == 102){
            iv_date_select_ok.setVisibility(View.GONE);
            iv_name_select_ok.setVisibility(View.VISIBLE);
        }
    }

    private void setAttrs(){
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.local_operate_sort, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        initViews(view);
    }

    private void initViews(View view) {
        ll_date_sort = view.findViewById(R.id.ll_date_sort);
        iv_date_select_ok = view.findViewById(R.id.iv_date_select_ok);
        ll_title_name = view.findViewById(R.id.ll_title_name);
        iv_name_select_ok = view.findViewById(R.id.iv_name_select_ok);
        ll_date_sort.setOnClickListener(this);
        ll_title_name.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_date_sort:
                // The dialog is dismissed before the broadcast goes out, so it is already closing
                // when receivers react.
                dismiss();
                BroadcastUtil.send("DownloadPageFra_Sort_Date");
                break;
            case R.id.ll_title_name:
                dismiss();
                BroadcastUtil.send("DownloadPageFra_Sort_Name");
                break;
        }
    }

    @Override
    public void show() {
        // Sizing must follow super.show(). The window spans the full screen width, is anchored to
        // the bottom and centred horizontally.
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
    }

}
