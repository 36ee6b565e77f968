/*
 * Binds a list of DownMovieTVBean download records to rows that show either live progress (percent
 * text, bar, speed and stop or retry labels) or, for status 8, the saved file's size. Taps are
 * routed by status and type: status 8 opens the player, and most other taps change the bean's
 * status locally, redraw the row and send a STOP_OR_START intent to DownloadMovieFileService. The
 * delete button opens MovieMoreDialog; confirming removes the row, deletes the database record and
 * leftover files on a worker thread, and sends a DELETE intent to the same service. setDatas must
 * be called before the list is shown, and upItemData pushes fresh bean state into rows matched by
 * TV id.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.data.bean.DownMovieTVBean;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.downservice.movieservice.DownloadMovieFileService;
import com.music.vozee.downservice.movieservice.FileMovieInfo;
import com.music.vozee.downservice.movieservice.MovieTVSeriesUtils;
import com.music.vozee.downservice.movieservice.TVSeriesAnalysisUtils;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.ui.dialogs.MovieMoreDialog;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.io.File;
import java.util.List;

public class MoviesTVSeriesProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Comes from the constructor; if it is null, onCreateViewHolder takes the parent view's
     * context instead, and that context also builds the lazily created inflater.
     */
    private Context context;
    private LayoutInflater inflater;

    /**
     * Backing list shared by binding, both click handlers, the delete dialog and upItemData;
     * getItemCount reads its size directly, so it must be set before the RecyclerView asks for a
     * count.
     */
    private List<DownMovieTVBean> datas;

    /**
     * Keeps the caller's list reference as is and does not call notifyDataSetChanged itself.
     */
    public void setDatas(List<DownMovieTVBean> datas) {
        this.datas = datas;
    }

    public MoviesTVSeriesProgressAdapter(Context context) {
        this.context = context;
    }


    /**
     * Returns the default type, so every row uses the single DownloadMovieHolder layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was built with a null one; the
        // inflater is created once and reused for later rows.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.item_movies_tv_series_progress, parent, false);
        return new DownloadMovieHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only DownloadMovieHolder, so this check always passes for
        // rows from this adapter.
        if (holder instanceof DownloadMovieHolder) {
            setHolder_DownloadMovie((DownloadMovieHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Fills one row: shortens the title, loads the poster, hides the stop and speed views a
     * recycled row may still show, then picks the size-only or the progress layout by download
     * status.
     */
    private void setHolder_DownloadMovie(DownloadMovieHolder holder, int position) {
        DownMovieTVBean downMovieBean = datas.get(position);
        //title format
        List<String> formatList = MovieTVSeriesUtils.getInstance().getFormatFromDB(downMovieBean.title);
        // When getFormatFromDB returns exactly four entries, the fourth replaces the title; this
        // writes into the shared bean, so later binds and the player launch see the shortened
        // title.
        if (formatList.size() == 4) {
            downMovieBean.title = formatList.get(3);
        }
        holder.tv_title_ing.setText(downMovieBean.title);
        GlideUtil.setImageDefault(UiUtils.getContext(), holder.iv_thumb_video_ing, downMovieBean.downPosterUrl, R.mipmap.song_default);
        //setShowView
        holder.iv_download_stop_image.setVisibility(View.GONE);
        holder.tv_download_stop.setVisibility(View.GONE);
        holder.tv_infos_current.setVisibility(View.GONE);

        // Status 8 takes the size-only layout; every other status, unknown ones included, goes to
        // the progress layout.
        if (downMovieBean.getDownStatus() == 8) {
            setDownFileType_finish(downMovieBean, holder);
        } else {
            setDownFileType_progress(downMovieBean, holder);
        }
    }

    /**
     * Shows the bar and derives percent text from loaded and total bytes; tv_size_down is hidden
     * here and only revealed for types 1 to 3 in statuses 0 to 2 once bytes have arrived.
     */
    private void setDownFileType_progress(DownMovieTVBean downMovieBean, DownloadMovieHolder holder) {
        holder.ly_progress_view.setVisibility(View.VISIBLE);
        holder.down_progress.setVisibility(View.VISIBLE);
        holder.tv_total_size.setVisibility(View.GONE);
        holder.tv_size_down.setVisibility(View.GONE);
        long loadLength = downMovieBean.getLoadingLength();
        long totalLength = downMovieBean.getTotalSize();
        double dLoadLength = loadLength;
        double dTotalLength = totalLength;
        // Both sides are doubles, so 52,428,800 of 209,715,200 bytes gives 25.0; a zero total does
        // not throw but yields NaN for 0/0 or Infinity otherwise, which the checks below turn into
        // "0%" or "100%".
        double percent = Math.abs(dLoadLength / dTotalLength * 100);
        // Checked before the size test, so any ratio of 100 or more, Infinity included, reads
        // "100%".
        if (percent >= 100) {
            holder.tv_size_down.setText(context.getString(R.string.down_load_size, "100%", "100%"));
        } else if (totalLength == 0 || totalLength < 0) {
            holder.tv_size_down.setText(context.getString(R.string.down_load_size, "0%", "100%"));
        } else {
            // Otherwise one decimal place, e.g. "25.0%", paired with a fixed "100%".
            holder.tv_size_down.setText(context.getString(R.string.down_load_size, String.format("%.1f", percent) + "%", "100%"));
        }
        // The bar uses the bean's own progress value, not the percent worked out above.
        holder.down_progress.setProgress(downMovieBean.getProgress());

        // Types 1 to 3 pick a label by status; types 4 and 5 show the retry text whatever the
        // status; any other type shows only the bar.
        if (downMovieBean.type == 1 || downMovieBean.type == 2 || downMovieBean.type == 3) {
            // Statuses 0, 1 and 2 show the speed line; with no bytes loaded yet a localized
            // placeholder replaces the speed and the percent stays hidden.
            if (downMovieBean.getDownStatus() == 2 || downMovieBean.getDownStatus() == 1 || downMovieBean.getDownStatus() == 0) {
                holder.tv_infos_current.setVisibility(View.VISIBLE);
                if (loadLength > 0) {
                    holder.tv_size_down.setVisibility(View.VISIBLE);
                    long speed = downMovieBean.getSpeed();
                    holder.tv_infos_current.setText(getformtDownloadLength(speed) + "/s");
                } else {
                    holder.tv_infos_current.setText(LanguageStringUtils.newInstance().getMyString("string18"));
                }
            } else if (downMovieBean.getDownStatus() == 300 || downMovieBean.getDownStatus() == 500) {
                // Statuses 300 and 500 show the stop icon together with the stop text.
                holder.iv_download_stop_image.setVisibility(View.VISIBLE);
                holder.tv_download_stop.setVisibility(View.VISIBLE);
                holder.tv_download_stop.setText(context.getResources().getString(R.string.download_stop));
            } else if (downMovieBean.getDownStatus() == 16 || downMovieBean.getDownStatus() == 700) {
                // Statuses 16 and 700 show only the retry text, without the icon.
                holder.tv_download_stop.setVisibility(View.VISIBLE);
                holder.tv_download_stop.setText(context.getResources().getString(R.string.Tap_to_retry));
            }

        } else if (downMovieBean.type == 4 || downMovieBean.type == 5) {
            holder.tv_download_stop.setVisibility(View.VISIBLE);
            holder.tv_download_stop.setText(context.getResources().getString(R.string.Tap_to_retry));
        }
    }

    /**
     * Picks a unit by size: under 1024 in B, under 1,048,576 in KB, else MB, then formats with
     * title_balance_format2; for example 1,536 gives 1536/1024 = 1.5 with "KB", and 3,145,728
     * gives 3 with "MB".
     */
    private String getformtDownloadLength(long downLength) {
        String info;
        if (downLength < 1024) {
            // Dividing by 1 leaves the count unchanged; it is only widened to float like the other
            // two branches.
            float value = downLength / 1;
            info = context.getResources().getString(R.string.title_balance_format2, value) + "B";
        } else if (1024 <= downLength && downLength < 1024 * 1024) {
            float value = downLength / 1024f;
            info = context.getResources().getString(R.string.title_balance_format2, value) + "KB";
        } else {
            float value = downLength / 1024f / 1024f;
            info = context.getResources().getString(R.string.title_balance_format2, value) + "MB";
        }
        return info;
    }

    /**
     * Hides the progress widgets and shows the size of the file at the bean's address as formatted
     * by AppUiHelper.getMydlFileSize, read again on every bind.
     */
    private void setDownFileType_finish(DownMovieTVBean downMovieBean, DownloadMovieHolder holder) {
        holder.ly_progress_view.setVisibility(View.GONE);
        holder.down_progress.setVisibility(View.GONE);
        holder.tv_total_size.setVisibility(View.VISIBLE);
        File file = new File(downMovieBean.getAddress());
        String fileSize = AppUiHelper.getMydlFileSize(file);
        holder.tv_total_size.setText(fileSize);
    }

    /**
     * Looks up the row's views once and wires its two click targets; handlers fetch the bean from
     * datas at the holder's layout position at tap time, so a recycled holder acts on the row it
     * currently shows.
     */
    private class DownloadMovieHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb_video_ing;
        TextView tv_title_ing;
        ImageView iv_download_stop_image;
        TextView tv_download_stop;
        TextView tv_infos_current;

        LinearLayout ly_progress_view;
        TextView tv_size_down;
        ProgressBar down_progress;

        TextView tv_total_size;

        RelativeLayout rl_cb_ctn_delete;
        private final View item_view;
        MovieMyDownloadAdapter mVerAdapter;

        public DownloadMovieHolder(View item_view) {
            super(item_view);
            iv_thumb_video_ing = (ImageView) item_view.findViewById(R.id.iv_thumb_video_ing);
            tv_title_ing = (TextView) item_view.findViewById(R.id.tv_title_ing);
            iv_download_stop_image = (ImageView) item_view.findViewById(R.id.iv_download_stop_image);
            tv_download_stop = (TextView) item_view.findViewById(R.id.tv_download_stop);
            tv_infos_current = (TextView) item_view.findViewById(R.id.tv_infos_current);

            tv_size_down = (TextView) item_view.findViewById(R.id.tv_size_down);
            down_progress = (ProgressBar) item_view.findViewById(R.id.down_progress);
            tv_total_size = (TextView) item_view.findViewById(R.id.tv_total_size);
            rl_cb_ctn_delete = (RelativeLayout) item_view.findViewById(R.id.rl_cb_ctn_delete);
            ly_progress_view = (LinearLayout) item_view.findViewById(R.id.ly_progress_view);
            this.item_view = item_view;

            setViewClick();
        }

        private void setViewClick() {
            rl_cb_ctn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getLayoutPosition();
                    DownMovieTVBean downMovieBean = datas.get(position);
                    setDeleteItem(downMovieBean, position);
                }
            });
            item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getLayoutPosition();
                    DownMovieTVBean downMovieBean = datas.get(position);
                    // Same split as binding: status 8 opens the player, any other status is
                    // treated as a download control tap.
                    if (downMovieBean.getDownStatus() == 8) {
                        setEndClick(downMovieBean);
                    } else {
                        setProgressClick(downMovieBean, position);
                    }
                }
            });
        }
    }

    /**
     * Opens the dialog for this title; only onDelete acts, using the position from the tap that
     * opened it.
     */
    private void setDeleteItem(DownMovieTVBean downMovieBean, int position) {
        MovieMoreDialog movieMoreDialog = new MovieMoreDialog(context, downMovieBean.getTvId(), downMovieBean.title, 0, 0);
        movieMoreDialog.setMovieMoreListener(new MovieMoreDialog.MovieMoreListener() {
            @Override
            public void onDelete() {
                // The row is removed and the list redrawn before cleanup begins, so the UI does
                // not wait on disk or database work.
                datas.remove(position);
                notifyDataSetChanged();
                sendDeleteFileInfo(downMovieBean);
            }

            @Override
            public void onPlay(RadioTalkInfoBean info) {

            }
        });
        movieMoreDialog.show();
    }

    /**
     * Hands database and file removal to ThreadUtil.runSubThread, then builds and sends the DELETE
     * intent from the calling thread.
     */
    private void sendDeleteFileInfo(DownMovieTVBean downMovieBean) {
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // Deletes the record whose id column equals the bean's id, passed as a bound
                // string argument.
                WhereBuilder whereBuilder = new WhereBuilder(DownMovieTVBean.class, " id =? ", new String[]{downMovieBean.id + ""});
                LiteOrmHelper.getInstance().delete(whereBuilder);
                // The record is already deleted before this block; any exception during file
                // removal is caught and dropped.
                try {

                    // If the temporary .octmp file exists, its whole parent folder is removed, not
                    // just the file.
                    String address = downMovieBean.getAddress() + ".octmp";
                    //删除临时文件
                    File file = new File(address);
                    if (file.exists()) {
                        FileUtils.deleteFolder(file.getParent());
                    }
                    //删除MP4文件
                    address = downMovieBean.getAddress();
                    // The finished file is handled the same way: its parent folder is removed when
                    // the file exists.
                    file = new File(address);
                    if (file.exists()) {
                        FileUtils.deleteFolder(file.getParent());
                    }
                    //删除TS文件
                    address = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/MyMovies/" + downMovieBean.listTitle + "/" + downMovieBean.getTitle() + "_TS";
                    // Segment and converted folders are looked up under the public
                    // Downloads/MyMovies/<listTitle>/ directory by title plus "_TS" or "_MP4", and
                    // each is removed only if present.
                    file = new File(address);
                    if (file.exists()) {
                        FileUtils.deleteDirectory(file.getPath());
                    }
                    address = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/MyMovies/" + downMovieBean.listTitle + "/" + downMovieBean.getTitle() + "_MP4";
                    file = new File(address);
                    if (file.exists()) {
                        FileUtils.deleteDirectory(file.getPath());
                    }


                } catch (Exception e) {

                }
            }
        });

        // The service receives a snapshot of status, name, url, TV id and path taken from the
        // bean.
        FileMovieInfo fileAudioInfo = getFileMovieInfo(downMovieBean);
        Intent stopIntent = new Intent(context, DownloadMovieFileService.class);
        stopIntent.setAction("DELETE");
        stopIntent.putExtra("FileMovieInfo", fileAudioInfo);
        // startForegroundService exists from Android O; older releases use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(stopIntent);
        } else {
            context.startService(stopIntent);
        }
    }


    /**
     * Branches are tested in order, so a type-3 bean with status 16, 1 or 500 skips the type-3
     * branch and lands in the matching status branch below.
     */
    private void setProgressClick(DownMovieTVBean downMovieBean, int position) {
        if (downMovieBean.type == 5) {
            downMovieBean.type = 1;
            // The payload does not change binding here: the payload overload is not overridden, so
            // RecyclerView falls back to a full bind.
            notifyItemChanged(position, 0);
            MovieTVSeriesUtils.getInstance().startOneDownLoad(context, downMovieBean);
        } else if (downMovieBean.type == 3 && downMovieBean.getDownStatus() != 16 && downMovieBean.getDownStatus() != 1 && downMovieBean.getDownStatus() != 500) {
            // An existing output file means no download is needed: type 6 and status 8 are saved
            // with Replace and the rebind shows the size layout, without any service call.
            if (new File(downMovieBean.getAddress()).exists()) {
                downMovieBean.type = 6;
                downMovieBean.setDownStatus(8);
                LiteOrmHelper.getInstance().update(downMovieBean, ConflictAlgorithm.Replace);
                notifyItemChanged(position, 0);
            } else {
                sendDownloadService(downMovieBean, position);
            }
        } else if (downMovieBean.getDownStatus() == 16) {
            sendDownloadErrorService(downMovieBean, position);
        } else if (downMovieBean.getDownStatus() == 1) {
            sendDownloadWattingService(downMovieBean, position);
        } else if (downMovieBean.getDownStatus() == 500) {
            sendDownloadErrorService(downMovieBean, position);
        } else if (downMovieBean.type == 6) {
            // Type 6 only flips the status in memory; unlike the type-3 branch, nothing is written
            // to the database.
            downMovieBean.setDownStatus(8);
            notifyItemChanged(position, 0);
        }
    }


    /**
     * Opens the full-screen series player; the list and season ids are both formatted from the
     * bean's list_id, the episode id from its TV id, and spare1 is passed through unchanged.
     */
    private void setEndClick(DownMovieTVBean downMovieBean) {
        UIHelper.gotoPlayTvSeriesFullScreenActivity(context, downMovieBean.listTitle, downMovieBean.title, downMovieBean.downPosterUrl, downMovieBean.getStringSpare1(), MovieTVSeriesUtils.getInstance().getFormatListId(downMovieBean.getList_id()), MovieTVSeriesUtils.getInstance().getFormatTvID(downMovieBean.getTvId()), MovieTVSeriesUtils.getInstance().getFormatseason_Id(downMovieBean.getList_id()), 0, null);
    }

    /**
     * Toggles through the service: a snapshot not at 300 sets the bean to 300 and logs event 5,
     * one at 300 sets it to 1 and logs event 6. The snapshot is taken first, so the intent carries
     * the status from before the change.
     */
    private void sendDownloadService(DownMovieTVBean downMovieBean, final int position) {
        FileMovieInfo fileAudioInfo = getFileMovieInfo(downMovieBean);
        if (fileAudioInfo.status != 300) {
            PointEvent.mymovies_cl(5, 1);
            downMovieBean.downStatus = 300;
        } else {
            downMovieBean.downStatus = 1;
            PointEvent.mymovies_cl(6, 1);
        }
        sendCommandToDownload("STOP_OR_START", fileAudioInfo);
        notifyItemChanged(position, 0);
    }

    /**
     * Copies the five fields the service uses into a new FileMovieInfo, so later status changes on
     * the bean do not reach an intent already built.
     */
    private FileMovieInfo getFileMovieInfo(DownMovieTVBean downMovieBean) {
        FileMovieInfo fileAudioInfo = new FileMovieInfo();
        fileAudioInfo.status = downMovieBean.downStatus;
        fileAudioInfo.name = downMovieBean.fileName;
        fileAudioInfo.url = downMovieBean.downUrl;
        fileAudioInfo.movieId = downMovieBean.getTvId();
        fileAudioInfo.path = downMovieBean.path;
        return fileAudioInfo;
    }


    /**
     * Marks the row as status 1 and redraws at once, then asks exceptionTypeHandling to process
     * the snapshot with the flag true; success and failure both set the snapshot to 300, send
     * STOP_OR_START and redraw the captured position again.
     */
    private void sendDownloadErrorService(DownMovieTVBean downMovieBean, final int position) {
        final FileMovieInfo fileAudioInfo = getFileMovieInfo(downMovieBean);
        downMovieBean.downStatus = 1;
        notifyItemChanged(position, 0);
        final boolean ischang_a = true;
        TVSeriesAnalysisUtils.getInstance().exceptionTypeHandling(fileAudioInfo, ischang_a, new TVSeriesAnalysisUtils.TVSeriesAnalysisCallBack() {
            @Override
            public void AnalysisSuccess(FileMovieInfo mFileAudioInfo) {
                fileAudioInfo.status = 300;
                sendCommandToDownload("STOP_OR_START", fileAudioInfo);
                notifyItemChanged(position, 0);
            }

            @Override
            public void AnalysisFailed(FileMovieInfo mFileAudioInfo) {
                fileAudioInfo.status = 300;
                sendCommandToDownload("STOP_OR_START", fileAudioInfo);
                notifyItemChanged(position, 0);
            }
        });
    }

    /**
     * Its only caller handles status 1, so the intent carries status 1 while the bean shown in the
     * row becomes 300.
     */
    private void sendDownloadWattingService(DownMovieTVBean downMovieBean, final int position) {
        final FileMovieInfo fileAudioInfo = getFileMovieInfo(downMovieBean);
        downMovieBean.downStatus = 300;
        sendCommandToDownload("STOP_OR_START", fileAudioInfo);
        notifyItemChanged(position, 0);
    }

    /**
     * Shared sender: puts the info under the "FileMovieInfo" key with the given action and starts
     * the service, in foreground mode on Android O and later.
     */
    private void sendCommandToDownload(String action, FileMovieInfo fileInfo) {
        Intent intent = new Intent(context, DownloadMovieFileService.class);
        intent.putExtra("FileMovieInfo", fileInfo);
        intent.setAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Copies new state into every row whose TV id equals the update's and redraws each match; with
     * no match nothing changes, and duplicate ids are all updated.
     */
    public void upItemData(DownMovieTVBean audioBean) {
        for (int i = 0; i < datas.size(); i++) {
            DownMovieTVBean infoBean = datas.get(i);
            if (infoBean.getTvId().equals(audioBean.getTvId())) {
                infoBean.setData(audioBean);
                notifyItemChanged(i);
            }
        }
    }
}
