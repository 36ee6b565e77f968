/*
 * Lets the user pick one of up to three video qualities and downloads that stream, or, with no
 * youtube id in the intent, only saves the pick as the default quality. onCreate reads the id and
 * the saved default def (-1 if none). With an id, downLoadVideo fetches streams, getToShow keeps
 * at most three in downResult, and setEnableDown enables that many rows. It then either shows the
 * choices or, with a saved default, downloads at once through chooseViews and goDownLoad. Quality
 * codes index downResult: 1 is entry 0 (high row), 2 is entry 1 (medium), 3 is entry 2 (ordinary).
 */
package com.music.vozee.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.util.D;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.DownLoadUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.core.RxYoutube;
import com.music.vozee.util.core.entity.FmtStreamMap;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 选择下载MV的分辨率
 */
@Deprecated
public class DownLoadActivity extends BaseActivity {
    /**
     * Intent extra key for the video id; an empty or absent value puts the screen into
     * default-quality setup mode.
     */
    public static final String YOUTUBE_ID = "youtubeid";
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar)
    Toolbar toolBar;
    @BindView(R.id.native_ad_ctn)
    LinearLayout mLlAdCtn;
    @BindView(R.id.ll_orid)
    LinearLayout mLlOrdinary;
    @BindView(R.id.tv_orid)
    TextView mTvOri;
    @BindView(R.id.cb_orid)
    CheckBox mCkbOri;
    @BindView(R.id.ll_mid)
    LinearLayout mMedium;
    @BindView(R.id.tv_mid)
    TextView mTvMedium;
    @BindView(R.id.cb_mid)
    CheckBox mCkbMedum;
    @BindView(R.id.ll_high)
    LinearLayout mHeigher;
    @BindView(R.id.tv_high)
    TextView mTvHeigher;
    @BindView(R.id.cb_high)
    CheckBox mCkbHigh;
    @BindView(R.id.tv_download)
    TextView mTvDownLoad;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    /**
     * Container of the option rows and buttons; hidden when a saved default lets the download
     * start without user input.
     */
    @BindView(R.id.ll_downmv_ctn)
    View downctn;
    /**
     * Set once in onCreate from the intent; empty or null means nothing is downloaded and the
     * screen only picks the default.
     */
    String youtubeid;
    /**
     * Saved default quality code read from SPUtil, -1 when none has been saved; it decides whether
     * the user is asked or the download starts on its own.
     */
    int def;
    /**
     * Holds at most the first three fetched stream entries per result; goDownLoad reads index
     * current - 1.
     */
    private List<FmtStreamMap> downResult;
    private ProgressDialog mProgressDialog;
    /**
     * Selected quality code: 1 high, 2 medium, 3 ordinary, 0 nothing downloadable; starts at 1.
     */
    private int current = 1;
    /**
     * Entry last picked by goDownLoad, kept as a field so the confirm dialog's callback can pass
     * it on; it keeps its old value when the chosen index is out of range.
     */
    FmtStreamMap fmtStreamMap = null;
    /**
     * Held so onDestroy can unsubscribe and stop late fetch results reaching a finished activity.
     */
    private Subscriber<List<FmtStreamMap>> fetchSubscriber;

    /**
     * Single handler for six views; row clicks map ordinary, medium and high to codes 3, 2 and 1.
     */
    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_download,
            R.id.ll_orid, R.id.ll_mid, R.id.ll_high})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                PointEvent.youngtunes_download_select_cl(3);
                finish();
                break;

            case R.id.ll_orid:
                if (!TextUtils.isEmpty(youtubeid) && def != -1) break;//如果以前有对mv的下载选择，就不随意切换了
                PointEvent.youngtunes_download_select_cl(1);
                // The one-argument chooseViews passes isinit false: with no id it saves the code
                // and closes the screen, with an id (def is -1 here) it only moves the check mark.
                chooseViews(3);
                break;
            case R.id.ll_mid:
                if (!TextUtils.isEmpty(youtubeid) && def != -1) break;
                PointEvent.youngtunes_download_select_cl(1);
                chooseViews(2);
                break;
            case R.id.ll_high:
                if (!TextUtils.isEmpty(youtubeid) && def != -1) break;
                PointEvent.youngtunes_download_select_cl(1);
                chooseViews(1);
                break;
            case R.id.tv_download:
                PointEvent.youngtunes_download_select_cl(2);
                if (def == -1) {//第一次下载要保存默认设置（这次的选择作为默认选择）
                    SPUtil.saveData(this, "SAVE_DOWN_DEFAULT_DEFIN", current);
                    D.log("=============download====>>current>>1" + current);
                }
                // Code 0 means setEnableDown found no streams, so no request is made.
                if (current != 0)
                    goDownLoad(current);
                break;
        }
    }

    private void requestPermission() {//6.0权限申请
        // The success callback does nothing; onCreate carries on right after this call.
        requestWriteStorage(new OnPerssiomison() {
            @Override
            public void onSucceed(int requestCode) {

            }
        });
    }

    @Override
    protected void setViewText() {
        // Title and download button share the same LanguageStringUtils key; the other labels come
        // from resources.
        mTitle.setText(LanguageStringUtils.newInstance().getMyString("string142"));
        mTvHeigher.setText(getString(R.string.high_quality));
        mTvMedium.setText(getString(R.string.standard_quality));
        mTvOri.setText(getString(R.string.fluent_quality));
        mTvDownLoad.setText(LanguageStringUtils.newInstance().getMyString("string142"));
        mTvCancel.setText(getString(R.string.cancel));
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_down_load;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        youtubeid = getIntent().getStringExtra(YOUTUBE_ID);
        // Stays -1 until a quality is saved, either by the first download click or by a row click
        // in no-id mode.
        def = (int) SPUtil.getData(this, "SAVE_DOWN_DEFAULT_DEFIN", -1);
        D.log("=============download====youtubeid>>" + youtubeid);
        D.log("=============download====def>>" + def);
        downResult = new ArrayList<>(3);
        requestPermission();
        if (!TextUtils.isEmpty(youtubeid)) {//有youtubeid：解析后下载
            PointEvent.youngtunes_download_select_sh();
            // Marks def's row with no side effects (isinit true); def -1 falls into the default
            // branch and selects high, code 1.
            chooseViews(def, true);
            // With a saved default the choices stay hidden while streams load, since setEnableDown
            // will then download without asking.
            if (def != -1) {
                downctn.setVisibility(View.GONE);
            }
            // Asynchronous; the flow continues in getToShow once the fetch returns or fails.
            downLoadVideo(youtubeid);
        } else {//没有youtubeid：只选择默认清晰度
            downctn.setVisibility(View.VISIBLE);
            // With no id there is no stream list, so all three rows are enabled; setEnableDown
            // then marks the saved default through chooseViews(def, true).
            setEnableDown(3);
        }
    }


    /**
     * 点击选择清晰度
     */
    private void chooseViews(int current, boolean isinit) {
        // Highlights only the chosen row and enables the download button; isinit true just updates
        // the views and current, while false also acts on the choice below.
        switch (current) {

            case 1:
                mTvOri.setTextColor(getResources().getColor(R.color.c333333));
                mCkbOri.setChecked(false);
                mTvMedium.setTextColor(getResources().getColor(R.color.c333333));
                mCkbMedum.setChecked(false);
                mTvHeigher.setTextColor(getResources().getColor(R.color.cff33cc));
                mCkbHigh.setChecked(true);
                mTvDownLoad.setTextColor(getResources().getColor(R.color.cff33cc));
                mTvDownLoad.setClickable(true);
                break;
            case 2:
                mTvOri.setTextColor(getResources().getColor(R.color.c333333));
                mCkbOri.setChecked(false);
                mTvMedium.setTextColor(getResources().getColor(R.color.cff33cc));
                mCkbMedum.setChecked(true);
                mTvHeigher.setTextColor(getResources().getColor(R.color.c333333));
                mCkbHigh.setChecked(false);
                mTvDownLoad.setTextColor(getResources().getColor(R.color.cff33cc));
                mTvDownLoad.setClickable(true);
                break;
            case 3:
                mTvOri.setTextColor(getResources().getColor(R.color.cff33cc));
                mCkbOri.setChecked(true);
                mTvMedium.setTextColor(getResources().getColor(R.color.c333333));
                mCkbMedum.setChecked(false);
                mTvHeigher.setTextColor(getResources().getColor(R.color.c333333));
                mCkbHigh.setChecked(false);
                mTvDownLoad.setTextColor(getResources().getColor(R.color.cff33cc));
                mTvDownLoad.setClickable(true);
                break;
            // Greys out the labels and disables the download button; reached when the code is 0,
            // meaning no stream is available.
            case 0:
                mTvOri.setTextColor(getResources().getColor(R.color.ce5e5e5));
                mCkbHigh.setChecked(false);
                mTvMedium.setTextColor(getResources().getColor(R.color.ce5e5e5));
                mCkbMedum.setChecked(false);
                mTvHeigher.setTextColor(getResources().getColor(R.color.ce5e5e5));
                mCkbHigh.setChecked(false);
                mTvDownLoad.setTextColor(getResources().getColor(R.color.ce5e5e5));
                mTvDownLoad.setClickable(false);

                break;
            default://默认是1
                mTvOri.setTextColor(getResources().getColor(R.color.c333333));
                mCkbOri.setChecked(false);
                mTvMedium.setTextColor(getResources().getColor(R.color.c333333));
                mCkbMedum.setChecked(false);
                mTvHeigher.setTextColor(getResources().getColor(R.color.cff33cc));
                mCkbHigh.setChecked(true);
                mTvDownLoad.setTextColor(getResources().getColor(R.color.cff33cc));
                mTvDownLoad.setClickable(true);
                // Normalises unknown codes, including -1, to 1 so current and goDownLoad see a
                // valid code.
                current = 1;
                break;
        }
        // this.current must be set before the branch below, which downloads with it.
        this.current = current;
        D.log("=============download====>>current>>chooseViews" + this.current);
        // Init calls from onCreate and from no-id setEnableDown only show the selection, so
        // nothing is saved or downloaded before the user acts.
        if (!isinit) {
            if (TextUtils.isEmpty(youtubeid)) {//没有youtubeid：保存选择后关闭
                // Example: tapping the medium row in no-id mode saves 2, so the next screen opened
                // with an id hides the choices and downloads entry 1 when at least two streams
                // exist.
                SPUtil.saveData(this, "SAVE_DOWN_DEFAULT_DEFIN", current);
                finish();
            } else {
                if (def != -1) {//已有默认清晰度时直接去下载
                    D.log("=============download====>>current>>2" + this.current);
                    // Reached from setEnableDown after the stream list has arrived, so downResult
                    // is already filled.
                    if (this.current != 0)
                        goDownLoad(this.current);
                    D.log("=============download====>>自动点击了下载");
                }
            }
        }
    }

    private void chooseViews(int position) {
        // Row clicks go through this overload; isinit false lets the choice be saved or acted on.
        chooseViews(position, false);
    }

    /**
     * 显示加载对话框
     */
    protected void showWaitDialog() {
        // Builds the dialog once and reuses it; downLoadVideo and goDownLoad both call this, so a
        // later call only reshows it when hidden.
        if (null == mProgressDialog) {
            if (!isFinishing()) {
                // The message depends on whether a saved default will trigger an automatic
                // download.
                if (def != -1) {
                    // Indeterminate and cancelable with back; touching outside is turned off
                    // below, and cancelling runs an empty listener, so a pending request keeps
                    // going.
                    mProgressDialog = ProgressDialog.show(this,
                            getResources()
                                    .getString(R.string.loading),
                            LanguageStringUtils.newInstance().getMyString("string170"),
                            true, true);
                } else {
                    mProgressDialog = ProgressDialog.show(this,
                            getResources()
                                    .getString(R.string.loading),
                            getResources().getString(R.string.wait_tip),
                            true, true);
                }
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                mProgressDialog.show();
            }
        } else {
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    }

    /**
     * dismiss加载对话框
     */
    private void dismissWaitDialog() {
        // Skipped while finishing; onDestroy dismisses a showing dialog itself.
        if (!isFinishing() && mProgressDialog != null
                && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 分析获取下载清晰度
     */
    public void downLoadVideo(String youtubeid) {
        // The dialog stays up through onNext; setEnableDown dismisses it unless a download starts,
        // in which case goDownLoad's callbacks do.
        showWaitDialog();
        fetchSubscriber = new Subscriber<List<FmtStreamMap>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed fetch is handled like an empty result, so with nothing received earlier
                // setEnableDown sees size 0 and disables every row.
                dismissWaitDialog();
                getToShow(null);
            }

            @Override
            public void onNext(List<FmtStreamMap> list) {
                // Each emitted list is appended to downResult; nothing clears it between
                // emissions.
                getToShow(list);
            }
        };
        RxYoutube.fetchYoutube(youtubeid, fetchSubscriber);
    }

    /**
     * 取解析结果中的前3个清晰度
     */
    private void getToShow(List<FmtStreamMap> fmtStreamMap) {
        // Null or empty input adds nothing but still refreshes the rows from the current
        // downResult size.
        if (fmtStreamMap != null && fmtStreamMap.size() > 0) {
            List<FmtStreamMap> downParse;
            if (fmtStreamMap.size() > 3)
                downParse = fmtStreamMap.subList(0, 3);//最多取前三个
            else downParse = fmtStreamMap;
            // Example: five streams give a sublist of the first three, so downResult holds 3
            // entries and all rows become clickable.
            downResult.addAll(downParse);
        }
        setEnableDown(downResult.size());
    }

    private void setEnableDown(int size) {//按可下载的清晰度数量设置选项状态
        // Size n enables the rows for the first n entries: 1 only high, 2 high and medium, 3 all;
        // sizes above 3 leave the rows as they were.
        switch (size) {
            case 1:
                mTvOri.setTextColor(getResources().getColor(R.color.ce5e5e5));
                mCkbHigh.setChecked(false);
                mTvMedium.setTextColor(getResources().getColor(R.color.ce5e5e5));
                mCkbMedum.setChecked(false);
                mTvHeigher.setTextColor(getResources().getColor(R.color.cff33cc));
                mCkbHigh.setChecked(true);
                mTvDownLoad.setTextColor(getResources().getColor(R.color.cff33cc));
                mTvDownLoad.setClickable(true);
                mLlOrdinary.setClickable(false);
                mMedium.setClickable(false);
                mHeigher.setClickable(true);
                break;
            case 0:
                mTvOri.setTextColor(getResources().getColor(R.color.ce5e5e5));
                mCkbHigh.setChecked(false);
                mTvMedium.setTextColor(getResources().getColor(R.color.ce5e5e5));
                mCkbMedum.setChecked(false);
                mTvHeigher.setTextColor(getResources().getColor(R.color.ce5e5e5));
                mCkbHigh.setChecked(false);
                mTvDownLoad.setTextColor(getResources().getColor(R.color.ce5e5e5));
                mTvDownLoad.setClickable(false);

                mLlOrdinary.setClickable(false);
                mMedium.setClickable(false);
                mHeigher.setClickable(false);
                // No stream at all, so code 0 blocks the download click and goDownLoad.
                current = 0;
                break;
            case 2:
                mTvOri.setTextColor(getResources().getColor(R.color.ce5e5e5));
                mCkbHigh.setChecked(false);
                mTvMedium.setTextColor(getResources().getColor(R.color.c333333));
                mCkbMedum.setChecked(false);
                mTvHeigher.setTextColor(getResources().getColor(R.color.cff33cc));
                mCkbHigh.setChecked(true);
                mTvDownLoad.setTextColor(getResources().getColor(R.color.cff33cc));
                mTvDownLoad.setClickable(true);
                mLlOrdinary.setClickable(false);
                mMedium.setClickable(true);
                mHeigher.setClickable(true);
                break;
            case 3:
                mTvOri.setTextColor(getResources().getColor(R.color.c333333));
                mCkbHigh.setChecked(false);
                mTvMedium.setTextColor(getResources().getColor(R.color.c333333));
                mCkbMedum.setChecked(false);
                mTvHeigher.setTextColor(getResources().getColor(R.color.cff33cc));
                mCkbHigh.setChecked(true);
                mTvDownLoad.setTextColor(getResources().getColor(R.color.cff33cc));
                mTvDownLoad.setClickable(true);
                mLlOrdinary.setClickable(true);
                mMedium.setClickable(true);
                mHeigher.setClickable(true);
                break;

        }
        // Example: def 3 with only 2 streams has no entry 2, so the screen toasts and closes; def
        // 2 with 2 streams downloads entry 1. def -1 is never greater than a size.
        if (!TextUtils.isEmpty(youtubeid)) {
            if (size < def) {//注意：如果两者相等，就直接去下载了
                dismissWaitDialog();
                ToastAUtil.showToast(this, LanguageStringUtils.newInstance().getMyString("string113"));
                finish();
            } else {
                if (def == -1) {//第一次：显示选项
                    D.log("=============download====>>setEnableDown:设置可下载的清晰度（-1 第一次进入下载）" + def);
                    downctn.setVisibility(View.VISIBLE);
                    dismissWaitDialog();
                } else {
                    D.log("=============download====>>setEnableDown:设置默认下载的清晰度（直接进入选项去下载进入下载）" + def);
                    downctn.setVisibility(View.GONE);
                    // isinit false with an id and a saved def makes chooseViews call goDownLoad
                    // right away.
                    chooseViews(def, false);
                    //按保存的默认清晰度直接去下载
                }
            }
        } else {
            // No id: only shows the saved default as checked, without saving or closing.
            chooseViews(def, true);
        }
    }

    private void goDownLoad(int current) {
        showWaitDialog();
        // Uses index code - 1 only when that entry exists; otherwise fmtStreamMap keeps its
        // earlier value, null on first use, and no URL is requested.
        switch (current) {
            case 1:
                if (downResult != null && downResult.size() > 0)
                    fmtStreamMap = downResult.get(0);
                break;
            case 2:
                if (downResult != null && downResult.size() > 1)
                    fmtStreamMap = downResult.get(1);
                break;
            case 3:
                if (downResult != null && downResult.size() > 2)
                    fmtStreamMap = downResult.get(2);
                break;
        }

        if (fmtStreamMap != null) {
            // Resolves the entry into a download URL asynchronously; each of the three callbacks
            // dismisses the wait dialog.
            RxYoutube.parseDownloadUrl(fmtStreamMap, new Subscriber<String>() {
                @Override
                public void onCompleted() {
                    dismissWaitDialog();
                }

                @Override
                public void onError(Throwable e) {
                    dismissWaitDialog();
                    e.printStackTrace();
                    D.log("DownloadError==" + e.getMessage());
                    Toast.makeText(DownLoadActivity.this,
                            LanguageStringUtils.newInstance().getMyString("string2"),
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(String url) {
                    dismissWaitDialog();
                    // Any network type other than Wi-Fi asks for confirmation first; the negative
                    // button only closes the alert and leaves this screen open.
                    if (DevicesUtils.getNetWorkStatus(DownLoadActivity.this)
                            != ConnectivityManager.TYPE_WIFI) {
                        new AlertDialog.Builder(DownLoadActivity.this)
                                .setTitle(R.string.warming)
                                .setMessage(LanguageStringUtils.newInstance().getMyString("string34"))
                                .setPositiveButton(R.string.ok_to_dismiss, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ToastAUtil.showToast(
                                                DownLoadActivity.this,
                                                LanguageStringUtils.newInstance().getMyString("string126"));
                                        // Passes the field fmtStreamMap as it stands when the user
                                        // confirms.
                                        toDownLoads(fmtStreamMap, url);

                                    }
                                })
                                .setNegativeButton(R.string.cancel, null)
                                .setNeutralButton(R.string.go_setting, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // Opens the system wireless settings in a new task; an
                                            // exception, for example when no such screen exists,
                                            // is only printed.
                                            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).create().show();
                    } else {
                        ToastAUtil.showToast(DownLoadActivity.this,
                                LanguageStringUtils.newInstance().getMyString("string126"));
                        toDownLoads(fmtStreamMap, url);
                    }

                }
            });
        }
    }

    private void toDownLoads(FmtStreamMap fmtStreamMap, String url) {
        D.log("=======>>" + url);
        // Both the Wi-Fi path and the confirm button end here, so every started download closes
        // this screen.
        DownLoadUtils.getInstance(this).downVideos(this, fmtStreamMap, url);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the fetch so its callbacks cannot touch views of a destroyed activity.
        if (fetchSubscriber != null && !fetchSubscriber.isUnsubscribed()) {
            fetchSubscriber.unsubscribe();
        }
        // Needed because dismissWaitDialog skips once the activity is finishing; dismissing here
        // keeps the dialog's window from outliving the activity.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
