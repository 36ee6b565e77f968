/*
 * Provides the edit screen for finished audio downloads, with per-row selection, a select-all
 * toggle, a selected-count label, and actions to add the selection to a playlist or delete it.
 * Records are loaded on a worker thread through DownLoadPresenter, then copied into downDataList
 * and sorted by the saved order on the UI thread. The adapter shares downDataList and shows it.
 * Selection lives in each bean's isSelect flag, and isAllSelect tracks whether every bean is
 * selected. Each click handler changes the flags, then refreshes the toggle, the count and the
 * adapter. Views are bound in onCreateView, and the presenter and adapter are built in
 * onActivityCreated before the first load.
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

public class DownLoadAudioEditEndFragment extends BaseInitialFragment implements View.OnClickListener, DownloadFileEditEndAdapter.ViewItemClickListener {

    private TextView tv_title_tip,tv_select_tip,tv_nodata;
    private TextView tv_select_num;
    private ImageView iv_check_all;
    private LinearLayout ll_select_all,ll_add_to,ll_delete;
    private RecyclerView rcyv;
    /**
     * Shared by reference with the adapter, so it is only cleared and refilled in place, never
     * replaced.
     */
    private List<DownVideoBean> downDataList=new ArrayList<>();
    private DownloadFileEditEndAdapter adapter;
    //是否全选中 = true
    private boolean isAllSelect=false;
    //排序状态
    private int sortStatus=101;
    /**
     * Built in init with this fragment; setClickDelete passes it the selected beans.
     */
    private DownLoadEditPresenter downLoadEditPresenter;

    @Override
    public void setViewText() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs here, before any data exists, so the title first shows a count of 0.
        View view=inflater.inflate(R.layout.download_edit_end_item,container,false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must come first: setData calls adapter.notifyDataSetChanged, and the adapter is
        // only built in init.
        init();
        initData();
    }

    private void initView(View view){
        //标题提示（文件数量）
        tv_title_tip= (TextView) view.findViewById(R.id.tv_title_tip);
        //显示选中的数量
        tv_select_num= (TextView) view.findViewById(R.id.tv_select_num);
        //全选按钮
        ll_select_all= (LinearLayout) view.findViewById(R.id.ll_select_all);
        //选中、取消的ui提示
        tv_select_tip= (TextView) view.findViewById(R.id.tv_select_tip);
        //选中、取消的图片
        iv_check_all= (ImageView) view.findViewById(R.id.iv_check_all);
        //列表
        rcyv= (RecyclerView) view.findViewById(R.id.rcyv);
        //没有数据的时候
        tv_nodata= (TextView) view.findViewById(R.id.tv_nodata);
        //设置添加到的view
        ll_add_to= (LinearLayout) view.findViewById(R.id.ll_add_to);
        //设置删除点击事件
        ll_delete= (LinearLayout) view.findViewById(R.id.ll_delete);

        //设置点击事事件
        ll_select_all.setOnClickListener(this);
        ll_add_to.setOnClickListener(this);
        ll_delete.setOnClickListener(this);

        //设置UI
        setUiShow();
        //设置数字显示0
        setSelectNumUiShow(0);
    }

    private void setUiShow(){
        String audioStr=LanguageStringUtils.newInstance().getMyString("string52");
        // The title combines the localized text for string52 with the current list size, so it is
        // refreshed after every change to downDataList.
        tv_title_tip.setText(App.getContext().getString(R.string.video_size, audioStr, downDataList.size()+""));

        //设置选中UI显示
        setSelectUiShow();
    }

    //设置选中UI显示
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
     * A size of 0 or less hides the label; a size of 3 shows it, formatted through select_num.
     */
    private void setSelectNumUiShow(int size){
        if (size>0){
            tv_select_num.setVisibility(View.VISIBLE);
            String strTip= UiUtils.getString(R.string.select_num);
            tv_select_num.setText(String.format(strTip,size));
        }else{
            tv_select_num.setVisibility(View.GONE);
        }
    }

    private void init(){
        // Sort order saved under sortAudioStatus, or 101 when nothing has been saved yet.
        sortStatus=(int)SPUtil.getData(mActivity,"sortAudioStatus",101);

        downLoadEditPresenter=new DownLoadEditPresenter(mActivity,this);

        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);

        rcyv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter=new DownloadFileEditEndAdapter(mActivity,downDataList,this);
        rcyv.setAdapter(adapter);
    }

    private void initData(){

        // Each reload starts with select-all off, so the toggle does not stay checked over fresh
        // data.
        isAllSelect=false;

        showProgressDialog();
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // Loaded on the worker thread; the result is handed to the UI thread because
                // setData touches views.
                List<DownVideoBean> downVideoTempList= DownLoadPresenter.getAudioEndDatas();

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
    private void setData(List<DownVideoBean> downVideoTempList){
        // The count label is hidden on every load, whatever isSelect flags the loaded beans carry.
        setSelectNumUiShow(0);
        // An empty result hides the list and shows the no-data text, and the title then reads 0.
        if(downVideoTempList.size()==0){
            tv_nodata.setVisibility(View.VISIBLE);
            rcyv.setVisibility(View.GONE);

            isAllSelect=false;

            downDataList.clear();
            setUiShow();
            adapter.notifyDataSetChanged();

        }else {
            tv_nodata.setVisibility(View.GONE);
            rcyv.setVisibility(View.VISIBLE);

            downDataList.clear();
            // The new beans are sorted in place on the shared list before the adapter redraws.
            downDataList.addAll(downVideoTempList);
            //排序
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
     * 设置选中、取消全选
     */
    private void setClickSelectAll(){
        //反选切换
        isAllSelect=!isAllSelect;
        // Every bean takes the new state, so turning select-all off also clears rows that were
        // picked one by one.
        for(DownVideoBean bean:downDataList){
            bean.isSelect=isAllSelect;
        }

        //设置ui显示
        setSelectUiShow();

        if(isAllSelect){
            //选中数量显示
            setSelectNumUiShow(downDataList.size());
        }else{
            //选中数量显示
            int num=getSelectDatas().size();
            // Right after deselecting all, this count is 0, which hides the label.
            setSelectNumUiShow(num);
        }

        adapter.notifyDataSetChanged();
    }

    /****
     * 添加到
     */
    private void setClickAddTo(){
        List<DownVideoBean> selectdatas=getSelectDatas();
        if(selectdatas.size()==0){
            ToastUtil.showShortToast(UiUtils.getString(R.string.no_choose_any_files));
        }else{
            List<SongList> songList=new ArrayList<>();
            for(DownVideoBean bean:selectdatas){
                String fileName=formatFileName(bean.fileName);
                // Each selected file becomes a SongList entry named by its file name without
                // extension, with the id produced by AddDataUtils from the bean's YouTube id.
                SongList bean1=new SongList(fileName,"","","", AddDataUtils.newInstance().getYoutubeId(bean.getYoutubeId()));
                songList.add(bean1);
            }
            DialogUtil.showAddtoPlayList(mActivity,songList,2);
        }
    }

    //去掉文件扩展名
    private String formatFileName(String fileName){
        // Cuts at the last dot: "song.mp3" gives "song", "a.b.m4a" gives "a.b", and "track" with
        // no dot stays "track".
        String value="";
        int indexs=fileName.lastIndexOf(".");
        if(indexs!=-1){
            value=fileName.substring(0,indexs);
        }else{
            value=fileName;
        }
        return value;
    }

    /****
     * 删除
     */
    private void setClickDelete(){
        // With nothing selected only a toast appears; otherwise the selection goes to the
        // presenter's delete dialog.
        List<DownVideoBean> selectdatas=getSelectDatas();
        if(selectdatas.size()==0){
            ToastUtil.showShortToast(UiUtils.getString(R.string.no_choose_any_files));
        }else{
            //删除
            downLoadEditPresenter.showDeleteDialog(selectdatas,false);
        }
    }

    /**
     * Reloads from storage, which also resets select-all and the count, so deleted files drop out
     * of the list.
     */
    public void setClickDelete_updateUi(){
        initData();
    }

    //获取选中的对象
    private List<DownVideoBean> getSelectDatas(){
        List<DownVideoBean> datas=new ArrayList<>();
        for(DownVideoBean bean:downDataList){
            if(bean.isSelect){
                datas.add(bean);
            }
        }
        return datas;
    }

    /**
     * Only taps on a row's ll_root toggle selection; taps on other views are ignored.
     */
    @Override
    public void onItemViewClickListener(View v, int position) {
        switch (v.getId()){
            case R.id.ll_root:
                setItemClick(position);
                break;
        }
    }

    /****
     * Item的事件
     * @param position
     */
    private void setItemClick(int position){
        //修改数据
        DownVideoBean bean=downDataList.get(position);
        bean.isSelect=!bean.isSelect;

        //判断是否全选
        if(bean.isSelect){
            // Selecting a row turns select-all on only if no row is left unselected; with 3 rows
            // and 2 selected, picking the third turns it on. Deselecting any row always turns it
            // off.
            boolean status=true;
            for(DownVideoBean bean1:downDataList){
                if(!bean1.isSelect){
                    status=false;
                    break;
                }
            }
            isAllSelect=status;
        }else{
            isAllSelect=false;
        }

        //设置ui显示
        setSelectUiShow();

        //选中数量显示
        int num=getSelectDatas().size();
        // The count is recomputed from the flags instead of being adjusted by one, so it stays
        // correct after select-all changes.
        setSelectNumUiShow(num);

        // Redraws all rows so the tapped row shows its new check state.
        adapter.notifyDataSetChanged();
    }

}
