/*
 * Callbacks a presenter uses to show and hide loading; most view interfaces here extend it.
 */
package com.music.vozee.mvp.views;

public interface BaseView {
    void showLoading();
    void hideLoading();
}
