/*
 * Delivers loaded local music and toast messages to a playlist screen.
 */
package com.music.vozee.mvp.views;

import com.music.vozee.localplayer.LocalMusic;

import java.util.List;

public interface ILPlayListView extends BaseView {

    void showToast(String name);

    void loadMusicFinish(List<LocalMusic> list);

}
