package com.music.vozee.newplayer.playlist;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An ordered list of items with a current position. Every change is reported to the registered
 * listeners (the player and the list adapter). The listeners are transient, so a queue written to
 * JSON or a Serializable extra comes back without them.
 */
public abstract class PlayQueue implements Serializable {

    /**
     * What a change did to the queue. The player reloads whenever the current item changed.
     */
    public enum Event {
        INIT, SELECT, APPEND, REMOVE, MOVE, REORDER, ERROR
    }

    public interface Listener {
        /**
         * @param event          kind of change
         * @param currentChanged true when the item at the current index is no longer the one that
         *                       was current before the change
         */
        void onQueueChanged(@NonNull PlayQueue queue, @NonNull Event event, boolean currentChanged);
    }

    private int queueIndex;
    private List<PlayQueueItem> streams;
    /**
     * The order before shuffle was turned on; null while not shuffled.
     */
    private List<PlayQueueItem> backup;

    private transient List<Listener> listeners;
    private transient boolean disposed;

    protected PlayQueue(final int index, final List<PlayQueueItem> startWith) {
        streams = new ArrayList<>();
        if (startWith != null) {
            for (PlayQueueItem item : startWith) {
                if (item != null) streams.add(item);
            }
        }
        queueIndex = clamp(index, streams.size());
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Paging
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * True when no more items can be fetched.
     */
    public abstract boolean isComplete();

    /**
     * Loads the next page of items, if the queue knows how.
     */
    public abstract void fetch();

    /**
     * Drops every listener. The items stay, so a disposed queue can still be read.
     */
    public void dispose() {
        disposed = true;
        if (listeners != null) listeners.clear();
    }

    public boolean isDisposed() {
        return disposed;
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Listeners
    //////////////////////////////////////////////////////////////////////////*/

    public synchronized void addListener(@NonNull Listener listener) {
        if (listeners == null) listeners = new CopyOnWriteArrayList<>();
        if (!listeners.contains(listener)) listeners.add(listener);
        disposed = false;
    }

    public synchronized void removeListener(@NonNull Listener listener) {
        if (listeners != null) listeners.remove(listener);
    }

    private void broadcast(Event event, boolean currentChanged) {
        List<Listener> targets = listeners;
        if (targets == null) return;
        for (Listener listener : targets) {
            listener.onQueueChanged(this, event, currentChanged);
        }
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Readers
    //////////////////////////////////////////////////////////////////////////*/

    public synchronized int getIndex() {
        return queueIndex;
    }

    /**
     * The current item, or null for an empty queue.
     */
    @Nullable
    public synchronized PlayQueueItem getItem() {
        return getItem(queueIndex);
    }

    @Nullable
    public synchronized PlayQueueItem getItem(int index) {
        if (index < 0 || index >= streams.size()) return null;
        return streams.get(index);
    }

    public synchronized int indexOf(@Nullable final PlayQueueItem item) {
        if (item == null) return -1;
        int index = streams.indexOf(item);
        if (index != -1) return index;
        // An item read back from JSON is a different object; match it by id and url.
        for (int i = 0; i < streams.size(); i++) {
            PlayQueueItem other = streams.get(i);
            if (same(other.getId(), item.getId()) && same(other.getUrl(), item.getUrl())
                    && same(other.getTitle(), item.getTitle())) {
                return i;
            }
        }
        return -1;
    }

    public synchronized int size() {
        return streams.size();
    }

    public synchronized boolean isEmpty() {
        return streams.isEmpty();
    }

    public synchronized boolean isShuffled() {
        return backup != null;
    }

    /**
     * A read-only view of the items in play order.
     */
    @NonNull
    public synchronized List<PlayQueueItem> getStreams() {
        return Collections.unmodifiableList(new ArrayList<>(streams));
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Writers
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * Makes index the current position. Out of range values are clamped to the queue.
     */
    public void setIndex(final int index) {
        boolean changed;
        synchronized (this) {
            int old = queueIndex;
            queueIndex = clamp(index, streams.size());
            changed = old != queueIndex;
        }
        broadcast(Event.SELECT, changed);
    }

    /**
     * Moves the current position by offset, wrapping around both ends.
     */
    public void offsetIndex(final int offset) {
        int size = size();
        if (size == 0) return;
        int target = ((getIndex() + offset) % size + size) % size;
        setIndex(target);
    }

    public void append(@NonNull final PlayQueueItem... items) {
        append(java.util.Arrays.asList(items));
    }

    /**
     * Adds items at the end. When shuffled they are shuffled in with the rest of the tail.
     */
    public void append(@Nullable final Collection<PlayQueueItem> items) {
        if (items == null || items.isEmpty()) return;
        synchronized (this) {
            List<PlayQueueItem> added = new ArrayList<>(items);
            added.removeAll(Collections.singleton((PlayQueueItem) null));
            if (backup != null) {
                backup.addAll(added);
                Collections.shuffle(added);
            }
            streams.addAll(added);
        }
        broadcast(Event.APPEND, false);
    }

    /**
     * Inserts items right after the current one, keeping the current item where it is.
     */
    public void insertNext(@Nullable final Collection<PlayQueueItem> items) {
        if (items == null || items.isEmpty()) return;
        synchronized (this) {
            List<PlayQueueItem> added = new ArrayList<>(items);
            added.removeAll(Collections.singleton((PlayQueueItem) null));
            int at = streams.isEmpty() ? 0 : queueIndex + 1;
            streams.addAll(at, added);
            if (backup != null) backup.addAll(added);
        }
        broadcast(Event.APPEND, false);
    }

    /**
     * Removes the item at index. Removing the current item makes the following one current (or
     * the new last one when the removed item was last).
     */
    public void remove(final int index) {
        boolean currentChanged;
        synchronized (this) {
            if (index < 0 || index >= streams.size()) return;
            PlayQueueItem removed = streams.remove(index);
            if (backup != null) backup.remove(removed);
            currentChanged = index == queueIndex;
            if (index < queueIndex) {
                queueIndex--;
            }
            queueIndex = clamp(queueIndex, streams.size());
        }
        broadcast(Event.REMOVE, currentChanged);
    }

    /**
     * Moves one item. The current index follows the current item so it keeps playing.
     */
    public void move(final int source, final int target) {
        synchronized (this) {
            if (source < 0 || target < 0) return;
            if (source >= streams.size() || target >= streams.size()) return;
            if (source == target) return;
            PlayQueueItem current = getItem();
            PlayQueueItem moved = streams.remove(source);
            streams.add(target, moved);
            if (current != null) queueIndex = streams.indexOf(current);
        }
        broadcast(Event.MOVE, false);
    }

    /**
     * Replaces every item and the position in one step.
     */
    public void replaceAll(@Nullable final List<PlayQueueItem> items, final int index) {
        synchronized (this) {
            streams = new ArrayList<>();
            if (items != null) {
                for (PlayQueueItem item : items) {
                    if (item != null) streams.add(item);
                }
            }
            backup = null;
            queueIndex = clamp(index, streams.size());
        }
        broadcast(Event.INIT, true);
    }

    /**
     * Shuffles every item. The current item moves to the front so playback goes on undisturbed.
     */
    public void shuffle() {
        synchronized (this) {
            if (backup == null) backup = new ArrayList<>(streams);
            PlayQueueItem current = getItem();
            Collections.shuffle(streams);
            if (current != null) {
                streams.remove(current);
                streams.add(0, current);
            }
            queueIndex = 0;
        }
        broadcast(Event.REORDER, false);
    }

    /**
     * Restores the order from before shuffle, keeping the current item current.
     */
    public void unshuffle() {
        synchronized (this) {
            if (backup == null) return;
            PlayQueueItem current = getItem();
            streams = backup;
            backup = null;
            int index = current == null ? -1 : streams.indexOf(current);
            queueIndex = clamp(index == -1 ? 0 : index, streams.size());
        }
        broadcast(Event.REORDER, false);
    }

    /**
     * Tells the listeners the current item failed, without moving.
     */
    public void error() {
        broadcast(Event.ERROR, false);
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Utils
    //////////////////////////////////////////////////////////////////////////*/

    private static int clamp(int index, int size) {
        if (size <= 0) return 0;
        if (index < 0) return 0;
        if (index >= size) return size - 1;
        return index;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
