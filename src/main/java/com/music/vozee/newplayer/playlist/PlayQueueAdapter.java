/*
 * Shows a play queue as a RecyclerView list and marks rows whose song has a finished download
 * record. The constructor subscribes to the queue and loads the download records. Any queue change
 * redraws every row on the main thread. Each bind hands the item to PlayQueueItemBuilder and
 * selects the row at the queue's current index. Call dispose when the adapter is dropped so the
 * queue no longer holds it as a listener.
 */
package com.music.vozee.newplayer.playlist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.music.vozee.R;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.db.LiteOrmHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter over a play queue. It follows the queue through a queue listener and marks the
 * rows whose song has already been downloaded.
 */
public class PlayQueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements PlayQueue.Listener {

    /**
     * Record state of a finished download.
     */
    private static final int DOWN_STATUS_DONE = 8;
    /**
     * Endings cut from record ids so the bare id also matches: "abcm4a" is filed under "abcm4a"
     * and "abc".
     */
    private static final String[] DOWN_SUFFIXES = {"mp3", "m4a", "mp4"};

    private final PlayQueueItemBuilder playQueueItemBuilder;
    private final PlayQueue playQueue;
    /**
     * Lets queue callbacks from other threads post their redraw to the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PlayQueueAdapter(final Context context, final PlayQueue playQueue) {
        this.playQueueItemBuilder = new PlayQueueItemBuilder(context);
        this.playQueue = playQueue;
        // Subscribes before the first load, so no queue change is missed while records are read.
        playQueue.addListener(this);
        updateDownData();
    }

    public void setSelectedListener(final PlayQueueItemBuilder.OnSelectedListener listener) {
        playQueueItemBuilder.setOnSelectedListener(listener);
    }

    public void unsetSelectedListener() {
        playQueueItemBuilder.setOnSelectedListener(null);
    }

    /**
     * Stops following the queue. Call when the adapter is dropped.
     */
    public void dispose() {
        playQueue.removeListener(this);
    }

    @Override
    public void onQueueChanged(@NonNull PlayQueue queue, @NonNull PlayQueue.Event event, boolean currentChanged) {
        // RecyclerView notifications must run on the main thread; event and currentChanged are
        // ignored because any change redraws all rows.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyDataSetChanged();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    public List<PlayQueueItem> getItems() {
        return playQueue.getStreams();
    }

    /**
     * Reloads which songs are downloaded and redraws the rows. Records are stored under the song id
     * followed by the file suffix, so each record is also filed under the bare id.
     */
    public void updateDownData() {
        // Built anew on each call, so deleted records drop out; entries added before an exception
        // are still passed on.
        Map<String, DownVideoBean> downMap = new HashMap<>();
        try {
            ArrayList<DownVideoBean> beans = LiteOrmHelper.getInstance().query(
                    QueryBuilder.create(DownVideoBean.class).whereEquals("downStatus", DOWN_STATUS_DONE));
            if (beans != null) {
                for (DownVideoBean bean : beans) {
                    String key = bean.getYoutubeId();
                    if (TextUtils.isEmpty(key)) continue;
                    downMap.put(key, bean);
                    for (String suffix : DOWN_SUFFIXES) {
                        // The length check stops an id that equals a suffix, such as "mp3", from
                        // being filed under an empty key.
                        if (key.endsWith(suffix) && key.length() > suffix.length()) {
                            downMap.put(key.substring(0, key.length() - suffix.length()), bean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An unreadable download table only means no row shows as downloaded.
        }
        playQueueItemBuilder.setDownMap(downMap);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return playQueue.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.play_queue_item, parent, false);
        return new PlayQueueItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only rows created by onCreateViewHolder are filled; any other holder is left untouched.
        if (!(holder instanceof PlayQueueItemHolder)) return;
        PlayQueueItem item = playQueue.getItem(position);
        // A null item leaves the recycled row showing its previous contents.
        if (item == null) return;
        PlayQueueItemHolder itemHolder = (PlayQueueItemHolder) holder;
        playQueueItemBuilder.buildStreamInfoItem(itemHolder, item);
        // Set on every bind because holders are recycled; otherwise a reused row could keep an old
        // selection.
        itemHolder.itemView.setSelected(playQueue.getIndex() == position);
    }
}
