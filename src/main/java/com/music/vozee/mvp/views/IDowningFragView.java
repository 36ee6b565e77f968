/*
 * View contract receiving three nullable lists of download beans, for audio, video and filmed
 * items, plus an expand-all request.
 */
package com.music.vozee.mvp.views;

import androidx.annotation.Nullable;

import com.music.vozee.data.bean.DownVideoBean;

import java.util.List;

public interface IDowningFragView extends BaseView {

    void onLoadDataSuccess(@Nullable List<DownVideoBean>downAudios,@Nullable List<DownVideoBean>downVideos,@Nullable List<DownVideoBean>downFilmed);

    void expandAll();
}
