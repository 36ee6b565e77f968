package com.music.vozee.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.music.vozee.base.BaseFragment;

import rx.Subscription;

/**
 * BaseFragment that also listens on the RxBus: the subscription returned by subscribeEvents() is
 * taken when the fragment is created and cancelled when it is destroyed.
 */
public abstract class SubscripBaseFragment extends BaseFragment {

    private Subscription mSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSubscription = subscribeEvents();
    }

    @Override
    public void onDestroy() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = null;
        super.onDestroy();
    }

    /**
     * RxBus subscription for this fragment, or null when it listens to nothing.
     */
    protected Subscription subscribeEvents() {
        return null;
    }
}
