/*
 * Retrofit calls to YouTube's mobile search using absolute URLs: page one sends the query as q,
 * later pages send ctoken and itct instead, and both return the raw body as a String.
 */
package com.music.vozee.data;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IYouTubeApi {

    //youtube搜索数据（第1页）
    @GET("https://m.youtube.com/results?ajax=1&lact=-1&layout=mobile&sm=12&tsp=1&utcoffset=480")
    Call<String> getDataFromYoutubePage1(@Query("q") String query);
    //youtube搜索数据（第n页，使用ctoken和itct）
    @GET("https://m.youtube.com/results?action_continuation=1&ajax=1&layout=mobile&tsp=1&utcoffset=480")
    Call<String> getDataFromYoutubePageN(@Query("ctoken") String ctoken, @Query("itct") String itct);


}
