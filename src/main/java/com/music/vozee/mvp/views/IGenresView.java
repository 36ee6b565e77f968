/*
 * Reports a genres load as a bean on success or a message on failure.
 */
package com.music.vozee.mvp.views;

import com.music.vozee.data.bean.GenresBean;

public interface IGenresView extends BaseView {

    void loadSuccess(GenresBean chartBean);

    void loadFailed(String resultMsg);
}
