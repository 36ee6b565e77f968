/*
 * Enables three purchase options, refreshes a countdown, switches the rate display and toggles a
 * download view.
 */
package com.music.vozee.mvp.views;

public interface IVipView extends BaseView {
   void onSubOneMonthEnable(boolean enable);
    void onSusOnYearEnable(boolean enable);
    void onInAppForeverEnable(boolean enable);
    void refreshCountDown();

    void switchShowRate();

    void showDownOrNot(boolean showDown);
}
