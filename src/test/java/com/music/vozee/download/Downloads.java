package com.music.vozee.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.start.AppDriver;
import com.music.vozee.util.Config;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


/**
 * What the download tests share: a device with its storage mounted and granted, a fresh process
 * (the app's singletons of the download queue start empty, as after an install), and looks into
 * the download table, the download folder and the posted notifications.
 */
final class Downloads {

    private Downloads() {
    }

    /** Starts the app as a first-time user does, on a device whose storage is mounted and granted. */
    static AppDriver start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        driver = AppDriver.toMain();
        return driver;
    }

    /** The running app: the one start() or relaunch() opened. */
    private static AppDriver driver;

    /** The system ends the download service and the user opens the app again (its process lives on). */
    static AppDriver relaunch() throws Exception {
        AppDriver again = AppDriver.launch();
        driver = again;
        again.until("the main screen", 20000, () -> again.on("MainActivity"));
        return again;
    }

    static List<DownVideoBean> rows() {
        return LiteOrmHelper.getInstance().query(DownVideoBean.class);
    }

    static DownVideoBean row(String youtubeId) {
        List<DownVideoBean> list = LiteOrmHelper.getInstance()
                .query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", youtubeId));
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** The row of the one download whose id ends with the suffix (mp3, m4a, mp4), or null. */
    static DownVideoBean rowEnding(String suffix) {
        for (DownVideoBean b : rows()) {
            if (b.getYoutubeId() != null && b.getYoutubeId().endsWith(suffix)) return b;
        }
        return null;
    }

    static boolean finished(DownVideoBean b) {
        return b != null && b.getDownStatus() == 8 && b.type == 6;
    }

    /** The folder the app downloads into, as the app names it. */
    static File folder() {
        Context c = RuntimeEnvironment.getApplication();
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + Config.getDownloadPath2(c));
    }

    /** Every file under the download folder. */
    static List<File> files() {
        List<File> out = new ArrayList<>();
        collect(folder(), out);
        return out;
    }

    private static void collect(File dir, List<File> out) {
        File[] list = dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            if (f.isDirectory()) collect(f, out);
            else out.add(f);
        }
    }

    /** Notifications the app posted, only those whose channel exists (others a device drops). */
    static List<Notification> shownNotifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> out = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (n.getChannelId() != null && nm.getNotificationChannel(n.getChannelId()) != null) out.add(n);
        }
        return out;
    }

    /** The completion notification of a finished download: it opens MainActivity to play the row. */
    static boolean completionShown(String youtubeId) {
        for (Notification n : shownNotifications()) {
            Intent i = shadowOf(n.contentIntent).getSavedIntent();
            Object bean = i.getSerializableExtra("GO_MAIN_PLAY");
            if (bean instanceof DownVideoBean && youtubeId.equals(((DownVideoBean) bean).getYoutubeId())) return true;
        }
        return false;
    }

    /** The shown views with that id on the top screen, in the order they are laid out. */
    static List<View> views(AppDriver d, String id) {
        int res = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> out = new ArrayList<>();
        collect(d.current().getWindow().getDecorView(), res, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (!v.isShown()) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** Texts of the shown TextViews with that id, e.g. the titles of a list's rows. */
    static List<String> texts(AppDriver d, String id) {
        List<String> out = new ArrayList<>();
        for (View v : views(d, id)) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** Lets the screen draw its frames for a while: a pager's smooth scroll (a tab tapped) moves on only as frames are drawn. */
    static void frames(AppDriver d, long millis) throws Exception {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 40) {
            d.idle(40);
            d.current().getWindow().getDecorView().draw(canvas);
        }
    }

    /** Taps the n-th (from 0) shown view with that id, e.g. a button of the second row. */
    static void tapNth(AppDriver d, String id, int n) throws Exception {
        views(d, id).get(n).performClick();
        d.idle(1000);
    }

    /** Scrolls the list holding the first shown view with that id one row down (1) or up (-1), as a finger does. */
    static void scrollOneRow(AppDriver d, String id, int rows) throws Exception {
        d.until("the list", 10000, () -> !views(d, id).isEmpty());
        View item = views(d, id).get(0);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        ((RecyclerView) item.getParent()).scrollBy(0, rows * item.getHeight());
        d.idle(500);
    }

    /** Taps the row at that position of the shown list (ListView) with that id, in a dialog or the screen. */
    static void tapRow(AppDriver d, String listId, int position) throws Exception {
        AbsListView list = (AbsListView) d.find(listId);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        d.idle(1000);
    }
}
