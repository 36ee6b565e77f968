/*
 * Lists files with name, formatted size and a video thumbnail, falling back to the launcher icon
 * when none can be made. Row taps go to one optional listener.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.music.vozee.R;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.FileUtils;

import java.io.File;
import java.util.List;

public class LocalAdapter extends BaseAdapter<File> {

    private OnItemClickListener<File> listener;

    public LocalAdapter(Context context, List<File> datas) {
        super(context, R.layout.layout_local, datas);
    }

    @Override
    public void convert(ViewHolder holder, final File file, final int position) {

        holder.setText(R.id.tv_name,""+file.getName());

        holder.setText(R.id.tv_size,""+FileUtils.getFormatSize(file.length()));

        // The thumbnail is decoded synchronously each time a row is bound, at 100 by 100 in
        // MICRO_KIND.
        Bitmap bitmap = getVidioBitmap(file.getAbsolutePath(),100,100,MediaStore.Video.Thumbnails.MICRO_KIND);

        ImageView ivShort=(ImageView)holder.getView(R.id.iv_short);

        if (bitmap!=null){
            ivShort.setImageBitmap(bitmap);
        }else {
            ivShort.setImageResource(R.mipmap.ic_launcher);
        }

        holder.setOnclickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)
                listener.onItemClick(position,file,v);
            }
        });

    }

    public void setListener(OnItemClickListener<File> listener) {
        this.listener = listener;
    }

    /**
     * createVideoThumbnail grabs a frame of the given kind, and extractThumbnail centre-crops it
     * to width by height while recycling the source bitmap. If no frame can be read, the first
     * call gives null and the second returns null too, which leads the caller to the fallback
     * icon.
     */
    public Bitmap getVidioBitmap(String url, int width, int height, int kind){
        Bitmap bitmap = null;
        bitmap = ThumbnailUtils.createVideoThumbnail(url, kind);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap,width,height,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }
}
