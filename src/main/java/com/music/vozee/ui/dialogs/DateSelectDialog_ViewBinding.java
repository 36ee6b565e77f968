/*
 * Finds the DatePicker in the dialog's window and assigns it to dp_datepicker. unbind nulls it,
 * and a second unbind throws.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class DateSelectDialog_ViewBinding implements Unbinder {
    private DateSelectDialog target;

    @UiThread
    public DateSelectDialog_ViewBinding(DateSelectDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DateSelectDialog_ViewBinding(DateSelectDialog target, View source) {
        this.target = target;

        target.dp_datepicker = Utils.findRequiredViewAsType(source, R.id.dp_datepicker, "field 'dp_datepicker'", DatePicker.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DateSelectDialog target = this.target;
        // Nulling target on the first call makes any repeat call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dp_datepicker = null;
    }
}
