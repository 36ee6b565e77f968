/*
 * Binds YoutubeWebViewFragment's web view, download button, progress bar, retry button, container
 * layouts and five toolbar image buttons from a root view. Each toolbar button gets a
 * DebouncingOnClickListener that forwards to the matching setClick_ method on the fragment. The
 * binding keeps its own reference to each of those five views so that unbind can detach their
 * listeners. unbind may run once; it nulls the target link and every bound field, removes the
 * listeners, and throws if called again.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.widget.MyRemoveButton;

public class YoutubeWebViewFragment_ViewBinding implements Unbinder {
  private YoutubeWebViewFragment target;

  /**
   * Kept separately from the fragment's fields so unbind can still reach this view to remove its
   * listener.
   */
  private View viewBrowserHome;

  private View viewBrowserBack;

  private View viewBrowserForward;

  private View viewBrowserHelp;

  private View viewBrowserRefresh;

  @UiThread
  public YoutubeWebViewFragment_ViewBinding(final YoutubeWebViewFragment target, View source) {
    this.target = target;

    // Reused for each toolbar button, which needs both a typed field and a click listener.
    View view;
    // Each required lookup fails with an exception naming the field if the id is missing or has
    // another view type.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", MyRemoveButton.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", ProgressBar.class);
    // Looked up first as a plain View and then cast, because the same view also receives a click
    // listener; the description names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.browser_back, "field 'browserBack' and method 'setClick_browser_back'");
    target.browserBack = Utils.castView(view, R.id.browser_back, "field 'browserBack'", ImageView.class);
    viewBrowserBack = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps, so a quick double tap calls
    // the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can capture it.
        target.setClick_browser_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_forward, "field 'browserForward' and method 'setClick_browser_forward'");
    target.browserForward = Utils.castView(view, R.id.browser_forward, "field 'browserForward'", ImageView.class);
    viewBrowserForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick_browser_forward();
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_home, "field 'browserHome' and method 'setClick_browser_home'");
    target.browserHome = Utils.castView(view, R.id.browser_home, "field 'browserHome'", ImageView.class);
    viewBrowserHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick_browser_home();
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_help, "field 'browserHelp' and method 'setClick_browser_help'");
    target.browserHelp = Utils.castView(view, R.id.browser_help, "field 'browserHelp'", ImageView.class);
    viewBrowserHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick_browser_help();
      }
    });
    // The retry button is bound as a field only; no click listener is attached here.
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", Button.class);
    view = Utils.findRequiredView(source, R.id.browser_refresh, "field 'browserRefresh' and method 'setClick_browser_refresh'");
    target.browserRefresh = Utils.castView(view, R.id.browser_refresh, "field 'browserRefresh'", ImageView.class);
    viewBrowserRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClick_browser_refresh();
      }
    });
    // The remaining containers are bound as typed fields with no listeners.
    target.ly_progress = Utils.findRequiredViewAsType(source, R.id.ly_progress, "field 'ly_progress'", LinearLayout.class);
    target.fl_full_video = Utils.findRequiredViewAsType(source, R.id.fl_full_video, "field 'fl_full_video'", FrameLayout.class);
    target.fl_webview = Utils.findRequiredViewAsType(source, R.id.fl_webview, "field 'fl_webview'", RelativeLayout.class);
    target.ly_botton_control_view = Utils.findRequiredViewAsType(source, R.id.ly_botton_control_view, "field 'ly_botton_control_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubeWebViewFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set on the fragment.
    target.webview = null;
    target.iv_download = null;
    target.seek_bar = null;
    target.browserBack = null;
    target.browserForward = null;
    target.browserHome = null;
    target.browserHelp = null;
    target.btn_retry = null;
    target.browserRefresh = null;
    target.ly_progress = null;
    target.fl_full_video = null;
    target.fl_webview = null;
    target.ly_botton_control_view = null;

    // Listeners are removed through the stored views, since the fragment's own fields have just
    // been set to null.
    viewBrowserBack.setOnClickListener(null);
    viewBrowserBack = null;
    viewBrowserForward.setOnClickListener(null);
    viewBrowserForward = null;
    viewBrowserHome.setOnClickListener(null);
    viewBrowserHome = null;
    viewBrowserHelp.setOnClickListener(null);
    viewBrowserHelp = null;
    viewBrowserRefresh.setOnClickListener(null);
    viewBrowserRefresh = null;
  }
}
