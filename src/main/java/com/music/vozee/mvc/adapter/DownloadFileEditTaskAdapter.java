/*
 * Shows download tasks on an edit screen, with one row for each DownVideoBean. Each row gets a
 * check icon from isSelect, a title, and a thumbnail when the file exists. Unlike the
 * finished-file rows, the title always comes from the bean's stored file name, and only the
 * thumbnail depends on the file being present. Row taps go to the ViewItemClickListener with the
 * tapped layout position.
 */
package com.music.vozee.mvc.adapter;

import android.content.Context;
import android.net.Uri;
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

public class DownloadFileEditTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled from the parent in onCreateViewHolder if the constructor was given null.
     */
    private Context context;
    private List<DownVideoBean> downDataList;
    private ViewItemClickListener listener;
    private LayoutInflater inflater;

    public DownloadFileEditTaskAdapter(Context context, List<DownVideoBean> downDataList, ViewItemClickListener listener) {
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
        if (context == null) context = parent.getContext();
        if (inflater == null) inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_edit_task, parent, false);
        return new DownloadAudioEditTaskHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadAudioEditTaskHolder downloadAudioEditTaskHolder = (DownloadAudioEditTaskHolder) holder;
        DownVideoBean downVideoBean = downDataList.get(position);
        if (downVideoBean.isSelect) {
            // Both branches set the icon so a recycled holder always matches the current bean's
            // selection.
            downloadAudioEditTaskHolder.iv_check.setImageResource(R.drawable.icon_check_item);
        } else {
            downloadAudioEditTaskHolder.iv_check.setImageResource(R.drawable.icon_unchecked);
        }

        // The title is set before the file check, so a task whose file doesn't exist yet still
        // shows its name.
        downloadAudioEditTaskHolder.tv_title.setText(downVideoBean.getFileName());

        String address = downVideoBean.getAddress();
        // The address is parsed as a URI and only its path part is kept, which accepts both file
        // URIs and plain paths. For example, "/storage/a.mp3" parses to the path "/storage/a.mp3".
        Uri parse = Uri.parse(address);
        String path = parse.getPath();
        File music = new File(path);
        if (music.exists()){
            String mydlHeadImagePath = AppUiHelper.getMydlHeadImagePath(music);
            GlideUtil.setImage(downloadAudioEditTaskHolder.iv_thumb, mydlHeadImagePath, R.mipmap.song_default);
        }else{
            // Without a file on disk, only the thumbnail falls back to the default image.
            downloadAudioEditTaskHolder.iv_thumb.setImageResource(R.mipmap.song_default);
        }
    }


    public interface ViewItemClickListener {

        void onItemViewClickListener(View view, int position);
    }

    private class DownloadAudioEditTaskHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout ll_root;
        private ImageView iv_thumb;
        private TextView tv_title;
        private ImageView iv_check;

        public DownloadAudioEditTaskHolder(View itemView) {
            super(itemView);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            iv_thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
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
                // Only taps on the root layout reach the listener.
                listener.onItemViewClickListener(v, getLayoutPosition());
            }
        }
    }
}
