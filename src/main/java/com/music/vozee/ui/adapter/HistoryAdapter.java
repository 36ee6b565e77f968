/*
 * Shows each search word as a row with its delete icon visible. A tap on the text and a tap on the
 * icon go to the two callbacks of IHistoryClickListener, each with the row's position and word.
 * Removing the word from the list is left to the listener.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;

import com.music.vozee.R;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;

import java.util.List;

/**
 * Rows of past search words. A tap reports the word; the delete icon reports it for removal.
 */
public class HistoryAdapter extends BaseAdapter<String> {

    private IHistoryClickListener listener;

    public HistoryAdapter(Context context, List<String> datas) {
        super(context, R.layout.layout_history_item, datas);
    }

    @Override
    public void convert(ViewHolder holder, final String item, final int position) {
        holder.setText(R.id.tv_text, item);
        holder.setViewVisiable(R.id.iv_delete_history, View.VISIBLE);
        // Both handlers are set again on each bind so a reused row reports its current word and
        // position.
        holder.setOnclickListener(R.id.tv_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onHistoryClick(position, item);
            }
        });
        holder.setOnclickListener(R.id.iv_delete_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onHistoryDelete(position, item);
            }
        });
    }

    /**
     * With no listener set, both taps do nothing.
     */
    public void setListener(IHistoryClickListener listener) {
        this.listener = listener;
    }

    public interface IHistoryClickListener {
        void onHistoryClick(int position, String word);

        void onHistoryDelete(int position, String word);
    }
}
