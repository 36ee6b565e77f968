/*
 * Retrofit callback base that reports the current wall-clock time in milliseconds to an optional
 * listener when a call either succeeds or fails.
 */
package com.music.vozee.data.event;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ICallback<T> implements Callback<T> {
    private OnGetResponseTime listener;

    public interface OnGetResponseTime {
        void onResponseTime(long time);
    }

    /**
     * A subclass that overrides this or onFailure must call super to keep the time report. With no
     * listener set, nothing happens.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (listener != null) {
            listener.onResponseTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (listener != null) {
            listener.onResponseTime(System.currentTimeMillis());
        }
    }

    public void setListener(OnGetResponseTime listener) {
        this.listener = listener;
    }
}
