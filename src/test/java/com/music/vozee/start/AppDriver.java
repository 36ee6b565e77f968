package com.music.vozee.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.internal.FacebookInitProvider;
import com.music.vozee.downservice.DownloadThreadManager;
import com.music.vozee.localplayer.db.DBManager;
import com.music.vozee.ui.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * Runs the app as a user does, under Robolectric: starts the stub server, launches the manifest's
 * launcher (SplashActivity), and follows every activity and service the app starts. Steps (tap, type,
 * back, scroll, wait) act on the screen on top; screen() prints its visible texts with their view ids.
 */
public class AppDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, Service> services = new HashMap<>();
    /** Activities the app asked other apps for (share sheets, store pages, pickers), in order. */
    public final List<Intent> outside = new ArrayList<>();
    private static AppDriver last;
    /**
     * Whether idle() moves the main looper's clock on with the time it waits. Tests that time the
     * app's clock themselves (the player's: the stub server's songs last a second and a half) stop it.
     */
    public boolean clockRuns = true;
    /** The permission request that allow() answered last. */
    private ShadowActivity.PermissionsRequest answered;

    /** Starts the stub server and the app from its launcher, and waits for the first screens. */
    public static AppDriver launch() throws Exception {
        StubServer.startDefault();
        // Retrofit hands its callbacks to the main thread when it finds itself on Android, which it
        // tells by the VM's name; under Robolectric that is the JVM's, so it is named as Android's
        // while Retrofit looks.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppDriver.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // A device's external storage is mounted; Robolectric leaves it unmounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The device's id, which a real device always has and Robolectric leaves unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e1f0a3c9b7d2e41");
        if (last != null) last.close();
        freshProcess();
        // The Facebook SDK starts from its manifest provider, after the trust in the stub server is set.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.music.vozee.FacebookInitProvider");
        AppDriver d = new AppDriver();
        last = d;
        d.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        d.idle(3000);
        return d;
    }

    /**
     * A new process: tests share one JVM, so the app's singletons that hold its databases, queues,
     * threads and event buses are emptied, as they are when the system starts the app afresh.
     */
    private static void freshProcess() throws Exception {
        String[][] singletons = {
                {"com.music.vozee.data.db.LiteOrmHelper", "sInstance"},
                {"com.music.vozee.data.AppRepository", "sInstance"},
                {"com.music.vozee.util.AddDataUtils", "instance"},
                {"com.music.vozee.util.DownLoadUtils", "sInstance"},
                {"com.music.vozee.util.DownStreamUtils", "sInstance"},
                {"com.music.vozee.downservice.DownloadSp", "mDownloadSp"},
                {"com.music.vozee.ui.notifications.NotificationUtils", "instance"},
                {"com.music.vozee.downservice.DownloadThreadManager", "threadExecutor"},
                {"com.music.vozee.downservice.movieservice.MovieUtils", "instance"},
                {"com.music.vozee.downservice.movieservice.MovieTVSeriesUtils", "instance"},
                {"com.music.vozee.mvc.apptools.adBrand.AdBrandTool", "instance"},
                {"com.shapps.mintubeapp.utils.RxBus", "sInstance"},
                {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
                {"androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance"},
        };
        for (String[] s : singletons) {
            Field f = Class.forName(s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        Field session = DBManager.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(DBManager.get(), null);
        DownloadThreadManager.mThreadList.clear();
    }

    /** Launches the app as a first-time user does: accepts the privacy dialog, picks a song language, reaches MainActivity. */
    public static AppDriver toMain() throws Exception {
        AppDriver d = launch();
        d.tap("iv_agree");
        for (int i = 0; i < 50 && !d.on("InterestActivity") && !d.on("MainActivity"); i++) {
            d.idle(200);
        }
        if (d.on("InterestActivity")) {
            d.tap("rdb_en");
            d.tap("tv_continue");
        }
        for (int i = 0; i < 50 && !d.on("MainActivity"); i++) {
            d.idle(200);
        }
        d.idle(1000);
        return d;
    }

    /**
     * The app's start as a user whose app runs in download mode: the mode the app stores once it has
     * read the server's content switch (maininfo_content, "on" in stubs/data/config.json) in a movie
     * player. The login, profile and cloud-music rows show only in that mode.
     */
    public static AppDriver toMainInDownloadMode() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putBoolean("DOWNLOAD_MODE", true).commit();
        return toMain();
    }

    /** Closes every screen the app still has open, as the system does when the process goes away, */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                stack.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that was already closed
            }
        }
        stack.clear();
        // and ends its services (their players, downloads and timers stop with them).
        for (Service s : services.values()) {
            try {
                s.onDestroy();
            } catch (RuntimeException e) {
                // a service that had ended itself
            }
        }
        services.clear();
    }

    /** Whether the screen on top is the activity of that simple class name. */
    public boolean on(String activity) {
        return current() != null && current().getClass().getSimpleName().equals(activity);
    }

    public Activity current() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> cls) {
        return (T) services.get(cls.getName());
    }

    private void start(Intent intent) throws Exception {
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        if (Service.class.isAssignableFrom(cls)) {
            Service s = services.get(cls.getName());
            if (s == null) {
                s = Robolectric.buildService(cls.asSubclass(Service.class), intent).create().get();
                services.put(cls.getName(), s);
                running(cls);
            }
            s.onStartCommand(intent, 0, 1);
            return;
        }
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0);
        boolean clearTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean singleTop = clearTop || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        for (int i = stack.size() - 1; i >= 0 && singleTop; i--) {
            ActivityController<? extends Activity> old = stack.get(i);
            if (old.get().isFinishing() || old.get().isDestroyed()) continue;
            if (old.get().getClass() == cls) {
                // An instance that the launch mode or flags reuse gets the intent in onNewIntent.
                // (a screen that the ones above it had stopped starts again before it resumes)
                if (!(Boolean) ReflectionHelpers.getField(old.get(), "mStopped")) old.pause();
                old.newIntent(intent).restart().resume();
                return;
            }
            if (!clearTop) break;
            old.pause().stop().destroy();
            stack.remove(i);
        }
        ActivityController<? extends Activity> top = null;
        for (int i = stack.size() - 1; i >= 0 && top == null; i--) {
            if (!stack.get(i).get().isFinishing()) top = stack.get(i);
        }
        if (top != null) top.pause().stop();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent);
        stack.add(c);
        c.setup();
    }

    /**
     * Lets the app run for the given time: the main looper's clock moves on with it (so delayed
     * work and frames run), other threads get the time, and what the app starts meanwhile is followed.
     */
    public void idle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            if (clockRuns) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private void follow() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent next;
        // Services first: an activity started with its service binds to it when it is created.
        while ((next = app.getNextStartedService()) != null) {
            if (isOwn(next)) start(next);
        }
        while ((next = app.getNextStartedActivity()) != null) {
            if (isOwn(next)) {
                start(next);
            } else {
                outside.add(next);
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            Activity a = c.get();
            if (a.isFinishing() && !a.isDestroyed()) {
                c.pause().stop().destroy();
                stack.remove(c);
                Activity top = current();
                if (top != null) {
                    for (ActivityController<? extends Activity> t : stack) {
                        if (t.get() == top) t.restart().resume();
                    }
                }
            }
        }
    }

    /** Lists a created service as running, as the system's ActivityManager does (BoundServices answers its binds). */
    private void running(Class<?> cls) {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>(am.getRunningServices(Integer.MAX_VALUE));
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(RuntimeEnvironment.getApplication(), cls);
        info.started = true;
        list.add(info);
        shadowOf(am).setServices(list);
    }

    /** The app's service of that class, created (and listed as running) if it is not yet. */
    public Service create(Class<? extends Service> cls) {
        Service s = services.get(cls.getName());
        if (s == null) {
            s = Robolectric.buildService(cls).create().get();
            services.put(cls.getName(), s);
            running(cls);
        }
        return s;
    }

    /** A bind of the app's own service (BoundServices): the binder of the service, created if needed. */
    static IBinder bind(Intent intent) {
        if (last == null || intent.getComponent() == null || !isService(intent)) return null;
        Service s;
        try {
            s = last.create(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class));
        } catch (ClassNotFoundException e) {
            return null;
        }
        return s.onBind(intent);
    }

    private static boolean isService(Intent intent) {
        try {
            return Service.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName()));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static boolean isOwn(Intent intent) {
        // The app's own screens, and every service the app declares (some live in outside packages);
        // library screens (such as a sign-in hub) are the host's, answered by the test.
        if (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return false;
        }
        return intent.getComponent().getClassName().startsWith("com.music.vozee.") || isService(intent);
    }

    // ---- steps ----

    /** The view that a step names: an id name (R.id) or a visible text, in the window of the top popup, dialog or screen. */
    public View find(String target) {
        for (View root : roots()) {
            View v = findIn(root, target);
            if (v != null) return v;
            // A focusable, touch-modal window (a dialog) takes every touch: what lies under it is out of reach.
            int flags = ((WindowManager.LayoutParams) root.getLayoutParams()).flags;
            if ((flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) break;
        }
        throw new AssertionError("no view \"" + target + "\" on the screen:\n" + screen());
    }

    /**
     * The view, once it is on the screen: a user waits a few seconds for a page to load. (Under
     * Robolectric a window may keep a layout request that no traversal serves; see unstick.)
     */
    private View waitFor(String target) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try {
                return find(target);
            } catch (AssertionError e) {
                if (System.currentTimeMillis() > end) throw e;
            }
            unstick();
            idle(200);
        }
    }

    /** Runs the app until the condition holds, or fails after the given time. */
    public void until(String what, long millis, BooleanSupplier cond) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "\n" + screen());
            }
            unstick();
            idle(200);
        }
    }

    /** Lays the screen on top out again when its window keeps a layout request that no traversal serves. */
    public void unstick() {
        for (View decor : roots()) {
            if (decor.getParent() != null && decor.isLayoutRequested()
                    && !(Boolean) ReflectionHelpers.getField(decor.getParent(), "mTraversalScheduled")) {
                decor.getParent().requestLayout();
            }
        }
    }

    /**
     * The showing windows of the top screen, the newest first (its dialogs and popups, each once),
     * then the screen's own window.
     */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity a = current();
        if (a == null) return roots;
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            Context c = w.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (c == a && w != a.getWindow().getDecorView() && w.isShown() && !roots.contains(w)) roots.add(w);
        }
        roots.add(a.getWindow().getDecorView());
        return roots;
    }

    private View findIn(View root, String target) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(target, "id", RuntimeEnvironment.getApplication().getPackageName());
        View v = id != 0 ? findView(root, id, null) : null;
        return v != null ? v : findView(root, 0, target);
    }

    /**
     * The first view in the window with that id, or with that text: then the view a finger on the
     * text's middle reaches (an icon under its word), else its clickable parent, or its row of a list.
     */
    private View findView(View v, int id, String text) {
        if (!inWindow(v)) return null;
        if (id != 0 && v.getId() == id) return v;
        if (text != null && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            Rect r = new Rect();
            v.getGlobalVisibleRect(r);
            View hit = touched(v.getRootView(), r.exactCenterX(), r.exactCenterY());
            View up = v;
            while (up != null && up != hit) up = up.getParent() instanceof View ? (View) up.getParent() : null;
            if (hit != null && up == null) return hit;
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View && !(c.getParent() instanceof AdapterView)) c = (View) c.getParent();
            return c.isClickable() || c.getParent() instanceof AdapterView ? c : v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findView(g.getChildAt(i), id, text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * The view that takes a touch at (x, y) of v as Android's touch dispatch hands it on: the
     * children on top first (reverse drawing order), the deepest that is clickable or has a listener.
     */
    private static View touched(View v, float x, float y) {
        if (x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight()) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            int n = g.getChildCount();
            List<View> order = ReflectionHelpers.callInstanceMethod(g, "buildTouchDispatchChildList");
            boolean custom = ReflectionHelpers.callInstanceMethod(g, "isChildrenDrawingOrderEnabled");
            for (int i = n - 1; i >= 0; i--) {
                View child = order != null ? order.get(i) : g.getChildAt(!custom ? i : ReflectionHelpers.<Integer>callInstanceMethod(g,
                        "getChildDrawingOrder", ReflectionHelpers.ClassParameter.from(int.class, n), ReflectionHelpers.ClassParameter.from(int.class, i)));
                if (child.getVisibility() != View.VISIBLE && child.getAnimation() == null) continue;
                float[] p = {x + g.getScrollX() - child.getLeft(), y + g.getScrollY() - child.getTop()};
                if (!child.getMatrix().isIdentity()) {
                    Matrix m = new Matrix();
                    child.getMatrix().invert(m);
                    m.mapPoints(p);
                }
                View hit = touched(child, p[0], p[1]);
                if (hit != null) {
                    if (order != null) order.clear();
                    return hit;
                }
            }
            if (order != null) order.clear();
        }
        return v.isClickable() || v.hasOnClickListeners() ? v : null;
    }

    /**
     * Whether a finger can reach the view: shown, and a part of it inside its window (not on a pager's
     * page beside the shown one, not scrolled above its list's top or below the window's bottom).
     */
    private static boolean inWindow(View v) {
        Rect r = new Rect();
        View root = v.getRootView();
        return v.isShown() && v.getGlobalVisibleRect(r) && r.intersect(0, 0, root.getWidth(), root.getHeight());
    }

    public void tap(String target) throws Exception {
        click(waitFor(target));
        idle(1000);
    }

    /**
     * A finger's tap on the view: a view that takes touches (clickable: a button, a check box) takes
     * it itself; another hands it to the nearest parent with a listener, a row of a ListView or
     * GridView to the list's item click. A finger needs something to hit: a view outside the window,
     * or that takes the tap lower than 16dp, or with no width, fails.
     */
    public void click(View v) throws Exception {
        if (!inWindow(v)) {
            throw new AssertionError(v.getClass().getSimpleName() + " " + (v.getId() > 0 ? idName(v.getId()) : "")
                    + " is not in the window (scroll to it first):\n" + screen());
        }
        View c = v;
        while (!v.isClickable() && !c.hasOnClickListeners() && c.getParent() instanceof View && !(c.getParent() instanceof AdapterView)) c = (View) c.getParent();
        boolean row = !v.isClickable() && !c.hasOnClickListeners() && c.getParent() instanceof AdapterView;
        if (!row && !c.hasOnClickListeners()) c = v;
        // The size it has once laid out (a text set since then waits for the next layout pass).
        for (int i = 0; i < 20 && c.isLayoutRequested(); i++) {
            unstick();
            idle(100);
        }
        // Its height, and that it has a width: under Robolectric's legacy graphics a text measures
        // one pixel a character, so the tests' widths of words say little.
        float dp = c.getResources().getDisplayMetrics().density;
        if (c.getWidth() == 0 || c.getHeight() < 16 * dp) {
            throw new AssertionError(c.getClass().getSimpleName() + " " + (c.getId() > 0 ? idName(c.getId()) : "")
                    + " is too small for a finger (" + c.getWidth() + "x" + c.getHeight() + " px):\n" + screen());
        }
        if (row) {
            AdapterView<?> list = (AdapterView<?>) c.getParent();
            int position = list.getPositionForView(c);
            list.performItemClick(c, position, list.getItemIdAtPosition(position));
        } else {
            c.performClick();
        }
    }

    /**
     * Pulls the view (a list in its refresh layout) down from its top, as a finger does to refresh
     * it; whether that started the refresh layout's spinner.
     */
    public boolean pull(View v) throws Exception {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + 8;
        float step = 40 * v.getResources().getDisplayMetrics().density;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + 8 * step, 0));
        View refresh = v;
        while (!(refresh instanceof SwipeRefreshLayout) && refresh.getParent() instanceof View) refresh = (View) refresh.getParent();
        boolean started = refresh instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) refresh).isRefreshing();
        // The spinner's animation ends the pull, and its end starts the refresh. A drawn frame tells
        // a view that its animation ended (View.onAnimationEnd); Robolectric runs view animations
        // without drawing, so the driver tells the views it ended for.
        List<View> animated = new ArrayList<>();
        if (refresh instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) refresh).getChildCount(); i++) {
                View child = ((ViewGroup) refresh).getChildAt(i);
                if (child.getAnimation() != null) animated.add(child);
            }
        }
        idle(1500);
        for (View child : animated) {
            if (child.getAnimation() == null) ReflectionHelpers.callInstanceMethod(child, "onAnimationEnd");
        }
        idle(500);
        return started;
    }

    /** Taps Allow in the system's permission dialog that the top screen asked for. */
    public void allow() throws Exception {
        Activity a = current();
        ShadowActivity.PermissionsRequest asked = asked();
        if (asked == null) throw new AssertionError("no permission asked for:\n" + screen());
        answered = asked;
        shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        idle(1000);
    }

    /** The top screen's permission request that no allow() has answered yet, or null. */
    private ShadowActivity.PermissionsRequest asked() {
        Activity a = current();
        ShadowActivity.PermissionsRequest asked = a == null ? null : shadowOf(a).getLastRequestedPermission();
        return asked == answered ? null : asked;
    }

    public void type(String target, String text) throws Exception {
        ((EditText) waitFor(target)).setText(text);
        idle(300);
    }

    /** Presses back: the top popup or dialog of the screen closes first, else the screen goes back. */
    public void back() throws Exception {
        List<View> roots = roots();
        Dialog dialog = roots.size() > 1 ? dialog(roots.get(0)) : null;
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (roots.size() > 1 && roots.get(0).getClass().getEnclosingClass() == PopupWindow.class) {
            ((PopupWindow) ReflectionHelpers.getField(roots.get(0), "this$0")).dismiss();
        } else if (current() != null) {
            current().onBackPressed();
        }
        idle(500);
    }

    /** The dialog whose window this is, or null (a popup's). */
    private static Dialog dialog(View window) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().peekDecorView() == window) return d;
        }
        return null;
    }

    /**
     * A finger's scroll on the list or scroll view with that id: brings row n of a list to its top,
     * or scrolls a scroll view down by n dp.
     */
    public void scroll(String target, int n) throws Exception {
        View v = waitFor(target);
        if (v instanceof AbsListView) {
            ((AbsListView) v).setSelection(n);
        } else if (v instanceof RecyclerView && ((RecyclerView) v).getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) ((RecyclerView) v).getLayoutManager()).scrollToPositionWithOffset(n, 0);
        } else if (v instanceof RecyclerView) {
            ((RecyclerView) v).scrollToPosition(n);
        } else {
            v.scrollBy(0, Math.round(n * v.getResources().getDisplayMetrics().density));
        }
        for (int i = 0; i < 20 && v.isLayoutRequested(); i++) {
            unstick();
            idle(100);
        }
        idle(500);
    }

    /** Runs one step line: tap X, type X TEXT, back, pull X, scroll X N, allow, wait MS, screen. */
    public String step(String line) throws Exception {
        String[] p = line.trim().split("\\s+", 3);
        switch (p[0]) {
            case "tap":
                tap(line.trim().substring(4).trim());
                break;
            case "type":
                type(p[1], p.length > 2 ? p[2] : "");
                break;
            case "back":
                back();
                break;
            case "pull":
                pull(waitFor(p[1]));
                break;
            case "scroll":
                scroll(p[1], Integer.parseInt(p[2].trim()));
                break;
            case "allow":
                allow();
                break;
            case "wait":
                idle(Long.parseLong(p[1]));
                break;
            default:
                break;
        }
        return screen();
    }

    // ---- what the user sees ----

    /** The top screen (and its showing dialogs and popups, the last toast): one line per visible view with an id or text. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity a = current();
        sb.append("== ").append(a == null ? "(no activity)" : a.getClass().getSimpleName()).append('\n');
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i < roots.size() - 1) sb.append(dialog(roots.get(i)) != null ? "-- dialog\n" : "-- popup\n");
            dump(roots.get(i), sb, 0);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) sb.append("-- toast: ").append(toast).append('\n');
        ShadowActivity.PermissionsRequest asked = asked();
        if (asked != null) {
            sb.append("-- the system asks to allow: ").append(String.join(", ", asked.requestedPermissions)).append('\n');
        }
        return sb.toString();
    }

    private void dump(View v, StringBuilder sb, int depth) {
        // What a user sees: shown, and inside the window (not a pager's page beside the shown one).
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        String id = v.getId() > 0 ? idName(v.getId()) : null;
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if ((id != null && !id.startsWith("android:")) || (text != null && text.length() > 0)) {
            for (int i = 0; i < depth; i++) sb.append("  ");
            sb.append(v.getClass().getSimpleName());
            if (id != null) sb.append(" #").append(id);
            if (text != null && text.length() > 0) sb.append(" \"").append(text).append('"');
            sb.append('\n');
            depth++;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), sb, depth);
        }
    }

    private static String idName(int id) {
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceName(id)
                    .replace("com.music.vozee:id/", "");
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the top screen, with its showing dialogs and popups over it, as a PNG (real pixels under @GraphicsMode(NATIVE)). */
    public void png(File file) throws Exception {
        Activity a = current();
        if (a == null) return;
        View root = a.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        List<View> roots = roots();
        for (int i = roots.size() - 2; i >= 0; i--) {
            // A dialog's window: dimmed screen below it, the window where its gravity puts it; a
            // popup's where its place puts it.
            View d = roots.get(i);
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) d.getLayoutParams();
            canvas.save();
            if (dialog(d) == null) {
                canvas.translate(lp.x, lp.y);
            } else {
                canvas.drawColor(0x99000000);
                int top = (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? h - d.getHeight()
                        : (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? 0 : (h - d.getHeight()) / 2;
                canvas.translate((w - d.getWidth()) / 2f, top);
            }
            d.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
