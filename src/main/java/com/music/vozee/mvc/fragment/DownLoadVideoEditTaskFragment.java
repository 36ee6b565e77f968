/*
 * Shows the video downloads that are still in progress in an edit screen where rows can be
 * selected and deleted. onCreateView binds the views. onActivityCreated reads the
 * "sortVideoStatus" preference, which the finished-video list also reads, builds the presenter and
 * the adapter over downDataList, and loads DownLoadPresenter.getVideoProgressDatas on a worker
 * thread for setData to apply on the UI thread. Select-all and row taps change the isSelect flag
 * on each bean and refresh the header, the counter and the adapter. Delete goes through
 * DownLoadEditPresenter, and setClickDelete_updateUi repeats the load.
 */
package com.music.vozee.mvc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.mvc.adapter.DownloadFileEditTaskAdapter;
import com.music.vozee.mvc.presenter.DownLoadEditPresenter;
import com.music.vozee.mvc.presenter.DownLoadPresenter;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载的视频 -编辑 -当前下载任务
 */
public class DownLoadVideoEditTaskFragment extends BaseInitialFragment  implements View.OnClickListener, DownloadFileEditTaskAdapter.ViewItemClickListener{
    private TextView tv_title_tip,tv_select_num,tv_select_tip,tv_nodata;
    private LinearLayout ll_select_all,ll_delete;
    private ImageView iv_check_all;
    private RecyclerView rcyv;

