/*
 * Shows movie and TV series watch history together in one three-column grid, with select-all and
 * delete for marked entries. loadData reads both stores and converts TV entries to
 * MovieHistoryBean, so one adapter and one list type serve both, then merges and reorders them.
 * Delete splits the marked entries back by videofrom and sends each group to its own store.
 * initview must run before loadData, which fills the dataList and adapter that initview creates.
 * Each bean's isSelect flag is the selection state shared by the adapter, the toggle and delete.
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
import com.music.vozee.data.bean.MovieHistoryBean;
import com.music.vozee.data.bean.MovieTVSeriesHistoryBean;
import com.music.vozee.downservice.movieservice.MovieTVSeriesUtils;
import com.music.vozee.downservice.movieservice.MovieUtils;
import com.music.vozee.mvc.fragment.BaseInitialFragment;
import com.music.vozee.ui.adapter.MovieHistoryDetaildapter;
import com.music.vozee.util.BeanConverter;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieMixTVHistoryDetailFragment extends BaseInitialFragment {
    /**
     * Set to null after unbinding, so a later onDestroyView skips unbind, which would throw on an
     * already cleared binding.
     */
    Unbinder unBind;

    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    private int page = 1;
    private int pagesize = 30;

    /**
     * Merged movie and TV entries; each loadData empties and refills it.
     */
    private List<MovieHistoryBean> dataList;

    private MovieHistoryDetaildapter radioAdapter;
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

    public MovieMixTVHistoryDetailFragment() {
    }

    /**
     * 创建一个实例
     */
    public static MovieMixTVHistoryDetailFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("param", param1);
        MovieMixTVHistoryDetailFragment fragment = new MovieMixTVHistoryDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setViewText() {
    }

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


    private void initview() {
        dataList = new ArrayList<>();
        rcyv.setFocusableInTouchMode(false);
        // The grid is kept from taking focus and gets 300 cached item views and a private view
        // pool, so off-screen cells stay cached instead of being rebound on scroll.
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        // Three entries per row.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
        rcyv.setLayoutManager(manager);
        radioAdapter = new MovieHistoryDetaildapter(mActivity);
        rcyv.setAdapter(radioAdapter);

        // isselect is the adapter's selection mode: each tap in it re-checks the items, and the
        // label turns to undo once every item is selected and back to select all otherwise.
        radioAdapter.setClickCallBack(new MovieHistoryDetaildapter.OnClickItemCallBack() {
            @Override
            public void callBack(boolean isselect) {
                if (isselect) {
                    List<MovieHistoryBean> datas = radioAdapter.getDatas();
                    if (datas != null && datas.size() > 0) {
                        boolean isall = true;
                        for (MovieHistoryBean bean : datas) {
                            if (!bean.isSelect) {
                                isall = false;
                            }
                        }
                        if (!isall) {
                            tv_select_all.setText(UiUtils.getString(R.string.select_all));
                        } else {
                            tv_select_all.setText(UiUtils.getString(R.string.undo));
                        }
                    }
                }
            }
        });

        //全选和全不选
        tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any entry is unmarked, all are marked and the label shows undo; otherwise all
                // marks are cleared and select_all returns. Example: 5 entries with 4 marked
                // become 5 marked, and a second tap unmarks all 5. A null or empty list changes
                // nothing.
                List<MovieHistoryBean> datas = radioAdapter.getDatas();
                if (datas != null && datas.size() > 0) {
                    boolean isall = true;
                    for (MovieHistoryBean bean : datas) {
                        if (!bean.isSelect) {
                            isall = false;
                        }
                    }
                    if (!isall) {
                        for (MovieHistoryBean bean : datas) {
                            bean.isSelect = true;
                        }
                        radioAdapter.notifyDataSetChanged();
                        tv_select_all.setText(UiUtils.getString(R.string.undo));
                    } else {
                        for (MovieHistoryBean bean : datas) {
                            bean.isSelect = false;
                        }
                        radioAdapter.notifyDataSetChanged();
                        tv_select_all.setText(UiUtils.getString(R.string.select_all));
                    }
                }
            }
        });

        //删除
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MovieHistoryBean> datas = radioAdapter.getDatas();
                if (datas != null && datas.size() > 0) {
                    ArrayList<MovieHistoryBean> movieHistory = new ArrayList<>();
                    ArrayList<MovieTVSeriesHistoryBean> tvHistory = new ArrayList<>();
                    // Marked entries with videofrom 0 go to MovieUtils unchanged, and any other
                    // value is converted back with movieHistoryBeanToTV for MovieTVSeriesUtils.
                    // Example: marked entries with videofrom 0, 1 and 0 send two beans to the
                    // movie store and one to the TV store.
                    for (MovieHistoryBean bean : datas) {
                        if (bean.isSelect) {
                            if (bean.videofrom == 0) {
                                movieHistory.add(bean);
                            }else {
                                tvHistory.add(BeanConverter.movieHistoryBeanToTV(bean));

                            }
                        }
                    }
                    // Both stores are called on every tap, even when one group is empty.
                    MovieUtils.getInstance().deleteHistoryData(movieHistory);
                    MovieTVSeriesUtils.getInstance().deleteHistoryData(tvHistory);
                }
                // Reloads after every delete tap, so the grid matches the stores, and an empty
                // result closes the activity.
                loadData();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unBind != null) {
            unBind.unbind();
            unBind = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadData() {
        dataList.clear();
        // Movie entries come first and converted TV entries are appended after them. The combined
        // list then goes to invertOrderList, whose return value is ignored, so any reordering must
        // happen on tempList itself.
        ArrayList<MovieHistoryBean> tempList = MovieUtils.getInstance().getHistoryData();
        ArrayList<MovieHistoryBean> tempList2 = BeanConverter.tvHistoryBeanToMovie(MovieTVSeriesUtils.getInstance().getHistoryData());
        if (tempList2 != null) {
            tempList.addAll(tempList2);
        }
        if (tempList != null) {
            BeanConverter.invertOrderList(tempList);
        }
        // With both stores empty, the host activity is finished instead of showing an empty grid.
        if (tempList.size() < 1) {
            getActivity().finish();
            return;
        }
        dataList.addAll(tempList);
        setDataNotify();
    }

    //设置视图
    private void setDataNotify() {
        // The adapter receives dataList itself, and every cell is redrawn.
        radioAdapter.setDatas(dataList);
        radioAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_retry)
    public void retryClick() {
        // Sets page back to 1 and repeats the same merged load.
        page = 1;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Moves the adapter into or out of selection mode and clears every mark, so each round starts
     * empty. It resets the label to select_all and shows ly_button only while selecting. This
     * needs radioAdapter, so it must not be called before onActivityCreated has run initview.
     */
    public void setSelect(boolean type) {
        List<MovieHistoryBean> datas = radioAdapter.getDatas();
        radioAdapter.setSelectType(type);
        if (datas != null && datas.size() > 0) {
            for (MovieHistoryBean bean : datas) {
                bean.isSelect = false;
            }
            radioAdapter.notifyDataSetChanged();
        }
        tv_select_all.setText(UiUtils.getString(R.string.select_all));
        if (type) {
            ly_button.setVisibility(View.VISIBLE);
        } else {
            ly_button.setVisibility(View.GONE);
        }
    }
}
