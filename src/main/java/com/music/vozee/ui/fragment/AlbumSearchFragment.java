/*
 * Drives the search screen: it borrows the search box, hint text, cancel button and back arrow
 * from the host activity's layout, and it starts a search for the word in the launching intent. It
 * starts a new search whenever the user submits from the keyboard or taps a tag, a discovery
 * keyword or a suggestion. Every path goes through gotoSearch. gotoSearch reports and drops the
 * previous word's tracking entry in the DataHolder singleton, stores the new word, saves it to
 * history and replaces the child result fragment. That child calls back into setAdtimeType to show
 * or hide the ad container, and onDestroy flushes the last tracked word.
 */
package com.music.vozee.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.music.vozee.R;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.bean.DiscoveryBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SearchHistory;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.bean.ThinkBeans;
import com.music.vozee.ui.activity.SearchMainActivity;
import com.music.vozee.ui.adapter.DiscoveryAdapter;
import com.music.vozee.ui.adapter.MyTagAdapter;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.ui.widget.ClearEditText;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Search page: hosts the search box and places an {@link AlbumSearchTabFragment}
 * with the results for the current word.
 */
public class AlbumSearchFragment extends SubscripBaseFragment implements TextView.OnEditorActionListener, MyTagAdapter.TagClickListener, ClearEditText.OnCancelClickListener, DiscoveryAdapter.IDAClickListeners, OnItemClickListener<ThinkBeans.GossipBean.ResultsBean> {

    /**
     * These views belong to the host activity's layout, not to this fragment's view, so they are
     * found through getActivity in onViewCreated. The child result fragment looks up the same
     * search box by id.
     */
    ClearEditText mEtSearch;
    TextView mTvCancel;
    TextView mTvSearch;
    /**
     * The result child for the latest search; each call to gotoSearch builds a new instance and
     * swaps it in.
     */
    AlbumSearchTabFragment tabFragment;
    private Activity mActivity;

    /**
     * Comes from this fragment's own layout and stays null until onViewCreated runs, which is why
     * setAdtimeType checks it.
     */
    private LinearLayout ll_adcontainer;

    private RelativeLayout search_right_download;

