/*
 * Lists music folders in a RecyclerView backed by FolderPresenter. initView creates the adapter on
 * an empty list. loadData asks the presenter for folders, and the result comes back through
 * onloadFoldersSuccess, which replaces the adapter contents. Taps on a row open that folder's
 * playlist, and taps on its menu button open a bottom dialog, both through the presenter. The
 * fragment listens on the default EventBus from onActivityCreated to onDestroy and reloads when it
 * receives "folder_refersh".
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.data.bean.PointEventBean;
import com.music.vozee.localplayer.Folder;
import com.music.vozee.mvp.other.BaseFragment;
import com.music.vozee.mvp.presenters.FolderPresenter;
import com.music.vozee.mvp.views.IFolderView;
import com.music.vozee.ui.adapter.MusicFolderAdapter;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.util.PointEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FolderFragment extends BaseFragment<FolderPresenter> implements IFolderView , OnItemClickListener<Folder> {

    @BindView(R.id.list_folder)

    RecyclerView listView;

    List<Folder> datas;
    MusicFolderAdapter adapter;
    /**
     * Argument read in onActivityCreated; it only decides the value of source.
     */
    String openSourse="";
    /**
     * Source code for the analytics calls and the dialog bean: 1 by default, 2 when an
     * "openSourse" argument is present.
     */
    int source=1;


    @Override
    public void setViewText() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.layout_folder_music;
    }

    public static FolderFragment newInstance(){
        Bundle bundle = new Bundle() ;
            FolderFragment fragment = new FolderFragment() ;
            fragment.setArguments(bundle);
            return fragment;
    }


    public static FolderFragment newInstance(Bundle bundle){
        FolderFragment fragment = new FolderFragment() ;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FolderPresenter createPresenter() {
        return new FolderPresenter(mActivity,this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check avoids a second register call, which EventBus rejects for an
        // already-registered subscriber.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        if (getArguments()!=null){
            openSourse = getArguments().getString("openSourse");
        }
        // For example, newInstance() gives an empty bundle, getString returns null, isEmpty(null)
        // is true and source stays 1; a bundle with "openSourse" set to any non-empty text makes
        // it 2.
        if (!TextUtils.isEmpty(openSourse)){
            source =2;
        }

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    protected void loadData() {
        if (mPresenter != null){
            mPresenter.getFolders();
        }

    }

    private void initView() {
        // With no live activity the list stays without a layout manager and adapter.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        listView.setLayoutManager(new LinearLayoutManager(mActivity));

        // The adapter starts with this empty list; real folders arrive later through setDatas.
        datas = new ArrayList<>();
        adapter = new MusicFolderAdapter(mActivity,datas);
        adapter.setListener(this);
        listView.setAdapter(adapter);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onloadFoldersSuccess(List<Folder> data) {
        // A null result is ignored, so the previously shown folders remain.
        if (data!=null){
            adapter.setDatas(data);
            // Reports the number of folders found in the fifth slot of the scan-result event, with
            // the unused slots set to -1.
            PointEvent.localmusic_scan_result(-1,-1,-1,-1,data.size(),3);
        }
    }

    @Override
    public void onItemClick(int position, Folder data, View view) {
        switch (view.getId()){

            case R.id.root_item:
                // Logs the tap with the current source and the folder name before navigating.
                PointEvent.show_local_music_cl(source,3,1,5,data.getName());
                if (mPresenter!=null){
                    // The same code 108 is passed here and to the menu dialog.
                    mPresenter.goLocalPlayList(data,108);
                }
                break;
            case R.id.item_menu_down:
                if (mPresenter != null&&data!=null){
                    // The bean carries the analytics context (source, page type 3, card type 5,
                    // folder name) into the dialog.
                    PointEventBean bean = new PointEventBean();
                    bean.source = source;
                    bean.pagetype = 3;
                    bean.cardtype = 5;
                    bean.name =data.getName();
                    mPresenter.showBtmDialog(bean,data,108);
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(String event){
        // Any other string event on the bus is ignored.
        if (event.equals("folder_refersh")){
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Left empty without calling super, so the base class receives no visibility hints from this
     * fragment.
     */
    @Override
    public void setUserVisibleHint(boolean isUiVisible) {
    }


}
