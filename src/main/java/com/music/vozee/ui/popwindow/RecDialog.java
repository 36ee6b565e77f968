/*
 * Shows a full-width bottom dialog holding a horizontal list of recommendations fetched for one
 * youtube id. The constructor inflates the views and starts the request at once. The Retrofit
 * callback either fills the list the adapter holds, through setDatas, or switches to a tip message
 * through showTips. Tapping an item dismisses the dialog, logs a click event and opens an album
 * screen; the down-arrow icon only dismisses.
 */
package com.music.vozee.ui.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.PlayingRecBean;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.ui.adapter.SingleAdapter;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RecDialog extends Dialog implements OnItemClickListener<PlayingRecBean.DataBean> {
    private Context context;
    List<PlayingRecBean.DataBean> datas;
    RecyclerView mListView;
    SingleAdapter adapter;
    TextView mTvTips;
    View divide;
    ImageView mIvDown;
    private String youtubeid;

    public RecDialog(Context context, String youtubeid) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.youtubeid = youtubeid;
        setAttrs();
    }

    private void setAttrs() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recomend_playing, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {
        // The adapter keeps this same list object, so setDatas refills it in place instead of
        // replacing it.
        datas = new ArrayList<>(3);
        mListView = (RecyclerView) view.findViewById(R.id.listrec);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mListView.setLayoutManager(linearLayoutManager);
        adapter = new SingleAdapter(context, datas);
        adapter.setListener(this);
        mListView.setAdapter(adapter);

        divide = view.findViewById(R.id.divide);
        mTvTips = (TextView)view.findViewById(R.id.tv_tips);
        // Default header text; showTips(true) swaps it for a no-results message.
        mTvTips.setText(LanguageStringUtils.newInstance().getMyString("playing_recommends_list"));
        mIvDown = (ImageView)view.findViewById(R.id.iv_down);
        mIvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()){
                    dismiss();
                }
            }
        });

        // Runs during construction, possibly before show(), and the reply may arrive after the
        // dialog has been dismissed; it still updates the views.
        getData(youtubeid);

    }

    private void getData(String youtubeid) {
        DataSource.getSingleRecommends(youtubeid, new ICallback<PlayingRecBean>() {
            @Override
            public void onResponse(@NonNull Call<PlayingRecBean> call, @NonNull Response<PlayingRecBean> response) {
                // Calling super keeps whatever shared handling ICallback does for every response.
                super.onResponse(call, response);
                // Every outcome that is not a non-empty list, whether an HTTP error, a null body,
                // or null or empty data, ends in showTips(true), and so does onFailure.
                if (response.isSuccessful()) {
                    if (response.body()!=null){
                        List<PlayingRecBean.DataBean> d = response.body().getData();
                        if (d!=null&&d.size()>0){
                            setDatas(d);
                        }else{
                            showTips(true);
                        }
                    }else{
                        showTips(true);
                    }
                } else {
                    showTips(true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<PlayingRecBean> call, @NonNull Throwable t) {
                super.onFailure(call, t);
                showTips(true);
            }
        });
    }

    /**
     * 显示提示
     */
    private void showTips(boolean show) {
        // show=true hides the list and the divider and puts the "string85" text in the header;
        // false restores both views and the default header text.
        if (mListView!=null){
            mListView.setVisibility(show ? View.GONE : View.VISIBLE);
        }

        if (divide!=null){
            divide.setVisibility(show ? View.GONE : View.VISIBLE);
        }

        if (mTvTips != null) {
            mTvTips.setText(show ? LanguageStringUtils.newInstance().getMyString("string85") : LanguageStringUtils.newInstance().getMyString("playing_recommends_list"));
        }
    }

    private void setDatas(List<PlayingRecBean.DataBean> d) {
        if (datas != null) {
            datas.clear();
            datas.addAll(d);
            // Notifies after the in-place change, because the adapter holds the same list.
            adapter.notifyDataSetChanged();
            // The shown event fires only for exactly three non-null items; with 2 or 4 items the
            // list is filled but nothing is logged.
            if (d.size()==3&&d.get(0)!=null&&d.get(1)!=null&&d.get(2)!=null){
                PointEvent.youngtunes_releated_playlist_sh(youtubeid,datas.get(0).getId(),
                        datas.get(1).getId(),datas.get(2).getId());
            }
            showTips(false);
        } else {
            showTips(true);
        }
    }


    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onItemClick(int position, PlayingRecBean.DataBean data, View view) {
        // Dismisses before navigating, so the dialog does not stay over the album screen.
        if (isShowing()){
            dismiss();
        }

        if (data!=null){
            // The click is logged for any non-null item, even when navigation is skipped below.
            PointEvent.youngtunes_releated_playlist_cl(data.getId());
            // Navigation needs id, cover and name all non-null; otherwise the tap only dismisses
            // and logs.
            if (data.getId()!=null&&data.getCover()!=null&&data.getName()!=null) {
                UIHelper.gotoAlbum(context,data.getName(),data.getId(),0,data.getCover(),10);
            }
        }
    }
}
