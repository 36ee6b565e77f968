/*
 * Shows the songs of one local playlist or folder, plays one song or all of them, and in edit mode
 * lets the user check songs to add to another playlist or to delete. onCreate reads the intent
 * extras, attaches the adapter and asks the presenter to load the songs; the presenter answers
 * through loadMusicFinish, which fills the adapter and picks the starting edit state. Row clicks
 * arrive in onItemClick, and header and bottom-bar clicks arrive in onClickListener. The isEdit
 * flag is shared by loadMusicFinish and the edit toggle, and leaving with the back key posts an
 * EventBus string so other screens can refresh.
 */
package com.music.vozee.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.localplayer.Folder;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.localplayer.db.DBManager;
import com.music.vozee.localplayer.db.greendao.FolderDao;
import com.music.vozee.mvc.apptools.admopub.AdBannerTool;
import com.music.vozee.mvp.other.MvpActivity;
import com.music.vozee.mvp.presenters.LPlayListPresenter;
import com.music.vozee.mvp.views.ILPlayListView;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.ui.adapter.PlaylistLocalAdapter;
import com.music.vozee.ui.dialogs.LocalPlayListDialog;
import com.music.vozee.ui.dialogs.PlayOrSaveDialog;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the presenter's view, receiving loaded songs through ILPlayListView, and as the
 * adapter's row listener through OnItemClickListener.
 */
