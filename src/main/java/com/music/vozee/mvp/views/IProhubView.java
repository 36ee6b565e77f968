/*
 * Reports a tab video load result, a failure message, or toast text to the screen.
 */
package com.music.vozee.mvp.views;

import com.music.vozee.data.bean.TabVideoBean2;

public interface IProhubView extends BaseView{
    void onLoadDataFinish(TabVideoBean2 tabInfo1RespInfo);

    void showToast(String msg);

    void onLoadDataFailed(String msg);
}
