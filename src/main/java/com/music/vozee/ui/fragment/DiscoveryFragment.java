/*
 * Shows a discovery list of tag groups, each with up to three playlist covers, under a
 * trending-search header. getData fetches this through DataSource.getDiscovery and reports success
 * or failure to the ListFragment listener. onSuccess then hands the groups and the header data to
 * discoveryAdapter, which only getAdapter creates. Whole-item taps open a tag detail page and
 * cover taps open a playlist. Header keyword, cover and title taps are passed on to whatever
 * listener setTagClickListener stored, and are dropped while none is set.
 */
package com.music.vozee.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.music.vozee.R;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.DiscoveryBean;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.ui.adapter.DiscoveryAdapter;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class DiscoveryFragment
        extends ListFragment<DiscoveryBean>
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Assigned only in getAdapter; onSuccess dereferences it, so it must be built before any data
     * arrives.
     */
    private DiscoveryAdapter discoveryAdapter;

    //Tag点击
    private DiscoveryAdapter.IDAClickListeners tagClickListener;

    public static DiscoveryFragment getInstance() {
        return new DiscoveryFragment();
    }

    /**
     * 获取数据
     */
    @Override
    protected void getData(final OnListDataLoadListener listener) {
        // Success needs both an HTTP success and a non-null body whose status is 200. For example,
        // HTTP 200 with a body status of 500 still reports Failed, carrying the HTTP message.
        DataSource.getDiscovery(new ICallback<DiscoveryBean>() {
            @Override
            public void onResponse(Call<DiscoveryBean> call, Response<DiscoveryBean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    DiscoveryBean bean = response.body();
                    if (bean != null && bean.status == 200) {
                        listener.Success(bean);
                    } else {
                        listener.Failed(response.message());
                    }
                } else {
                    listener.Failed(response.message());
                }
            }

            @Override
            public void onFailure(Call<DiscoveryBean> call, Throwable t) {
                super.onFailure(call, t);
                // Transport or parsing failures pass the throwable's localized message, which can
                // be null.
                listener.Failed(t.getLocalizedMessage());
            }
        });
    }

    @Override
    protected void onFailed(String msg) {

    }

    @Override
    protected void onSuccess(DiscoveryBean t) {
        // Groups and header are applied only when data is non-empty, so a response with trending
        // searches but no groups leaves the header unset.
        if (t != null && t.data!=null&&t.data.size()>0){
            discoveryAdapter.addData(t.data);
            discoveryAdapter.setHeadData(getActivity(),t.trending_search);
        }
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Starts with an empty list, so nothing is shown until onSuccess adds the groups.
        discoveryAdapter = new DiscoveryAdapter(getContext(),new ArrayList<DiscoveryBean.DataBean>());
        // Each callback reads tagClickListener at click time, so a listener set after the adapter
        // is built still receives the clicks.
        discoveryAdapter.setClickListeners(new DiscoveryAdapter.IDAClickListeners() {
            @Override
            public void onKeyWordClickListener(String keyWord) {
                if (tagClickListener !=null){
                    tagClickListener.onKeyWordClickListener(keyWord);
                }

            }

            @Override
            public void onCoverClickListener(DiscoveryBean.TrendingSearchBean bean) {
                if (tagClickListener !=null){
                    tagClickListener.onCoverClickListener(bean);
                }
            }

            @Override
            public void onTitleClickListener(DiscoveryBean.TrendingSearchBean bean) {
                if (tagClickListener !=null){
                    tagClickListener.onTitleClickListener(bean);
                }
            }
        });

        //item点击事件
        discoveryAdapter.setOnItemClickListener(this);
        //item内部View点击事件
        discoveryAdapter.setOnItemChildClickListener(this);
        return discoveryAdapter;
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
        // Only DataBean rows react; a position holding any other item type is ignored.
        final Object o = adapter.getItem(position);
        if (o instanceof DiscoveryBean.DataBean) {
            String positionPoint = position + "";
            DiscoveryBean.DataBean tagBean = (DiscoveryBean.DataBean) o;
            // This call sends "2", while onItemChildClick sends "1" for the same tag. The position
            // is sent as a string.
            com.music.vozee.util.PointEvent.youngtunes_search_playlist_cl("2", positionPoint, tagBean.tag_name + "");
            UIHelper.gotoTagDetail(getContext(), tagBean.tag_name, tagBean.tag_id);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object o = adapter.getItem(position);
        if (o instanceof DiscoveryBean.DataBean) {
            String positionPoint = position + "";
            DiscoveryBean.DataBean tagBean = (DiscoveryBean.DataBean) o;
            com.music.vozee.util.PointEvent.youngtunes_search_playlist_cl("1", positionPoint, tagBean.tag_name + "");
            // Each cover id maps to the playlist at the same index, so playlists must hold at
            // least index + 1 entries, or get throws.
            switch (view.getId()) {
                case R.id.iv_cover_0: {//第一个封面点击
                    UIHelper.gotoAlbum(getContext(), tagBean.playlists.get(0).playlist_name, tagBean.playlists.get(0).playlist_id+"", 0,tagBean.playlists.get(0).playlist_cover, -1);

                }
                break;
                case R.id.iv_cover_1: {//第2个封面点击

                    UIHelper.gotoAlbum(getContext(), tagBean.playlists.get(1).playlist_name, tagBean.playlists.get(1).playlist_id+"", 0,tagBean.playlists.get(1).playlist_cover, -1);

                }
                break;
                case R.id.iv_cover_2: {//第3个封面点击

                    UIHelper.gotoAlbum(getContext(), tagBean.playlists.get(2).playlist_name, tagBean.playlists.get(2).playlist_id+"", 0,tagBean.playlists.get(2).playlist_cover, -1);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Can be set before or after getAdapter, because the relays read the field at click time.
     */
    public void setTagClickListener(DiscoveryAdapter.IDAClickListeners tagClickListener) {
        this.tagClickListener = tagClickListener;
    }
}
