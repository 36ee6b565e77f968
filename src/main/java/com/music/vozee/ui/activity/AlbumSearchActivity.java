/*
 * Hosts the album search screen: it loads an AlbumSearchFragment into fl_content and puts the
 * toolbar into search mode. It shows the pending download count as a badge and decrements it on
 * each DOWNLOAD_END broadcast. On start it posts "SWITCH_TO_SEARCH" on RxBus and reports a search
 * point event tagged with the intent's source and playlist id. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.music.vozee.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.DataHolder;
import com.music.vozee.ui.fragment.AlbumSearchFragment;
import com.music.vozee.ui.widget.ClearEditText;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.shapps.mintubeapp.utils.RxBus;

public class AlbumSearchActivity extends BaseActivity {

  @BindView(R.id.rootAnimation)
  public CoordinatorLayout rootAnimation;
  @BindView(R.id.search_right_download)
  public RelativeLayout search_right_download;
  @BindView(R.id.tv_search_num)
  public TextView tv_search_num;
  @BindView(R.id.iv_icon_adtime)
  ImageView iv_icon_adtime;
  @BindView(R.id.toolbar_title)
  TextView title;
  @BindView(R.id.iv_mine)
  ImageView ivMine;
  @BindView(R.id.tv_msg_num)
  TextView mTvMsgBox;
  @BindView(R.id.rl_right)
  RelativeLayout mRlRight;
  @BindView(R.id.ll_search)
  LinearLayout mLlSearch;
  @BindView(R.id.et_search)
  ClearEditText mEtSearch;
  @BindView(R.id.tv_gosearch)
  TextView mTvGoSearch;
  @BindView(R.id.tv_search_hint)
  TextView tv_search_hint;
  /**
   * Registered in onCreate; onDestroy unregisters it only when it is non-null, so a failure before
   * registration does not make onDestroy throw.
   */
  private DownloadBroadCastReceiver mReceiver;
  @BindView(R.id.iv_icon_play)
  ImageView mIvIconPlay;


  @Override
  protected void setViewText() {
    // The go-search button, the search hint label and the edit text hint all use the same
    // localized key.
    mTvGoSearch.setText(LanguageStringUtils.newInstance().getMyString("string105"));

    tv_search_hint.setText(LanguageStringUtils.newInstance().getMyString("string105"));
    mEtSearch.setHint(LanguageStringUtils.newInstance().getMyString("string105"));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_search_main;
  }

  @Override
  protected String pageName() {
    // Returns no page name.
    return null;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The download icon stays hidden here, while its count badge below may still be shown.
    search_right_download.setVisibility(View.GONE);

    // A size of 0 hides the badge. Otherwise it shows the count as text, for example 3 shows "3",
    // which the receiver later parses and decrements.
    if (DataHolder.getInstance().getTaskDownSize() == 0) {
      tv_search_num.setVisibility(View.GONE);
    } else {
      tv_search_num.setVisibility(View.VISIBLE);
      tv_search_num.setText(DataHolder.getInstance().getTaskDownSize() + "");
    }

    // The fragment is attached before init(), so it exists when init posts "SWITCH_TO_SEARCH" on
    // RxBus.
    setFragment(new AlbumSearchFragment(), R.id.fl_content);
    init();
    IntentFilter filter = new IntentFilter();
    // Only the download-end action reaches the receiver.
    filter.addAction("com.emiao.down.DOWNLOAD_END");

    mReceiver = new DownloadBroadCastReceiver();
    registerReceiver(mReceiver, filter);
  }

  private void init() {
    // Shows the search bar and hides the title, right-side area and play icon, then hides the
    // remaining toolbar icons directly.
    switchShow(true);

    title.setVisibility(View.GONE);
    mTvGoSearch.setVisibility(View.GONE);

    ivMine.setVisibility(View.GONE);

    ivMine.setVisibility(View.GONE);
    mRlRight.setVisibility(View.GONE);
    mIvIconPlay.setVisibility(View.GONE);

    iv_icon_adtime.setVisibility(View.GONE);
    RxBus.getInstance().post("SWITCH_TO_SEARCH");
    Intent intent = getIntent();
    String playId = intent.getStringExtra("playlist_id");
    // A missing or zero "source" extra defaults to 0 and is reported as 2. For example, an intent
    // with source 5 reports 5, and one without the extra reports 2; playId may be null when the
    // extra is absent.
    int source = intent.getIntExtra("source", 0);
    if (source != 0) {
      PointEvent.youngtunes_search_sh_new(source, playId);
    } else {
      PointEvent.youngtunes_search_sh_new(2, playId);
    }
  }

  /**
   * The visibility guards make repeated calls with the same argument no-ops, so the animation only
   * runs on an actual change of state.
   */
  private void switchShow(boolean isSearch) {
    if (isSearch) {
      if (mLlSearch.getVisibility() != View.VISIBLE) {
        mIvIconPlay.setVisibility(View.GONE);
        iv_icon_adtime.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        mRlRight.setVisibility(View.GONE);

        // Scales the search bar's width from 0 to full while its height stays at full size,
        // pivoting on the centre, over 200 ms.
        ScaleAnimation scaleAnimation =
            new ScaleAnimation(0, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        mLlSearch.startAnimation(scaleAnimation);

        mLlSearch.setVisibility(View.VISIBLE);
      }
    } else {
      if (mLlSearch.getVisibility() != View.GONE) {
        mIvIconPlay.setVisibility(View.VISIBLE);

        title.setVisibility(View.VISIBLE);
        mRlRight.setVisibility(View.VISIBLE);

        // Scales both width and height from full to 0 toward the centre over 200 ms.
        ScaleAnimation scaleAnimation =
            new ScaleAnimation(1f, 0, 1f, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        mLlSearch.startAnimation(scaleAnimation);

        mLlSearch.setVisibility(View.GONE);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mReceiver != null) {
      unregisterReceiver(mReceiver);
    }
  }

  /**
   * Counts finished downloads off the badge text rather than re-reading DataHolder.
   */
  public class DownloadBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Acts only while the badge is visible, so once the count reaches zero and the badge hides,
      // later broadcasts change nothing.
      if (intent != null && tv_search_num.getVisibility() == View.VISIBLE) {
        // Parses the shown number and subtracts one, for example "3" becomes "2". At "1" the
        // result is "0", which hides the badge instead of showing zero.
        String taskNum = Integer.valueOf(tv_search_num.getText().toString()) - 1 + "";
        if (taskNum.equals("0")) {
          tv_search_num.setVisibility(View.GONE);
        } else {
          tv_search_num.setVisibility(View.VISIBLE);
          tv_search_num.setText(taskNum);
        }
      }
    }
  }
}
