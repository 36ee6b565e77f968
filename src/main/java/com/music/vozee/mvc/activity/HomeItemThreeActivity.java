/*
 * Shows a paginated two-column grid of playlist items for one home-page module, which is described
 * by a JSON intent extra parsed into a PageDataModuleBean. onCreate binds the views and parses the
 * extra, then wires the refresh layout and adapter and requests the first page. Every request goes
 * through loadData, whose success callback passes the raw response to setDataNotify. The tmtList
 * backs the adapter, and page holds the next page to request: refresh and retry reset it to 1,
 * while load-more keeps it. Analytics events fire on the first non-empty load, on a click of the
 * top-right icon and on destroy.
 */
package com.music.vozee.mvc.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.mvc.adapter.HomeItemThreeAdapter;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.model.PageDataModuleBean;
import com.music.vozee.mvc.model.TiaomuTypeBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ServiceUtils;
import com.music.vozee.util.UIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeItemThreeActivity extends BaseInitialActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * The caller puts the module JSON in the launching intent under this key, and init reads it
     * back as a string extra.
     */
    public static String KeyIntent = "Key_JsonData";
    @BindView(R.id.imv_right)
    ImageView imvRight;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private HomeItemThreeAdapter adapter;
    private PageDataModuleBean pageDataModuleBean;
    /**
     * The adapter holds this same list, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<TiaomuTypeBean> tmtList = new ArrayList<>();
    /**
     * Next page to request, counted from 1. It only advances after a non-empty response, so a
     * failed or empty load asks for the same page again.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Limits the list-show event to once per activity instance.
     */
    private boolean isHadFirstShowPoint = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_item_three);
        // Must come after setContentView, because the views are looked up in the inflated layout,
        // and before init, which already uses imvRight.
        ButterKnife.bind(this);
        init();
        // init leaves the bean null and has already called finish when the extra is missing or
        // can't be parsed, so no adapter or network setup happens.
        if (pageDataModuleBean == null) {
            return;
        }
        initView();
        loadData();
    }

    private void init() {
        String json_data = getIntent().getStringExtra(KeyIntent);
        try {
            pageDataModuleBean = GsonUtils.jsonToBean(json_data, PageDataModuleBean.class);
        } catch (Exception e) {
            ToastUtil.showShortToast("param error");
            finish();
            return;
        }
        if (pageDataModuleBean == null) {
            ToastUtil.showShortToast("param error");
            finish();
            return;
        }

        initToolBar(pageDataModuleBean.name);
        imvRight.setVisibility(View.VISIBLE);
        // The right icon is animated while the named background player service is running, and
        // static otherwise.
        if (ServiceUtils.isServiceRunning(this, "com.music.vozee.newplayer.player.BackgroundPlayer")) {
            imvRight.setImageResource(R.drawable.icon_play_anim);
            // The cast needs icon_play_anim to be an AnimationDrawable, and the animation does not
            // play until start is called.
            AnimationDrawable anim = (AnimationDrawable) imvRight.getDrawable();
            anim.start();
        } else {
            imvRight.setImageResource(R.drawable.icon_playing_top);
        }
    }

    private void initView() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);

        rcyv.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new HomeItemThreeAdapter(context, tmtList, pageDataModuleBean);
        rcyv.setAdapter(adapter);
    }

    private void loadData() {
        btnRetry.setVisibility(View.GONE);
        showProgressDialog(0);
        // Queries with the module's api_value and module_key, plus the current page and a fixed
        // page size of 20.
        AppNetApi.getModuleLevelDetail(pageDataModuleBean.api_value, pageDataModuleBean.module_key, page, pageSize, new ApiListener() {

            @Override
            public void onSuccess(int code, String f) {
                dismissProgressDialog();
                // Both indicators are closed on success and on failure, so a pull or load-more
                // gesture never keeps spinning.
                finishRefresh();
                finishLoadMore(true);
                setDataNotify(f);
            }

            @Override
            public void onFailed(int code, String m) {
                dismissProgressDialog();
                finishRefresh();
                finishLoadMore(true);
                // Items already shown stay after a failed refresh or load-more. The retry button
                // replaces the grid only when nothing has loaded yet.
                if (tmtList.size() == 0) {
                    rcyv.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(m);
            }

        });
    }

    private void setDataNotify(String f) {
        List<TiaomuTypeBean> data = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(f).getJSONObject("data");
            // The array key comes from the module bean. If the data object or the key is missing,
            // a JSONException is thrown and handled below.
            JSONArray jArray = jsonObject.getJSONArray(pageDataModuleBean.playlist_key);
            int length = jArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject1 = jArray.getJSONObject(i);
                if (jsonObject1 != null) {
                    TiaomuTypeBean info = new TiaomuTypeBean();
                    info.cover = jsonObject1.optString("cover", "");//封面
                    info.create_time = jsonObject1.optString("create_time", "");//created
                    info.creator_id = jsonObject1.optString("creator_id", "");
                    info.desc = jsonObject1.optString("desc", "");
                    info.id = jsonObject1.optString("id", "");
                    info.name = jsonObject1.optString("name", "");

                    info.play_cnts = jsonObject1.optString("play_cnts", "");//播放次数
                    info.status = jsonObject1.optString("status", "");
                    info.tag = jsonObject1.optString("tag", "");
                    info.tag_id = jsonObject1.optString("tag_id", "");//所属分类
                    info.type = jsonObject1.optString("type", "");
                    info.newsongflag = jsonObject1.optString("newsongflag", "");//是否新歌标
                    data.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "JSON解析异常：" + e.toString());
            // A parse error discards any items already read from this response, so it is treated
            // the same as an empty page.
            data.clear();
        }

        // An empty page changes neither page nor the list, and shows the retry button only if the
        // grid is still empty.
        if (data.size() == 0) {
            if (tmtList.size() == 0) {
                rcyv.setVisibility(View.GONE);
                btnRetry.setVisibility(View.VISIBLE);
            }
            return;
        }
        rcyv.setVisibility(View.VISIBLE);
        // Page 1 means a fresh load, refresh or retry, so old items are replaced. For example,
        // after two loads of 20 items the list holds 40 and page is 3. A refresh then sets page to
        // 1, this step clears the list, and it ends with the new 20 items and page 2.
        if (page == 1) {
            tmtList.clear();
        }
        page++;
        tmtList.addAll(data);
        adapter.notifyDataSetChanged();

        if (!isHadFirstShowPoint) {
            isHadFirstShowPoint = true;
            PointEvent.youngtunes_list_sh("", pageDataModuleBean.name, "2");
        }
    }

    @OnClick(R.id.btn_retry)
    public void retryClick() {
        LogUtils.i(TAG, "retryClick");
        // Going back to the first page makes a successful retry replace the list instead of
        // appending to it.
        page = 1;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onRefresh");
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onLoadMore");
        // page is not reset here, so the next page's results are appended after the existing
        // items.
        loadData();
    }

    private void finishRefresh() {
        smartRefreshLayout.finishRefresh(1000);
    }

    private void finishLoadMore(boolean hasMore) {
        smartRefreshLayout.finishLoadMore();
        if (!hasMore) {
            smartRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    protected void setViewText() {

    }

    @OnClick(R.id.imv_right)
    public void onViewClicked() {
        PointEvent.youngtunes_list_cl("", pageDataModuleBean.name, "2", "2", "", "", "");
        UIHelper.goLocalByIcon(HomeItemThreeActivity.this, 102, 1);
    }

    @Override
    protected void onDestroy() {
        // The bean is null when init rejected the extra, and in that case no close event is sent.
        if (pageDataModuleBean != null) {
            PointEvent.youngtunes_list_cl("", pageDataModuleBean.name, "2", "1", "", "", "");
        }
        super.onDestroy();
    }
}
