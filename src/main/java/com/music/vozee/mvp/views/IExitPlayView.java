/*
 * Lets a presenter enable or disable each of three purchase options.
 */
package com.music.vozee.mvp.views;

public interface IExitPlayView extends BaseView {

    void onSubOneMonthEnable(boolean enable);

    void onInAppForeverEnable(boolean enable);

    void onSusOnYearEnable(boolean enable);
}
