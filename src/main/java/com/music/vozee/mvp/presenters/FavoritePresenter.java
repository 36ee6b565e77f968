/*
 * Binds an IFavoriteView to BasePresenter and adds no behaviour of its own.
 */
package com.music.vozee.mvp.presenters;

import com.music.vozee.mvp.views.IFavoriteView;

public class FavoritePresenter extends BasePresenter<IFavoriteView> {

    public FavoritePresenter(IFavoriteView mvpView) {
        super(mvpView);
    }

}
