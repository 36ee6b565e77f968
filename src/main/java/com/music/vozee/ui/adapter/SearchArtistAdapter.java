/*
 * Lists artists found for a search word, each with a cover, a name and an artist name. The first
 * case-insensitive match of the word inside the name is coloured red. Only item type 0 is
 * registered, and it maps to search_artist_item. Row taps go to the IItemOnClickListener set
 * through setListener, with the position taken relative to the data list and not the header rows.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.music.vozee.R;
import com.music.vozee.data.bean.TabArtist;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.MyStringUtil;

import java.util.List;

public class SearchArtistAdapter extends BaseMultiItemQuickAdapter<TabArtist.DataBean.ArtistBean, BaseViewHolder> implements View.OnClickListener {

    private Context context;
    private List<TabArtist.DataBean.ArtistBean> data;

    private IItemOnClickListener listener;

    /**
     * Fixed at construction with no setter, so a new search word needs a new adapter. It must not
     * be null, because its length is read once a match is found.
     */
    private String word;


    public SearchArtistAdapter(Context context, List<TabArtist.DataBean.ArtistBean> data, String word){
        super(data);
        this.context = context;
        // The same list passed to the base class, kept here as well.
        this.data = data;
        this.word=word;
        addItemType(0, R.layout.search_artist_item);
    }

    @Override
    protected void convert(final BaseViewHolder holder, TabArtist.DataBean.ArtistBean articlesBean) {
        final TabArtist.DataBean.ArtistBean songBean = articlesBean;
        ImageView iv_covers = holder.getView(R.id.iv_covers);
        // Concatenating "" turns a null cover into the text "null" rather than passing null on.
        GlideUtil.setImage(context, iv_covers, articlesBean.getCover()+"");
        String title = songBean.getName();
        // The match ignores case, comparing the original title char by char. The span is then placed
        // on the original title at the found offsets. For example, title "The Beatles" and word "beat"
        // give start 4, so chars 4–8 ("Beat") turn red. Only the first match is coloured. Name and
        // word must be non-null.
        int start = MyStringUtil.indexOfIgnoreCase(title, word);
        if(start >= 0){
            // The span's end offset is exclusive, so start plus the word's length covers exactly
            // the matched chars.
            int wordLenght = word.length();
            SpannableStringBuilder spannableString = new SpannableStringBuilder(title);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            spannableString.setSpan(colorSpan, start, start+wordLenght, Spannable. SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_title, spannableString);
        }else {
            // With no match the plain name is shown, and "" turns a null name into "null".
            holder.setText(R.id.tv_title, articlesBean.getName() + "");
        }

        holder.setText(R.id.tv_auth, articlesBean.getArtist_name()+"");
        holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Header rows are subtracted so the position indexes the data list. For
                    // example, one header and layout position 3 give 2. A tap with no listener set
                    // does nothing.
                    listener.itemOnClickListener(v, holder.getLayoutPosition() - getHeaderLayoutCount(), songBean);
                }
            }
        });
    }

    /**
     * Gets the tapped view, its data-list position and the artist bean bound to that row.
     */
    public interface IItemOnClickListener {
        void itemOnClickListener(View v, int position, TabArtist.DataBean.ArtistBean bean);
    }

    @Override
    public void onClick(View v) {

    }

    public void setListener(IItemOnClickListener listener) {
        this.listener = listener;
    }
}
