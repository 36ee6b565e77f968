/*
 * Sets sign-in state and a second flag, shows toasts, and shows a tip reflecting success.
 */
package com.music.vozee.mvp.views;

public interface IUseCoinsView extends BaseView {
    void initDatas(boolean signed,boolean iDown30);

    void showToast(String msg);

    void showIndexDownTip(boolean success);
}
