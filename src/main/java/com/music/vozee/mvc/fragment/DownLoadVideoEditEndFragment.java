/*
 * Shows the finished video downloads in an edit screen where rows can be selected, added to a
 * playlist or deleted. onCreateView binds the views. onActivityCreated reads the "sortVideoStatus"
 * preference, builds the presenter and the adapter over the shared downDataList, and loads
 * DownLoadPresenter.getVideoEndDatas on a worker thread before setData applies the result on the
 * UI thread. Selection is kept in each bean's isSelect flag and is changed by select-all and row
 * taps. Add-to converts the selected beans into SongList entries for the playlist dialog. Delete
 * goes through DownLoadEditPresenter, and setClickDelete_updateUi reloads everything.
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
import com.music.vozee.data.bean.SongList;
import com.music.vozee.mvc.adapter.DownloadFileEditEndAdapter;
import com.music.vozee.mvc.presenter.DownLoadEditPresenter;
import com.music.vozee.mvc.presenter.DownLoadPresenter;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载的视频 -编辑 -已完成的下载任务
 */
public class DownLoadVideoEditEndFragment extends BaseInitialFragment implements View.OnClickListener, DownloadFileEditEndAdapter.ViewItemClickListener{
    private TextView tv_title_tip,tv_select_num,tv_select_tip,tv_nodata;
    private LinearLayout ll_select_all,ll_add_to,ll_delete;
    private ImageView iv_check_all;
    private RecyclerView rcyv;

    /**
     * Sort mode handed to DownLoadPresenter.sortDownFiles; 101 is the initial value and the
     * default used when the preference is read.
     */
    private int sortStatus = 101;
    /**
     * This same instance backs the adapter, so it is always cleared and refilled rather than
     * replaced.
     */
    private List<DownVideoBean> downDataList = new ArrayList<>();
    private DownLoadEditPresenter downLoadEditPresenter;
    private DownloadFileEditEndAdapter adapter;
    /**
     * Tracks whether every row is selected, for the select-all label and icon; each load resets it
     * to false.
     */
    private boolean isAllSelect = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.download_edit_end_item,container,false);
        initView(view);
        return view;
    }

    /**
     * init has to come first, since setData needs the adapter and sortStatus.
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
     * Called before any data exists, so the title first shows 0 rows and the counter is hidden.
     */
    private void initView(View view){
        tv_title_tip = view.findViewById(R.id.tv_title_tip);
        tv_select_num = view.findViewById(R.id.tv_select_num);
        ll_select_all = view.findViewById(R.id.ll_select_all);
        tv_select_tip = view.findViewById(R.id.tv_select_tip);
        iv_check_all = view.findViewById(R.id.iv_check_all);
        rcyv = view.findViewById(R.id.rcyv);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        ll_add_to = view.findViewById(R.id.ll_add_to);
        ll_delete = view.findViewById(R.id.ll_delete);
        ll_select_all.setOnClickListener(this);
        ll_add_to.setOnClickListener(this);
        ll_delete.setOnClickListener(this);

        setUiShow();
        setSelectNumUiShow(0);
    }

    private void setUiShow(){
        // The title combines a localized string with the row count as text, e.g. 5 rows give "5".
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
     * A num of 0 or less hides the counter; a positive num fills the select_num format.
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
        // The preference value is cast to int, with 101 as the default.
        sortStatus = (int) SPUtil.getData(mActivity,"sortVideoStatus",101);

        downLoadEditPresenter = new DownLoadEditPresenter(mActivity,this);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new DownloadFileEditEndAdapter(mActivity,downDataList,this);
        rcyv.setAdapter(adapter);
    }

    /**
     * Loading happens on a worker thread and the result is posted to the UI thread, because
     * setData changes views; the progress dialog is dismissed only after setData returns.
     */
    private void initData(){
        isAllSelect = false;
        showProgressDialog();
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                List<DownVideoBean> downVideoTempList = DownLoadPresenter.getVideoEndDatas();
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
     * Both branches hide the counter and redraw the title. An empty result shows the no-data text
     * and hides the list; a non-empty one replaces the rows and sorts them in place before
     * notifying the adapter.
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
            case R.id.ll_add_to:
                setClickAddTo();
                break;
            case R.id.ll_delete:
                setClickDelete();
                break;
        }
    }

    /**
     * Applies the toggled state to every row. With 4 rows, one tap selects and counts 4; a second
     * tap clears them all, so the recount is 0 and the counter hides.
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
     * 添加到列表
     */
    private void setClickAddTo(){
        // With nothing selected, the method stops after the toast and no dialog is shown.
        List<DownVideoBean> selectDatas = getSelectDatas();
        if(selectDatas.size()==0){
            ToastUtil.showShortToast(UiUtils.getString(R.string.no_choose_any_files));
            return;
        }

        //添加到列表
        List<SongList> songLists = new ArrayList<>();
        for (DownVideoBean downVideoBean : selectDatas) {
            // Each entry gets the file name without its extension and an id passed through
            // AddDataUtils.getYoutubeId; the three middle arguments are left empty.
            SongList songList = new SongList(formatFileName(downVideoBean.fileName),"","","", AddDataUtils.newInstance().getYoutubeId(downVideoBean.getYoutubeId()));
            songLists.add(songList);
        }
        DialogUtil.showAddtoPlayList(mActivity,songLists,2);
    }

    /**
     * 处理文件名
     */
    private String formatFileName(String fileName){
        String name = fileName;
        //去掉后缀名
        int lastPeriodIndex = name.lastIndexOf(".");
        if (lastPeriodIndex != -1) {
            name = name.substring(0, lastPeriodIndex);
        }

        return name;
    }

    /**
     * 删除所选的数据
     */
    private void setClickDelete(){
        // Same empty-selection rule as add-to: a toast, then return.
        List<DownVideoBean> selectDatas = getSelectDatas();
        if(selectDatas.size()==0){
            ToastUtil.showShortToast(UiUtils.getString(R.string.no_choose_any_files));
            return;
        }
        // Passes false here, while both in-progress lists pass true.
        downLoadEditPresenter.showDeleteDialog(selectDatas,false);
    }

    /**
     *  删除后更新ui
     */
    public void setClickDelete_updateUi(){
        initData();
    }

    /**
     * Returns the selected beans in display order, or an empty list.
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
     * Flips the tapped row, then rescans for an unselected row only when the tapped row became
     * selected. With 2 rows, one already selected, tapping the other sets isAllSelect true with a
     * count of 2; tapping it again gives false and 1.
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
