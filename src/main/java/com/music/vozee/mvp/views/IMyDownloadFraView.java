/*
 * Reports downloaded files, local video files, or a download error text to the screen.
 */
package com.music.vozee.mvp.views;

import java.io.File;
import java.util.List;

public interface IMyDownloadFraView extends BaseView{
    void onDownloadedFinish(List<File> lists);

    void onLocalVideoFinish(List<File> lists);

    void onDownloadedFailed(String error);
}
