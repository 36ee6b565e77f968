package com.music.vozee.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.DownMovieBean;
import com.music.vozee.data.bean.DownMovieTVBean;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.downservice.DownloadFileService;
import com.music.vozee.downservice.FileInfo;
import com.music.vozee.downservice.movieservice.DownloadMovieFileService;
import com.music.vozee.downservice.movieservice.FileMovieInfo;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.util.core.RxYoutube;
import com.music.vozee.util.core.entity.FmtStreamMap;
import com.shapps.mintubeapp.utils.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.VideoStream;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All state lives in the single instance returned by getInstance, so the dialog fields are shared
 * by every caller.
 */
public class DownLoadUtils {

    /**
     * Declared volatile for the double-checked locking in getInstance, so other threads see a
     * fully built instance once the reference is set.
     */
    private static volatile DownLoadUtils sInstance = null;
    private Context context;
    DownloadManager downloadManager;
    /**
     * The wait dialog and the context it was built with. showWaitDialog compares the context to
     * decide whether to reuse the dialog or build a new one.
     */
    private ProgressDialog mProgressDialog;
    private Context mProgressContext;

    /**
     * Only getInstance calls this, so the context passed on the first call is the one kept for the
     * life of the process.
     */
    private DownLoadUtils(Context context) {
        this.context = context;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    // 获取对象实例
    public static DownLoadUtils getInstance(Context context) {
        // The unlocked null test skips the lock once an instance exists. The second test inside
        // the lock stops two threads that both saw null from each building an instance. Later
        // calls ignore their context argument.
        if (sInstance == null) {
            synchronized (DownLoadUtils.class) {
                if (sInstance == null) {
                    sInstance = new DownLoadUtils(context);
                }
            }
        }
        return sInstance;
    }


    /**
     * A null or finishing activity is ignored so that no dialog is attached to a closing window.
     */
    public void downLoadVideo(final Activity context, final String videoUrl) {
        if (context == null || context.isFinishing()) {
            return;
        }
        showWaitDialog(context);
        // Each callback dismisses the wait dialog first. An error is dropped with no message, and
        // only onNext leads on to the picker dialog.
        RxYoutube.fetchYoutube(videoUrl, new Subscriber<List<FmtStreamMap>>() {
            @Override
            public void onCompleted() {
                dismissWaitDialog();
            }
            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
            }
            @Override
            public void onNext(List<FmtStreamMap> result) {
                //视频下载
                dismissWaitDialog();
                // showDialog shows nothing when the list is null or empty, so the user sees the
                // wait dialog close and nothing more.
                showDialog(context, result);
            }
        });
    }

