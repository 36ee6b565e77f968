/*
 * Lists the user's saved podcast shows and opens a show's screen when it is tapped. getData
 * queries AppRepository on an io thread and delivers the list on the main thread. There
 * refershView builds a fresh adapter and click listener from it. The list loads once when the view
 * is created, and again whenever a PodcastSubUpdatedEvent passes through the RxBus subscription
 * returned by subscribeEvents.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.PodcastSubList;
import com.music.vozee.data.event.PodcastSubUpdatedEvent;
import com.music.vozee.ui.adapter.PodcastSubAdapter;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.UIHelper;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 收藏的podcast show
 */
public class SavePodcastFragment extends SubscripBaseFragment {

    @BindView(R.id.list_view)
    ListView mListView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_save_podcast;
    }

    @Override
    protected void setViewText() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData();
    }

    @Override
    protected Subscription subscribeEvents() {
        // Every bus event is delivered on the main thread, but only PodcastSubUpdatedEvent
        // triggers a reload; all others pass through untouched.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object aClass) {
                        if (aClass instanceof PodcastSubUpdatedEvent) {
                            getData();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Each call starts a new query; errors are only logged, so the list keeps whatever it last
     * showed.
     */
    public void getData() {
        AppRepository.getInstance().getPodcastSubList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PodcastSubList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SavePodcastFragment", "getPodcastSubList failed", e);
                    }

                    @Override
                    public void onNext(List<PodcastSubList> list) {
                        // The size check passes for any non-null list, so an empty result still
                        // reaches refershView and clears the rows shown.
                        if (list != null && list.size() >= 0) {
                            refershView(list);
                        }

                    }
                });

    }

    /**
     * Every refresh replaces both the adapter and the item listener. The listener captures this
     * call's list, so a tapped position maps to the rows currently displayed.
     */
    private void refershView(List<PodcastSubList> playLists) {
        PodcastSubAdapter adapter = new PodcastSubAdapter(getContext(), playLists);

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                PodcastSubList showItemList = playLists.get(position);
                if (showItemList != null) {
                    String show_id = showItemList.id + "";
                    String show_name = showItemList.name;
                    boolean isClickTopShowsFragment = false;
                    // Passes the show id as text, the name, true, and false for
                    // isClickTopShowsFragment.
                    ShareUtils.redPointNetOrLocalNew(show_id, show_name, true, isClickTopShowsFragment);
                    // The fifth argument is always an empty string here, and the final true is
                    // passed unchanged on every tap.
                    UIHelper.gotoTopShowsActivity(getActivity(), showItemList.url, showItemList.authorname, showItemList.id, showItemList.name, "", showItemList.cover, true);
                    // Redraws the current rows after the tap has been handled.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

}
