/*
 * Presents the same searchable radio country list as the country screen, from the same layout and
 * the same request. A JSON response fills pdmList, and each edit of et_search hands the adapter
 * either pdmList or the matches collected in mlist. It also opens the soft keyboard one second
 * after setup and sends no analytics events.
 */
package com.music.vozee.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.bean.RadioCountryBean;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.adapter.RadioCountryAdapter;
import com.music.vozee.ui.widget.ClearEditText;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class RadioCountrySerchActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    View iv_back;
    @BindView(R.id.ly_search)
    View ly_search;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    @BindView(R.id.et_search)
    ClearEditText et_search;

    /**
     * Loaded countries. The list grows only in onSuccess and is never cleared here, so every query
     * filters this list.
     */
    private List<RadioCountryBean.RadioCountryBean1> pdmList = new ArrayList<>();
    /**
     * Match buffer, refilled in place on each non-empty query.
     */
    List<RadioCountryBean.RadioCountryBean1> mlist = new ArrayList<>();
    private RadioCountryAdapter mVerAdapter;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    public  static  String  COUNTRYRECYCLE="com.music.vozee.ui.activity.RadioCountryActivity";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_radio_country_search;
    }

    @Override
    protected void setViewText() {
        et_search.setHint(getString(R.string.region));
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters, because the adapter that onSuccess updates is created in initview.
        initview();
        initData();
    }

    private void initData() {
        showProgressDialog(0);
        // Hidden for each attempt and made visible only when the request fails.
        btnRetry.setVisibility(View.GONE);
        AppNetApi.getRadioCountrylist(new ApiListener() {
            @Override
            public void onSuccess(int requestId, String result) {
                dismissProgressDialog();
                RadioCountryBean radioCountryBean = GsonUtils.jsonToBean(result, RadioCountryBean.class);
                // Shows the whole list once loaded, even if a query was already typed; the next
                // edit applies the filter.
                pdmList.addAll(radioCountryBean.data);
                mVerAdapter.setData(pdmList);
                mVerAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailed(int requestId, String message) {
                dismissProgressDialog();
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(message);
            }
        });
    }

    private void initview() {
        et_search.setVisibility(View.VISIBLE);
        // A Handler created on the main thread posts the keyboard request 1000 ms later, so it
        // runs after the view setup below has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 显示键盘
                UiUtils.showSoftInputMethod(RadioCountrySerchActivity.this, et_search);
            }
        }, 1000);

        rcyv.setLayoutManager(new LinearLayoutManager(this));
        mVerAdapter = new RadioCountryAdapter(this);
        mVerAdapter.setData(pdmList);
        rcyv.setAdapter(mVerAdapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search.setOnCancelClickListener(new ClearEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                // Setting empty text triggers afterTextChanged, which restores the full list.
                et_search.setText("");
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                addTextInfo(editable.toString());
            }
        });

    }
    /**
     * Lower-cases both sides and keeps entries whose country_name contains the query, in loaded
     * order. With "France" and "Finland" loaded, "FIN" becomes "fin" and keeps only "Finland".
     */
    private void addTextInfo(String text) {
        // Null or zero length is the only reset case. A single space is filtered like any other
        // text and matches names that contain a space.
        if (text == null || text.length() < 1) {
            mVerAdapter.setData(pdmList);
            mVerAdapter.notifyDataSetChanged();
            return;
        }
        mlist.clear();
        String keyword=text.toLowerCase();
        for (int i = 0; i < pdmList.size(); i++) {
            RadioCountryBean.RadioCountryBean1 music = pdmList.get(i);
            String name = music.country_name;
            if (name.toLowerCase().contains(keyword)) {
                mlist.add(music);
            }
        }
        mVerAdapter.setData(mlist);
        mVerAdapter.notifyDataSetChanged();

    }
}
