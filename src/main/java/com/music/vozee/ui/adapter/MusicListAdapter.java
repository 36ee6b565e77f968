/*
 * Binds LocalMusic entries into rows showing the name, an info line of file size, the fixed label
 * "MP3" and a formatted modify time, and the parent folder path shortened after "/0". Thumbnails
 * come from an optional caller-supplied map keyed by local path, with a default icon as the
 * fallback. Taps on the row and on its menu button both go to the same OnItemClickListener with
 * the tapped view, so the receiver tells them apart by that view.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.music.vozee.R;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.TimeUtils;
import com.music.vozee.util.UiUtils;

import java.util.List;
import java.util.Map;

public class MusicListAdapter extends BaseAdapter<LocalMusic> {

    OnItemClickListener<LocalMusic> listener;
    /**
     * Bitmaps keyed by LocalMusic local path. The map may be null, and setMapList does not refresh
     * rows, so new bitmaps appear only when rows are bound again.
     */
    private Map<String, Bitmap> mapList;

    public MusicListAdapter(Context context, List<LocalMusic> list) {
        super(context, R.layout.item_device_music, list);
    }

    public void setMapList(Map<String, Bitmap> mapList) {
        this.mapList = mapList;
    }

    @Override
    public void convert(ViewHolder holder, LocalMusic bean, int position) {
        if (bean != null) {
            holder.setText(R.id.tv_title, bean.getName() + "");
            long fileSize = bean.getFileSize();
            long lastModify = bean.getLastModify();
            String localPath = bean.getLocalPath();
            String infos = UiUtils.getString(R.string.video_infos, FileUtils.getFileSizeFormat(context, fileSize), "MP3", TimeUtils.getNoticeTime2(lastModify));

            // Cuts the file name off at the last "/". For example,
            // "/storage/emulated/0/Music/a.mp3" becomes "/storage/emulated/0/Music", and then
            // "/Music" below. The path must contain a "/", because lastIndexOf returns -1
            // otherwise and substring throws.
            String des = localPath.substring(0, localPath.lastIndexOf("/"));
            holder.setText(R.id.tv_infos, infos);
            if (!TextUtils.isEmpty(des) && des.contains("/0")) {
                String[] split = des.split("/0");
                if (split.length > 1) {
                    des = split[1];
                }
            }
            holder.setText(R.id.tv_filePath, des);

            ImageView iv_thumb_audio = (ImageView) holder.getView(R.id.iv_thumb_audio);
            if (mapList != null && mapList.get(bean.getLocalPath()) != null) {
                Bitmap bitmap = mapList.get(bean.getLocalPath());
                iv_thumb_audio.setImageBitmap(bitmap);
            } else {
                // Setting the default in every other case keeps a recycled row from showing the
                // previous row's bitmap.
                iv_thumb_audio.setImageResource(R.drawable.icon_music_young);
            }
        }


        final LocalMusic entity = bean;
        holder.setOnclickListener(R.id.root_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, entity, view);
                }
            }
        });

        // Uses the same callback as the row tap; only the view argument differs.
        holder.setOnclickListener(R.id.item_menu_down, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, entity, view);
                }
            }
        });


    }

    public void setListener(OnItemClickListener<LocalMusic> listener) {
        this.listener = listener;
    }


    /**
     * Reads the embedded picture from the file at url and decodes it into iv_thumb on the calling
     * thread. Without an embedded picture the image is left as it was, and any exception is only
     * logged.
     */
    private void loadingCover(String url, ImageView iv_thumb) {
        try {
            //创建MediaMetadataRetriever对象
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            //设置数据源
            mmr.setDataSource(url);
            //解析出CD封面的图片
            byte[] pic = mmr.getEmbeddedPicture();
            if (null != pic) {
                // 获取 bitmap
                Bitmap bitmap = BitmapFactory.decodeByteArray(pic, 0, pic.length);
                //加载到界面上
                iv_thumb.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            Log.d("wtf", url + "                  loadingCover: " + e.getMessage());
        }

    }
}
