/*
 * Full-screen guide that records it has been shown under YOUTOBE_GUIDE_FIRST and picks a localized
 * guide image from the values_type resource string. A tap anywhere on the root layout closes it
 * with a zoom animation.
 */
package com.music.vozee.mvc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.util.SPUtil;

public class GuideYotobeActivity extends BaseInitialActivity {

    private LinearLayout ll_root;
    private ImageView iv_guide_bg;
    private ImageView iv_guide_close;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_youtobe);
        ll_root = findViewById(R.id.ll_root);
        iv_guide_bg = findViewById(R.id.iv_guide_bg);
        iv_guide_close = findViewById(R.id.iv_guide_close);

        showGuideUI();

        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so that this exit uses the zoom animations.
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });
    }

    private void showGuideUI() {
        //只显示一次
        SPUtil.saveData(App.getContext(), "YOUTOBE_GUIDE_FIRST", true);

        String values_type = getResources().getString(R.string.values_type);
        // values_type comes from the active resource folder; any value other than these five
        // leaves the image view unchanged.
        if ("values".equalsIgnoreCase(values_type)) {
            iv_guide_bg.setImageResource(R.drawable.ic_youtube_guide_en);
        } else if ("values-pt".equalsIgnoreCase(values_type)) {
            iv_guide_bg.setImageResource(R.drawable.ic_youtube_guide_pt);
        } else if ("values-es".equalsIgnoreCase(values_type)) {
            iv_guide_bg.setImageResource(R.drawable.ic_youtube_guide_es);
        } else if ("values-zh-rTW".equalsIgnoreCase(values_type)) {
            iv_guide_bg.setImageResource(R.drawable.ic_youtube_guide_zh_rtw);
        } else if ("values-ko-rKR".equalsIgnoreCase(values_type)) {
            iv_guide_bg.setImageResource(R.drawable.ic_youtube_guide_ko_rkr);
        }
    }

    @Override
    protected void setViewText() {

    }
}
