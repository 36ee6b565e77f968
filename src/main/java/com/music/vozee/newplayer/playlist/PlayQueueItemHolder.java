/*
 * Row holder that looks up the title, duration, detail, thumbnail and handle views once, when the
 * row is created. PlayQueueAdapter creates it from the play_queue_item layout, and
 * PlayQueueItemBuilder fills it on each bind.
 */
package com.music.vozee.newplayer.playlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;

/**
 * Row of the play queue list. PlayQueueItemBuilder fills it.
 */
public class PlayQueueItemHolder extends RecyclerView.ViewHolder {

    public final TextView itemVideoTitleView, itemDurationView, itemAdditionalDetailsView;
    public final ImageView itemThumbnailView, itemHandle;

    public final View itemRoot;

    public PlayQueueItemHolder(View v) {
        super(v);
        // Kept as a plain View because only itemRoot is looked up without a cast.
        itemRoot = v.findViewById(R.id.itemRoot);
        itemVideoTitleView = (TextView) v.findViewById(R.id.itemVideoTitleView);
        itemDurationView = (TextView) v.findViewById(R.id.itemDurationView);
        itemAdditionalDetailsView = (TextView) v.findViewById(R.id.itemAdditionalDetails);
        itemThumbnailView = (ImageView) v.findViewById(R.id.itemThumbnailView);
        itemHandle = (ImageView) v.findViewById(R.id.itemHandle);
    }
}
