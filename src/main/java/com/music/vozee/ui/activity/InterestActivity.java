/*
 * Asks users in the US or GB to choose between two song preferences and sends every other country
 * straight to MainActivity. Checking a radio button highlights Continue and logs an event.
 * Continue saves a code under INTEREST_CHOOSE through SPUtil and opens the main screen, or shows a
 * toast if nothing is checked. Skip opens the main screen without saving anything.
 */
package com.music.vozee.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ToastAUtil;

public class InterestActivity extends BaseActivity {

    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.rdg_country)
    RadioGroup rdgCountry;
    @BindView(R.id.rdb_en)
    RadioButton rdbEn;
    @BindView(R.id.rdb_indian)
    RadioButton rdbIndian;
    @BindView(R.id.tv_skip_choose)
    TextView tvSkipChoose;
    @BindView(R.id.tv_tip_tell)
    TextView tvTipTell;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);

        // For the US, both labels come from string resources and the group is made visible. For
        // GB, the labels come from LanguageStringUtils keys and the group's visibility stays as
        // the layout sets it.
        boolean isUs = DevicesUtils.getCountry().equals("US");
        boolean isGb = DevicesUtils.getCountry().equals("GB");
        if (isUs) {
            rdbEn.setText(R.string.es_us_song);
            rdbIndian.setText(R.string.en_us_song);
            rdgCountry.setVisibility(View.VISIBLE);
            PointEvent.youngtunes_interest_sel_sh();
        } else if (isGb) {
            rdbEn.setText(LanguageStringUtils.newInstance().getMyString("string165"));
            rdbIndian.setText(LanguageStringUtils.newInstance().getMyString("string162"));
            PointEvent.youngtunes_interest_sel_sh();
        } else {
            // return skips attaching the listener, since gotoMain has already finished this
            // activity.
            gotoMain();
            return;
        }

        rdgCountry.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The highlight is applied on every check and is never reset. The event code is 2
                // for rdb_en and 3 for the other button; skip logs 1 and continue logs 4.
                tvContinue.setTextColor(Color.parseColor("#FFFF33CC"));
                tvContinue.setBackgroundResource(R.color.white);
                if (checkedId == R.id.rdb_en) {
                    PointEvent.youngtunes_interest_sel_cl(2);
                } else {//indian：英文歌（美国地区）、 印度歌曲（英国地区）
                    PointEvent.youngtunes_interest_sel_cl(3);
                }
            }
        });
    }

    @OnClick({R.id.tv_continue})
    public void clickContinue() {
        if (rdgCountry == null) return;
        String country = null;
        // This uses getCountry() as onCreate does. US yields the language codes "es" and "en";
        // any other country yields the region codes "GB" and
        // "IN".
        boolean isUs = DevicesUtils.getCountry().equals("US");
        // Example: in the US with rdb_indian checked, country becomes "en"; in GB with rdb_en
        // checked, it becomes "GB". With nothing checked the id is -1, country stays null and the
        // toast is shown, though event 4 has already been logged.
        switch (rdgCountry.getCheckedRadioButtonId()) {
            case R.id.rdb_en:  //美国语言环境选西班牙语，否则选英国地区
                country = isUs ? "es" : "GB";
                break;
            case R.id.rdb_indian://美国语言环境选英语，否则选印度地区
                country = isUs ? "en" : "IN";
                break;
            default:
        }
        PointEvent.youngtunes_interest_sel_cl(4);

        if (country != null) {
            if (!TextUtils.isEmpty(country)) {
                SPUtil.saveData(this, "INTEREST_CHOOSE", country);
            }
            gotoMain();
        } else {
            ToastAUtil.showToast(this, getResources().getString(R.string.at_least_select_one));
        }

    }

    @OnClick({R.id.tv_skip_choose})
    public void skipChoose() {
        PointEvent.youngtunes_interest_sel_cl(1);
        gotoMain();
    }

    @Override
    protected void setViewText() {
        // Only tvTipTell gets its text here.
        tvTipTell.setText(getString(R.string.tell_us_what_into));
    }

    private void gotoMain() {
        Intent it = new Intent(this, MainActivity.class);
        // The intent carries MAIN_COME_FROM = 1, and finish() afterwards removes this screen, so
        // going back does not return to it.
        it.putExtra("MAIN_COME_FROM", 1);

        startActivity(it);
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_interest;
    }

    @Override
    protected String pageName() {
        return null;
    }
}
