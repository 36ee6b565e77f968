/*
 * Looks up downloaded songs in the local DownVideoBean table and queues songs for download through
 * AddDataUtils. Records are keyed by the id with a file-type suffix appended, so id "abc" is
 * stored as "abcmp3" or "abcmp4", and the lookups build the same key.
 */
package com.music.vozee.util;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.db.LiteOrmHelper;

import java.util.ArrayList;
import java.util.List;

public class MusicUtils {
    public static String AudioDownType = "mp3";
    public static String VideoDownType = "mp4";
    /**
     * 传入视频id 判断数据库  是否有 mp4
     *
     * @param Youtube_id
     */
    public static boolean getisHaveVideo(String Youtube_id) {
        List<DownVideoBean> list_1 = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class)
                .whereIn("youtube_id", Youtube_id + "mp4"));
        if (list_1 != null && list_1.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Audio counts as present under either the "mp3" or the "m4a" suffix; both queries always run
     * before either result is checked.
     */
    public static boolean getisHaveAudio(String Youtube_id) {
        List<DownVideoBean> list_1 = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class)
                .whereIn("youtube_id", Youtube_id + "mp3"));
        //也查找 m4a 后缀的记录
        List<DownVideoBean> list_2 = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class)
                .whereIn("youtube_id", Youtube_id + "m4a"));
        if (list_1 != null && list_1.size() > 0) {
            return true;
        } else {
            if (list_2 != null && list_2.size() > 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Builds one DownVideoBean per song and passes the whole list to AddDataUtils in a single
     * call. Songs with a null or empty id get no id and are not passed to setAudio.
     */
    public static void goToDownload(String fileType, List<SongList> song_list) {
        ArrayList<DownVideoBean> videoList_128 = new ArrayList<>();
        for (int i = 0; i < song_list.size(); i++) {
            SongList songListBean = song_list.get(i);
            DownVideoBean downVideoBean_128 = new DownVideoBean();
            if (songListBean.youtube_id != null && songListBean.youtube_id.length() > 0) {
                downVideoBean_128.setAudio(true);
                downVideoBean_128.setYoutubeId(songListBean.youtube_id + fileType);
            }
            downVideoBean_128.setFileName(songListBean.song_name);
            downVideoBean_128.setIsfree(false);
            downVideoBean_128.setVideofrom(0);
            // The comparison ignores case, but the id suffix keeps fileType as given. "MP3"
            // therefore stores "abcMP3", which getisHaveAudio does not match. Types other than mp3
            // or mp4 leave videoFormat and isAudio unchanged.
            if (fileType.equalsIgnoreCase("mp3")) {
                downVideoBean_128.videoFormat = 0;
                downVideoBean_128.isAudio = true;
            } else if (fileType.equalsIgnoreCase("mp4")) {
                downVideoBean_128.videoFormat = 3;
                downVideoBean_128.isAudio = false;
            }
            videoList_128.add(downVideoBean_128);
        }
        AddDataUtils.newInstance().addDataList(videoList_128, App.getContext());
    }
}
