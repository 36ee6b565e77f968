/*
 * Shows hot search strings as tags in a flow layout, using the same item layout as the search
 * history. Long-pressing a tag shows or hides its delete icon. A short tap hides a visible icon
 * and passes the string to the listener set through setListener. If context is null, the
 * application instance is used to inflate the tags.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.SearchHistory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SearchHotAdapter extends TagAdapter<String> {

    private Context context;

    private IHistoryListener listener;

    public SearchHotAdapter(Context context, List<String> hotDatas) {
        super(hotDatas);
        this.context = context;
    }

    @Override
    public View getView(final FlowLayout parent, final int position, final String searchHistory) {
        // The application instance stands in when the adapter was built without a context, so the
        // inflation below still has one.
        if (context == null) {
            context = App.getInstance();
        }
        View view = View.inflate(context, R.layout.layout_history_item, null);
        final TextView textView = (TextView) view.findViewById(R.id.tv_text);
        final ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete_history);
        // If the layout lacks either child, the bare view is returned before any text or listeners
        // are set.
        if (textView == null || ivDelete == null)
            return view;
        ivDelete.setTag(position);
        textView.setText(searchHistory);
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Any exception while reading the tag or toggling the icon is swallowed, and the
                // long press is still reported as consumed.
                try {
                    int postion = (int) ivDelete.getTag();
                    if (ivDelete != null && postion == position) {
                        ivDelete.setVisibility(ivDelete.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    }
                } catch (Exception e) {
                }
                // Consuming the long press stops the same gesture from also running the tap
                // handler and searching the string.
                return true;
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the icon and notifying the listener share one try, so a failure in the
                // first step also skips the callback.
                try {
                    int postion = (int) ivDelete.getTag();
                    if (ivDelete != null && postion == position) {
                        if (ivDelete.getVisibility() == View.VISIBLE)
                            ivDelete.setVisibility(View.GONE);
                    }
                    if (listener != null) {
                        listener.onTagClickListener(searchHistory);
                    }
                } catch (Exception e) {
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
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
