/*
 * Lets the user pick a file from Dropbox or OneDrive and downloads its link into the public Music
 * folder through the system DownloadManager. A tap records the chosen service in flagClick and
 * calls requestSDPermission, whose callback opens that service's picker. A later
 * onDownLoadListScanStart event on EventBus opens the pending picker again and resets the flag.
 * The choice comes back in onActivityResult, which takes Dropbox results by request code and hands
 * every other result to the OneDrive picker.
 */
package com.music.vozee.ui.fragment;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dropbox.chooser.android.DbxChooser;
import com.microsoft.onedrivesdk.picker.IPicker;
import com.microsoft.onedrivesdk.picker.IPickerResult;
import com.microsoft.onedrivesdk.picker.LinkType;
import com.microsoft.onedrivesdk.picker.Picker;
import com.music.vozee.R;
import com.music.vozee.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CloudDriveFragment extends BaseFragment {
    /**
     * Request code for the Dropbox chooser; any other code is routed to the OneDrive picker.
     */
    static final int DBX_CHOOSER_REQUEST = 1001;

    @BindView(R.id.tv_drop_box)
    TextView tvDropBox;
    @BindView(R.id.tv_one_drive)
    TextView tvOneDrive;
    /**
     * 0 means nothing pending, 1 Dropbox, 2 OneDrive. It is set on a tap and reset to 0 when the
     * event reopens that picker.
     */
    private int flagClick = 0;
    private IPicker mPicker;
    private DbxChooser mChooser;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cloud_driver;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded because onViewCreated can run again for a new view while the fragment lives, and
        // EventBus throws on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Both clients are built from app ids in string resources; the click and event handlers
        // check them for null before use.
        mPicker = Picker.createPicker(getResources().getString(R.string.one_drive_app_id));

        // Create a DbxChooser with your app key
        mChooser = new DbxChooser(getResources().getString(R.string.dropbox_app_id));
    }

    @OnClick({R.id.tv_drop_box, R.id.tv_one_drive})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_drop_box:
                flagClick = 1;
                // The tap asks Dropbox for a direct link, while the event-driven relaunch asks for
                // a preview link.
                requestSDPermission(result -> {
                    if (mChooser != null) {
                        mChooser.forResultType(DbxChooser.ResultType.DIRECT_LINK).launch(getActivity(), DBX_CHOOSER_REQUEST);
                    }
                });
                break;
            case R.id.tv_one_drive:
                flagClick = 2;
                requestSDPermission(result -> {
                    if (mPicker != null) {
                        mPicker.startPicking(getActivity(), LinkType.DownloadLink);
                    }
                });
                break;
        }
    }

    @Subscribe
    public void onEvent(String event) {
        // Only this string event does anything; any other is ignored.
        if (!event.equals("onDownLoadListScanStart")) {
            return;
        }

        if (flagClick == 2) {
            if (mPicker != null) {
                // The flag is reset only when the picker exists, so later events do not open it
                // again.
                flagClick = 0;
                mPicker.startPicking(getActivity(), LinkType.DownloadLink);
            }
        } else if (flagClick == 1) {
            if (mChooser != null) {
                flagClick = 0;
                mChooser.forResultType(DbxChooser.ResultType.PREVIEW_LINK).launch(getActivity(), DBX_CHOOSER_REQUEST);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dropbox path: only a RESULT_OK with data is used. The link's name becomes the file name
        // in the Music directory, and a notification stays visible during and after the download.
        if (requestCode == DBX_CHOOSER_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data == null)
                return;
            DbxChooser.Result result = new DbxChooser.Result(data);
            if (result.getLink() != null) {
                DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);

                DownloadManager.Request request = new DownloadManager.Request(result.getLink());
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, result.getName());
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                downloadManager.enqueue(request);
            }
        } else {
            // A non-OK Dropbox result or any other request code reaches the OneDrive picker; a
            // null result is ignored.
            final IPickerResult result = mPicker.getPickerResult(requestCode, resultCode, data);
            if (result == null) {
                return;
            }

            if (result.getLink() != null) {
                DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);

                DownloadManager.Request request = new DownloadManager.Request(result.getLink());
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, result.getName());
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                downloadManager.enqueue(request);
            }
        }
        // The fragment's own handling runs first, then the base class sees the same result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
