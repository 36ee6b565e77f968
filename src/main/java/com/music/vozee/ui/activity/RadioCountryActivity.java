/*
 * Shows a searchable list of radio countries. onCreate wires the views, then starts one network
 * request whose JSON result fills pdmList and the RadioCountryAdapter. Each edit of et_search runs
 * addTextInfo, which hands the adapter either the full pdmList or the filtered matches in mlist,
 * so the adapter only ever shows one of those two lists. A failed request reveals btnRetry, whose
 * click repeats the request. Analytics events are sent when the screen opens and when the back
 * button is pressed.
 */
package com.music.vozee.ui.activity;

import android.os.Bundle;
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
import com.music.vozee.util.PointEvent;

import java.util.ArrayList;
import java.util.List;

public class RadioCountryActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    View iv_back;
    @BindView(R.id.ly_search)
    View ly_search;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    @BindView(R.id.et_search)
    ClearEditText et_search;

    /**
     * Full country list as loaded. Only initData's success callback adds to it and it is never
     * cleared, so every search filters this list.
     */
    private List<RadioCountryBean.RadioCountryBean1> pdmList = new ArrayList<>();
    /**
     * Reused holder for search matches. It is cleared and refilled on each non-empty query, so the
     * adapter keeps the same list object while its contents change.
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
        // initview must run first because it creates mVerAdapter, which the request callbacks use
        // to show the loaded data.
        initview();
        initData();
        PointEvent.radio_country_list_sh();
    }

    private void initData() {
        showProgressDialog(0);
        // Hidden at the start of every attempt and shown again only by onFailed, so retry can be
        // tapped only after a load that added nothing to pdmList.
        btnRetry.setVisibility(View.GONE);
        AppNetApi.getRadioCountrylist(new ApiListener() {
            @Override
            public void onSuccess(int requestId, String result) {
                dismissProgressDialog();
                RadioCountryBean radioCountryBean = GsonUtils.jsonToBean(result, RadioCountryBean.class);
                // Appends rather than replaces. The full list is shown here even if text was
                // already typed, until the next edit filters it again.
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
        rcyv.setLayoutManager(new LinearLayoutManager(this));
        mVerAdapter = new RadioCountryAdapter(this);
        mVerAdapter.setData(pdmList);
        rcyv.setAdapter(mVerAdapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointEvent.radio_country_list_cl(1,"");
                finish();
            }
        });
        // Clearing the text fires afterTextChanged with an empty string, which restores the full
        // list.
        et_search.setOnCancelClickListener(new ClearEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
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
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

    }
    /**
     * Case-insensitive substring match on country_name, keeping entries in loaded order, while an
     * empty query shows pdmList again. For example "ger" keeps "Germany", "Niger" and "Algeria".
     */
    private void addTextInfo(String text) {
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
