/*
 * Screen contract for coin balance, sign-in, VIP state, toasts and enabling the watch-video
 * action.
 */
package com.music.vozee.mvp.views;

public interface ICoinsFragView extends BaseView{
    void showToast(String msg);
    void initDatas(int coins,int dollars,boolean signed ,boolean vipOn,long vipExpireTime,boolean showIDown,long neverWatchUntil);
    void setWatchVideoEnable(boolean enable);
}
