/*
 * Wires a FolderPlayFragment to the views of an inflated layout and later tears that wiring down.
 * The constructor looks up each required view by id and stores it in a fragment field. It also
 * attaches debounced click listeners to four views, and every one of them calls the fragment's
 * onRescan. Those four clickable views are also kept in this object's own fields so their
 * listeners can be removed. unbind clears the fragment's fields and those listeners, and a second
 * call throws because target is already null.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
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

public class FolderPlayFragment_ViewBinding implements Unbinder {

    /**
     * The fragment being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private FolderPlayFragment target;

    /**
     * Kept so unbind can remove the play-all row's listener; the same view is also stored on the
     * fragment as llPlayall.
     */
    private View viewPlayAll;


    /**
     * This and the next two views are held only for listener removal in unbind and are never
     * assigned to fragment fields.
     */
    private View viewGetPermission;


    private View viewMoreSetting;


    private View viewChangeMode;




    @UiThread
    public FolderPlayFragment_ViewBinding(final FolderPlayFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view has another
        // class, so a layout without one of these ids fails at bind time instead of leaving a null
        // field; the quoted string names the field in that error.
        target.listDevice = Utils.findRequiredViewAsType(source, R.id.list_device_playlist, "field 'listDevice'"
                , IRecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);

        target.tvSongnum = Utils.findRequiredViewAsType(source, R.id.tv_songnum, "field 'tvSongnum'", TextView.class);

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'",TextView.class);

        View view;
        // The play-all row is both a field and a click target, so it is looked up untyped, cast
        // for the field, and the untyped reference kept for unbind.
        view = Utils.findRequiredView(source, R.id.ll_playall, "field 'llPlayall' and method 'onRescan'");
        target.llPlayall = Utils.castView(view, R.id.ll_playall, "field 'llPlayall'", LinearLayout.class);
        viewPlayAll = view;
        // The debouncing listener suppresses repeated taps in quick succession, so one burst of
        // taps does not call onRescan several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four clickable views share this handler; the passed view is the only thing
                // that tells them apart.
                target.onRescan(v);
            }
        });
        target.ll_manager = Utils.findRequiredViewAsType(source,R.id.ll_manager,"field 'll_manager'",LinearLayout.class);

        target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'",RelativeLayout.class);

        target.tv_play_all = Utils.findRequiredViewAsType(source, R.id.tv_play_all, "field 'tv_play_all'",TextView.class);


        target.rlGetPer = Utils.findRequiredViewAsType(source, R.id.rl_get_per, "field 'rlGetPer'",RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_get_permission, "method 'onRescan'");
        viewGetPermission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRescan(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more_setting, "method 'onRescan'");
        viewMoreSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRescan(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_change_mode, "method 'onRescan'");
        viewChangeMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRescan(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local before nulling this.target lets the method mark the binding released
        // and still reset the fragment's fields.
        FolderPlayFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");


        this.target = null;

        target.listDevice = null;
        target.tvEmpty = null;
        target.tvSongnum = null;
        target.tv_title = null;
        target.llPlayall = null;
        target.ll_manager = null;
        target.rlSetting=null;
        target.tv_play_all=null;
        target.rlGetPer=null;

        // Removing the listeners drops the anonymous listeners, which each hold a reference to the
        // fragment through these views.
        viewPlayAll.setOnClickListener(null);
        viewPlayAll = null;

        viewGetPermission.setOnClickListener(null);
        viewGetPermission = null;
        viewMoreSetting.setOnClickListener(null);
        viewMoreSetting = null;
        viewChangeMode.setOnClickListener(null);
        viewChangeMode = null;

    }
}
