/*
 * Shows a vertical list for one home-page section, configured by a PageDataBean passed as JSON in
 * KeyIntent. Paging, pull-to-refresh and retry run through loadData and setDataNotify in the same
 * way as in the grid child activity. Fetched items are not shown one per row: setDataNotify packs
 * them into SeeWapperModeBean wrappers, each holding a view type and a sublist, and these go to
 * HomeTitleWapperAdapter through smtList. On the first page the items are split around a wrapper
 * of view type -100 that holds no items, while each later page adds a single wrapper. init must
 * succeed before initView and loadData run, and onDestroy sends its report only if init succeeded.
 */
package com.music.vozee.mvc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.mvc.adapter.HomeTitleWapperAdapter;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvc.model.PageDataBean;
import com.music.vozee.mvc.model.SeeModeBean;
import com.music.vozee.mvc.model.SeeWapperModeBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.util.PointEvent;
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

public class HomeTitleTwoActivity extends BaseInitialActivity implements OnRefreshListener, OnLoadMoreListener {

    public static String KeyIntent = "Key_JsonData";
    @BindView(R.id.imv_right)
    ImageView imvRight;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private HomeTitleWapperAdapter adapter;
    /**
     * Section parameters from the intent. open_mode_value and module_key select the request, and
     * playlist_key names the array to read from the response. Null means init failed.
     */
    private PageDataBean pageDataBean;
    /**
     * Adapter rows, each holding a wrapper and not a single item; cleared on page 1 and appended
     * to on later pages.
     */
    private List<SeeWapperModeBean> smtList = new ArrayList<>();
    /**
     * Next page to request, counted from 1. Refresh and retry reset it to 1, and only a non-empty
     * page advances it.
     */
    private int page=1;
    private int pageSize=20;
    /**
     * Lets youngtunes_list_sh fire only once per instance, on the first non-empty page.
     */
    private boolean isHadFirstShowPoint = false;


