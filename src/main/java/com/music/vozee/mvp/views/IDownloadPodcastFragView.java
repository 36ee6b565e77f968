/*
 * View contract receiving one list of download beans, plus an expand-all request.
 */
package com.music.vozee.mvp.views;

import com.music.vozee.data.bean.DownVideoBean;

import java.util.List;

public interface IDownloadPodcastFragView extends BaseView {

    void onLoadDataSuccess(List<DownVideoBean> downVideoBeans);

    void expandAll();
}
