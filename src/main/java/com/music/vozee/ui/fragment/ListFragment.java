/*
 * Abstract base for fragments that show one list with loading, error and data states. onCreateView
 * inflates through the base class, initView sets up the states and the adapter, and ButterKnife
 * binds the fields. onActivityCreated then calls the subclass's getData with listener. Subclasses
 * supply getData, getAdapter, onSuccess and onFailed, and report results through listener, whose
 * Success and Failed switch the visible state before handing over to the subclass.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.music.vozee.R;
import com.music.vozee.util.LanguageStringUtils;

public abstract class ListFragment<T> extends SubscripBaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.layout_loading)
    View loading;
    @BindView(R.id.layout_error)
    View error;
    @BindView(R.id.tv_create_n)
    TextView tv_create_n;
    /**
     * Returned by getAdapter during initView. It may be null, in which case load-more is not set
     * up.
     */
    private BaseQuickAdapter adapter;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null. The show methods check for null, so results
        // that arrive later leave the screen untouched.
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);
        unbinder = ButterKnife
                .bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getData(listener);
    }

    protected void initView(View view) {
        showLoadingView();
        // Pull-to-refresh stays off; tapping the error view is the way to reload.
        mSwipeLayout.setEnabled(false);
        // Tapping the error view shows loading again and repeats getData with the same listener.
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                getData(listener);
            }
        });

        adapter = getAdapter();
        recyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // Subclasses opt in to paging by overriding needLoadMore; BaseQuickAdapter then calls this
        // fragment when more items are wanted.
        if (adapter != null && needLoadMore())
            adapter.setOnLoadMoreListener(this, recyclerView);


        tv_create_n.setText(LanguageStringUtils.newInstance().getMyString("string35"));

    }

    protected abstract void getData(OnListDataLoadListener listener);

    protected boolean needLoadMore() {
        return false;
    }

    protected void showDataView() {
        if (loading != null)
            loading.setVisibility(View.GONE);

        if (recyclerView != null)
            recyclerView.setVisibility(View.VISIBLE);

        if (error != null)
            error.setVisibility(View.GONE);
    }

    protected void showLoadingView() {
        if (loading != null)
            loading.setVisibility(View.VISIBLE);

        if (recyclerView != null)
            recyclerView.setVisibility(View.GONE);

        if (error != null)
            error.setVisibility(View.GONE);
    }

    /**
     * A failure hides the list and shows the error only when the adapter has no items. With items,
     * the list stays and the error is hidden; with no adapter, the list is shown and the error
     * hidden.
     */
    protected void showErrorView() {
        if (loading != null)
            loading.setVisibility(View.GONE);

        if (recyclerView != null &&
                recyclerView.getAdapter() != null &&
                recyclerView.getAdapter().getItemCount() <= 0) {
            recyclerView.setVisibility(View.GONE);

        } else {

            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }

        }

        if (error != null) {

            if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() <= 0) {
                error.setVisibility(View.VISIBLE);
            } else {
                error.setVisibility(View.GONE);
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected abstract BaseQuickAdapter getAdapter();

    protected abstract void onSuccess(T t);

    protected abstract void onFailed(String message);

    /**
     * A vertical linear list by default; subclasses may return another manager.
     */
    protected RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * Passed to getData. Success shows the data view before onSuccess, and Failed runs
     * showErrorView before onFailed.
     */
    protected OnListDataLoadListener listener = new OnListDataLoadListener<T>() {
        @Override
        public void Success(final T t) {
            showDataView();
            onSuccess(t);
        }

        @Override
        public void Failed(String message) {
            showErrorView();
            onFailed(message);
        }
    };

    /**
     * Result callback for getData: Success carries the loaded value and Failed carries a message.
     */
    interface OnListDataLoadListener<T> {

        void Success(T t);

        void Failed(String message);
    }
}