    /**
     * The dialog is created once per context and later only reshown. Back cancels it but an outside touch does
     * not, and cancelling does not stop the running fetch.
     */
    protected void showWaitDialog(Context context) {
        // A dialog belongs to the window of the context it was shown in, so it is rebuilt when
        // none exists yet or when a different context is passed. Otherwise the existing one is
        // shown again. The show call makes it indeterminate and cancelable.
        if (mProgressDialog == null || mProgressContext != context) {
            mProgressContext = context;
            mProgressDialog = ProgressDialog.show(context, "Loading...", "Please wait...", true, true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                // The empty listener means cancelling only hides the dialog and runs no other
                // step.
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        } else {
            mProgressDialog.show();
        }
    }

    /**
     * Dismisses whichever dialog was built last. For one request it can run more than once, for
     * example from onNext and then onCompleted.
     */
    private void dismissWaitDialog() {
        if (mProgressDialog == null) {
            return;
        } else {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Items are built in the same order as result, so the tapped index `which` maps straight back
     * to result.get(which). Picking an item resolves the real download URL before anything is
     * enqueued.
     */
    public void showDialog(final Context context, final List<FmtStreamMap> result) {

        if (result != null && result.size() > 0) {

            //创建一个列表用于显示
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < result.size(); i++) {
                list.add(result.get(i).getStreamString());
            }
            //创建后将链表转换成数组
            String[] items = new String[list.size()];
            list.toArray(items);
            new AlertDialog.Builder(context)
                    .setTitle("选择下载类型")
                    .setIcon(R.mipmap.ic_launcher)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            final FmtStreamMap fmtStreamMap = result.get(which);

                            // onNext either downloads at once or first asks for confirmation. A
                            // parse error is only printed and dismisses the dialog.
                            RxYoutube.parseDownloadUrl(fmtStreamMap, new Subscriber<String>() {
                                @Override
                                public void onCompleted() {
                                    dismissWaitDialog();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dismissWaitDialog();
                                    e.printStackTrace();
                                }

                                @Override
                                public void onNext(String downloadUrl) {
                                    dismissWaitDialog();
                                    if (DevicesUtils.getNetWorkStatus(context) != 1) {
                                        new AlertDialog.Builder(context).setTitle("Warming ").setMessage("current network is not wifi ,are you sure to download?").setPositiveButton("ok",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        toDownLoad(context, fmtStreamMap, downloadUrl);
                                                    }
                                                }).setNegativeButton("cancel", null).setNeutralButton("go setting", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    // FLAG_ACTIVITY_NEW_TASK lets the settings screen
                                                    // start even when context is not an Activity. The
                                                    // try/catch turns a missing settings screen into a
                                                    // printed stack trace instead of a crash.
                                                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    context.startActivity(intent);
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }

                                            }
                                        }) .create().show();
                                    } else {
                                        toDownLoad(context, fmtStreamMap, downloadUrl);
                                    }

                                }
                            });
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Cancelling the picker only closes it; nothing has been fetched for a
                        // stream yet.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create().show();
        }

    }


    /**
     * Reads the DownloadManager row for one enqueued id and logs the source URI, local file name,
     * total size and bytes downloaded so far. It changes no state and is used only for logging.
     */
    private void query(long id) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = downloadManager.query(query);
        // moveToFirst is false when no row matches the id, for example once the download was
        // removed. Then nothing is logged.
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
            int uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_URI);
            String path = cursor.getString(columnIndex);
            String uri = cursor.getString(uriIndex);
            int totalSizeInt = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int downloadSizeInt = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int totalSize = cursor.getInt(totalSizeInt);
            int downloadSize = cursor.getInt(downloadSizeInt);
            D.log("from " + uri + " 下载到本地 " + path + " 文件总大小:" + totalSize + " 已经下载:" + downloadSize);
        }
        // Closed outside the first test so the cursor is released even when it held no rows.
        if (cursor != null) {
            cursor.close();
        }
    }



    /**
     * Uses the system DownloadManager, not the app's download services. The file goes to the app's
     * external Movies folder as "<title>.<extension>", with reserved characters stripped, and a
     * notification shows during and after the download.
     */
    public void toDownLoad(Context context, FmtStreamMap fmtStreamMap, String downloadUrl) {

        ///创建文件名
        final
        String name = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#]").matcher(fmtStreamMap.title + "." + fmtStreamMap.extension).replaceAll("");
        // name has already lost each reserved character. For example, title "A/B: C?" with
        // extension "mp4" gives "A/B: C?.mp4" and then "AB C.mp4". The URL itself is parsed
        // unchanged.
        Uri uri = Uri.parse(downloadUrl);

        /**
         * 创建请求
         */
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //下载过程和下载完成后通知栏有通知消息。notification_visibility属性值
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //下载到应用外部私有目录 /Android/data/包名 下
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_MOVIES, name);

        //把当前下载的ID保存起来
        final long id = downloadManager.enqueue(request);
        // The id is final so the delayed runnable can capture it. The lookup is posted with a
        // delay of 5100 so the log shows progress after the download has had time to start, not
        // straight after enqueue.
        ThreadUtil.runUIThread(new Runnable() {
            @Override
            public void run() {
                query(id);
            }
        },5100);
    }

    /**
     * 通过下载服务下载，并将视频保存到数据库
     * @param context
     * @param name 视频流信息（标题、格式、视频id）
     * @param downloadUrl 下载链接
     */
    public void downVideos(Context context, FmtStreamMap name, String downloadUrl) {
        // downName is the stripped "title.extension" used as the file name, while baseName is the
        // stripped bare title used for the folder name.
        String fileName = name.title + "." + name.extension;
        Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#]");
        String downName = pattern.matcher(fileName).replaceAll("");
        String baseName = pattern.matcher(name.title).replaceAll("");

        // Defaults to "MP4" when the extension is null; otherwise the extension is upper-cased, so
        // "webm" becomes "WEBM".
        String videoType = "MP4";
        if (name.extension != null) {
            videoType = name.extension.toUpperCase();
        }
        DownVideoBean down = new DownVideoBean();
        down.setFileName(downName);
        // The id is copied only when present. A bean with no id never matches an existing row in
        // updateDownVideo, so it is saved as a new row.
        if (name.videoid != null) {
            down.setYoutubeId(name.videoid.toString());
        }
        if (name.extension != null) {
            down.setVideoType(name.extension.toUpperCase());
        }
        down.setDownUrl(downloadUrl + "");
        down.setAudio(false);

        //路徑存放問題
        String child = "/" + baseName + "_" + videoType + "_" + (down.isAudio() ? context.getString(R.string.text_audio) : LanguageStringUtils.newInstance().getMyString("string138")) + "/";
        // The folder is "<download path>/<baseName>_<TYPE>_<label>/" under external storage.
        // isAudio was just set false, so the label here is always the string138 text. Without an
        // SD card no service starts, and the bean is still saved with no address.
        if (Config.ExistSDCard()) {
            String path = Config.getDownloadPath2(context);
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path + child);
            // The result of mkdirs is not read. The exists test below is what decides whether the
            // folder was created.
            createFilePath(file.getAbsolutePath());
            if (file.exists()) {//若存在
                FileInfo fileInfo = new FileInfo();
                fileInfo.url = downloadUrl;
                fileInfo.path = file.getAbsolutePath();
                fileInfo.name = downName;
                fileInfo.youtubeId = down.getYoutubeId();
                fileInfo.isAudio = down.isAudio();
                fileInfo.videoType = down.getVideoType();
                // The service is started before the database row is written, so the service gets
                // its data from the intent and not from the row.
                sendLoadCommend(context, fileInfo);
                down.setAddress(fileInfo.path + "/" + fileInfo.name);
            } else {
                // A folder that could not be created is reported as a failure event with size 0.
                // The method then returns before any database write, refresh or toast.
                PointEvent.youngtunes_download_finished("" + name.videoid, "视频文件不存在，创建失败", FileUtils.getFileSizeFormat(App.getInstance(), 0), 1, "",0);
                return;
            }
        }
        // Matches an earlier row by its id, so downloading the same stream again overwrites that
        // row instead of adding one.
        updateDownVideo(down);

        // Subscribers listening for this exact string reload their local list; changing it on one
        // side breaks the refresh.
        RxBus.getInstance().post("REFRESH_MYLOCAL");
        ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string126"));
    }

    public static boolean isHasDownedVideo() {
        return false;
    }


    /**下载电视剧
     * @param context
     * @param listTitle 文件名
     * @param name 剧集id (tv_id)
     * @param mp4Url 视频格式后缀
     * @param downloadUrl
     */
    public void downTV(Context context,String listTitle,String name,String mp4Url,String downloadUrl) {
        // Any failure inside is shown as a toast with the exception message and nothing is saved.
        // That includes get(0) failing when no DownMovieTVBean row has this tv_id.
        try {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        liteOrm.query(QueryBuilder.create(DownMovieBean.class).whereIn("tv_id",name));
        // The row must already exist under this tv_id. This method only fills in its download
        // fields and writes it back.
        DownMovieTVBean downMovieTVBean = liteOrm.query(QueryBuilder.create(DownMovieTVBean.class).whereIn("tv_id",name)).get(0);
        String videoType = "MP4";
        Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#]");
        // The first stripped value of downName is overwritten below. It ends as "<stripped
        // listTitle>.<mp4Url>", so listTitle "Ep 1?" with mp4Url "mp4" gives "Ep 1.mp4".
        String downName =listTitle;
        downName = pattern.matcher(downName).replaceAll("");
        // The series title stored in the row is stripped in place because it becomes a folder
        // segment in the path below.
        downMovieTVBean.listTitle =  pattern.matcher(downMovieTVBean.listTitle).replaceAll("");
        String baseName = pattern.matcher(listTitle).replaceAll("");
        downName = baseName+"."+mp4Url;

        if (mp4Url != null) {
            videoType = mp4Url.toUpperCase();
        }
        // The stored file name is the raw listTitle, not the stripped downName that the service
        // writes to disk.
        downMovieTVBean.setFileName(listTitle);
        if (name != null) {
            downMovieTVBean.setTvId(name);
        }
        if (mp4Url != null) {
            downMovieTVBean.setVideoType(mp4Url);
        }
        downMovieTVBean.setDownUrl(downloadUrl + "");
        // type is set to 3, the same value given to the FileMovieInfo below, and videoFormat is
        // set to 1.
        downMovieTVBean.type=3;
        downMovieTVBean.videoFormat = 1;
        //路徑存放問題
        String child =  "/" + baseName + "_" + videoType + "/";
        // The path is the TV download folder plus "/<stripped series title>" plus
        // "/<baseName>_<TYPE>/". For example, "…/<series>/Ep 1_MP4/".
        if (Config.ExistSDCard()) {
            String path = Config.getDownloadTVPath(context);
            path = path + "/" +downMovieTVBean.listTitle;
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path + child);
            createFilePath(file.getAbsolutePath());
            if(file.exists()){
                //下载文件
                FileMovieInfo downLoadMovieInfo = new FileMovieInfo();
                downLoadMovieInfo.url = downloadUrl;
                downLoadMovieInfo.path = file.getAbsolutePath();
                // Joins list id, tv id, stripped series title and file name with "&&" so the
                // service gets all four in one string, for example "<listId>&&<tvId>&&<series>&&Ep
                // 1.mp4". The saved address uses the same name.
                downLoadMovieInfo.name = downMovieTVBean.getList_id() + "&&" + downMovieTVBean.getTvId() + "&&" + downMovieTVBean.listTitle + "&&" + downName;
                downLoadMovieInfo.posterUrl = downMovieTVBean.downPosterUrl;
                downLoadMovieInfo.movieId = downMovieTVBean.getTvId();
                downLoadMovieInfo.isAudio = false;
                downLoadMovieInfo.videoType = downMovieTVBean.getVideoType();
                downLoadMovieInfo.type = 3;// 开启下载进度
                downLoadMovieInfo.videoFrom = 1;
                //创建数据库
                downMovieTVBean.setAddress(downLoadMovieInfo.path + "/" + downLoadMovieInfo.name);
                downMovieTVBean.path= downLoadMovieInfo.path;
                // When the folder could not be created the method returns with no toast, no event
                // and no database write.
                sendMovieLoadCommend(context, downLoadMovieInfo);}else{
                return;
            }

        }

        // Replace writes over the row that was loaded above, because the bean still carries that
        // row's id.
        updateDownTV(downMovieTVBean);
        RxBus.getInstance().post("REFRESH_MYLOCAL");
    }catch (Exception e){
            ToastAUtil.showToast(UiUtils.getContext(), e.getMessage());
        }
    }


    /**
     * name is the title, mp4Url is the value matched against movie_id, and videoa is the file
     * extension. As in downTV, the row must already exist and any exception ends in a toast.
     */
    public void downMovie(Context context, String name, String mp4Url, String videoa,String downloadUrl) {
        try {
        String videoType = "MP4";
        Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#]");
        String downName =name;
        downName = pattern.matcher(downName).replaceAll("");
        String baseName = pattern.matcher(name).replaceAll("");
        // downName and downName2 hold the same "<stripped name>.<videoa>" string. For example,
        // "Up?" with "mp4" gives "Up.mp4".
        downName = baseName+"."+videoa;
        String downName2 = baseName+"."+videoa;

        if (videoa != null) {
            videoType = videoa.toUpperCase();
        }
        LiteOrm liteOrm = LiteOrmHelper.getInstance();

        // Looks up the existing row by mp4Url in the movie_id column. When nothing matches, get(0)
        // fails and the catch below shows the toast.
        DownMovieBean downMovieBean  = liteOrm.query(QueryBuilder.create(DownMovieBean.class).whereIn("movie_id",mp4Url)).get(0);

        downMovieBean.setFileName(name);
        if (mp4Url != null) {
            downMovieBean.setMovie_id(mp4Url);
        }
        if (videoa != null) {
            downMovieBean.setVideoType(videoa);
        }
        downMovieBean.setDownUrl(downloadUrl + "");
        downMovieBean.type=3;
        downMovieBean.videoFormat = 1;
        //路徑存放問題
        String child =  "/" + baseName + "_" + videoType + "/";
        if (Config.ExistSDCard()) {
            String path = Config.getDownloadMoviePath(context);
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path + child);
            createFilePath(file.getAbsolutePath());
            if(file.exists()){
                //下载文件
                FileMovieInfo downLoadMovieInfo = new FileMovieInfo();
                downLoadMovieInfo.url = downloadUrl;
                downLoadMovieInfo.path = file.getAbsolutePath();
                downLoadMovieInfo.name = downMovieBean.getMovie_id()+"_Movie_"+downName2;
                downLoadMovieInfo.posterUrl = downMovieBean.downPosterUrl;
                downLoadMovieInfo.movieId = downMovieBean.getMovie_id();
                downLoadMovieInfo.isAudio = false;
                downLoadMovieInfo.videoType = downMovieBean.getVideoType();
                downLoadMovieInfo.type = 3;// 开启下载进度
                downLoadMovieInfo.videoFrom = 0;
                //创建数据库
                downMovieBean.setAddress(downLoadMovieInfo.path + "/" + downLoadMovieInfo.name);
                downMovieBean.path= downLoadMovieInfo.path;
                // When the stored row's videofrom is not 0, no service is started. The row is
                // instead set to type 6 with down status 8 and still saved with its address. Only
                // videofrom 0 starts DownloadMovieFileService.
                if(downMovieBean.videofrom != 0){
                    downMovieBean.type=6;
                    downMovieBean.setDownStatus(8);
                }else{
                    sendMovieLoadCommend(context, downLoadMovieInfo);}
            }else{
                return;
            }

        }

        updateDownMovie(downMovieBean);
        RxBus.getInstance().post("REFRESH_MYLOCAL");
    }catch (Exception e){
            ToastAUtil.showToast(UiUtils.getContext(), e.getMessage());
        }
    }


    /**
     * 将视频保存到数据库
     *
     * @param context
     * @param name
     * @param videoId
     * @param videoUrl
     */
    public void downVideos(Context context, String name, String videoId, VideoStream videoUrl, int downType, int playPosition) {
        // Same as the full overload with isFree set to false.
        downVideos(context, name, videoId, videoUrl, false, downType, playPosition);
    }

    /**
     * 将视频保存到数据库
     *
     * @param context
     * @param name
     * @param videoId
     * @param videoUrl
     * @param isFree 该视频是否为免费下载
     * @param downType 为 4 时按 MP3 音频下载
     */
    public void downVideos(Context context, String name, String videoId, VideoStream videoUrl, boolean isFree, int downType, int playPosition) {
        try {
            // Names over 70 characters are cut to their first 50, while names of 70 or fewer stay
            // whole. So a 71-character title becomes 50 characters, and a 70-character one is
            // unchanged.
            if (name.length() > 70) {
                name = name.substring(0, 50);
            }
            String downloadUrl = videoUrl.url;
            String videoType = "MP4";
            Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#]");

            String downName = pattern.matcher(name).replaceAll("");
            String baseName = pattern.matcher(name).replaceAll("");
            // streamName always uses the stream's own suffix, even in MP3 mode. fileName below
            // switches to the MP3 suffix when downType is 4.
            String streamName = downName + "." + MediaFormat.getSuffixById(videoUrl.mediaFormat.id);

            String fileName = "";
            // With downType 4 the file name and type use the MP3 suffix, so "Song" becomes
            // "Song.mp3" with type "MP3". Otherwise the stream's suffix is used, and the type
            // stays "MP4" if the lookup returns null.
            if (downType == 4) {
                fileName = downName + "." + MediaFormat.getSuffixById(MediaFormat.MP3.id);
                videoType = MediaFormat.getSuffixById(MediaFormat.MP3.id).toUpperCase();
            } else {
                fileName = downName + "." + MediaFormat.getSuffixById(videoUrl.mediaFormat.id);
                if (MediaFormat.getSuffixById(videoUrl.mediaFormat.id) != null) {
                    videoType = MediaFormat.getSuffixById(videoUrl.mediaFormat.id).toUpperCase();
                }
            }
            DownVideoBean down = new DownVideoBean();
            down.setFileName(fileName);
            // The stored id is videoId with the suffix appended, such as "abc" plus "mp3" giving
            // "abcmp3". The same video saved in two formats gets two ids, so updateDownVideo keeps
            // two rows.
            if (downType == 4) {
                if (videoId != null) {
                    down.setYoutubeId(videoId + MediaFormat.getSuffixById(MediaFormat.MP3.id));
                }
            } else {
                if (videoId != null) {
                    down.setYoutubeId(videoId + MediaFormat.getSuffixById(videoUrl.mediaFormat.id));
                }
            }
            down.setAudio(downType == 4);
            // videoType on the bean comes from the stream suffix in both modes, so in MP3 mode the
            // row's type differs from the extension of its fileName.
            if (MediaFormat.getSuffixById(videoUrl.mediaFormat.id) != null) {
                down.setVideoType(MediaFormat.getSuffixById(videoUrl.mediaFormat.id));
            }
            down.setDownUrl(downloadUrl + "");
            down.type=3;
            // downType is kept both in videoFormat here and in fileInfo.type below, so the row and
            // the service see the same mode.
            down.videoFormat = downType;

            //路徑存放問題
            String child = "/" + baseName + "_" + videoType + "_" + (down.isAudio() ? context.getString(R.string.text_audio) :
                    LanguageStringUtils.newInstance().getMyString("string138")) + "/";
            // The folder label is R.string.text_audio when downType is 4, otherwise the string138
            // text. The rest of the path is built as in the other overload.
            if (Config.ExistSDCard()) {
                String path = Config.getDownloadPath2(context);

                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path + child);
                createFilePath(file.getAbsolutePath());
                if (file.exists()) {
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.url = downloadUrl;
                    fileInfo.path = file.getAbsolutePath();
                    // Both names start with "<videoId>=ytb". For example, videoId "abc" and file
                    // "Song.mp4" give "abc=ytbSong.mp4". In MP3 mode the name uses streamName, so
                    // it keeps the stream's suffix.
                    if (downType == 4) {
                        fileInfo.name = videoId + "=ytb" + streamName;
                    } else {
                        fileInfo.name = videoId + "=ytb" + fileName;
                    }
                    fileInfo.youtubeId = down.getYoutubeId();
                    fileInfo.isAudio = down.isAudio();
                    fileInfo.videoType = down.getVideoType();
                    fileInfo.type = downType;
                    sendLoadCommend(context, fileInfo);
                    down.setAddress(fileInfo.path + "/" + fileInfo.name);
                } else {
                    PointEvent.youngtunes_download_finished("" + videoId, "视频文件不存在，创建失败", FileUtils.getFileSizeFormat(App.getInstance(), 0), 1, "", 0);
                    return;

                }
            }
            // These two fields are set after the service has started but before the row is saved,
            // so only the database row carries them.
            down.setIsfree(isFree);
            down.setVideofrom(0);

            updateDownVideo(down);
            RxBus.getInstance().post("REFRESH_MYLOCAL");
            // 增加任务积分
            int taskPoint = SharedPreferencesUtil.getInt(UiUtils.getContext(), "TASK_POINT", 0);
            taskPoint += 1;
            SharedPreferencesUtil.setInt(UiUtils.getContext(), "TASK_POINT", taskPoint);
        } catch (Exception e) {
            // Any exception, such as a null name or stream, is reported as an event with the
            // message and shown as a toast. No row is saved if it is thrown before
            // updateDownVideo.
            PointEvent.youngtunes_download_finished("" + videoId, "视频文件创建：" + e.getMessage(), FileUtils.getFileSizeFormat(App.getInstance(), 0), 1, "", 0);
            ToastAUtil.showToast(UiUtils.getContext(), e.getMessage());
        }
    }
    /**
     * 将视频保存到数据库---免费下载
     *
     * @param context
     * @param name
     * @param videoId
     * @param videoUrl
     */
    public void downVideos2(Context context, String name, String videoId, VideoStream videoUrl) {
        try{
        String downloadUrl = videoUrl.url;
        // Unlike downVideos, the name is not shortened here. The extension is added before
        // stripping, so downName is "<stripped name>.<suffix>".
        String name2 = name + "." + MediaFormat.getSuffixById(videoUrl.mediaFormat.id);
        Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#]");

        String downName = pattern.matcher(name2).replaceAll("");
        String baseName = pattern.matcher(name).replaceAll("");

        String videoType = "MP4";
        if (MediaFormat.getSuffixById(videoUrl.mediaFormat.id) != null) {
            videoType = MediaFormat.getSuffixById(videoUrl.mediaFormat.id).toUpperCase();
        }
        DownVideoBean down = new DownVideoBean();
        down.setFileName(downName);
        if (videoId != null) {
            // The bare videoId is stored with no suffix, so this row can match, and replace, an
            // earlier row saved under the same plain id.
            down.setYoutubeId(videoId);
        }
        down.setAudio(false);
        if (MediaFormat.getSuffixById(videoUrl.mediaFormat.id) != null) {
            down.setVideoType(MediaFormat.getSuffixById(videoUrl.mediaFormat.id));
        }
        down.setDownUrl(downloadUrl + "");

        //路徑存放問題
        String child = "/" + baseName + "_" + videoType + "_" + (down.isAudio() ? context.getString(R.string.text_audio) : LanguageStringUtils.newInstance().getMyString("string138")) + "/";
        if (Config.ExistSDCard()) {
            String path = Config.getDownloadPath2(context);
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path + child);
            createFilePath(file.getAbsolutePath());
            if (file.exists()) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.url = downloadUrl;
                fileInfo.path = file.getAbsolutePath();
                // The file name gets the same "<videoId>=ytb" prefix as the other stream
                // downloads.
                fileInfo.name = videoId + "=ytb" + downName;
                fileInfo.youtubeId = down.getYoutubeId();
                fileInfo.isAudio = down.isAudio();
                fileInfo.videoType = down.getVideoType();
                sendLoadCommend(context, fileInfo);
                down.setAddress(fileInfo.path + "/" + fileInfo.name);
            } else {
                PointEvent.youngtunes_download_finished("" + videoId, "视频文件不存在，创建失败", FileUtils.getFileSizeFormat(App.getInstance(), 0), 1, "", 0);
                return;

            }
        }
        // Marked free with videofrom 1, which sets these rows apart from the videofrom 0 rows
        // written by downVideos.
        down.setIsfree(true);
        down.setVideofrom(1);
        updateDownVideo(down);
        RxBus.getInstance().post("REFRESH_MYLOCAL");
        // 增加任务积分
        int taskPoint = SharedPreferencesUtil.getInt(UiUtils.getContext(), "TASK_POINT", 0);
        taskPoint += 1;
        SharedPreferencesUtil.setInt(UiUtils.getContext(), "TASK_POINT", taskPoint);
        // The only stream-based overload that shows the string126 toast after saving.
        ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string126"));
        }catch (Exception e){
            PointEvent.youngtunes_download_finished("" + videoId, "视频文件创建：" + e.getMessage(), FileUtils.getFileSizeFormat(App.getInstance(), 0), 1, "", 0);
            ToastAUtil.showToast(UiUtils.getContext(), e.getMessage());
        }
    }


    /**
     * 将音频保存到数据库
     *
     * @param context
     * @param name
     * @param videoId
     * @param audioUrl
     */
    public void downAudios(Context context, String name, String videoId, AudioStream audioUrl, int playPosition) {
        // Same as the full overload with isFree set to false.
        downAudios(context, name, videoId, audioUrl, false, playPosition);
    }

    /**
     * Saves an audio stream the same way downVideos saves a video stream. The name is cut to 50
     * characters when longer than 70, isAudio is true, and videofrom is 0.
     */
    public void downAudios(Context context, String name, String videoId, AudioStream audioUrl, boolean isFree, int playPosition) {
        try{
        if (name.length() > 70) {
            name = name.substring(0, 50);
        }
        String downloadUrl = audioUrl.url;
        String name2 = name + "." + MediaFormat.getSuffixById(audioUrl.mediaFormat.id);
        // Strips \ / : * ? " $ < > | # from the title.
        Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#]");

        String downName = pattern.matcher(name2).replaceAll("");
        String baseName = pattern.matcher(name).replaceAll("");

        // The type still defaults to "MP4" when the suffix lookup returns null, even though this
        // is an audio stream.
        String videoType = "MP4";
        if (MediaFormat.getSuffixById(audioUrl.mediaFormat.id) != null) {
            videoType = MediaFormat.getSuffixById(audioUrl.mediaFormat.id).toUpperCase();
        }
        DownVideoBean down = new DownVideoBean();
        // The id gets the suffix appended only when videoId is present. The file name is set the
        // same way in both branches.
        if (videoId != null) {
            down.setYoutubeId(videoId + MediaFormat.getSuffixById(audioUrl.mediaFormat.id));
            down.setFileName(downName);
        } else {
            down.setFileName(downName);
        }
        down.setAudio(true);
        if (MediaFormat.getSuffixById(audioUrl.mediaFormat.id) != null) {
            down.setVideoType(MediaFormat.getSuffixById(audioUrl.mediaFormat.id));
        }
        down.setDownUrl(downloadUrl + "");
        down.setIsfree(isFree);
        down.setVideofrom(0);
        down.type=3;

        //路徑存放問題
        String child = "/" + baseName + "_" + videoType + "_" + (down.isAudio() ? context.getString(R.string.text_audio) : LanguageStringUtils.newInstance().getMyString("string138")) + "/";
        // isAudio is true, so the folder label is always R.string.text_audio, as in
        // "/Song_M4A_<audio label>/".
        if (Config.ExistSDCard()) {
            String path = Config.getDownloadPath2(context);
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path + child);
            createFilePath(file.getAbsolutePath());
            if (file.exists()) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.url = downloadUrl;
                fileInfo.path = file.getAbsolutePath();
                fileInfo.name = videoId + "=ytb" + downName;
                fileInfo.youtubeId = down.getYoutubeId();
                fileInfo.isAudio = down.isAudio();
                fileInfo.videoType = down.getVideoType();
                sendLoadCommend(context, fileInfo);
                down.setAddress(fileInfo.path + "/" + fileInfo.name);
            } else {
                PointEvent.youngtunes_download_finished("" + videoId, "文件不存在，创建失败", FileUtils.getFileSizeFormat(App.getInstance(), 0), 1, "", 0);
                return;

            }
        }
        // Rows are matched by "<videoId><suffix>", so saving the same audio format again
        // overwrites the earlier row.
        updateDownVideo(down);
        RxBus.getInstance().post("REFRESH_MYLOCAL");
        // 增加任务积分
        int taskPoint = SharedPreferencesUtil.getInt(UiUtils.getContext(), "TASK_POINT", 0);
        taskPoint += 1;
        SharedPreferencesUtil.setInt(UiUtils.getContext(), "TASK_POINT", taskPoint);
        }catch (Exception e){
            PointEvent.youngtunes_download_finished("" + videoId, "音频文件创建：" + e.getMessage(), FileUtils.getFileSizeFormat(App.getInstance(), 0), 1, "", 0);
            ToastAUtil.showToast(UiUtils.getContext(), e.getMessage());
        }
    }


    /**
     * mkdirs also creates missing parent folders. Its result is ignored because every caller
     * checks exists afterwards.
     */
    private void createFilePath(String absolutePath) {
        File file = new File(absolutePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Scans every DownVideoBean row. The first row with a non-null id equal to down's id gives
     * down its primary key and its error_Analytical_Info, so Replace overwrites that row. With no
     * match down keeps its own id, and with a null id nothing can match.
     */
    private void updateDownVideo(final DownVideoBean down) {
        //更新数据库
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DownVideoBean> downvideobeans = liteOrm.query(DownVideoBean.class);
        for (int i = 0; i < downvideobeans.size(); i++) {
                DownVideoBean downVideoBean = downvideobeans.get(i);
                if (downVideoBean.getYoutubeId() != null && downVideoBean.getYoutubeId().equals(down.getYoutubeId())) {
                    down.id = downVideoBean.id;
                    down.error_Analytical_Info = downVideoBean.error_Analytical_Info;
                    break;
                }
            }
            liteOrm.update(down, ConflictAlgorithm.Replace);
    }

    /**
     * The bean was loaded from the database in downTV, so it carries its row id and Replace
     * overwrites that row.
     */
    private void updateDownTV(final DownMovieTVBean down) {
        //更新数据库
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        liteOrm.update(down, ConflictAlgorithm.Replace);
    }
    /**
     * Same as updateDownTV, for the row loaded in downMovie.
     */
    private void updateDownMovie(final DownMovieBean down) {
        //更新数据库
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        liteOrm.update(down, ConflictAlgorithm.Replace);
    }


    /**
     * baseName is used only for its null test and for event reports. The stored id is the stripped
     * file name downName, so podcasts are keyed by file name and not by videoId.
     */
    public void downPodcasts(Context context, String name, String videoId, String baseName, AudioStream audioUrl) {
        try {
        String downloadUrl = audioUrl.url;
        String name2 = name + "." + MediaFormat.getSuffixById(audioUrl.mediaFormat.id);
        Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#]");
        String downName = pattern.matcher(name2).replaceAll("");
        String downName2 = pattern.matcher(name).replaceAll("");

        // The type defaults to "MP4" when the suffix lookup returns null, as in the other audio
        // path.
        String videoType = "MP4";
        if (MediaFormat.getSuffixById(audioUrl.mediaFormat.id) != null) {
            videoType = MediaFormat.getSuffixById(audioUrl.mediaFormat.id).toUpperCase();
        }
        DownVideoBean down = new DownVideoBean();
        down.setFileName(downName);
        if (baseName != null) {
            down.setYoutubeId(downName);
        }
        down.setAudio(true);
        if (MediaFormat.getSuffixById(audioUrl.mediaFormat.id) != null) {
            down.setVideoType(MediaFormat.getSuffixById(audioUrl.mediaFormat.id));
        }
        down.setDownUrl(downloadUrl + "");
        down.setIsfree(true);
        // videofrom 2 with isFree true and type 3 sets podcast rows apart from the video rows (0
        // and 1).
        down.setVideofrom(2);
        down.setType(3);
        // The folder is "/<stripped name>_<TYPE>_<podcast label>/" using R.string.text_podcast.
        // The file name has no "=ytb" prefix, unlike the other audio and video downloads.
        String child = "/" + downName2 + "_" + videoType + "_" + context.getString(R.string.text_podcast) + "/";
        if (Config.ExistSDCard()) {
            String path = Config.getDownloadPath2(context);
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path + child);
            createFilePath(file.getAbsolutePath());
            if (file.exists()) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.url = downloadUrl;
                fileInfo.path = file.getAbsolutePath();
                fileInfo.name = downName;
                fileInfo.youtubeId = down.getYoutubeId();
                fileInfo.isAudio = down.isAudio();
                fileInfo.videoType = down.getVideoType();
                sendLoadCommend(context, fileInfo);
                down.setAddress(fileInfo.path + "/" + fileInfo.name);
            } else {
                PointEvent.youngtunes_download_finished(baseName, "播客文件不存在，创建失败", FileUtils.getFileSizeFormat(App.getInstance(), 0), 1, "", 0);
                return;

            }
        }
        // Saved through AppRepository on the io scheduler instead of updateDownVideo, so no
        // existing row is looked up first. The empty subscribe starts the insert, and the lines
        // below run without waiting for it to finish.
        AppRepository.getInstance().insertDownVideo(down)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

        RxBus.getInstance().post("REFRESH_MYLOCAL");
        // 增加任务积分
        int taskPoint = SharedPreferencesUtil.getInt(UiUtils.getContext(), "TASK_POINT", 0);
        taskPoint += 1;
        SharedPreferencesUtil.setInt(UiUtils.getContext(), "TASK_POINT", taskPoint);
        ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string126"));
        // Posts "DOWN_POINT" after the toast; it is the only method that sends this event.
        RxBus.getInstance().post("DOWN_POINT");
        }catch (Exception e){
            PointEvent.youngtunes_download_finished("" + baseName, "播客文件创建：" + e.getMessage(), FileUtils.getFileSizeFormat(App.getInstance(), 0), 1, "", 0);
            ToastAUtil.showToast(UiUtils.getContext(), e.getMessage());
        }
    }

    /**
     * The service reads the info under the "fileInfo" key with action "ACTION_NEW_TASK", so both
     * strings must match the service. From Android O a service started in the background must use
     * startForegroundService, and the platform then expects it to call startForeground promptly.
     */
    private static void sendLoadCommend(Context context, FileInfo info) {
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.putExtra("fileInfo", info);
        intent.setAction("ACTION_NEW_TASK");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
    /**
     * Same as sendLoadCommend, but for DownloadMovieFileService with the extra key
     * "FileMovieInfo".
     */
    private static void sendMovieLoadCommend(Context context, FileMovieInfo info) {
        Intent intent = new Intent(context, DownloadMovieFileService.class);
        intent.putExtra("FileMovieInfo", info);
        intent.setAction("ACTION_NEW_TASK");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * True when either flag is set: DOWNLOAD_MODE read through SharedPreferencesUtil, or
     * PRIORITY_SWITCH_STATUS read through SPUtil. Both default to false. The cast needs SPUtil to
     * return a Boolean for that key.
     */
    public static boolean getSwitch(Context context) {
        boolean status = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) || (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS",  false);
        return status;
    }

}
