/*
 * Delivers a refreshed list of local music to a device-storage screen.
 */
package com.music.vozee.mvp.views;

import com.music.vozee.localplayer.LocalMusic;

import java.util.List;

public interface IDeviceStorageView extends BaseView {

    void loadDataRefresh(List<LocalMusic> list);
}
