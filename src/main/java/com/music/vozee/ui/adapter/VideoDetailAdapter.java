/*
 * Binds video items into item_video_detail rows showing the name, a formatted view count and a
 * cover. Taps on the row root and on the more button go to one listener. Two private helpers read
 * the video favourite list from RequestSources off the main thread and set a favourite icon on the
 * main thread. initStatus only shows whether an id is in that list, while switchLogin also sends a
 * request that flips the state. Both do nothing unless the cached IS_LOGIN flag is true.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.CommonBeans;
import com.music.vozee.data.bean.TabVideoBean2;
import com.music.vozee.data.bean.VideoFavListBean;
import com.music.vozee.data.newnet.ApiCallback2;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.UiUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.reactivestreams.Subscriber;

public class VideoDetailAdapter extends BaseAdapter<TabVideoBean2.DataBean> {

    private OnItemClickListener<TabVideoBean2.DataBean> listener;

    public VideoDetailAdapter(Context context, List<TabVideoBean2.DataBean> datas) {
        super(context, R.layout.item_video_detail, datas);
    }

    @Override
    public void convert(ViewHolder holder, final TabVideoBean2.DataBean item, final int position) {
        LogUtil.d("sizzzzzzzzzzzzzzzz", "" + position);
        // A null item returns before any view is touched, so the row keeps whatever it showed
        // before.
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_name, item.getName() + "")
                .setText(R.id.tv_browser_count, "" + UiUtils.getString(R.string.views, FileUtils.formatBytes(item.getBrowser_count())));

        ImageView iv_title = (ImageView) holder.getView(R.id.iv_title);
        GlideUtil.setImage(context, iv_title, item.getCover() + "", R.drawable.song_default_h);

        holder.setOnclickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, item, view);
                }
            }
        });

        // The row and the more button call the same listener method, so the handler tells them
        // apart by the view it receives.
        holder.setOnclickListener(R.id.ivb_more2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, item, view);
                }
            }
        });
    }

    public void setListener(OnItemClickListener<TabVideoBean2.DataBean> listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final TabVideoBean2.DataBean item, final int position, List<Object> payloadsy) {
        convert(holder, item, position);
    }

    /**
     * Toggles the favourite state of the video id. It first fetches the list to learn the current
     * state, then sends videoFavOperation with isFaved ^ 1, so a state of 0 sends 1 and a state of
     * 1 sends 0. The icon changes only after the second request succeeds.
     */
    private void switchLogin(int id, ImageView imgView) {
        if (App.mACache.get("IS_LOGIN", false)) {
            addSubscription(RequestSources.videoFavList(), new ApiCallback2<VideoFavListBean>() {
                @Override
                public void onSuccess(VideoFavListBean model) {
                    // Stays 0 when the model, its data or a matching id is missing, so each of
                    // those cases counts as not favourited.
                    int isFaved = 0;
                    if (model != null) {
                        List<VideoFavListBean.DataBean> favLists = model.getData();
                        if (favLists != null) {
                            for (int i = 0; i < favLists.size(); i++) {
                                if (favLists.get(i).getId() == id) {
                                    isFaved = 1;
                                    break;
                                }
                            }
                        }
                    }

                    // isFaved is reassigned above and cannot be captured by the inner class, so
                    // this final copy carries it into the second callback.
                    final int finalIsFave = isFaved;
                    VideoDetailAdapter.this.addSubscription(RequestSources.videoFavOperation(id, isFaved ^ 1), new ApiCallback2<CommonBeans>() {
                        @Override
                        public void onSuccess(CommonBeans model) {
                            // finalIsFave is the state before the toggle: 1 shows
                            // icon_favorite_no1 and 0 shows icon_new_faved, so the icon shows the
                            // state after the toggle.
                            imgView.setImageResource(finalIsFave != 0 ? R.drawable.icon_favorite_no1 : R.drawable.icon_new_faved);

                            // Runs ShareUtils.redPointNetOrLocal only when the previous state was
                            // 0.
                            if (finalIsFave == 0) {
                                ShareUtils.redPointNetOrLocal("", "column_fav_video", true, true);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                }

                @Override
                public void onFailure(String msg) {

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * Shows the state without changing it. It does the same list lookup, then sets icon_new_faved
     * on a match and icon_favorite_no1 otherwise; when logged out, the icon keeps its previous
     * image.
     */
    private void initStatus(int id, ImageView imgView) {
        if (App.mACache.get("IS_LOGIN", false)) {
            addSubscription(RequestSources.videoFavList(), new ApiCallback2<VideoFavListBean>() {
                @Override
                public void onSuccess(VideoFavListBean model) {
                    int isFaved = 0;
                    if (model != null) {
                        List<VideoFavListBean.DataBean> favLists = model.getData();
                        if (favLists != null) {
                            for (int i = 0; i < favLists.size(); i++) {
                                if (favLists.get(i).getId() == id) {
                                    isFaved = 1;
                                    break;
                                }
                            }
                        }
                    }
                    imgView.setImageResource(isFaved != 0 ? R.drawable.icon_new_faved : R.drawable.icon_favorite_no1);
                }

                @Override
                public void onFailure(String msg) {

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * Subscribes on the RxJava io scheduler and delivers results on the Android main thread, which
     * the callbacks above need because they set ImageView resources.
     */
    public <T> void addSubscription(Flowable<T> observable, Subscriber<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
