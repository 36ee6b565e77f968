/*
 * Fills a play-queue row holder from a PlayQueueItem: first the title, uploader, duration and
 * thumbnail, then the download handle. The handle's visibility comes from two stored preferences,
 * and its icon comes from the item type and the downloads map. Taps on the row, taps on the
 * thumbnail, long presses on the row and taps on the handle all go to one OnSelectedListener. That
 * listener is read when the event fires, so setting it after binding still takes effect. The icon
 * is chosen at bind time, so setDownMap should be called before binding for the icons to match the
 * current downloads.
 */
package com.music.vozee.newplayer.playlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.newplayer.util.Localization;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.HashMap;
import java.util.Map;

public class PlayQueueItemBuilder {
    private static final String TAG = PlayQueueItemBuilder.class.toString();

    private Context context;
    private OnSelectedListener onItemClickListener;
    /**
     * Keyed by item id; a non-null entry marks that item as already downloaded. setDownMap
     * replaces this reference and does not copy the map.
     */
    private Map<String, DownVideoBean> downMap = new HashMap<>();//下载

    public PlayQueueItemBuilder(Context context) {
        this.context = context;
    }

    /**
     * Row callbacks: selected fires for both row and thumbnail taps, held fires for a long press
     * on the row, and onDownload fires for a tap on the handle.
     */
    public interface OnSelectedListener {
        void selected(PlayQueueItem item, View view);

        void held(PlayQueueItem item, View view);

        void onStartDrag(PlayQueueItemHolder viewHolder);

        void onDownload(PlayQueueItem item, View view);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onItemClickListener = listener;
    }

    public void setDownMap(Map<String, DownVideoBean> downMap) {
        this.downMap = downMap;
    }

    /**
     * Called on every bind of a recycled holder, because it resets all four listeners and the
     * handle's visibility and icon each time.
     */
    public void buildStreamInfoItem(PlayQueueItemHolder holder, final PlayQueueItem item) {
        if (!TextUtils.isEmpty(item.getTitle())) {
            // When the title contains "=ytb", only the text after its first occurrence is shown,
            // e.g. "a=ytbSong" shows "Song". If nothing follows the marker, as in "a=ytb", the
            // full title is shown. An empty or null title leaves the view's text as it was.
            if (item.getTitle().contains("=ytb")) {
                int index = item.getTitle().indexOf("=ytb") + 4;
                if (item.getTitle().length() > index) {
                    String title = item.getTitle().substring(index, item.getTitle().length());
                    holder.itemVideoTitleView.setText("" + title);
                } else {
                    holder.itemVideoTitleView.setText("" + item.getTitle());
                }
            } else {
                holder.itemVideoTitleView.setText("" + item.getTitle());
            }
        }

        if (!TextUtils.isEmpty(item.getUploader())) {
            holder.itemAdditionalDetailsView.setText(item.getUploader());
        } else {
            // Cleared explicitly so that a recycled holder does not keep the previous row's
            // uploader.
            holder.itemAdditionalDetailsView.setText("");
        }

        if (item.getDuration() > 0) {
            holder.itemDurationView.setText(Localization.getDurationString(item.getDuration()));
            holder.itemDurationView.setVisibility(View.VISIBLE);
        } else {
            // A zero or negative duration hides the view. A positive duration shows it again.
            holder.itemDurationView.setVisibility(View.GONE);
        }

        if (context != null) {
            GlideUtil.setImageDefault(context, holder.itemThumbnailView,
                    item.getThumbnailUrl(), R.drawable.dummy_thumbnail);
        }

        // The handle shows when either preference is on and the item has an id. For example,
        // DOWNLOAD_MODE false and PRIORITY_SWITCH_STATUS true give isTrue true, but an empty id
        // still hides the handle.
        boolean key = SharedPreferencesUtil.getBoolean(App.getInstance(), "DOWNLOAD_MODE", false);
        boolean isDownload = (boolean) SPUtil.getData(App.getInstance(), "PRIORITY_SWITCH_STATUS", false);
        boolean isTrue = isDownload ? isDownload : key;
        boolean flag = TextUtils.isEmpty(item.getId()) ? false : isTrue;
        holder.itemHandle.setVisibility(flag ? View.VISIBLE : View.GONE);
        // Type 3 marks an item built from a local download record, so it always gets the
        // downloaded icon; other items get that icon only when their id is in downMap.
        if (item.getType() == 3) {
            holder.itemHandle.setImageResource(R.drawable.ic_down_status_download);
        } else {
            if (downMap.get(item.getId()) != null) {
                holder.itemHandle.setImageResource(R.drawable.ic_down_status_download);
            } else {
                holder.itemHandle.setImageResource(R.drawable.button_download_select);
            }
        }

        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.selected(item, v);
            }
        });
        holder.itemThumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.selected(item, v);
            }
        });
        // Returns true only when a listener handled the press, so without a listener the long
        // press is not consumed.
        holder.itemRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.held(item, view);
                    return true;
                }
                return false;
            }
        });
        holder.itemHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDownload(item, v);
                }
            }
        });
    }

    private View.OnTouchListener getOnTouchListener(final PlayQueueItemHolder viewHolder) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Triggers the view's click handling on every touch event, then starts a drag only
                // on the first finger down. Returning false lets the event continue to the view's
                // own handling.
                view.performClick();
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN && onItemClickListener != null) {
                    onItemClickListener.onStartDrag(viewHolder);
                }
                return false;
            }
        };
    }

    /**
     * 可以改变图片的大小，使图片符合布局
     */
    private DisplayImageOptions buildImageOptions(final int imgWidth, final int imgHeight) {
        // Scales each decoded bitmap to exactly imgWidth by imgHeight without filtering, ignoring
        // its aspect ratio. It then recycles the source bitmap, so only the scaled copy stays in
        // memory.
        BitmapProcessor smallSizePreProcessor = new BitmapProcessor() {
            @Override
            public Bitmap process(Bitmap bitmap) {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, imgWidth, imgHeight, false);
                bitmap.recycle();
                return scaledBitmap;
            }
        };

        // The placeholder covers loading, failure and an empty URI. RGB_565 stores two bytes per
        // pixel instead of the four used by ARGB_8888.
        return new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.dummy_thumbnail)
                .showImageForEmptyUri(R.drawable.dummy_thumbnail)
                .showImageOnLoading(R.drawable.dummy_thumbnail)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .preProcessor(smallSizePreProcessor)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }
}
