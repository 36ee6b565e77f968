/*
 * Binds the title, content, action and close views of a TextAndTitleDialog. tv_go and iv_close
 * both send clicks to the dialog's single onclickListener, which tells them apart by id.
 * view7f09077c and view7f090273 hold the two clickable views so unbind can remove their listeners;
 * unbind also nulls the four fields and may run only once.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class TextAndTitleDialog_ViewBinding implements Unbinder {
    private TextAndTitleDialog target;

    private View view7f090273;
    private View view7f09077c;

    @UiThread
    public TextAndTitleDialog_ViewBinding(TextAndTitleDialog target) {
        // The decor view is the search root, so the dialog's layout must already be on its window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TextAndTitleDialog_ViewBinding(final TextAndTitleDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // One lookup supplies both the field and the click target; castView then checks that the
        // view is a TextView and throws if it is not.
        view = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onclickListener'");
        target.tvGo = Utils.castView(view, R.id.tv_go, "field 'tvGo'", TextView.class);
        view7f09077c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclickListener(clicked);
            }
        });
        // Reusing the local view is safe here because the tv_go reference was already saved in
        // view7f09077c.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onclickListener'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view7f090273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclickListener(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TextAndTitleDialog target = this.target;
        // A repeated unbind throws, since target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.tvGo = null;
        target.ivClose = null;

        // The saved view references are used because the dialog's own fields were already nulled
        // above.
        view7f09077c.setOnClickListener(null);
        view7f09077c = null;
        view7f090273.setOnClickListener(null);
        view7f090273 = null;
    }
}
