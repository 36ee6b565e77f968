/*
 * Lists downloaded items for an edit screen, one row per MydlInfoItemBean. Each row shows a check
 * icon that follows the item's isSelect flag, a thumbnail, the title and a formatted info line.
 * Row taps go to the ViewItemClickListener together with the row's layout position. The adapter
 * never changes isSelect itself, so the listener side must update the flag and refresh the list to
 * move the check icon.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.mvc.model.MydlInfoItemBean;
import com.music.vozee.util.GlideUtil;

import java.io.File;
import java.util.List;

public class CloudMusicEditFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, not copied, and getItemCount reads its current size.
     * Changes made by the caller appear only after a notify call.
     */
    private List<MydlInfoItemBean> downDataList;
    private Context context;
    private LayoutInflater inflater;
    private ViewItemClickListener listener;

    public CloudMusicEditFragmentAdapter(Context context, List<MydlInfoItemBean> downedList, ViewItemClickListener viewItemClickListener) {
        this.context = context;
        this.downDataList = downedList;
        this.listener = viewItemClickListener;
    }

    public interface ViewItemClickListener {
        void onItemViewClickListener(View v, int position);
    }

    @Override
    public int getItemCount() {
        return downDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null context given to the constructor is replaced by the parent's context on the first
        // create. The inflater is built once and then reused.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View v = inflater.inflate(R.layout.item_edit_end, parent,false);
        return new DownloadAudioEditEndHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadAudioEditEndHolder audioEndHolder = ((DownloadAudioEditEndHolder) holder);
        MydlInfoItemBean infoItemBean = downDataList.get(position);
        if (infoItemBean.isSelect) {
            audioEndHolder.iv_check.setImageResource(R.drawable.icon_check_item);
        } else {
            audioEndHolder.iv_check.setImageResource(R.drawable.icon_unchecked);
        }

        String localPath = infoItemBean.path;
        String ytbid = infoItemBean.ytbid;
        // The local file is used as the thumbnail when it exists; otherwise a remote thumbnail URL
        // is built from ytbid.
        File file = new File(localPath);
        if (file.exists()) {
            GlideUtil.setImage(context, audioEndHolder.iv_thumb, localPath);
        } else {
            String thumbUrl = "https://i.ytimg.com/vi/" + ytbid + "/hqdefault.jpg";
            GlideUtil.setImage(context, audioEndHolder.iv_thumb, thumbUrl);
        }

        audioEndHolder.tv_title.setText(infoItemBean.title);
        // The video_infos string resource receives size, video_type and date as its format
        // arguments, in that order.
        audioEndHolder.tv_infos.setText(context.getString(R.string.video_infos, infoItemBean.size, infoItemBean.video_type, infoItemBean.date));

    }

    private class DownloadAudioEditEndHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_thumb;
        private LinearLayout ll_root;
        private TextView tv_title;
        private TextView tv_infos;
        private ImageView iv_check;

        public DownloadAudioEditEndHolder(View v) {
            super(v);
            ll_root = (LinearLayout) v.findViewById(R.id.ll_root);
            iv_thumb = (ImageView) v.findViewById(R.id.iv_thumb);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_infos = (TextView) v.findViewById(R.id.tv_infos);
            iv_check = (ImageView) v.findViewById(R.id.iv_check);
            setViewClick();
        }

        private void setViewClick() {
            ll_root.setOnClickListener(this);
        }

        /**
         * Only ll_root has this listener attached. getLayoutPosition gives the row index at the
         * moment of the click, so it still matches after earlier rows have moved.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_root:
                    listener.onItemViewClickListener(v, getLayoutPosition());
                    break;
            }
        }

    }

}
