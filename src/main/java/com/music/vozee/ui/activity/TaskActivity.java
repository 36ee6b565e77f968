/*
 * Opens the download task screen. It resets the "TASK_POINT" preference to 0, sets the toolbar
 * title and shows a DowningFragment in the fragment holder.
 */
package com.music.vozee.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.ui.fragment.DowningFragment;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UiUtils;

import java.util.List;

public class TaskActivity extends BaseActivity {

    @BindView(R.id.fragment_holder)
    FrameLayout holder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset each time the screen is created, before any fragment is shown.
        SharedPreferencesUtil.setInt(UiUtils.getContext(), "TASK_POINT", 0);
        initToolBar("" + UiUtils.getString(R.string.task));
        Fragment frag = DowningFragment.newInstance();
        // replace leaves a single DowningFragment in the holder even when onCreate runs again
        // after recreation. commitAllowingStateLoss lets the commit go through after state has
        // been saved, at the cost of the transaction not being restored.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.fragment_holder, frag).commitAllowingStateLoss();
    }

    private void filterDowns(List<DownVideoBean> itemBeans) {
        if (itemBeans != null && itemBeans.size() > 0) {
            for (int i = 0; i < itemBeans.size(); i++) {
                if (itemBeans.get(i) != null) {
                    if (itemBeans.get(i).getDownStatus() == 8) {
                        continue;
                    }
                    boolean isAudioTask = itemBeans.get(i).isAudio();
                }
            }
        }
    }
}
