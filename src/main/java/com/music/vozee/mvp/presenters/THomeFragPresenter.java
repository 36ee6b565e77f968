/*
 * Binds a home fragment view to BasePresenter and adds no behaviour of its own.
 */
package com.music.vozee.mvp.presenters;

import com.music.vozee.mvp.views.ITHomeFragView;

public class THomeFragPresenter extends BasePresenter<ITHomeFragView> {

    public THomeFragPresenter(ITHomeFragView homeFragView) {
        super(homeFragView);
    }

}