    @Override
    protected void setViewText() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_title_two);
        ButterKnife.bind(this);
        init();
        // Stops here if init failed and finished the activity, so the null bean is never used.
        if (pageDataBean == null) {
            return;
        }
        initView();
        loadData();
    }

    private void init() {
        String mParamDataString = getIntent().getStringExtra(KeyIntent);
        try {
            pageDataBean=GsonUtils.jsonToBean(mParamDataString, PageDataBean.class);
        } catch (Exception e) {
            pageDataBean = null;
        }
        // finish() does not stop this method, so a missing or unparsable extra returns here.
        if (pageDataBean == null) {
            ToastUtil.showShortToast("param error");
            finish();
            return;
        }
        initToolBar(pageDataBean.name);
        imvRight.setVisibility(View.VISIBLE);
        // AppUiHelper chooses the play indicator image for the right icon.
        AppUiHelper.setShowIVPlay(imvRight);
    }

    private void initView() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setLayoutManager(new LinearLayoutManager(this));

        adapter=new HomeTitleWapperAdapter(context,smtList,pageDataBean);
        rcyv.setAdapter(adapter);
    }

    private void loadData() {
        btnRetry.setVisibility(View.GONE);
        showProgressDialog(0);
        // The request is keyed by open_mode_value and module_key. Both callbacks stop the refresh
        // and load-more animations before handling the result.
        AppNetApi.getModuleLevelDetail(pageDataBean.open_mode_value, pageDataBean.module_key, page, pageSize, new ApiListener() {
            @Override
            public void onSuccess(int msgId, String result) {
                dismissProgressDialog();
                finishRefresh();
                finishLoadMore(true);
                setDataNotify(result);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                dismissProgressDialog();
                finishRefresh();
                finishLoadMore(true);

                // A failure keeps any rows already shown; the retry button appears only when the
                // list is empty.
                if (smtList.size() == 0) {
                    rcyv.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }

                ToastUtil.showShortToast(errorMsg);
            }
        });
    }

    /**
     * Parses the items as a flat list first, then wraps them into rows according to which page
     * this is.
     */
    private void setDataNotify(String result) {
        List<SeeModeBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject activeJsonObject = jsonObject.getJSONObject("data");
            JSONArray jsonArray = activeJsonObject.getJSONArray(pageDataBean.playlist_key);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj != null) {
                    SeeModeBean seeModeBean = new SeeModeBean();
                    seeModeBean.cover = obj.optString("cover", "");
                    seeModeBean.create_time = obj.optString("create_time", "");
                    seeModeBean.creator_id = obj.optString("creator_id", "");
                    seeModeBean.desc = obj.optString("desc", "");
                    seeModeBean.id = obj.optString("id", "");
                    seeModeBean.name = obj.optString("name", "");
                    seeModeBean.play_cnts = obj.optString("play_cnts", "");
                    seeModeBean.status = obj.optString("status", "");
                    seeModeBean.tag = obj.optString("tag", "");
                    seeModeBean.tag_id = obj.optString("tag_id", "");
                    seeModeBean.type = obj.optString("type", "");
                    seeModeBean.newsongflag = obj.optString("newsongflag", "");
                    list.add(seeModeBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "JSON解析异常：" + e.toString());
            // Parse errors drop partial results, so the page counts as empty.
            list.clear();
        }

        // An empty page leaves page unchanged, so the next load-more requests that same page
        // again.
        if (list.size() == 0) {
            if (smtList.size() == 0) {
                rcyv.setVisibility(View.GONE);
                btnRetry.setVisibility(View.VISIBLE);
            }
            return;
        }

        rcyv.setVisibility(View.VISIBLE);
        if(page==1) {
            smtList.clear();
            // Example: 20 items on page 1 give three rows: a wrapper of view type 0 with items 0
            // to 5, an empty wrapper of view type -100, then a view-type-0 wrapper with items 6 to
            // 19. With exactly 6 items the third wrapper gets an empty list, because subList(6, 6)
            // is empty.
            if (list.size()>=6){
                SeeWapperModeBean firstWapper = new SeeWapperModeBean();
                firstWapper.setViewType(0);
                // subList returns a view of list, and copying it into a new ArrayList gives the
                // wrapper its own list.
                firstWapper.setSeeModeBeans(new ArrayList<>(list.subList(0,6)));
                smtList.add(firstWapper);

                SeeWapperModeBean newSongWapper = new SeeWapperModeBean();
                newSongWapper.setViewType(-100);
                smtList.add(newSongWapper);

                SeeWapperModeBean secondWapper = new SeeWapperModeBean();
                secondWapper.setViewType(0);
                secondWapper.setSeeModeBeans(new ArrayList<>(list.subList(6,list.size())));
                smtList.add(secondWapper);
            }else{
                SeeWapperModeBean firstWapper = new SeeWapperModeBean();
                firstWapper.setViewType(0);
                firstWapper.setSeeModeBeans(new ArrayList<>(list));
                smtList.add(firstWapper);

                SeeWapperModeBean newSongWapper = new SeeWapperModeBean();
                newSongWapper.setViewType(-100);
                smtList.add(newSongWapper);
            }
        }else{
            // Each later page adds one view-type-0 wrapper holding the whole page; for example
            // page 2 with 20 items adds a single row holding all 20.
            SeeWapperModeBean firstWapper = new SeeWapperModeBean();
            firstWapper.setViewType(0);
            firstWapper.setSeeModeBeans(new ArrayList<>(list));
            smtList.add(firstWapper);
        }
        page++;

        adapter.notifyDataSetChanged();

        if (!isHadFirstShowPoint){
            isHadFirstShowPoint = true;
            PointEvent.youngtunes_list_sh(pageDataBean.secname, pageDataBean.name, "2");
        }
    }

    /**
     * Starts over from the first page, for example after a failed or empty first load.
     */
    @OnClick(R.id.btn_retry)
    public void retryClick() {
        LogUtils.i(TAG, "retryClick");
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
        // Reuses the page number that the last non-empty load already advanced.
        LogUtils.i(TAG, "onLoadMore");
        loadData();
    }


    private void finishRefresh() {
        // Ends the refresh animation after a delay of 1000 ms.
        smartRefreshLayout.finishRefresh(1000);
    }

    /**
     * With false this would also set no-more-data. Every call here passes true, so load-more stays
     * enabled.
     */
    private void finishLoadMore(boolean b) {
        smartRefreshLayout.finishLoadMore();
        if (!b) {
            smartRefreshLayout.setNoMoreData(true);
        }
    }

    @OnClick(R.id.imv_right)
    public void onViewClicked() {
        // Sends the click report using the section's secname and name, then opens a screen through
        // UIHelper.goLocalByIcon with the arguments 102 and 1.
        PointEvent.youngtunes_list_cl(pageDataBean.secname, pageDataBean.name,"2","2","","","");
        UIHelper.goLocalByIcon(HomeTitleTwoActivity.this, 102,1);
    }

    @Override
    protected void onDestroy() {
        // Null when init finished the activity early, so no report is sent in that case.
        if (pageDataBean != null) {
            PointEvent.youngtunes_list_cl(pageDataBean.secname, pageDataBean.name, "2","1","","","");
        }
        super.onDestroy();
    }
}
