/*
 * Carries two independent load results, each with its own success and failure callback: a podcast
 * list data bean and a popular-category bean.
 */
package com.music.vozee.mvp.views;

import com.music.vozee.data.bean.PodcastListBean;
import com.music.vozee.data.bean.PopCategoryBean;

public interface IPodcastListView extends BaseView{

    void loadSuccess(PodcastListBean.DataBean data);

    void loadFailed(String resultMsg);

    void loadPopSuccess(PopCategoryBean data);

    void loadPopFailed(String resultMsg);
}
