/*
 * Shows a bottom-anchored dialog of player actions for the current song, with its artwork and
 * title, and hides or shows action rows according to the song's type. refershView fills the views
 * from song, album_name and youtubeId; it runs from onCreate and again from setRefershView. Each
 * row tap first reports a numeric event to the optional listener, then opens a follow-up dialog,
 * dismisses, or does both. show() reads a stored sleep time under TIME_SLEEP and, when it is
 * positive, runs a one-second countdown on the timer label until dismiss cancels it. timerOut
 * builds hour and minute lists for an options picker whose selection is saved under TIME_SLEEP and
 * announced on RxBus.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.facebook.CallbackManager;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.bean.TimerData;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.popwindow.FavAndListsDialog;
import com.music.vozee.ui.popwindow.RecDialog;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.MyCountDownTimer;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.TimeUtils;
import com.music.vozee.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：播放栏更多弹窗-新版
 */
public class PlayerMoreNewDialog extends BaseDialog {

    /**
     * The view fields are filled by the binding class and set back to null by its unbind, so the
     * code below null-checks them before use.
     */
    @BindView(R.id.tv_optitle)
    TextView tvTitle;
    @BindView(R.id.iv_album)
    ImageView ivAlbum;
    @BindView(R.id.tv_lrc_text)
    TextView tvLrcText;
    @BindView(R.id.tv_save_text)
    TextView tv_save_text;
    @BindView(R.id.tv_save_and_download_text)
    TextView tv_save_and_download_text;
    @BindView(R.id.tv_download_video_text)
    TextView tv_download_video_text;
    @BindView(R.id.tv_timer_text)
    TextView tv_timer_text;

    @BindView(R.id.ll_save)
    RelativeLayout llSave;

    @BindView(R.id.ll_lrc)
    RelativeLayout llLrc;

    @BindView(R.id.ll_about)
    RelativeLayout llAbout;

    @BindView(R.id.ll_timer)
    RelativeLayout llTimer;

    @BindView(R.id.ll_save_and_download)
    RelativeLayout ll_save_and_download;

    @BindView(R.id.ll_download_video)
    RelativeLayout ll_download_video;

    @BindView(R.id.ll_share)
    RelativeLayout ll_share;

    /**
     * Current song state: album_name is the image source passed to GlideUtil, and refershView
     * overwrites it for type-1 songs.
     */
    private SongList song;
    private String album_name;
    private String youtubeId;
    private CallbackManager callbackManager;

    private OptionsPickerView pvOptions;
    /**
     * The initial capacities match the loop counts in timerOut: 25 hour entries (0–24) and 61
     * minute entries (0–60).
     */
    List<TimerData> timeHour = new ArrayList<>(25);
    List<TimerData> timeMinite = new ArrayList<>(61);
    /**
     * Holds one reference per hour to the same timeMinite list, so the picker's minute column is
     * identical under every hour.
     */
    List<List<TimerData>> timeMiniteParent = new ArrayList<>();
    /**
     * Created in show only while a positive sleep time is stored; dismiss cancels it and sets it
     * to null.
     */
    MyCountDownTimer countDownTimer;

    public PlayerMoreNewDialog(Context context, SongList songList, String albumName, String youtubeID, CallbackManager callbackManager) {
        super(context, R.style.NoBackGroundDialog);
        this.song = songList;
        this.album_name = albumName;
        this.youtubeId = youtubeID;
        this.callbackManager = callbackManager;
        // Android requires window features to be requested before content is set, so this runs in
        // the constructor, ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_play_more_new;
    }


    /**
     * Replaces the song data on an existing dialog; if the views are not bound yet, refershView
     * returns at once and onCreate applies the stored values later.
     */
    public void setRefershView(SongList songList, String albumName, String youtubeID) {
        this.song = songList;
        this.album_name = albumName;
        this.youtubeId = youtubeID;
        refershView();
    }

