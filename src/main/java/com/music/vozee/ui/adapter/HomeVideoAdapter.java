/*
 * Shows TabVideoBean2.DataBean videos as rows with name, view count with an optional rate,
 * duration and cover, and reports row taps to one listener. It also has two private favourite
 * helpers that work only when the cached IS_LOGIN flag is true. initStatus fetches the favourite
 * list and sets the heart icon from it. switchLogin fetches the same list, then sends a toggle
 * request and updates the icon only when that request returns status 200. Every request goes
 * through addSubscription, which runs it on the io scheduler and delivers callbacks on the Android
 * main thread, so the callbacks may change views directly.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.UiUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.reactivestreams.Subscriber;

public class HomeVideoAdapter extends BaseAdapter<TabVideoBean2.DataBean> {

    private OnItemClickListener<TabVideoBean2.DataBean> listener;

    public HomeVideoAdapter(Context context, List<TabVideoBean2.DataBean> datas) {
        super(context, R.layout.item_video_home, datas);
    }

    @Override
    public void convert(final ViewHolder holder, final TabVideoBean2.DataBean item, final int position) {

        if (item!=null){

            //视频名
            holder.setText(R.id.tv_name,""+item.getName());

            //观看的人数
            String vedioViews = "" + UiUtils.getString(R.string.views,new Object[]{FileUtils.formatBytes(item.getBrowser_count())});
            if (!TextUtils.isEmpty(item.getRate()))
                vedioViews += UiUtils.getString(R.string.rate_text,new Object[]{item.getRate()});
            holder.setText(R.id.tv_browser_count,vedioViews);

            //视频时长
            holder.setText(R.id.tv_duration,item.getLength());

            //封面
            ImageView ivTitle=(ImageView)holder.getView(R.id.iv_title);
            // String concatenation turns a null cover into the text null rather than passing null
            // to GlideUtil.
            GlideUtil.setImage(context,ivTitle,""+item.getCover(),R.drawable.song_default_h);

            // Only non-null items get a click handler here.
            holder.setOnclickListener(R.id.ll_root_video, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onItemClick(position,item,v);
                    }
                }
            });

        }
    }

    public void setListener(OnItemClickListener<TabVideoBean2.DataBean> listener) {
        this.listener = listener;
    }

    /**
     * Payloads are ignored and the row is fully rebound, so a partial update redraws everything.
     */
    @Override
    protected void convert(ViewHolder holder, TabVideoBean2.DataBean item, int position, List<Object> payloads) {
        convert(holder,item,position);
    }


    /* 判断是否收藏了该视频并切换收藏状态 */
    private void switchLogin(final int videoId, final ImageView collect){
        if (App.mACache.get("IS_LOGIN",false)){
            addSubscription(RequestSources.videoFavList(), new ApiCallback2<VideoFavListBean>() {
                @Override
                public void onSuccess(VideoFavListBean result) {
                    boolean isFave=false;
                    // A null response, a non-200 status or a null list all count as not a
                    // favourite, so the following request sends 1.
                    if (result!=null && result.getStatus()==200){
                        List<VideoFavListBean.DataBean> datas=result.getData();
                        if (datas!=null){
                            for (int i=0;i<datas.size();i++){
                                if((datas.get(i).getId())==videoId){
                                    isFave=true;
                                    break;
                                }
                            }
                        }
                    }
                    // A final copy is needed because the inner callback below captures it.
                    final boolean finalIsFave=isFave;
                    addSubscription(RequestSources.videoFavOperation(videoId,isFave ? 0 : 1), new ApiCallback2<CommonBeans>() {
                        @Override
                        public void onSuccess(CommonBeans result) {
                            if (result!=null && result.getStatus()==200){
                                collect.setImageResource(finalIsFave? R.drawable.icon_favorite_no1:R.drawable.icon_new_faved);
                                // Only when the video was just added is a red point set for the
                                // column_fav_video key.
                                if(finalIsFave==false) ShareUtils.redPointNetOrLocal("","column_fav_video",true,true);
                            }
                        }

                        // Failures are ignored and the icon keeps its previous image.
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
     * Unlike switchLogin, this does not check the status code, so any non-null result whose data
     * list contains videoId marks the video as a favourite.
     */
    private void initStatus(final int videoId, final ImageView collect){
        if (App.mACache.get("IS_LOGIN",false)){
            addSubscription(RequestSources.videoFavList(), new ApiCallback2<VideoFavListBean>() {
                @Override
                public void onSuccess(VideoFavListBean result) {
                    boolean isFave=false;
                    if (result!=null){
                        List<VideoFavListBean.DataBean> datas=result.getData();
                        if (datas!=null){
                            for (int i=0;i<datas.size();i++){
                                if((datas.get(i).getId())==videoId){
                                    isFave=true;
                                    break;
                                }
                            }
                        }
                    }
                    // The icon is set whenever a result arrives, so an empty or null list shows
                    // the not-favourite image.
                    collect.setImageResource(isFave? R.drawable.icon_new_faved:R.drawable.icon_favorite_no1);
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
     * The request starts as soon as this is called, and the subscriber's callbacks run on the main
     * thread.
     */
    public <T> void addSubscription(Flowable<T> localObservable, Subscriber<T> localSubscriber) {
        localObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(localSubscriber);
    }
}
