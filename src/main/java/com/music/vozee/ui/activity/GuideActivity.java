/*
 * Shows a full-screen overlay whose layout depends on the int extra ENTER_TYPE. TYPE_NOISE plays
 * an animated image in iv_center, and TYPE_MAIN waits for a tap on album_cover. getLayoutId reads
 * the extra into type, and onCreate then switches on it. A tap on the root or a back press closes
 * the screen with the entry transition, and the album_cover tap also posts MainGuideFinishEvent on
 * the event bus.
 */
package com.music.vozee.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.event.MainGuideFinishEvent;
import com.shapps.mintubeapp.utils.RxBus;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    public final static String ENTER_TYPE = "enter_type";
    public final static int TYPE_NOISE = 1;
    public final static int TYPE_MAIN = 2;
    ImageView mIvCenter;
    int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.dialog_no_net_enter,R.anim.dialog_no_net_exit);
        super.onCreate(savedInstanceState);

        // type is assigned only in getLayoutId. Until that runs it keeps its default of 0, which
        // matches neither case.
        switch (type) {
            case TYPE_NOISE:
                init_noise();
                break;
            case TYPE_MAIN:
                init_main();
                break;
        }

        findViewById(R.id.rl_root).setOnClickListener(this);
    }

    private void init_noise(){
        mIvCenter = findViewById(R.id.iv_center);
        mIvCenter.setVisibility(View.VISIBLE);
        mIvCenter.setImageResource(R.drawable.noise_guide);
        // The drawable is cast to AnimationDrawable, so noise_guide must be an animation-list
        // resource, or the cast throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvCenter.getDrawable();
        animationDrawable.start();

    }

    private void init_main(){
        findViewById(R.id.album_cover).setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A missing extra yields -1 and finish() is requested, but a layout is still returned
        // below. The noise layout serves every value that matches no case.
        type = getIntent().getIntExtra(ENTER_TYPE,-1);
        if (type== -1){
            finish();
        }
        switch (type){
            case TYPE_NOISE :
                return R.layout.activity_guide_noise;
            case TYPE_MAIN :
                return R.layout.activity_guide_main;
        }
        return R.layout.activity_guide_noise;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.dialog_no_net_enter,R.anim.dialog_no_net_exit);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_root :
                onBackPressed();
                break;
            case R.id.album_cover :
                // onBackPressed finishes the activity first, so the event is posted while this
                // screen is already closing.
                onBackPressed();
                RxBus.getInstance().post(new MainGuideFinishEvent());
                break;
        }
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }
}
