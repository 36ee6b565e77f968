/*
 * Shows the device-storage music list, running a one-time music scan first when storage permission
 * is granted. initView chooses the path. Without WRITE_EXTERNAL_STORAGE it asks for permission.
 * With permission and the "SCAN_FIRST_TIME2" flag still true (the default when unset), it shows a
 * progress dialog and scans. Otherwise it puts a DeviceStorageFragment into the container. The
 * scan clears that flag, stores the result count and posts "REFRESH_SCAN" on the RxBus;
 * subscribeEvents answers that by calling initView again, so each pass after a scan lands on the
 * fragment branch.
 */
package com.music.vozee.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.base.BaseMainActivity;
import com.music.vozee.data.AppRepository;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.ui.fragment.DeviceStorageFragment;
import com.music.vozee.util.PermissionSDUtils;
import com.music.vozee.util.PermissionUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StorageActivity extends BaseMainActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tv_title;
    /**
     * Handed to DeviceStorageFragment under the "openSourse" key.
     */
    private String openSourse;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storage;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getResources().getString(R.string.my_downloads));
        // A tap anywhere on the toolbar closes the screen, not only on a navigation icon.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    /**
     * Can run more than once per scan, both directly from the scan callbacks and again from the
     * "REFRESH_SCAN" event. Each run that reaches the else branch swaps in a new fragment.
     */
    private void initView() {
        if (PermissionUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (SharedPreferencesUtil.getBoolean(this, "SCAN_FIRST_TIME2", true)) {
                showProgressDialog(0);
                scanMusic();
            } else {
                Bundle data = new Bundle();
                data.putString("openSourse", openSourse);
                DeviceStorageFragment localMusicFragment = DeviceStorageFragment.
                        newInstance(data);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // replace drops any fragment already in the container, so repeated calls still
                // leave a single DeviceStorageFragment.
                fragmentTransaction.replace(R.id.container, localMusicFragment);
                // commitAllowingStateLoss lets the commit go through even if it runs after the
                // activity state was saved, for example when a scan finishes late. The transaction
                // may then be lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else {
            // Asks for storage permission with request code 2; this method does not wait for the
            // answer.
            PermissionSDUtils.requestPermission(this, 2, null);
        }
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are delivered on the main thread so initView can touch views and fragments. Only
        // the "REFRESH_SCAN" string triggers a rebuild; other events pass through.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object event) {
                //扫描完成，刷新列表
                if (event.equals("REFRESH_SCAN")) {
                    initView();
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    private void scanMusic() {
        // The flag is cleared before the scan starts, so the initView calls in onNext and onError
        // take the fragment branch instead of starting another scan. A failed scan is not retried
        // on a later visit.
        SharedPreferencesUtil.setBoolean(App.getInstance(), "SCAN_FIRST_TIME2", false);
        // Scans on an io thread and delivers results on the main thread, where the dialog and
        // fragment work happen.
        AppRepository.getInstance().scanAndCreatePlayList(1,App.getInstance()).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is closed and the fragment is shown anyway, with
                        // no count saved.
                        dismissProgressDialog();
                        initView();
                    }

                    @Override
                    public void onNext(List<LocalMusic> list) {
                        // A null list is stored as a count of 0.
                        SharedPreferencesUtil.setInt(App.getInstance(), "SCAN_SIZE", list == null ? 0 :
                                list.size());
                        // Posting this makes subscribeEvents call initView as well, so together
                        // with the direct call below the fragment is set twice.
                        RxBus.getInstance().post("REFRESH_SCAN");
                        dismissProgressDialog();
                        initView();
                    }
                });

    }

    @Override
    protected String pageName() {
        return null;
    }

}
