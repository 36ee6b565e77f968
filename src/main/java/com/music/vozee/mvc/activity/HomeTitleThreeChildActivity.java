/*
 * Shows a two-column grid of playlist entries for one home-page module, configured by a
 * SeeModeBean passed as JSON in the intent extra KeyIntent. onCreate binds the views and parses
 * the extra in init, and only if that works does it set up the grid and fetch the first page.
 * Every fetch, whether the first one, a pull-to-refresh, a load-more or a retry, goes through
 * loadData, whose success callback hands the response to setDataNotify. The fields page and
 * smtList are shared by all of these paths. smtList is given to the adapter once and then changed
 * in place, with notifyDataSetChanged called after each merge.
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
import com.music.vozee.mvc.adapter.HomeTitleThreeChildAdapter;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.model.SeeModeBean;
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

public class HomeTitleThreeChildActivity extends BaseInitialActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Extra key under which the caller must put the module's SeeModeBean as a JSON string; init
     * reads it with getStringExtra.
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

    private HomeTitleThreeChildAdapter adapter;
    /**
     * Module parameters parsed from the intent. Null means init failed and the activity is
     * finishing, which onCreate and onDestroy both check.
     */
    private SeeModeBean seeModeBean;
    /**
     * Rows accumulated across pages. The adapter gets this list at construction; it is cleared on
     * page 1 and appended to on later pages.
     */
    private List<SeeModeBean> smtList = new ArrayList<>();
    /**
     * Next page to request, counted from 1. Refresh and retry set it back to 1, and only a page
     * that yields at least one item moves it forward.
     */
    private int page=1;
    private int pageSize=20;
    /**
     * Makes youngtunes_list_sh fire once per activity instance, on the first page that yields
     * items.
     */
    private boolean isHadFirstShowPoint = false;

    @Override
    protected void setViewText() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_title_three_child);
        ButterKnife.bind(this);
        init();
        // init may already have finished the activity; returning here keeps initView and loadData
        // away from the null bean.
        if (seeModeBean == null) return;
        initView();
        loadData();
    }

    private void init() {
        String mParamDataString = getIntent().getStringExtra(KeyIntent);
        try {
            seeModeBean=GsonUtils.jsonToBean(mParamDataString, SeeModeBean.class);
        } catch (Exception e) {
            seeModeBean = null;
        }
        // finish() does not stop this method, so a missing or unparsable extra returns here.
        if (seeModeBean == null) {
            ToastUtil.showShortToast("param error");
            finish();
            return;
        }
        initToolBar(seeModeBean.name);

        //播放状态显示
        imvRight.setVisibility(View.VISIBLE);
        // Checks by class name whether the player service is running, to choose between the
        // animated icon and the static icon.
        boolean playerRunning = ServiceUtils.isServiceRunning(this, "com.music.vozee.newplayer.player.BackgroundPlayer");
        if (playerRunning) {
            imvRight.setImageResource(R.drawable.icon_play_anim);
            // The cast relies on icon_play_anim being an animation-list drawable, and its frames
            // only play once start is called.
            AnimationDrawable drawable = (AnimationDrawable) imvRight.getDrawable();
            drawable.start();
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
        // Two columns per row; setHasFixedSize tells RecyclerView that changes to the items do not
        // change its own size.
        rcyv.setLayoutManager(new GridLayoutManager(context, 2));

        adapter=new HomeTitleThreeChildAdapter(context,smtList,seeModeBean);
        rcyv.setAdapter(adapter);
    }

    private void loadData() {
        // Hides retry while the request is running; the callbacks show it again only when nothing
        // has been loaded.
        btnRetry.setVisibility(View.GONE);
        showProgressDialog(0);
        // Fetches the current page. Both callbacks stop the refresh and load-more animations
        // first, so neither gesture is left spinning whatever the outcome.
        AppNetApi.getModuleLevelDetail(seeModeBean.api_value, seeModeBean.module_key, page, pageSize, new ApiListener() {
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

                // Rows from earlier pages stay visible after a failed refresh or load-more; the
                // retry button replaces the grid only when it is empty.
                if (smtList.size() == 0) {
                    rcyv.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }

                ToastUtil.showShortToast(errorMsg);
            }
        });
    }

    /**
     * Reads the array named by playlist_key under "data", copies the listed string fields into new
     * SeeModeBeans with empty-string defaults, then merges them into smtList.
     */
    private void setDataNotify(String result) {
        List<SeeModeBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject activeJsonObject = jsonObject.getJSONObject("data");
            JSONArray jsonArray = activeJsonObject.getJSONArray(seeModeBean.playlist_key);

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
            // A parse error drops any items already built, so a half-parsed page is treated as
            // empty.
            list.clear();
        }

        // An empty page neither clears the rows nor advances page, so the next load-more asks for
        // the same page again.
        if (list.size() == 0) {
            if (smtList.size() == 0) {
                rcyv.setVisibility(View.GONE);
                btnRetry.setVisibility(View.VISIBLE);
            }
            return;
        }

        rcyv.setVisibility(View.VISIBLE);
        // Page 1 replaces the old rows. Example: a refresh sets page to 1; a reply of 20 items
        // leaves smtList holding those 20 and page at 2, and the next load-more requests page 2
        // and appends to them.
        if(page==1) smtList.clear();
        page++;

        smtList.addAll(list);

        adapter.notifyDataSetChanged();

        if (!isHadFirstShowPoint){
            isHadFirstShowPoint = true;
            PointEvent.youngtunes_list_sh("",seeModeBean.name,"2");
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

    /**
     * Requests the current value of page, which the last non-empty load already moved forward.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onLoadMore");
        loadData();
    }


    /**
     * Ends the refresh animation after a delay of 1000 ms.
     */
    private void finishRefresh() {
        smartRefreshLayout.finishRefresh(1000);
    }

    /**
     * Passing false would also mark the list as having no more data. Both calls in this class pass
     * true, so load-more stays enabled.
     */
    private void finishLoadMore(boolean b) {
        smartRefreshLayout.finishLoadMore();
        if (!b) {
            smartRefreshLayout.setNoMoreData(true);
        }
    }

    @OnClick(R.id.imv_right)
    public void onViewClicked() {
        // Sends the click report, then opens a screen through UIHelper.goLocalByIcon with the
        // arguments 102 and 1.
        PointEvent.youngtunes_list_cl("",seeModeBean.name,"2","2","","","");
        UIHelper.goLocalByIcon(this, 102,1);
    }

    @Override
    protected void onDestroy() {
        // Guarded because init may have finished the activity before seeModeBean was set.
        if (seeModeBean != null) PointEvent.youngtunes_list_cl("",seeModeBean.name,"2","1","","","");
        super.onDestroy();
    }
}
