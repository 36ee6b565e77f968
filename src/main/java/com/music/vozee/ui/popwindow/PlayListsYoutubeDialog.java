/*
 * Shows a full-width dialog pinned to the bottom of the screen with two download rows, audio and
 * video, for one YouTube id. Both rows appear only when one of two preference flags is on, and
 * each label gets a localized suffix when MusicUtils reports that the audio or the video exists
 * for that id. Clicks are dispatched by row index. Row 0 asks for permission and then calls
 * UIHelper.goDownLoadVideos, while row 1 asks for permission and then builds a video DownVideoBean
 * that AddDataUtils queues. Either tap notifies the listener set through setClickLister and then
 * closes the dialog.
 */
package com.music.vozee.ui.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.SongOperateBean;
import com.music.vozee.ui.adapter.ListOpAdapter;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.MusicUtils;
import com.music.vozee.util.PermissionUtils;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;

public class PlayListsYoutubeDialog extends Dialog {
    private Activity context;
    String youtubeId;
    private final String title;

    ListView mListView;
    ArrayList<SongOperateBean> datas;

    private ListOpAdapter mAdapter;
    private int position;
    /**
     * Called with the tapped row's index (0 or 1) without a null check, so setClickLister must be
     * called before any row can be tapped.
     */
    private clickLicter clickLister;
    private String word = "";

    public PlayListsYoutubeDialog(Activity context, String youtubeId, String title) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.youtubeId = youtubeId;
        this.title = title;
        setAttrs();
    }

    private void setAttrs() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.playlist_youtube_dialog, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        initViews(contentView);
    }

    private void initViews(View contentView) {
        mListView = contentView.findViewById(R.id.user_oper_list);
        initOpterates();
    }

    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public void show() {
        super.show();
        // The window attributes are changed after super.show(), once the dialog window exists; the
        // width is set to the full screen width.
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DevicesUtils.getScreenWidth(context);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    }

    private void initOpterates() {
        initDatas();
    }

    private void initDatas() {
        datas = new ArrayList<>();

        // Same rule as the song dialog: download rows show if either the DOWNLOAD_MODE or the
        // PRIORITY_SWITCH_STATUS preference is true.
        boolean downloadMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean downloadModes = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        if (downloadModes) {
            downloadMode = true;
        }
        // The suffixes stay empty when youtubeId is null or when MusicUtils reports no media of
        // that kind.
        String musicString = "";
        String videoString = "";
        if (youtubeId != null) {
            boolean isHasMusic = MusicUtils.getisHaveAudio(youtubeId);
            boolean isHasVideo = MusicUtils.getisHaveVideo(youtubeId);
            if (isHasMusic) {
                musicString = "(" + LanguageStringUtils.newInstance().getMyString("string100") + ")";
            }
            if (isHasVideo) {
                videoString = "(" + LanguageStringUtils.newInstance().getMyString("string100") + ")";
            }
        }


        // With both flags off the list is empty and the dialog shows no rows.
        if (downloadMode) {
            SongOperateBean downloadMusic = new SongOperateBean();
            downloadMusic.setResId(R.drawable.music_player1);
            downloadMusic.setText(LanguageStringUtils.newInstance().getMyString("string142"));
            downloadMusic.settype(musicString);
            datas.add(downloadMusic);

            SongOperateBean downloadVideo = new SongOperateBean();
            downloadVideo.setResId(R.drawable.icon_download_video_danqu_more);
            downloadVideo.setText(LanguageStringUtils.newInstance().getMyString("string106"));
            downloadVideo.settype(videoString);
            datas.add(downloadVideo);
        }

        bindDatas();
    }

    private void bindDatas() {
        mAdapter = new ListOpAdapter(context, datas);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Dispatching by index assumes the audio row is first and the video row second,
                // which is the order initDatas adds them.
                switch (position) {
                    case 0:
                        PermissionUtils.requestPermission(context, 2, new PermissionUtils.PermissionGrant() {
                            @Override
                            public void onPermissionGranted(int permissionRequestCode) {
                                if (youtubeId != null) {
                                    SharedPreferencesUtil.setString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");
                                    UIHelper.goDownLoadVideos(context, youtubeId, title,null);
                                }
                            }
                        });
                        // The listener is told about the tap and the dialog closes at once; the
                        // permission callback may run later.
                        clickLister.click(0);
                        dismiss();
                        break;
                    case 1:
                        PermissionUtils.requestPermission(context, 2, new PermissionUtils.PermissionGrant() {
                            @Override
                            public void onPermissionGranted(int permissionRequestCode) {
                                if (youtubeId != null) {
                                    SharedPreferencesUtil.setString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");
                                    // Only format 3 (video) is requested from this class.
                                    startDownLoading(3);
                                }
                            }
                        });
                        clickLister.click(1);
                        dismiss();
                        break;

                }
            }
        });
    }

    private void startDownLoading(int videoFormat) {
        DownVideoBean downVideoBean = getDownVideoBean(videoFormat);
        AddDataUtils.newInstance().addDataVideo(downVideoBean, context);
    }

    /**
     * Returns null when youtubeId is null. Otherwise the format decides a suffix appended to the
     * id: for id "abc" and format 3 the stored id is "abcmp4", and a title "song mp3" becomes
     * "song mp4". A format other than 0 or 3 appends nothing and leaves the audio flag unset.
     */
    private DownVideoBean getDownVideoBean(int videoFormat) {
        DownVideoBean downVideoBean = new DownVideoBean();
        String fromMode = "";
        String titleName = title;
        if (youtubeId != null) {
            // 0: audio, 3: video
            if (videoFormat == 0) {
                fromMode = "mp3";
                downVideoBean.setAudio(true);
            } else if (videoFormat == 3) {
                fromMode = "mp4";
                downVideoBean.setAudio(false);
                if (title != null && title.contains("mp3")){//视频名字修改
                    // String.replace changes every occurrence of "mp3" in the title, not only the
                    // last one.
                    titleName = title.replace("mp3","mp4");
                }
            }
            downVideoBean.setYoutubeId(youtubeId + fromMode);
            if (titleName != null) {
                // A null title is stored as an empty file name.
                downVideoBean.setFileName(titleName);
            } else {
                downVideoBean.setFileName("");
            }
            downVideoBean.setIsfree(false);
            downVideoBean.setVideofrom(0);
            downVideoBean.videoFormat = videoFormat;
            return downVideoBean;
        } else return null;
    }

    public void setClickLister(clickLicter clickLister) {
        this.clickLister = clickLister;
    }

    public interface clickLicter {
        void click(int type);
    }
}
