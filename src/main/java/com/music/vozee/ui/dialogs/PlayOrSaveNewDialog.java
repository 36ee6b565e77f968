/*
 * Shows a bottom-anchored action sheet for one downloaded local media file, with play, save to
 * playlist, delete, rename, share, ringtone and info rows. The constructor takes the file path and
 * title from the DownVideoBean and builds a LocalMusic from the file. onCreate fills in the title
 * and hides the rows that don't apply. onFunction handles each row click, first reporting an
 * analytics event when a PointEventBean was supplied. Delete and rename are passed to an
 * IDelLocalListener set through setDelLocalListener; the other actions run here or in helper
 * classes.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.PointEventBean;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SyncUtils;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlayOrSaveNewDialog extends BaseDialog {
    @BindView(R.id.tv_optitle)
    TextView tvname;
    @BindView(R.id.ll_ytb)
    LinearLayout vYtb;
    @BindView(R.id.ll_delete)
    LinearLayout vDelete;
    @BindView(R.id.ll_ring)
    LinearLayout ll_ring;
    @BindView(R.id.ll_rename)
    LinearLayout vRename;
    @BindView(R.id.tv_desc_play)
    TextView tv_desc_play;
    @BindView(R.id.tv_desc_save)
    TextView tv_desc_save;
    private DownVideoBean bean;
    private String title, path;
    private boolean isyoutube;
    /**
     * source1 and page_type are passed unchanged to the player screen when play is chosen.
     */
    private final int source1, page_type;
    IDelLocalListener iDelLocalListener;
    /**
     * Despite the plural name, this holds a single LocalMusic built from the file at path; it may
     * be null, and save then does nothing.
     */
    private LocalMusic musicList;
    /**
     * Only the six-argument constructor sets this; when it is null, clicks are handled without
     * reporting any event.
     */
    PointEventBean peBean;

    public PlayOrSaveNewDialog(PointEventBean pe, Activity context, DownVideoBean bean, boolean isyoutube, int source1, int page_type) {
        this(context, bean, isyoutube, source1, page_type);
        peBean = pe;
    }

    public PlayOrSaveNewDialog(Context context, DownVideoBean bean, boolean isyoutube, int source1, int page_type) {
        super(context, R.style.NoBackGroundDialog);
        this.bean = bean;
        // bean must be non-null, because its address and title are read here.
        this.path = bean.getAddress();
        this.title = bean.getTitle();
        this.isyoutube = isyoutube;
        this.source1 = source1;
        this.page_type = page_type;
        this.musicList = SyncUtils.fileToLocalMusic(new File(path));

        if (bean!=null&&musicList!=null){
            // Tags the LocalMusic with the id that getYoutubeIdNew derives from the bean's YouTube
            // id; this is skipped when no LocalMusic could be built from the file.
            musicList.setDefExtra(AddDataUtils.newInstance().getYoutubeIdNew(bean.getYoutubeId()));
        }
        // Android requires window features to be requested before content is added, so this call
        // has to stay in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.playlist_operate_local;
    }

    @Override
    public void setViewText() {
        tv_desc_play.setText(context.getString(R.string.view));
        tv_desc_save.setText(LanguageStringUtils.newInstance().getMyString("string159"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Concatenating with "" turns a null title into the text "null" instead of throwing.
        tvname.setText(UiUtils.getString(R.string.play_list_song, "" + title));
        vYtb.setVisibility(isyoutube ? View.VISIBLE : View.GONE);
        // Lowercasing makes the check ignore case: "clip.MP4" hides the ringtone row, while
        // "song.mp3" keeps it.
        if (!TextUtils.isEmpty(path) && path.toLowerCase().endsWith(".mp4")) {
            ll_ring.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_play, R.id.ll_save, R.id.ll_delete, R.id.ll_rename, R.id.ll_share, R.id.ll_ring, R.id.ll_info})
    public void onFunction(View view) {
        switch (view.getId()) {
            case R.id.ll_play:
                if (peBean != null) {
                    PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 9, peBean.cardtype, peBean.name);
                }
                // With a path but no LocalMusic, the player still opens, with an empty list and
                // start index 0.
                if (path != null) {
                    List<LocalMusic> list = new ArrayList<>();
                    if (musicList != null) {
                        list.add(musicList);
                    }
                    UIHelper.gotoPlayerStorageActivity(context, list, 0, source1, page_type);

                    if (isShowing()) dismiss();
                }
                break;
            case R.id.ll_save:
                if (peBean != null) {
                    PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 10, peBean.cardtype, peBean.name);
                }
                if (musicList != null) {
                    // This uses getYoutubeId, not the getYoutubeIdNew used in the constructor.
                    String youtubeId =  AddDataUtils.newInstance().getYoutubeId(bean.getYoutubeId());
                    // The song entry carries only the file's name and YouTube id; the other three
                    // fields are empty strings.
                    SongList songList = new SongList(musicList.getName(), "",
                            "", "", youtubeId);
                    List<SongList> list = new ArrayList<>();
                    list.add(songList);
                    DialogUtil.showAddtoPlayList(context, list, 9);
                    if (isShowing()) dismiss();
                }
                break;
            case R.id.ll_delete:
                if (peBean != null) {
                    PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 11, peBean.cardtype, peBean.name);
                }
                // The dialog closes before the listener runs; with no listener set, delete only
                // closes the dialog.
                if (isShowing()) dismiss();
                if (iDelLocalListener != null) {
                    // "" + path passes the text "null" when path is null.
                    iDelLocalListener.onDeleteLocalMv("" + path);
                }
                break;
            case R.id.ll_ring:
                if (peBean != null) {
                    PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 28, peBean.cardtype, peBean.name);
                }
                // Ringtone and info dismiss without checking isShowing, and setAsRingtone needs
                // context to be an Activity or the cast throws ClassCastException.
                dismiss();
                FileUtils.setAsRingtone((Activity) context, path);
                break;
            case R.id.ll_rename:
                if (peBean != null) {
                    PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 12, peBean.cardtype, peBean.name);
                }
                if (isShowing()) dismiss();
                if (iDelLocalListener != null) {
                    iDelLocalListener.onRenameLocalMv("" + path);
                }
                break;
            case R.id.ll_share:
                if (peBean != null) {
                    PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 27, peBean.cardtype, peBean.name);
                }
                if (isShowing()) dismiss();
                // A null YouTube id reaches getYoutubeId as the string "null" because of the
                // concatenation.
                ShareUtils.shareAllNew(context, "song", AddDataUtils.newInstance().getYoutubeId("" + bean.getYoutubeId()),
                        1, path);
                break;
            case R.id.ll_info:
                if (peBean != null) {
                    PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 29, peBean.cardtype, peBean.name);
                }
                dismiss();
                new ShowInfoDialog(context, path).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        // Showing is skipped when the host Activity is finishing; context must be an Activity
        // here, or the cast throws.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        // After showing, the window is widened to the full screen width, pinned to the bottom, and
        // given a custom animation style.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setDelLocalListener(IDelLocalListener l) {
        this.iDelLocalListener = l;
    }

    /**
     * The host handles delete and rename through these callbacks; this dialog passes the file path
     * string as the argument.
     */
    public interface IDelLocalListener {
        void onDeleteLocalMv(String mvId);

        void onRenameLocalMv(String mvId);

        void onShowInfo(String mvId);
    }
}
