/*
 * Popup that lets the user download one video either as mp3 or as mp4. On construction it checks
 * the database for records stored under the id plus "mp3" and the id plus "mp4". Each format found
 * there starts checked and greyed, and its row can no longer change the selection. A download tap
 * first asks for permission. download() then runs either from the grant callback or from an RxBus
 * "dialog_permission_download" event. It queues the checked format only if that format has not
 * been taken yet, marks it as taken and closes the popup. The bus subscription starts in
 * showPopupWindow and ends after download() runs, or on dismiss if no download was requested.
 */
package com.music.vozee.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PermissionUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SharedPreferencesUtil;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 视频下载弹窗
 */
public class VideoDownloadPop extends PopupWindow {

    /**
     * These view fields are filled by VideoDownloadPop_ViewBinding when ButterKnife.bind runs in
     * initPopView.
     */
    @BindView(R.id.ckb_mp3)
    CheckBox mp3Cb;
    @BindView(R.id.ly_mp3)
    LinearLayout lyMp3;

    @BindView(R.id.ckb_mp4)
    CheckBox mp4Cb;
    @BindView(R.id.ly_mp4)
    LinearLayout lyMp4;
    @BindView(R.id.tv_download_a)
    TextView tv_download_a;


    private String youtubeId;

    private String name;
    private Context context;
    /**
     * Database rows found for this video in each format. A non-empty list means the format is
     * taken: its row is greyed, its row tap is ignored and download() returns early for it.
     */
    private ArrayList<DownVideoBean> mp3List;
    private ArrayList<DownVideoBean> mp4List;
    /**
     * busEvents is built once per popup; busSubscription is the live subscription to it, renewed
     * each time the popup is shown.
     */
    private Observable<?> busEvents;
    private Subscription busSubscription;
    /**
     * Set by a download tap and reset on every show; while it is true, dismiss keeps the bus
     * subscription alive.
     */
    private boolean downloadRequested;

