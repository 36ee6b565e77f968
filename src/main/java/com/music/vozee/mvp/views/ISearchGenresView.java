/*
 * Reports search playlist results together with a result string, a failure with no details, or
 * toast text.
 */
package com.music.vozee.mvp.views;

import com.music.vozee.data.bean.SearchPlayListBean;

public interface ISearchGenresView extends BaseView {

    void onLoadDataFinish(String result, SearchPlayListBean searchPlayListBean);

    void showToast(String results);

    void onLoadDataFailed();
}