    /**
     * Sort mode for DownLoadPresenter.sortDownFiles; 101 is the starting value and the default
     * used when reading the preference.
     */
    private int sortStatus = 101;
    /**
     * Shared with the adapter by reference, so updates clear and refill this list instead of
     * replacing it.
     */
    private List<DownVideoBean> downDataList = new ArrayList<>();
    private DownLoadEditPresenter downLoadEditPresenter;
    private DownloadFileEditTaskAdapter adapter;
    /**
     * True only while all rows are selected; each load resets it to false.
     */
    private boolean isAllSelect = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.download_edit_task_item,container,false);
        initView(view);
        return view;
    }

    /**
     * init must run before initData, because setData relies on the adapter and sortStatus.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        initData();
    }

    @Override
    public void setViewText() {

    }

    /**
     * Runs before any load, so the title starts at 0 rows and the counter is hidden.
     */
    private void initView(View view){
        tv_title_tip = view.findViewById(R.id.tv_title_tip);
        tv_select_num = view.findViewById(R.id.tv_select_num);
        ll_select_all = view.findViewById(R.id.ll_select_all);
        tv_select_tip = view.findViewById(R.id.tv_select_tip);
        iv_check_all = view.findViewById(R.id.iv_check_all);
        rcyv = view.findViewById(R.id.rcyv);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        ll_delete = view.findViewById(R.id.ll_delete);;
        ll_select_all.setOnClickListener(this);
        ll_delete.setOnClickListener(this);

        setUiShow();
        setSelectNumUiShow(0);
    }

    private void setUiShow(){
        // Uses the same localized key as the finished-video list, joined with the current row
        // count.
        String sNow = LanguageStringUtils.newInstance().getMyString("string74");
        tv_title_tip.setText(App.getContext().getString(R.string.video_size,sNow,downDataList.size()+""));
        setSelectUiShow();
    }

    private void setSelectUiShow(){
        if(isAllSelect){
            tv_select_tip.setText(R.string.cancel);
            iv_check_all.setImageResource(R.drawable.icon_check_item);
        }else{
            tv_select_tip.setText(R.string.select_all);
            iv_check_all.setImageResource(R.drawable.icon_unchecked);
        }
    }

    /**
     * Zero or negative hides the counter; e.g. 3 shows the select_num format with 3.
     */
    private void setSelectNumUiShow(int num){
        if(num>0){
            tv_select_num.setVisibility(View.VISIBLE);
            String sNum = UiUtils.getString(R.string.select_num);
            tv_select_num.setText(String.format(sNum,num));
        }else{
            tv_select_num.setVisibility(View.GONE);
        }
    }

    private void init(){
        // The preference is cast to int, with 101 as the default.
        sortStatus = (int) SPUtil.getData(mActivity,"sortVideoStatus",101);

        downLoadEditPresenter = new DownLoadEditPresenter(mActivity,this);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new DownloadFileEditTaskAdapter(mActivity,downDataList,this);
        rcyv.setAdapter(adapter);
    }

    /**
     * The fetch runs off the UI thread and the result is posted back, since setData updates views;
     * the progress dialog closes after setData.
     */
    private void initData(){
        isAllSelect = false;
        showProgressDialog();
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                List<DownVideoBean> downVideoTempList = DownLoadPresenter.getVideoProgressDatas();
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        setData(downVideoTempList);
                        dismissProgressDialog();
                    }
                });
            }
        });
    }

    /**
     * The counter is hidden first. An empty result shows the no-data text and hides the list;
     * otherwise the rows are replaced and sorted in place, then the title and adapter are
     * refreshed.
     */
    private void setData(List<DownVideoBean> downVideoTempList) {

        setSelectNumUiShow(0);

        if (downVideoTempList.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            rcyv.setVisibility(View.GONE);
            isAllSelect = false;
            downDataList.clear();
            setUiShow();
            adapter.notifyDataSetChanged();
        } else {
            tv_nodata.setVisibility(View.GONE);
            rcyv.setVisibility(View.VISIBLE);

            downDataList.clear();
            downDataList.addAll(downVideoTempList);

            DownLoadPresenter.sortDownFiles(sortStatus,downDataList);

            setUiShow();
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_select_all:
                setClickSelectAll();
                break;
            case R.id.ll_delete:
                setClickDelete();
                break;
        }
    }

    /**
     * Sets every bean to the toggled value. With 4 rows, the first tap selects and shows 4; the
     * second clears them, the recount is 0 and the counter hides.
     */
    private void setClickSelectAll() {
        isAllSelect = !isAllSelect;
        for(DownVideoBean dbVideoBean : downDataList){
            dbVideoBean.isSelect = isAllSelect;
        }
        setSelectUiShow();
        if(isAllSelect){
            setSelectNumUiShow(downDataList.size());
        }else{
            setSelectNumUiShow(getSelectDatas().size());
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 删除所选的数据
     */
    private void setClickDelete(){
        // An empty selection only shows a toast and opens no dialog.
        List<DownVideoBean> selectDatas = getSelectDatas();
        if(selectDatas.size()==0){
            ToastUtil.showShortToast(UiUtils.getString(R.string.no_choose_any_files));
            return;
        }
        // Passes true, the same as the audio task list.
        downLoadEditPresenter.showDeleteDialog(selectDatas,true);
    }

    /**
     *  删除后更新ui
     */
    public void setClickDelete_updateUi(){
        initData();
    }

    /**
     * Collects the selected beans in list order; the result is empty when none are selected.
     */
    private List<DownVideoBean> getSelectDatas(){
        List<DownVideoBean> selectItemChartList = new ArrayList<>();
        for (DownVideoBean beanEntity : downDataList) {
            if (beanEntity.isSelect) {
                selectItemChartList.add(beanEntity);
            }
        }
        return selectItemChartList;
    }



    @Override
    public void onItemViewClickListener(View view, int position) {
        switch (view.getId()){
            case R.id.ll_root:
                setItemClick(position);
                break;
        }
    }

    /**
     * Flips one row and then decides the all-select state: a deselect makes it false at once,
     * while a select checks every row. With 3 rows, 2 selected, tapping the third gives true and
     * 3, and tapping it again gives false and 2.
     */
    private void setItemClick(int position) {
        DownVideoBean downVideoBean = downDataList.get(position);
        downVideoBean.isSelect = !downVideoBean.isSelect;
        boolean isAllCheck = true;
        if (downVideoBean.isSelect) {
            //全部选中
            for (DownVideoBean beanEntity : downDataList) {
                if (!beanEntity.isSelect) {
                    isAllCheck = false;
                    break;
                }
            }
        } else {
            isAllCheck = false;
        }
        isAllSelect = isAllCheck;

        setSelectUiShow();
        setSelectNumUiShow(getSelectDatas().size());

        adapter.notifyDataSetChanged();
    }





}
