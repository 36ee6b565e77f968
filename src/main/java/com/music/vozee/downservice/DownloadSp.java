/*
 * Copies download state from a FileInfo into the DownVideoBean rows whose youtube_id matches,
 * using the shared LiteOrm instance, or deletes those rows. getInstance creates a single instance
 * lazily and keeps the context from its first call; none of the methods shown here read that
 * context.
 */
package com.music.vozee.downservice;

import android.content.Context;
import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.db.LiteOrmHelper;

import java.util.ArrayList;

public class DownloadSp {
    private static DownloadSp mDownloadSp;

    /**
     * Later calls ignore their context argument and return the instance that already exists.
     */
    public static DownloadSp getInstance(Context context) {
        if (mDownloadSp == null) {
            mDownloadSp = new DownloadSp(context);
        }
        return mDownloadSp;
    }

    public DownloadSp(Context context) {
        this.context = context;
    }

    private final Context context;

    /**
     * Every row whose youtube_id matches is deleted; the status copied onto the first row
     * beforehand is not saved by an update.
     */
    public void removeFileInfo(FileInfo fileInfo) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DownVideoBean> pitchBean = liteOrm.query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", fileInfo.youtubeId));
        if (pitchBean != null && pitchBean.size() > 0) {
            DownVideoBean downVideoBean = pitchBean.get(0);
            downVideoBean.downStatus = fileInfo.status;

        }
        liteOrm.delete(pitchBean);
    }

    /**
     * Only the first matching row is updated, and nothing is written when there is no match. The
     * title becomes the text after "=ytb" when there is any: "abc=ytbSong" gives "Song", while
     * "abc=ytb" keeps the full name.
     */
    public void writeFileInfoList(FileInfo fileInfo) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DownVideoBean> pitchBean = liteOrm.query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", fileInfo.youtubeId));
        if (pitchBean != null && pitchBean.size() > 0) {
            DownVideoBean downVideoBean = pitchBean.get(0);
            downVideoBean.downStatus = fileInfo.status;
            downVideoBean.setHasRenamed(true);
            downVideoBean.setTitle(fileInfo.name);
            if (!TextUtils.isEmpty(fileInfo.name)
                    && fileInfo.name.contains("=ytb")) {
                int start = fileInfo.name.indexOf("=ytb");
                if (start > -1 && fileInfo.name.length() > start + 4) {
                    downVideoBean.setTitle(fileInfo.name.substring(start + 4, fileInfo.name.length()));
                }
            }
            // Writes the row back with hasRenamed set and the new status and title.
            liteOrm.update(downVideoBean, ConflictAlgorithm.Replace);
            System.out.println();
        }

    }


    /**
     * Behaves like the single-argument overload but also stores the given error text on the row.
     */
    public void writeFileInfoList(FileInfo fileInfo, String error_Analytical_Info) {

        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DownVideoBean> pitchBean = liteOrm.query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", fileInfo.youtubeId));
        if (pitchBean != null && pitchBean.size() > 0) {
            DownVideoBean downVideoBean = pitchBean.get(0);
            downVideoBean.downStatus = fileInfo.status;
            downVideoBean.setHasRenamed(true);
            downVideoBean.setTitle(fileInfo.name);
            downVideoBean.error_Analytical_Info = error_Analytical_Info;

            if (!TextUtils.isEmpty(fileInfo.name)
                    && fileInfo.name.contains("=ytb")) {
                int start = fileInfo.name.indexOf("=ytb");
                if (start > -1 && fileInfo.name.length() > start + 4) {
                    downVideoBean.setTitle(fileInfo.name.substring(start + 4, fileInfo.name.length()));
                }
            }
            liteOrm.update(downVideoBean, ConflictAlgorithm.Replace);
            System.out.println();
        }

    }

}
