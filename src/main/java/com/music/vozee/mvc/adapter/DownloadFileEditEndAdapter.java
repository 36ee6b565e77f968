/*
 * Shows downloaded files on an edit screen, with one row for each DownVideoBean in the caller's
 * list. Each bind sets the row's check icon from the bean's isSelect flag and reads the thumbnail,
 * name, size, type and date from the file on disk. A tap on a row's root layout passes the view
 * and its layout position to the listener given at construction. The check icon therefore changes
 * only when the caller rebinds the row.
 */
package com.music.vozee.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.util.GlideUtil;

import java.io.File;
import java.util.List;

public class DownloadFileEditEndAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null when the adapter is constructed. onCreateViewHolder then fills it from the
     * parent, and onBindViewHolder needs it to format the info string.
     */
    private Context context;
    /**
     * Kept by reference, so edits the caller makes to this list show up on the next bind without
     * copying.
     */
    private List<DownVideoBean> downDataList;
    private ViewItemClickListener listener;
    private LayoutInflater inflater;

    public DownloadFileEditEndAdapter(Context context, List<DownVideoBean> downDataList, ViewItemClickListener listener) {
        this.context = context;
        this.downDataList = downDataList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return downDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once, on the first holder, and reused for every later row.
        if (context == null) context = parent.getContext();
        if (inflater == null) inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_edit_end, parent, false);
        return new DownloadAudioEditEndHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadAudioEditEndHolder downloadAudioEditEndHolder = (DownloadAudioEditEndHolder) holder;
        DownVideoBean downVideoBean = downDataList.get(position);
        // The icon is set in both branches on every bind because holders are recycled and would
        // otherwise keep the previous row's check state.
        if (downVideoBean.isSelect) {
            downloadAudioEditEndHolder.iv_check.setImageResource(R.drawable.icon_check_item);
        } else {
            downloadAudioEditEndHolder.iv_check.setImageResource(R.drawable.icon_unchecked);
        }
        // The address is used directly as a filesystem path here, not parsed as a URI.
        File music = new File(downVideoBean.getAddress());
        // A missing file resets the thumbnail, title and info views in the else branch, so a
        // recycled row never shows another file's data.
        if (music.exists()) {
            String mydlHeadImagePath = AppUiHelper.getMydlHeadImagePath(music);
            GlideUtil.setImage(downloadAudioEditEndHolder.iv_thumb, mydlHeadImagePath, R.mipmap.song_default);

            String mydlFileName = AppUiHelper.getMydlFileName(downVideoBean, music);
            downloadAudioEditEndHolder.tv_title.setText(mydlFileName);

            String mydlFileSize = AppUiHelper.getMydlFileSize(music);
            String mydlType = AppUiHelper.getMydlType(music);
            String mydlFileModifyDate = AppUiHelper.getMydlFileModifyDate(music);
            // The three values fill the video_infos resource's placeholders in this order: size,
            // type, modify date.
            String infos = context.getString(R.string.video_infos, mydlFileSize, mydlType, mydlFileModifyDate);
            downloadAudioEditEndHolder.tv_infos.setText(infos);
        }else{
            downloadAudioEditEndHolder.iv_thumb.setImageResource(R.mipmap.song_default);
            downloadAudioEditEndHolder.tv_title.setText("");
            downloadAudioEditEndHolder.tv_infos.setText("");
        }
    }

    public interface ViewItemClickListener {

        void onItemViewClickListener(View view, int position);
    }

    private class DownloadAudioEditEndHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout ll_root;
        private ImageView iv_thumb;
        private TextView tv_title;
        private TextView tv_infos;
        private ImageView iv_check;

        public DownloadAudioEditEndHolder(View itemView) {
            super(itemView);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            iv_thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_infos = (TextView) itemView.findViewById(R.id.tv_infos);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);

            setViewClick();
        }

        private void setViewClick() {
            ll_root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.ll_root) {
                // getLayoutPosition is the row's current place in the layout, which the listener
                // can use as an index into the same list.
                listener.onItemViewClickListener(v, getLayoutPosition());
            }
        }
    }
}
