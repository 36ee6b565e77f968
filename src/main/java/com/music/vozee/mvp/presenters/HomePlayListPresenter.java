/*
 * Only binds the home playlist fragment view to the base presenter and adds no behaviour.
 */
package com.music.vozee.mvp.presenters;

import com.music.vozee.mvp.views.IHomePlayListFragView;

public class HomePlayListPresenter extends BasePresenter<IHomePlayListFragView> {

    public HomePlayListPresenter(IHomePlayListFragView mvpView) {
        super(mvpView);
    }

}
