/*
 * Shows the locally stored movie and TV history from MovieTVSeriesUtils in a three-column grid and
 * supports multi-select deletion. loadData copies the stored history into dataList synchronously;
 * no network request is made. A caller switches select mode through setSelect, which clears any
 * selection and shows or hides the button bar. The select-all text toggles every item's isSelect
 * flag, the delete text removes the selected items from the store and reloads, and the adapter's
 * callback keeps the select-all label in step with item taps.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.music.vozee.R;
import com.music.vozee.data.bean.MovieTVSeriesHistoryBean;
import com.music.vozee.downservice.movieservice.MovieTVSeriesUtils;
import com.music.vozee.mvc.fragment.BaseInitialFragment;
import com.music.vozee.ui.adapter.MovieTVSeriesHistoryDetaildapter;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieTVSeriesHistoryDetailFragment extends BaseInitialFragment {
    /**
     * Nulled after unbinding so a repeated onDestroyView does not unbind twice.
     */
    Unbinder unBind;

    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    @BindView(R.id.ly_progress)
    View ly_progress;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    @BindView(R.id.tv_select_all)
    TextView tv_select_all;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.ly_button)
    LinearLayout ly_button;

    private MovieTVSeriesHistoryDetaildapter radioAdapter;
    private List<MovieTVSeriesHistoryBean> dataList;
    /**
     * page and pagesize are only reset by retryClick and play no part in loading, which always
     * reads the whole history.
     */
    private int page = 1;
    private int pagesize = 30;

    public static MovieTVSeriesHistoryDetailFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("param", param1);
        MovieTVSeriesHistoryDetailFragment fragment = new MovieTVSeriesHistoryDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_history_detail, container, false);
        unBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initview();
        loadData();
    }

    @Override
    public void setViewText() {
    }

    private void initview() {
        dataList = new ArrayList<>();

        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        // Three history items per grid row.
        GridLayoutManager manager = new GridLayoutManager(mActivity,3);
        rcyv.setLayoutManager(manager);
        radioAdapter = new MovieTVSeriesHistoryDetaildapter(mActivity);
        rcyv.setAdapter(radioAdapter);
        radioAdapter.setClickCallBack(new MovieTVSeriesHistoryDetaildapter.OnClickItemCallBack() {
            @Override
            public void callBack(boolean select) {
                if (select) {
                    List<MovieTVSeriesHistoryBean> datas = radioAdapter.getDatas();
                    if (datas != null && datas.size() > 0) {
                        boolean hasUnselected = false;
                        for (MovieTVSeriesHistoryBean bean : datas) {
                            if (!bean.isSelect) {
                                hasUnselected = true;
                            }
                        }
                        if (hasUnselected) {
                            tv_select_all.setText(UiUtils.getString(R.string.select_all));
                        } else {
                            tv_select_all.setText("unDo");
                        }
                    }
                }
            }
        });
        tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MovieTVSeriesHistoryBean> datas = radioAdapter.getDatas();
                if (datas != null && datas.size() > 0) {
                    boolean hasUnselected = false;
                    for (MovieTVSeriesHistoryBean bean : datas) {
                        if (!bean.isSelect) {
                            hasUnselected = true;
                        }
                    }
                    if (hasUnselected) {
                        for (MovieTVSeriesHistoryBean bean1 : datas) {
                            bean1.isSelect = true;
                        }
                        radioAdapter.notifyDataSetChanged();
                        tv_select_all.setText(UiUtils.getString(R.string.undo));
                    } else {
                        for (MovieTVSeriesHistoryBean bean1 : datas) {
                            bean1.isSelect = false;
                        }
                        radioAdapter.notifyDataSetChanged();
                        tv_select_all.setText(UiUtils.getString(R.string.select_all));
                    }
                }
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MovieTVSeriesHistoryBean> datas = radioAdapter.getDatas();
                if (datas != null && datas.size() > 0) {
                    ArrayList<MovieTVSeriesHistoryBean> selectedList = new ArrayList<>();
                    for (MovieTVSeriesHistoryBean bean : datas) {
                        if (bean.isSelect) {
                            selectedList.add(bean);
                        }
                    }
                    MovieTVSeriesUtils.getInstance().deleteHistoryData(selectedList);
                }
                loadData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unBind != null) {
            unBind.unbind();
            // Clearing the field lets the null check above skip unbind on a later call.
            unBind = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Refills the same dataList in place from the store and hands it to the adapter again.
     */
    private void loadData() {
        dataList.clear();
        ArrayList<MovieTVSeriesHistoryBean> historyData = MovieTVSeriesUtils.getInstance().getHistoryData();
        dataList.addAll(historyData);
        setDataNotify();
    }

    private void setDataNotify() {
        radioAdapter.setDatas(dataList);
        radioAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_retry)
    public void retryClick() {
        // Resetting page has no effect on loadData, which always reloads the full history.
        page = 1;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //切换选择模式
    public void setSelect(boolean isSelect) {
        List<MovieTVSeriesHistoryBean> datas = radioAdapter.getDatas();
        radioAdapter.setSelectType(isSelect);
        if (datas != null && datas.size() > 0) {
            for (MovieTVSeriesHistoryBean bean1 : datas) {
                bean1.isSelect = false;
            }
            radioAdapter.notifyDataSetChanged();
        }
        tv_select_all.setText(UiUtils.getString(R.string.select_all));
        if (isSelect) {
            ly_button.setVisibility(View.VISIBLE);
        } else {
            ly_button.setVisibility(View.GONE);
        }
    }
}
