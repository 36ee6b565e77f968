/*
 * Binds channel search results into search_channel_layout rows. Each row shows the title with the
 * first case-insensitive match of the search word coloured red, the description when one exists,
 * and the best available thumbnail. A tap on the save button reports the item and its data-list
 * position to the IItemOnClickListener set through setListener. The title and the description each
 * catch their own failures, so a missing snippet blanks the title or hides the description without
 * stopping the rest of the bind.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.music.vozee.R;
import com.music.vozee.data.bean.ChannelBean;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.MyStringUtil;

import java.util.List;

public class YoutubeChannelAdapter extends BaseMultiItemQuickAdapter<ChannelBean.ItemsBean, BaseViewHolder> implements View.OnClickListener {

    private Context context;
    private List<ChannelBean.ItemsBean> data;
    private String word;

    public YoutubeChannelAdapter(Context context, List<ChannelBean.ItemsBean> data, String word) {
        super(data);
        this.context = context;
        this.data = data;
        this.word = word;
        addItemType(0, R.layout.search_channel_layout);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ChannelBean.ItemsBean contentsBean) {

        // Any exception here, such as a null snippet, leaves the title empty.
        try {
            String title = contentsBean.getSnippet().getTitle();
            int start = MyStringUtil.indexOfIgnoreCase(title, word);
            if (start >= 0) {
                // Only the first match is coloured, found case-insensitively char by char in the
                // original text; e.g. title "Live Music" and word "music" give start 5, end 10. An
                // empty word matches at 0 with a zero-length span.
                int end = start + word.length();
                //进行高亮
                SpannableStringBuilder spannableString = new SpannableStringBuilder(title);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
                // either edge of the match.
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_name, spannableString);
            } else {
                holder.setText(R.id.tv_name, title);
            }
        } catch (Exception e) {
            holder.setText(R.id.tv_name, "");
        }

        try {
            // A null or empty description hides tv_auth, so the row drops the line instead of
            // keeping a blank or a recycled description.
            if (!TextUtils.isEmpty(contentsBean.getSnippet().getDescription())) {
                holder.setText(R.id.tv_auth, contentsBean.getSnippet().getDescription() + "");
                holder.getView(R.id.tv_auth).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_auth).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.getView(R.id.tv_auth).setVisibility(View.GONE);
        }

        ImageView iv_cover = (ImageView) holder.getView(R.id.iv_cover);
        String iv_url = "";
        // The thumbnail falls back from high to medium to default. For example, no high entry but
        // a medium URL gives the medium URL, and with none of them the empty string is passed to
        // GlideUtil.
        if (contentsBean != null && contentsBean.getSnippet() != null && contentsBean.getSnippet().getThumbnails() != null) {
            if (contentsBean.getSnippet().getThumbnails().getHigh() != null && contentsBean.getSnippet().getThumbnails().getHigh().getUrl() != null) {
                iv_url = contentsBean.getSnippet().getThumbnails().getHigh().getUrl();
            } else if (contentsBean.getSnippet().getThumbnails().getMedium() != null && contentsBean.getSnippet().getThumbnails().getMedium().getUrl() != null) {
                iv_url = contentsBean.getSnippet().getThumbnails().getMedium().getUrl();
            } else if (contentsBean.getSnippet().getThumbnails().getDefaultX() != null && contentsBean.getSnippet().getThumbnails().getDefaultX().getUrl() != null) {
                iv_url = contentsBean.getSnippet().getThumbnails().getDefaultX().getUrl();
            }
        }
        GlideUtil.setImage(context, iv_cover, iv_url);
        holder.getView(R.id.iv_save_fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // getLayoutPosition counts header rows, so subtracting getHeaderLayoutCount
                    // gives the index in the data list; with one header, the first item's layout
                    // position 1 becomes 0. The position is read at click time rather than
                    // captured at bind time.
                    listener.itemOnClickListener(view, holder.getLayoutPosition() - getHeaderLayoutCount(), contentsBean);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    public interface IItemOnClickListener {
        void itemOnClickListener(View view, int position, ChannelBean.ItemsBean bean);
    }

    private IItemOnClickListener listener;

    public void setListener(IItemOnClickListener listener) {
        this.listener = listener;
    }
}
