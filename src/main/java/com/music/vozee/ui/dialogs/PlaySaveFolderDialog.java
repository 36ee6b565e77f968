/*
 * Shows a bottom-anchored sheet for a local folder with two actions: play the folder, or save its
 * music into a playlist. Play hands the folder to AppRepository.createPlayListFolder on the io
 * scheduler. Back on the main thread, it opens the player with the resulting songs and then closes
 * this dialog. Save opens a LocalPlayListDialog over the folder's music list and closes this sheet
 * only when that dialog reports a new playlist. A PointEventBean given to the four-argument
 * constructor makes each action report a click event first.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.PointEventBean;
import com.music.vozee.localplayer.Folder;
import com.music.vozee.localplayer.LocalPlayList;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlaySaveFolderDialog extends BaseDialog {
    @BindView(R.id.tv_optitle)
    TextView tvname;
    @BindView(R.id.tv_desc_play)
    TextView tv_desc_play;
    @BindView(R.id.tv_desc_save)
    TextView tv_desc_save;
    /**
     * folder must be non-null by the time onCreate runs, because onCreate reads its name without a
     * check.
     */
    private Folder folder;
    private final int source1;
    /**
     * This is null unless the four-argument constructor is used, and then no events are reported.
     */
    PointEventBean peBean;

    public PlaySaveFolderDialog(PointEventBean pe, Context context, Folder folder, int source1) {
        this(context, folder, source1);
        peBean = pe;
    }

    public PlaySaveFolderDialog(Context context, Folder folder, int source1) {
        super(context, R.style.NoBackGroundDialog);
        this.folder = folder;
        this.source1 = source1;
        // Window features must be requested before content is set, which is why this call is in
        // the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.playlist_operate_local_folder;
    }

    @Override
    public void setViewText() {
        tv_desc_play.setText(context.getString(R.string.view));
        tv_desc_save.setText(LanguageStringUtils.newInstance().getMyString("string159"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvname.setText(UiUtils.getString(R.string.play_list_song, "" + folder.getName()));
    }

    @OnClick({R.id.ll_play, R.id.ll_save})
    public void onFunction(View view) {
        switch (view.getId()) {
            case R.id.ll_play:
                // The play event is reported only when there is a folder to play; the dialog stays
                // open until the playlist has been created.
                if (folder != null) {
                    if (peBean != null) {
                        PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 9, peBean.cardtype, peBean.name);
                    }
                    createPlayListByFolder(folder);
                }

                break;
            case R.id.ll_save:
                // Save needs at least one song; with an empty or missing list the tap is ignored
                // and the dialog stays open.
                if (folder != null && folder.getMusicList() != null && folder.getMusicList().size() > 0) {
                    if (peBean != null) {
                        PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 10, peBean.cardtype, peBean.name);
                    }
                    LocalPlayListDialog dialog = new LocalPlayListDialog(context, folder.getMusicList(), false);
                    dialog.setListener(new LocalPlayListDialog.ISaveSuccessListener() {
                        @Override
                        public void saveSuccessListener(boolean isnew) {
                            if (isnew)
                                if (isShowing()) dismiss();
                        }
                    });
                    if (!dialog.isShowing()) {
                        // No dialog is shown once the host Activity is finishing; context must be
                        // an Activity for this cast.
                        if (((Activity) context).isFinishing()) {
                            return;
                        }
                        dialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        // This is the same finishing-Activity guard the save action uses; after showing, the
        // window spans the screen width at the bottom.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    private void createPlayListByFolder(Folder folder) {
        // The subscription is passed to addSubscription. The work runs on the io scheduler, and
        // results arrive on the main thread, where UI calls are allowed.
        addSubscription(AppRepository.getInstance().createPlayListFolder(folder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LocalPlayList>() {
                    @Override
                    public void onCompleted() {
                        if (isShowing()) dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("PlaySaveFolderDialog", "createPlayListFolder failed", e);
                        // The error is logged and the sheet closes without opening the player.
                        if (isShowing()) dismiss();
                    }

                    @Override
                    public void onNext(LocalPlayList list) {
                        // A null or empty playlist opens nothing; otherwise playback starts at
                        // index 0, with page type 1 and the source given to the constructor.
                        if (list != null && list.getLocalMusics() != null && list.getLocalMusics().size() > 0) {
                            UIHelper.gotoPlayerStorageActivity(context, list.getLocalMusics(), 0, source1, 1);
                        }
                    }
                }));
    }
}
