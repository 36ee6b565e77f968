/*
 * Keeps one shared ExoPlayer SimpleCache in an "ExoCache" directory under the app's external or
 * internal cache. It also stores a JSON list of id, url and expected file size records in shared
 * preferences under CacheSpKey. setUpdateCacheData starts a background request whose response
 * supplies the content length to record, and on an empty response it retries every five seconds up
 * to a bounded count. setPreload later compares a record's stored size with the bytes the cache
 * holds for its URL. clearCache deletes both possible cache directories and empties the stored
 * records.
 */
package com.music.vozee.newplayer.util;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.music.vozee.base.App;
import com.music.vozee.mvc.common.ApiNormalListener;
import com.music.vozee.mvc.common.AppNetApiHelper;
import com.music.vozee.mvc.model.NetConnectCheckResponseBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.newplayer.bean.ExoCacheBean;
import com.music.vozee.newplayer.bean.ExoCacheItemBean;
import com.music.vozee.newplayer.bean.NoteInfoBean;
import com.music.vozee.util.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExoCacheTool {

    public static String TAG = "ExoCacheTool";

    public static String CacheSpKey = "CacheSpKey";

    public static String child = "ExoCache";

    /**
     * 512 * 1024 * 1000 = 524,288,000 bytes, used both as the LRU evictor's capacity and as the
     * span length queried in setPreload.
     */
    public static long cacheBytesLength = 512 * 1024 * 1000;
    //大小

    private static SimpleCache simpleCache;

    /**
     * Created on the first call and reused afterwards, so the directory chosen by
     * getMediaCacheFile at that moment stays in use for the rest of the process.
     */
    public static SimpleCache getSimpleCache() {
        if (simpleCache == null) {
            File cacheFile = getMediaCacheFile();

            LogUtils.i(TAG, "[cacheFile path]:" + cacheFile.getAbsolutePath());

            simpleCache = new SimpleCache(cacheFile, new LeastRecentlyUsedCacheEvictor(cacheBytesLength));
        }
        return simpleCache;
    }

    /**
     * The external cache dir is used only when the storage state equals MEDIA_MOUNTED, otherwise
     * the internal one; the directory and any parents are created when absent.
     */
    private static File getMediaCacheFile() {
        String state = Environment.getExternalStorageState();
        String cacheFilePath = null;
        File cacheFile = null;

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            cacheFilePath = App.getContext().getExternalCacheDir().getAbsolutePath() + File.separator + child;
        } else {
            cacheFilePath = App.getContext().getCacheDir().getAbsolutePath() + File.separator + child;
        }
        cacheFile = new File(cacheFilePath);

        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        return cacheFile;
    }

    /**
     * The listener gets onSuccess(0, record) only when the sizes match; a missing record, a size
     * mismatch or any exception while querying the cache each give onFailed(-1, ...).
     */
    public static void setPreload(String id, ApiNormalListener listener) {
        LogUtils.i(TAG, "setPreload...");

        ExoCacheItemBean cacheItemBean = getCacheItemBean(id);
        if (cacheItemBean == null) {
            listener.onFailed(-1, "【id = " + id + "】无缓存记录");
            return;
        }

        long fileSize = cacheItemBean.fileSize;

        String videoUrl = cacheItemBean.videoUrl;

        LogUtils.i(TAG, "文件缓存播放地址 videoUrl:" + videoUrl);
        LogUtils.i(TAG, "文件大小 fileSize:" + fileSize);

        try {
            // The span covers bytes 0 to cacheBytesLength of the URL under the default cache key,
            // so the cached count reported below never exceeds that length.
            DataSpec dataSpec = new DataSpec(Uri.parse(videoUrl), 0, cacheBytesLength, null);

            CacheKeyFactory cacheKeyFactory = CacheUtil.DEFAULT_CACHE_KEY_FACTORY;

            Pair<Long, Long> cachePair = CacheUtil.getCached(dataSpec, getSimpleCache(), cacheKeyFactory);

            LogUtils.i(TAG, "【setPreload】...CacheUtil.getCached...");

            // getCached returns the content length and the number of cached bytes; the second is
            // taken, defaulting to 0 when null. Example: fileSize 3,000,000 with 3,000,000 cached
            // succeeds, with 2,500,000 cached fails; a record whose fileSize is 0 matches a URL
            // with nothing cached.
            long cacheFileSize = 0;
            Long second = cachePair.second;
            if (second != null) {
                cacheFileSize = second;
            }

            if (fileSize == cacheFileSize) {
                listener.onSuccess(0, cacheItemBean);
            } else {
                listener.onFailed(-1, "文件大小与缓存大小不一致");
            }

        } catch (Exception e) {
            listener.onFailed(-1, "比较缓存文件大小时出现异常：" + e.toString());
        }
    }

    /*
     *
     * 读取 sp 的缓存数据，查找对应 id 的记录
     * */
    private static ExoCacheItemBean getCacheItemBean(String id) {
        // The first record whose id equals the argument wins; no match gives null, and any
        // exception while reading or parsing is printed and also gives null.
        ExoCacheItemBean resultBean = null;

        try {
            String spData = SharedPreferencesUtil.getString(App.getContext(), CacheSpKey, "");
            ExoCacheBean cacheBean = GsonUtils.jsonToBean(spData, ExoCacheBean.class);

            List<ExoCacheItemBean> listData = cacheBean.data;

            for (ExoCacheItemBean itemBean : listData) {
                if (id.equals(itemBean.id)) {
                    resultBean = itemBean;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * 用于判断其是否已经存缓存成功及直接访问更新
     */
    private static Map<String, String> sucessNotesMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * failNotesMap counts scheduled retries per id; these maps are synchronized wrappers because
     * the runnables handed to ThreadUtil.runSubThread read and write them.
     */
    private static Map<String, Integer> failNotesMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Dropping the success mark when preferences hold no record matters because updateCacheData
     * treats a failed request for a still-marked id as success and stops retrying.
     */
    public static void setUpdateCacheData(String id, String url) {
        LogUtils.i(TAG, "....setUpdateCacheData....[id = " + id + "]");
        ExoCacheItemBean cacheItemBean = getCacheItemBean(id);

        if (cacheItemBean == null) {
            LogUtils.i(TAG, "[id = " + id + "]..sp里无缓存记录，从内存 sucessNotesMap 里移除成功记录..");

            sucessNotesMap.remove(id);
        }
        updateCacheData(true, id, url);
    }

    /**
     * Per-id NoteInfoBean whose time is when the last retry was scheduled; used to drop failures
     * arriving within 4,500 ms of it.
     */
    private static Map<String, NoteInfoBean> timeMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * isStart only changes the log text; external and retry calls run the same request and
     * bookkeeping.
     */
    private static void updateCacheData(boolean isStart, String id, String url) {
        LogUtils.i(TAG, ".." + (isStart ? "外部调用" : "内部调用") + "..updateCacheData....[id]:" + id + ", [url]:" + url);

        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // Any non-empty response counts as success, and its contentLength becomes the
                // expected file size; the record is saved, the id marked successful, and its retry
                // count and timestamp cleared.
                String responseStr = AppNetApiHelper.testNetConnectRequest(TAG, url);
                if (!TextUtils.isEmpty(responseStr)) {
                    NetConnectCheckResponseBean netConnectCheckResponseBean = GsonUtils.jsonToBean(responseStr, NetConnectCheckResponseBean.class);
                    long contentLength = netConnectCheckResponseBean.contentLength;
                    setCacheItemBean(id, url, contentLength);
                    sucessNotesMap.put(id, "...");
                    failNotesMap.remove(id);
                    timeMap.remove(id);

                    LogUtils.i(TAG, "[id = " + id + "],更新本地缓存成功...");
                } else {
                    //失败之后，间隔重试
                    LogUtils.i(TAG, "...update..onFailed..");

                    if (sucessNotesMap.containsKey(id)) {
                        LogUtils.i(TAG, "[id = " + id + "]..成功记录里面却包含了失败的id, 视为成功..");
                    } else {
                        int startCount = 0;
                        Integer storedCount = failNotesMap.get(id);
                        if (storedCount != null) {
                            startCount = storedCount;
                        }

                        //最多请求 七次
                        if (startCount > 6) {
                            LogUtils.i(TAG, "[id = " + id + "]..更新本地缓存失败...");

                        } else {
                            NoteInfoBean noteInfoBean = null;
                            if (timeMap.containsKey(id)) {
                                noteInfoBean = timeMap.get(id);
                            }

                            if (noteInfoBean == null) {
                                noteInfoBean = new NoteInfoBean();

                            }

                            long lastTime = noteInfoBean.time;
                            long now = System.currentTimeMillis();
                            long elapsed = now - lastTime;

                            // 1000 * 4 + 500 = 4,500 ms. One chain's retries are already over
                            // 5,000 ms apart because of the sleep below, so this mainly drops
                            // failures from another request for the same id that overlaps the
                            // chain.
                            if (elapsed < 1000 * 4 + 500) {
                                LogUtils.i(TAG, "...时间差小于5秒...");
                            } else {
                                // Count and timestamp are stored before sleeping, so other
                                // requests failing for this id during the sleep see them.
                                startCount = startCount + 1;
                                failNotesMap.put(id, startCount);
                                noteInfoBean.time = now;
                                timeMap.put(id, noteInfoBean);

                                LogUtils.i(TAG, "[id = " + id + "]...第[" + startCount + "]次重新尝试更新本地缓存数据...");
                                //有延时，因此不能放大主线程
                                try {
                                    // Blocks this worker thread for 5,000 ms, then updateCacheData
                                    // starts the retry on another thread and this one finishes; an
                                    // interrupt prints the trace and schedules nothing.
                                    Thread.sleep(5000);
                                    updateCacheData(false, id, url);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Reads the whole stored list, merges this record into it and writes the full JSON back.
     */
    private static void setCacheItemBean(String id, String videoUrl, long
            contentLength) {
        LogUtils.i(TAG, "...setCacheItemBean 【start】...");
        LogUtils.i(TAG, "[id]:" + id);
        LogUtils.i(TAG, "[videoUrl]:" + videoUrl);
        LogUtils.i(TAG, "[fileSize]:" + contentLength);

        ExoCacheItemBean cacheItemBean = new ExoCacheItemBean();
        cacheItemBean.id = id;
        cacheItemBean.videoUrl = videoUrl;
        cacheItemBean.fileSize = contentLength;

        String spData = SharedPreferencesUtil.getString(App.getContext(), CacheSpKey, "");

        ExoCacheBean cacheBean = null;

        if (TextUtils.isEmpty(spData)) {
            //第一次添加
            cacheBean = new ExoCacheBean();

            ArrayList<ExoCacheItemBean> list = new ArrayList<>();
            list.add(cacheItemBean);

            cacheBean.data = list;
        } else {
            //已有数据，按 id 覆盖或追加
            cacheBean = GsonUtils.jsonToBean(spData, ExoCacheBean.class);
            List<ExoCacheItemBean> dataList = cacheBean.data;

            // Keying by id replaces any older record with the same id, so each id appears once;
            // e.g. stored [a, b] plus a new b gives a and the new b. The rebuilt list follows
            // HashMap iteration order, not insertion order.
            HashMap<String, ExoCacheItemBean> cacheMap = new HashMap<>();
            for (ExoCacheItemBean itemBean : dataList) {
                cacheMap.put(itemBean.id, itemBean);
            }
            cacheMap.put(cacheItemBean.id, cacheItemBean);

            ArrayList<ExoCacheItemBean> list = new ArrayList<>();
            for (ExoCacheItemBean itemBean : cacheMap.values()) {
                list.add(itemBean);
            }
            cacheBean.data = list;
        }
        spData = GsonUtils.beanToJson(cacheBean);

        SharedPreferencesUtil.setString(App.getContext(), CacheSpKey, spData);
        LogUtils.i(TAG, "...setCacheItemBean 【end】...");
    }

    /**
     * Both candidate directories are emptied whichever one getSimpleCache chose; the stored list
     * is set to "", so getCacheItemBean finds no records afterwards.
     */
    public static void clearCache() {
        LogUtils.d(TAG, "清空数据和缓存记录开始!");

        String sdPath = App.getContext().getExternalCacheDir().getAbsolutePath() + File.separator + child;
        String cachePath = App.getContext().getCacheDir().getAbsolutePath() + File.separator + child;
        deleteDir(sdPath);
        deleteDir(cachePath);

        SharedPreferencesUtil.setString(App.getContext(), CacheSpKey, "");
        LogUtils.d(TAG, "清空数据和缓存记录结束!");
    }

    /**
     * Deletes everything under the path recursively, emptying each subdirectory before deleting
     * it, but keeps the top directory. Returns false only when the path does not exist, and true
     * even when some deletions fail.
     */
    private static boolean deleteDir(String filePath) {
        LogUtils.i(TAG, "删除的目录：" + filePath);
        File thisFile = new File(filePath);
        if (!thisFile.exists()) {
            LogUtils.i(TAG, "The dir are not exists!");
            return false;
        }

        String[] files = thisFile.list();
        for (String fileName : files) {
            File file = new File(filePath, fileName);
            if (file.isDirectory()) {
                deleteDir(file.getAbsolutePath());
                file.delete();
            } else if (!file.delete()) {
                LogUtils.i(TAG, "Failed to delete " + fileName);
            }
        }
        return true;
    }

}
