/*
 * Shows details of one audio file given by its path: artist, album, name, size, duration and path.
 * onCreate first searches the device song list for an entry whose file URL equals the path and
 * copies that entry's metadata. If no entry matches, it measures the file itself with a
 * MediaPlayer and leaves artist and album unset. show widens the window to the full screen width
 * and centres it.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.newplayer.util.Localization;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class ShowInfoDialog extends BaseDialog {

    @BindView(R.id.tv_artist)
    TextView tvArtist;
    @BindView(R.id.tv_album)
    TextView tvAlbum;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_size)
    TextView tvSize;

    @BindView(R.id.tv_filePath)
    TextView tvFilePath;

    @BindView(R.id.tv_filename)
    TextView tvFilename;

    /**
     * Path of the file to describe, also used as the key matched against each song's file URL and
     * shown as the path text.
     */
    private String mFilePath;

    public ShowInfoDialog(Context context, String path) {
        super(context, R.style.NoBackGroundDialog);
        mFilePath = path;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_show_info;
    }

    @Override
    public void setViewText() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(mFilePath);
        // A null or empty list skips straight to the MediaPlayer fallback below.
        ArrayList<FileUtils.Song> songs = FileUtils.getAllSongs(context);
        if (songs != null && songs.size() > 0) {
            for (FileUtils.Song song : songs) {
                // An exact, case-sensitive string match; the first matching song fills the views,
                // and the return skips the fallback.
                if (TextUtils.equals(song.getFileUrl(), mFilePath)) {
                    tvAlbum.setText(song.getAlbum());
                    tvArtist.setText(song.getSinger());
                    tvFilename.setText(song.getFileName());
                    tvSize.setText(song.getSize());
                    // The stored duration is divided by 1000 before formatting, the same scale the
                    // fallback below applies to MediaPlayer milliseconds.
                    tvTime.setText(Localization.getDurationString(song.getDuration() / 1000));
                    tvFilePath.setText(mFilePath);
                    return;
                }
            }
        }
        // Not in the media library: read the duration from the file itself
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mFilePath);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        double duration = mediaPlayer.getDuration();
        // Released straight after the duration is read, whether or not prepare succeeded, so no
        // player outlives this method.
        mediaPlayer.release();
        tvFilename.setText(FileUtils.getFileNameContainYtb(mFilePath));
        tvSize.setText(AppUiHelper.getMydlFileSize(file));
        // The cast truncates: 215500 ms gives 215.5, which is shown as 215 seconds.
        tvTime.setText(Localization.getDurationString((long) (duration / 1000.0)));
        tvFilePath.setText(mFilePath);
    }

    @OnClick(R.id.tv_close)
    public void onPassionListener(View view) {
        int id = view.getId();
        if (id == R.id.tv_close) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // Returns without showing when the owning activity is finishing; context is cast to
        // Activity, so this dialog expects an Activity context.
        if (((Activity) context).isFinishing()) return;
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the width to the full screen width in pixels; the change takes effect only once
        // setAttributes writes it back.
        lp.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }
}
