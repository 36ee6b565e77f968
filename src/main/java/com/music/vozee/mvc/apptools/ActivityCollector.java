package com.music.vozee.mvc.apptools;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Remembers the login and sign-up screens so that they can all be closed at once after a
 * successful login or sign-up. Held weakly, so a forgotten screen is not leaked.
 */
public class ActivityCollector {

    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityCollector() {
    }

    public static synchronized void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        for (WeakReference<Activity> ref : activities) {
            if (ref.get() == activity) {
                return;
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    public static synchronized void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    /**
     * Finishes every collected login / sign-up screen that is still open and empties the list.
     */
    public static synchronized void finishLoginSignAct() {
        for (WeakReference<Activity> ref : activities) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }
}
