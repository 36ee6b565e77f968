/*
 * Fetches hot search words and shows them as clickable tags in a TagFlowLayout.
 * DataSource.getHotword answers asynchronously. A successful body becomes a MyTagAdapter whose
 * clicks come back to onTagClick, while an unsuccessful response or a failure is shown as a toast.
 * Tag clicks are forwarded to the listener that the hosting code sets through
 * setOnTagClickListener.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.HotWordBean;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.ui.adapter.HistoryAdapter;
import com.music.vozee.ui.adapter.MyTagAdapter;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ToastAUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class HotWordFragment extends SubscripBaseFragment implements MyTagAdapter.TagClickListener {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotword;
    }


    public static HotWordFragment newInstance() {
        Bundle args = new Bundle();
        HotWordFragment fragment = new HotWordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tags_layout)
    TagFlowLayout mTagsLayout;
    @BindView(R.id.tv_clear)
    TextView mTvClear;
    @BindView(R.id.tv_trend)
    TextView tv_trend;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.ll_history)
    LinearLayout mLlHistory;
    private HistoryAdapter historyAdapter;
    /**
     * Outside receiver of tag clicks, set by setOnTagClickListener.
     */
    private MyTagAdapter.TagClickListener tagClickListener;
    ArrayList<String> historyLists;

    /**
     * 加载数据
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each call starts a new request, and the tag adapter is replaced when it answers
        // successfully.
        initData();
    }

    private void initData() {

        DataSource.getHotword(new ICallback<HotWordBean>() {
            @Override
            public void onResponse(Call<HotWordBean> call, Response<HotWordBean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // Any exception while reading the body or building the adapter, such as a null
                    // body, is printed, and the tags stay as they were.
                    try {
                        HotWordBean body = response.body();
                        MyTagAdapter mLabelAdapters = new MyTagAdapter(body.data, getContext());
                        // The fragment itself receives the tag clicks, which onTagClick passes on.
                        mLabelAdapters.setOnTagClickListener(HotWordFragment.this);
                        mTagsLayout.setAdapter(mLabelAdapters);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // For a non-successful HTTP response, the response's status message is
                    // toasted.
                    loadFail(response.message());
                }
            }

            @Override
            public void onFailure(Call<HotWordBean> call, Throwable t) {
                super.onFailure(call, t);
                // A transport failure toasts the throwable's localized message.
                loadFail(t.getLocalizedMessage());
            }
        });
    }

    @Override
    protected void setViewText() {
        // The label text comes from a string resource.
        tv_trend.setText(getString(R.string.trending));

    }


    public void setOnTagClickListener(MyTagAdapter.TagClickListener listener) {
        tagClickListener = listener;
    }

    private void loadFail(String message) {
        // Toasts only while attached to a context, and only for a non-empty message.
        if (getContext() != null) {
            if (!TextUtils.isEmpty(message)) {
                ToastAUtil.showToast(getContext(), "" + message);
            }
        }

    }

    @Override
    public void onTagClick(String item) {

        // PointEvent is called before and after forwarding. Any exception thrown inside, whether
        // from PointEvent or the listener, is discarded, so the remaining calls are skipped
        // silently.
        try {
            PointEvent.youngtunes_search_cl("2", "" + item);
            tagClickListener.onTagClick(item);

            PointEvent.youngtunes_search_playlist_cl("4", "", "");
        } catch (Exception e) {

        }

    }


}
