/*
 * Wraps a focusable PopupWindow sized to its content and shows it as soon as it is built, provided
 * an anchor is given. The anchor is kept so that show can display the window again later.
 */
package com.music.vozee.ui.popwindow;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class MyPopupwindow {
    private View down;
    private View view;
    public PopupWindow popupWindow;

    /**
     * A flag of 0 uses showAsDropDown; any other value places the window at x 0 and at a y equal
     * to the anchor's top in its window plus its height. Example: an anchor with top 300 and
     * height 120 gives y 420. With a null anchor the window is created but not shown.
     */
    public MyPopupwindow(int flag, View view, View anchor) {
        this.down = anchor;
        this.view = view;
        popupWindow = new PopupWindow(view,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int viewHeight = view.getMeasuredHeight();
        int viewWidth = view.getMeasuredWidth();

        if (down != null) {
            if (flag == 0) {
                popupWindow.showAsDropDown(down);
            } else {

                //获取锚点控件在窗口中的位置信息
                int[] location = new int[2];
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
            popupWindow.showAsDropDown(down, 0, 0);
    }
    
}
