/*
 * Wraps a focusable full-screen PopupWindow and shows it centred over the given view right away;
 * when an anchor is given, showAsDropDown is also called on it. Clipping is disabled so the window
 * may extend beyond the screen edges.
 */
package com.music.vozee.ui.popwindow;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class MyPopupwindow2 {
    private View down;
    private View view;
    public PopupWindow popupWindow;

    public MyPopupwindow2(View view, View anchor) {
        this.down = anchor;
        this.view = view;
        popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setClippingEnabled(false);

        if (down != null) {
            popupWindow.showAsDropDown(down);
        }

    }
    
    public PopupWindow getInstance() {
        return popupWindow;
    }

    public void show() {
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        if (down != null)
            popupWindow.showAsDropDown(down,0,0);
    }
    
}
