/*
 * Keeps the download records stored through LiteOrmHelper consistent with the files on disk,
 * splits them into groups, and sorts those and other media lists in place. getDownFileAllDataList
 * and getDownFileMoviesAllDataList are the only methods that touch the database. Each deletes
 * completed records whose file is gone and records that repeat an earlier key, then reads the
 * table again. Every no-argument filter starts from getDownFileAllDataList, directly or through
 * another filter, so each such call repeats that cleanup; the overloads that take a list filter it
 * in memory with no database access. The sort methods split a list into entries with and without a
 * usable date or name, order each part, and write both parts back into the caller's list.
 */
package com.music.vozee.mvc.presenter;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.music.vozee.data.bean.DownMovieBean;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.LocalSong;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.localplayer.LocalMusic;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields; every method is static and works only on the database, the file system and its
 * arguments, so no instance or call order is needed.
 */
public class DownLoadPresenter {

    /**
     * Returns every DownVideoBean row after cleaning the table. When the first query is null or
     * empty it returns an empty list and deletes nothing. Otherwise it deletes stale and duplicate
     * rows and queries again, so the result reflects those deletions rather than the first
     * snapshot. The returned ArrayList is new on each call.
     */
    public static List<DownVideoBean> getDownFileAllDataList(){
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        List<DownVideoBean> downVideoBeansTemps = LiteOrmHelper.getInstance().query(DownVideoBean.class);

        if (downVideoBeansTemps != null && downVideoBeansTemps.size() > 0) {
            // 已下载完成(8)但文件已不存在的记录
            for(DownVideoBean downVideoBean : downVideoBeansTemps){
                String address = downVideoBean.getAddress();
                File file = new File(address);
                // A row is removed only when its status is 8 and its file is missing; a row with
                // any other status keeps its place even if no file exists yet.
                if (downVideoBean.downStatus == 8 && !file.exists()) {
                    // Deletes the row by id through a bound parameter; the bean object itself
                    // stays in downVideoBeansTemps.
                    LiteOrmHelper.getInstance().delete(new WhereBuilder(DownVideoBean.class, " id =? ", new String[]{"" + downVideoBean.getId()}));
                }
            }
            // 删除重复的
            Map<String, DownVideoBean> downVideoBeanMap = new HashMap<String, DownVideoBean>();
            // This loop walks the same in-memory list as the loop above. A record already deleted
            // for a missing file is skipped, so it does not count as the first occurrence of its id.
            for (DownVideoBean down : downVideoBeansTemps) {
                if (down.downStatus == 8 && !new File(down.getAddress()).exists()) {
                    continue;
                }
                // The first surviving bean for a youtubeId is kept and each later one is deleted.
                // For example, with ids 1, 2 and 3 all holding youtubeId "a" in query order, 1
                // stays and 2 and 3 are removed. A null youtubeId is a valid HashMap key, so beans
                // whose youtubeId is null are also reduced to one.
                String youtubeId = down.getYoutubeId();
                if (downVideoBeanMap.containsKey(youtubeId)) {
                    LiteOrmHelper.getInstance().delete(new WhereBuilder(DownVideoBean.class, " id =? ", new String[]{"" + down.getId()}));
                }
                // put overwrites the stored bean with the later one, but only the presence of the
                // key is tested, so the row kept in the database is still the first one.
                downVideoBeanMap.put(youtubeId, down);
            }
            // The second query picks up the deletions above; if every row was deleted, the
            // returned list stays empty.
            List<DownVideoBean> temps = LiteOrmHelper.getInstance().query(DownVideoBean.class);
            if (temps != null && temps.size() > 0) {
                downVideoBeans.addAll(temps);
            }
        }

        return downVideoBeans;
    }

