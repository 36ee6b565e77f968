/*
 * Shows a bottom-anchored dialog of actions for one song and carries out the action the user
 * picks. The constructor inflates the layout and builds the rows at once, so the title and the
 * rows reflect currentSong as it was passed in. setType, setWord, setPointSourse and setListener
 * only affect later clicks. Share is always listed. Play next and add to playlist appear only when
 * the download-mode or priority-switch preference is on. Clicks are dispatched by row position to
 * analytics events, to OptionListener, and to the shared DataSource play list or the background
 * player queue.
 */
package com.music.vozee.ui.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.RecommendListData;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.bean.SongOperateBean;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.CacheDataBean;
import com.music.vozee.newplayer.SyncBeans;
import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.ui.adapter.ListOpAdapter;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.DownLoadUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PermissionUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ServiceUtils;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲操作弹框
 */
public class PlayListsDialog extends Dialog {

  /**
   * source1 is forwarded to UIHelper.gotoDetail and shoreSoure to ShareUtils.shareAllNew.
   */
  private final int source1;
  private final int shoreSoure;
  private static final int DISMISS = 0x43;
  private ListOpAdapter mAdapter;
  /**
   * type is forwarded to the video download screen; word keys the search statistics record that
   * the play-next and add-to-playlist rows increment.
   */
  private int type = 0;
  private String word = "";
  private OptionListener listener;
  TextView mTvTitle;
  ListView mListView;
  private Activity context;
  ArrayList<SongOperateBean> datas;
  CallbackManager callbackManager;
  SongList currentSong, nextSong;
  List<SongList> songLists;

  private PopupWindow popupWindow;
  /**
   * When listData holds more songs than position, initOpterates replaces currentSong with the song
   * at position and takes the following one as nextSong.
   */
  private RecommendListData listData;
  private int position;
  private CacheDataBean cacheDataBean;

  public PlayListsDialog(Activity context, CallbackManager callbackManager, SongList currentSong, int source1, int shoreSoure) {
    super(context, R.style.NoBackGroundDialog);
    this.context = context;
    this.currentSong = currentSong;
    this.callbackManager = callbackManager;
    this.source1 = source1;
    this.shoreSoure = shoreSoure;
    // Runs inside the constructor, so currentSong must already be assigned for the title to be
    // filled.
    setAttrs();
  }

  public void setPointSourse(CacheDataBean cacheDataBean) {
    this.cacheDataBean = cacheDataBean;
  }

  /**
   * 设置属性
   */
  private void setAttrs() {
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    View view = LayoutInflater.from(context).inflate(R.layout.playlist_operate_layout1, null, false);
    // Window features must be requested before setContentView; Android throws if a feature is
    // requested after content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(view);
    initViews(view);

  }

  private void initViews(View view) {
    mTvTitle = view.findViewById(R.id.tv_optitle);
    mListView = view.findViewById(R.id.user_oper_list);
    initOpterates();
  }


  public void setType(int type) {
    this.type = type;
  }

  public void setWord(String word) {
    this.word = word;
  }

  @Override
  public void show() {
    // The window attributes are changed after super.show(), which creates the window; the dialog
    // then spans the full screen width and sits at the bottom.
    super.show();
    Window window = getWindow();
    window.setWindowAnimations(R.style.mypopwindow_anim_style);
    WindowManager.LayoutParams params = window.getAttributes();
    params.width = DevicesUtils.getScreenWidth(context);
    window.setAttributes(params);
    window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
  }

  /**
   * 根据listData和position获取当前歌曲和下一首歌
   */
  private void initOpterates() {
    // Example: with 5 songs and position 4, currentSong becomes the fifth song, and nextSong stays
    // unset because 5 > 5 is false.
    if (listData != null && listData.getData() != null && listData.getData().getSongs_info() != null && listData.getData().getSongs_info().size() > position) {
      //列表
      songLists = listData.getData().getSongs_info();
      //当前歌
      currentSong = songLists.get(position);
      //下一首
      if (songLists.size() > position + 1) {
        nextSong = songLists.get(position + 1);
      }
    }
    initDatas();
  }

  private void initDatas() {
    if (currentSong != null) {
      mTvTitle.setText(String.format(context.getString(R.string.play_list_song), currentSong.getSong_name()));
    }
    // Row order must match the click switch: position 0 is share, 1 is play next and 2 is add to
    // playlist.
    datas = new ArrayList<>(5);
    SongOperateBean bean1 = new SongOperateBean();
    bean1.setResId(R.drawable.icon_share);
    bean1.setText(context.getString(R.string.share_it));
    datas.add(bean1);
    boolean offlineMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);

