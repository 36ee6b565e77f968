/*
 * View callbacks for the new home screen: loaded home data, a failure message, and a refresh of
 * recent items.
 */
package com.music.vozee.mvp.presenters;

import com.music.vozee.data.bean.NewHomeBean;
import com.music.vozee.mvp.views.BaseView;

public interface INewHomeFragView extends BaseView {

    void onLoadDataFinish(NewHomeBean newArtistBean);

    void onLoadDataFailed(String msg);

    void refreshRecent();

}
