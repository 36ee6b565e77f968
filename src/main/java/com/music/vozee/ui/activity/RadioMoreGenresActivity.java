/*
 * Lists the genres or topics of one section in a single request with no paging, and each load
 * replaces the whole list. onCreate picks one of two adapters from morPage. Both adapters are
 * given the same dataList, which the network callback refills before calling notifyDataSetChanged.
 * The retry button and the visibility of the grid depend only on whether that list is empty after
 * a load.
 */
package com.music.vozee.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.bean.RadioBean2;
import com.music.vozee.data.bean.RadioMoreGenresBean;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.adapter.RadioItemGridGenresAdapter;
import com.music.vozee.ui.adapter.RadioItemGridTopicAdapter;
import com.music.vozee.ui.fragment.RadioFragment;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * All genres or topics of the radio page in a three-column grid, from /radio_genres_topic/ for the
 * radio page's country. Extras: mordataType (the request type), mordataTitle and morPage. Page 7
 * lists topics; the other pages (8 genres, 10 by location, 11 by genre) list genres. A tile opens
 * RadioMoreActivity.
 */
public class RadioMoreGenresActivity extends BaseActivity {

    /**
     * The morPage value that selects the topic adapter. Any other value, including the default 0,
     * gets the genres adapter.
     */
    private static final int PAGE_TOPIC = 7;

    private RecyclerView rcyv;
    private Button btnRetry;
    private ImageView imvRight;

    private final List<RadioBean2> dataList = new ArrayList<>();
    /**
     * Typed loosely because it holds either adapter class. Only notifyDataSetChanged is called on
     * it after setup.
     */
    private RecyclerView.Adapter<?> adapter;
    private int mordataType;
    private String mordataTitle;
    private int morPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to 0 for the ints and null for the title, and a null title is
        // shown as an empty toolbar title.
        mordataType = getIntent().getIntExtra("mordataType", 0);
        mordataTitle = getIntent().getStringExtra("mordataTitle");
        morPage = getIntent().getIntExtra("morPage", 0);

        initToolBar(mordataTitle == null ? "" : mordataTitle);
        rcyv = findViewById(R.id.rcyv);
        btnRetry = findViewById(R.id.btn_retry);
        imvRight = findViewById(R.id.imv_right);
        imvRight.setVisibility(View.VISIBLE);
        imvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.goLocalByIcon(RadioMoreGenresActivity.this, 102, 4);
            }
        });
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No page state is kept, so a retry simply repeats the single request.
                loadData();
            }
        });

        // Three tiles per row. Both adapter choices use this layout manager.
        rcyv.setLayoutManager(new GridLayoutManager(this, 3));
        if (morPage == PAGE_TOPIC) {
            RadioItemGridTopicAdapter topicAdapter = new RadioItemGridTopicAdapter(this);
            topicAdapter.setData(dataList);
            topicAdapter.setTitle(mordataTitle);
            topicAdapter.setTypePage(morPage);
            adapter = topicAdapter;
        } else {
            RadioItemGridGenresAdapter genresAdapter = new RadioItemGridGenresAdapter(this);
            genresAdapter.setData(dataList);
            genresAdapter.setTitle(mordataTitle);
            genresAdapter.setTypePage(morPage);
            adapter = genresAdapter;
        }
        rcyv.setAdapter(adapter);

        PointEvent.home_radiomore_sh(morPage, mordataTitle, RadioFragment.country_code);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUiHelper.setShowIVPlay(imvRight);
    }

    private void loadData() {
        btnRetry.setVisibility(View.GONE);
        // Unlike the paged station list, the dialog is shown on every load, including retries.
        showProgressDialog(0);
        AppNetApi.getRadioGenresTopic(mordataType, RadioFragment.country_code, new ApiListener() {
            @Override
            public void onSuccess(int code, String result) {
                dismissProgressDialog();
                RadioMoreGenresBean bean = GsonUtils.jsonToBean(result, RadioMoreGenresBean.class);
                // The list is cleared before anything is added, so an unparsable answer or one
                // without data leaves it empty. That empty list then hides the grid and shows the
                // retry button.
                dataList.clear();
                if (bean != null && bean.data != null) {
                    dataList.addAll(bean.data);
                }
                if (dataList.isEmpty()) {
                    rcyv.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                } else {
                    rcyv.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String message) {
                dismissProgressDialog();
                // A failure keeps any tiles already shown. Only an empty list swaps the grid for
                // the retry button.
                if (dataList.isEmpty()) {
                    rcyv.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(message);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_radio_more_genres;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }
}