    // Both optional rows are added together, so the list has either one entry or three.
    if (offlineMode || (Boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)) {
      SongOperateBean bean2 = new SongOperateBean();
      bean2.setResId(R.drawable.ic_play_next_op);
      bean2.setText(context.getString(R.string.play_next));
      datas.add(bean2);

      SongOperateBean bean3 = new SongOperateBean();
      bean3.setResId(R.drawable.ic_addto_op);
      bean3.setText(LanguageStringUtils.newInstance().getMyString("string159"));
      datas.add(bean3);
    }

    offlineMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
    boolean prioritySwitchStatus = (Boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
    bindDatas();
  }

  /**
   * 绑定数据
   */
  private void bindDatas() {
    mAdapter = new ListOpAdapter(context, datas);
    mListView.setAdapter(mAdapter);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the row index in datas, in the order that initDatas added the rows.
        switch (position) {
          case 0:
            if (cacheDataBean != null && cacheDataBean.isFromHome) {
              PointEvent.youngtunes_home_cl_new(43, "", "", false, cacheDataBean.youtubeId);
            }
            listener.onShare();
            ShareUtils.shareAllNew(context, "song", currentSong.getYoutube_id(), shoreSoure);
            break;
          case 1://播放下一首
            if (cacheDataBean != null && cacheDataBean.isFromHome) {
              PointEvent.youngtunes_home_cl_new(44, "", "", false, cacheDataBean.youtubeId);
            }
            listener.onAddPlayNext();
            DataHolder.getInstance().getSearchPoint(word).setNext_music_numAdd();
            if (DataSource.playList != null && DataSource.playList.songs != null && DataSource.playList.songs.size() > 0) {
              //当前播放列表不为空
              int nextIndex = DataSource.playList.playingIndex + 1;
              // Example: with playingIndex 2 and 5 songs, nextIndex is 3 and the song is inserted
              // right after the playing one; a nextIndex equal to the size appends it, so only
              // values below zero or above the size are rejected.
              if (DataSource.playList.songs == null || nextIndex < 0 || nextIndex > DataSource.playList.songs.size()) {
                ToastAUtil.showToast(context, context.getString(R.string.added_failed));
                return;
              }
              // The song goes into the DataSource list first; newPlayerAddAsNext then also hands
              // it to the background player if that service is running.
              DataSource.playList.addSong(currentSong, nextIndex);
              newPlayerAddAsNext(currentSong);
              ToastAUtil.showToast(context, context.getString(R.string.added_as_next));
            } else {
              // With no current play list, a one-song PlayList is built from the song's name and
              // id, prepared, and opened on the detail screen.
              String youtube_id = currentSong.getYoutube_id();
              String song_name = currentSong.getSong_name();
              SongList songList = new SongList(song_name, song_name, "", song_name, youtube_id);
              PlayList playList;
              playList = new PlayList(songList);
              playList.prepare();
              ToastAUtil.showToast(context, context.getString(R.string.added_as_next));
              UIHelper.gotoDetail(context, playList, -2, source1, 1, null);
            }
            PlayListsDialog.this.dismiss();
            break;
          case 2:
            if (cacheDataBean != null && cacheDataBean.isFromHome) {
              PointEvent.youngtunes_home_cl_new(45, "", "", false, cacheDataBean.youtubeId);
            }
            if (UserHelper.isLogin()) {
              PointEvent.selfpage_cl_new(2, 11);
            } else {
              PointEvent.selfpage_cl_new(1, 11);
            }
            DataHolder.getInstance().getSearchPoint(word).setPlaylist_music_numAdd();
            // The add-to-playlist dialog is opened on the same Activity before this one is
            // dismissed, so it stays visible after this one closes.
            showAddtoPlayList();
            PlayListsDialog.this.dismiss();
            break;
          case 3:
            // The download starts only from the permission callback, which can run after this
            // dialog is dismissed; it reads currentSong and context held by the dialog.
            PermissionUtils.requestPermission(context, 2, new PermissionUtils.PermissionGrant() {
              @Override
              public void onPermissionGranted(int requestCode) {
                if (currentSong != null) {
                  SharedPreferencesUtil.setString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");
                  UIHelper.goDownLoadVideos(context, currentSong.getYoutube_id(), currentSong.getSong_name(), callbackManager, type, word);
                }
              }
            });
            PlayListsDialog.this.dismiss();
            break;
          case 4:
            PermissionUtils.requestPermission(context, 2, new PermissionUtils.PermissionGrant() {
              @Override
              public void onPermissionGranted(int requestCode) {
                if (currentSong != null) {
                  SharedPreferencesUtil.setString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");
                  startDownLoading(3);
                }
              }
            });
            PlayListsDialog.this.dismiss();
            break;
        }
      }
    });
  }

  /**
   * @param type 0:下载音频；3：下载视频;
   */
  private void startDownLoading(int type) {
    // The bean from getDownVideoBean is passed to AddDataUtils as it is, with no separate check.
    DownVideoBean bean = getDownVideoBean(type);
    AddDataUtils.newInstance().addDataVideo(bean, context);
  }

  private DownVideoBean getDownVideoBean(int type) {
    DownVideoBean bean = new DownVideoBean();
    String suffix = "";
    String fileName = currentSong.getSong_name();
    // Returns null when the song has no YouTube id, before any field of the bean is filled in.
    if (currentSong.getYoutube_id() == null) {
      return null;
    }
    // Example: type 3 on a song named "track mp3" gives the file name "track mp4", suffix mp4 and
    // audio false; type 0 gives suffix mp3 and audio true; any other type leaves the suffix empty.
    if (type == 0) {
      suffix = "mp3";
      bean.setAudio(true);
    } else if (type == 3) {
      suffix = "mp4";
      bean.setAudio(false);
      if (fileName != null && fileName.contains("mp3")) {
        fileName = fileName.replace("mp3", "mp4");
      }
    }
    // The suffix is appended straight to the id, so the audio and video downloads of one song get
    // different ids.
    bean.setYoutubeId(currentSong.getYoutube_id() + suffix);
    if (fileName != null) {
      bean.setFileName(fileName);
    } else {
      bean.setFileName("");
    }
    bean.setIsfree(false);
    bean.setVideofrom(0);
    // videoFormat stores the raw type code that was passed in: 0 or 3.
    bean.videoFormat = type;
    return bean;
  }


  /**
   * 加入播放列表
   */
  private void showAddtoPlayList() {
    // The switch chooses between two dialogs; only the FavAndListsDialog path reports back through
    // onToPlayListSuccess.
    if (DownLoadUtils.getSwitch(context)) {
      ArrayList<SongList> selectedList = new ArrayList<>();
      selectedList.add(currentSong);
      NewAddPlayListDialog dialog = new NewAddPlayListDialog(context, selectedList, 2);
      if (!dialog.isShowing()) {
        dialog.show();
      }
    } else {
      FavAndListsDialog dialog = new FavAndListsDialog(context, currentSong, null);
      dialog.setListener(new FavAndListsDialog.IFavOptionListener() {
        @Override
        public void onFavToPlayListSuccess(boolean isSuccess) {
          PlayListsDialog.this.dismiss();
          // The success flag is forwarded only when a listener has been set.
          if (listener != null) {
            listener.onToPlayListSuccess(isSuccess);
          }
        }
      });
      if (!dialog.isShowing()) {
        dialog.show();
      }
    }
  }

  private void newPlayerAddAsNext(SongList song) {
    if (song == null) {
      return;
    }
    // Songs without a YouTube id are not queued in the background player.
    if (TextUtils.isEmpty(song.getYoutube_id())) {
      return;
    }
    // The service is found by its class name; if it is not running, the song exists only in the
    // DataSource list.
    boolean serviceRunning = ServiceUtils.isServiceRunning(context, "com.music.vozee.newplayer.player.BackgroundPlayer");
    if (serviceRunning) {
      // A single-song queue is built and saved in DataHolder under play_queue_youtube before the
      // player is opened with it.
      PlayQueue newList = SyncBeans.initPlayList(new PlayList(song));
      DataHolder.getInstance().save("play_queue_youtube", newList);
      UIHelper.openNormalBackgroundPlayer(context, newList);
    }
  }

  public void setListener(OptionListener listener) {
    this.listener = listener;
  }

  /**
   * The click handler calls onShare and onAddPlayNext without a null check, so setListener must be
   * called before the share or play-next rows are tapped.
   */
  public interface OptionListener {
    void onAddPlayNext();

    void onShare();

    void onToPlayListSuccess(boolean isSuccess);
  }
}