public class LocalPlayListActivity extends MvpActivity<LPlayListPresenter> implements ILPlayListView,
        OnItemClickListener<LocalMusic> {
    /**
     * Intent extra keys read in onCreate. A missing PLAYLIST_ID gives -1, a missing IS_FOLDER
     * gives false and a missing IS_SHOWDELETE gives true.
     */
    public static final String PLAYLIST_ID = "PLAYLIST_ID";
    public static final String PLAYLIST_NAME = "PLAYLIST_NAME";
    public static final String IS_FOLDER = "IS_FOLDER";
    public static final String IS_SHOWDELETE = "IS_SHOWDELETE";
    /**
     * Only positive ids trigger a load. Id 1 also decides which EventBus string is posted on back
     * and skips the folder-record deletion.
     */
    long playListId;
    String playListName = "";
    boolean isFolder;
    /**
     * When this is false on a non-folder list, loadMusicFinish shows the delete button.
     */
    boolean isShowDelete;
    private PlaylistLocalAdapter adapter;
    /**
     * Starts as an empty list handed to the adapter; later loads replace the adapter's data
     * through setDatas.
     */
    private List<LocalMusic> datas;
    @BindView(R.id.ll_plays_pl)
    View playShuff;
    @BindView(R.id.ll_edit_pl)
    View editView;
    @BindView(R.id.tv_edit_show)
    TextView tvEditShow;
    @BindView(R.id.tv_play_all)
    TextView tv_play_all;
    @BindView(R.id.ll_add_to_playlist2)
    View btmFunction;
    @BindView(R.id.ll_addt)
    View addTo;
    @BindView(R.id.ll_delt)
    View delete;
    @BindView(R.id.play_list)
    RecyclerView playList;
    @BindView(R.id.cb_edit_title)
    CheckBox mCbExit;
    @BindView(R.id.edit_ctn)
    View editHeadView;
    @BindView(R.id.banner_container)
    LinearLayout adContainer;
    private AdBannerTool adBannerTool;

    @Override
    protected void setViewText() {
        tv_play_all.setText(LanguageStringUtils.newInstance().getMyString("string102"));
    }

    @Override
    protected LPlayListPresenter createPresenter() {
        return new LPlayListPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added to the window, so this call
        // comes ahead of super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // From Lollipop on, content is laid out under a status bar that is made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The code below uses bound views such as playList and mCbExit, so it runs after
        // super.onCreate.
        super.onCreate(savedInstanceState);
        playListId = getIntent().getLongExtra(PLAYLIST_ID, -1);
        // Defaults to 0 and is passed on unchanged to the player screen and to PlayOrSaveDialog.
        source1 = getIntent().getIntExtra("MAIN_COME_FROM2", 0);
        playListName = getIntent().getStringExtra(PLAYLIST_NAME);
        isFolder = getIntent().getBooleanExtra(IS_FOLDER, false);
        isShowDelete = getIntent().getBooleanExtra(IS_SHOWDELETE, true);
        datas = new ArrayList<>();
        adapter = new PlaylistLocalAdapter(this, datas);
        adapter.setListener(this);
        playList.setLayoutManager(new LinearLayoutManager(this));
        playList.setAdapter(adapter);
        initToolBar(playListName + "");
        // An id of 0 or less, including the -1 default, skips loading and leaves the list empty.
        if (playListId > 0) {
            mvpPresenter.getPlayListMusics(playListId);
        }
        if (mCbExit != null) {
            // The header checkbox checks or unchecks every row in the adapter at once.
            mCbExit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (adapter != null) {
                        adapter.setCheckAlls(isChecked);
                    }

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showAds() {
        AdBannerTool.getInstance().show(adContainer);
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_play_list;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadMusicFinish(List<LocalMusic> playListMusics) {
        if (playListMusics != null) {
            //进行更新
            adapter.setDatas(playListMusics);
            if (isFolder) {
                editHeadView.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
                isEdit = true;
                adapter.setEditAll(isEdit);
                mCbExit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                btmFunction.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            } else {
                if (!isShowDelete && !isFolder) {
                    delete.setVisibility(View.VISIBLE);
                }
                adapter.setEditAll(false);
                adapter.setCheckAlls(false);
                mCbExit.setVisibility(View.GONE);
                btmFunction.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drives the adapter's edit mode and the visibility of the checkbox and bottom bar;
     * loadMusicFinish sets it and the ll_edit_pl click flips it.
     */
    boolean isEdit = false;
    private int source1;

    @Override
    public void onItemClick(int position, final LocalMusic m, View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.ll_root:
                    if (m == null)
                        return;
                    {
                        // Play only the clicked song
                        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", false);
                        List<LocalMusic> datas = new ArrayList<>();
                        if (m != null) {
                            datas.add(m);
                        }
                        UIHelper.gotoPlayerStorageActivity(LocalPlayListActivity.this, datas, 0, source1, 3);
                    }

                    break;
                case R.id.iv_more_icon:
                    if (m != null) {
                        // Opens a per-song dialog with the same source1 value used when playing.
                        PlayOrSaveDialog dialog = new PlayOrSaveDialog(this, m, false, source1, 3);
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }

                    }
                    break;
            }

        }
    }

    @OnClick({R.id.ll_plays_pl, R.id.ll_edit_pl, R.id.ll_delt, R.id.ll_addt})
    public void onClickListener(View before) {
        switch (before.getId()) {
            case R.id.ll_addt:
                //给歌曲加入列表
                if (adapter != null && adapter.getCheckedResources() != null && adapter.getCheckedResources().size() > 0) {
                    LocalPlayListDialog dialog = new LocalPlayListDialog(LocalPlayListActivity.this,
                            adapter.getCheckedResources());
                    dialog.setListener(new LocalPlayListDialog.ISaveSuccessListener() {
                        @Override
                        public void saveSuccessListener(boolean isSuccess) {
                            if (isSuccess) {
                                // Clicking the edit button flips isEdit from true back to false,
                                // which leaves edit mode after a successful save. A folder screen
                                // then closes entirely.
                                editView.performClick();//切换到编辑模式，完成编辑
                                if (isFolder) {
                                    finish();
                                }
                            }
                        }
                    });
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } else {
                    showToast(LanguageStringUtils.newInstance().getMyString("string109"));
                }
                break;
            case R.id.ll_delt:
                //从列表中删除
                if (adapter != null && adapter.getCheckedResources() != null && adapter.getCheckedResources().size() > 0) {
                    mvpPresenter.deletefromPlayListId(playListId, adapter.getCheckedResources());
                    // For any list other than id 1, the stored Folder whose Path equals the
                    // directory of the first checked song is removed as well. For example,
                    // "/sdcard/Music/a.mp3" has its last "/" at index 13, which gives the key
                    // "/sdcard/Music". Only the first checked song is used to find the folder.
                    if (playListId != 1) {
                        // Remove the stored folder that holds the first checked song
                        FolderDao folderDao = DBManager.get().getFolderDao();
                        if (folderDao != null) {
                            String tempT = adapter.getCheckedResources().get(0).getLocalPath();
                            if (!TextUtils.isEmpty(tempT)) {
                                int bflag = tempT.lastIndexOf("/");
                                if ((tempT.length() > bflag)) {
                                    String key = tempT.substring(0, bflag);
                                    Folder folder = folderDao.queryBuilder()
                                            .where(FolderDao.Properties.Path.eq(key))
                                            .unique();
                                    if (folder != null) {
                                        folderDao.deleteByKey(folder.getId());
                                    }

                                }

                            }

                        }
                    }


                    // Clears the checks once the delete request has been handed to the presenter.
                    adapter.clearSelect();
                } else {
                    showToast(LanguageStringUtils.newInstance().getMyString("string109"));
                }
                break;
            case R.id.ll_edit_pl:   //点击编辑之后 应该显示添加到 和删除到 发现要播放全部时钟显示
                // Each press flips isEdit. The button label reads cancel while editing and editall
                // otherwise.
                isEdit = !isEdit;
                if (isEdit) {
                    tvEditShow.setText(R.string.cancel);
                } else {
                    tvEditShow.setText(R.string.editall);
                }

                adapter.setEditAll(isEdit);
                mCbExit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                btmFunction.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                break;
            case R.id.ll_plays_pl:
                // Plays the whole loaded list from index 0; an empty or missing list does nothing.
                if (adapter != null && adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                    UIHelper.gotoPlayerStorageActivity(LocalPlayListActivity.this, adapter.getDatas(), 0, source1, 3);
                }
                break;
        }

    }

    @Override
    public void showToast(final String message) {
        ToastAUtil.showToast(LocalPlayListActivity.this, "" + message);
    }

    @Override
    public void onBackPressed() {
        // The posted String is the event itself: "local_list" for playlist id 1 and
        // "folder_refersh" for everything else. Leaving through the toolbar home item calls finish
        // directly and posts neither event.
        super.onBackPressed();
        if (playListId == 1) {
            EventBus.getDefault().post("local_list");
        } else {
            EventBus.getDefault().post("folder_refersh");
        }
    }
}
