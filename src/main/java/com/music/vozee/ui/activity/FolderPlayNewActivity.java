package com.music.vozee.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.ui.fragment.FolderPlayFragment;

/**
 * The songs of one device folder, shown by FolderPlayFragment under a toolbar titled with the
 * folder name. The FOLDERNAMEPATH, FOLDERNAME and FOLDERSONGCOUNT extras are passed on to the
 * fragment as its arguments.
 */
public class FolderPlayNewActivity extends BaseActivity {

    public static final String FOLDERNAMEPATH = FolderPlayFragment.FOLDERNAMEPATH;
    public static final String FOLDERNAME = "FOLDERNAME";
    public static final String FOLDERSONGCOUNT = FolderPlayFragment.FOLDERSONGCOUNT;

    private static final String TAG_FOLDER = "folder_play";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String folderName = getIntent().getStringExtra(FOLDERNAME);
        if (TextUtils.isEmpty(folderName)) {
            // Fall back to the last part of the folder path.
            String path = getIntent().getStringExtra(FOLDERNAMEPATH);
            if (path != null) {
                int index = path.lastIndexOf('/');
                folderName = index >= 0 ? path.substring(index + 1) : path;
            }
        }
        initToolBar(folderName == null ? "" : folderName);

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_FOLDER);
        if (fragment == null) {
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, FolderPlayFragment.newInstance(args), TAG_FOLDER)
                    .commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_folder_play_new;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }
}