    private boolean first = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        ll_adcontainer = view.findViewById(R.id.ll_adcontainer);
        // The search bar sits outside this fragment's view, so the lookup goes through the
        // activity.
        mEtSearch = (ClearEditText) getActivity().findViewById(R.id.et_search);
        mTvSearch = (TextView) getActivity().findViewById(R.id.tv_search_hint);
        LinearLayout searchLayout = (LinearLayout) getActivity().findViewById(R.id.ll_search2);
        mTvCancel = (TextView) getActivity().findViewById(R.id.tv_cancel);
        // The shared layout names this button Search; here it closes the screen.
        mTvCancel.setText(getString(R.string.cancel));
        String searchStr = getActivity().getIntent().getStringExtra("search_string");
        // gotoSearch uses mEtSearch, mTvSearch and mTvCancel, so this first search must stay after
        // the lookups above.
        gotoSearch(searchStr);
        mEtSearch.setClearDrawableBound(0, 0, 45, 45);
        mEtSearch.setOnCancelClickListener(this);
        mEtSearch.setOnEditorActionListener(this);//关键，设置软键盘搜索监听
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Tapping the collapsed bar or its hint swaps in the editable box and opens the keyboard.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeToshowEdit();
            }
        });
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeToshowEdit();

            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEtSearch != null) {
                    mEtSearch.getText().toString();
                }
                getActivity().finish();

            }
        });
        // Only SearchMainActivity exposes the download shortcut; under any other host it is left
        // without a listener.
        if (getActivity() instanceof SearchMainActivity) {
            search_right_download = ((SearchMainActivity) getActivity()).search_right_download;
            search_right_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.goLocalMVDownload(getActivity());
                    PointEvent.show_local_music_sh(2, 4);
                }
            });
        }

        ImageView imgBack = (ImageView)getActivity().findViewById(R.id.ivBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * Takes a View visibility constant and applies it to the ad container. The tab child passes
     * VISIBLE on page 0 and GONE on any other page, and calls made before the view exists are
     * ignored.
     */
    public void setAdtimeType(int type) {
        if (ll_adcontainer != null) {
            ll_adcontainer.setVisibility(type);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    public void onDestroy() {
        // Reports the conversion for the tracked search word before its tracking entry is
        // removed, since removal discards what would be reported. It then clears the stored word
        // so no stale word is flushed later.
        if (mEtSearch != null) {
            String value = DataHolder.getInstance().getSearchWord();

            PointEvent.search_result_conversion(DataHolder.getInstance().getSearchPoint(value));
            DataHolder.getInstance().getSearchPoint(value).clearPlaylistMusicMap();
            DataHolder.getInstance().removeSearchPointMap(value);
            DataHolder.getInstance().setSearchWord("");
        }
        super.onDestroy();
    }

    /**
     * Shows the editable box and cancel button in place of the hint and focuses the box. This runs
     * on a tap on the bar or hint, and on the SWITCH_TO_SEARCH bus event.
     */
    private void changeToshowEdit() {
        mTvCancel.setVisibility(View.VISIBLE);
        mEtSearch.setVisibility(View.VISIBLE);
        mTvSearch.setVisibility(View.GONE);
        mEtSearch.requestFocus();

        // The keyboard is requested only while attached, since getActivity returns null otherwise.
        if(isAdded()){
            UiUtils.showSoftInputMethod(getActivity(), mEtSearch);
        }
    }

    /**
     * Acts only on the keyboard's search action; an empty box shows a toast and starts nothing.
     * Returning true for every action consumes it, so the default editor handling never runs.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击软键盘的搜索键
            if (TextUtils.isEmpty(textView.getText())) {
                ToastAUtil.showToast(getContext(), getString(R.string.empty));
                return true;

            }
            gotoSearch(textView.getText().toString());
            // setType has to follow gotoSearch, because gotoSearch removes the previous word's
            // entry. If the new word equals the previous one, setting the type first would mark
            // the very entry that gotoSearch then removes.
            DataHolder.getInstance().getSearchPoint(textView.getText().toString()).setType(1);
            PointEvent.youngtunes_search_cl("1", textView.getText().toString());
            PointEvent.youngtunes_search_cl_new(1, textView.getText().toString(), 0, 1);
        }
        return true;
    }


    /**
     * The single entry point for every search. It flushes the previous word's tracking, stores the
     * new word, and shows the box holding the word with the cursor at its end. It then hides the
     * keyboard, saves the word to history and replaces the result child. Example: searching "a"
     * and then "b" reports and removes the entry for "a" and leaves "b" stored for the next flush.
     */
    private void gotoSearch(String word) {
        // Skipped when no word is stored, as on the first search or after onDestroy cleared it.
        if (!TextUtils.isEmpty(DataHolder.getInstance().getSearchWord())) {
            PointEvent.search_result_conversion(DataHolder.getInstance().getSearchPoint(DataHolder.getInstance().getSearchWord()));
            DataHolder.getInstance().removeSearchPointMap(DataHolder.getInstance().getSearchWord());
            DataHolder.getInstance().setSearchWord("");
        }

        DataHolder.getInstance().setSearchWord(word);
        MobclickAgent.onEvent(getActivity(), "search");
        mEtSearch.setVisibility(View.VISIBLE);
        mTvSearch.setVisibility(View.GONE);
        mTvCancel.setVisibility(View.VISIBLE);
        try {
            // Any exception from setting the text is printed and ignored, so the search still
            // proceeds.
            mEtSearch.setText("" + word);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mEtSearch.setSelection(mEtSearch.length());
        if(isAdded()){
            UiUtils.hideSoftInputMethod(getActivity(), mEtSearch);
        }
        addToHistory(word);
        tabFragment = AlbumSearchTabFragment.newInstance(word);
        tabFragment.setFragment(this);
        // commitAllowingStateLoss lets the swap happen even after the activity has saved its
        // state, but such a change is not kept in the saved state.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, tabFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Inserts the word on the io scheduler and observes on the main thread; the returned list and
     * any error are both ignored.
     */
    private void addToHistory(String word) {
        AppRepository.getInstance().insertSearchHistory(word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SearchHistory>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<SearchHistory> searchHistories) {

                    }
                });
    }

    @Override
    public void onTagClick(String keyword) {
        gotoSearch(keyword);
    }

    @Override
    public void onCancelClick() {
        // Clears only the box; the current results and the tracked word stay.
        mEtSearch.setText("");
    }

    /**
     * 推荐搜索词点击---发现页点击
     *
     * @param word
     */
    @Override
    public void onKeyWordClickListener(String word) {
        gotoSearch(word);
        // Set after gotoSearch for the same reason as in onEditorAction.
        DataHolder.getInstance().getSearchPoint(word).setType(1);
    }

    /**
     * 封面点击
     *
     * @param trendingSearchBean
     */
    @Override
    public void onCoverClickListener(DiscoveryBean.TrendingSearchBean trendingSearchBean) {
        goPlay(trendingSearchBean);
    }

    @Override
    public void onTitleClickListener(DiscoveryBean.TrendingSearchBean trendingSearchBean) {
        goPlay(trendingSearchBean);
    }

    /**
     * Builds a one-entry SongList that passes the trending title in three places and the yid last,
     * wraps it in a PlayList, prepares it and opens the detail screen.
     */
    private void goPlay(DiscoveryBean.TrendingSearchBean trendingSearchBean) {
         SongList songList = new SongList(trendingSearchBean.title, trendingSearchBean.title, "", trendingSearchBean.title, trendingSearchBean.yid);
        PlayList playList = new PlayList(songList);
        playList.prepare();

        UIHelper.gotoDetail(getContext(), playList,
                10, 103, 1, null);
    }

    /**
     * Listens on the app-wide RxBus on the main thread and reacts only to the SWITCH_TO_SEARCH
     * string by opening the edit box; other events pass through unused.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object event) {

                if (event.equals("SWITCH_TO_SEARCH")) {
                    changeToshowEdit();
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    private void showInput(View v) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    // 联想词点击
    @Override
    public void onItemClick(int position, ThinkBeans.GossipBean.ResultsBean o, View view) {
        // Suggestions without a key are ignored. Otherwise the click is reported, the search runs,
        // and the type is set afterwards, as in onEditorAction.
        if (o == null || o.getKey() == null) {
            return;
        }
        PointEvent.youngtunes_search_cl("1", o.getKey());
        PointEvent.youngtunes_search_cl_new(1, o.getKey(), 0, 2);
        gotoSearch(o.getKey());
        DataHolder.getInstance().getSearchPoint(o.getKey()).setType(1);
    }

}
