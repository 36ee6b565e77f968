/*
 * Shows a single-choice list of subtitle languages for MovieSubtitleDialog. Each row shows
 * l_display, or lang when l_display is empty, plus a mark when the entry's isSclect flag is set. A
 * tap clears the flag on every entry, sets it on the tapped entry, passes that entry to the
 * OnCallBack given through setcallback, and redraws the whole list.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.MovieSubittleInfoBean;
import com.music.vozee.mvc.model.PageDataBean;
import com.music.vozee.ui.dialogs.MovieSubtitleDialog;
import com.music.vozee.util.DevicesUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogMovieSubtitleAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setData clears and refills this list, so later changes to the caller's list do not appear
     * here. The entries themselves are shared, so isSclect changes made here are visible to the
     * caller.
     */
    private List<MovieSubittleInfoBean.MovieSubittleInfoBean2> pdmList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private final int screenWidth;
    private PageDataBean pageDataBean;
    private MovieSubtitleDialog.OnCallBack onCallback;

    public DialogMovieSubtitleAdapter(Context context) {
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);
    }

    /**
     * Does not notify the adapter; the caller has to refresh the list after setting data.
     */
    public void setData(List<MovieSubittleInfoBean.MovieSubittleInfoBean2> movieSubittleInfoBeans) {
        pdmList.clear();
        pdmList.addAll(movieSubittleInfoBeans);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(
                R.layout.item_dialog_movies_subtitle, parent, false);
        return new HomePageVerHolder(view);
    }

    public void setcallback(MovieSubtitleDialog.OnCallBack onCallback) {
        this.onCallback = onCallback;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomePageVerHolder verHolder = (HomePageVerHolder) holder;
        // The mark is reset before the flag is checked because a recycled holder may still show
        // the previous row's mark. INVISIBLE keeps the mark's space, so the title does not shift.
        verHolder.iv_select.setVisibility(View.INVISIBLE);
        final MovieSubittleInfoBean.MovieSubittleInfoBean2 movieSubittleInfoBean = pdmList.get(position);
        if (movieSubittleInfoBean.isSclect) {
            verHolder.iv_select.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(movieSubittleInfoBean.l_display)) {
            verHolder.tv_title.setText(movieSubittleInfoBean.lang);
        } else {
            verHolder.tv_title.setText(movieSubittleInfoBean.l_display);
        }
    }

    @Override
    public int getItemCount() {
        return pdmList.size();
    }

    private class HomePageVerHolder extends RecyclerView.ViewHolder {

        private final View item_view;
        public TextView tv_title;
        ImageView iv_select;

        public HomePageVerHolder(View itemView) {
            super(itemView);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            item_view = itemView;
            setViewClick();
        }

        private void setViewClick() {
            item_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clearing every flag first keeps at most one entry selected. For example,
                    // tapping row 2 while row 0 was marked leaves only row 2 marked after the
                    // redraw.
                    for (int i = 0; i < pdmList.size(); i++) {
                        pdmList.get(i).isSclect = false;
                    }
                    int currentPos = HomePageVerHolder.this.getLayoutPosition();
                    MovieSubittleInfoBean.MovieSubittleInfoBean2 movieSubittleInfoBean = pdmList.get(currentPos);
                    movieSubittleInfoBean.isSclect = true;
                    // The callback is called without a null check, so setcallback has to run
                    // before any row can be tapped.
                    onCallback.onSure(movieSubittleInfoBean);
                    notifyDataSetChanged();
                }
            });
        }

    }

}
