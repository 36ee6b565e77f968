/*
 * Lists radio stations found from an add-radio search, with a single row type and no ad rows. Each
 * row shows the station's logo, name and genres. Tapping the row logs an event and saves the
 * station as a favourite through RadioUtils. Tapping the row's more button opens an add-radio
 * dialog and then logs a second event.
 */
package com.music.vozee.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.music.vozee.R;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.ui.fragment.SearchAddRadioFragment;
import com.music.vozee.ui.popwindow.SearchAddRadioDialog;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.RadioUtils;

import java.util.List;

public class SearchRadioListsAddAdapter extends BaseMultiItemQuickAdapter<RadioTalkInfoBean, BaseViewHolder> implements View.OnClickListener {
    private Context context;
    private List<RadioTalkInfoBean> data;
    private String word;


    /**
     * Only type 0 is registered, so every bean must map to that type.
     */
    public SearchRadioListsAddAdapter(Context context, List<RadioTalkInfoBean> data, String word) {
        super(data);
        this.context = context;
        this.data = data;
        this.word = word;
        addItemType(0, R.layout.item_search_radio_list_add);


    }

    @Override
    protected void convert(BaseViewHolder holder, final RadioTalkInfoBean radioTalkInfoBean) {


        ImageView radioImage = holder.getView(R.id.iv_image);

        View rl_more_ckb = holder.getView(R.id.rl_more_ckb);

        //设置图片
        try {
            // With no small logo, the default image is shown. Both logo fields on the bean are set to "".
            if (radioTalkInfoBean.logo100x100 != null) {
                GlideUtil.setImageDefault(context, radioImage, radioTalkInfoBean.logo100x100, R.mipmap.song_default);
            } else {
                // The logo fields are cleared before loading, so Glide is given "" and shows the
                // default picture.
                radioTalkInfoBean.logo100x100 = "";
                radioTalkInfoBean.logo300x300 = "";
                GlideUtil.setImageDefault(context, radioImage, radioTalkInfoBean.logo100x100, R.mipmap.song_default);
            }
            holder.setText(R.id.tv_title, radioTalkInfoBean.radio_name);
            holder.setText(R.id.tv_gender, radioTalkInfoBean.genres);

        } catch (Exception e) {

        }


        radioImage.setVisibility(View.VISIBLE);
        // Each tap saves the station again; nothing here checks whether it is already a favourite.
        holder.getView(R.id.ly_allview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SearchAddRadioFragment.dataType is a static read at the moment of the tap, so
                // the event carries whatever value the fragment has set then.
                PointEvent.additem_search_cl(3,4,"", SearchAddRadioFragment.dataType);
                RadioUtils.saveFav(context, radioTalkInfoBean);
            }
        });
        rl_more_ckb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before the event is logged.
                showDialog(radioTalkInfoBean);
                PointEvent.additem_search_cl(3,5,"", SearchAddRadioFragment.dataType);
            }
        });

    }

    private void showDialog(RadioTalkInfoBean radioTalkInfoBean) {
        // The context is cast to Activity, so this adapter must be created with an Activity.
        SearchAddRadioDialog searchAddRadioDialog = new SearchAddRadioDialog((Activity) context, radioTalkInfoBean, 0);
        // All three callbacks are left without action, so the adapter does not react to anything
        // the dialog does.
        searchAddRadioDialog.setListener(new SearchAddRadioDialog.OptionListener() {
            @Override
            public void onAddPlayNext() {

            }

            @Override
            public void onToPlayListSuccess(boolean success) {

            }

            @Override
            public void onShare() {

            }
        });
        searchAddRadioDialog.show();
    }

    @Override
    public void onClick(View v) {

    }
}
