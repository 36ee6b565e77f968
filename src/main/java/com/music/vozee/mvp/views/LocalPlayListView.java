/*
 * Pushes the refreshed list of local playlists to the screen.
 */
package com.music.vozee.mvp.views;

import com.music.vozee.localplayer.LocalPlayList;

import java.util.List;

public interface LocalPlayListView extends BaseView {


    void refreshList(List<LocalPlayList> list);
}
