/*
 * Builds one shared Retrofit on first use, using a fresh OkHttp builder from OkHttpClientUtils,
 * Gson conversion and a nested factory that adapts calls to Flowable. Service interfaces created
 * from retrofit() return Flowable<T>, and each subscription runs its request synchronously.
 */
package com.music.vozee.data.newnet;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit instance for NewNetApi, built once against NewNetApi.API_SERVER_URL.
 */
public class ApiClient {

    /**
     * volatile makes the fully built instance visible to threads that skip the lock after the
     * first null check.
     */
    private static volatile Retrofit sRetrofit;

    public static Retrofit retrofit() {
        if (sRetrofit == null) {
            synchronized (ApiClient.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two instances.
                if (sRetrofit == null) {
                    sRetrofit = new Retrofit.Builder()
                            .baseUrl(NewNetApi.API_SERVER_URL)
                            .client(OkHttpClientUtils.newInstance().getOkHttpBuilder().build())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(new FlowableCallAdapterFactory())
                            .build();
                }
            }
        }
        return sRetrofit;
    }

    /**
     * Lets service methods return Flowable&lt;T&gt;: each subscription executes a copy of the call
     * on the subscribing thread and emits the converted body once. A non-2xx reply fails with
     * retrofit2.HttpException, an empty body with NullPointerException.
     */
    static final class FlowableCallAdapterFactory extends CallAdapter.Factory {

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit that this factory does not handle the type, so it
            // tries the next registered adapter.
            if (getRawType(returnType) != Flowable.class) {
                return null;
            }
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException("Flowable return type must be parameterized as Flowable<Foo>");
            }
            // For Flowable<List<Foo>> this is List<Foo>, the type Gson converts the body into; a
            // wildcard such as Flowable<? extends Foo> yields Foo.
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Flowable<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Flowable<Object> adapt(final Call<Object> call) {
                    return Flowable.fromCallable(new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            // clone gives each subscriber a fresh call, since a Retrofit Call
                            // executes only once; execute blocks, so subscribeOn decides which
                            // thread runs the request.
                            Response<Object> response = call.clone().execute();
                            if (!response.isSuccessful()) {
                                throw new HttpException(response);
                            }
                            Object body = response.body();
                            if (body == null) {
                                throw new NullPointerException("Response body is empty: " + call.request().url());
                            }
                            return body;
                        }
                    });
                }
            };
        }
    }
}
