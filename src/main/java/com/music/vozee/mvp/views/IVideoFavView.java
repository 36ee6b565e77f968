/*
 * Delivers favorite videos either from the local database or from the network, with a network
 * failure callback and toasts.
 */
package com.music.vozee.mvp.views;

import com.music.vozee.data.bean.VideoFavListBean;
import com.music.vozee.data.dbtable.YtbFavVideo;

import java.util.List;

public interface IVideoFavView extends BaseView {

    void onLoadDbDataFinish(List<YtbFavVideo> videoListBeans);

    void showToast(String results);

    void onLoadNetDataFailed(String resultMsg);

    void onLoadNetDataFinish(VideoFavListBean videoListBean);
}
