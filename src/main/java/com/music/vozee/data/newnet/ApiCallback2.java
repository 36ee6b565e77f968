/*
 * Applies the same error mapping and lifecycle as ApiCallback to responses of any type, including
 * those not wrapped in BaseResponse. An item counts as a success whenever it is non-null, and no
 * error flag inside it is examined. Subclasses supply onSuccess, onFailure and onFinish, and
 * onFinish follows both onComplete and the error path.
 */
package com.music.vozee.data.newnet;

import com.google.gson.JsonParseException;
import com.music.vozee.R;
import com.music.vozee.util.UiUtils;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.HttpException;

public abstract class ApiCallback2<T> implements Subscriber<T> {

    public abstract void onSuccess(T model);

    public abstract void onFailure(String msg);

    public abstract void onFinish();

    @Override
    public void onSubscribe(Subscription s) {
        // 设置不限制接收量，避免丢事件
        s.request(Long.MAX_VALUE);
    }

    /**
     * The mapping matches ApiCallback.onError exactly, so a change to one should be mirrored in
     * the other to keep the user messages consistent.
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Retrofit's HttpException signals a non-2xx status. It is tested first and reported as
        // BAD_NETWORK.
        if (e instanceof HttpException) {
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            onException(ExceptionReason.PARSE_ERROR);
        } else {
            onException(ExceptionReason.UNKNOWN_ERROR);
        }
        onFinish();
    }

    /**
     * 请求异常
     */
    public void onException(ExceptionReason reason) {
        switch (reason) {
            case CONNECT_ERROR:
                onFailure(UiUtils.getString(R.string.connect_error));
                break;

            case CONNECT_TIMEOUT:
                onFailure(UiUtils.getString(R.string.connect_timeout));
                break;

            case BAD_NETWORK:
                onFailure(UiUtils.getString(R.string.bad_network));
                break;

            case PARSE_ERROR:
                onFailure(UiUtils.getString(R.string.parse_error));
                break;

            case UNKNOWN_ERROR:
            default:
                onFailure(UiUtils.getString(R.string.unknown_error));
                break;
        }
    }

    @Override
    public void onNext(T t) {
        // A null item becomes a failure with an empty message, so onFailure implementations must
        // cope with "".
        if (t != null) {
            onSuccess(t);
        } else {
            onFailure("");
        }
    }

    @Override
    public void onComplete() {
        // Runs after the success path. Together with the onFinish call in onError, this gives one
        // onFinish per stream.
        onFinish();
    }
}
