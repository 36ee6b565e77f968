/*
 * Presenter for the downloads screen that only holds the view and a context and has no operations
 * of its own.
 */
package com.music.vozee.mvp.presenters;

import android.content.Context;

import com.music.vozee.mvp.views.IMyDownloadView;

public class MyDownloadPresenter extends BasePresenter<IMyDownloadView> {

    private Context context;

    public MyDownloadPresenter(Context context, IMyDownloadView mvpView) {
        super(mvpView);
        this.context = context;
    }
}
