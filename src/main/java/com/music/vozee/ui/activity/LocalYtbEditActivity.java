/*
 * Lets the user select downloaded videos, shown in an expandable list grouped under parent beans,
 * and then delete them or add them to a playlist. onCreate sets up the adapter over a shared list
 * and asks the presenter to load data, which arrives through onLoadDataSuccess. Delete passes the
 * adapter's selection to the presenter. Add turns the selection into SongList entries and opens
 * the add-to-playlist dialog. On destroy, the string "onDownLoadList" is posted on EventBus.
 */
package com.music.vozee.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.data.bean.DVideoParentBean;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.mvp.other.MvpActivity;
import com.music.vozee.mvp.presenters.LocalYtbEditPresenter;
import com.music.vozee.mvp.views.ILocalYtbEditView;
import com.music.vozee.ui.adapter.ExpandDownEditAdapter;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocalYtbEditActivity extends MvpActivity<LocalYtbEditPresenter>
    implements ILocalYtbEditView, ExpandDownEditAdapter.ItemViewClickListener,
    ExpandableListView.OnChildClickListener {
  @BindView(R.id.expand_listview)
  ExpandableListView listView;
  @BindView(R.id.ll_addt)
  View addTo;
  @BindView(R.id.ll_delt)
  View delete;
  ExpandDownEditAdapter adapter;

  /**
   * This same list instance is given to the adapter, so onLoadDataSuccess refills it in place
   * rather than replacing it.
   */
  List<DVideoParentBean> parent;

  private boolean hasVideo = false;

  @Override
  protected LocalYtbEditPresenter createPresenter() {
    return new LocalYtbEditPresenter(this, this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_local_ytb_edit;
  }

  @Override
  protected String pageName() {
    return null;
  }

  @Override
  protected void setViewText() {
  }

  @Override
  protected boolean hasActionBar() {
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before content is added, so this comes first.
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    // On API 21 and up, the layout is drawn under a transparent status bar; setStatusBarColor
    // needs that level.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    }
    super.onCreate(savedInstanceState);
    initToolBar(UiUtils.getString(R.string.editall));

    parent = new ArrayList<>();
    adapter = new ExpandDownEditAdapter(this, parent);
    adapter.setEditAll(true);
    adapter.setItemViewClickListener(this);
    listView.setAdapter(adapter);
    listView.setOnChildClickListener(this);

    // Loading is asynchronous from here; results come back through onLoadDataSuccess.
    if (mvpPresenter != null) {
      mvpPresenter.loadDowningDatas(true);
    }
  }

  /**
   * A null or empty result leaves the list empty and shows the empty state. The selection is
   * cleared on every load, so chosen items cannot point at rows that were replaced.
   */
  @Override
  public void onLoadDataSuccess(List<DVideoParentBean> newData) {
    parent.clear();
    if (newData != null && newData.size() > 0) {
      parent.addAll(newData);
    }
    if (parent != null && parent.size() > 0) {
      mStateView.showContent();
    } else {
      mStateView.showEmpty();
    }
    adapter.clearChoose();
    adapter.notifyDataSetChanged();
  }

  @Override
  public void expandAll() {

    if (adapter != null && listView != null) {
      // Expands every group currently in the adapter.
      int count = adapter.getGroupCount();
      for (int i = 0; i < count; i++) {
        listView.expandGroup(i);
      }
    }
  }

  @Override
  public void onParentViewClickListener(boolean isExpander, DVideoParentBean data, int groupPosition,
                                        View v) {
    // Only taps on tv_tip toggle a group. The count check skips positions past the last group, and
    // expanding is animated.
    if (v.getId() == R.id.tv_tip) {
      if (adapter != null && listView != null && adapter.getGroupCount() > groupPosition) {
        if (isExpander) {
          listView.collapseGroup(groupPosition);
        } else {
          listView.expandGroup(groupPosition, true);
        }
      }
    }
  }

  @Override
  public void onChildViewClickListener(DVideoParentBean parentBean, DownVideoBean childBean, int groupPosition,
                                       int childPosition, View v) {
  }

  @Override
  public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                              long id) {
    // Returning false leaves child clicks unconsumed.
    return false;
  }

  @OnClick({R.id.ll_addt, R.id.ll_delt})
  public void onClickListener(View view) {
    switch (view.getId()) {
      case R.id.ll_delt:
        if (adapter != null && mvpPresenter != null) {
          // The presenter receives the selected videos and handles the delete confirmation.
          List<DownVideoBean> selecteds = adapter.getChoosedFilesNew();
          mvpPresenter.showDeleteConfig(selecteds);
        }
        break;
      case R.id.ll_addt:
        doSaveToPlayList();
        break;
    }
  }

  private void doSaveToPlayList() {
    hasVideo = false;

    // Nothing happens unless at least one video is chosen.
    if (adapter != null && adapter.getChoosedFiles() != null && adapter.getChoosedFiles().size() > 0) {
      List<SongList> list = new ArrayList<>();
      List<DownVideoBean> chosen = adapter.getChoosedFilesNew();
      for (int i = 0; i < chosen.size(); i++) {
        DownVideoBean downVideoBean = chosen.get(i);
        // Each chosen video becomes a SongList named after its file without the extension, with
        // its YouTube id passed through AddDataUtils.
        SongList songList = new SongList(formatFileName(downVideoBean.fileName), "", "", "",
            AddDataUtils.newInstance().getYoutubeId(downVideoBean.getYoutubeId()));
        list.add(songList);
      }
      DialogUtil.showAddtoPlayList(this, list, 2);
    }
  }

  /**
   * Cuts at the last dot only: "clip.v1.mp4" becomes "clip.v1", a name with no dot is returned
   * unchanged, and ".mp4" becomes "". A null name throws.
   */
  private String formatFileName(String name) {
    String nameFormat;
    int index = name.lastIndexOf(".");
    if (index != -1) {
      nameFormat = name.substring(0, index);
    } else {
      nameFormat = name;
    }
    return nameFormat;
  }

  @Override
  protected void onDestroy() {
    String isOnYtbVideo = "onDownLoadList";
    // Posted before super.onDestroy; EventBus subscribers that take a String receive
    // "onDownLoadList".
    EventBus.getDefault().post(isOnYtbVideo);
    super.onDestroy();
  }
}
