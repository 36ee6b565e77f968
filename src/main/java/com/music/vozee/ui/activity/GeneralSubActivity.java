package com.music.vozee.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.AppRepository;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.mvc.apptools.admopub.AdBannerTool;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.util.PermissionSDUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UIHelper;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Hosts one fragment, named by class in the key_class extra, under a title bar showing key_title.
 * The fragment receives all extras as its arguments. The edit-all button appears while the
 * downloads page asks for it ("download_editall" / "download_editall_no" on the RxBus), and the
 * storage permission is requested when the page posts "download_sd_permiss_new".
 */
public class GeneralSubActivity extends BaseActivity {

    public static final String KEY_ACTIVITY_TITLE = "key_title";
    public static final String KEY_CLASS_NAME = "key_class";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.imv_right)
    ImageView imvRight;
    @BindView(R.id.iv_edit_all)
    ImageView ivEditAll;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.banner_container_podcast)
    LinearLayout adContainer;

    private String mTitle;
    private String mClassName;

    /**
     * className must name a Fragment with a public no-argument constructor.
     */
    public static void startActivity(Context context, String title, String className) {
        Intent intent = new Intent(context, GeneralSubActivity.class);
        intent.putExtra(KEY_ACTIVITY_TITLE, title);
        intent.putExtra(KEY_CLASS_NAME, className);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = getIntent().getStringExtra(KEY_ACTIVITY_TITLE);
        mClassName = getIntent().getStringExtra(KEY_CLASS_NAME);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (TextUtils.isEmpty(mTitle)) {
            rlBar.setVisibility(View.GONE);
        } else {
            title.setText(mTitle);
        }
        ivEditAll.setVisibility(View.GONE);
        imvRight.setVisibility(View.VISIBLE);
        imvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.goLocalByIcon(GeneralSubActivity.this, 102, 1);
            }
        });

        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null || getSupportFragmentManager().findFragmentById(R.id.content_fragment) == null) {
            changeFragment(getIntent().getExtras(), mClassName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUiHelper.setShowIVPlay(imvRight);
        AdBannerTool.getInstance().show(adContainer);
    }

    private void changeFragment(Bundle bundle, String className) {
        if (bundle == null || TextUtils.isEmpty(className)) {
            return;
        }
        Fragment fragment = Fragment.instantiate(this, className, bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_fragment, fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Edit-all button: opens the batch edit page of the downloads.
     */
    void onViewTask() {
        UIHelper.goLocalYtbEditActivity(this);
    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if ("download_sd_permiss_new".equals(event)) {
                            PermissionSDUtils.requestPermission(GeneralSubActivity.this, 2, mPermissionGrant);
                        } else if ("download_editall".equals(event)) {
                            if (ivEditAll != null) {
                                ivEditAll.setVisibility(View.VISIBLE);
                            }
                        } else if ("download_editall_no".equals(event)) {
                            if (ivEditAll != null) {
                                ivEditAll.setVisibility(View.GONE);
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionSDUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    private final PermissionSDUtils.PermissionGrant mPermissionGrant = new PermissionSDUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // The download list scans the storage itself while it still reads from the file system.
            if (!SharedPreferencesUtil.getBoolean(GeneralSubActivity.this, "LOCAL_OR_SQLITE", false)) {
                EventBus.getDefault().post("onDownLoadListScanStart_me");
            }
            if (SharedPreferencesUtil.getBoolean(GeneralSubActivity.this, "SCAN_FIRST_TIME2", true)) {
                scanMusic();
            }
        }
    };

    private void scanMusic() {
        // Cleared first, so the first full scan is started only once.
        SharedPreferencesUtil.setBoolean(App.getInstance(), "SCAN_FIRST_TIME2", false);
        AppRepository.getInstance()
                .scanAndCreatePlayList(1, App.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<LocalMusic> localMusics) {
                        SharedPreferencesUtil.setInt(App.getInstance(), "SCAN_SIZE", localMusics == null ? 0 : localMusics.size());
                        RxBus.getInstance().post("REFRESH_SCAN");
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_sub;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }
}
