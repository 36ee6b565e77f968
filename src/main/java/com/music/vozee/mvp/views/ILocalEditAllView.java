/*
 * Delivers the full local music list to an edit screen.
 */
package com.music.vozee.mvp.views;

import com.music.vozee.localplayer.LocalMusic;

import java.util.List;

public interface ILocalEditAllView extends BaseView{

    void loadDataFinish(List<LocalMusic> list);
}
