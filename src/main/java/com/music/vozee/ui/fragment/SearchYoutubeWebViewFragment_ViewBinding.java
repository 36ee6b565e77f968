/*
 * Connects the fragment's layout to its fields and click handlers. The constructor looks up each
 * required view by id in the source view and stores it on the target fragment. For the back,
 * forward, home, help and refresh buttons, it also keeps the view in a private field and installs
 * a debounced click listener that calls the matching fragment method. unbind must be called once,
 * after the constructor, to null the fragment's view fields and detach those listeners.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

/**
 * Holds the fragment only between construction and unbind; a null target marks the binding as
 * already released.
 */
public class SearchYoutubeWebViewFragment_ViewBinding implements Unbinder {
  private SearchYoutubeWebViewFragment target;

  /**
   * Each of the five *View fields keeps the clicked view itself, so unbind can still remove its
   * listener after the fragment's field has been cleared.
   */
  private View browserBackView;

  private View browserForwardView;

  private View browserHomeView;

  private View browserHelpView;

  private View browserRefreshView;

  /**
   * Touches views and sets listeners, so it must run on the UI thread. A lookup that finds no view
   * with the id throws IllegalStateException naming the field in its message, so the layout must
   * contain every id listed here.
   */
  @UiThread
  public SearchYoutubeWebViewFragment_ViewBinding(final SearchYoutubeWebViewFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is first found as a plain View, then cast to ImageView
    // for the field, so the stored reference and the listener's owner are the same object.
    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.browser_back, "field 'browserBack' and method 'setClick_browser_back'");
    target.browserBack = Utils.castView(view, R.id.browser_back, "field 'browserBack'", ImageView.class);
    browserBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // one double tap does not call the fragment method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick_browser_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_forward, "field 'browserForward' and method 'setClick_browser_forward'");
    target.browserForward = Utils.castView(view, R.id.browser_forward, "field 'browserForward'", ImageView.class);
    browserForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick_browser_forward();
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_home, "field 'browserHome' and method 'setClick_browser_home'");
    target.browserHome = Utils.castView(view, R.id.browser_home, "field 'browserHome'", ImageView.class);
    browserHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick_browser_home();
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_help, "field 'browserHelp' and method 'setClick_browser_help'");
    target.browserHelp = Utils.castView(view, R.id.browser_help, "field 'browserHelp'", ImageView.class);
    browserHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick_browser_help();
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_refresh, "field 'browserRefresh' and method 'setClick_browser_refresh'");
    target.browserRefresh = Utils.castView(view, R.id.browser_refresh, "field 'browserRefresh'", ImageView.class);
    browserRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick_browser_refresh();
      }
    });
    // btn_retry is bound as a field only; no listener is attached to it in this binding.
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", Button.class);
    target.ly_progress = Utils.findRequiredViewAsType(source, R.id.ly_progress, "field 'ly_progress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchYoutubeWebViewFragment target = this.target;
    // A second unbind fails here instead of running on references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment outlive its view without holding on to the old view
    // tree.
    target.webview = null;
    target.iv_download = null;
    target.seek_bar = null;
    target.browserBack = null;
    target.browserForward = null;
    target.browserHome = null;
    target.browserHelp = null;
    target.browserRefresh = null;
    target.btn_retry = null;
    target.ly_progress = null;

    // Each anonymous listener captures target, so it is removed before the view reference is
    // dropped; otherwise the fragment would stay reachable from the view.
    browserBackView.setOnClickListener(null);
    browserBackView = null;
    browserForwardView.setOnClickListener(null);
    browserForwardView = null;
    browserHomeView.setOnClickListener(null);
    browserHomeView = null;
    browserHelpView.setOnClickListener(null);
    browserHelpView = null;
    browserRefreshView.setOnClickListener(null);
    browserRefreshView = null;
  }
}
