/*
 * Delivers the loaded folder list to the screen, plus loading callbacks.
 */
package com.music.vozee.mvp.views;

import com.music.vozee.localplayer.Folder;

import java.util.List;

public interface IFolderView extends BaseView {

    void onloadFoldersSuccess(List<Folder> folders);
}
