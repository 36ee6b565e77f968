/*
 * Shows search suggestions as text changes. Each edit that leaves non-empty text asks
 * DataSource.getThinkWords for suggestions, and mLatestKeyword records the newest text so that
 * replies for older text are discarded. An accepted reply is shown with the typed text added as
 * its first row. Taps on rows are passed on to the listener given through setListener.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.BaseFragment;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.ThinkBeans;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.ui.adapter.ThinkAdapter;
import com.music.vozee.ui.widget.ITextChangeListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchTendFragment extends BaseFragment implements ITextChangeListener, OnItemClickListener<ThinkBeans.GossipBean.ResultsBean> {

    public static SearchTendFragment getInstance() {
        return new SearchTendFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tend_search;
    }

    @Override
    protected void setViewText() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList();
    }

    ThinkAdapter mAdapter;
    List<ThinkBeans.GossipBean.ResultsBean> datas;
    /**
     * The text from the most recent edit; replies for any other keyword are ignored.
     */
    private String mLatestKeyword;
    @BindView(R.id.list_think)
    RecyclerView mListView;

    private void initList() {
        // Skips setup when the list view was not bound or the fragment is not attached.
        if (mListView == null || !isAdded())
            return;
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The same list object is given to the adapter and is later cleared and refilled in place.
        datas = new ArrayList<>(10);
        mAdapter = new ThinkAdapter(getActivity(), datas);
        mAdapter.setListener(this);
        mListView.setAdapter(mAdapter);
    }

    private void getDatas(final String keyword) {
        DataSource.getThinkWords(keyword, new ICallback<ThinkBeans>() {

            @Override
            public void onResponse(Call<ThinkBeans> call, Response<ThinkBeans> response) {
                super.onResponse(call, response);
                // For example, if the user types "ab" and then "abc", a reply for "ab" that
                // arrives late is dropped.
                if (!keyword.equals(mLatestKeyword))
                    return;
                if (response.isSuccessful()) {
                    if (response.body() == null)
                        return;
                    ThinkBeans bean = response.body();
                    if (datas != null && bean != null) {
                        if (bean.getGossip() == null)
                            return;
                        List<ThinkBeans.GossipBean.ResultsBean> beanList = bean.getGossip().getResults();

                        // An empty or missing result list leaves the previous suggestions on
                        // screen.
                        if (beanList != null && beanList.size() > 0) {
                            ThinkBeans.GossipBean.ResultsBean tempbean = new ThinkBeans.GossipBean.ResultsBean();
                            tempbean.setKey(keyword);
                            // Puts a row holding the typed keyword at position 0, ahead of the
                            // server's suggestions.
                            beanList.add(0, tempbean);
                            datas.clear();
                            datas.addAll(beanList);
                            if (mAdapter != null) {
                                mAdapter.setDatas(beanList);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ThinkBeans> call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mLatestKeyword = s.toString();
        // Empty text clears the list at once without sending a request.
        if (s.toString().length() > 0) {
            getDatas(s.toString());
        } else {
            if (datas != null && mAdapter != null) {
                datas.clear();
                mAdapter.setDatas(datas);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(int position, ThinkBeans.GossipBean.ResultsBean bean, View v) {
        if (listener != null)
            listener.onItemClick(position, bean, v);
    }

    OnItemClickListener<ThinkBeans.GossipBean.ResultsBean> listener;

    public void setListener(OnItemClickListener<ThinkBeans.GossipBean.ResultsBean> listener) {
        this.listener = listener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (datas != null && mAdapter != null) {
            datas.clear();
            mAdapter.notifyDataSetChanged();
        }
    }
}
