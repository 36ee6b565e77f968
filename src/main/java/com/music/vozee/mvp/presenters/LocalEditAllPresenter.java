/*
 * Loads every locally stored music entry from the repository on an IO thread and hands the list to
 * the view on the main thread, but only when the caller asks for the full set.
 */
package com.music.vozee.mvp.presenters;

import com.music.vozee.data.AppRepository;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.mvp.views.ILocalEditAllView;
import com.music.vozee.util.LogUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocalEditAllPresenter extends BasePresenter<ILocalEditAllView> {

    public LocalEditAllPresenter(ILocalEditAllView mvpView) {
        super(mvpView);
    }

    /**
     * When loadAll is false the method returns at once, and the view gets no callback at all.
     */
    public void loadDatas(boolean loadAll, String type) {
        if (!loadAll) {
            return;
        }
        addSubscription(AppRepository.getInstance().queryAllLocalMusic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d("dlj", "=DeviceStoragePresenter=onCompleted=");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are only logged. The view is not told, so whatever it is showing
                        // stays as it is.
                        LogUtil.d("dlj", "=DeviceStoragePresenter=onError=" + throwable.getMessage());
                    }

                    @Override
                    public void onNext(List<LocalMusic> localMusics) {
                        LogUtil.d("dlj", "=DeviceStoragePresenter=onNext=" + (localMusics == null ? 0 : localMusics.size()));
                        if (mvpView != null) {
                            // The list may be null here. The log line above allows for that, but
                            // the list goes to the view unchanged.
                            mvpView.loadDataFinish(localMusics);
                        }
                    }
                }));
    }

}