    public VideoDownloadPop(Activity context, String youtubeId, String videoName) {
        // The width is a third of the screen width minus 30 px; for example, a 1080 px screen
        // gives 330. Null ids and names are turned into empty strings.
        super(DevicesUtils.getScreenWidth(context) / 3 - 30, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.youtubeId = youtubeId == null ? "" : youtubeId;
        this.name = videoName == null ? "" : videoName;
        initPopView(context);
    }

    private void initPopView(Context context) {
        if (context != null) {
            View popView = LayoutInflater.from(context).inflate(R.layout.video_pop_layout, null, false);
            ButterKnife.bind(this, popView);
            setContentView(popView);
            setTouchable(true);
            setOutsideTouchable(true);

            //检验youtubeId+mp3/youtubeId+mp4是否存在于数据库
            mp3List = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id",
                    youtubeId + "mp3"));
            mp4List = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id",
                    youtubeId + "mp4"));
            if(mp3List != null && mp3List.size() > 0){
                mp3Cb.setChecked(true);
                mp4Cb.setChecked(false);
                lyMp3.setBackgroundColor(Color.parseColor("#BCBCBC"));
            }
            // This check runs after the mp3 one, so when both formats exist the mp4 box ends up
            // checked and both rows are greyed.
            if(mp4List  != null && mp4List.size() > 0){
                mp3Cb.setChecked(false);
                mp4Cb.setChecked(true);
                lyMp4.setBackgroundColor(Color.parseColor("#BCBCBC"));
            }

            // Another screen can trigger download() by posting "dialog_permission_download". It is
            // handled on the main thread, while the popup shows and after a download tap until the
            // permission result.
            busEvents = RxBus.getInstance().toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            if (o.equals("dialog_permission_download")) {
                                download();
                                // Ending the subscription here makes each showing react to at most
                                // one bus event.
                                busSubscription.unsubscribe();
                            }
                        }
                    });
        }
        tv_download_a.setText(LanguageStringUtils.newInstance().getMyString("string142"));
    }

    /**
     * A format row switches the checkboxes only when that format's list is non-null and empty;
     * taps on a taken format change nothing.
     */
    @OnClick({R.id.ly_mp3, R.id.ly_mp4, R.id.ly_download})
    public void onPopClick(View view) {
        switch (view.getId()) {
            case R.id.ly_mp3:
                if(mp3List != null && mp3List.size() == 0) {
                    mp3Cb.setChecked(true);
                    mp4Cb.setChecked(false);
                }
                break;
            case R.id.ly_mp4:
                if(mp4List  != null && mp4List.size() == 0) {
                    mp3Cb.setChecked(false);
                    mp4Cb.setChecked(true);
                }
                break;
            case R.id.ly_download:
                // The flag is set before the permission request, so the dismiss that may follow
                // keeps listening for the permission event.
                downloadRequested = true;
                PermissionUtils.requestPermission((Activity) context, 2, new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int requestCode) {
                        download();
                        if (busSubscription != null) {
                            busSubscription.unsubscribe();
                        }
                    }
                });


                break;
        }
    }

    /**
     * The source defaults to "0" when SearchAddSongDialog has not stored "1". When both boxes are
     * checked, mp3 wins. If the chosen format is already taken, the method returns before
     * dismissing.
     */
    private void download() {
//            downloadByApi,选项下载按钮
        String YoutubeSource = SharedPreferencesUtil.getString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "0");
        DataHolder.getInstance().getSearchPoint("").setDown_music_numAdd();

        if (mp3Cb.isChecked()) {
            if(mp3List != null && mp3List.size() > 0) {
                return;
            }
            // The placeholder row marks the format as taken, so a second trigger during this
            // popup's lifetime returns early.
            mp3List .add(new DownVideoBean());
            lyMp3.setBackgroundColor(Color.parseColor("#BCBCBC"));
            startDownLoading(0);
            PointEvent.d_pop_win_cl(2, YoutubeSource, "mp3");
        } else if (mp4Cb.isChecked()) {
            if(mp4List  != null && mp4List.size() > 0) {
                return;
            }
            mp4List.add(new DownVideoBean());
            lyMp4.setBackgroundColor(Color.parseColor("#BCBCBC"));
            startDownLoading(3);
            PointEvent.d_pop_win_cl(2, YoutubeSource, "mp4");

        }

        if (isShowing()) {
            dismiss();
        }
    }

    private void startDownLoading(int videoFormat) {

        DownVideoBean bean = getDownVideoBean(videoFormat);

        AddDataUtils.newInstance().addData(bean, context);
    }

    /**
     * youtubeId is never null here, because the constructor replaces null with an empty string.
     * For example, id "abc" with format 0 gives "abcmp3" and audio true, and format 3 gives
     * "abcmp4" and audio false. The file name is the video name as given.
     */
    private DownVideoBean getDownVideoBean(int videoFormat) {

        DownVideoBean bean = new DownVideoBean();
        String filename = name;

        if (youtubeId != null) {
            String subString = "";
            if (videoFormat == 0) {
                subString = "mp3";
                bean.setAudio(true);
            } else if (videoFormat == 3) {
                subString = "mp4";
                bean.setAudio(false);
            }
            bean.setYoutubeId(youtubeId + subString);

        }

        bean.setFileName(filename);
        bean.setIsfree(false);
        bean.setVideofrom(0);

        bean.videoFormat = videoFormat;

        return bean;
    }


    /**
     * Acts as a toggle: a second call while the popup is showing closes it. Otherwise it clears
     * downloadRequested, resubscribes if there is no live subscription, and shows the popup below
     * parent.
     */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            downloadRequested = false;
            if (busSubscription == null || busSubscription.isUnsubscribed()) {
                busSubscription = busEvents.subscribe(RxBus.defaultSubscriber());
            }
            showAsDropDown(parent);
        } else {
            dismiss();
        }
    }

    /**
     * Unsubscribes from the bus only when no download tap happened during this showing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Keeps listening after a download tap, since the permission result may arrive later.
        if (!downloadRequested && busSubscription != null) {
            busSubscription.unsubscribe();
        }
    }
}
