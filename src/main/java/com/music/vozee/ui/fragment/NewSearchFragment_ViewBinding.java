/*
 * Looks up the views of NewSearchFragment's layout in the given root, stores them in the
 * fragment's fields, and makes eight views forward their clicks to the fragment's single
 * onClickListener method. The constructor does all the binding at once and fails on the first
 * missing or mistyped view. unbind later clears the same fields and detaches the same listeners.
 * The private View fields are the state the two share: they hold each clickable view so its
 * listener can be removed, and they are valid only between construction and the one allowed unbind
 * call.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NewSearchFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, which makes a second unbind
     * call fail.
     */
    private NewSearchFragment target;

    /**
     * Each of these eight fields keeps a clickable view only so unbind can remove its listener;
     * tv_clears and the three ll_recommend_* views get no fragment field, so these are their only
     * references here.
     */
    private View tvTrend1View;
    private View tvTrend2View;
    private View tvTrend3View;
    private View rlGenresMoodView;
    private View tvClearsView;
    private View llRecommend1View;
    private View llRecommend2View;
    private View llRecommend3View;

    @UiThread
    public NewSearchFragment_ViewBinding(final NewSearchFragment target, View source) {
        this.target = target;

        // Reused for each click-bound view: the view is found once, cast into its fragment field
        // where there is one, saved for unbind, then given its listener.
        View view;
        target.ivRecommend_1 = Utils.findRequiredViewAsType(source, R.id.iv_recommend_1, "field 'ivRecommend_1'", ImageView.class);
        target.tvRecommend_1 = Utils.findRequiredViewAsType(source, R.id.tv_recommend_1, "field 'tvRecommend_1'", TextView.class);
        target.ivRecommend_2 = Utils.findRequiredViewAsType(source, R.id.iv_recommend_2, "field 'ivRecommend_2'", ImageView.class);
        target.tvRecommend_2 = Utils.findRequiredViewAsType(source, R.id.tv_recommend_2, "field 'tvRecommend_2'", TextView.class);
        target.ivRecommend_3 = Utils.findRequiredViewAsType(source, R.id.iv_recommend_3, "field 'ivRecommend_3'", ImageView.class);
        target.tvRecommend_3 = Utils.findRequiredViewAsType(source, R.id.tv_recommend_3, "field 'tvRecommend_3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_trend_1, "field 'tvTrend1' and method 'onClickListener'");
        target.tvTrend1 = Utils.castView(view, R.id.tv_trend_1, "field 'tvTrend1'", TextView.class);
        tvTrend1View = view;
        // The debouncing listener ignores further clicks on any view bound this way until the
        // current click has been handled and the main thread re-enables clicks, so a quick double
        // tap calls onClickListener once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_trend_2, "field 'tvTrend2' and method 'onClickListener'");
        target.tvTrend2 = Utils.castView(view, R.id.tv_trend_2, "field 'tvTrend2'", TextView.class);
        tvTrend2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_trend_3, "field 'tvTrend3' and method 'onClickListener'");
        target.tvTrend3 = Utils.castView(view, R.id.tv_trend_3, "field 'tvTrend3'", TextView.class);
        tvTrend3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", TagFlowLayout.class);
        target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
        target.flow_layout_hot = Utils.findRequiredViewAsType(source, R.id.flow_layout_hot, "field 'flow_layout_hot'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_genres_mood, "field 'rlGenresMood' and method 'onClickListener'");
        target.rlGenresMood = Utils.castView(view, R.id.rl_genres_mood, "field 'rlGenresMood'", RelativeLayout.class);
        rlGenresMoodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        target.tvSTitle = Utils.findRequiredViewAsType(source, R.id.tv_s_title, "field 'tvSTitle'", TextView.class);
        target.tvRTitle = Utils.findRequiredViewAsType(source, R.id.tv_r_title, "field 'tvRTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_clears, "method 'onClickListener'");
        tvClearsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        // The three recommendation rows are clickable containers; their image and text children
        // were bound to fragment fields above.
        view = Utils.findRequiredView(source, R.id.ll_recommend_1, "method 'onClickListener'");
        llRecommend1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_recommend_2, "method 'onClickListener'");
        llRecommend2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_recommend_3, "method 'onClickListener'");
        llRecommend3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRecommend_1 = null;
        target.tvRecommend_1 = null;
        target.ivRecommend_2 = null;
        target.tvRecommend_2 = null;
        target.ivRecommend_3 = null;
        target.tvRecommend_3 = null;
        target.tvTrend1 = null;
        target.tvTrend2 = null;
        target.tvTrend3 = null;
        target.flowLayout = null;
        target.llHistory = null;
        target.flow_layout_hot = null;
        target.rlGenresMood = null;
        target.tvSTitle = null;
        target.tvRTitle = null;

        // These calls rely on the constructor having stored all eight views; if any lookup failed,
        // the constructor threw before an instance existed.
        tvTrend1View.setOnClickListener(null);
        tvTrend1View = null;
        tvTrend2View.setOnClickListener(null);
        tvTrend2View = null;
        tvTrend3View.setOnClickListener(null);
        tvTrend3View = null;
        rlGenresMoodView.setOnClickListener(null);
        rlGenresMoodView = null;
        tvClearsView.setOnClickListener(null);
        tvClearsView = null;
        llRecommend1View.setOnClickListener(null);
        llRecommend1View = null;
        llRecommend2View.setOnClickListener(null);
        llRecommend2View = null;
        llRecommend3View.setOnClickListener(null);
        llRecommend3View = null;
    }
}
