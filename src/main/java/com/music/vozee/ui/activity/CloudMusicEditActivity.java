/*
 * Shows a CloudMusciEditFragment for the music type passed in the launching intent, under a
 * toolbar whose title comes from a string resource and which closes the screen when tapped.
 */
package com.music.vozee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.ui.fragment.CloudMusciEditFragment;
import com.music.vozee.ui.fragment.CloudMusicAudioFragment;

public class CloudMusicEditActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView tv_title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_music_edit;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getResources().getString(R.string.localdown_dialog_more_select));
        // The listener is on the whole toolbar, so a tap anywhere on it, not only on a navigation
        // icon, finishes the activity.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent =  getIntent();
        // When the extra is absent the type defaults to 0, so the fragment is still created.
        int MUSICTYPE = intent.getIntExtra(CloudMusicAudioFragment.CloudMusic_MUSICTYPE,0);
        CloudMusciEditFragment fragment = CloudMusciEditFragment.newInstance(MUSICTYPE);
        setFragment(fragment,R.id.container);
    }

}
