/*
 * Lists DLNA renderers on the local network and sends the intent's "playUrl" to the one the user
 * taps. The list shown is DLNAContainer's device list, held in mDevices and read by DeviceAdapter.
 * Both a device-change listener on DLNAContainer and onResume call refresh, which updates the
 * Wi-Fi label and redraws the list. The refresh button starts DLNAService, re-reads the device
 * list and spins the icon; onDestroy removes the listener and stops the service. Play attempts run
 * on a worker thread and report back with toasts.
 */
package com.music.vozee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.util.NetWorkUtils;
import com.music.vozee.util.PointEvent;

import java.util.ArrayList;
import java.util.List;

import org.cybergarage.upnp.Device;
import org.cybergarage.user.engine.DLNAContainer;
import org.cybergarage.user.engine.MultiPointController;
import org.cybergarage.user.inter.IController;
import org.cybergarage.user.service.DLNAService;

public class TVDLANActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.iv_cast_logo)
    ImageView ivCastLogo;
    @BindView(R.id.tv_cast_title)
    TextView tvCastTitle;
    @BindView(R.id.tv_wifi_address)
    TextView tvWifiAddress;
    @BindView(R.id.rv_device)
    ListView rvDevice;

    private String TAG = "TVDLANActivity";
    private View emptyView;

    private DeviceAdapter mDeviceAdapter;
    /**
     * Replaced with a new MultiPointController on each play attempt.
     */
    private IController mController;
    private String playUrl;
    /**
     * The device picked in the list, read by the play thread.
     */
    private Device myDevices;
    private String movieId;
    private  String movieName;

    /**
     * Starts as an empty list, but initView replaces it with DLNAContainer's list. From then on
     * the adapter draws that list directly and shows its changes on the next notifyDataSetChanged.
     */
    private List<Device> mDevices = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cast_video;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read once. A missing playUrl is rejected with a toast in startPlayDlan;
        // movieId and movieName are only passed on to PointEvent.
        playUrl = getIntent().getStringExtra("playUrl");
        movieId = getIntent().getStringExtra("movieId");
        movieName = getIntent().getStringExtra("movieName");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the screen so the Wi-Fi name and device list are current.
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Records an event when the screen closes with no device listed.
        if (mDevices.size()==0){
            PointEvent.cast_sh("2", movieId,movieName, "1");
        }
        // The listener is cleared before teardown so a later device change no longer reaches this
        // screen.
        DLNAContainer.getInstance().setDeviceChangeListener(null);
        super.onDestroy();
        // stopService is called whether or not the refresh button started the service; with no
        // running service it does nothing.
        stopDLNAService();
    }

    private void initView() {
        checkWiFi();

        emptyView = View.inflate(this, R.layout.empty_view, null);
        // The empty view is added over the content; setEmptyView then shows it only while the
        // adapter has no items.
        addContentView(emptyView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rvDevice.setEmptyView(emptyView);

        mDeviceAdapter = new DeviceAdapter();
        mDevices = DLNAContainer.getInstance().getDevices();

        rvDevice.setAdapter(mDeviceAdapter);
        rvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes mDevices, the same list the adapter draws, so the tapped row
                // and the chosen device match.
                myDevices = mDevices.get(position);
                startPlayDlan();
            }
        });

        // The callback is moved to the main thread because the adapter and the Wi-Fi label are
        // updated there. Each change records an event and then refreshes.
        DLNAContainer.getInstance().setDeviceChangeListener(device ->
                this.runOnUiThread(() -> {
                    PointEvent.cast_sh("1", movieId,movieName, "1");
                    refresh();
                }));
    }

    private void checkWiFi() {

        String name = NetWorkUtils.getWifiName();

        // A null or empty Wi-Fi name gets a prompt to turn Wi-Fi on instead of a name.
        if (TextUtils.isEmpty(name)) {
            tvWifiAddress.setText("Open you wifi");
        } else {
            tvWifiAddress.setText("Wifi:" + name);
        }
    }

    private void startPlayDlan() {

        mController = new MultiPointController();

        // Checked before the thread starts, so no play is attempted without both a target device
        // and a URL.
        if (myDevices == null || TextUtils.isEmpty(playUrl)) {
            Toast.makeText(getApplicationContext(), "Invalidate operation", Toast.LENGTH_SHORT).show();
            return;
        }
        // play runs on a plain thread, and its result toast is posted back with runOnUiThread so
        // the UI work happens on the main thread.
        new Thread() {
            @Override
            public void run() {

                // A true result counts as success and false as failure; both record an event that
                // differs only in its last code.
                if (mController.play(myDevices, playUrl)) {

                    PointEvent.cast_cl("1",movieId,movieName,"1", "2", "1");
                    TVDLANActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLongToast("play success");
                        }
                    });

                } else {

                    PointEvent.cast_cl("1",movieId,movieName,"1", "2", "2");
                    TVDLANActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLongToast("play failed..");
                        }
                    });
                }

            }
        }.start();
    }

    @Override
    protected String pageName() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.iv_refresh})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_refresh) {

            PointEvent.cast_cl("2",movieId,movieName,"1", "1", "");
            startRefresh();
            // The list is re-read right after starting DLNAService. Devices that arrive later show
            // up when the change listener fires.
            startDLNAService();
            mDevices = DLNAContainer.getInstance().getDevices();
            refresh();
        }
    }

    private void startRefresh() {

        // Spins the refresh icon with rotate_refresh; the linear interpolator keeps the rotation
        // speed even.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_refresh);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        ivRefresh.startAnimation(operatingAnim);
    }

    private void stopDLNAService() {

        Intent intent = new Intent(getApplicationContext(), DLNAService.class);
        stopService(intent);
    }

    private void startDLNAService() {

        Intent intent = new Intent(getApplicationContext(), DLNAService.class);
        startService(intent);
    }

    private void refresh() {
        checkWiFi();
        // The adapter is null until initView has created it.
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps a row's name TextView in the row view's tag.
     */
    static class ViewHolder {
        private TextView tv_name_item;

    }

    private class DeviceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mDevices == null ? 0 : mDevices.size();
        }

        @Override
        public Object getItem(int i) {
            if (mDevices != null) {
                return mDevices.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = View.inflate(getApplicationContext(), R.layout.item_lv_dlan, null);
                holder = new ViewHolder();
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.tv_name_item = (TextView) view.findViewById(R.id.tv_dlan_name);
            // Each row shows the device's friendly name.
            holder.tv_name_item.setText(mDevices.get(i).getFriendlyName());

            return view;
        }
    }
}
