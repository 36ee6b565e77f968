/*
 * Reports a moods load as a bean on success or a message on failure.
 */
package com.music.vozee.mvp.views;

import com.music.vozee.data.bean.MoodsBean;

public interface IMoodsView extends BaseView {

    void loadSuccess(MoodsBean chartBean);

    void loadFailed(String resultMsg);
}
