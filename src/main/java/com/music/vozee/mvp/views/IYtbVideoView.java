/*
 * Delivers tab video results and toast messages to a video screen.
 */
package com.music.vozee.mvp.views;

import com.music.vozee.data.bean.TabVideoBean2;

public interface IYtbVideoView extends BaseView{

    void showToast(String s);

    void onLoadDataFinish(TabVideoBean2 tabInfo1RespInfo);
}
