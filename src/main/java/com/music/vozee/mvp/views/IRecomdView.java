/*
 * Reports a recommendation load as a bean on success or a message on failure.
 */
package com.music.vozee.mvp.views;

import com.music.vozee.data.bean.RecomdBean;

public interface IRecomdView extends BaseView {

    void loadSuccess(RecomdBean recomdBean);

    void loadFailed(String resultMsg);

}
