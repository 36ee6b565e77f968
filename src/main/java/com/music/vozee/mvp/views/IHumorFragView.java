/*
 * Configures lock views from VIP state, unlock state and video-unlock eligibility.
 */
package com.music.vozee.mvp.views;

public interface IHumorFragView extends BaseView {

    void initHumLockViews(boolean vipOn, boolean hasUnLock, boolean canUnlockByVideo);
}
