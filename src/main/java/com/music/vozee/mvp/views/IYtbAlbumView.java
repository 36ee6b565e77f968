/*
 * Delivers album items together with a token string, plus a failure callback and toasts.
 */
package com.music.vozee.mvp.views;

import com.music.vozee.data.bean.SearchPlayListItems;

import java.util.List;

public interface IYtbAlbumView extends BaseView{


    void onLoadDataFailed();

    void showToast(String msg);

    void onLoadDataFinish(List<SearchPlayListItems.ItemsBean> itemsList, String token);
}