    /**
     * Runs the same two cleanup passes as getDownFileAllDataList over DownMovieBean rows, reading
     * the public id field as the row key.
     */
    public static List<DownMovieBean> getDownFileMoviesAllDataList(){
        List<DownMovieBean> downVideoBeans = new ArrayList<DownMovieBean>();
        List<DownMovieBean> downVideoBeansTemps = LiteOrmHelper.getInstance().query(DownMovieBean.class);

        if (downVideoBeansTemps != null && downVideoBeansTemps.size() > 0) {
            // 已下载完成(8)但文件已不存在的记录
            for(DownMovieBean downVideoBean : downVideoBeansTemps){
                String address = downVideoBean.getAddress();
                File file = new File(address);
                if (downVideoBean.downStatus == 8 && !file.exists()) {
                    LiteOrmHelper.getInstance().delete(new WhereBuilder(DownMovieBean.class, " id =? ", new String[]{"" + downVideoBean.id}));
                }
            }
            // 删除重复的
            Map<String, DownMovieBean> downVideoBeanMap = new HashMap<String, DownMovieBean>();
            for (DownMovieBean down : downVideoBeansTemps) {
                // As in the video method, a row already deleted as stale is skipped, so it cannot
                // claim its movie id ahead of a live row.
                if (down.downStatus == 8 && !new File(down.getAddress()).exists()) {
                    continue;
                }
                // Duplicates are matched on getMovie_id, so all rows sharing a movie id collapse
                // to the first surviving one.
                String youtubeId = down.getMovie_id();
                if (downVideoBeanMap.containsKey(youtubeId)) {
                    LiteOrmHelper.getInstance().delete(new WhereBuilder(DownMovieBean.class, " id =? ", new String[]{"" + down.id}));
                }
                downVideoBeanMap.put(youtubeId, down);
            }
            // Returns only what is left in the table after both passes, not the first query's
            // list.
            List<DownMovieBean> temps = LiteOrmHelper.getInstance().query(DownMovieBean.class);
            if (temps != null && temps.size() > 0) {
                downVideoBeans.addAll(temps);
            }
        }

        return downVideoBeans;
    }

