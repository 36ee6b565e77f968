/*
 * Shows the user's favourite radio stations with a local search box. Every onResume reloads
 * pdmList: from the server by uid when logged in, otherwise from local favourite storage read on a
 * background thread and listed in reverse order. Both paths finish by reapplying the current
 * search text through addTextInfo, so a typed filter survives a reload. A non-empty query also
 * shows a row that opens AlbumSearchActivity with that text, and a per-item menu dialog can delete
 * a favourite and trigger another reload. Clicks and the shown item count are reported through
 * PointEvent.
 */
package com.music.vozee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.bean.FavouriteListBean;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.ui.adapter.RadioFavouriteAdapter;
import com.music.vozee.ui.dialogs.RadioFavMoreDialog;
import com.music.vozee.ui.widget.ClearEditText;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.RadioUtils;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RadioFavouriteActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    View iv_back;
    @BindView(R.id.iv_title_play)
    ImageView iv_title_play;
    @BindView(R.id.ly_go_link)
    LinearLayout ly_go_link;
    @BindView(R.id.tv_search_context)
    TextView tv_search_context;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    @BindView(R.id.et_search)
    ClearEditText et_search;

    /**
     * Unfiltered favourites. The list is cleared at the start of each initData and refilled by one
     * of its two load paths.
     */
    private List<RadioTalkInfoBean> pdmList = new ArrayList<>();
    /**
     * Reused buffer for the matches of the current query.
     */
    List<RadioTalkInfoBean> mlist = new ArrayList<>();
    private RadioFavouriteAdapter mVerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_radio_favourite;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
        et_search.setHint(LanguageStringUtils.newInstance().getMyString("string87"));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No data is loaded here. onResume runs after onCreate and on every return to the screen,
        // and it calls initData.
        initview();
    }

    private void initData() {
        showProgressDialog(0);
        btnRetry.setVisibility(View.GONE);
        // Clearing first stops repeated resumes from adding the same favourites twice.
        pdmList.clear();
        if (UserHelper.isLogin()) {
            AppNetApi.show_fav_radio_list(UserHelper.getUid(), new ApiListener() {
                @Override
                public void onSuccess(int requestId, String result) {
                    dismissProgressDialog();
                    FavouriteListBean favouriteListBean = GsonUtils.jsonToBean(result, FavouriteListBean.class);
                    pdmList.addAll(favouriteListBean.data);
                    // Filtering with the current text, rather than showing pdmList directly, keeps
                    // an existing query applied after a reload.
                    addTextInfo(et_search.getText().toString());
                }

                @Override
                public void onFailed(int requestId, String message) {
                    dismissProgressDialog();
                    // Only the retry button signals the failure; no message is shown.
                    btnRetry.setVisibility(View.VISIBLE);
                }
            });
        } else {
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the UI thread. The list and the event count are prepared here
                    // before switching back to update the views.
                    ArrayList<RadioTalkInfoBean> favData = RadioUtils.getFavData();
                    pdmList.addAll(favData);
                    // Reverses the stored order, so stored A, B, C are listed as C, B, A. pdmList
                    // was cleared in initData, so only these entries are reversed.
                    Collections.reverse(pdmList);
                    // Reports the number of favourites before any search filter is applied.
                    PointEvent.myradio_sh(pdmList.size());
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            addTextInfo(et_search.getText().toString());
                            dismissProgressDialog();
                        }
                    });
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initview() {
        AppUiHelper.setShowIVPlay(iv_title_play);
        rcyv.setLayoutManager(new LinearLayoutManager(this));
        mVerAdapter = new RadioFavouriteAdapter(this);
        mVerAdapter.setMoreClice(new RadioFavouriteAdapter.moreCallBack() {
            @Override
            public void click(RadioTalkInfoBean bean) {
                RadioFavMoreDialog radioFavMoreDialog = new RadioFavMoreDialog(RadioFavouriteActivity.this, bean, 0,4);
                radioFavMoreDialog.setRadioDeleteListener(new RadioFavMoreDialog.RadioListener() {
                    @Override
                    public void onDelete(Boolean isSuc) {
                        // Only a successful delete reloads the list and shows the confirmation
                        // text. The click event with code 6 is sent either way, carrying the item
                        // count shown before the reload.
                        if (isSuc) {
                            initData();
                            ToastAUtil.showToast(RadioFavouriteActivity.this, LanguageStringUtils.newInstance().getMyString("string20"));
                        }
                        PointEvent.myradio_cl(mVerAdapter.getItemCount(),6,bean.radio_name);
                    }

                    @Override
                    public void onPlay(RadioTalkInfoBean mRadio_Bean) {
                        // Playing from the menu is reported with code 5.
                        PointEvent.myradio_cl(mVerAdapter.getItemCount(),5,mRadio_Bean.radio_name);
                    }
                });
                radioFavMoreDialog.show();
            }
        });
        rcyv.setAdapter(mVerAdapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Sends code 1 after finish(). finish() only schedules the close, so mVerAdapter
                // is still available to count items.
                PointEventClick(1);
            }
        });
        iv_title_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.goLocalByIcon(RadioFavouriteActivity.this, 102, 4);
                PointEventClick(3);
            }
        });
        et_search.setOnCancelClickListener(new ClearEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                et_search.setText("");
            }
        });
        ly_go_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text can show this row, because addTextInfo checks only the
                // length, but the trim here makes a tap do nothing.
                if (et_search == null || TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    return;
                }
                Intent intent = new Intent(RadioFavouriteActivity.this, AlbumSearchActivity.class);
                // The untrimmed text is passed on, with the fixed values "0" for playlist_id and 3
                // for musicType.
                intent.putExtra("search_string", et_search.getText().toString());
                intent.putExtra("playlist_id", "0");
                intent.putExtra("musicType", 3);
                startActivity(intent);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                addTextInfo(editable.toString());
            }
        });

    }

    /**
     * Empty text hides the search row and shows every favourite. Otherwise it fills the row with
     * the search_to_link string formatted with the text, and lists the stations whose radio_name
     * contains the text, ignoring case. For example "jazz" keeps "Smooth Jazz FM" but not "Classic
     * Rock".
     */
    private void addTextInfo(String text) {
        if (text == null || text.length() < 1) {
            ly_go_link.setVisibility(View.GONE);
            mVerAdapter.setData(pdmList);
            mVerAdapter.notifyDataSetChanged();
            return;
        }
        ly_go_link.setVisibility(View.VISIBLE);
        String linkText = String.format(this.getResources().getString(R.string.search_to_link), text);
        tv_search_context.setText(linkText);
        mlist.clear();
        String keyword = text.toLowerCase();
        for (int i = 0; i < pdmList.size(); i++) {
            RadioTalkInfoBean music = pdmList.get(i);
            String name = music.radio_name;
            if (name.toLowerCase().contains(keyword)) {
                mlist.add(music);
            }
        }
        mVerAdapter.setData(mlist);
        mVerAdapter.notifyDataSetChanged();

    }

    /**
     * Shared helper for toolbar clicks. It sends the given action code with mVerAdapter's current
     * item count and an empty station name.
     */
    public void PointEventClick(int opt) {
        PointEvent.myradio_cl(mVerAdapter.getItemCount(),opt, "");
    }
}
