/*
 * Lists local playlists from LocalPlayListPresenter, with a footer row that starts creating a new
 * playlist. onViewCreated builds the list and then asks the presenter to load, and the presenter
 * hands results back through refreshList. Footer clicks go to the presenter and item clicks open a
 * playlist screen. Refresh and load-more are off, and the base-class hooks loadData, showLoading,
 * hideLoading and setViewText do nothing here.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.localplayer.LocalPlayList;
import com.music.vozee.mvp.other.BaseFragment;
import com.music.vozee.mvp.presenters.LocalPlayListPresenter;
import com.music.vozee.mvp.views.LocalPlayListView;
import com.music.vozee.ui.adapter.LPlayListAdapter;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.ui.irecyclerview.IRecyclerView;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class LocalPlayListFrag extends BaseFragment<LocalPlayListPresenter> implements LocalPlayListView, OnItemClickListener<LocalPlayList> {

    public static LocalPlayListFrag newInstance() {

        Bundle args = new Bundle();
        LocalPlayListFrag fragment = new LocalPlayListFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.list_local_playlist)
    IRecyclerView mLocalList;
    /**
     * Footer view, inflated once and then reused.
     */
    private View playlist_local;
    LPlayListAdapter adapter;
    List<LocalPlayList> data;

    @Override
    protected int provideContentViewId() {
        return R.layout.local_playlist_frag;
    }

    @Override
    protected LocalPlayListPresenter createPresenter() {
        return new LocalPlayListPresenter(mActivity, this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setViewText() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

        // The presenter's own no-argument loadData does the loading; this fragment's loadData
        // override is empty. initView runs first so that the adapter exists when refreshList is
        // called.
        mPresenter.loadData();
    }

    private void initView() {
        // Without an activity, the list, footer and adapter stay unset, and refreshList then
        // ignores results.
        if (mActivity != null) {
            mLocalList.setLayoutManager(new LinearLayoutManager(mActivity));

            mLocalList.setRefreshEnabled(false);
            mLocalList.setLoadMoreEnabled(false);
            initFooter();
            data = new ArrayList<>();
            adapter = new LPlayListAdapter(mActivity, data);
            adapter.setListener(this);
            mLocalList.setIAdapter(adapter);
        }
    }

    private void initFooter() {
        // The null check keeps a second call from adding another footer; the click listener is set
        // again on every call.
        if (playlist_local == null) {
            // Inflated with no parent; it joins the list only through addFooterView.
            playlist_local = LayoutInflater.from(mActivity).inflate(R.layout.layout_create_playlist_local, null, false);
            ((TextView) playlist_local.findViewById(R.id.tv_create_n)).setText(LanguageStringUtils.newInstance().getMyString("string84"));
            mLocalList.addFooterView(playlist_local);
        }
        playlist_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointEvent.youngtunes_local_playlist_cl(2);
                if (mPresenter != null) {
                    // Creating the playlist is left to the presenter.
                    mPresenter.initCreatePlaylist();
                }

            }
        });
    }

    @Override
    public void refreshList(List<LocalPlayList> data) {
        // Replaces the adapter's items with the presenter's list; this is skipped if initView
        // never made the adapter.
        if (adapter != null) {
            adapter.setDatas(data);
        }
    }

    @Override
    public void onItemClick(int position, LocalPlayList item, View view) {
        if (item != null) {
            PointEvent.youngtunes_local_playlist_cl(1);
            // Opens the local playlist screen with the playlist's name and id.
            UIHelper.goLocalPlayListActivity(mActivity, item.getName() + "", item.getId(), 108);
        }
    }


}
