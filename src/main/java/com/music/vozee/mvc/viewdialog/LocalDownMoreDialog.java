/*
 * Bottom "more" menu for a local or download list, with rows for sort, batch operation, show/hide
 * all tasks, start all, pause all, refresh and scan settings. setCacheData must run before show,
 * because show reads the bean to decide which rows appear, and taps use its source, type and sort
 * status. Each tap logs a PointEvent picked by source and type and dismisses the menu. It then
 * sends a string broadcast for the list screen, or opens a follow-up: the sort sheet or the scan
 * settings screen. setLocalMenu can remove the task-control rows for a plain local list.
 */
package com.music.vozee.mvc.viewdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.model.CacheDataBean;
import com.music.vozee.ui.activity.ScanFilterSettingActivity;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.PointEvent;

public class LocalDownMoreDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private LinearLayout ll_SortBy;
    private LinearLayout ll_scan;
    /**
     * Created on the first Sort tap and reused after that, so it keeps its view state between
     * uses.
     */
    private DownSortDialog downSortDialog;

    private LinearLayout ll_BatchOperation;

    /**
     * Copied from the bean and flipped on tap. The flipped value only drives the event codes and
     * is not written back to the bean.
     */
    private boolean isShowAllTask;
    private LinearLayout ll_ChangeShowTask;
    private ImageView iv_ChangeShow;
    private TextView tv_ChangeShow;

    private LinearLayout ll_PauseAllTask;
    private LinearLayout ll_StartAllTask;
    private LinearLayout ll_Refresh;

    private CacheDataBean cacheDataBean;

    private View div_1;
    private View div_2;
    private View div_3;
    private int source;
    /**
     0-show_local_music ,1-show_local_video
     */
    private int type;
    /**
     * Set only by the Activity constructor. Without it, the scan row closes the menu but opens
     * nothing.
     */
    private Activity mActivity;

    /**
     * This constructor leaves mActivity null, so the scan row cannot launch its screen.
     */
    public LocalDownMoreDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        setAttrs();
    }

    public LocalDownMoreDialog(Activity activity) {
        super(activity, R.style.NoBackGroundDialog);
        this.mActivity = activity;
        this.context = activity;
        setAttrs();
    }

    /**
     * Besides copying fields, this refreshes the show/hide row's icon and label to match the flag.
     */
    public void setCacheData(CacheDataBean cacheDataBean){
        this.cacheDataBean = cacheDataBean;
        this.isShowAllTask = cacheDataBean.isShowAllTask;
        this.source = cacheDataBean.source;
        this.type = cacheDataBean.type;
        setChangeUiForShowItem();
    }

    /**
     * Runs from both constructors. The window feature is requested before setContentView, as
     * Android requires.
     */
    private void setAttrs(){
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.local_operate_more, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        initViews(view);
    }

    private void initViews(View view) {
        ll_SortBy = view.findViewById(R.id.ll_SortBy);
        ll_scan = view.findViewById(R.id.ll_scan);
        ll_BatchOperation = view.findViewById(R.id.ll_BatchOperation);
        ll_ChangeShowTask = view.findViewById(R.id.ll_ChangeShowTask);
        iv_ChangeShow = view.findViewById(R.id.iv_ChangeShow);
        tv_ChangeShow = view.findViewById(R.id.tv_ChangeShow);
        ll_PauseAllTask = view.findViewById(R.id.ll_PauseAllTask);
        ll_StartAllTask = view.findViewById(R.id.ll_StartAllTask);
        ll_Refresh = view.findViewById(R.id.ll_Refresh);

        div_1 = view.findViewById(R.id.div_1);
        div_2 = view.findViewById(R.id.div_2);
        div_3 = view.findViewById(R.id.div_3);

        ll_SortBy.setOnClickListener(this);
        ll_BatchOperation.setOnClickListener(this);
        ll_ChangeShowTask.setOnClickListener(this);
        ll_PauseAllTask.setOnClickListener(this);
        ll_StartAllTask.setOnClickListener(this);
        ll_Refresh.setOnClickListener(this);

        ll_scan.setOnClickListener(this);
    }

    /**
     * Hides the pause, start and show/hide rows, and the three dividers along with the pause row.
     * Nothing makes them visible again, including show.
     */
    public void setLocalMenu() {
        if(ll_PauseAllTask!=null){
            ll_PauseAllTask.setVisibility(View.GONE);
            div_1.setVisibility(View.GONE);
            div_2.setVisibility(View.GONE);
            div_3.setVisibility(View.GONE);
        }
        if(ll_StartAllTask!=null){
            ll_StartAllTask.setVisibility(View.GONE);
        }
        if(ll_ChangeShowTask!=null){
            ll_ChangeShowTask.setVisibility(View.GONE);
        }

    }

    /**
     * When all tasks are shown, the row offers hiding with icon_hide; otherwise it offers showing
     * with icon_show.
     */
    private void setChangeUiForShowItem(){
        if (isShowAllTask){
            iv_ChangeShow.setImageResource(R.mipmap.icon_hide);
            tv_ChangeShow.setText(context.getString(R.string.localdown_dialog_more_hidealltask));
        }else {
            iv_ChangeShow.setImageResource(R.mipmap.icon_show);
            tv_ChangeShow.setText(context.getString(R.string.localdown_dialog_more_showalltask));
        }
    }

    @Override
    public void onClick(View view) {
        // Source 2 logs through show_local_music_cl, with 4 and last argument 2 for type 0, and 5
        // and last argument 1 for type 1. Source 107 logs through youngtunes_home_cl_new. Other
        // sources log nothing but still act.
        switch (view.getId()){
            case R.id.ll_BatchOperation:
                if (source == 2){
                    PointEvent.show_local_music_cl(source, 4,17,2,"");
                }else if (source == 107){
                    PointEvent.youngtunes_home_cl_new(56,"","",false,"");
                }
                dismiss();
                BroadcastUtil.send("DownloadPageFra_BatchOperation");
                break;
            case R.id.ll_ChangeShowTask:
                // The flag flips before logging. Example: false becomes true, so code 19 is
                // logged; true becomes false, so 18 is logged. The broadcast itself carries no
                // value.
                isShowAllTask =!isShowAllTask;
                if (source == 2&&type==0) {
                    if (isShowAllTask) {
                        PointEvent.show_local_music_cl(source, 4, 19, 2, "");
                    } else {
                        PointEvent.show_local_music_cl(source, 4, 18, 2, "");
                    }
                }else if (source == 2&&type==1){
                    if (isShowAllTask) {
                        PointEvent.show_local_music_cl(source, 5, 19, 1, "");
                    } else {
                        PointEvent.show_local_music_cl(source, 5, 18, 1, "");
                    }
                }
                dismiss();
                BroadcastUtil.send("DownloadPageFra_ChangeTaskUI");
                break;

            case R.id.ll_StartAllTask:
                if (source == 2&&type==0) {
                    PointEvent.show_local_music_cl(source, 4, 21, 2, "");
                }else if (source == 2&&type==1){
                    PointEvent.show_local_music_cl(source, 5, 21, 1, "");
                }
                dismiss();
                BroadcastUtil.send("DownloadPageFra_StartAllTask");
                break;
            case R.id.ll_PauseAllTask:
                if (source == 2&&type==0) {
                    PointEvent.show_local_music_cl(source, 4, 20, 2, "");
                }else if (source == 2&&type==1){
                    PointEvent.show_local_music_cl(source, 5, 20, 1, "");
                }
                dismiss();
                BroadcastUtil.send("DownloadPageFra_PauseAllTask");
                break;
            case R.id.ll_Refresh:
                if (source == 2&&type==0) {
                    PointEvent.show_local_music_cl(source, 4, 22, 2, "");
                }else if (source == 2&&type==1){
                    PointEvent.show_local_music_cl(source, 5, 22, 1, "");
                }else if (source == 107){
                    PointEvent.youngtunes_home_cl_new(57, "", "",false, "");
                }
                dismiss();
                BroadcastUtil.send("DownloadPageFra_Refresh");
                break;
            case R.id.ll_SortBy:
                if (source == 2) {
                    PointEvent.show_local_music_cl(source, 4, 14, 2, "");
                }else if (source == 107) {
                    PointEvent.youngtunes_home_cl_new(55, "", "", false, "");
                }
                // This menu closes before the sort sheet opens, so only one sheet is on screen.
                // The sheet gets the same bean to mark the current sort.
                dismiss();
                if(downSortDialog == null){
                    downSortDialog = new DownSortDialog(context);
                }
                downSortDialog.setCacheData(cacheDataBean);
                downSortDialog.show();
                break;

            case R.id.ll_scan:{
                PointEvent.youngtunes_home_cl_new(61, "", "", false, "");
                dismiss();
                if(mActivity != null){
                    Intent intent = new Intent(context, ScanFilterSettingActivity.class);
                    // Request code 101 is the value the activity's onActivityResult receives for
                    // this screen.
                    mActivity.startActivityForResult(intent,101);
                }
            }
                break;
        }
    }

    @Override
    public void show() {
        // Window sizing needs the shown window: full width, bottom-centred, with the popup
        // animation.
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);

        // Reading cacheDataBean here means show throws if setCacheData was never called. The scan
        // row appears only when youtubeId equals "flag_filter"; TextUtils.equals accepts a null
        // id.
        if(TextUtils.equals(cacheDataBean.youtubeId,"flag_filter")) {
            ll_scan.setVisibility(View.VISIBLE);
        }else {
            ll_scan.setVisibility(View.GONE);
        }

        // showType 1 hides the batch and sort rows, and no branch shows them again. A reused
        // instance that once got 1 keeps them hidden.
        if(cacheDataBean.showType == 1){
            ll_BatchOperation.setVisibility(View.GONE);
            ll_SortBy.setVisibility(View.GONE);
        }
    }

}
