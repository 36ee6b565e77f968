/*
 * Shows the user's downloaded movies and series as a three-column grid of poster tiles, drawing a
 * progress overlay on any item not yet finished. The caller fills the adapter's own list through
 * setData, and onBindViewHolder picks the title, poster and overlay for each DownMovieBean. The
 * holder's click listeners look up the bean at click time. The more icon opens a delete dialog
 * that removes the row, its database records and its files. A tile click either opens playback for
 * a finished item or goes through setProgressClick, which changes the bean's type and downStatus,
 * saves it with LiteOrm and sends STOP_OR_START or DELETE intents to DownloadMovieFileService.
 */
package com.music.vozee.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.data.bean.DownMovieBean;
import com.music.vozee.data.bean.DownMovieTVBean;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.downservice.movieservice.DownloadMovieFileService;
import com.music.vozee.downservice.movieservice.FileMovieInfo;
import com.music.vozee.downservice.movieservice.MovieAnalysisUtils;
import com.music.vozee.downservice.movieservice.MovieTVSeriesUtils;
import com.music.vozee.downservice.movieservice.MovieUtils;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvc.model.PageDataBean;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.ui.activity.MovieTvSeriesProgressActivity;
import com.music.vozee.ui.dialogs.MovieMoreDialog;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MovieMyDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, build the delete dialog, start activities and start the download
     * service.
     */
    private Activity context;

    /**
     * The adapter's own list: setData copies entries into it, so later changes to the caller's
     * list are not seen here.
     */
    private List<DownMovieBean> pdmList = new ArrayList<>();
    private LayoutInflater inflater;
    private PageDataBean pageDataBean;
    /**
     * Read once in the constructor; each holder uses it to size its tile.
     */
    private final int screenWidth;

    public MovieMyDownloadAdapter(Activity context) {
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);
    }

    /**
     * Replaces the contents but does not notify the RecyclerView, so the caller must call a notify
     * method afterwards for the grid to redraw.
     */
    public void setData(List<DownMovieBean> pdmList) {
        this.pdmList.clear();
        this.pdmList.addAll(pdmList);
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it change what the
     * adapter shows.
     */
    public List<DownMovieBean> getData() {
        return pdmList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created lazily on the first row and reused for every later row.
        if (null == inflater) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.item_movies_my_download_item, parent, false);
        return new HomePageVerHolder(view);
    }

    private void setDeleteItem(final DownMovieBean dm, final int position) {
        //删除
        MovieMoreDialog deleteMyDownQDialog = null;
        // The dialog heading falls back to fileName when title is null.
        deleteMyDownQDialog = new MovieMoreDialog(context, dm.getMovie_id(), dm.title == null ? dm.fileName : dm.title, 0, 0);
        deleteMyDownQDialog.setMovieMoreListener(new MovieMoreDialog.MovieMoreListener() {
            @Override
            public void onDelete() {
                // Removes by the index captured when the dialog was opened, so the list must not
                // change between opening the dialog and confirming the delete.
                pdmList.remove(position);
                notifyDataSetChanged();
                sendDeleteFileInfo(dm);
                PointEvent.mymovies_cl(4, 1);
            }

            @Override
            public void onPlay(RadioTalkInfoBean radioTalkInfoBean) {

            }
        });
        deleteMyDownQDialog.show();
    }

    /**
     * The database and file deletes run on a background thread from ThreadUtil, while the DELETE
     * intent at the end is sent at once on the calling thread. No ordering links the two. Any
     * exception in the background block is caught and dropped, so one failing step skips the
     * remaining deletes in that branch.
     */
    private void sendDeleteFileInfo(final DownMovieBean dm) {
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                LiteOrmHelper.getInstance().delete(new WhereBuilder(DownMovieBean.class, " id =? ", new String[]{dm.id + ""}));
                try {
                    // videofrom 0 is handled as a single movie; any other value is treated as a
                    // series, and each of its episode records and folders is removed.
                    if (dm.videofrom == 0) {
                        // A partial download sits beside the final file with an ".octmp" suffix,
                        // and the directory that contains it is passed to deleteFolder.
                        String tp = dm.getAddress() + ".octmp";
                        File tmp = new File(tp);
                        if (tmp.exists()) {
                            FileUtils.deleteFolder(tmp.getParent());
                        }

                        String tf = dm.getAddress();
                        File f = new File(tf);
                        if (f.exists())
                            FileUtils.deleteFolder(f.getParent());

                        // Builds a folder under the public Downloads directory named after the
                        // title. For example, the title "Foo" gives …/Download/MyMovies/Foo_TS,
                        // and the next block gives …/Download/MyMovies/Foo_MP4.
                        String tspath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + "MyMovies" + "/" + dm.getTitle() + "_TS";
                        File tsdir = new File(tspath);
                        if (tsdir.exists())
                            FileUtils.deleteDirectory(tsdir.getPath());

                        String mp4path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + "MyMovies" + "/" + dm.getTitle() + "_MP4";
                        File mp4dir = new File(mp4path);
                        if (mp4dir.exists())
                            FileUtils.deleteDirectory(mp4dir.getPath());
                        System.out.println();
                    } else { //电视剧缓存文件删除
                        // Fetches the episode rows by movie id and deletes them from the database
                        // before their files. Each episode then gets its own DELETE intent, built
                        // from its tvId rather than the series' movie id.
                        List<DownMovieTVBean> lslb = MovieTVSeriesUtils.getInstance().getDownloadData(dm.getMovie_id());
                        LiteOrmHelper.getInstance().delete(lslb);
                        for (int j = 0; j < lslb.size(); j++) {
                            DownMovieTVBean tvb = lslb.get(j);
                            String tp = tvb.getAddress() + ".octmp";
                            File tmp = new File(tp);
                            if (tmp.exists()) {
                                FileUtils.deleteFolder(tmp.getParent());
                            }

                            String tl = tvb.getAddress();
                            File fl = new File(tl);
                            if (fl.exists())
                                FileUtils.deleteFolder(fl.getParent());

                            FileMovieInfo fmif=getFileMovieTVInfo(tvb);
                            Intent i = new Intent(context, DownloadMovieFileService.class);
                            i.setAction("DELETE");
                            i.putExtra("FileMovieInfo",fmif);
                            // From Android O on, a service started from the background must use
                            // startForegroundService, and the service is then required to call
                            // startForeground soon after.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                context.startForegroundService(i);
                            } else {
                                context.startService(i);
                            }
                        }
                        System.out.println();
                    }
                } catch (Exception e) {

                }
            }
        });
        // This DELETE for the item itself is sent whether or not the background deletes succeed.
        FileMovieInfo fileinfo = getFileMovieInfo(dm);
        Intent i = new Intent(context, DownloadMovieFileService.class);
        i.setAction("DELETE");
        i.putExtra("FileMovieInfo", fileinfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
    }

    /**
     * The checks run in a fixed order. A type 3 item with any status other than 16, 1 or 500
     * either becomes finished (type 6, status 8) when its file already exists, or is handed to
     * sendDownloadService. Every other item is tested on status 16, 1 and 500 before type 6, 1 or
     * 7. So a type 1 item with status 16 takes the error-retry path, not the pause toggle.
     */
    private void setProgressClick(DownMovieBean dm, int position) {
        if ((dm.type == 3) && (dm.getDownStatus() != 16)&&(dm.getDownStatus() != 1)&&(dm.getDownStatus()!=500)) {
            File tmpfile = new File(dm.getAddress());
            if (tmpfile.exists()) {
                dm.type = 6;
                dm.setDownStatus(8);
                LiteOrmHelper.getInstance().update(dm, ConflictAlgorithm.Replace);
                // The payload 0 is ignored because only the two-argument onBindViewHolder is
                // overridden. RecyclerView's default payload overload then does a full rebind,
                // which now takes the finished branch.
                this.notifyItemChanged(position, 0);
            } else {
                sendDownloadService(dm, position);
            }
        } else {
            if (dm.type == 5) {
                // The type change is not saved here, unlike the type 1 and type 7 toggles below.
                dm.type = 1;
                this.notifyItemChanged(position, 0);
                MovieUtils.getInstance().startOneDownLoad(dm);
            } else if (dm.getDownStatus() == 16) {
                sendDownloadErrorService(dm, position);
            } else if (dm.getDownStatus() == 1) {
                sendDownloadWattingService(dm, position);
            } else if (dm.getDownStatus() == 500) {
                sendDownloadErrorService(dm, position);
            } else if (dm.type == 6) {
                dm.setDownStatus(8);
                LiteOrmHelper.getInstance().update(dm, ConflictAlgorithm.Replace);
                this.notifyItemChanged(position, 0);
            } else if ((dm.type == 1) || (dm.type == 7)) {  //正在下载 --   停止下载
                if (dm.type == 1) {
                    dm.type = 7;
                    LiteOrmHelper.getInstance().update(dm, ConflictAlgorithm.Replace);
                    this.notifyItemChanged(position, 0);
                } else {
                    dm.type = 1;
                    LiteOrmHelper.getInstance().update(dm, ConflictAlgorithm.Replace);
                    MovieUtils.getInstance().startOneDownLoad(dm);
                    this.notifyItemChanged(position, 0);
                    MovieUtils.getInstance().startAllDownload();
                    MovieTVSeriesUtils.getInstance().startAllDownload();
                }
            }
        }
    }

    /**
     * Does nothing when the bean has no download URL. The snapshot is taken before the status
     * changes, so the service receives the old status. For example, a bean with status 2 sends
     * fmi.status 2 while the bean itself becomes 300. A bean already at 300 becomes 1.
     */
    private void sendDownloadService(DownMovieBean dm, int position) {
        FileMovieInfo fmi = getFileMovieInfo(dm);
        if (fmi.url == null)
            return;
        if (fmi.status != 300) {
            PointEvent.mymovies_cl(5, 1);
            dm.setDownStatus(300);
            this.notifyItemChanged(position, 0);
        } else {
            dm.downStatus = 1;
            PointEvent.mymovies_cl(6, 1);
        }
        this.notifyItemChanged(position, 0);
        sendCommandToDownload("STOP_OR_START", fmi);
    }

    /**
     * Sends no service intent. It sets the status to 1 and passes the bean to MovieAnalysisUtils
     * to retry, so the tile shows the waiting label on rebind.
     */
    private void sendDownloadErrorService(DownMovieBean dm, int position) {
        PointEvent.mymovies_cl(7, 1);
        getFileMovieInfo(dm);
        dm.downStatus = 1;
        this.notifyItemChanged(position, 0);
        MovieAnalysisUtils.getInstance().addErrorMData(dm);
    }

    /**
     * Only reached when status is 1, so the service receives status 1 while the bean becomes 300,
     * which the tile labels as paused.
     */
    private void sendDownloadWattingService(final DownMovieBean dm, final int position) {
        FileMovieInfo fmi = getFileMovieInfo(dm);
        dm.downStatus = 300;
        sendCommandToDownload("STOP_OR_START", fmi);
        this.notifyItemChanged(position, 0);
    }

    /**
     * The single place where STOP_OR_START intents are built, with the FileMovieInfo attached
     * under the key "FileMovieInfo".
     */
    private void sendCommandToDownload(String action, FileMovieInfo file) {
        Intent i = new Intent(context, DownloadMovieFileService.class);
        i.putExtra("FileMovieInfo", file);
        i.setAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
    }

    /**
     * Copies five fields into a new object, so a later change to the bean's downStatus does not
     * change the status already sent.
     */
    private FileMovieInfo getFileMovieInfo(DownMovieBean dmb) {
        FileMovieInfo fmi = new FileMovieInfo();
        fmi.status = dmb.downStatus;
        fmi.name = dmb.fileName;
        fmi.url = dmb.downUrl;
        fmi.movieId = dmb.getMovie_id();
        fmi.path = dmb.path;
        return fmi;
    }

    /**
     * Same as getFileMovieInfo, except that movieId is taken from the episode's tvId.
     */
    private FileMovieInfo getFileMovieTVInfo(DownMovieTVBean dmb) {
        FileMovieInfo fmi = new FileMovieInfo();
        fmi.status = dmb.downStatus;
        fmi.name = dmb.fileName;
        fmi.url = dmb.downUrl;
        fmi.movieId = dmb.getTvId();
        fmi.path=dmb.path;
        return fmi;
    }

    private void setEndClick(DownMovieBean dm) {
        // A single movie opens the player directly, while a series opens its episode progress
        // screen with the movie id and title.
        if (dm.videofrom == 0) {
            PointEvent.movie_play_sh(2, dm.getMovie_id(), dm.title,"", "", 1);
            UIHelper.gotoPlayerMovieActivity(context, dm.getMovie_id(), 2);
            PointEvent.mymovies_cl(2, 1);
        } else {
            MovieTvSeriesProgressActivity.startMyActivity(context, dm.getMovie_id(), dm.title, 0);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomePageVerHolder homePageVerHolder = (HomePageVerHolder) holder;
        final DownMovieBean dm = pdmList.get(position);

        // fileName must not be null. The name is cut at the first ".mp4", or else at the first
        // ".ts": "Film.mp4" shows as "Film", and "a.ts.x" shows as "a".
        String title = dm.fileName;
        if (title.contains(".mp4")) {
            int index = title.indexOf(".mp4");
            title = title.substring(0, index);
        } else if (title.contains(".ts")) {
            int index = title.indexOf(".ts");
            title = title.substring(0, index);
        }
        homePageVerHolder.tv_title.setText(title);

        // A poster saved next to the download is used when it exists. Otherwise the remote
        // downPosterUrl is loaded, with song_default as the placeholder.
        String mydlHeadImagePath = AppUiHelper.getMydlHeadImagePath(new File(dm.getAddress()));
        File imgFile = new File(mydlHeadImagePath);
        if (imgFile.exists()) {
            GlideUtil.setImageDefault(UiUtils.getContext(), homePageVerHolder.iv_item, mydlHeadImagePath, R.mipmap.song_default);
        } else {
            GlideUtil.setImageDefault(UiUtils.getContext(), homePageVerHolder.iv_item, dm.downPosterUrl, R.mipmap.song_default);
        }

        // Status 8 is rendered as finished; every other status gets the progress overlay.
        if (dm.getDownStatus() == 8) {
            setDownFileType_finish(dm, homePageVerHolder);
        } else {
            setDownFileType_progress(dm, homePageVerHolder);
        }
    }

    private void setDownFileType_progress(DownMovieBean dm, HomePageVerHolder homePageVerHolder) {
        homePageVerHolder.ly_mengceng.setVisibility(View.VISIBLE);
        long length = dm.getLoadingLength();
        long total = dm.getTotalSize();
        // If total is 0, the double division gives Infinity when length > 0, which shows as 100%.
        // It gives NaN when length is also 0, and NaN fails the >= 100 test and falls through to
        // the "0%" branch. With 250 of 1000 bytes, the label reads 25.0%.
        double mLoadPercent = length / (double) (total);
        double percent = Math.abs(mLoadPercent * 100);
        if (percent >= 100) {
            homePageVerHolder.tv_size_down.setText(context.getString(R.string.down_load_size, "100%", "100%"));
        } else {
            if (total == 0 || total < 0) {
                homePageVerHolder.tv_size_down.setText(context.getString(R.string.down_load_size, "0%", "100%"));
            } else {
                // "%.1f" follows the default locale, so the decimal separator may be a comma.
                String str_dy = String.format("%.1f", percent);
                homePageVerHolder.tv_size_down.setText(context.getString(R.string.down_load_size, str_dy + "%", "100%"));
            }
        }
        // A status not listed under types 1 to 3, or any type outside 1 to 5, leaves tv_type
        // unchanged, so a recycled tile keeps the text from its previous item.
        if (dm.type == 1 || dm.type == 2 || dm.type == 3) {
            if (dm.getDownStatus() == 2) {
                homePageVerHolder.tv_type.setText(LanguageStringUtils.newInstance().getMyString("string18"));

            } else if ((dm.getDownStatus() == 1) || (dm.getDownStatus() == 0)) {
                homePageVerHolder.tv_type.setText(R.string.wait_to_down);

            } else if ((dm.getDownStatus() == 300) || (dm.getDownStatus() == 500)) {// 暂停
                homePageVerHolder.tv_type.setText(context.getResources().getString(R.string.Paused));
            } else if ((dm.getDownStatus() == 16) || (dm.getDownStatus() == 700)) { //点击重新下载
                homePageVerHolder.tv_type.setText(context.getResources().getString(R.string.Tap_to_retry));
            }

        } else if (dm.type == 4 || dm.type == 5) {
            homePageVerHolder.tv_type.setText(context.getResources().getString(R.string.Tap_to_retry));
        }
    }

    /**
     * Both branches hide the overlay, and neither updates tv_size_down nor tv_type.
     */
    private void setDownFileType_finish(DownMovieBean dm, HomePageVerHolder homePageVerHolder) {
        if (dm.videofrom == 1) {
            homePageVerHolder.ly_mengceng.setVisibility(View.GONE);
        } else {
            homePageVerHolder.ly_mengceng.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return pdmList.size();
    }

    /**
     * Holds the tile views, sizes the tile once in its constructor and installs the click
     * listeners.
     */
    private class HomePageVerHolder extends RecyclerView.ViewHolder {

        public HomePageVerHolder(View itemView) {
            super(itemView);

            ly_search = itemView.findViewById(R.id.ly_search);
            rl_all_view = itemView.findViewById(R.id.rl_all_view);
            iv_item = itemView.findViewById(R.id.iv_item);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_more_icon = itemView.findViewById(R.id.iv_more_icon);
            ly_mengceng = itemView.findViewById(R.id.ly_mengceng);
            tv_size_down = itemView.findViewById(R.id.tv_size_down);
            tv_type = itemView.findViewById(R.id.tv_type);
            ly_bgview = itemView.findViewById(R.id.ly_bgview);

            //设置宽高
            int item_width = (screenWidth - 64) / 3;
            ViewGroup.LayoutParams layoutParams = rl_all_view.getLayoutParams();
            layoutParams.width = item_width;
            layoutParams.height = item_width * 268 / 182;
            rl_all_view.setLayoutParams(layoutParams);

            // The bottom area matches the tile width, and its height follows its content.
            ViewGroup.LayoutParams layoutParams_bgview = ly_bgview.getLayoutParams();
            layoutParams_bgview.width = item_width;
            layoutParams_bgview.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ly_bgview.setLayoutParams(layoutParams_bgview);

            // The listeners are set once per holder and read the position when clicked, so a
            // recycled holder acts on the item it currently shows.
            setViewClick();

        }

        AppCompatImageView iv_more_icon;
        RelativeLayout rl_all_view;
        View ly_search;
        ImageView iv_item;
        TextView tv_title, tv_size_down, tv_type;
        LinearLayout ly_mengceng;
        LinearLayout ly_bgview;

        private void setViewClick() {


            iv_more_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taken at click time because the position captured at bind time can become
                    // stale after removals.
                    int position = getLayoutPosition();
                    final DownMovieBean dm = pdmList.get(position);
                    setDeleteItem(dm, position);
                    PointEvent.mymovies_cl(3, 1);
                }
            });

            rl_all_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    final DownMovieBean dm = pdmList.get(position);
                    // A finished item (status 8) plays or opens its episodes; any other status
                    // goes through the download state changes in setProgressClick.
                    if (dm.getDownStatus() == 8) {
                        setEndClick(dm);
                    } else {
                        setProgressClick(dm, position);
                    }

                }
            });
        }

    }


}
