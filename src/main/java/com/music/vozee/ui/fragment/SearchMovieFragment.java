/*
 * Runs the search screen by driving the host activity's search bar and swapping one child panel in
 * R.id.fl_content between three fragments: the start panel (NewSearchMovieFragment), suggestions
 * (SearchTendFragment) while text is present, and results (SearchTabFragment) once a search runs.
 * Typing, the keyboard's search key, the mTvCancel button, tag, keyword and suggestion clicks, and
 * an RxBus event all lead either to gotoSearch or to changeToshowEdit. gotoSearch falls back to
 * the hint text from the launching intent when the box is empty. The static search_text_type is
 * set to 1 when typed text is searched, and is then handed to the results fragment.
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
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.bean.DiscoveryBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.bean.ThinkBeans;
import com.music.vozee.downservice.movieservice.MovieUtils;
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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * @see SearchMainActivity
 */
public class SearchMovieFragment extends SubscripBaseFragment implements TextView.OnEditorActionListener,
        MyTagAdapter.TagClickListener, ClearEditText.OnCancelClickListener, DiscoveryAdapter.IDAClickListeners,
        OnItemClickListener<ThinkBeans.GossipBean.ResultsBean>, NewSearchMovieFragment.ITagClickListener {

    private boolean first = true;
    /**
     * Both child panels are created once in onViewCreated and reused on every swap; the results
     * panel is rebuilt for each search.
     */
    SearchTendFragment searchTendFragment;
    SearchTabFragment tabFragment;

    NewSearchMovieFragment newSearchFragment;

    private Activity mActivity;
    private DiscoveryFragment discoveryFragment;
    private HotWordFragment hotWordFragment;
    /**
     * Read from the launching intent; shown as the hint and searched in place of an empty box.
     */
    private String default_search_text;

    /**
     * Its visibility is set from outside through setAdtimeType.
     */
    private LinearLayout ll_adcontainer;

    /**
     * These three views belong to the activity's layout, not this fragment's, so they are looked
     * up through getActivity().
     */
    ClearEditText mEtSearch;
    TextView mTvSearch;
    TextView mTvCancel;

    /**
     * 搜索类型，1：手动输入
     */
    public static int search_text_type;
    private RelativeLayout search_right_download;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        default_search_text = mActivity.getIntent().getStringExtra(SearchMainActivity.DEFAULT_SEARCH_TEXT);
        ll_adcontainer = view.findViewById(R.id.ll_adcontainer);
        newSearchFragment = NewSearchMovieFragment.newInstance();
        newSearchFragment.setListener(this);
        // 联想
        searchTendFragment = SearchTendFragment.getInstance();
        searchTendFragment.setListener(this);
        mEtSearch = getActivity().findViewById(R.id.et_search);
        mTvSearch = getActivity().findViewById(R.id.tv_search_hint);
        LinearLayout llsearch2 = getActivity().findViewById(R.id.ll_search2);
        mTvCancel = getActivity().findViewById(R.id.tv_cancel);
        mEtSearch.setClearDrawableBound(0, 0, 45, 45);
        mEtSearch.setOnCancelClickListener(this);
        changeToNewSearch();
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.setListener(searchTendFragment);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    changeToHotword();
                } else {
                    changeToNewSearch2();
                }

            }
        });

        //按钮区域不仅限于图标，使整个edit区域都可以点击，呼出键盘
        llsearch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeToshowEdit();
            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeToshowEdit();
            }
        });

        // Searches whatever is typed; an empty box still calls gotoSearch, which then uses the
        // default hint text.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String searchStr = "";
                if (mEtSearch != null) {
                    searchStr = mEtSearch.getText().toString();
                }
                if (!TextUtils.isEmpty(searchStr)) {
                    search_text_type = 1;
                }
                gotoSearch(searchStr);
            }
        });
        // The download button is a public field of SearchMainActivity, so it is wired only when
        // that activity hosts the fragment.
        if (getActivity() instanceof SearchMainActivity) {
            search_right_download = ((SearchMainActivity) getActivity()).search_right_download;
            search_right_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.goLocalMVDownload(getActivity());
                }
            });
        }
        getActivity().findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event code 3 is logged before the activity closes.
                PointEvent.search_result_cl_movies(3, "", "", 0, 0, "");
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

    /**
     * The argument is passed through unchanged as a visibility constant such as View.VISIBLE or
     * View.GONE.
     */
    public void setAdtimeType(int type) {
        if (ll_adcontainer != null) {
            ll_adcontainer.setVisibility(type);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Used once, at view creation. The keyboard opens 500 ms later, and isAdded is checked again
     * when the delay ends because the fragment may have been detached by then.
     */
    private void changeToNewSearch() {
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, newSearchFragment).commitAllowingStateLoss();
        mTvCancel.setVisibility(View.VISIBLE);
        mEtSearch.setVisibility(View.VISIBLE);
        mTvSearch.setVisibility(View.GONE);
        //延迟弹出键盘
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
     * Only swaps the panel; it leaves the visibility and keyboard state of the views alone.
     */
    private void changeToNewSearch2() {
        // Returns early when detached so the child fragment manager is not used.
        if (!isAdded()) {
            return;
        }
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, newSearchFragment).commitAllowingStateLoss();
    }

    /**
     * Shows the suggestions panel, switches to edit mode and raises the keyboard. Each text change
     * that leaves the box non-empty runs this again.
     */
    private void changeToHotword() {
        //热搜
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
     * Switches from the hint label to a focused edit box with the keyboard, without changing the
     * child panel.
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

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(v.getText().toString())) {
                search_text_type = 1;
            }
            gotoSearch(v.getText().toString());
            // Type 1 is recorded on the search point for the raw box text, which is empty rather
            // than the default hint when nothing was typed.
            DataHolder.getInstance().getSearchPoint(v.getText().toString()).setType(1);
        }
        return true;
    }

    /**
     * An empty string falls back to default_search_text. If that is empty too, a toast is shown
     * and nothing is stored or searched. Example: empty box with hint "abc" searches "abc" and
     * writes "abc" into the box.
     */
    private void gotoSearch(String searchStr) {
        if (TextUtils.isEmpty(searchStr)) {
            searchStr = default_search_text;
        }
        if (TextUtils.isEmpty(searchStr)) {
            ToastAUtil.showToast(getContext(), getString(R.string.empty));
            return;
        }
        MobclickAgent.onEvent(getActivity(), "search");
        mEtSearch.setVisibility(View.VISIBLE);
        mTvSearch.setVisibility(View.GONE);
        mTvCancel.setVisibility(View.VISIBLE);
        try {
            // setText fires the text watcher, which swaps in the suggestions panel and opens the
            // keyboard. The keyboard is hidden and the results panel is committed after this call,
            // so the later transaction wins.
            mEtSearch.setText("" + searchStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Moves the cursor to the end of the text just written.
        mEtSearch.setSelection(mEtSearch.length());
        if (isAdded()) {
            UiUtils.hideSoftInputMethod(getActivity(), mEtSearch);
        }
        addToHistory(searchStr);
        // search_text_type is passed as it stands, so a 1 set by an earlier typed search is kept.
        tabFragment = SearchTabFragment.newInstance(searchStr, search_text_type, 1);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, tabFragment).commitAllowingStateLoss();
    }

    private void addToHistory(String word) {
        MovieUtils.getInstance().addSearchMovieHistory(word);
    }

    @Override
    public void onTagClick(String key) {
        gotoSearch(key);
    }

    /**
     * Logs event code 2 and empties the box. Through the text watcher, this brings back the start
     * panel.
     */
    @Override
    public void onCancelClick() {
        PointEvent.search_result_cl_movies(2, "", "", 0, 0, "");
        mEtSearch.setText("");
    }

    @Override
    public void onKeyWordClickListener(String key) {
        // Marks the keyword's search point as type 1 before searching it.
        DataHolder.getInstance().getSearchPoint(key).setType(1);
        gotoSearch(key);
    }

    @Override
    public void onCoverClickListener(DiscoveryBean.TrendingSearchBean data) {
        goPlay(data);
    }

    @Override
    public void onTitleClickListener(DiscoveryBean.TrendingSearchBean data) {
        goPlay(data);
    }

    //热门推荐 -> 直接播放
    private void goPlay(DiscoveryBean.TrendingSearchBean bean) {
        SongList songList = new SongList(bean.title, bean.title, "", bean.title, bean.yid);
        PlayList playList = new PlayList(songList);
        playList.prepare();
        UIHelper.gotoDetail(getContext(), playList, 10, 0, 1, null);
    }

    @Override
    protected Subscription subscribeEvents() {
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

    private void showInput(final View v) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onItemClick(int position, ThinkBeans.GossipBean.ResultsBean item, View view) {
        if (item != null && item.getKey() != null) {
            gotoSearch(item.getKey());
        }
    }

    @Override
    public void onTagClickListener(String key) {
        gotoSearch(key);
    }

    public void showAd() {
    }

}
