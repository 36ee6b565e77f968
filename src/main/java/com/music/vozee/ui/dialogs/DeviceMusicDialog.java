/*
 * Bottom-anchored, full-width sheet of actions for one local song. Each row click goes to
 * onFunction, which records a statistics event when peBean was supplied and then runs the action:
 * play, add to playlist, delete or rename through the listener, share, show file info, or set as
 * ringtone. onCreate titles the sheet with the song name and hides the save and delete rows.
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
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备音乐操作弹窗
 */

public class DeviceMusicDialog extends BaseDialog {
    /**
     * Title line; onCreate fills it from the song name.
     */
    @BindView(R.id.tv_optitle)
    TextView tvname;
    @BindView(R.id.tv_desc_play)
    TextView tv_desc_play;
    @BindView(R.id.tv_desc_save)
    TextView tv_desc_save;
    @BindView(R.id.ll_ytb)
    LinearLayout vYtb;
    @BindView(R.id.ll_delete)
    LinearLayout vDelete;
    @BindView(R.id.ll_rename)
    LinearLayout vRename;
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    /**
     * Holds a single song. Actions either wrap it in a one-element list or read its local path.
     */
    private LocalMusic musicList;
    /**
     * Only passed on to LocalPlayListDialog by the save action.
     */
    private boolean isyoutube;
    /**
     * Passed to the player screen. The value 107 also switches the play action to a different
     * statistics call.
     */
    private final int source1;
    private final int page_type;

    /**
     * Null when the five-argument constructor is used, which turns off every statistics call in
     * onFunction.
     */
    PointEventBean peBean;

    public DeviceMusicDialog(PointEventBean peBean, Context context, LocalMusic musicList, boolean isyoutube, int source1, int page_type) {
        // Chains to the main constructor, then sets peBean so the click handlers report events.
        this(context, musicList, isyoutube, source1, page_type);
        this.peBean=peBean;

    }

    public DeviceMusicDialog(Context context, LocalMusic musicList, boolean isyoutube, int source1, int page_type) {
        super(context, R.style.NoBackGroundDialog);
        this.musicList = musicList;
        this.isyoutube = isyoutube;
        this.source1 = source1;
        this.page_type = page_type;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }



    @Override
    public void setViewText() {
        // Called from BaseDialog.onCreate after binding, so both text views are already set.
        tv_desc_play.setText(context.getString(R.string.view));
        tv_desc_save.setText(LanguageStringUtils.newInstance().getMyString("string159"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // String concatenation turns a null name into the literal text "null" rather than failing.
        tvname.setText(UiUtils.getString(R.string.play_list_song, "" + musicList.getName()));

        //隐藏保存按钮
        ll_save.setVisibility(View.GONE);


        vDelete.setVisibility(View.GONE);

    }

    @Override
    public int provideLayoutId() {
        return R.layout.playlist_operate_local;
    }

    /**
     * Optional. When null, delete and rename only close the sheet.
     */
    IDelLocalListener iDelLocalListener;

    /**
     * Each case first reports its own action code through PointEvent when peBean is set, then
     * performs the action.
     */
    @OnClick({R.id.ll_play, R.id.ll_save, R.id.ll_share, R.id.ll_rename, R.id.ll_delete, R.id.ll_ring, R.id.ll_info})
    public void onFunction(View view) {
        switch (view.getId()) {
            case R.id.ll_play://视图播放
                if (peBean!=null){
                        //统计点
                    if (source1 == 107) {
                        PointEvent.youngtunes_home_cl_new(53, "", "", false, "");
                    }else {
                        //统计点
                        PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 9, peBean.cardtype, peBean.name);
                    }
                }

                if (musicList != null) {
                    // The player screen takes a list plus a start index, so the single song goes
                    // in at index 0.
                    List<LocalMusic> mus = new ArrayList<>();
                    if (musicList!=null)
                        mus.add(musicList);
                    UIHelper.gotoPlayerStorageActivity(context, mus, 0,source1,page_type);
                    if (isShowing())
                        dismiss();
                }

                break;
            case R.id.ll_save://添加到列表
                if (peBean!=null){
                    //统计点
                    PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 10, peBean.cardtype, peBean.name);
                }

                if (musicList != null) {
                    // This dialog closes only when LocalPlayListDialog reports a successful add;
                    // otherwise it stays open beneath it.
                    List<LocalMusic> mus = new ArrayList<LocalMusic>(1);
                    mus.add(musicList);
                    LocalPlayListDialog dialog = new LocalPlayListDialog(context, mus, isyoutube);
                    dialog.setListener(new LocalPlayListDialog.ISaveSuccessListener() {
                        @Override
                        public void saveSuccessListener(boolean addSuccessFlg) {
                            if (addSuccessFlg && isShowing()) {
                                dismiss();
                            }
                        }
                    });
                    if (!dialog.isShowing()) {
                        // A finishing Activity stops here before the playlist dialog is shown.
                        if (((Activity) context).isFinishing())
                            return;
                        dialog.show();
                    }
                }
                break;
            case R.id.ll_delete://删除

              if (peBean!=null){
                  //统计点
                  PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 11, peBean.cardtype, peBean.name);
              }

                // The sheet closes before the listener is called. Concatenation passes a null path
                // as "null".
                if (isShowing())
                    dismiss();
                if (iDelLocalListener != null)
                    iDelLocalListener.onDeleteLocalMv("" + musicList.getLocalPath());
                break;
            case R.id.ll_rename://重命名
                if (peBean!=null){
                    //统计点
                    PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 12, peBean.cardtype, peBean.name);
                }

                if (isShowing())
                    dismiss();
                if (iDelLocalListener != null)
                    iDelLocalListener.onRenameLocalMv("" + musicList.getLocalPath());
                break;
            case R.id.ll_share://分享
                if (peBean!=null){
                    //统计点
                    PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 27, peBean.cardtype, peBean.name);
                }
                if (isShowing())
                    dismiss();

                 // The sheet is already closed when sharing starts with the song's local path.
                 ShareUtils.shareAllNew(context,"song","",1,musicList.getLocalPath());
                break;
            case R.id.ll_info://详细信息
                if (peBean!=null){
                     //统计点
                    PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 29, peBean.cardtype, peBean.name);
                }

                dismiss();
                //显示文件详细信息
                new ShowInfoDialog(context, musicList.getLocalPath()).show();
                break;

            case R.id.ll_ring://设置铃声
                if (peBean!=null){
                     //统计点
                    PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 28, peBean.cardtype, peBean.name);
                }

                dismiss();
                // Needs an Activity context; the sheet is dismissed before the ringtone is set.
                FileUtils.setAsRingtone((Activity) context, musicList.getLocalPath());
                break;
        }

    }

    @Override
    public void show() {
        // Showing is skipped for a finishing Activity. The layout changes below are applied after
        // super.show(), once the window is shown.
        if (((Activity) context).isFinishing())
            return;
        super.show();
        Window window = this.getWindow();
        //设置显示动画
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width, anchored at the bottom with the slide animation style.
        int width = DevicesUtils.getScreenWidth(context);
        lp.width = width;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }

    public interface IDelLocalListener {
        void onDeleteLocalMv(String localPath);

        void onRenameLocalMv(String localPath);
    }

    public void setDelLocalListener(IDelLocalListener iDelLocalListener) {
        this.iDelLocalListener = iDelLocalListener;
    }
}
