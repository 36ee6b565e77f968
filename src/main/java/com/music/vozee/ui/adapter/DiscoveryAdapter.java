/*
 * Shows discovery tags, each row with its tag name and up to three playlist titles and covers. An
 * optional header holds a horizontal list of trending searches. Rows are built by
 * BaseMultiItemQuickAdapter from the layout registered for item type 0, and the three covers are
 * registered as child click views. Trending-search clicks coming from TendSearchAdapter are turned
 * into the keyword or the bean at that position and forwarded to IDAClickListeners when one is
 * set.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.music.vozee.R;
import com.music.vozee.data.bean.DiscoveryBean;
import com.music.vozee.util.GlideUtil;

import java.util.List;

public class DiscoveryAdapter extends BaseMultiItemQuickAdapter<DiscoveryBean.DataBean, BaseViewHolder> {

    private Context context;
    /**
     * Created together with mTendHorizontal on the first setHeadData call with a non-null context,
     * then reused.
     */
    private View header;
    private RecyclerView mTendHorizontal;
    private List<DiscoveryBean.TrendingSearchBean> tendSearchs;
    private IDAClickListeners clickListeners;

    public void setHeadData(Context context, List<DiscoveryBean.TrendingSearchBean> tendSearchs) {
        // A null context leaves the header and the trending list unchanged.
        if (context == null) return;
        this.tendSearchs = tendSearchs;
        // The header is built only on the first call. Every call sets a new header adapter and
        // click handlers holding the list passed to that call.
        if (header == null) {
            header = LayoutInflater.from(context).inflate(R.layout.item_tendsearch_layout, null, false);
            addHeaderView(header);
            mTendHorizontal = (RecyclerView) header.findViewById(R.id.list_tend);
            TextView tv_title = (TextView) header.findViewById(R.id.tv_title);
            tv_title.setText(context.getString(R.string.search_by_others));
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mTendHorizontal.setLayoutManager(layoutManager);
        }
        TendSearchAdapter tendSearchAdapter = new TendSearchAdapter(context, tendSearchs);
        tendSearchAdapter.setListeners(new TendSearchAdapter.IClickListeners() {
            @Override
            public void onKeyWordClickListener(View v, int position) {
                // Clicks are dropped while no IDAClickListeners is set. The field is read at click
                // time, so setClickListeners may be called before or after setHeadData.
                if (clickListeners != null) {
                    clickListeners.onKeyWordClickListener(tendSearchs.get(position).key_word);
                }
            }

            @Override
            public void onCoverClickListener(View v, int position) {
                if (clickListeners != null) {
                    clickListeners.onCoverClickListener(tendSearchs.get(position));
                }
            }

            @Override
            public void onTitleClickListener(View v, int position) {
                if (clickListeners != null) {
                    clickListeners.onTitleClickListener(tendSearchs.get(position));
                }
            }
        });
        mTendHorizontal.setAdapter(tendSearchAdapter);
        tendSearchAdapter.notifyDataSetChanged();
    }

    public interface IDAClickListeners {
        void onKeyWordClickListener(String keyWord);

        void onCoverClickListener(DiscoveryBean.TrendingSearchBean discoveryBean);

        void onTitleClickListener(DiscoveryBean.TrendingSearchBean discoveryBean);
    }

    /**
     * Only item type 0 is mapped to a layout (item_discovery).
     */
    public DiscoveryAdapter(Context context, List<DiscoveryBean.DataBean> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.item_discovery);
    }

    @Override
    protected void convert(BaseViewHolder holder, DiscoveryBean.DataBean item) {
        holder.setText(R.id.tv_title, item.tag_name);
        // The bottom strip and the divider are hidden when playlists is null or empty, so
        // bindPlaylist only runs with a non-empty list.
        if (item.playlists != null && item.playlists.size() != 0) {
            holder.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
            bindPlaylist(holder, item, 0, R.id.tv_title_0, R.id.iv_cover_0);
            bindPlaylist(holder, item, 1, R.id.tv_title_1, R.id.iv_cover_1);
            bindPlaylist(holder, item, 2, R.id.tv_title_2, R.id.iv_cover_2);
        } else {
            holder.getView(R.id.ll_bottom).setVisibility(View.GONE);
            holder.getView(R.id.line).setVisibility(View.GONE);
        }
        // The cover click ids are registered on every bind, even when some covers are hidden.
        holder.addOnClickListener(R.id.iv_cover_0)
                .addOnClickListener(R.id.iv_cover_1)
                .addOnClickListener(R.id.iv_cover_2);
    }

    /**
     * Fills one of three playlist slots. A slot past the end of the list gets an empty title and
     * an INVISIBLE cover that still keeps its layout space. For example, with two playlists, slot
     * 2 is blanked while slots 0 and 1 show.
     */
    private void bindPlaylist(BaseViewHolder holder, DiscoveryBean.DataBean item, int index, int titleId, int coverId) {
        boolean has = item.playlists.size() > index;
        holder.setText(titleId, has ? item.playlists.get(index).playlist_name : "");
        ImageView iv = holder.getView(coverId);
        iv.setVisibility(has ? View.VISIBLE : View.INVISIBLE);
        // An image is loaded only for filled slots. A blanked slot in a recycled view keeps its
        // old image, but the image stays hidden.
        if (has) {
            GlideUtil.setImage(context, iv, item.playlists.get(index).playlist_cover);
        }
    }

    public void setClickListeners(IDAClickListeners clickListeners) {
        this.clickListeners = clickListeners;
    }

}
