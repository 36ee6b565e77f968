/*
 * Binds the content, action and close views of a TextDialog and sends clicks on tv_go and iv_close
 * to its onclickListener, which branches on the view id. view7f09077c and view7f090273 keep the
 * two clickable views so unbind can detach their listeners after nulling the dialog's fields.
 * unbind may run only once.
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

public class TextDialog_ViewBinding implements Unbinder {
    private TextDialog target;

    private View view7f090273;
    private View view7f09077c;

    @UiThread
    public TextDialog_ViewBinding(TextDialog target) {
        // Searches from the window's decor view, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TextDialog_ViewBinding(final TextDialog target, View source) {
        this.target = target;

        View view;
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onclickListener'");
        // castView throws if the view found under tv_go is not a TextView.
        target.tvGo = Utils.castView(view, R.id.tv_go, "field 'tvGo'", TextView.class);
        view7f09077c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclickListener(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onclickListener'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view7f090273 = view;
        // Each listener captures target, which is why the constructor parameter is declared final.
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
        TextDialog target = this.target;
        // Throws on a second call, because the first already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.tvGo = null;
        target.ivClose = null;

        view7f09077c.setOnClickListener(null);
        view7f09077c = null;
        view7f090273.setOnClickListener(null);
        view7f090273 = null;
    }
}
