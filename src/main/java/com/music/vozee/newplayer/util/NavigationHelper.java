package com.music.vozee.newplayer.util;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.music.vozee.data.DataHolder;
import com.music.vozee.newplayer.player.BasePlayer;
import com.music.vozee.newplayer.playlist.PlayQueue;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds the intents that start the player services. The queue itself does not travel in the
 * intent (it can be far larger than a binder transaction allows): it is parked in DataHolder
 * under a one-off key, and the intent carries that key. The service takes it back out with
 * {@link #takePlayQueue(Intent)}.
 */
public class NavigationHelper {

    private static final String QUEUE_HOLDER_PREFIX = "navigation_play_queue_";
    private static final AtomicLong queueKeyCounter = new AtomicLong();

    private NavigationHelper() {
    }

    /**
     * Replaces whatever the player holds with this queue and plays it. A null queue starts the
     * service without a queue; the radio player then reads its queue from DataHolder.
     */
    @NonNull
    public static Intent getPlayerIntent(@NonNull final Context context,
                                         @NonNull final Class targetClazz,
                                         @Nullable final PlayQueue playQueue) {
        Intent intent = new Intent(context, targetClazz);
        if (playQueue != null) {
            intent.putExtra(BasePlayer.PLAY_QUEUE_KEY, park(playQueue));
        }
        return intent;
    }

    /**
     * Appends the queue's items to the end of the running queue.
     */
    @NonNull
    public static Intent getPlayerEnqueueIntent(@NonNull final Context context,
                                                @NonNull final Class targetClazz,
                                                @Nullable final PlayQueue playQueue) {
        return getPlayerIntent(context, targetClazz, playQueue)
                .putExtra(BasePlayer.APPEND_ONLY, true);
    }

    /**
     * Inserts the queue's items right after the current item; the current item keeps playing.
     */
    @NonNull
    public static Intent getPlayerEnqueueAsNextIntent(@NonNull final Context context,
                                                      @NonNull final Class targetClazz,
                                                      @Nullable final PlayQueue playQueue) {
        return getPlayerIntent(context, targetClazz, playQueue)
                .putExtra(BasePlayer.INSERT_NEXT, true);
    }

    /**
     * Inserts the queue's items right after the current item and moves on to the first of them.
     */
    @NonNull
    public static Intent getPlayerEnqueueAddPlayNextIntent(@NonNull final Context context,
                                                           @NonNull final Class targetClazz,
                                                           @Nullable final PlayQueue playQueue) {
        return getPlayerIntent(context, targetClazz, playQueue)
                .putExtra(BasePlayer.INSERT_NEXT, true)
                .putExtra(BasePlayer.SELECT_INSERTED, true);
    }

    /**
     * The queue parked for this intent, removed from DataHolder; null when the intent carries
     * none or it was already taken.
     */
    @Nullable
    public static PlayQueue takePlayQueue(@Nullable final Intent intent) {
        if (intent == null) return null;
        String key = intent.getStringExtra(BasePlayer.PLAY_QUEUE_KEY);
        if (key == null) return null;
        Object queue = DataHolder.getInstance().retrieve(key);
        DataHolder.getInstance().remove(key);
        return queue instanceof PlayQueue ? (PlayQueue) queue : null;
    }

    private static String park(@NonNull final PlayQueue playQueue) {
        String key = QUEUE_HOLDER_PREFIX + queueKeyCounter.incrementAndGet();
        DataHolder.getInstance().save(key, playQueue);
        return key;
    }
}
