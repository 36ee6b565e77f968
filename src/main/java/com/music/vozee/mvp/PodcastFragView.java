/*
 * View callbacks for loaded podcast data, a load failure message, or refreshing subscriptions.
 */
package com.music.vozee.mvp;

import com.music.vozee.data.bean.PodcastBean;
import com.music.vozee.mvp.views.BaseView;

public interface PodcastFragView extends BaseView {

    void onLoadDataFinish(PodcastBean bean);

    void onLoadDataFailed(String msg);

    void refreshSubscriptions();

}
