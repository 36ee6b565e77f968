/*
 * Feeds a ViewPager one round cover view per PlayQueue item and spins the view of the playing item
 * like a disc. Every page view is inflated once in the constructor and kept in items by position.
 * instantiateItem and destroyItem therefore only attach and detach cached views, and getCount
 * stays at the queue size seen at construction. One shared ObjectAnimator rotates a single page at
 * a time: instantiateItem starts it on the page at the queue's current index, setCurrentAnim moves
 * it to another page, and the touch listener pauses and resumes it.
 */
package com.music.vozee.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.music.vozee.R;
import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LogUtil;

public class PlayerCircleAdapter extends PagerAdapter {

    private Context context;
    /**
     * Page views keyed by queue position; it is filled once in init and never refilled, so later
     * queue changes do not add pages.
     */
    SparseArray<View> items = new SparseArray<>();
    private PlayQueue playQueue;
    private BaseTouchListener listener;
    /**
     * The one rotation animator shared by all pages; starting it on a new page first cancels the
     * previous one, so at most one disc spins.
     */
    ObjectAnimator discAnimation;
    private View.OnTouchListener vlistener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            LogUtil.e("===janedoe==", "adapter==>>" + "2");
            LogUtil.e("===janedoe==", "MotionEvent=" + event.getActionMasked());
            // Pauses on touch-down. Example: cancelled at 90 degrees, the values become 90 to 450,
            // so the next start resumes from 90 instead of snapping back to 0.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                LogUtil.e("===janedoe==", "adapter=" + "1");
                if (discAnimation != null && discAnimation.isRunning()) {
                    discAnimation.cancel();
                    float value = (float) discAnimation.getAnimatedValue();
                    discAnimation.setFloatValues(value, value + 360F);
                }

            } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                LogUtil.e("===janedoe==", "adapter=" + "2");
                // Starts on release or cancel with the last values set, even when the animator was
                // not running at touch-down.
                if (discAnimation != null) {
                    discAnimation.start();

                }
            }
            if (listener != null)
                listener.onTouchListener(event);
            // Returning true keeps the rest of the gesture coming to this view after the down
            // event; the callback sees every event after the pause or resume step.
            return true;
        }
    };

    public PlayerCircleAdapter(Context context, PlayQueue playQueue) {
        this.context = context;
        this.playQueue = playQueue;
        init();
        LogUtil.e("===janedoe==", "adapter==>>" + "1");
    }

    private void init() {
        // An empty or null queue leaves items empty and getCount at zero. A null thumbnail URL is
        // passed on as the text null.
        if (playQueue != null && playQueue.size() > 0) {
            if (playQueue.size() > 0) {
                for (int i = 0; i < playQueue.size(); i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.layout_film_circle, null, false);
                    ImageView imageView = view.findViewById(R.id.iv_music_cover);
                    ImageView blackFilm = view.findViewById(R.id.black_film);
                    PlayQueueItem item = playQueue.getStreams().get(i);
                    if (item != null) {
                        GlideUtil.setCircleImage(context, imageView, item.getThumbnailUrl() + "", 0);
                    }
                    view.setOnTouchListener(vlistener);
                    items.put(i, view);
                }
            }
        }
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = items.get(position);
        if (container instanceof ViewPager) {
            container.addView(view);
        }
        // Only the page whose position equals the queue's current index starts spinning when it is
        // created.
        int index = playQueue.getIndex();
        LogUtil.e("===janedoe==", "adapter==>>" + "3" + "=position" + position + "index=" + index);
        if (index == position) {
            if (view != null) {
                if (discAnimation != null) discAnimation.cancel();
                // One full turn every 20000 ms at constant speed; a repeat count of -1 means it
                // repeats forever.
                discAnimation = ObjectAnimator.ofFloat(view, "rotation", new float[]{0.0F, 360.0F});
                discAnimation.setDuration(20000);
                discAnimation.setInterpolator(new LinearInterpolator());
                discAnimation.setRepeatCount(-1);
                if (discAnimation != null) {
                    discAnimation.start();
                }
            }
        }
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        LogUtil.e("===janedoe==", "adapter==>>" + "4");
        // The inherited answer is POSITION_UNCHANGED, so notifyDataSetChanged keeps the existing
        // pages.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LogUtil.e("===janedoe==", "adapter==>>" + "5");
        // Detaches the view but keeps it in items, so the same view is reattached when the page
        // comes back.
        container.removeView(items.get(position));
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        LogUtil.e("===janedoe==", "adapter==>>" + "6");
        return view == object;
    }

    public void setListener(BaseTouchListener listenner) {
        this.listener = listenner;
    }

    /**
     * Moves the spin to the page at position, starting from 0 degrees; positions beyond the cached
     * pages are ignored.
     */
    public void setCurrentAnim(int position) {
        if (items != null && items.size() > position) {
            View view = items.get(position);
            if (view != null) {
                if (discAnimation != null) discAnimation.cancel();
                discAnimation = ObjectAnimator.ofFloat(view, "rotation", new float[]{0.0F, 360.0F});
                discAnimation.setDuration(20000);
                discAnimation.setInterpolator(new LinearInterpolator());
                discAnimation.setRepeatCount(-1);
                if (discAnimation != null) {
                    discAnimation.start();
                }
            }
        }
    }


    /**
     * Receives each touch event on a page after the adapter has paused or resumed the disc.
     */
    public interface BaseTouchListener {
        void onTouchListener(MotionEvent event);
    }


}
