/*
 * Shows the download list grouped in an expandable list, filters it by file name as the user types
 * into the host activity's search box, and opens players or per-item dialogs on clicks. The
 * presenter delivers groups into `parent` through onLoadDataSuccess; a search copies the matching
 * children into `parentTemporary`, and the adapter is pointed at whichever list is current.
 * MyHandler handles messages from this fragment (reloads, dialog show/hide) and from
 * DownloadFileService, which gets a reply Messenger when the service connects; progress messages
 * update `parent` and the database. EventBus string events schedule reloads or start background
 * rescans of the download table. The service is bound in onResume and unbound in onStop, and
 * commands reach it as Intents carrying action strings.
 */
package com.music.vozee.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.bean.DVideoParentBean;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.downservice.DownloadFileService;
import com.music.vozee.downservice.FileInfo;
import com.music.vozee.localplayer.preference.Preferences;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvp.other.BaseFragment;
import com.music.vozee.mvp.presenters.DownloadFragPresenter;
import com.music.vozee.mvp.views.IDownloadFragView;
import com.music.vozee.ui.activity.AlbumSearchActivity;
import com.music.vozee.ui.activity.GeneralSubActivity;
import com.music.vozee.ui.adapter.ExpandDownAdapter;
import com.music.vozee.ui.adapter.ExpandDownSearchAdapter;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.ui.widget.ClearEditText;
import com.music.vozee.ui.widget.ITextChangeListener;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.D;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;
import com.music.vozee.util.Utility;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view and as the listener for the list, the adapter, the search box's
 * clear button and editor actions. The search box, cancel button and link row are looked up in the
 * host activity, so the activity layout must contain those ids.
 */
