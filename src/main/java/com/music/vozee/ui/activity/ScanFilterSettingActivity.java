/*
 * Shows the scan-filter settings: two switches store the duration and size filters as boolean
 * preferences, and a list shows each folder that holds local music. initView reads the preferences
 * and scans music without filtering. It then builds one FilterMusicBean per distinct parent folder
 * and checks each row whose path is in the saved "audio_folder" string list, before attaching the
 * adapter. When the adapter reports a check change, onCheck updates the in-memory path list and
 * writes it back under the same key. Back finishes with RESULT_OK.
 */
package com.music.vozee.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hdl.m3u8.utils.SharedPrefStrListUtil;
import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.bean.FilterMusicBean;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.localplayer.utils.MusicUtils;
import com.music.vozee.ui.adapter.MusicFolderNewAdapter;
import com.music.vozee.ui.widget.SwitchButton;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScanFilterSettingActivity extends BaseActivity implements MusicFolderNewAdapter.OnCheckListener {


    @BindView(R.id.switch_time)
    SwitchButton switchTime;
    @BindView(R.id.switch_size)
    SwitchButton switchSize;
    @BindView(R.id.list_folder)
    RecyclerView listFolder;
    /**
     * Rows handed to the adapter, one per distinct folder, filled once in initView.
     */
    private List<FilterMusicBean> musicBeanList;
    private MusicFolderNewAdapter folderNewAdapter;
    /**
     * A set, so songs sharing a parent directory yield a single row; HashSet iteration gives the
     * rows no fixed order.
     */
    private Set<String> folderList;
    /**
     * Folder paths currently chosen for filtering, loaded from and written back to the
     * "audio_folder" preference list.
     */
    private List<String> audioFolder;

    @Override
    protected void setViewText() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_filter;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;


    private void initView() {


        audioFolder = SharedPrefStrListUtil.getStrListValue(ScanFilterSettingActivity.this, "audio_folder");
        // Both switches read as on when no preference has been stored yet.
        boolean audio_time = SharedPreferencesUtil.getBoolean(ScanFilterSettingActivity.this, "audio_time", true);
        switchTime.setChecked(audio_time);
        switchTime.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Each toggle is persisted at once, so leaving the screen needs no separate save
                // step.
                SharedPreferencesUtil.setBoolean(ScanFilterSettingActivity.this, "audio_time", isChecked);
            }
        });
        boolean audio_size = SharedPreferencesUtil.getBoolean(ScanFilterSettingActivity.this, "audio_size", true);
        switchSize.setChecked(audio_size);
        switchSize.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SharedPreferencesUtil.setBoolean(ScanFilterSettingActivity.this, "audio_size", isChecked);
            }
        });


        musicBeanList = new ArrayList<>();
        folderList = new HashSet<>();
        // The unfiltered scan is the only source of folders; each song contributes its file's
        // parent path.
        List<LocalMusic> localMusicsBase = MusicUtils.scanLocalMusicsNoFilter(this);

        if (localMusicsBase.size() > 0) {
            for (LocalMusic musicBase : localMusicsBase) {
                File file = new File(musicBase.getLocalPath());
                // For example, /sdcard/Music/a.mp3 and /sdcard/Music/b.mp3 both add /sdcard/Music,
                // which the set keeps once.
                folderList.add(file.getParent());
            }
        }

        if (folderList.size() > 0) {
            for (String folder : folderList) {
                FilterMusicBean musicBean = new FilterMusicBean();
                musicBean.setFolderName(FileUtils.getFileName(folder));
                musicBean.setFolderPath(folder);
                // The count shown comes from FileUtils.getFileCount on the folder itself, not from
                // how many scanned songs fell in it.
                musicBean.setSongCount(FileUtils.getFileCount(folder));
                if (audioFolder.size() > 0) {
                    for (String name : audioFolder) {
                        // A row starts checked only when its path string matches a saved entry
                        // exactly; TextUtils.equals compares by content.
                        if (TextUtils.equals(folder, name)) {
                            musicBean.setCheck(true);
                            break;
                        }
                    }
                }
                musicBeanList.add(musicBean);
            }
        }

        listFolder.setLayoutManager(new LinearLayoutManager(ScanFilterSettingActivity.this));
        folderNewAdapter = new MusicFolderNewAdapter(ScanFilterSettingActivity.this, musicBeanList);
        // Check changes in the list come back to this activity through onCheck.
        folderNewAdapter.setOnCheckListener(ScanFilterSettingActivity.this);
        listFolder.setAdapter(folderNewAdapter);
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Returns RESULT_OK whether or not any setting changed.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onCheck(int p, FilterMusicBean folder, boolean isFilter) {
        // The stored list is removed and then rewritten from audioFolder, so after each check the
        // preference holds the updated list.
        SharedPrefStrListUtil.remove(ScanFilterSettingActivity.this, "audio_folder");
        if (isFilter) {
            // A checked row adds its path, and an unchecked row removes it; List.remove deletes
            // only the first matching entry.
            audioFolder.add(folder.getFolderPath());
        } else {
            audioFolder.remove(folder.getFolderPath());
        }
        SharedPrefStrListUtil.putStrListValue(ScanFilterSettingActivity.this, "audio_folder", audioFolder);
    }
}
