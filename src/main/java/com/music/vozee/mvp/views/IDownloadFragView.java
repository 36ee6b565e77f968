/*
 * View contract that receives either grouped parent beans or three separate bean lists, and can be
 * told to expand every group.
 */
package com.music.vozee.mvp.views;

import com.music.vozee.data.bean.DVideoParentBean;
import com.music.vozee.data.bean.DownVideoBean;

import java.util.List;

public interface IDownloadFragView extends BaseView {

    void onLoadDataSuccess( List<DVideoParentBean> localVideoBeans);

    void expandAll();

    void onLoadDatainfo(List<DownVideoBean> downVideoBeans,List<DownVideoBean> downFilmBeans,List<DownVideoBean> localMusics);
}
