/*
 * Builds a full-screen, unclipped, focusable PopupWindow and shows it at once below the anchor. On
 * Android N (API 24) and later it computes the anchor's bottom edge from its position in the
 * window and places the popup there. On older releases it uses showAsDropDown instead.
 */
package com.music.vozee.ui.popwindow;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class MyPopupwindow4 {
    private View down;
    private View view;
    public PopupWindow popupWindow;

    public MyPopupwindow4(View view, View anchor) {
        this.down = anchor;
        this.view = view;
        popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            //获取锚点控件在窗口中的位置信息
            int[] location = new int[2];
            down.getLocationInWindow(location);
            //在控件下方显示
            popupWindow.showAtLocation(down, Gravity.NO_GRAVITY, 0, (location[1] + down.getHeight() + 0));
        } else {
            popupWindow.showAsDropDown(down,0,0);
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
