/*
 * Shows one video passed in the intent, together with the related videos a presenter loads for it.
 * onCreate reads the extra into plain fields, fills the header views and an empty list, then asks
 * YtbVideoPresenter for data keyed by the YouTube id and category. The presenter reports back
 * through IYtbVideoView (showLoading, onLoadDataFinish, hideLoading). Tapping the cover or the
 * play bar builds a one-song PlayList and opens the player. Tapping a related row opens either a
 * dialog or another video page, depending on its type.
 */
package com.music.vozee.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.bean.TabVideoBean;
import com.music.vozee.data.bean.TabVideoBean2;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvp.other.MvpActivity;
import com.music.vozee.mvp.presenters.YtbVideoPresenter;
import com.music.vozee.mvp.views.IYtbVideoView;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.ui.adapter.VideoDetailAdapter;
import com.music.vozee.ui.dialogs.PassionDialog;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One video from the video tab (YTB_VIDEO_BEAN extra, a TabVideoBean.DataBean or a
 * TabVideoBean2.DataBean): its cover, name and views with a play button, and the related videos
 * below. A related video opens this page again for it.
 */
public class YtbVideoActivity extends MvpActivity<YtbVideoPresenter> implements IYtbVideoView,
        OnItemClickListener<TabVideoBean2.DataBean> {

    /**
     * Intent key whose value must be a Serializable TabVideoBean.DataBean or
     * TabVideoBean2.DataBean; any other value leaves all video fields at their defaults.
     */
    public static final String YTB_VIDEO_BEAN = "YTB_VIDEO_BEAN";

    private ImageView ivCover;
    private TextView tvName;
    private TextView tvBrowserCount;
    private ImageView imvRight;

    /**
     * Backing list shared with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<TabVideoBean2.DataBean> datas = new ArrayList<>();
    private VideoDetailAdapter adapter;

    /**
     * Copied from the intent bean by readBean; youtubeId is both the key for loading and the id
     * filtered out of the related list.
     */
    private String youtubeId;
    private String videoName;
    private String cover;
    private int category;
    private int browserCount;

    @Override
    protected YtbVideoPresenter createPresenter() {
        return new YtbVideoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readBean runs before anything reads videoName or youtubeId; with a missing extra they
        // stay null and the null checks below substitute empty text.
        readBean(getIntent().getSerializableExtra(YTB_VIDEO_BEAN));
        initToolBar(videoName == null ? "" : videoName);

        ivCover = findViewById(R.id.iv_cover);
        tvName = findViewById(R.id.tv_name);
        tvBrowserCount = findViewById(R.id.tv_browser_count);
        imvRight = findViewById(R.id.imv_right);
        // The right toolbar icon is shown here, and onResume passes it to
        // AppUiHelper.setShowIVPlay each time the page returns.
        imvRight.setVisibility(View.VISIBLE);
        imvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.goLocalByIcon(YtbVideoActivity.this, 102, 1);
            }
        });
        findViewById(R.id.ll_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });

        tvName.setText(videoName == null ? "" : videoName);
        // browserCount is 0 when no bean was read, so the views text is then built from "0".
        tvBrowserCount.setText(UiUtils.getString(R.string.views, String.valueOf(browserCount)));
        GlideUtil.setImage(this, ivCover, cover == null ? "" : cover, R.drawable.song_default_h);

        RecyclerView listView = findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoDetailAdapter(this, datas);
        adapter.setListener(this);
        listView.setAdapter(adapter);

        // Without an id nothing can be loaded, so after the toast the page stays with an empty
        // list.
        if (TextUtils.isEmpty(youtubeId)) {
            ToastAUtil.showToast(this, LanguageStringUtils.newInstance().getMyString("string152"));
            return;
        }
        PointEvent.youngtunes_home_video_play_sh(2, youtubeId);
        if (mvpPresenter != null) {
            mvpPresenter.loadDatas(youtubeId, category);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUiHelper.setShowIVPlay(imvRight);
    }

    /**
     * Both bean types expose the same getters, so the branches copy the same values; a null or
     * other extra matches neither and changes nothing.
     */
    private void readBean(Serializable extra) {
        if (extra instanceof TabVideoBean2.DataBean) {
            TabVideoBean2.DataBean bean = (TabVideoBean2.DataBean) extra;
            youtubeId = bean.getYoutube_id();
            videoName = bean.getName();
            cover = bean.getCover();
            category = bean.getCategory();
            browserCount = bean.getBrowser_count();
        } else if (extra instanceof TabVideoBean.DataBean) {
            TabVideoBean.DataBean bean = (TabVideoBean.DataBean) extra;
            youtubeId = bean.getYoutube_id();
            videoName = bean.getName();
            cover = bean.getCover();
            category = bean.getCategory();
            browserCount = bean.getBrowser_count();
        }
    }

    /**
     * Plays this video in the player as a one-item list.
     */
    private void playVideo() {
        if (TextUtils.isEmpty(youtubeId)) {
            return;
        }
        PointEvent.youngtunes_home_video_play_cl(1, youtubeId);
        // The video is wrapped as a SongList carrying only a name and the YouTube id, then as a
        // single-item PlayList named after the video; prepare() runs before gotoDetail hands it to
        // the player page.
        SongList song = new SongList(videoName == null ? "" : videoName, "", "", "", youtubeId);
        PlayList playList = new PlayList(song);
        playList.name = videoName;
        playList.prepare();
        UIHelper.gotoDetail(this, playList, 4, 102, 1, null);
    }

    @Override
    public void onItemClick(int position, TabVideoBean2.DataBean data, View view) {
        if (data == null) {
            return;
        }
        // Type 2 rows open a PassionDialog instead of navigating; the listener mirrors the
        // dialog's progress in this page's progress dialog.
        if (data.getType() == 2) {
            // Clips without a YouTube page are handled by their own dialog.
            PassionDialog dialog = new PassionDialog(this, data, true);
            dialog.setListener(new PassionDialog.IProgressListener() {
                @Override
                public void showProgress(boolean show) {
                    if (show) {
                        showProgressDialog(0);
                    } else {
                        // Each hide of the progress also shows a toast.
                        dismissProgressDialog();
                        ToastAUtil.showToast(YtbVideoActivity.this, LanguageStringUtils.newInstance().getMyString("string126"));
                    }
                }

                @Override
                public void onReportListener() {
                    // After a report, the related list is reloaded for this page's video, not for
                    // the reported clip.
                    if (mvpPresenter != null && !TextUtils.isEmpty(youtubeId)) {
                        mvpPresenter.loadDatas(youtubeId, category);
                    }
                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return;
        }
        // Other rows branch on the tapped view's id: the row itself opens that video's page, while
        // the more button only redraws the row with data as the payload.
        if (view.getId() == R.id.ll_root) {
            PointEvent.youngtunes_home_video_cl(1, data.getYoutube_id() + "");
            UIHelper.gotoVideoDetail(this, data);
        } else if (view.getId() == R.id.ivb_more2) {
            adapter.notifyItemChanged(position, data);
        }
    }

    @Override
    public void showToast(String s) {
        ToastAUtil.showToast(this, s);
    }

    @Override
    public void onLoadDataFinish(TabVideoBean2 tabInfo1RespInfo) {
        // A null response or null data leaves the list empty; the adapter is still notified so the
        // old rows disappear.
        datas.clear();
        if (tabInfo1RespInfo != null && tabInfo1RespInfo.getData() != null) {
            for (TabVideoBean2.DataBean bean : tabInfo1RespInfo.getData()) {
                // The video shown above is not repeated in the list.
                if (bean != null && !TextUtils.equals(bean.getYoutube_id(), youtubeId)) {
                    datas.add(bean);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // The progress dialog only appears over an empty list, so a reload after the first load
        // runs without it.
        if (datas.isEmpty()) {
            showProgressDialog(0);
        }
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ytb_video;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }
}
