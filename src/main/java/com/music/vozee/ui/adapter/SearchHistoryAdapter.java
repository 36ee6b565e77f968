/*
 * Renders each saved search-history entry as a tag in a flow layout. Long-pressing a tag shows or
 * hides its delete icon. A short tap hides a visible icon and reports the entry's text. Tapping
 * the icon reports the whole entry so the caller can delete it. Without a listener set through
 * setListener, taps only change the icon.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.bean.SearchHistory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SearchHistoryAdapter extends TagAdapter<SearchHistory> {

    private Context context;

    private IHistoryListener listener;

    public SearchHistoryAdapter(Context context, List<SearchHistory> hotDatas) {
        super(hotDatas);
        this.context = context;
    }

    @Override
    public View getView(final FlowLayout parent, final int position, final SearchHistory searchHistory) {
        View view = null;
        // Any exception while building the tag is swallowed, and whatever view exists at that
        // point is returned, which is null if inflation itself failed.
        try {
            view = View.inflate(context, R.layout.layout_history_item, null);
            final TextView textView = (TextView) view.findViewById(R.id.tv_text);
            final ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete_history);
            // The tag holds this entry's position. Both text handlers read it back and compare it
            // with the position captured here before they touch the icon.
            ivDelete.setTag(position);
            textView.setText(searchHistory.getText());
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int postion = (int) ivDelete.getTag();
                    if (ivDelete != null && postion == position) {
                        // Each long press flips the icon between GONE and VISIBLE, so a second
                        // long press hides it again.
                        ivDelete.setVisibility(ivDelete.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    }
                    // Returning true consumes the long press, so the same gesture does not also
                    // fire the click handler and search the tag.
                    return true;
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int postion = (int) ivDelete.getTag();
                    if (ivDelete != null && postion == position) {
                        // Only a visible icon is hidden. A tag whose icon is already gone goes
                        // straight to reporting its text.
                        if (ivDelete.getVisibility() == View.VISIBLE)
                            ivDelete.setVisibility(View.GONE);
                    }
                    if (listener != null) {
                        listener.onTagClickListener(searchHistory.getText());
                    }
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The whole entry is passed, not only its text, so the listener gets the
                        // object it has to remove.
                        listener.onDeleteClickListener(searchHistory);
                    }
                }
            });
        } catch (Exception e) {
        }
        return view;
    }

    public interface IHistoryListener {
        void onDeleteClickListener(SearchHistory history);
        void onTagClickListener(String tag);
    }

    public void setListener(IHistoryListener listener) {
        this.listener = listener;
    }

}