    /**
     * Completed downloads (status 8) among all cleaned video records; because it calls
     * getDownFileAllDataList, it also deletes stale and duplicate rows.
     */
    public static List<DownVideoBean> getDownFileEndDatas(){
        List<DownVideoBean> downVideoBeansTemp = getDownFileAllDataList();
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (downloadItemBean.downStatus == 8) {
                downVideoBeans.add(downloadItemBean);
            }
        }
        return downVideoBeans;
    }
    /**
     * Applies the same status test to the caller's list without touching the database or checking
     * files, so stale entries in that list pass through unchanged.
     */
    public static List<DownVideoBean> getDownFileEndDatas(List<DownVideoBean> downVideoBeansTemp){
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (downloadItemBean.downStatus == 8) {
                downVideoBeans.add(downloadItemBean);
            }
        }
        return downVideoBeans;
    }

    /**
     * Complement of getDownFileEndDatas: it keeps every status other than 8, so the two together
     * return each cleaned record exactly once.
     */
    public static List<DownVideoBean> getDownFileProgressDatas(){
        List<DownVideoBean> downVideoBeansTemp = getDownFileAllDataList();
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (downloadItemBean.downStatus != 8) {
                downVideoBeans.add(downloadItemBean);
            }
        }
        return downVideoBeans;
    }
    /**
     * In-memory complement of the one-argument getDownFileEndDatas.
     */
    public static List<DownVideoBean> getDownFileProgressDatas(List<DownVideoBean> downVideoBeansTemp){
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (downloadItemBean.downStatus != 8) {
                downVideoBeans.add(downloadItemBean);
            }
        }
        return downVideoBeans;
    }

    /**
     * Audio group: isAudio set and videofrom not 2. Together with getPodcatAllDataList (isAudio
     * and videofrom 2) and getVideoAllDataList (isAudio false), this splits the records into three
     * groups that never overlap and leave none out.
     */
    public static List<DownVideoBean> getAudioAllDataList(){
        List<DownVideoBean> downVideoBeansTemp = getDownFileAllDataList();
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (downloadItemBean.isAudio && downloadItemBean.videofrom != 2) {
                downVideoBeans.add(downloadItemBean);
            }
        }
        return downVideoBeans;
    }
    /**
     * Same test as the no-argument version, applied only to the given list.
     */
    public static List<DownVideoBean> getAudioAllDataList(List<DownVideoBean> downVideoBeansTemp){
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (downloadItemBean.isAudio && downloadItemBean.videofrom != 2) {
                downVideoBeans.add(downloadItemBean);
            }
        }
        return downVideoBeans;
    }

    /**
     * Filters by status after getAudioAllDataList, which cleans the database first.
     */
    public static List<DownVideoBean> getAudioEndDatas(){
        List<DownVideoBean> downVideoBeansTemp = getAudioAllDataList();
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (downloadItemBean.downStatus == 8) {
                downVideoBeans.add(downloadItemBean);
            }
        }
        return downVideoBeans;
    }
    /**
     * Applies the audio test and the status test in one pass, so it accepts an unfiltered list;
     * the result equals filtering getAudioAllDataList(list) for status 8.
     */
    public static List<DownVideoBean> getAudioEndDatas(List<DownVideoBean> downVideoBeansTemp){
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (downloadItemBean.isAudio && downloadItemBean.videofrom != 2) {
                if (downloadItemBean.downStatus == 8) {
                    downVideoBeans.add(downloadItemBean);
                }
            }
        }
        return downVideoBeans;
    }

    /**
     * Audio records still in progress, meaning any status other than 8, after the database
     * cleanup.
     */
    public static List<DownVideoBean> getAudioProgressDatas(){
        List<DownVideoBean> downVideoBeansTemp = getAudioAllDataList();
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (downloadItemBean.downStatus != 8) {
                downVideoBeans.add(downloadItemBean);
            }
        }
        return downVideoBeans;
    }
    /**
     * Single-pass audio and not-completed test over the caller's list; no database access.
     */
    public static List<DownVideoBean> getAudioProgressDatas(List<DownVideoBean> downVideoBeansTemp){
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (downloadItemBean.isAudio && downloadItemBean.videofrom != 2) {
                if (downloadItemBean.downStatus != 8) {
                    downVideoBeans.add(downloadItemBean);
                }
            }
        }
        return downVideoBeans;
    }

    /**
     * Video group: every bean with isAudio false, whatever its videofrom value.
     */
    public static List<DownVideoBean> getVideoAllDataList(){
        List<DownVideoBean> downVideoBeansTemp = getDownFileAllDataList();
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (!downloadItemBean.isAudio ) {
                downVideoBeans.add(downloadItemBean);
            }
        }
        return downVideoBeans;
    }
    /**
     * Same video test over the caller's list, with no cleanup.
     */
    public static List<DownVideoBean> getVideoAllDataList(List<DownVideoBean> downVideoBeansTemp){
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (!downloadItemBean.isAudio ) {
                downVideoBeans.add(downloadItemBean);
            }
        }
        return downVideoBeans;
    }

    /**
     * Completed video records, taken from the cleaned video group.
     */
    public static List<DownVideoBean> getVideoEndDatas(){
        List<DownVideoBean> downVideoBeansTemp = getVideoAllDataList();
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (downloadItemBean.downStatus == 8) {
                downVideoBeans.add(downloadItemBean);
            }
        }
        return downVideoBeans;
    }
    /**
     * Combines the video test with the status test, so the list passed in need not be
     * pre-filtered.
     */
    public static List<DownVideoBean> getVideoEndDatas(List<DownVideoBean> downVideoBeansTemp){
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (!downloadItemBean.isAudio) {
                if (downloadItemBean.downStatus == 8) {
                    downVideoBeans.add(downloadItemBean);
                }
            }
        }
        return downVideoBeans;
    }

    /**
     * Video records whose status is not 8, after cleanup.
     */
    public static List<DownVideoBean> getVideoProgressDatas(){
        List<DownVideoBean> downVideoBeansTemp = getVideoAllDataList();
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (downloadItemBean.downStatus != 8) {
                downVideoBeans.add(downloadItemBean);
            }
        }
        return downVideoBeans;
    }
    /**
     * Single-pass video and not-completed test over the caller's list.
     */
    public static List<DownVideoBean> getVideoProgressDatas(List<DownVideoBean> downVideoBeansTemp){
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (!downloadItemBean.isAudio) {
                if (downloadItemBean.downStatus != 8) {
                    downVideoBeans.add(downloadItemBean);
                }
            }
        }
        return downVideoBeans;
    }

    /**
     * Podcast group: only beans that are audio and have videofrom equal to 2.
     */
    public static List<DownVideoBean> getPodcatAllDataList(){
        List<DownVideoBean> downVideoBeansTemp = getDownFileAllDataList();
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (downloadItemBean.isAudio && downloadItemBean.videofrom == 2) {
                downVideoBeans.add(downloadItemBean);
            }
        }
        return downVideoBeans;
    }
    /**
     * Same podcast test over the caller's list, with no database access.
     */
    public static List<DownVideoBean> getPodcatAllDataList(List<DownVideoBean> downVideoBeansTemp){
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (downloadItemBean.isAudio && downloadItemBean.videofrom == 2) {
                downVideoBeans.add(downloadItemBean);
            }
        }
        return downVideoBeans;
    }

    /**
     * Completed podcast records from the cleaned table.
     */
    public static List<DownVideoBean> getPodcatEndDatas(){
        List<DownVideoBean> downVideoBeansTemp = getPodcatAllDataList();
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (downloadItemBean.downStatus == 8) {
                downVideoBeans.add(downloadItemBean);
            }
        }
        return downVideoBeans;
    }

    /**
     * Applies the podcast test and the status-8 test together, so it works on an unfiltered list.
     */
    public static List<DownVideoBean> getPodcatEndDatas(List<DownVideoBean> downVideoBeansTemp){
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (downloadItemBean.isAudio && downloadItemBean.videofrom == 2) {
                if (downloadItemBean.downStatus == 8) {
                    downVideoBeans.add(downloadItemBean);
                }
            }
        }
        return downVideoBeans;
    }

    /**
     * Podcast records with any status other than 8, after cleanup.
     */
    public static List<DownVideoBean> getPodcatProgressDatas(){
        List<DownVideoBean> downVideoBeansTemp = getPodcatAllDataList();
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (downloadItemBean.downStatus != 8) {
                downVideoBeans.add(downloadItemBean);
            }
        }
        return downVideoBeans;
    }
    /**
     * Single-pass podcast and not-completed test over the caller's list.
     */
    public static List<DownVideoBean> getPodcatProgressDatas(List<DownVideoBean> downVideoBeansTemp){
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        for(DownVideoBean downloadItemBean : downVideoBeansTemp){
            if (downloadItemBean.isAudio && downloadItemBean.videofrom == 2) {
                if (downloadItemBean.downStatus != 8) {
                    downVideoBeans.add(downloadItemBean);
                }
            }
        }
        return downVideoBeans;
    }

    // 101: 按时间, 102: 按名字
    public static void sortDownFiles(int sortMethod, List<DownVideoBean> downVideoBeans) {
        // Any code other than 101 or 102 returns without changing the list.
        if (101 == sortMethod) {
            sortDownFilesByDate(downVideoBeans);
        } else if (102 == sortMethod) {
            sortDownFilesByName(downVideoBeans);
        }
    }

    // 按照时间排序
    private static void sortDownFilesByDate(List<DownVideoBean> beans) {
        // Sorts beans in place by file time. Entries are first split by the lastModified time of
        // their address; File.lastModified returns 0 when the file is missing or its time cannot
        // be read, so those entries go to the second bucket.
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        List<DownVideoBean> downVideoBeansToTheEnd = new ArrayList<DownVideoBean>();

        for (int i = 0; i < beans.size(); i++) {
            DownVideoBean downVideoBean = beans.get(i);
            String path = downVideoBean.getAddress();
            // A null or empty address is replaced with "" so that new File does not throw on a
            // null path.
            if (TextUtils.isEmpty(path)) {
                path = "";
            }
            File file = new File(path);
            long lastModified = file.lastModified();
            if (lastModified == 0) {
                downVideoBeansToTheEnd.add(downVideoBean);
            } else {
                downVideoBeans.add(downVideoBean);
            }
        }

        // Orders newest first: a positive difference means lhs is newer and returns -1, so times
        // 300 and 100 sort as 300, 100. Using the sign of the long difference instead of casting
        // it to int keeps large gaps from overflowing. File times are read again on every
        // comparison and are not cached.
        Collections.sort(downVideoBeans, new Comparator<DownVideoBean>() {

            @Override
            public int compare(DownVideoBean lhs, DownVideoBean rhs) {
                File f1 = new File(lhs.getAddress());
                File f2 = new File(rhs.getAddress());
                long diff = f1.lastModified() - f2.lastModified();
                if (diff > 0)
                    return -1;
                else if (diff < 0)
                    return 1;
                return 0;
            }

        });
        // The undated bucket is reversed and then placed before the dated entries, so despite its
        // name it ends up at the front. Example: [A no file, B t=100, C no file, D t=300] becomes
        // [C, A, D, B].
        Collections.reverse(downVideoBeansToTheEnd);
        // The caller's list is cleared and refilled, so it must support clear and addAll. The same
        // objects are kept; only their order changes.
        beans.clear();
        beans.addAll(downVideoBeansToTheEnd);
        beans.addAll(downVideoBeans);
    };


    /**
     * Public date sort for DownMovieBean with the same buckets, newest-first order and reversed
     * undated entries at the front.
     */
    public static void sortMoviesDownFilesByDate(List<DownMovieBean> beans) {
        List<DownMovieBean> downVideoBeans = new ArrayList<DownMovieBean>();
        List<DownMovieBean> downVideoBeansToTheEnd = new ArrayList<DownMovieBean>();

        for (int i = 0; i < beans.size(); i++) {
            DownMovieBean downVideoBean = beans.get(i);
            String path = downVideoBean.getAddress();
            if (TextUtils.isEmpty(path)) {
                path = "";
            }
            File file = new File(path);
            long lastModified = file.lastModified();
            if (lastModified == 0) {
                downVideoBeansToTheEnd.add(downVideoBean);
            } else {
                downVideoBeans.add(downVideoBean);
            }
        }

        Collections.sort(downVideoBeans, new Comparator<DownMovieBean>() {

            @Override
            public int compare(DownMovieBean lhs, DownMovieBean rhs) {
                File f1 = new File(lhs.getAddress());
                File f2 = new File(rhs.getAddress());
                long diff = f1.lastModified() - f2.lastModified();
                if (diff > 0)
                    return -1;
                else if (diff < 0)
                    return 1;
                return 0;
            }

        });
        // Reversing before the merge puts the last undated movie in input order at the very start
        // of the list.
        Collections.reverse(downVideoBeansToTheEnd);
        beans.clear();
        beans.addAll(downVideoBeansToTheEnd);
        beans.addAll(downVideoBeans);
    };

    // 按照名字排序
    private static void sortDownFilesByName(List<DownVideoBean> beans) {

        // Entries with a null or empty file name are set aside before sorting, so the comparator
        // only reads names that are present.
        List<DownVideoBean> downVideoBeans = new ArrayList<DownVideoBean>();
        List<DownVideoBean> downVideoBeansToTheEnd = new ArrayList<DownVideoBean>();
        for (DownVideoBean downVideoBean : beans) {
            if (TextUtils.isEmpty(downVideoBean.getFileName())) {
                downVideoBeansToTheEnd.add(downVideoBean);
            } else {
                downVideoBeans.add(downVideoBean);
            }
        }
        // Ascending and case-insensitive because both names are lowercased, so "beta" and "Alpha"
        // sort as "Alpha", "beta". Collections.sort is stable, so names that match after
        // lowercasing keep their input order.
        Collections.sort(downVideoBeans, new Comparator<DownVideoBean>() {

            @Override
            public int compare(DownVideoBean lhs, DownVideoBean rhs) {
                String s1 = lhs.getFileName();
                String s2 = rhs.getFileName();
                int diff = s1.toLowerCase().compareTo(s2.toLowerCase());
                if (diff > 0)
                    return 1;
                else if (diff < 0)
                    return -1;
                return 0;
            }

        });
        // As with dates, unnamed entries are reversed and put first: ["beta", "", "Alpha", null]
        // becomes [null, "", "Alpha", "beta"].
        Collections.reverse(downVideoBeansToTheEnd);
        beans.clear();
        beans.addAll(downVideoBeansToTheEnd);
        beans.addAll(downVideoBeans);

    }

    /**
     * Same two orderings as sortDownFiles, but for LocalSong: 101 uses the file time at getAbsPath
     * and 102 uses getFileName. Any other code leaves the list unchanged.
     */
    public static void sortLocalSongs(int sortMethod, List<LocalSong> beans) {
        if (101 == sortMethod) {
            List<LocalSong> downVideoBeans = new ArrayList<LocalSong>();
            List<LocalSong> downVideoBeansToTheEnd = new ArrayList<LocalSong>();

            for (LocalSong downVideoBean : beans) {
                String path = downVideoBean.getAbsPath();
                if (TextUtils.isEmpty(path)) {
                    path = "";
                }
                File file = new File(path);
                long lastModified = file.lastModified();
                if (lastModified == 0) {
                    downVideoBeansToTheEnd.add(downVideoBean);
                } else {
                    downVideoBeans.add(downVideoBean);
                }
            }
            // Newest first by the sign of the long difference; undated songs were already moved to
            // the other bucket.
            Collections.sort(downVideoBeans, new Comparator<LocalSong>() {

                @Override
                public int compare(LocalSong lhs, LocalSong rhs) {
                    File f1 = new File(lhs.getAbsPath());
                    File f2 = new File(rhs.getAbsPath());
                    long diff = f1.lastModified() - f2.lastModified();
                    if (diff > 0)
                        return -1;
                    else if (diff < 0)
                        return 1;
                    return 0;
                }

            });
            // Songs with no readable file time end up at the front, in reverse input order.
            Collections.reverse(downVideoBeansToTheEnd);
            beans.clear();
            beans.addAll(downVideoBeansToTheEnd);
            beans.addAll(downVideoBeans);
        } else if (102 == sortMethod) {

            List<LocalSong> downVideoBeans = new ArrayList<LocalSong>();
            List<LocalSong> downVideoBeansToTheEnd = new ArrayList<LocalSong>();
            for (LocalSong downVideoBean : beans) {
                if (TextUtils.isEmpty(downVideoBean.getFileName())) {
                    downVideoBeansToTheEnd.add(downVideoBean);
                } else {
                    downVideoBeans.add(downVideoBean);
                }
            }
            // Case-insensitive ascending by file name; entries with empty names were kept out of
            // this list.
            Collections.sort(downVideoBeans, new Comparator<LocalSong>() {

                @Override
                public int compare(LocalSong lhs, LocalSong rhs) {
                    String s1 = lhs.getFileName();
                    String s2 = rhs.getFileName();
                    int diff = s1.toLowerCase().compareTo(s2.toLowerCase());
                    if (diff > 0)
                        return 1;
                    else if (diff < 0)
                        return -1;
                    return 0;
                }

            });
            Collections.reverse(downVideoBeansToTheEnd);
            beans.clear();
            beans.addAll(downVideoBeansToTheEnd);
            beans.addAll(downVideoBeans);
        }

    }

    /**
     * LocalMusic version: 101 orders by the file time at getLocalPath, 102 orders by getName, and
     * any other code does nothing.
     */
    public static void sortLocalMusics(int sortMethod, List<LocalMusic> beans) {
        if (101 == sortMethod) {
            List<LocalMusic> downVideoBeans = new ArrayList<LocalMusic>();
            List<LocalMusic> downVideoBeansToTheEnd = new ArrayList<LocalMusic>();

            for (LocalMusic downVideoBean : beans) {
                String path = downVideoBean.getLocalPath();
                if (TextUtils.isEmpty(path)) {
                    path = "";
                }
                File file = new File(path);
                long lastModified = file.lastModified();
                if (lastModified == 0) {
                    downVideoBeansToTheEnd.add(downVideoBean);
                } else {
                    downVideoBeans.add(downVideoBean);
                }
            }
            Collections.sort(downVideoBeans, new Comparator<LocalMusic>() {

                @Override
                public int compare(LocalMusic lhs, LocalMusic rhs) {
                    File f1 = new File(lhs.getLocalPath());
                    File f2 = new File(rhs.getLocalPath());
                    long diff = f1.lastModified() - f2.lastModified();
                    if (diff > 0)
                        return -1;
                    else if (diff < 0)
                        return 1;
                    return 0;
                }

            });
            // Entries with no readable time at their local path are reversed and placed before the
            // dated ones.
            Collections.reverse(downVideoBeansToTheEnd);
            beans.clear();
            beans.addAll(downVideoBeansToTheEnd);
            beans.addAll(downVideoBeans);
        } else if (102 == sortMethod) {

            List<LocalMusic> downVideoBeans = new ArrayList<LocalMusic>();
            List<LocalMusic> downVideoBeansToTheEnd = new ArrayList<LocalMusic>();
            for (LocalMusic downVideoBean : beans) {
                // Here the split tests the local path, not the name: an entry with no path goes to
                // the front even if it has a name, and only entries with a path are ordered by
                // getName below.
                if (TextUtils.isEmpty(downVideoBean.getLocalPath())) {
                    downVideoBeansToTheEnd.add(downVideoBean);
                } else {
                    downVideoBeans.add(downVideoBean);
                }
            }
            Collections.sort(downVideoBeans, new Comparator<LocalMusic>() {

                @Override
                public int compare(LocalMusic lhs, LocalMusic rhs) {
                    // Names are compared after lowercasing, ascending, and ties keep their input
                    // order because the sort is stable.
                    String s1 = lhs.getName();
                    String s2 = rhs.getName();
                    int diff = s1.toLowerCase().compareTo(s2.toLowerCase());
                    if (diff > 0)
                        return 1;
                    else if (diff < 0)
                        return -1;
                    return 0;
                }

            });
            Collections.reverse(downVideoBeansToTheEnd);
            beans.clear();
            beans.addAll(downVideoBeansToTheEnd);
            beans.addAll(downVideoBeans);
        }

    }
}
