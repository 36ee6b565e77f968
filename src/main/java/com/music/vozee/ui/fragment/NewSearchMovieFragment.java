/*
 * Shows a movie search start page with two tag clouds: the user's stored movie search history and
 * hot keywords requested through AppNetApi. When the view is created, the history cloud is set up
 * and filled from MovieUtils, then the hot keywords are requested; each cloud shows at most 10
 * tags. Tapping a tag logs a PointEvent, records a search type in SearchMovieFragment's static
 * field and in DataHolder, and passes the keyword to the ITagClickListener the host supplied.
 * Deleting one history tag or clearing them all reloads the history from storage into the list the
 * adapter shares.
 */
package com.music.vozee.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.base.BaseFragment;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.bean.MovieSearchHotBean;
import com.music.vozee.data.bean.SearchHistory;
import com.music.vozee.data.bean.SearchMovieHistory;
import com.music.vozee.downservice.movieservice.MovieUtils;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.ui.adapter.SearchHotAdapter;
import com.music.vozee.ui.adapter.SearchMovieHistoryAdapter;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ToastAUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewSearchMovieFragment extends BaseFragment {


    @BindView(R.id.flow_layout)
    TagFlowLayout flowLayout;

    /**
     * Built in initHistory over historyLists; both refer to the same list, so its contents are
     * changed in place and notifyDataChanged redraws the cloud.
     */
    SearchMovieHistoryAdapter historyAdapter;

    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    /**
     * Must not be replaced after initHistory, or the adapter would keep showing the old list.
     */
    List<SearchMovieHistory> historyLists;

    @BindView(R.id.flow_layout_hot)
    TagFlowLayout flow_layout_hot;

    @BindView(R.id.tv_h_title)
    TextView tv_h_title;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_new_search_movie_frag;
    }

    public static NewSearchMovieFragment newInstance() {
        return new NewSearchMovieFragment();
    }

    @Override
    protected void setViewText() {
        tv_h_title.setText(getString(R.string.hot_Searches));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // History goes first because initHistory creates historyLists and the adapter that
        // getHistory fills; the hot keywords then load asynchronously.
        initHistory();
        getDatas();
    }

    /**
     * Fetches the hot keywords. A response that doesn't parse into a bean is dropped silently, and
     * a failure shows the returned description as a toast.
     */
    private void getDatas() {
        AppNetApi.movie_search_page(new ApiListener() {
            @Override
            public void onSuccess(int rCode, String rDesc) {
                MovieSearchHotBean bean = GsonUtils.jsonToBean(rDesc, MovieSearchHotBean.class);
                if (bean != null) {
                    onloadSuccess(bean);
                }
            }

            @Override
            public void onFailed(int rCode, String rDesc) {
                onFailedToast(rDesc);
            }
        });
    }

    private void onloadSuccess(MovieSearchHotBean bean) {
        if (bean == null) {
            return;
        }
        List<MovieSearchHotBean.MovieSearchHotBean2> trending = bean.data.trending;
        // With fewer than three trending entries the hot cloud stays empty: 2 keywords show
        // nothing, 7 show all 7, and 15 show only the first 10.
        if (trending == null || trending.size() < 3) {
            return;
        }
        List<String> datas = new ArrayList<>();
        if (trending.size() >= 10) {
            for (int i = 0; i < 10; i++) {
                datas.add(trending.get(i).key_word);
            }
        } else {
            for (int i = 0; i < trending.size(); i++) {
                datas.add(trending.get(i).key_word);
            }
        }
        SearchHotAdapter searchHotAdapter = new SearchHotAdapter(getActivity(), datas);
        searchHotAdapter.setListener(new SearchHotAdapter.IHistoryListener() {
            @Override
            public void onTagClickListener(String m) {
                // The event is logged on every tap, even when no listener is set; the search type
                // and search point are updated only when the tap is forwarded.
                PointEvent.youngtunes_search_cl_new(5, m + "", -1, 3);
                if (listener != null) {
                    // search_text_type is a static field of SearchMovieFragment, so this value is
                    // shared with it; hot tags set 3 here and 3 on the search point, while history
                    // tags set 5 and 2.
                    SearchMovieFragment.search_text_type = 3;
                    DataHolder.getInstance().getSearchPoint(m).setType(3);
                    listener.onTagClickListener(m + "");
                }
            }

            @Override
            public void onDeleteClickListener(SearchHistory m) {

            }
        });
        flow_layout_hot.setAdapter(searchHotAdapter);
    }

    private void onFailedToast(String message) {
        // Without a host activity there is no place to show the toast, so network callbacks that
        // arrive after the fragment has left are dropped.
        if (!isAdded()) {
            return;
        }
        ToastAUtil.showToast(getActivity(), message + "");
    }

    private void initHistory() {
        historyLists = new ArrayList<>();
        historyAdapter = new SearchMovieHistoryAdapter(getActivity(), historyLists);
        historyAdapter.setListener(new SearchMovieHistoryAdapter.IHistoryListener() {
            @Override
            public void onTagClickListener(String m) {
                PointEvent.youngtunes_search_cl_new(6, m + "", -1, 1);
                if (listener != null) {
                    SearchMovieFragment.search_text_type = 5;
                    DataHolder.getInstance().getSearchPoint(m).setType(2);
                    listener.onTagClickListener(m);
                }
            }

            @Override
            public void onDeleteClickListener(SearchMovieHistory m) {
                deleteHistory(m);
            }
        });
        flowLayout.setAdapter(historyAdapter);
        getHistory();
    }

    private void deleteHistory(SearchMovieHistory history) {
        // If the store reports the delete failed, nothing changes and no toast appears. On
        // success, the list is reloaded from storage instead of the item being removed locally.
        if (MovieUtils.getInstance().deleteSearchMovieHistory(history)) {
            List<SearchMovieHistory> lists = MovieUtils.getInstance().getSearchMovieHistory();
            if (historyLists != null && lists != null && lists.size() > 0) {
                toShowHistory(true);
                historyLists.clear();
                // Reverses the list so the entries last in storage come first, then keeps at most
                // 10: with 12 stored entries, stored entries 12 down to 3 are shown.
                Collections.reverse(lists);
                if (lists.size() >= 10) {
                    for (int i = 0; i < 10; i++) {
                        historyLists.add(lists.get(i));
                    }
                } else {
                    historyLists.addAll(lists);
                }
                historyAdapter.notifyDataChanged();
            } else {
                // An empty store hides the whole history section, both header and tags.
                toShowHistory(false);
            }
            if (isAdded()) {
                ToastAUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.delete_history_success));
            }
        }

    }

    /**
     * Uses the same reverse-and-trim as deleteHistory. When the history is empty, historyLists
     * keeps its old contents but the section is hidden.
     */
    private void getHistory() {
        List<SearchMovieHistory> lists = MovieUtils.getInstance().getSearchMovieHistory();
        if (lists != null && lists.size() > 0) {
            toShowHistory(true);
            historyLists.clear();
            Collections.reverse(lists);
            if (lists.size() >= 10) {
                for (int i = 0; i < 10; i++) {
                    historyLists.add(lists.get(i));
                }
            } else {
                historyLists.addAll(lists);
            }
            historyAdapter.notifyDataChanged();
        } else {
            toShowHistory(false);
        }

    }


    /**
     * Toasts success or failure, then reloads from storage in either case, so the section matches
     * whatever the store now holds.
     */
    private void clearHitory() {
        if (MovieUtils.getInstance().cleanSearchMovieHistory()) {
            ToastAUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.clear_history_success));
        } else {
            ToastAUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.clear_history_failed));
        }
        getHistory();
    }

    /**
     * Set by the host; while it is null, tag taps are logged but go nowhere.
     */
    private ITagClickListener listener;

    public void setListener(ITagClickListener listener) {
        this.listener = listener;
    }

    public interface ITagClickListener {
        void onTagClickListener(String m);
    }


    private void toShowHistory(boolean isShow) {
        if (isShow) {
            llHistory.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
        } else {
            llHistory.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_clears})
    public void onClickListener(View view) {
        // Only tv_clears is bound to this method, so any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.tv_clears:
                clearHitory();
                break;

        }
    }
}