public class DownloadSearchFragment extends BaseFragment<DownloadFragPresenter>
        implements IDownloadFragView, ExpandableListView.OnChildClickListener, ExpandDownAdapter.ItemViewClickListener, ClearEditText.OnCancelClickListener, TextView.OnEditorActionListener, ExpandDownSearchAdapter.ItemViewClickListener {

    @BindView(R.id.expand_listview)
    ExpandableListView listView;
    ExpandDownSearchAdapter adapter;
    /**
     * Full grouped list as last delivered by the presenter; progress messages also change its
     * entries in place. It is shown whenever the search text is empty.
     */
    private List<DVideoParentBean> parent;
    /**
     * Filtered copy, rebuilt on every non-empty search. It keeps every group name and the group
     * order, but each group's children are only the matching entries, so a group can be present
     * with no children.
     */
    private List<DVideoParentBean> parentTemporary;
    public ProgressDialogs mProgressDialog;
    /**
     * Set in onResume and cleared in onStop, and used by onEvent and getDate to decide whether to
     * act; it is separate from the setUserVisibleHint parameter.
     */
    private boolean isVisibleToUser;
    /**
     * Created once in onViewCreated and set to null in onDestroy; several senders check it for
     * null before posting.
     */
    private MyHandler mHandler;

    private ClearEditText mEtSearch;
    private TextView mTvCancel;
    private View ly_go_link;
    private TextView tv_search_context;

    /**
     * Arguments bundle is empty; the fragment reads no arguments.
     */
    public static DownloadSearchFragment newInstance() {
        Bundle args = new Bundle();
        DownloadSearchFragment fragment = new DownloadSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check prevents a second registration when onActivityCreated runs again for the same
        // instance, because EventBus rejects registering a subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog(0);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    protected DownloadFragPresenter createPresenter() {
        return new DownloadFragPresenter(getActivity(), this);
    }

    @Override
    protected void loadData() {
        // The presenter answers through onLoadDataSuccess. This path passes false, while handler
        // message -1 passes true.
        if (mPresenter != null) {
            mPresenter.loadDowningDatas(false);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.layout_frag_down;
    }

    public void showdata() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initData must run before initListView because the adapter is built over the `parent`
        // list, and the handler must exist before the message below is posted.
        super.onViewCreated(view, savedInstanceState);
        initData();
        initListView();
        if (mHandler == null) {
            mHandler = new MyHandler(this);
        }

        // When the "LOCAL_OR_SQLITE" preference is true, a -2 message queues a loadData. An uptime
        // of 0 is already past, so the message is delivered as soon as the main loop runs again,
        // after this method returns.
        if (SharedPreferencesUtil.getBoolean(getActivity(), "LOCAL_OR_SQLITE", false)) {
            Message message = Message.obtain();
            message.what = -2;
            mHandler.sendMessageAtTime(message, 0L);
        }

        PointEvent.youngtunes_search_sh_new(3, "");

        // These views belong to the activity, not to this fragment's own layout.
        mEtSearch = getActivity().findViewById(R.id.et_search);
        tv_search_context = getActivity().findViewById(R.id.tv_search_context);
        mEtSearch.setOnCancelClickListener(this);
        mEtSearch.setOnEditorActionListener(this);
        ly_go_link = getActivity().findViewById(R.id.ly_go_link);
        mTvCancel = getActivity().findViewById(R.id.tv_cancel);
        // The link row opens AlbumSearchActivity with the current query text and the playlist id
        // "0".
        ly_go_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AlbumSearchActivity.class);
                intent.putExtra("search_string", mEtSearch.getText().toString());
                intent.putExtra("playlist_id", "0");
                startActivity(intent);
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // A TextView holds one editor action listener, so this listener takes the place of the one
        // set just above. Returning true consumes every editor action from the search box.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

        mEtSearch.setListener(new ITextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text runs the filter. Empty text hides the link row and shows the full
                // list again, with the same refresh steps that onLoadDataSuccess uses.
                if (s.length() > 0) {
                    dataFiltering(s.toString());
                }else{
                    ly_go_link.setVisibility(View.GONE);
                    adapter.setmParent(parent);
                    if (parent != null && parent.size() > 0) {
                        mStateView.showContent();
                    } else {
                        mStateView.showEmpty();
                    }
                    // The choice state is reset each time the adapter gets a different list, as in
                    // dataFiltering and onLoadDataSuccess.
                    adapter.clearChoose();
                    adapter.notifyDataSetChanged();
                    expandAll();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Matches by case-insensitive substring on fileName: the query "Mix" matches "summer mix.mp3"
     * because both sides are lowercased. Each group in `parent` yields one group here, so the
     * group count always equals that of `parent`, and showEmpty runs only when `parent` has no
     * groups.
     */
    private void dataFiltering(String s) {
        if(s == null ||  s.length() < 1) {
            ly_go_link.setVisibility(View.GONE);
            return;
        }
        // Returns before getResources is reached, because that call throws when the fragment is no
        // longer attached.
        if((getActivity() == null || getActivity().isFinishing()) ) {
            return ;
        }
        ly_go_link.setVisibility(View.VISIBLE);
        // The resource string is a format pattern, and the query text is put into it.
        String txTips = String.format(getResources().getString(R.string.search_to_link), s);
        tv_search_context.setText(txTips);

        // The same list object is cleared and refilled, so an adapter already holding it stays in
        // step.
        parentTemporary.clear();
        for (int i = 0; i < parent.size(); i++) {
            DVideoParentBean vb = parent.get(i);
            DVideoParentBean vbtmp = new DVideoParentBean();
            List<DownVideoBean> info = new ArrayList<>();
            for (int j = 0; j < vb.getDvbList().size(); j++) {
                DownVideoBean down = vb.getDvbList().get(j);
                if (down.fileName.toLowerCase().contains(s.toLowerCase())) {
                    // The matching bean object itself is added, not a copy, so progress updates
                    // made to `parent` also show in the filtered view.
                    info.add(down);
                }
            }
            vbtmp.setName(vb.getName());
            vbtmp.setDvbList(info);
            parentTemporary.add(vbtmp);
        }

        adapter.setmParent(parentTemporary);
        if (parentTemporary != null && parentTemporary.size() > 0) {
            mStateView.showContent();
        } else {
            mStateView.showEmpty();
        }
        adapter.clearChoose();
        adapter.notifyDataSetChanged();
        expandAll();
    }

    private void initData() {
        parent = new ArrayList<>();
        parentTemporary = new ArrayList<>();

    }

    @Override
    public void expandAll() {
        if (adapter == null || listView == null) {
            return;
        }
        int count = adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }
    }

    private void initListView() {
        adapter = new ExpandDownSearchAdapter(mActivity, parent);
        adapter.setItemViewClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);
        // Every group expansion triggers a full adapter refresh.
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    //跳转到播放
    @Override
    public boolean onChildClick(ExpandableListView parent, final View v, int groupPosition, int childPosition, long id) {
        // The child comes from the adapter, so its position refers to whichever list is shown,
        // filtered or full.
        final DownVideoBean vbt = adapter.getChild(groupPosition, childPosition);
        if (mActivity == null) {
            mActivity = getActivity();
        }

        // Only entries with status 8 and the renamed flag open a player. Clicks on other entries
        // do nothing, yet are still consumed by the final return true.
        if (mActivity != null && vbt.getDownStatus() == 8 && vbt.isHasRenamed()) {
            // The cleared read flag is written back with Replace, so the stored row matches the
            // list.
            if (vbt.isRead()) {
                vbt.setRead(false);
                LiteOrmHelper.getInstance().update(vbt, ConflictAlgorithm.Replace);
                adapter.notifyDataSetChanged();
            }
            SharedPreferencesUtil.getBoolean(getActivity(), "DOWNLOAD_MODE", false);
            // Videos store "MUSIC_TYPE" 1 and other files store 0, but only when the YouTube id
            // has no "/". The player is then opened with 6/2 for video, 4/6 when videofrom is 2,
            // and 3/3 otherwise.
            if (vbt.getAddress() != null && Utility.getFileType(vbt.getAddress()) == Utility.FileType.VIDEO) {//是视频类型
                if (!(vbt.getYoutubeId().indexOf("/") != -1)) {
                    SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 1);
                }
                UIHelper.gotoPlayerActivity(mActivity, vbt.getAddress(), 6, vbt.getId(), 0, 106, 2);
            } else {
                if (!(vbt.getYoutubeId().indexOf("/") != -1)) {
                    SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
                }
                if (vbt.getVideofrom() == 2) {
                    UIHelper.gotoPlayerActivity(mActivity, vbt.getAddress(), 4, vbt.getId(), 0, 106, 6);
                } else {
                    UIHelper.gotoPlayerActivity(mActivity, vbt.getAddress(), 3, vbt.getId(), 0, 106, 3);
                }
            }
        }
        return true;
    }

    //点击子item-TextView
    @Override
    public void onChildViewClickListener(DVideoParentBean parent, DownVideoBean child, int groupPosition, int childPosition, View view) {
        // Only taps on rl_cb_ctn count. Group position 0 opens the audio dialog with 2, position 1
        // opens it with 3, position 2 opens the operation dialog with the child position, and any
        // other position does nothing. The meaning of each choice therefore depends on the
        // adapter's group order.
        if (view.getId() == R.id.rl_cb_ctn) {

            if (child == null) {
                return;
            }

            if (groupPosition == 0) {
                mPresenter.showAudioDialog(child, 106, 2);
            } else if (groupPosition == 1) {
                mPresenter.showAudioDialog(child, 106, 3);
            } else if (groupPosition == 2) {
                mPresenter.showOperatDialog(child, childPosition, 106);
            }
        }
    }

    //点击分组item
    @Override
    public void onParentViewClickListener(boolean isExpanded, DVideoParentBean parent, int groupPosition, View view) {
        if (view.getId() == R.id.tv_tip) {

            // The bounds check keeps the expand and collapse calls inside the current group count.
            if (adapter == null || listView == null || adapter.getGroupCount() <= groupPosition) {
                return;
            }
            if (isExpanded) {
                listView.collapseGroup(groupPosition);
            } else {
                listView.expandGroup(groupPosition, true);
            }

        } else if (view.getId() == R.id.ll_shuffle_all) {
            List<DownVideoBean> dvbList;
            // The tapped group's name is compared with the localized text_audio string. A match
            // reads the adapter's group 1, and anything else reads group 2; the tapped group's own
            // list is not used.
            if (parent.getName().equals(App.getInstance().getResources().getString(R.string.text_audio))) {
                dvbList = adapter.getGroup(1).getDvbList();
                if (dvbList != null && dvbList.size() > 0) {
                    Preferences.savePlayMode(0);
                    String address = "";
                    int idd = 0;
                    // The first entry with status 8 is played. With statuses [2, 8 (id 15), 8 (id
                    // 20)], id 15 starts. If none has status 8, the address stays empty and
                    // nothing launches.
                    for (DownVideoBean downVideoBean : dvbList) {
                        if (downVideoBean.getDownStatus() == 8) {
                            address = downVideoBean.getAddress();
                            idd = downVideoBean.getId();
                            break;
                        }
                    }
                    // Only this audio branch resets the play mode to 0 before starting.
                    if (!TextUtils.isEmpty(address) && idd != 0) {
                        UIHelper.gotoPlayerActivity(mActivity, address, 3, idd, 0, 106, 3);
                    }
                }
            } else {
                dvbList = adapter.getGroup(2).getDvbList();
                if (dvbList != null && dvbList.size() > 0) {
                    String address = "";
                    int idd = 0;
                    for (DownVideoBean downVideoBean : dvbList) {
                        if (downVideoBean.getDownStatus() == 8) {
                            address = downVideoBean.getAddress();
                            idd = downVideoBean.getId();
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(address) && idd != 0) {
                        UIHelper.gotoPlayerActivity(mActivity, address, 4, idd, 0, 106, 6);
                    }
                }
            }

        }
    }

    //点击子item的删除图标
    @Override
    public void onChildDeleteClickListener(DVideoParentBean parent, final DownVideoBean child, int groupPosition, int childPosition, View view) {

        // Steps run in this order: drop the task from DataHolder's map, send DELETE to the
        // service, have the presenter remove the entry, then post an event.
        PointEvent.youngtunes_mydownloading_cl(1);

        DataHolder.getInstance().removeTaskDownMap(child.getYoutubeId());
        sendDeleteFileInfo(child);

        mPresenter.removeOneDownTask(child);

        // This fragment is itself subscribed, so the event comes back to onEvent, which schedules
        // a reload one second later unless the host is GeneralSubActivity.
        EventBus.getDefault().post("onDownLoadListBack");

    }

    @Override
    public void onLoadDataSuccess(List<DVideoParentBean> dvPrents) {
        // `parent` is refilled in place, and a null result counts as empty.
        parent.clear();
        if (dvPrents != null) {
            parent.addAll(dvPrents);
        }
        if (parent != null && parent.size() > 0) {
            mStateView.showContent();
        } else {
            mStateView.showEmpty();
        }
        // The adapter is set back to the full list even while search text is present, so an active
        // filter stays off until the text changes again.
        adapter.setmParent(parent);

        adapter.clearChoose();
        adapter.notifyDataSetChanged();
        expandAll();
    }

    @Override
    public void onLoadDatainfo(List<DownVideoBean> audios, List<DownVideoBean> videos, List<DownVideoBean> yous) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events, and removing every pending message keeps queued
        // reloads from running after destruction. With mHandler set to null, callbacks that check
        // it skip posting.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onCancelClick() {
        // Setting empty text fires afterTextChanged, which shows the full list again.
        mEtSearch.setText("");
    }

    /**
     * Reaches the fragment through the enclosing instance (DownloadSearchFragment.this). It is
     * created on the main thread in onViewCreated, so it also runs messages that came from the
     * service or background callbacks on that thread.
     */
    class MyHandler extends Handler {
        WeakReference<DownloadSearchFragment> mActivityReference;
        /**
         * Last list-refresh time for each YouTube id, used to limit how often progress updates
         * redraw.
         */
        private Map<String, Long> mMap = new HashMap<>();

        MyHandler(DownloadSearchFragment activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            int code = message.what;
            FileInfo fileInfo;
            switch (code) {
                // Codes -2, 5 and 17 reload with false; -1 reloads with true; -3 shows the loading
                // dialog; -4 dismisses it and reloads.
                case -2:
                    DownloadSearchFragment.this.loadData();
                    break;
                case -1:
                    if (DownloadSearchFragment.this.mPresenter == null) {
                        return;
                    }
                    DownloadSearchFragment.this.mPresenter.loadDowningDatas(true);
                    break;
                case 5:
                case 17:
                    DownloadSearchFragment.this.loadData();
                    System.out.println("vvvvvvvvvv=========完成");
                    break;
                case 6:
                    fileInfo = (FileInfo) message.obj;
                    break;
                case 7:
                    fileInfo = (FileInfo) message.obj;
                    break;
                // Progress: the database row is updated first, then the first matching entry in
                // `parent` receives the sizes, the progress and type 3. The handler returns right
                // after that match.
                case 16:
                    fileInfo = (FileInfo) message.obj;
                    D.log(" Other  --  " + fileInfo);
                    if (fileInfo == null) {
                        return;
                    }
                    DownloadSearchFragment.this.writeProgressList(fileInfo);
                    long currentTime = System.currentTimeMillis();
                    for (int i = 0; i < DownloadSearchFragment.this.parent.size(); i++) {
                        DVideoParentBean vb = DownloadSearchFragment.this.parent.get(i);
                        if (vb.getDvbList() != null && vb.getDvbList().size() > 0) {
                            for (int j = 0; j < vb.getDvbList().size(); j++) {
                                if (vb.getDvbList().get(j).getYoutubeId().equals(fileInfo.youtubeId)) {
                                    DownloadSearchFragment.this.parent.get(i).getDvbList().get(j).setBytes_total(fileInfo.totalSize);
                                    DownloadSearchFragment.this.parent.get(i).getDvbList().get(j).setByte_downed(fileInfo.loadingLength);
                                    DownloadSearchFragment.this.parent.get(i).getDvbList().get(j).setProgress(fileInfo.progress);
                                    DownloadSearchFragment.this.parent.get(i).getDvbList().get(j).setType(3);

                                    // refresh the list at most once per second for each download
                                    if (mMap.get(fileInfo.youtubeId) == null ||
                                            (currentTime - mMap.get(fileInfo.youtubeId)) > 1000) {
                                        DownloadSearchFragment.this.parent.get(i).getDvbList().get(j).setDownStatus(2);
                                        DownloadSearchFragment.this.adapter.notifyDataSetChanged();
                                        // Collapsing and then expanding the group forces its child
                                        // views to rebuild.
                                        DownloadSearchFragment.this.listView.collapseGroup(i);
                                        DownloadSearchFragment.this.listView.expandGroup(i);
                                        mMap.put(fileInfo.youtubeId, currentTime);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                    break;
                case -3:
                    DownloadSearchFragment.this.showDialog();
                    break;
                case -4:
                    DownloadSearchFragment.this.dismissDialog();
                    if (DownloadSearchFragment.this.mPresenter == null) {
                        return;
                    }
                    DownloadSearchFragment.this.mPresenter.loadDowningDatas(false);
                    break;
                case 9:
                    break;
                default:
                    break;
            }
        }
    }

    public void writeProgressList(FileInfo fileInfo) {
        // Looks up rows whose youtube_id is the given id, updates the first one found and writes
        // it with Replace. If no row matches, nothing is written.
        ArrayList<DownVideoBean> vbts = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", fileInfo.youtubeId));
        if (vbts != null && vbts.size() > 0) {
            DownVideoBean vbt = vbts.get(0);
            vbt.setProgress(fileInfo.progress);
            vbt.setByte_downed(fileInfo.loadingLength);
            vbt.setBytes_total(fileInfo.totalSize);
            LiteOrmHelper.getInstance().update(vbt, ConflictAlgorithm.Replace);
        }
    }


    @Override
    public void onResume() {
        // Every resume reloads the list and binds again; onStop unbinds, so each bind is matched
        // by one unbind.
        super.onResume();
        isVisibleToUser = true;
        loadData();
        bindServiceDownloadService();
    }


    @Override
    public void onStop() {
        super.onStop();
        isVisibleToUser = false;
        unbindServiceDownloadService();
    }

    /**
     * isCheck guards the "onDownLoadListScanStart" rescan and isCheckMe guards getDate, so that
     * each allows only one rescan at a time.
     */
    private boolean isCheck = false;
    private boolean isCheckMe = false;

    /**
     * The default EventBus thread mode delivers on the posting thread, so UI work here goes
     * through mHandler.
     */
    @Subscribe
    public void onEvent(String event) {
        // Acts only while the fragment is not visible, and then schedules a reload 4 seconds
        // later.
        if (event.equals("onDownLoadList")) {
            if (isVisibleToUser)
                return;
            if (getActivity() == null || mPresenter == null) {
                return;
            }
            Message msg = Message.obtain();
            msg.what = -2;
            mHandler.sendMessageDelayed(msg, 4000);
        } else if (event.equals("onDownLoadListScanStart")) {
            // Runs only while visible and when no rescan has started. The dialog is shown through
            // -3, the database rescan runs on a background thread, and success posts -4 to dismiss
            // the dialog and reload on the main thread.
            if (isCheck || !isVisibleToUser)
                return;
            isCheck = true;
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = -3;
                mHandler.sendMessage(msg);
            }
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AddDataUtils.newInstance().refershDownVideoBeanDb(getActivity(), new AddDataUtils.OnCallbackListener() {
                            @Override
                            public void onSuccess() {
                                D.log("Other   -----------5------------  ");

                                if (mHandler != null) {
                                    Message msg = Message.obtain();
                                    msg.what = -4;
                                    mHandler.sendMessage(msg);
                                }
                            }
                        });

                    } catch (Exception e) {
                        isCheck = false;
                    }
                }

            });

        } else if (event.equals("onDownLoadListScanStart_me")) {
            getDate();
        } else if (event.equals("onDownLoadListBack")) {
            // Ignored when the host is GeneralSubActivity; otherwise the list reloads after one
            // second.
            if (getActivity() == null || mPresenter == null || getActivity() instanceof GeneralSubActivity) {
                return;
            }
            Message message = Message.obtain();
            message.what = -2;
            mHandler.sendMessageDelayed(message, 1000L);
        }
    }

    /**
     * Time of the last getDate attempt, used for its one-second guard.
     */
    private long isCheckTime;

    /**
     * Synchronized, so the timestamp check and update happen together. The one-second guard comes
     * before the visibility check, so calls dropped later still move the timestamp. Calls at 0 and
     * 500 ms run once; a call at 1500 ms passes the guard.
     */
    private synchronized void getDate() {
        if (System.currentTimeMillis() - isCheckTime < 1000)
            return;
        isCheckTime = System.currentTimeMillis();
        if (isCheckMe || !isVisibleToUser)
            return;
        isCheckMe = true;

        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = -3;
            mHandler.sendMessageAtTime(msg, 0);
        }
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AddDataUtils.newInstance().refershDownVideoBeanDb(getActivity(), new AddDataUtils.OnCallbackListener() {
                        @Override
                        public void onSuccess() {
                            D.log("Other   -----------5------------  ");
                            // On success the guard is reset, the dialog is closed, and the list
                            // reloads. If "LOCAL_OR_SQLITE" is true, an onDownLoadListBack event
                            // follows, which schedules another reload one second later.
                            isCheckMe = false;

                            if (mHandler != null) {
                                Message msg = Message.obtain();
                                msg.what = -4;
                                mHandler.sendMessageAtTime(msg, 0);
                            }

                            if (SharedPreferencesUtil.getBoolean(getActivity(), "LOCAL_OR_SQLITE", false)) {
                                EventBus.getDefault().post("onDownLoadListBack");
                            }
                        }
                    });

                } catch (Exception e) {
                    isCheckMe = false;
                }
            }

        });
    }

    /**
     * Holds the result of bindService, so unbinding happens only after a successful bind;
     * unbindService throws for a connection that is not registered.
     */
    private boolean isConnected = false;

    public void bindServiceDownloadService() {
        Intent intent = new Intent(getActivity(), DownloadFileService.class);
        isConnected = getActivity().bindService(intent, sc, Context.BIND_AUTO_CREATE);
    }

    public void unbindServiceDownloadService() {
        if (isConnected) {
            getActivity().unbindService(sc);
            isConnected = false;
        }
    }

    private Messenger mServiceMessenger;

    /**
     * On connect, message 2 is sent with replyTo wrapping mHandler, so the service can send
     * progress and state messages to MyHandler. mHandler is created in onViewCreated, before
     * onResume binds.
     */
    private ServiceConnection sc = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mServiceMessenger = new Messenger(service);
            Messenger serviceMessenger = new Messenger(mHandler);
            Message msg = new Message();
            msg.what = 2;
            msg.replyTo = serviceMessenger;
            try {
                mServiceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Builds a FileInfo from the bean's status, file name, download URL, YouTube id and local
     * address.
     */
    public FileInfo getFileInfo(DownVideoBean vb) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = vb.downStatus;
        fileInfo.name = vb.fileName;
        fileInfo.url = vb.downUrl;
        fileInfo.youtubeId = vb.getYoutubeId();
        fileInfo.path = vb.address;
        return fileInfo;
    }

    public void sendDownloadService(DownVideoBean vb) {
        FileInfo fileInfo = getFileInfo(vb);
        // Status 300 is sent unchanged, and any other status is sent as 1; both use STOP_OR_START.
        // A bean with status 2 goes out with status 1.
        if (fileInfo.status != 300) {
            fileInfo.status = 1;
            sendCommandToDownload("STOP_OR_START", fileInfo);
        } else {
            fileInfo.status = 300;
            sendCommandToDownload("STOP_OR_START", fileInfo);
        }
    }


    /**
     * 跟service传递 信息
     *
     * @param action
     * @param fileInfo
     */
    private void sendCommandToDownload(String action, FileInfo fileInfo) {
        Intent intent = new Intent(getActivity(), DownloadFileService.class);
        intent.putExtra("fileInfo", fileInfo);
        intent.setAction(action);
        // From Android O, startForegroundService is required to start a service while the app may
        // be in the background, and the service must then call startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }

    /**
     * 一键暂停
     */
    public void sendAllStop() {
        // Action ALL_STOP goes with the downloadType extra "ALL_START"; sendAllStart pairs the two
        // strings the other way round.
        Intent intent = new Intent(getActivity(), DownloadFileService.class);
        intent.setAction("ALL_STOP");
        intent.putExtra("downloadType", "ALL_START");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }

    /**
     * 一键开始
     */
    public void sendAllStart() {
        Intent intent = new Intent(getActivity(), DownloadFileService.class);
        intent.setAction("ALL_START");
        intent.putExtra("downloadType", "ALL_STOP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }

    private void sendDeleteFileInfo(DownVideoBean vb) {
        // The DELETE command carries the same FileInfo fields that getFileInfo builds for start
        // and stop commands.
        FileInfo fileInfo = getFileInfo(vb);
        Intent intent = new Intent(getActivity(), DownloadFileService.class);
        intent.setAction("DELETE");
        intent.putExtra("fileInfo", fileInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void setViewText() {
    }


    public ProgressDialogs showDialog() {
        // Returns null when detached, before isValidContext is checked.
        if (getActivity() == null) {
            return null;
        }
        // A new dialog is created only when isValidContext returns true. Otherwise the previous
        // reference, possibly null, is returned.
        if (isValidContext()) {
            mProgressDialog = new ProgressDialogs(getActivity());
            mProgressDialog.setText(R.string.text_loading);
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    public void dismissDialog() {
        // Dismisses only when isValidContext returns true and a dialog is showing.
        if (isValidContext()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            return;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the action unhandled. The anonymous listener set later in
        // onViewCreated takes this listener's place on the search box.
        return false;
    }
}
