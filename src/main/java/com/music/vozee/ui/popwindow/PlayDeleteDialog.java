/*
 * A full-width dialog pinned to the bottom of the screen that offers play, delete and rename
 * actions for one local file. The constructor inflates the layout and puts the file name in the
 * title. Each action first logs a click through PointEvent when a PointEventBean was supplied,
 * then dismisses the dialog. Play builds a LocalMusic list and opens the storage player. Delete
 * and rename are passed to the IDelLocalListener together with the file and its list position, so
 * the caller does the actual file work.
 */
package com.music.vozee.ui.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.bean.PointEventBean;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlayDeleteDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Optional and set only by the second constructor; when it is null, clicks are not logged.
     */
    PointEventBean peBean;
    View vPlay;
    View vDelete;
    View vRename;
    TextView tvApTitle;
    private File entity;
    /**
     * Index of the file in the caller's list, passed back unchanged to the listener.
     */
    private int position;

    /**
     * A value of 0 selects the localized title format; any other value prefixes the name with
     * "Podcast:".
     */
    private int classType = 0;
    /**
     * Passed to gotoPlayerStorageActivity as its source argument.
     */
    private final int source1;

    public PlayDeleteDialog(Context context, File entity, int position, int classType, int source) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.entity = entity;
        this.position = position;
        this.classType = classType;
        this.source1 = source;
        // Runs inside the constructor, so the content view exists before show is called.
        setAttrs();
    }
    
    public PlayDeleteDialog(PointEventBean event, Context context, File entity, int position, int classType, int source) {
        // peBean is set only after the chained constructor has built the views; it is read only
        // when an action is clicked, so this order is enough.
        this(context, entity, position, classType, source);
        this.peBean = event;
    }

    private void setAttrs() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.local_operate_layout, null, false);
        // requestWindowFeature must come before setContentView, because Dialog throws if a feature
        // is requested after content is added.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(contentView);

        initViews(contentView);
    }

    

    private void initViews(View view) {
        tvApTitle = (TextView) view.findViewById(R.id.tv_aptitle);
        vPlay = view.findViewById(R.id.ll_play);
        vDelete = view.findViewById(R.id.ll_delete);
        vRename = view.findViewById(R.id.ll_rename);
        String fileName = entity.getName();
        // Drops everything up to and including the first "=ytb". Example: "abc=ytbSong.mp3" gives
        // start 3 + 4 = 7 and the title "Song.mp3". If nothing follows the marker, the full name
        // is kept.
        if (!TextUtils.isEmpty(fileName) && fileName.contains("=ytb")) {
            int start = fileName.indexOf("=ytb") + 4;
            if (fileName.length() > start) {
                fileName = fileName.substring(start, fileName.length());
            }
        }

        if (classType == 0) {
            // The format string is looked up by key through LanguageStringUtils, and the trimmed
            // name is its only argument.
            tvApTitle.setText(String.format(LanguageStringUtils.newInstance().getMyString("string160"), ""+fileName));
        } else {
            tvApTitle.setText("Podcast:" + fileName);
        }
        vPlay.setOnClickListener(this);
        vDelete.setOnClickListener(this);
        vRename.setOnClickListener(this);
    }

    @Override
    public void show() {
        // Width, gravity and animation are applied to the window after super.show, making it full
        // screen width and pinned to the bottom centre.
        super.show();
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = DevicesUtils.getScreenWidth(context);
        dialogWindow.setAttributes(attributes);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_play:
                if (peBean != null) {
                    PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 9, peBean.cardtype, peBean.name);
                }
                if (isShowing()) {
                    this.dismiss();
                }
                // Stays empty when entity is null or no longer exists on disk, and the player is
                // still opened with that empty list.
                List<LocalMusic> musicList = new ArrayList<LocalMusic>();

                if (entity != null && entity.exists()) {
                    LocalMusic music = new LocalMusic();
                    music.setName(entity.getName());
                    music.setLocalPath(entity.getPath());
                    musicList.add(music);
                }
                // The list is followed by start index 0, the stored source and 1; UIHelper decides
                // what these values mean.
                UIHelper.gotoPlayerStorageActivity(context, musicList, 0, source1, 1);
                break;
            case R.id.ll_delete:
                if (peBean != null) {
                    PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 11, peBean.cardtype, peBean.name);
                }
                if (isShowing()) {
                    this.dismiss();
                }

                // The dialog is dismissed even when no listener is set, in which case delete has
                // no further effect.
                if (listener != null) {
                    listener.onDeleteLocalMv(entity, position);
                }
                break;
            case R.id.ll_rename:
                if (peBean != null) {
                    PointEvent.show_local_music_cl(peBean.source, peBean.pagetype, 12, peBean.cardtype, peBean.name);
                }
                if (isShowing()) {
                    this.dismiss();
                }
                if (listener != null) {
                    listener.onRenameLocalMv(entity, position); 
                }
                break;
        }
        
    }

    private IDelLocalListener listener;
    public void setListener(IDelLocalListener listener) {
        this.listener = listener;
    }

    /**
     * Delete and rename are only requested here; the implementer changes the file and updates its
     * list using position.
     */
    public interface IDelLocalListener {
        void onDeleteLocalMv(File mediaBean, int position);
        void onRenameLocalMv(File mediaBean, int position);
    }
    
}
