/*
 * Lets a presenter enable or disable each of two purchase options.
 */
package com.music.vozee.mvp.views;

public interface IVIPFeaView extends BaseView {

    void onSubOneMonthEnable(boolean enable);

    void onInAppForeverEnable(boolean enable);
}
