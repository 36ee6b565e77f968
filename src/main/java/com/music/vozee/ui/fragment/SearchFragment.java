/*
 * Runs a search screen whose search box, hint, cancel button and back button belong to the host
 * activity, and swaps child fragments in R.id.fl_content to match the input state. An empty box
 * shows newSearchFragment, typed text shows searchTendFragment, and a submitted query shows a new
 * SearchTabFragment. Each submit path (keyboard search action, cancel button, tag, keyword or
 * suggestion click) sets search_text_type and then calls gotoSearch. gotoSearch falls back to the
 * default hint text, makes the query DataHolder's current search word, saves it to history and
 * shows the results. DataHolder's search word is shared state: the old word's conversion is
 * reported and its entry removed before a new word replaces it, and again in onDestroy.
 */
package com.music.vozee.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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

public class SearchFragment extends SubscripBaseFragment implements TextView.OnEditorActionListener, MyTagAdapter.TagClickListener, ClearEditText.OnCancelClickListener,
        DiscoveryAdapter.IDAClickListeners, OnItemClickListener<ThinkBeans.GossipBean.ResultsBean>, NewSearchFragment.ITagClickListener {
    /**
     * These three views are looked up through getActivity().findViewById in onViewCreated, so they
     * come from the host activity's layout, not from this fragment's own layout.
     */
    TextView mTvCancel;
    ClearEditText mEtSearch;
    TextView mTvSearch;

    private HotWordFragment hotWordFragment;
    NewSearchFragment newSearchFragment;
    SearchTendFragment searchTendFragment;

    SearchTabFragment tabFragment;

    private RelativeLayout search_right_download;
    private LinearLayout ll_adcontainer;
    private String default_search_text;
    /**
     * Source code for the query, passed to SearchTabFragment: 1 for typed text or keyword clicks,
     * 3 for tag and suggestion clicks, 4 when an empty box falls back to the default text. Each
     * caller sets it just before gotoSearch, which reads it when it builds the results tab.
     */
    public int search_text_type;
    private DiscoveryFragment discoveryFragment;

    private int isNowShowFragment;
    private boolean first = true;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private Activity mActivity;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        // Comes from the launching Intent and may be null. gotoSearch uses it as the query when
        // the box is empty, and it becomes the hint only when it is non-empty.
        default_search_text = mActivity.getIntent().getStringExtra(SearchMainActivity.DEFAULT_SEARCH_TEXT);
        ll_adcontainer = (LinearLayout) view.findViewById(R.id.ll_adcontainer);

        // The child fragments are created once per view and reused by every replace transaction,
        // so switching back and forth keeps the same instances and listeners.
        hotWordFragment = HotWordFragment.newInstance();
        hotWordFragment.setOnTagClickListener(this);
        newSearchFragment = NewSearchFragment.newInstance();
        newSearchFragment.setListener(this);
        searchTendFragment = SearchTendFragment.getInstance();
        searchTendFragment.setListener(this);
        mEtSearch = (ClearEditText) getActivity().findViewById(R.id.et_search);
        mTvSearch = (TextView) getActivity().findViewById(R.id.tv_search_hint);
        LinearLayout ll_search2 = (LinearLayout) getActivity().findViewById(R.id.ll_search2);
        mTvCancel = (TextView) getActivity().findViewById(R.id.tv_cancel);
        mEtSearch.setClearDrawableBound(0, 0, 45, 45);
        mEtSearch.setOnCancelClickListener(this);
        // Shows the empty-query page first and opens the keyboard 500 ms later.
        changeToNewSearch();
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.setListener(searchTendFragment);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text switches to the suggestion fragment, and clearing the box
                // back to zero characters returns to newSearchFragment. gotoSearch's own setText
                // also fires this watcher.
                int length = editable.length();
                if (length > 0) {
                    changeToHotword();
                } else {
                    changeToNewSearch2();
                }

            }
        });
        ll_search2.setOnClickListener(new View.OnClickListener() {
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
                // The cancel button submits rather than dismisses. An empty box reports type 4
                // with the default text, otherwise type 1 with the typed text, and it passes 8
                // where the keyboard action passes 1.
                String editInput = "";
                if (mEtSearch != null) {
                    editInput = mEtSearch.getText().toString();
                }
                if (TextUtils.isEmpty(editInput)) {
                    search_text_type = 4;
                    PointEvent.youngtunes_search_cl_new(8, default_search_text, 0, 4);
                } else {
                    search_text_type = 1;
                    PointEvent.youngtunes_search_cl_new(8, editInput, 0, 1);
                }
                gotoSearch(editInput);
            }
        });


        // The download shortcut is wired only when the host is SearchMainActivity; other hosts
        // skip it.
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

        // Finishes the host activity unless it is already finishing or the fragment has lost it.
        getActivity().findViewById(R.id.ivBack).setOnClickListener(item -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        });


        if (default_search_text != null && default_search_text.length() > 0) {
            mEtSearch.setHint(default_search_text);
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
    public void onResume() {
        showAd();
        super.onResume();
    }


    public boolean backPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        // The conversion for the tracked search word is reported before its entry is cleared from
        // DataHolder and the shared search word is reset.
        if (mEtSearch != null) {
            String searchWord = DataHolder.getInstance().getSearchWord();
            PointEvent.search_result_conversion(DataHolder.getInstance().getSearchPoint(searchWord));
            DataHolder.getInstance().getSearchPoint(searchWord).clearPlaylistMusicMap();
            DataHolder.getInstance().removeSearchPointMap(searchWord);
            DataHolder.getInstance().setSearchWord("");
        }
        super.onDestroy();
    }

    /**
     * The keyboard is shown from a 500 ms delayed Handler post. The isAdded check skips it if the
     * fragment was detached during the delay.
     */
    private void changeToNewSearch() {
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, newSearchFragment).commitAllowingStateLoss();
        mTvCancel.setVisibility(View.VISIBLE);
        mEtSearch.setVisibility(View.VISIBLE);
        mTvSearch.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    UiUtils.showSoftInputMethod(getActivity(), mEtSearch);
                }


            }
        }, 500);
    }

    /**
     * Swaps only the child fragment and leaves visibility and the keyboard alone, because it runs
     * from the text watcher when the box is emptied. Returns early when the fragment is not added.
     */
    private void changeToNewSearch2() {
        if (!isAdded()) return;
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, newSearchFragment).commitAllowingStateLoss();
    }

    /**
     * The transaction is guarded by isAdded because the text watcher can reach it, but the
     * visibility changes and focus request run either way.
     */
    private void changeToHotword() {
        if (isAdded()) {
            getChildFragmentManager().beginTransaction().replace(R.id.fl_content, searchTendFragment).commitAllowingStateLoss();
        }

        mTvCancel.setVisibility(View.VISIBLE);
        mEtSearch.setVisibility(View.VISIBLE);
        mTvSearch.setVisibility(View.GONE);
        mEtSearch.requestFocus();
        if (isAdded()) {
            UiUtils.showSoftInputMethod(getActivity(), mEtSearch);
        }
    }

    /**
     * Reveals and focuses the edit box without changing the child fragment. The search bar clicks
     * and the SWITCH_TO_SEARCH bus event use it.
     */
    private void changeToshowEdit() {
        mTvCancel.setVisibility(View.VISIBLE);
        mEtSearch.setVisibility(View.VISIBLE);
        mTvSearch.setVisibility(View.GONE);
        mEtSearch.requestFocus();
        if (isAdded()) {
            UiUtils.showSoftInputMethod(getActivity(), mEtSearch);
        }

    }

    public void setAdtimeType(int adtimeType) {
    }

    /**
     * Only IME_ACTION_SEARCH starts a search, but the method returns true for every action, so the
     * editor consumes them all.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(textView.getText().toString())) {
                search_text_type = 4;
                PointEvent.youngtunes_search_cl_new(1, default_search_text, 0, 4);
            } else {
                search_text_type = 1;
                PointEvent.youngtunes_search_cl_new(1, textView.getText().toString(), 0, 1);
            }
            gotoSearch(textView.getText().toString());
            // gotoSearch has already written the query into the box, so an empty box with default
            // "pop" makes getText return "pop" here. If both are empty, gotoSearch returned after
            // its toast and the text is still empty.
            DataHolder.getInstance().getSearchPoint(textView.getText().toString()).setType(1);
            PointEvent.youngtunes_search_cl("1", textView.getText().toString());

        }
        return true;
    }

    /**
     * Example: typed "" with default text "pop" gives queryText "pop". If both are empty, it shows
     * a toast and returns before touching DataHolder or the views.
     */
    private void gotoSearch(String queryText) {
        if (TextUtils.isEmpty(queryText)) {
            queryText = default_search_text;
        }

        if (TextUtils.isEmpty(queryText)) {
            ToastAUtil.showToast(getContext(), getString(R.string.empty));
            return;
        }
        // The previous word's conversion is reported and its map entry removed before the new word
        // is stored, even when the new word is the same. Unlike onDestroy, its playlist map is not
        // cleared here.
        if (!TextUtils.isEmpty(DataHolder.getInstance().getSearchWord())) {
            PointEvent.search_result_conversion(DataHolder.getInstance().getSearchPoint(DataHolder.getInstance().getSearchWord()));
            DataHolder.getInstance().removeSearchPointMap(DataHolder.getInstance().getSearchWord());
            DataHolder.getInstance().setSearchWord("");
        }
        final String searchText = queryText;
        DataHolder.getInstance().setSearchWord(searchText);
        MobclickAgent.onEvent(getActivity(), "search");
        mEtSearch.setVisibility(View.VISIBLE);
        mTvSearch.setVisibility(View.GONE);
        mTvCancel.setVisibility(View.VISIBLE);
        // setText fires the text watcher, which queues searchTendFragment and shows the keyboard.
        // The keyboard hide and the tab replacement below must come after it so that results stay
        // on top with the keyboard hidden.
        try {
            mEtSearch.setText("" + searchText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Puts the caret after the last character of the query.
        mEtSearch.setSelection(mEtSearch.length());

        if (isAdded()) {
            UiUtils.hideSoftInputMethod(getActivity(), mEtSearch);
        }
        // The history insert runs on the io scheduler. Its subscriber callbacks are empty, so its
        // result does not change the screen.
        addToHistory(searchText);
        // A fresh results fragment is built for each search with the query and search_text_type.
        // setFragment hands it a reference back to this fragment.
        tabFragment = SearchTabFragment.newInstance(searchText,search_text_type);
        tabFragment.setFragment(this);
        isNowShowFragment = 2;
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, tabFragment).commitAllowingStateLoss();
    }


    private void addToHistory(String keyword) {
        AppRepository.getInstance().insertSearchHistory(keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SearchHistory>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<SearchHistory> searchHistoryHotwords) {

                    }
                });
    }

    /**
     * Hot-word tag clicks count as type 3.
     */
    @Override
    public void onTagClick(String tag) {
        search_text_type = 3;
        gotoSearch(tag);
    }

    /**
     * Emptying the box fires the text watcher, which brings back newSearchFragment.
     */
    @Override
    public void onCancelClick() {
        mEtSearch.setText("");
    }

    /**
     * Keyword clicks count as type 1, and afterward the search point for that title is marked type
     * 1.
     */
    @Override
    public void onKeyWordClickListener(String title) {
        search_text_type = 1;
        gotoSearch(title);
        DataHolder.getInstance().getSearchPoint(title).setType(1);
    }

    @Override
    public void onCoverClickListener(DiscoveryBean.TrendingSearchBean bean) {
        goPlay(bean);
    }

    @Override
    public void onTitleClickListener(DiscoveryBean.TrendingSearchBean bean) {
        goPlay(bean);
    }

    /**
     * Builds a one-song SongList from the trending entry, using its title for three text fields
     * and yid as the id. It wraps that in a PlayList and calls prepare() before opening the detail
     * screen.
     */
    private void goPlay(DiscoveryBean.TrendingSearchBean bean) {
        SongList item = new SongList(bean.title, bean.title, "", bean.title, bean.yid);
        PlayList playList = new PlayList(item);

        playList.prepare();
        UIHelper.gotoDetail(getContext(), playList, 10, 0,
                1, null);

    }

    // 接收事件
    @Override
    protected Subscription subscribeEvents() {
        // Events arrive on the main thread, and only the string "SWITCH_TO_SEARCH" triggers a
        // reaction. All other events pass through unused.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event.equals("SWITCH_TO_SEARCH")) {
                            changeToshowEdit();
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Makes the view focusable, focuses it and sets the window's soft input mode to always
     * visible.
     */
    private void showInput(final View v) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onItemClick(int position, ThinkBeans.GossipBean.ResultsBean bean, View view) {
        // A null bean or null key is ignored. Analytics reports type 2, while the results tab
        // receives search_text_type 3.
        if (bean == null || bean.getKey() == null) return;
        PointEvent.youngtunes_search_cl("1", bean.getKey());
        PointEvent.youngtunes_search_cl_new(1, bean.getKey(), 0, 2);

        search_text_type = 3;
        gotoSearch(bean.getKey());
        DataHolder.getInstance().getSearchPoint(bean.getKey()).setType(1);
    }

    /**
     * Tag clicks coming from NewSearchFragment count as type 3.
     */
    @Override
    public void onTagClickListener(String keyword) {
        search_text_type = 3;
        gotoSearch(keyword);
    }

    public void showAd() {

    }

}
