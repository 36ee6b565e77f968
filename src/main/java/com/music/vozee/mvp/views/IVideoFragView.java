/*
 * Screen contract with two onLoadDataFinish overloads, chosen by bean type, plus toast and
 * login-switch callbacks.
 */
package com.music.vozee.mvp.views;

import com.music.vozee.data.bean.TabVideoBean;
import com.music.vozee.data.bean.TabVideoBean2;

public interface IVideoFragView extends BaseView{

    void onLoadDataFinish(TabVideoBean2 tabInfo1RespInfo);

    void showToast(String msg);

    void onLoadDataFinish(TabVideoBean tabVideoBean);

    void switchLogin();
}
