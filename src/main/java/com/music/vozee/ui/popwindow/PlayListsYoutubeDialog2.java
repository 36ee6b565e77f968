/*
 * Shows a full-width dialog anchored to the bottom of the screen, with one or two action rows for
 * a track. The constructor inflates the layout and builds the rows right away, so every value it
 * needs must be passed in at construction. initDatas builds the row beans, and bindDatas attaches
 * them to a ListOpAdapter and routes taps. Each tap requests permission with request code 2, then
 * notifies the optional clickLicter and dismisses. The real work runs in the permission-granted
 * callback, and row 1 builds a DownVideoBean of type 3 and hands it to AddDataUtils.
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
import com.music.vozee.mvc.apptools.admopub.AdInterstitialTool;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.ui.adapter.ListOpAdapter;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.DownStreamUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.MusicUtils;
import com.music.vozee.util.PermissionUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;

public class PlayListsYoutubeDialog2 extends Dialog {
    private Activity context;
    ListView mListView;
    ArrayList<SongOperateBean> datas;
    private ListOpAdapter mAdapter;
    private int position;
    /**
     * Controls two things: which branch row 0's tap takes, and whether row 1 is added at all.
     */
    private boolean MusicType;
    private String word = "";
    /**
     * Optional; when null, a tap still starts the permission request and dismisses.
     */
    private clickLicter clickLister;
    /**
     * Read only on the row 0 path when MusicType is false.
     */
    private final PlayQueueItem playQueueItem;
    String youtubeId;
    String title;
    private String posterurl;


    public PlayListsYoutubeDialog2(Activity context, String youtubeId, String title,PlayQueueItem playQueueItem,boolean MusicType, String mPosterurl) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.youtubeId = youtubeId;
        this.title = title;
        this.MusicType = MusicType;
        this.playQueueItem = playQueueItem;
        this.posterurl = mPosterurl;
        // Rows are inflated and bound here, so show() can be called straight after construction.
        setAttrs();
    }

    private void setAttrs() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.playlist_youtube_dialog, null, false);
        // Must come before setContentView, because Android rejects a window feature request once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        initViews(view);
    }

    private void initViews(View view) {
        mListView = (ListView) view.findViewById(R.id.user_oper_list);
        initOpterates();
    }



    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        // On every show the window is stretched to the screen width from DevicesUtils and pinned
        // to bottom centre.
        wl.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private void initOpterates() {

        initDatas();
    }


    private void initDatas() {
        datas = new ArrayList<>();

        String audioTips = "";
        String videoTips = "";
        // A null youtubeId leaves both tags empty, so no row gets the parenthesised marker.
        if (youtubeId != null) {
            boolean audioHave = MusicUtils.getisHaveAudio(youtubeId);
            boolean videoHave = MusicUtils.getisHaveVideo(youtubeId);
            if (audioHave) {
                // Both rows use the same string key; each gets it only when MusicUtils reports
                // that kind of media for this id.
                audioTips = "(" + LanguageStringUtils.newInstance().getMyString("string100") + ")";
            }
            if (videoHave) {
                videoTips = "(" + LanguageStringUtils.newInstance().getMyString("string100") + ")";
            }
        }

        SongOperateBean songOperateBean = new SongOperateBean();
        songOperateBean.setResId(R.drawable.music_player1);
        songOperateBean.setText(LanguageStringUtils.newInstance().getMyString("string142"));
        songOperateBean.settype(audioTips);
        datas.add(songOperateBean);

        // Row 1 appears when MusicType is true or there is no id; for example, MusicType false
        // with an id gives a single row.
        if (MusicType || youtubeId == null) {
            SongOperateBean songOperateBean2 = new SongOperateBean();
            songOperateBean2.setResId(R.drawable.icon_download_video_danqu_more);
            songOperateBean2.setText(LanguageStringUtils.newInstance().getMyString("string106"));
            songOperateBean2.settype(videoTips);
            datas.add(songOperateBean2);
        }

        bindDatas();
    }

    private void bindDatas() {
        mAdapter = new ListOpAdapter(context, datas);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order in which rows were added, so position 1 only occurs
                // when row 1 was added.
                switch (position) {
                    case 0: {
                        // The grant callback runs apart from the dismiss below and may fire after
                        // the dialog is gone; it only uses the captured fields and the activity.
                        PermissionUtils.requestPermission(context, 2, new PermissionUtils.PermissionGrant() {
                            @Override
                            public void onPermissionGranted(int requestCode) {
                                if (!MusicType) {
                                    AdInterstitialTool.getInstance().showAd(context, null);
                                    // The queue item's URL is passed as both the first and the
                                    // third argument; a hit shows a toast, otherwise the same
                                    // values plus posterurl start the DownStreamUtils handler.
                                    boolean audioHave = DownStreamUtils.getInstance().getDownLoadIsHave(playQueueItem.getUrl(), playQueueItem.getTitle(), playQueueItem.getUrl());
                                    if (audioHave) {
                                        ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string116"));
                                    } else {
                                        DownStreamUtils.getInstance().setupActionBarPodcastHandler(playQueueItem.getUrl(), playQueueItem.getTitle(), posterurl, playQueueItem.getUrl());
                                    }
                                } else {
                                    AdInterstitialTool.getInstance().showAd(context, null);
                                    // With MusicType true and no id, only the interstitial is
                                    // shown.
                                    if (youtubeId != null) {
                                        SharedPreferencesUtil.setString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");
                                        UIHelper.goDownLoadVideos(context, youtubeId, title, null);
                                    }
                                }
                            }
                        });
                        // The listener and the dismiss run right after the request is made,
                        // without waiting for the permission result.
                        if (clickLister != null)
                            clickLister.click(0);
                        dismiss();
                        break;
                    }
                    case 1:
                        PermissionUtils.requestPermission(context, 2, new PermissionUtils.PermissionGrant() {
                            @Override
                            public void onPermissionGranted(int requestCode) {
                                AdInterstitialTool.getInstance().showAd(context, null);
                                if (youtubeId != null) {
                                    SharedPreferencesUtil.setString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");
                                    // Type 3 makes getDownVideoBean produce the mp4 variant.
                                    startDownLoading(3);
                                }
                            }
                        });
                        if (clickLister != null)
                            clickLister.click(1);
                        dismiss();
                        break;

                }
            }
        });
    }


    private void startDownLoading(int type) {
        // getDownVideoBean returns null when youtubeId is null; the only caller here checks the id
        // first.
        DownVideoBean item = getDownVideoBean(type);
        AddDataUtils.newInstance().addDataVideo(item, context);
    }

    private DownVideoBean getDownVideoBean(int type) {
        DownVideoBean item = new DownVideoBean();
        String vformat = "";
        String videoname = title;
        // Example: id "abc" with type 3 gives YoutubeId "abcmp4" and audio false, and a title "x
        // mp3" becomes "x mp4". Any type other than 0 or 3 leaves the suffix empty and the audio
        // flag unset.
        if (youtubeId != null) {
            // 0 = audio (mp3), 3 = video (mp4)
            if (type == 0) {
                vformat = "mp3";
                item.setAudio(true);

            } else if (type == 3) {
                vformat = "mp4";
                item.setAudio(false);
                if (videoname != null && videoname.contains("mp3")) {
                    videoname = videoname.replace("mp3", "mp4");
                }
            }

            item.setYoutubeId(youtubeId + vformat);
            if (videoname != null) {
                item.setFileName(videoname);
            } else {
                item.setFileName(title);
            }
            item.setIsfree(false);
            // Stores the raw type number, so 3 here means the mp4 path taken above.
            item.videoFormat = type;
            item.setVideofrom(0);
            return item;
        }
        return null;
    }

    public void setClickLister(clickLicter clickLister) {
        this.clickLister = clickLister;
    }

    /**
     * click receives the tapped row position, 0 or 1.
     */
    public interface clickLicter {
        void click(int type);
    }
}
