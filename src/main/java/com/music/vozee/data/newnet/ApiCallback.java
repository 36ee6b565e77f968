/*
 * Base subscriber for responses that carry a BaseResponse. It asks for every item up front and
 * sends each item to onSuccess or onFailure according to its error flag. Any stream error becomes
 * one of the ExceptionReason categories and then a localized onFailure message. Subclasses supply
 * onSuccess, onFailure and onFinish. onFinish runs after either terminal signal, so on an error
 * the subclass sees onFailure and then onFinish.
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

public abstract class ApiCallback<T extends BaseResponse> implements Subscriber<T> {

    public abstract void onSuccess(T model);

    public abstract void onFailure(String msg);

    public abstract void onFinish();

    @Override
    public void onSubscribe(Subscription s) {
        // 设置不限制接收量，避免丢事件
        s.request(Long.MAX_VALUE);
    }

    /**
     * The order of the checks matters because the first matching type wins. InterruptedIOException
     * also covers socket timeouts, so those are reported as CONNECT_TIMEOUT rather than falling
     * through to UNKNOWN_ERROR.
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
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
        // Reactive Streams delivers only one of onError or onComplete, so onFinish runs once per
        // stream on either path.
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
            // UNKNOWN_ERROR and any value without its own case share the same message.
            default:
                onFailure(UiUtils.getString(R.string.unknown_error));
                break;
        }
    }

    @Override
    public void onNext(T baseResponse) {
        // A response flagged as an error never reaches onSuccess. Its own msg text goes to
        // onFailure instead, and onFinish still follows when the stream completes.
        if (!baseResponse.isError()) {
            onSuccess(baseResponse);
        } else {
            onFailure(baseResponse.getMsg());
        }
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
