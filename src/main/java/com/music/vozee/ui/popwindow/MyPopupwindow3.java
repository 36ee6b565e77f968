/*
 * Uses the same placement logic as MyPopupwindow, but the window spans the full screen width
 * reported by DevicesUtils instead of its content width. The window is shown during construction
 * only when an anchor is supplied.
 */
package com.music.vozee.ui.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.music.vozee.util.DevicesUtils;

public class MyPopupwindow3 {
    private View down;
    private View view;
    public PopupWindow popupWindow;

    public MyPopupwindow3(int flag, View view, View anchor, Context context) {
        this.down = anchor;
        this.view = view;
        // Focusable, so the window takes key input, including back presses, while it is shown.
        popupWindow = new PopupWindow(view,DevicesUtils.getScreenWidth(context),
                ViewGroup.LayoutParams.WRAP_CONTENT,true);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int viewHeight = view.getMeasuredHeight();
        int viewWidth = view.getMeasuredWidth();

        if (down != null) {
            if (flag == 0) {
                popupWindow.showAsDropDown(down);
            } else {

                //获取锚点控件在窗口中的位置信息
                int[] location = new int[2];
                // getLocationInWindow fills index 0 with x and index 1 with y; only y plus the
                // anchor's height is used, which puts the window's top at the anchor's bottom
                // edge.
                down.getLocationInWindow(location);
                //在控件下方显示
                popupWindow.showAtLocation(down, Gravity.NO_GRAVITY, 0, (location[1] + down.getHeight() + 0));
            }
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