    @Override
    public void setViewText() {
        // These three labels come from LanguageStringUtils lookups by key rather than from Android
        // string resources.
        tv_save_text.setText(LanguageStringUtils.newInstance().getMyString("string35"));
        tv_save_and_download_text.setText(LanguageStringUtils.newInstance().getMyString("string54"));
        tv_download_video_text.setText(LanguageStringUtils.newInstance().getMyString("string120"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the bound views it checks can exist; timerOut then fills
        // the picker lists and builds the picker.
        refershView();
        timerOut();
    }

    private void refershView() {
        // Any of these five views still being null makes the whole refresh a no-op.
        if (tvTitle == null) {
            return;
        }
        if (ivAlbum == null) {
            return;
        }
        if (tvLrcText == null) {
            return;
        }
        if (llAbout == null) {
            return;
        }
        if (llSave == null) {
            return;
        }
        if (song != null && song.getType() == 1) {
            // Type-1 songs use a thumbnail URL built around youtubeId, which replaces whatever
            // album name the caller supplied.
            album_name = "https://i.ytimg.com/vi/" + youtubeId + "/hqdefault.jpg";
        }

        if (!TextUtils.isEmpty(album_name))
            GlideUtil.setImage(context, ivAlbum, album_name, 0);

        if (song != null) {
            if (!TextUtils.isEmpty(song.song_name))
                tvTitle.setText(UiUtils.getString(R.string.play_list_song, song.song_name + ""));

            // The lyric label and both rows are reset to their defaults first, so refreshing after
            // a change of song type does not keep the previous song's hidden rows.
            tvLrcText.setText(App.getInstance().getResources().getString(R.string.player_lyric));
            llAbout.setVisibility(View.VISIBLE);
            ll_save_and_download.setVisibility(View.VISIBLE);

            // Example: type 1 keeps every row with the lyric label; type 2 hides save-and-download
            // and about and shows the description label; any other type hides save-and-download,
            // and also hides about when youtube_id contains a slash.
            if (song.getType() != 1) {
                ll_save_and_download.setVisibility(View.GONE);

                if (song.getType() == 2) {
                    llAbout.setVisibility(View.GONE);
                    tvLrcText.setText(App.getInstance().getResources().getString(R.string.player_description));
                } else if (!TextUtils.isEmpty(song.youtube_id) && song.youtube_id.indexOf("/") != -1) {
                    llAbout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The first step of every branch reports a fixed event number to the listener. The lyric and
     * share rows dismiss only when a listener is set, while the timer row dismisses before it
     * opens PlayerTimerDialog.
     */
    @OnClick({R.id.ll_save, R.id.ll_lrc, R.id.ll_about, R.id.ll_timer, R.id.ll_save_and_download, R.id.ll_download_video, R.id.ll_share})
    public void onMoreListener(View v) {
        switch (v.getId()) {
            case R.id.ll_save:
                if (listener != null) {
                    listener.onPointEventListener(18);
                }
                showSaveDialog();
                break;
            case R.id.ll_lrc:
                if (listener != null) {
                    listener.onPointEventListener(20);
                }
                if (listener != null) {
                    listener.onLrcClickListener();
                    dismiss();
                }
                break;
            case R.id.ll_about:
                if (listener != null) {
                    listener.onPointEventListener(21);
                }
                relatedArtists();
                break;
            case R.id.ll_save_and_download:
                if (listener != null) {
                    listener.onPointEventListener(19);
                }
                break;
            case R.id.ll_download_video:
                if (listener != null) {
                    listener.onPointEventListener(24);
                }
                dismiss();
                break;
            case R.id.ll_timer:
                if (listener != null) {
                    listener.onPointEventListener(23);
                }
                dismiss();
                new PlayerTimerDialog(context).show();
                break;
            case R.id.ll_share:
                if (listener != null) {
                    listener.onPointEventListener(22);
                    dismiss();
                }
                break;
        }
    }

    /**
     * Needs a non-null song and a context that is an Activity, because the cast below throws
     * ClassCastException otherwise. The new dialog is shown first, then this one is dismissed, and
     * nothing happens while the activity is finishing.
     */
    public void showSaveDialog() {
        if (song == null || context == null) {
            return;
        }
        FavAndListsDialog dialog = new FavAndListsDialog(context, song, null, 2);
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        if (!dialog.isShowing()) {
            if (((Activity) context).isFinishing()) {
                return;
            }
            dialog.show();
            dismiss();
        }
    }

    /**
     * An empty youtubeId means no related dialog can be built, so the tap does nothing. Otherwise
     * RecDialog replaces this dialog, following the same finishing-activity check as
     * showSaveDialog.
     */
    private void relatedArtists() {
        if (TextUtils.isEmpty(youtubeId)) {
            return;
        }
        RecDialog dialog = new RecDialog(context, youtubeId);
        if (((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
        dismiss();
    }

    //定时关闭
    private void timerOut() {
        // Each TimerData gets the loop number and a label made from that number plus the unit
        // string, for example 5 followed by the minute word.
        for (int i = 0; i < 61; i++) {
            TimerData timerData = new TimerData(i, i, i + UiUtils.getString(R.string.minute));
            timeMinite.add(timerData);
        }
        for (int i = 0; i < 25; i++) {
            TimerData hourTimerData = new TimerData(i, i, i + UiUtils.getString(R.string.hour));
            timeHour.add(hourTimerData);
            // The same minute list is appended once per hour, giving 25 references to a single
            // list.
            timeMiniteParent.add(timeMinite);
        }
        initPickerTimer();
    }

    @Override
    public void dismiss() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        // Returns without showing when the owning activity is finishing; this also needs context
        // to be an Activity.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        // The window is full screen width, pinned to the bottom, and uses a custom animation
        // style; these are applied after super.show().
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(wlp);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        // The stored value is multiplied by 1000 to give the countdown length, with a 1000 tick
        // interval. For example, a stored 90 counts down for 90000, and 0 or less just resets the
        // label.
        long time = SharedPreferencesUtil.getLong(context, "TIME_SLEEP", 0l);
        if (time * 1000 > 0) {
            countDownTimer = new MyCountDownTimer(time * 1000, 1 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The label becomes the timer string followed by the remaining time in
                    // parentheses, formatted by TimeUtils.formatDuration.
                    String mTime = TimeUtils.formatDuration(millisUntilFinished);
                    if (tv_timer_text != null) {
                        String text = context.getText(R.string.player_timer) + " ("+ mTime +")";
                        tv_timer_text.setText(text);
                    }
                }

                @Override
                public void onFinish() {
                    if (tv_timer_text != null) {
                        tv_timer_text.setText(context.getText(R.string.player_timer));
                    }
                }
            };
            countDownTimer.start();
        }else {
            if (tv_timer_text != null) {
                tv_timer_text.setText(context.getText(R.string.player_timer));
            }
        }
    }

    private void initPickerTimer() {
        // options1 indexes the hour list and option2 indexes that hour's minute list. A 0 hour, 0
        // minute choice is ignored, so nothing is saved, posted or shown.
        pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                //如果使用小时分钟的格式的话  这样取
                int hours = timeHour.get(options1).getTime();
                int minutes = timeMiniteParent.get(options1).get(option2).getTime();
                if (hours == 0 && minutes == 0) {
                    return;
                }
                // The total is stored under the same TIME_SLEEP key that show() reads, and the
                // RxBus post tells subscribers that a sleep timer has started.
                long time = TimeUtils.hourToSecond(hours) + TimeUtils.minToSecond(minutes);
                SharedPreferencesUtil.setLong(context, "TIME_SLEEP", time);
                RxBus.getInstance().post("TIME_SLEEP_TIME_START");
                showTipToast(hours, minutes);
            }
        })
                .setTitleText("")
                .setSubmitText(UiUtils.getString(R.string.start))
                .setCancelText(UiUtils.getString(R.string.cancel))
                .setBgColor(0xFFFFFFFF)
                .setContentTextSize(17)
                .setDividerColor(0xFFCCCCCC)
                .setSelectOptions(0, 0)
                .setBgColor(0xFFFFFFFF)
                .setSubCalSize(14)
                .setTitleBgColor(0xFFFFFFFF)
                .setTitleColor(0xFFCCCCCC)
                .setCancelColor(UiUtils.getColor(R.color.c333333))
                .setSubmitColor(UiUtils.getColor(R.color.c333333))
                .setTextColorCenter(UiUtils.getColor(R.color.c333333))
                .isCenterLabel(false)
                .setLabels(UiUtils.getString(R.string.hour), UiUtils.getString(R.string.minute), "")
                .setBackgroundId(0x66000000)
                .build();
        // Links the hour column to the per-hour minute lists built in timerOut, which must run
        // before this call.
        pvOptions.setPicker(timeHour, timeMiniteParent);
    }


    private void showTipToast(int hour, int minte) {
        // A zero duration produces no toast. Otherwise the text is the picker_toast_content
        // resource formatted with the hour and minute numbers.
        if (hour == 0 && minte == 0) {
            return;
        }
        String hourText = UiUtils.getString(R.string.hour);
        String minuteText = UiUtils.getString(R.string.minute);
        String pause = UiUtils.getString(R.string.Pause_after);
        String toastContent = UiUtils.getString(R.string.picker_toast_content, hour + "", minte + "");
        ToastUtil.showShortToast(toastContent);
    }

    @Override
    public void onUnsubscribe() {
        // After the base cleanup, the album image is cleared, which needs ivAlbum to still be
        // bound.
        super.onUnsubscribe();
        ivAlbum.setImageResource(0);
    }


    /**
     * Optional; every click branch checks it for null before calling it.
     */
    IReloadMusicListener listener;

    public void setListener(IReloadMusicListener listener) {
        this.listener = listener;
    }
    /**
     * onLrcClickListener serves the lyric row only, and onPointEventListener receives the event
     * number that each row reports.
     */
    public interface IReloadMusicListener {
        void onLrcClickListener();

        void onPointEventListener(int webId);
    }

}
