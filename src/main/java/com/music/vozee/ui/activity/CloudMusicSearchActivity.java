/*
 * Shows the saved user's stored music items in a list, filters them as the user types, and offers
 * a jump to a fuller search screen. On create, initview wires the adapter and listeners. initData
 * then loads the items for the uid kept in shared preferences on a worker thread and hands them
 * back to the UI thread. setData fills both the shown list and the full copy, and getLocalFileInfo
 * then marks which items are already downloaded. Filtering rebuilds the shown list from the full
 * copy, and item clicks index into the shown list.
 */
package com.music.vozee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.mvc.adapter.ProfileAudioAdapter;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.CacheDataBean;
import com.music.vozee.mvc.model.MydlInfoItemBean;
import com.music.vozee.mvc.presenter.DownLoadPresenter;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.ui.popwindow.CloudMusicDialog;
import com.music.vozee.ui.widget.ClearEditText;
import com.music.vozee.ui.widget.ITextChangeListener;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class CloudMusicSearchActivity extends BaseActivity
        implements ProfileAudioAdapter.ViewItemClickListener, View.OnClickListener {

    @BindView(R.id.rcyv)
    RecyclerView recyclerview;
    @BindView(R.id.et_search)
    ClearEditText et_search;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.ly_go_link)
    LinearLayout ly_go_link;
    @BindView(R.id.tv_search_context)
    TextView tv_search_context;

    @BindView(R.id.tv_nodata)
    TextView tv_nodata;

    private ProfileAudioAdapter adapter;

    /**
     * The instance passed to the adapter in initview, so it is cleared and refilled in place, each
     * time followed by notifyDataSetChanged.
     */
    private List<MydlInfoItemBean> downDataList = new ArrayList<>();
    /**
     * Unfiltered copy of the loaded items; dataFiltering only reads it and only setData adds to
     * it.
     */
    private List<MydlInfoItemBean> downDataListAll = new ArrayList<>();

    /**
     * Ids of files found among the download records, given to the adapter so it can mark items
     * already downloaded.
     */
    private List<String> youtobeIdList = new ArrayList<>();

    /**
     * Created on the first dialog and reused for later ones.
     */
    private CallbackManager callbackManager;


    @Override
    protected void setViewText() {
        et_search.setHint(LanguageStringUtils.newInstance().getMyString("string105"));
        tv_cancel.setText( getString(R.string.cancel));
        tv_nodata.setText( getString(R.string.text_empty));

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initData();
    }


    private void initview() {
        // The list itself takes no focus.
        recyclerview.setFocusableInTouchMode(false);
        recyclerview.setFocusable(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProfileAudioAdapter(this, downDataList, this);
        recyclerview.setAdapter(adapter);


        ly_go_link.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        // Builds the hint by putting one localized string into another's format pattern, replacing
        // the hint set before it here.
        String hintTip = String.format(LanguageStringUtils.newInstance().getMyString("string122"), LanguageStringUtils.newInstance().getMyString("string24"));
        et_search.setHint(hintTip);

        et_search.setOnCancelClickListener(new ClearEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                // With empty text, dataFiltering restores the full list and hides the link row.
                et_search.setText("");
            }
        });
        et_search.setListener(new ITextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit, using the whole current text.
                dataFiltering(s.toString());
            }
        });
    }

    /**
     * Rebuilds the shown list from the full copy. Empty text restores everything and hides the
     * link row. Otherwise it keeps items whose title contains the trimmed text, ignoring case, and
     * shows the link row. For example, "Love " becomes the needle "love" and keeps the title
     * "Lovely Day".
     */
    private void dataFiltering(String filteringStr) {

        downDataList.clear();
        // Only the empty string takes this branch. A text of spaces reaches the loop, where
        // trimming leaves an empty needle, so every title matches.
        if (filteringStr == null || filteringStr.length() < 1) {
            downDataList.addAll(downDataListAll);
            adapter.notifyDataSetChanged();
            ly_go_link.setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < downDataListAll.size(); i++) {
            MydlInfoItemBean mydlInfoItemBean = downDataListAll.get(i);
            if (mydlInfoItemBean.title.toLowerCase().contains(filteringStr.trim().toLowerCase())) {
                downDataList.add(mydlInfoItemBean);
            }
        }
        // The link row shows even when no title matches, so the user can still search further.
        ly_go_link.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        // Puts the text as typed, untrimmed, into the localized prompt.
        String goSearchStr = String.format(getResources().getString(R.string.search_to_link), filteringStr);
        tv_search_context.setText(goSearchStr);
    }

    /**
     * Loads on a worker thread and applies the result on the UI thread. The progress dialog opened
     * here is closed in that callback whether or not data came back.
     */
    private void initData() {

        showProgressDialog(0);
        // With no saved id, the empty default is passed on as is.
        String uidStr = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");

        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {

                List<MydlInfoItemBean> mydlAllData = UserHelper.getMydlAllData(uidStr);
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result skips both setData and the download check, so no items are
                        // shown.
                        if (mydlAllData != null) {
                            setData(mydlAllData);
                            getLocalFileInfo();
                        }

                        dismissProgressDialog();
                    }
                });
            }
        });


    }

    /**
     * An empty list shows the no-data text, hides the list and clears what is shown. Otherwise the
     * items are appended to both lists, so calling this twice would add them twice.
     */
    private void setData(List<MydlInfoItemBean> datas) {

        if (datas.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
            downDataList.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        tv_nodata.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);
        downDataList.addAll(datas);
        downDataListAll.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads every download record on a worker thread and collects the shortened id of each record
     * whose id is not empty. Then, on the UI thread, it replaces youtobeIdList and hands it to the
     * adapter.
     */
    private void getLocalFileInfo() {
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {

                List<DownVideoBean> downFileAllDataList = DownLoadPresenter.getDownFileAllDataList();
                final List<String> ids = new ArrayList<>();
                for (DownVideoBean downVideoBean : downFileAllDataList) {
                    String fileMediaId = downVideoBean.getYoutubeId();
                    if (!TextUtils.isEmpty(fileMediaId)) {
                        // Drop the last three characters of the stored id
                        int id_len = fileMediaId.length();
                        // For example, "abc123xyz" has length 9 and becomes substring(0, 6),
                        // "abc123".
                        ids.add(fileMediaId.substring(0, id_len - 3));
                    }
                }

                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Refilled in place, so the adapter is given the same list instance on
                        // each call.
                        youtobeIdList.clear();
                        youtobeIdList.addAll(ids);
                        adapter.setHadDownData(youtobeIdList);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onViewClickListener(View v, int position) {
        // Only the more icon opens the dialog; other clicks are ignored.
        if (v.getId() == R.id.iv_more_icon) {

            // The position refers to the filtered list, not the full copy.
            MydlInfoItemBean mydldata = downDataList.get(position);

            // Only title, artist and id are carried; the two middle fields stay empty.
            SongList songList = new SongList(mydldata.title, "", "", mydldata.artist, mydldata.ytbid);

            showOperatDialog(songList);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_music_search;
    }

    @Override
    protected String pageName() {
        return null;
    }


    private void showOperatDialog(SongList songList) {

        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        CloudMusicDialog dialog = new CloudMusicDialog(this, callbackManager, songList, 103, 3);
        CacheDataBean cacheDataBean = new CacheDataBean();
        cacheDataBean.isFromHome = true;
        // Marks the dialog's source and gives it the same id as the song.
        cacheDataBean.youtubeId = songList.youtube_id;

        dialog.setPointSourse(cacheDataBean);
        dialog.setListener(new CloudMusicDialog.OptionListener() {
            @Override
            public void onAddPlayNext() {
            }

            @Override
            public void onDelete() {

            }

            @Override
            public void onToPlayListSuccess(boolean successful) {
                // The dialog closes once the playlist add finishes, whether it succeeded or not.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onShare() {

            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancel closes this screen.
                finish();
                break;
            case R.id.ly_go_link:

                // Opens the album search only for non-blank text. The text is sent untrimmed, with
                // playlist id "0".
                if (et_search != null && !TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    Intent intent = new Intent(CloudMusicSearchActivity.this, AlbumSearchActivity.class);
                    intent.putExtra("search_string", et_search.getText().toString());
                    intent.putExtra("playlist_id", "0");
                    startActivity(intent);
                }

                break;

        }
    }
}
