/*
 * Delivers grouped download beans to an edit screen and can expand all groups.
 */
package com.music.vozee.mvp.views;

import com.music.vozee.data.bean.DVideoParentBean;

import java.util.List;

public interface ILocalYtbEditView extends BaseView{

    void onLoadDataSuccess(List<DVideoParentBean> downloadFilmBeans);
    void expandAll();
}
