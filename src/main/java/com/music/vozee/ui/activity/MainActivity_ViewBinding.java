/*
 * Connects a MainActivity to its layout by looking up views under a root view, storing them in the
 * activity's fields, and attaching click listeners that call the activity's handler methods. The
 * constructor does all lookups and wiring in one pass. For each view that gets a click handler, it
 * also keeps its own reference so unbind can later detach that listener. The binding holds the
 * target from construction until unbind, which clears the activity's fields, removes every
 * listener it added, and rejects a second call. Construct it on the UI thread once the layout
 * exists, and call unbind at most once.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.widget.ClearEditText;
import com.music.vozee.view.ScrollTextView;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep the returned object and call unbind
 * when its views must be released.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until the first unbind call; unbind uses a null here to
     * detect that the bindings were already cleared.
     */
    private MainActivity target;

    /**
     * Each of these fields holds a view that received a click listener in the constructor, so
     * unbind can remove it later. Views that are only stored in target fields, with no click
     * method, are not kept here.
     */
    private View view7f09077e;
    private View view7f0902ad;
    private View view7f0902ac;
    private View view7f09035c;
    private View view7f09037a;
    private View view7f09037b;
    private View view7f09029c;
    private View view7f0902ba;
    private View view7f0902ae;
    private View view7f090574;
    private View view7f090389;
    private View view7f090567;
    private View view7f090566;
    private View view7f0902bf;
    private View view7f0907ab;
    private View view7f0900c4;
    private View view7f0903ab;
    private View view7f0903af;
    private View view7f090579;
    private View view7f090295;
    private View view7f090296;
    private View view7f0902f7;

    /**
     * Searches the activity's window decor view, so the activity's content view must already be
     * set. Otherwise every required lookup fails when it is called.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description only appears in the exception message when the id is absent or
        // the found view is not of the requested class.
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
        target.toolbar_title2 = Utils.findRequiredViewAsType(source, R.id.toolbar_title2, "field 'toolbar_title2'", TextView.class);
        // Found without a class argument, so the field receives a plain View and no cast is
        // checked.
        target.ly_toolbar_title2 = Utils.findRequiredView(source, R.id.ly_toolbar_title2, "field 'ly_toolbar_title2'");
        // Clickable views follow one pattern: find the view once, cast it for the target field,
        // keep the uncast reference in a private field, then attach the listener to that same
        // view.
        view = Utils.findRequiredView(source, R.id.tv_gosearch, "field 'mTvGoSearch' and method 'goSearch'");
        target.mTvGoSearch = Utils.castView(view, R.id.tv_gosearch, "field 'mTvGoSearch'", LinearLayout.class);
        view7f09077e = view;
        // The debouncing listener ignores a click that arrives while an earlier click is still
        // being handled, so a quick double tap runs goSearch only once. The anonymous listener
        // captures target, so the activity stays reachable from this view until unbind removes the
        // listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSearch();
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.home = Utils.findRequiredViewAsType(source, R.id.action_home, "field 'home'", ImageView.class);
        target.homeNew = Utils.findRequiredViewAsType(source, R.id.action_home_new, "field 'homeNew'", ImageView.class);
        target.action_radio = Utils.findRequiredViewAsType(source, R.id.action_radio, "field 'action_radio'", ImageView.class);
        target.action_home_search = Utils.findRequiredViewAsType(source, R.id.action_home_search, "field 'action_home_search'", ImageView.class);
        target.me = Utils.findRequiredViewAsType(source, R.id.action_me, "field 'me'", ImageView.class);
        target.action_setting = Utils.findRequiredViewAsType(source, R.id.action_setting, "field 'action_setting'", ImageView.class);
        // onViewClicked takes no argument, so its handler cannot tell which view was tapped; only
        // this view is wired to it.
        view = Utils.findRequiredView(source, R.id.iv_icon_play, "field 'mIvIconPlay' and method 'onViewClicked'");
        target.mIvIconPlay = Utils.castView(view, R.id.iv_icon_play, "field 'mIvIconPlay'", ImageView.class);
        view7f0902ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
	    // Bound to the ll_edit_all id as a LinearLayout with no click handler; clicks on that id
	    // are not wired in this class.
	    target.mIvIconTask = Utils.findRequiredViewAsType(source,R.id.ll_edit_all,"field 'mIvIconTask'", LinearLayout.class);
		// The view's one click handler is onViewAdTime, which takes no argument.
		view = Utils.findRequiredView(source,R.id.iv_icon_adtime,"field 'iv_icon_adtime' and method 'onViewAdTime'");
		target.iv_icon_adtime = Utils.castView(view,R.id.iv_icon_adtime,"field 'iv_icon_adtime'",ImageView.class);
		view7f0902ac = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewAdTime();
			}
		});
        // The following lookups only fill fields. These views get no listener from this class, so
        // any click behavior for them must be set elsewhere.
        target.mTvMsgBox = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mTvMsgBox'", TextView.class);
        target.tv_radio = Utils.findRequiredViewAsType(source, R.id.tv_radio, "field 'tv_radio'", TextView.class);
        target.tv_home_search = Utils.findRequiredViewAsType(source, R.id.tv_home_search, "field 'tv_home_search'", TextView.class);
        target.tv_search_hint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'tv_search_hint'", TextView.class);
        target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
        // onAction receives the clicked view. The same handler also serves ll_home, ll_home_new,
        // ll_me, rl_home_search, rl_home_movie, ll_searchs, ll_setting and rl_radio, so the passed
        // view is the only thing that tells these sources apart.
        view = Utils.findRequiredView(source, R.id.ll_cloud_drive, "field 'll_cloud_drive' and method 'onAction'");
        target.ll_cloud_drive = Utils.castView(view, R.id.ll_cloud_drive, "field 'll_cloud_drive'", LinearLayout.class);
        view7f09035c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAction(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_home, "field 'mLlHome' and method 'onAction'");
        target.mLlHome = Utils.castView(view, R.id.ll_home, "field 'mLlHome'", LinearLayout.class);
        view7f09037a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAction(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_home_new, "field 'mLlHomeNew' and method 'onAction'");
        target.mLlHomeNew = Utils.castView(view, R.id.ll_home_new, "field 'mLlHomeNew'", LinearLayout.class);
        view7f09037b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAction(view);
            }
        });
        // mRlRight is stored without a listener, while the feedback icon below gets
        // onfeedBackClickd.
        target.mRlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_feedback, "field 'ivFeedback' and method 'onfeedBackClickd'");
        target.ivFeedback = Utils.castView(view, R.id.iv_feedback, "field 'ivFeedback'", ImageView.class);
        view7f09029c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onfeedBackClickd();
            }
        });
        target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
        target.tv_home_new = Utils.findRequiredViewAsType(source, R.id.tv_home_new, "field 'tv_home_new'", TextView.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
        target.tv_cloud_drive = Utils.findRequiredViewAsType(source, R.id.tv_cloud_drive, "field 'tv_cloud_drive'", TextView.class);
        target.tv_setting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tv_setting'", TextView.class);
        target.tv_main_search = Utils.findRequiredViewAsType(source, R.id.tv_main_search, "field 'tv_main_search'", TextView.class);
        // Like ly_toolbar_title2, these two are kept as plain View with no type check.
        target.view_down_dot = Utils.findRequiredView(source, R.id.view_down_dot, "field 'view_down_dot'");
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        // The search field must be a ClearEditText or a subclass; a plain EditText under this id
        // makes the cast fail.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
        // onClickListener also serves iv_icon_setting, iv_movie_screen and btn_retry; each call
        // passes the view that was clicked.
        view = Utils.findRequiredView(source, R.id.iv_mine, "field 'ivMine' and method 'onClickListener'");
        target.ivMine = Utils.castView(view, R.id.iv_mine, "field 'ivMine'", ImageView.class);
        view7f0902ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickListener(view);
            }
        });
		view = Utils.findRequiredView(source,R.id.iv_icon_setting,"field 'iv_icon_setting' and method 'onClickListener'");
		target.iv_icon_setting = Utils.castView(view,R.id.iv_icon_setting,"field 'iv_icon_setting'",ImageView.class);
		view7f0902ae = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClickListener(view);
			}
		});
        target.action_cloud_drive = Utils.findRequiredViewAsType(source, R.id.action_cloud_drive, "field 'action_cloud_drive'", ImageView.class);
        // onMainClick is shared by rl_no_ads and iv_share and receives the clicked view to
        // separate them.
        view = Utils.findRequiredView(source, R.id.rl_no_ads, "field 'rl_no_ads' and method 'onMainClick'");
        target.rl_no_ads = Utils.castView(view, R.id.rl_no_ads, "field 'rl_no_ads'", RelativeLayout.class);
        view7f090574 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMainClick(p0);
            }
        });
        // Although the field name starts with ll, the cast requires a RelativeLayout or subclass
        // under this id; any other layout type throws here.
        view = Utils.findRequiredView(source, R.id.ll_me, "field 'll_me' and method 'onAction'");
        target.ll_me = Utils.castView(view, R.id.ll_me, "field 'll_me'", RelativeLayout.class);
        view7f090389 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAction(view);
            }
        });
        target.rl_radio_screen = Utils.findRequiredViewAsType(source, R.id.rl_radio_screen, "field 'rl_radio_screen'", RelativeLayout.class);
        // The scrolling text view must be the project's ScrollTextView type for this cast to
        // succeed.
        target.sc_scrolltextview = Utils.findRequiredViewAsType(source, R.id.sc_scrolltextview, "field 'sc_scrolltextview'", ScrollTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_home_search, "field 'rl_home_search' and method 'onAction'");
        target.rl_home_search = Utils.castView(view, R.id.rl_home_search, "field 'rl_home_search'", RelativeLayout.class);
        view7f090567 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_home_movie, "field 'rl_home_movie' and method 'onAction'");
        target.rl_home_movie = Utils.castView(view, R.id.rl_home_movie, "field 'rl_home_movie'", RelativeLayout.class);
        view7f090566 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAction(p0);
            }
        });
        // Only stored; the clickable wrapper rl_home_movie above carries the onAction handler.
        target.action_home_movie = Utils.findRequiredViewAsType(source, R.id.action_home_movie, "field 'action_home_movie'", ImageView.class);
        // Cast to LinearLayout, so the layout must declare this id as a LinearLayout even though
        // the name suggests an image.
        view = Utils.findRequiredView(source, R.id.iv_movie_screen, "field 'iv_movie_screen' and method 'onClickListener'");
        target.iv_movie_screen = Utils.castView(view, R.id.iv_movie_screen, "field 'iv_movie_screen'", LinearLayout.class);
        view7f0902bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.tv_home_movie = Utils.findRequiredViewAsType(source, R.id.tv_home_movie, "field 'tv_home_movie'", TextView.class);
        // goSearchMovie takes no argument, separate from goSearch used by tv_gosearch.
        view = Utils.findRequiredView(source, R.id.tv_movie_gosearch, "field 'tv_movie_gosearch' and method 'goSearchMovie'");
        target.tv_movie_gosearch = Utils.castView(view, R.id.tv_movie_gosearch, "field 'tv_movie_gosearch'", LinearLayout.class);
        view7f0907ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSearchMovie();
            }
        });
        // The retry button shares onClickListener with the image views above, so that handler sees
        // a Button here.
        view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btn_retry' and method 'onClickListener'");
        target.btn_retry = Utils.castView(view, R.id.btn_retry, "field 'btn_retry'", Button.class);
        view7f0900c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.tvMeDownedNew = Utils.findRequiredViewAsType(source, R.id.tv_has_local_music_home, "field 'tvMeDownedNew'", TextView.class);
	    // These views are looked up only to attach onAction and are not stored on the target.
	    // Their only reference is the private field, which unbind uses to remove the listener.
	    view = Utils.findRequiredView(source,R.id.ll_searchs,"method 'onAction'");
	    view7f0903ab = view;
	    view.setOnClickListener(new DebouncingOnClickListener() {
	        @Override
	        public void doClick(View p0) {
		        target.onAction(p0);
	        }
        });
	    view = Utils.findRequiredView(source,R.id.ll_setting,"method 'onAction'");
	    view7f0903af = view;
	    view.setOnClickListener(new DebouncingOnClickListener() {
	        @Override
	        public void doClick(View p0) {
		        target.onAction(p0);
	        }
        });
	    view = Utils.findRequiredView(source,R.id.rl_radio,"method 'onAction'");
	    view7f090579 = view;
	    view.setOnClickListener(new DebouncingOnClickListener() {
	        @Override
	        public void doClick(View p0) {
		        target.onAction(p0);
	        }
        });

	    //编辑全体
	    view = Utils.findRequiredView(source,R.id.iv_edit_editall,"method 'onViewTask'");
	    // Like the next two views, this view has no target field; its handler onViewTask takes no
	    // argument.
	    view7f090295 = view;
	    view.setOnClickListener(new DebouncingOnClickListener() {
		    @Override
		    public void doClick(View p0) {
			    target.onViewTask();
		    }
	    });
	    //搜索
	    view = Utils.findRequiredView(source,R.id.iv_edit_search,"method 'onViewSearch'");
	    // onViewSearch takes no argument, so this icon's click carries no view to the activity.
	    view7f090296 = view;
	    view.setOnClickListener(new DebouncingOnClickListener() {
		    @Override
		    public void doClick(View p0) {
			    target.onViewSearch();
		    }
	    });
	    //分享
	    view = Utils.findRequiredView(source,R.id.iv_share,"method 'onMainClick'");
	    // Shares onMainClick with rl_no_ads; the passed view distinguishes the share icon.
	    view7f0902f7 = view;
	    view.setOnClickListener(new DebouncingOnClickListener() {
		    @Override
		    public void doClick(View p0) {
			    target.onMainClick(p0);
		    }
	    });
    }

    /**
     * Marked CallSuper so any subclass that overrides unbind must call this version, or the
     * activity fields and listeners would stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second call finds target already null and throws, so unbind must run at most once for
        // each binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so if anything below throws, a retry still fails
        // at the check above instead of running twice.
        this.target = null;

        // Each target field set in the constructor is nulled here, so the activity no longer holds
        // its views after unbind. The fields for views bound only for clicks were never set on the
        // target, so nothing is cleared for them.
        target.title = null;
        target.toolbar_title2 = null;
        target.ly_toolbar_title2 = null;
        target.mTvGoSearch = null;
        target.mViewPager = null;
        target.home = null;
        target.homeNew = null;
        target.action_radio = null;
        target.action_home_search = null;
        target.me = null;
        target.action_setting = null;
        target.mIvIconPlay = null;
	    target.mIvIconTask = null;
	    target.iv_icon_adtime = null;
        target.mTvMsgBox = null;
        target.tv_radio = null;
        target.tv_home_search = null;
        target.tv_search_hint = null;
        target.mLlSearch = null;
        target.ll_cloud_drive = null;
        target.mLlHome = null;
        target.mLlHomeNew = null;
        target.mRlRight = null;
        target.ivFeedback = null;
        target.tv_home = null;
        target.tv_home_new = null;
        target.tv_search = null;
        target.tv_mine = null;
        target.tv_cloud_drive = null;
        target.tv_setting = null;
        target.tv_main_search = null;
        target.view_down_dot = null;
        target.view_line = null;
        target.mEtSearch = null;
        target.ivMine = null;
	    target.iv_icon_setting = null;
        target.action_cloud_drive = null;
        target.rl_no_ads = null;
        target.ll_me = null;
        target.rl_radio_screen = null;
        target.sc_scrolltextview = null;
        target.rl_home_search = null;
        target.rl_home_movie = null;
        target.action_home_movie = null;
        target.iv_movie_screen = null;
        target.tv_home_movie = null;
        target.tv_movie_gosearch = null;
        target.btn_retry = null;
        target.tvMeDownedNew = null;

        // Removing each listener drops the anonymous class that captured target. Nulling the
        // private field then leaves this binding with no view references.
        view7f09077e.setOnClickListener(null);
        view7f09077e = null;
        view7f0902ad.setOnClickListener(null);
        view7f0902ad = null;
        view7f0902ac.setOnClickListener(null);
	    view7f0902ac = null;
        view7f09035c.setOnClickListener(null);
        view7f09035c = null;
        view7f09037a.setOnClickListener(null);
        view7f09037a = null;
        view7f09037b.setOnClickListener(null);
        view7f09037b = null;
        view7f09029c.setOnClickListener(null);
        view7f09029c = null;
        view7f0902ba.setOnClickListener(null);
        view7f0902ba = null;
	    view7f0902ae.setOnClickListener(null);
	    view7f0902ae = null;
        view7f090574.setOnClickListener(null);
        view7f090574 = null;
        view7f090389.setOnClickListener(null);
        view7f090389 = null;
        view7f090567.setOnClickListener(null);
        view7f090567 = null;
        view7f090566.setOnClickListener(null);
        view7f090566 = null;
        view7f0902bf.setOnClickListener(null);
        view7f0902bf = null;
        view7f0907ab.setOnClickListener(null);
        view7f0907ab = null;
	    view7f0900c4.setOnClickListener(null);
        view7f0900c4 = null;
	    // These last views were wired only for clicks, so clearing their listeners and private
	    // fields is the only cleanup they need.
	    view7f0903ab.setOnClickListener(null);
	    view7f0903ab = null;
	    view7f0903af.setOnClickListener(null);
	    view7f0903af = null;
	    view7f090579.setOnClickListener(null);
	    view7f090579 = null;
	    view7f090295.setOnClickListener(null);
	    view7f090295 = null;
	    view7f090296.setOnClickListener(null);
	    view7f090296 = null;
	    view7f0902f7.setOnClickListener(null);
	    view7f0902f7 = null;
    }
}
