/*
 * A popup the full width of the screen that lists MovieTabBean entries in a RecyclerView under a
 * title, with a progress bar showing until data arrives. The constructor inflates the layout,
 * binds the views with ButterKnife and wires the adapter's callbacks to the two listener
 * interfaces. setData later hides the progress bar and pushes the list into the adapter. Title
 * clicks are forwarded without closing the popup. Item clicks and the close icon call the dismiss
 * listener and then close, while the back icon closes without calling it.
 */
package com.music.vozee.ui.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.vozee.R;
import com.music.vozee.data.bean.MovieTabBean;
import com.music.vozee.ui.adapter.MoviePlayDetailAdapter;
import com.music.vozee.util.DevicesUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMoviesDetailPop extends PopupWindow {

    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    MoviePlayDetailAdapter mAdapter;
    @BindView(R.id.control_progress)
    ProgressBar controlProgress;
    /**
     * Starts empty; setData replaces the reference, and notifyDataSetChanged skips the refresh if
     * it is null.
     */
    private List<MovieTabBean> listMovieTabBean = new ArrayList<>();
    private String mName;
    private OnTitleClickListener onTitleClicKListener;
    private OnDisMissClickListener onDisMissClickListener;

    public interface OnTitleClickListener {
        void onClick(MovieTabBean bean);
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClicKListener) {
        this.onTitleClicKListener = onTitleClicKListener;
    }

    public interface OnDisMissClickListener {
        void onClick();
    }

    public void setOnDisMissClickListener(OnDisMissClickListener onDisMissClickListener) {
        this.onDisMissClickListener = onDisMissClickListener;
    }

    public void setData(List<MovieTabBean> listMovieTabBean) {
        this.listMovieTabBean = listMovieTabBean;
        // controlProgress is bound only when the constructor received a non-null activity, hence
        // the check.
        if (controlProgress != null)
            controlProgress.setVisibility(View.GONE);
        notifyDataSetChanged();
    }


    public MyMoviesDetailPop(Activity activity, String name) {
        // Width is the screen width reported by DevicesUtils; height follows the content.
        super(DevicesUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        mName = name;

        initPopView(activity);
    }

    private void initPopView(Activity activity) {
        // With a null activity nothing is inflated or bound, so every view field and mAdapter stay
        // null, and notifyDataSetChanged then does nothing.
        if (activity != null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_movie_player_activity, null, false);
            // Binding must come before any use of tvName, controlProgress, rcyv and the two icons
            // below.
            ButterKnife.bind(this, view);
            setContentView(view);
            setTouchable(true);
            setOutsideTouchable(true);
            tvName.setText(mName);
            controlProgress.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            rcyv.setLayoutManager(linearLayoutManager);

            mAdapter = new MoviePlayDetailAdapter(activity);
            // The listener fields are read when a callback fires, not here, so setters called
            // after construction still take effect.
            mAdapter.setOnTitleClickListener(bean -> {
                if (this.onTitleClicKListener != null) {
                    this.onTitleClicKListener.onClick(bean);
                }
            });
            mAdapter.setOnMovieItemClick(() -> {
                if (this.onDisMissClickListener != null) {
                    this.onDisMissClickListener.onClick();
                }
                dismiss();
            });
            // Unlike the close icon and item clicks, back closes without notifying the dismiss
            // listener.
            ivBack.setOnClickListener(v -> {
                dismiss();
            });
            ivClose.setOnClickListener(v -> {
                if (this.onDisMissClickListener != null) {
                    this.onDisMissClickListener.onClick();
                }
                dismiss();
            });
            rcyv.setAdapter(mAdapter);
        }

    }


    /**
     * Gives the current list to the adapter and redraws it; it is called by setData and returns
     * early when either the adapter or the list is null.
     */
    public void notifyDataSetChanged() {
        if (mAdapter == null || listMovieTabBean == null) {
            return;
        }
        mAdapter.setDatas(listMovieTabBean);
        mAdapter.notifyDataSetChanged();
    }
}
