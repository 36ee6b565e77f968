/*
 * Shows a full-width bottom dialog of actions for one local music item. Play opens the player with
 * a one-item list. Save opens LocalPlayListDialog and closes this dialog only after a successful
 * save. Rename and delete close the dialog and pass the item's local path to the optional
 * IDelLocalListener. When peBean is set, each click logs an event with action code 9 for play, 10
 * for save, 12 for rename and 11 for delete.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.data.bean.PointEventBean;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayOrSaveDialog extends BaseDialog {
    @BindView(R.id.tv_optitle)
    TextView tvname;
    /**
     * Holds a single item, not a list.
     */
    private LocalMusic musicList;
    private final int source1;
    private final int page_type;
    private boolean isyoutube;
    @BindView(R.id.tv_desc_play)
    TextView tv_desc_play;
    @BindView(R.id.tv_desc_save)
    TextView tv_desc_save;
    PointEventBean peBean;

    /**
     * Passing peBean turns on click analytics; the other constructor leaves it null, so no events
     * are logged.
     */
    public PlayOrSaveDialog(PointEventBean peBean, Context context, LocalMusic musicList, boolean isyoutube, int source1, int page_type) {
        this(context, musicList, isyoutube, source1, page_type);
        this.peBean = peBean;
    }

    public PlayOrSaveDialog(Context context, LocalMusic musicList, boolean isyoutube, int source1, int page_type) {
        super(context, R.style.NoBackGroundDialog);
        this.musicList = musicList;
        this.isyoutube = isyoutube;
        this.source1 = source1;
        this.page_type = page_type;
        // Called in the constructor because Android requires requestWindowFeature before the
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setViewText() {
        tv_desc_play.setText(context.getString(R.string.view));
        tv_desc_save.setText(LanguageStringUtils.newInstance().getMyString("string159"));
    }

    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    @BindView(R.id.ll_ytb)
    LinearLayout vYtb;
    @BindView(R.id.ll_delete)
    LinearLayout vDelete;
    @BindView(R.id.ll_rename)
    LinearLayout vRename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Appending "" shows "null" instead of failing for a missing name, but musicList itself
        // must be non-null here.
        tvname.setText(UiUtils.getString(R.string.play_list_song, musicList.getName() + ""));
        // The youtube row is shown only for items flagged as youtube.
        vYtb.setVisibility(isyoutube ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.ll_play, R.id.ll_delete, R.id.ll_rename, R.id.ll_save})
    public void onFunction(View view) {
        switch (view.getId()) {
            case R.id.ll_play:
                if (peBean != null) {
                    PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 9, peBean.cardtype, peBean.name);
                }
                if (musicList != null) {
                    // A one-item list at index 0 starts the player on this item, with source1 and
                    // page_type passed through.
                    List<LocalMusic> datastourl = new ArrayList<>();
                    if (musicList != null) {
                        datastourl.add(musicList);
                    }
                    UIHelper.gotoPlayerStorageActivity(context, datastourl, 0, source1, page_type);
                    if (isShowing()) {
                        dismiss();
                    }
                }
                break;
            case R.id.ll_save:
                if (peBean != null) {
                    PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 10, peBean.cardtype, peBean.name);
                }
                if (musicList != null) {
                    List<LocalMusic> datals = new ArrayList<>(1);
                    datals.add(musicList);
                    LocalPlayListDialog playListFragment = new LocalPlayListDialog(context, datals, isyoutube);
                    playListFragment.setListener(new LocalPlayListDialog.ISaveSuccessListener() {
                        @Override
                        public void saveSuccessListener(boolean isSuccess) {
                            // A failed save leaves this dialog open so the user can try again.
                            if (isSuccess && isShowing()) {
                                dismiss();
                            }
                        }
                    });
                    if (!playListFragment.isShowing()) {
                        // Returns without showing when the host activity is finishing.
                        if (((Activity) context).isFinishing()) {
                            return;
                        }
                        playListFragment.show();
                    }
                }
                break;
            case R.id.ll_rename:
                if (peBean != null) {
                    PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 12, peBean.cardtype, peBean.name);
                }
                // The dialog closes before the listener runs. A null local path reaches the
                // listener as the string "null".
                if (isShowing()) {
                    dismiss();
                }
                if (iDelLocalListener != null) {
                    iDelLocalListener.onRenameLocalMv(musicList.getLocalPath() + "");
                }
                break;
            case R.id.ll_delete:
                if (peBean != null) {
                    PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 11, peBean.cardtype, peBean.name);
                }
                if (isShowing()) {
                    dismiss();
                }
                if (iDelLocalListener != null) {
                    iDelLocalListener.onDeleteLocalMv(musicList.getLocalPath() + "");
                }
                break;
        }

    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(params);
        // Only BOTTOM is set; the window already spans the full screen width.
        window.setGravity(Gravity.BOTTOM);

    }

    /**
     * Optional; without it, rename and delete only close the dialog.
     */
    IDelLocalListener iDelLocalListener;

    public void setDelLocalListener(IDelLocalListener iDelLocalListener) {
        this.iDelLocalListener = iDelLocalListener;
    }

    public interface IDelLocalListener {
        void onDeleteLocalMv(String filePath);

        void onRenameLocalMv(String filePath);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.playlist_operate_local;
    }
}
