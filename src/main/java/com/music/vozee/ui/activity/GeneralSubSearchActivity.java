/*
 * Hosts one fragment, built from the class name passed in the intent, inside a search-style
 * screen. The toolbar is hidden when the title extra is missing or empty. If the hosted fragment
 * is MyDownloadFragment and the LOCAL_OR_SQLITE preference is false, the activity asks for storage
 * permission. It also asks when an RxBus event "download_sd_permiss_new" arrives. Both requests
 * use request code 2 and share one grant callback. That callback posts a scan-start event over
 * EventBus and runs a one-time library scan, which stores the track count and posts "REFRESH_SCAN"
 * on RxBus.
 */
package com.music.vozee.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.base.BaseMainActivity;
import com.music.vozee.data.AppRepository;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.ui.widget.ClearEditText;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PermissionSDUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GeneralSubSearchActivity extends BaseMainActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_search)
    ClearEditText et_search;
    @BindView(R.id.iv_search_downdoad)
    View iv_search_downdoad;
    @BindView(R.id.tv_search_context)
    TextView tv_search_context;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    public static final String KEY_ACTIVITY_TITLE = "key_title";
    public static final String KEY_CLASS_NAME = "key_class";

    private String mTitle;
    private String mClassName;

    /**
     * className must name a Fragment class with a public no-argument constructor, since
     * changeFragment builds it by reflection. A null or empty title hides the toolbar and skips
     * the permission check.
     */
    public static void startActivity(Context context, String title,
                                     String className) {
        Intent intent = new Intent(context, GeneralSubSearchActivity.class);
        intent.putExtra(KEY_ACTIVITY_TITLE, title);
        intent.putExtra(KEY_CLASS_NAME, className);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window.requestFeature throws once content has been added, so it and the window flags run
        // ahead of super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and up, the layout extends under a transparent status bar instead of a
        // translucent one.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        mTitle = getIntent().getStringExtra(KEY_ACTIVITY_TITLE);
        mClassName = getIntent().getStringExtra(KEY_CLASS_NAME);
        iv_search_downdoad.setVisibility(View.GONE);

        // The whole extras bundle, title and class keys included, becomes the fragment's
        // arguments.
        changeFragment(getIntent().getExtras(), mClassName);

        // A title that is missing or empty hides the toolbar and also skips the permission request
        // below.
        if (mTitle != null && !TextUtils.isEmpty(mTitle)) {
            if (mClassName.equals("com.music.vozee.ui.fragment.MyDownloadFragment")
                    && !SharedPreferencesUtil.getBoolean(this, "LOCAL_OR_SQLITE", false)) {
                PermissionSDUtils.requestPermission(GeneralSubSearchActivity.this, 2, mPermissionNewGrant);
            }
        } else {
            toolbar.setVisibility(View.GONE);
        }
        // OR-ing keeps the view's existing paint flags and only adds the underline.
        tv_search_context.setPaintFlags(tv_search_context.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    }

    @Override
    protected void setViewText() {
        tv_search_context.setText(LanguageStringUtils.newInstance().getMyString("string105"));
        tv_cancel.setText(getString(R.string.cancel));
        et_search.setHint(LanguageStringUtils.newInstance().getMyString("string105"));
    }

    /**
     * RxBus订阅与取消订阅
     */
    @Override
    protected Subscription subscribeEvents() {
        // Every RxBus event is handled on the main thread. Only the exact string
        // "download_sd_permiss_new" triggers a request, and any other object simply fails the
        // equals test.
        Subscription subs = RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {

                    @Override
                    public void call(Object event) {
                        //这里接收事件
                        if (event.equals("download_sd_permiss_new")) {
                            PermissionSDUtils.requestPermission(GeneralSubSearchActivity.this, 2, mPermissionNewGrant);
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
        return subs;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void changeFragment(Bundle bundle, String className) {
        // With no extras or no class name, nothing is placed in content_fragment and the screen
        // stays empty.
        if (bundle == null || TextUtils.isEmpty(className)) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // instantiate creates the class reflectively and attaches the bundle as its arguments. A
        // name that is not an instantiable Fragment throws here.
        Fragment fragment = Fragment.instantiate(this, className, bundle);
        ft.replace(R.id.content_fragment, fragment);
        // commitAllowingStateLoss lets the swap go through even after state has been saved,
        // accepting that it may be lost on restore.
        ft.commitAllowingStateLoss();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Results are forwarded to PermissionSDUtils with the same grant callback used for the
        // requests, so a grant reaches onPermissionGranted.
        PermissionSDUtils.requestPermissionsResult(GeneralSubSearchActivity.this, requestCode, permissions, grantResults, mPermissionNewGrant);
    }

    private PermissionSDUtils.PermissionGrant mPermissionNewGrant = new PermissionSDUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {

            // The download list is told to scan only while LOCAL_OR_SQLITE is false, the same
            // condition that gates the request in onCreate.
            if (!SharedPreferencesUtil.getBoolean(GeneralSubSearchActivity.this, "LOCAL_OR_SQLITE", false)) {
                //如果有这个权限，发给dowload界面做扫描
                EventBus.getDefault().post("onDownLoadListScanStart_me");
            }

            // SCAN_FIRST_TIME2 defaults to true, so the first grant scans and later grants do not.
            if (SharedPreferencesUtil
                    .getBoolean(GeneralSubSearchActivity.this, "SCAN_FIRST_TIME2", true)) {
                scanMusic();
            }
        }
    };

    private void scanMusic() {
        // The flag is cleared before the scan starts, so a scan that errors is not retried on the
        // next grant.
        SharedPreferencesUtil.setBoolean(App.getInstance(), "SCAN_FIRST_TIME2", false);
        // Scanning runs on the io scheduler and the result is delivered on the main thread. Errors
        // are swallowed.
        AppRepository.getInstance().
                scanAndCreatePlayList(1, App.getInstance()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {


                    }

                    @Override
                    public void onNext(List<LocalMusic> localMusics) {
                        // A null result is stored as a count of 0, and listeners are told to
                        // refresh either way.
                        SharedPreferencesUtil.setInt(App.getInstance(), "SCAN_SIZE", localMusics == null ? 0 : localMusics.size());
                        RxBus.getInstance().post("REFRESH_SCAN");
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_sub_search;
    }

    @Override
    protected String pageName() {
        return null;
    }
}
