/*
 * Connects a MovieTVSeriesPlayerActivity2 instance to the views of its inflated layout, and later
 * detaches them. The constructor finds each view by resource id under a root view, checks that it
 * has the declared widget class and writes it directly into a field of the activity. unbind then
 * sets each of those fields back to null. A binding must be built after the layout exists, and
 * unbind may run only once per binding.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.view.ListViewForScrollView;


public class MovieTVSeriesPlayerActivity2_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills. It is kept only until unbind, which sets it to
     * null so that a second unbind can be detected.
     */
    private MovieTVSeriesPlayerActivity2 target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set. Otherwise the required lookups find nothing and throw.
     */
    @UiThread
    public MovieTVSeriesPlayerActivity2_ViewBinding(MovieTVSeriesPlayerActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each ButterKnife lookup throws IllegalStateException if the id is absent under source or the
     * view is not of the requested class. The quoted field name is used in that error message.
     * Fields are assigned one at a time, so a failure partway through leaves the earlier fields
     * set and the later ones untouched.
     */
    @UiThread
    public MovieTVSeriesPlayerActivity2_ViewBinding(MovieTVSeriesPlayerActivity2 target, View source) {
        this.target = target;

        // The view with this id in the layout must be a ListViewForScrollView or a subclass of it,
        // or the class check fails.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListViewForScrollView.class);
        target.ly_header_all = Utils.findRequiredViewAsType(source, R.id.ly_header_all, "field 'ly_header_all'", LinearLayout.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.iv_icon_play = Utils.findRequiredViewAsType(source, R.id.iv_icon_play, "field 'iv_icon_play'", ImageView.class);
        target.ly_save_favorite = Utils.findRequiredViewAsType(source, R.id.ly_save_favorite, "field 'ly_save_favorite'", LinearLayout.class);

        target.ly_season_select = Utils.findRequiredViewAsType(source, R.id.ly_season_select, "field 'ly_season_select'", LinearLayout.class);

        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
        target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.control_progress_bar, "field 'control_progress_bar'", ProgressBar.class);
        target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", Button.class);
        target.ib_save_favorite = Utils.findRequiredViewAsType(source, R.id.ib_save_favorite, "field 'ib_save_favorite'", ImageView.class);
        target.tv_rate_num = Utils.findRequiredViewAsType(source, R.id.tv_rate_num, "field 'tv_rate_num'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_des_no_eps = Utils.findRequiredViewAsType(source, R.id.tv_des_no_eps, "field 'tv_des_no_eps'", TextView.class);
        target.tv_stars = Utils.findRequiredViewAsType(source, R.id.tv_stars, "field 'tv_stars'", TextView.class);
        target.tv_county = Utils.findRequiredViewAsType(source, R.id.tv_county, "field 'tv_county'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tv_Season_now = Utils.findRequiredViewAsType(source, R.id.tv_Season_now, "field 'tv_Season_now'", TextView.class);

        target.iv_bg_cover = Utils.findRequiredViewAsType(source, R.id.iv_bg_cover, "field 'iv_bg_cover'", ImageView.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.ly_no_data_num = Utils.findRequiredViewAsType(source, R.id.ly_no_data_num, "field 'ly_no_data_num'", LinearLayout.class);
        // This field is bound as a LinearLayout, not a TextView, so the layout element with this
        // id must be a LinearLayout or a subclass of it.
        target.tv_more_info = Utils.findRequiredViewAsType(source, R.id.tv_more_info, "field 'tv_more_info'", LinearLayout.class);
    }

    /**
     * CallSuper means any subclass that overrides this method must call it.
     */
    @Override
    @CallSuper
    public void unbind() {
        MovieTVSeriesPlayerActivity2 target = this.target;
        // The target is cleared before the fields are nulled, so any later call reaches this throw
        // instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point, any read of these fields in the activity returns null, so code that
        // runs after unbind must not use them.
        target.listview = null;
        target.ly_header_all = null;
        target.toolbar_title = null;
        target.iv_back = null;
        target.iv_icon_play = null;
        target.ly_save_favorite = null;

        target.ly_season_select = null;

        target.scroll_view = null;
        target.control_progress_bar = null;
        target.btn_retry = null;
        target.ib_save_favorite = null;
        target.tv_rate_num = null;
        target.tv_type = null;
        target.tv_des_no_eps = null;
        target.tv_stars = null;
        target.tv_county = null;
        target.tv_description = null;
        target.tv_Season_now = null;

        target.iv_bg_cover = null;
        target.iv_cover = null;
        target.ly_no_data_num = null;
        target.tv_more_info = null;
    }
}
