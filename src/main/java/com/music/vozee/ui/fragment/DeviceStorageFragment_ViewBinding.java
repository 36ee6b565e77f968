/*
 * Links the fragment's annotated view fields to views in the inflated layout and routes clicks on
 * four views to the fragment's onRescan. The constructor looks up each required view by id,
 * assigns it to the fragment, and keeps the four clickable views. unbind later clears the
 * fragment's fields and detaches those listeners. unbind may run only once per binding.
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
import com.music.vozee.ui.irecyclerview.IRecyclerView;

/**
 * Holds the fragment until unbind, and keeps the clickable views so their listeners can be removed
 * even after the fragment fields are cleared.
 */
public class DeviceStorageFragment_ViewBinding implements Unbinder {
  private DeviceStorageFragment target;

  private View llPlayallView;

  private View tvGetPermissionView;

  private View ivChangeModeView;

  /**
   * The more-settings view has no fragment field, so this reference is the only handle used to
   * detach its listener.
   */
  private View ivMoreSettingView;

  @UiThread
  public DeviceStorageFragment_ViewBinding(final DeviceStorageFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails immediately if the id is missing from the layout or the view is
    // not of the named type, so layout changes must keep these ids and types.
    target.listDevice = Utils.findRequiredViewAsType(source, R.id.list_device_playlist, "field 'listDevice'", IRecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvSongnum = Utils.findRequiredViewAsType(source, R.id.tv_songnum, "field 'tvSongnum'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_playall, "field 'llPlayall' and method 'onRescan'");
    target.llPlayall = Utils.castView(view, R.id.ll_playall, "field 'llPlayall'", LinearLayout.class);
    llPlayallView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onRescan, where the
    // fragment tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRescan(p0);
      }
    });
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    target.tv_play_all = Utils.findRequiredViewAsType(source, R.id.tv_play_all, "field 'tv_play_all'", TextView.class);
    target.rlGetPer = Utils.findRequiredViewAsType(source, R.id.rl_get_per, "field 'rlGetPer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_permission, "field 'tvGetPermission' and method 'onRescan'");
    target.tvGetPermission = Utils.castView(view, R.id.tv_get_permission, "field 'tvGetPermission'", TextView.class);
    tvGetPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRescan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_mode, "field 'iv_change_mode' and method 'onRescan'");
    target.iv_change_mode = Utils.castView(view, R.id.iv_change_mode, "field 'iv_change_mode'", ImageView.class);
    ivChangeModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRescan(p0);
      }
    });
    // Only a click handler is bound for this id; the fragment stores no view for it.
    view = Utils.findRequiredView(source, R.id.iv_more_setting, "method 'onRescan'");
    ivMoreSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRescan(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceStorageFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound fragment field, so the fragment's null checks on tvEmpty treat the view as
    // gone.
    target.listDevice = null;
    target.tvEmpty = null;
    target.tvSongnum = null;
    target.tv_title = null;
    target.llPlayall = null;
    target.rlSetting = null;
    target.tv_play_all = null;
    target.rlGetPer = null;
    target.tvGetPermission = null;
    target.iv_change_mode = null;

    // Detaching each listener removes the clickable views' references to the fragment.
    llPlayallView.setOnClickListener(null);
    llPlayallView = null;
    tvGetPermissionView.setOnClickListener(null);
    tvGetPermissionView = null;
    ivChangeModeView.setOnClickListener(null);
    ivChangeModeView = null;
    ivMoreSettingView.setOnClickListener(null);
    ivMoreSettingView = null;
  }
}
