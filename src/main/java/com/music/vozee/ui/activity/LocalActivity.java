/*
 * Shows the download list from AppRepository in a RecyclerView and lets the user delete one entry,
 * clear all entries or flip the pause-all label. Loading starts only after the storage-write
 * permission callback succeeds, and that callback also obtains the system DownloadManager. After
 * that, each delete, each clear and each RefreshEvent from RxBus reloads the list through getData.
 * Every repository call here runs on the io scheduler and delivers on the main thread. There the
 * results are copied into mData, the list the DownloadAdapter reads, and refreshAdapter switches
 * between the list and the error view.
 */
package com.music.vozee.ui.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.RefreshEvent;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.adapter.DownloadAdapter;
import com.music.vozee.ui.adapter.LocalAdapter;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.util.D;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.ToastAUtil;
import com.shapps.mintubeapp.utils.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LocalActivity extends BaseActivity
        implements OnItemClickListener<DownVideoBean> {
    @BindView(R.id.local_videos)
    RecyclerView mListView;
    /**
     * Stays null until the permission callback in requestPermission succeeds, so taps on an item's
     * delete icon do nothing before then.
     */
    DownloadManager mManager;
    private DownloadAdapter mAdapter;
    @BindView(R.id.ll_sus)
    View ll_sus;
    @BindView(R.id.ll_emptied)
    View ll_emptied;
    @BindView(R.id.layout_error)
    View error;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_all_sus)
    TextView mTvSus;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_sus)
    ImageView ivSus;

    LocalAdapter adapter;
    List<File> list;
    /**
     * Starts false to match the all-suspended label set in setViewText; switchPause keeps the
     * label and icon in step with this flag.
     */
    private boolean isPause = false;
//下載列表
    private List<DownVideoBean> mData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local;
    }

    @Override
    protected void setViewText() {
        title.setText(LanguageStringUtils.newInstance().getMyString("string183"));
        mTvSus.setText(getString(R.string.all_suspended));
    }

    @OnClick({R.id.ll_sus, R.id.ll_emptied,R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_sus:
                // The flag is flipped before switchPause so the views show the new state; if
                // updating them throws, the flag is set back so it still matches what is
                // displayed. Only the label and icon change here.
                if(!isPause){
                    try{
                        isPause=true;
                        switchPause(isPause);

                    }catch (Exception e){
                        isPause=false;
                        ToastAUtil.showToast(this, LanguageStringUtils.newInstance().getMyString("string51"));
                    }
                }else{
                    try{
                        isPause=false;
                        switchPause(isPause);

                    }catch (Exception e){
                        isPause=true;
                        ToastAUtil.showToast(this, LanguageStringUtils.newInstance().getMyString("string51"));
                    }
                }


                break;
            case R.id.ll_emptied:
                try {
                    // Clears every stored download in the background; the list reloads only from
                    // onNext, so a failure leaves the screen as it was.
                    AppRepository.getInstance()
                            .clearVideo()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Boolean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Boolean b) {
                                    D.log("========delete-all" + b);
                                    getData();
                                }


                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * 切换全部暂停/继续的显示状态
     */

    private void switchPause(boolean b) {
        // true means paused, so the label offers resuming and the icon shows play; false restores
        // the all-suspended label with the pause icon.
        if (b) {
            mTvSus.setText(R.string.all_resume_to_download);
            ivSus.setImageResource(R.drawable.ic_item_playall);
        } else {
            mTvSus.setText(R.string.all_suspended);
            ivSus.setImageResource(R.drawable.ic_all_pause);


        }
    }

    /**
     * true hides the RecyclerView and shows the error layout; false does the reverse.
     */
    private void isEmpty(boolean empty) {
        if (empty) {
            mListView.setVisibility(View.GONE);
            error.setVisibility(View.VISIBLE);
            tvError.setText(LanguageStringUtils.newInstance().getMyString("string64"));

        } else {
            mListView.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
            tvError.setText(LanguageStringUtils.newInstance().getMyString("string64"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Data loading and mManager are both set up inside the permission success callback, not
        // here.
        requestPermission();

        // The adapter holds mData itself, so later loads must change that list in place rather
        // than assign a new one.
        mAdapter = new DownloadAdapter(this, mData);
        mAdapter.setItemClickListener(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);

    }



    private void refreshAdapter() {
        // Notifies the adapter first, then chooses the view from mData: a null or empty list shows
        // the error layout.
        mAdapter.notifyDataSetChanged();
        //控制空数据视图
        if (mData == null || mData.size() == 0) {
            isEmpty(true);
        } else {
            isEmpty(false);
        }
    }

    /**
     * 下载数据获取
     */
    private void getData() {
        // Reads the downloads for this context off the main thread and applies the result on the
        // main thread.
        AppRepository.getInstance()
                .getDownloads(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DownVideoBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastAUtil.showToast(LocalActivity.this, LanguageStringUtils.newInstance().getMyString("string51"));
                        // On failure mData keeps its previous contents, and the refresh still
                        // shows the list or the empty view to match them.
                        refreshAdapter();
                    }

                    @Override
                    public void onNext(List<DownVideoBean> list) {

                        // Cleared and refilled in place because the adapter shares this list. A
                        // null result leaves it empty, which shows the error view; a result of 3
                        // items gives 3 rows with the list visible.
                        mData.clear();
                        if (list != null)
                            mData.addAll(list);
                        D.log("==============获取结果=====" + (list == null ? 0 : list.size()));
                        refreshAdapter();
                    }
                });
    }

    @Override
    protected Subscription subscribeEvents() {
        // Any RefreshEvent posted on RxBus reloads the downloads on the main thread; other event
        // types are ignored.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof RefreshEvent) {
                            getData();
                        }


                    }
                })
                .subscribe(RxBus.defaultSubscriber());

    }


    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {


        super.onResume();
    }


    /**
     * 删除事件处理
     */
    @Override
    public void onItemClick(int position, final DownVideoBean item, View view) {
        // Acts only for taps on the delete icon inside an item, and only once mManager exists. The
        // entry is removed from DownloadManager by its tag id first, then from the repository, and
        // the list reloads when the repository reports back.
        if (view.getId() == R.id.iv_deletedown && mManager != null) {
            mManager.remove(item.getDownTagId());
            AppRepository.getInstance()
                    .removeDownVideo(item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean b) {
                            D.log("========delete-one" + b);
                            getData();
                        }


                    });


        }

    }


    private void requestPermission() {
        // On success, gets the DownloadManager system service before the first getData, so item
        // deletes have a manager to work with.
        requestWriteStorage(new OnPerssiomison() {
            @Override
            public void onSucceed(int  requestCode) {
                mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                getData();
            }
        });


    }

}
