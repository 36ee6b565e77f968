/*
 * Lists the cloud download entries for one media type, lets the user select them, and then deletes
 * them or hands them to an add-to dialog. newInstance puts the type in the arguments.
 * onActivityCreated reads it, wires the views and the adapter over the shared dataList, then loads
 * entries on a worker thread and appends the matching ones on the UI thread. Selection state is
 * each bean's isSelect flag plus the isAllSelect field, and every click handler rebuilds the
 * select-all and counter widgets from them. Deletion asks for confirmation and calls the server;
 * only a status of 200 removes rows from the local database and from dataList.
 */
package com.music.vozee.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.base.BaseFragment;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.NoDataBean;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.bean.SyncMydlOperDelRequestBean;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.db.MydlDao;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.MydlInfoItemBean;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.adapter.CloudMusicEditFragmentAdapter;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CloudMusciEditFragment extends BaseFragment implements View.OnClickListener, CloudMusicEditFragmentAdapter.ViewItemClickListener {

    @BindView(R.id.rcyv)
    RecyclerView recycleview;

    @BindView(R.id.ll_add_to)
    LinearLayout ll_add_to;

    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;

    @BindView(R.id.tv_title_tip)
    TextView tv_title_tip;

    @BindView(R.id.tv_select_num)
    TextView tv_select_num;

    @BindView(R.id.ll_select_all)
    LinearLayout ll_select_all;

    @BindView(R.id.tv_select_tip)
    TextView tv_select_tip;

    @BindView(R.id.tv_download)
    TextView tv_download;

    @BindView(R.id.iv_check_all)
    ImageView iv_check_all;

    /**
     * 1 keeps entries whose video_type is "MP4" and 0 keeps "MP3"; any other value keeps nothing.
     * It is set in onActivityCreated before initView and initData, and both of them read it.
     */
    private int musicType;
    /**
     * The same list object is passed to the adapter in initView, so this class changes it in place
     * and then calls notifyDataSetChanged instead of assigning a new list.
     */
    List<MydlInfoItemBean> dataList = new ArrayList<>();
    private CloudMusicEditFragmentAdapter adapter;
    /**
     * Flipped by the select-all button and recomputed in setItemClick; it controls the select-all
     * label and icon.
     */
    private boolean isAllSelect = false;

    /**
     * Storing the type in the arguments Bundle lets onActivityCreated read it back, including
     * after the fragment is recreated.
     */
    public static CloudMusciEditFragment newInstance(int musicType) {

        Bundle args = new Bundle();
        args.putInt(CloudMusicAudioFragment.CloudMusic_MUSICTYPE, musicType);
        CloudMusciEditFragment fragment = new CloudMusciEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cloud_music_edit;
    }

    @Override
    protected void setViewText() {
        tv_download.setText(LanguageStringUtils.newInstance().getMyString("string137"));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing key falls back to 0, the MP3 list.
        musicType = getArguments().getInt(CloudMusicAudioFragment.CloudMusic_MUSICTYPE, 0);
        initView();
        initData();
    }

    /**
     * The title combines the type label with the row count; for example, three MP3 rows give the
     * string52 label and "3".
     */
    private void setUiShow() {
        String videoSizeStr = musicType == 1 ? LanguageStringUtils.newInstance().getMyString("string74")
                : LanguageStringUtils.newInstance().getMyString("string52");
        tv_title_tip.setText(App.getContext().getString(R.string.video_size, videoSizeStr, dataList.size() + ""));
        setSelectUiShow();
    }

    private void setSelectUiShow() {
        if (isAllSelect) {
            tv_select_tip.setText(R.string.cancel);
            iv_check_all.setImageResource(R.drawable.icon_check_item);
        } else {
            tv_select_tip.setText(R.string.select_all);
            iv_check_all.setImageResource(R.drawable.icon_unchecked);
        }
    }

    /**
     * With a count of 0 the counter is hidden; with 2 it shows select_num formatted with 2.
     */
    private void setSelectNumUiShow(int selectNum) {
        if (selectNum > 0) {
            tv_select_num.setVisibility(View.VISIBLE);
            tv_select_num.setText(String.format(UiUtils.getString(R.string.select_num), selectNum));
        } else {
            tv_select_num.setVisibility(View.GONE);

        }
    }

    private void initView() {
        ll_delete.setOnClickListener(this);
        ll_add_to.setOnClickListener(this);
        ll_select_all.setOnClickListener(this);
        recycleview.setFocusableInTouchMode(false);
        recycleview.setFocusable(false);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CloudMusicEditFragmentAdapter(getActivity(), dataList, this);
        recycleview.setAdapter(adapter);
        // dataList is still empty at this point, so the title shows 0 until initData finishes.
        setUiShow();
        setSelectNumUiShow(0);
    }

    private void initData() {
        // The uid is read on the calling thread and captured as final for the worker Runnable.
        final String uidStr = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // The fetch runs off the UI thread. dataList is changed only inside the nested
                // runUIThread block, because the adapter reads it there. New entries are appended
                // without clearing the list first.
                List<MydlInfoItemBean> listAllData = UserHelper.getMydlAllData(uidStr);
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // keep only the entries matching this tab's media type
                        for (int i = 0; i < listAllData.size(); i++) {
                            MydlInfoItemBean bean = listAllData.get(i);
                            // The match is exact and case-sensitive, so a value such as "mp3" is
                            // skipped.
                            if (musicType == 1 && bean.video_type.equals("MP4")) {
                                dataList.add(bean);
                            } else if (musicType == 0 && bean.video_type.equals("MP3")) {
                                dataList.add(bean);
                            }
                        }
                        setUiShow();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_delete:
                deliteData();
                break;
            case R.id.ll_add_to:
                setClickAddTo();
                break;
            case R.id.ll_select_all:
                setClickSelectAll();
                break;
        }
    }

    /**
     * An empty selection shows a toast and stops before any dialog or network call.
     */
    private void deliteData() {
        List<MydlInfoItemBean> selectList = getSelectDatas();
        if (selectList.size() == 0) {
            ToastUtil.showShortToast(UiUtils.getString(R.string.no_choose_any_files));
            return;
        }
        showDeleteDialog(selectList);
    }

    /**
     * The buttons are recolored after show(), because AlertDialog.getButton only returns the
     * buttons once the dialog has been shown.
     */
    public void showDeleteDialog(final List<MydlInfoItemBean> selectList) {
        AlertDialog builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.warning).setMessage(R.string.sure_to_delete_msg)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        paramDelete(selectList);
                    }
                }).setNegativeButton(R.string.cancel, null).show();
        Button positiveButton = builder.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = builder.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextColor(Color.BLACK);
        negativeButton.setTextColor(Color.BLACK);
    }

    /**
     * Each selected bean is reduced to id, video_type and ytbid for the request. The progress
     * dialog is dismissed on every outcome: after the UI update on success, on a non-200 or empty
     * body, and in onFailure.
     */
    private void paramDelete(final List<MydlInfoItemBean> selectList) {
        final ProgressDialogs progressDialog = new ProgressDialogs(getActivity());
        progressDialog.setText(R.string.text_loading);
        progressDialog.show();
        List<SyncMydlOperDelRequestBean> delList = new ArrayList<>();
        SyncMydlOperDelRequestBean delBean = null;
        for (MydlInfoItemBean bean : selectList) {
            delBean = new SyncMydlOperDelRequestBean();
            delBean.id = bean.id;
            delBean.video_type = bean.video_type;
            delBean.ytbid = bean.ytbid;
            delList.add(delBean);
        }

        DataSource.syncMydlOperDel(UserHelper.getUid(), delList, new ICallback<NoDataBean>() {

            @Override
            public void onResponse(Call<NoDataBean> call, Response<NoDataBean> response) {
                super.onResponse(call, response);
                // A missing body and any status other than 200 are both handled as failure, and
                // the local data stays unchanged.
                if (response.body() != null && response.body().status == 200) {
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            // The database delete and the broadcast run on a worker thread. The
                            // visible list is updated only afterwards, on the UI thread, so the
                            // screen never drops rows that are still stored.
                            MydlDao.deleteGroupData(selectList);
                            BroadcastUtil.send("SaveToDb_Mydl");
                            ThreadUtil.runUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // selectList was built from the objects already in dataList,
                                    // so removeAll matches those same instances.
                                    dataList.removeAll(selectList);
                                    setUiShow();
                                    adapter.notifyDataSetChanged();
                                    // The removed rows were exactly the selected ones, so the
                                    // counter goes back to zero.
                                    setSelectNumUiShow(0);
                                    progressDialog.dismiss();
                                    LogUtils.e("cloud 批量删除..success");
                                }
                            });
                        }
                    });
                } else {
                    progressDialog.dismiss();
                    ToastUtil.showShortToast("fail");
                }
            }

            @Override
            public void onFailure(Call<NoDataBean> call, Throwable t) {
                super.onFailure(call, t);
                LogUtils.e("cloud 批量删除..error:" + t.toString());
                progressDialog.dismiss();
                ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
            }
        });
    }

    /**
     * Toggles the select-all flag and copies it onto every bean. For example, with 5 rows, 2 of
     * them selected and the flag false, the flag becomes true and the counter shows 5. Pressing
     * again clears all rows, getSelectDatas returns 0 and the counter is hidden.
     */
    private void setClickSelectAll() {
        isAllSelect = !isAllSelect;
        for (MydlInfoItemBean bean : dataList) {
            bean.isSelect = isAllSelect;
        }
        setSelectUiShow();
        if (isAllSelect) {
            setSelectNumUiShow(dataList.size());
        } else {
            setSelectNumUiShow(getSelectDatas().size());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only title and ytbid are carried into each SongList; the other three fields are empty
     * strings.
     */
    private void setClickAddTo() {
        List<MydlInfoItemBean> selectList = getSelectDatas();
        if (selectList.size() == 0) {
            ToastUtil.showShortToast(UiUtils.getString(R.string.no_choose_any_files));
            return;
        }
        List<SongList> datas = new ArrayList<>();
        for (MydlInfoItemBean bean : selectList) {
            datas.add(new SongList(bean.title, "", "", "", bean.ytbid));
        }
        DialogUtil.showAddtoDownload(getActivity(), datas, 2);
    }

    @Override
    public void onItemViewClickListener(View vArray, int postion) {
        setItemClick(postion);
    }

    private List<MydlInfoItemBean> getSelectDatas() {
        List<MydlInfoItemBean> selectList = new ArrayList<>();
        for (MydlInfoItemBean bean : dataList) {
            if (bean.isSelect) {
                selectList.add(bean);
            }
        }
        return selectList;
    }

    /**
     * Flips one row. If the row is now selected, isAllSelect stays true only when no other row is
     * unselected: with 3 rows and 2 already selected, selecting the third makes it true.
     * Deselecting any row always makes it false.
     */
    private void setItemClick(int postion) {
        MydlInfoItemBean bean = dataList.get(postion);
        bean.isSelect = !bean.isSelect;
        if (bean.isSelect) {
            isAllSelect = true;
            for (MydlInfoItemBean item : dataList) {
                if (!item.isSelect) {
                    isAllSelect = false;
                    break;
                }
            }
        } else {
            isAllSelect = false;
        }
        setSelectUiShow();
        setSelectNumUiShow(getSelectDatas().size());
        adapter.notifyDataSetChanged();
    }
}
