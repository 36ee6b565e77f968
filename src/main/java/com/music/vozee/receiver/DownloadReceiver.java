/*
 * Turns the system's download-complete broadcast into an app-wide "DownloadCloud_Refresh"
 * broadcast, and polls progress for one download item until it finishes. updateProgress fetches
 * the item's progress off the main thread, then either schedules itself again four seconds later
 * through MyHandler or, once the item is done, drops it from the shared DataHolder map. The most
 * recent context is held weakly and reused by each later poll, so polling ends quietly once that
 * context is gone.
 */
package com.music.vozee.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.mvc.apptools.BroadcastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * desc:下载完成的广播，
 */
public class DownloadReceiver extends BroadcastReceiver {
    /**
     * The same map instance DataHolder returns, keyed by download tag id, so a removal here is
     * seen by every other holder of it.
     */
    private Map<Long, DownVideoBean> map;
    private WeakReference<Context> reference;
    private List<Long> mIds = new ArrayList<>();
    private MyHandler myHandler;

    public DownloadReceiver() {
        map = DataHolder.getInstance().getDownVideoBeanMap();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {//下载完成时，需要刷新数据
            BroadcastUtil.send("DownloadCloud_Refresh");
        }
    }

    /**
     * 下载进度
     *
     * @param context
     * @param childFile
     */
    public void updateProgress(Context context, final DownVideoBean childFile) {
        // Overwritten on every call, so the handler always resumes with the latest context.
        reference = new WeakReference<>(context);
        // A poll that fails or takes longer than two seconds reaches the empty onError and
        // schedules nothing, so polling stops for that item.
        AppRepository.getInstance().getCurrentProgress(context, childFile)
                .timeout(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DownVideoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DownVideoBean polledBean) {
                        // Status is read from the argument, not from polledBean: 2 schedules the
                        // next poll with the fresh bean, 8 removes the item, and any other value
                        // ends polling.
                        if (childFile.getDownStatus() == 2) {//下载中 (需要刷新数据),,可以用eventbus ,也可以轮询,我目前轮询，
                            Message message = new Message();
                            message.what = 2;
                            message.obj = polledBean;
                            // Created lazily inside onNext, which runs on the main thread, so the
                            // handler binds to the main looper.
                            if (myHandler == null) {
                                myHandler = new MyHandler();
                            }
                            myHandler.sendMessageDelayed(message, 4000);
                        } else if (childFile.getDownStatus() == 8) {
                            //下载完成,从下载列表框中移除，
                            map.remove(childFile.getDownTagId());
                        }
                    }
                });
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Context context = reference.get();
                    if (context == null) {
                        return;
                    }
                    if (map.size() > 0) {
                        DownVideoBean bean = map.get(mIds.get(mIds.size() - 1));
                        //得到下载中的任务
                        updateProgress(context, bean);
                    }
                    break;
                case 2:
                    context = reference.get();
                    if (context == null) {
                        return;
                    }
                    // Chains the next poll: the bean fetched four seconds earlier becomes the next
                    // call's childFile.
                    DownVideoBean bean = (DownVideoBean) msg.obj;
                    updateProgress(context, bean);
            }
        }
    }
}
