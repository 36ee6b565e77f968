/*
 * Reports a tab genres load result, a failure message, or toast text to the screen.
 */
package com.music.vozee.mvp.views;

import com.music.vozee.data.bean.TabGenresBean;

public interface IHomeGenresFragView extends BaseView{

    void onLoadDataFinish(TabGenresBean tabInfo1RespInfo);

    void showToast(String msg);

    void onLoadDataFailed(String msg);
}
