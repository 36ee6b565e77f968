/*
 * Singleton that turns a video id or a podcast URL into a download request. startDownLoading
 * fetches StreamInfo on an IO thread and hands it, on the main thread, to setupActionBarHandler.
 * That method picks an audio or video stream for the requested type, sets its format and passes it
 * to DownLoadUtils. setupActionBarPodcastHandler does the same for a direct audio URL. Before each
 * download checkDownedOrNot builds the expected folder and file names and deletes leftovers, and a
 * "DOWN_POINT" event is posted on RxBus once a download starts. The two stream lists are instance
 * state that every handler call rewrites.
 */
package com.music.vozee.util;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.newplayer.util.ExtractorHelper;
import com.music.vozee.newplayer.util.ListHelper;
import com.shapps.mintubeapp.utils.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

public class DownStreamUtils {
    public static final String TAG = "DownStreamUtils";
    /**
     * Copy of the info's audio streams in their given order, rebuilt by each handler call. The
     * handlers only test it for emptiness and take the stream itself from ListHelper.
     */
    private ArrayList<AudioStream> sortedStreamAudioList;
    /**
     * Video streams for the current StreamInfo, with video-only entries removed in
     * setupActionBarHandler. Like the audio list, it is used only for emptiness and size checks.
     */
    private ArrayList<VideoStream> sortedStreamVideosList;
    /**
     * volatile so the double-checked lock in getInstance never hands another thread a partly built
     * instance.
     */
    private static volatile DownStreamUtils sInstance;
    /**
     * Subscription of the latest stream-info fetch, kept so a new request or onDispose can cancel
     * it.
     */
    private Disposable currentWorker;


    private DownStreamUtils() {
    }


    public static DownStreamUtils getInstance() {
        // The outer test skips the lock once the instance exists. The inner test stops two threads
        // that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (DownLoadUtils.class) {
                if (sInstance == null) {
                    sInstance = new DownStreamUtils();
                }
            }
        }
        return sInstance;
    }

    public void startDownLoading(String id, final String name, final int type) {
        // Cancels a fetch still in flight, so only the newest request reaches
        // setupActionBarHandler and starts a download.
        if (currentWorker != null){
            currentWorker.dispose();
        }
        // The id is appended to a watch URL. Extraction runs on the IO scheduler and the result
        // arrives on the main thread, where the toast and download calls below run.
        currentWorker=ExtractorHelper.getStreamInfo(0, "https://www.youtube.com/watch?v=" + id, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<StreamInfo>() {
            @Override
            public void accept(@NonNull StreamInfo info) throws Exception {
                setupActionBarHandler(info, name, type);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Errors are logged and shown as a toast. A null message shows as the text null
                // because of the string concatenation.
                LogUtil.d("dlj=", throwable.getMessage());
                ToastAUtil.showToast(UiUtils.getContext(), "" + throwable.getMessage());
            }
        });
    }

    /**
     * Branches on type: 0 is MP3, 1 is M4A, 2 is a video kept in its own format, 3 and 4 are MP4,
     * and any other value does nothing. The lists only decide which branch runs; the stream
     * actually downloaded comes from ListHelper.getAudioStream or getVideoStream on the same info.
     * When the list a branch needs is empty, the user gets the string39 message.
     */
    public void setupActionBarHandler(StreamInfo info, String name, int type) {
        // A single video stream is used as is. Otherwise ListHelper builds a sorted list that may
        // merge in video-only streams, which the loop below drops.
        if (info.getVideoStreams() != null && info.getVideoStreams().size() == 1) {
            sortedStreamVideosList = new ArrayList<>(info.getVideoStreams());
        } else {
            sortedStreamVideosList = new ArrayList<>(ListHelper.getSortedStreamVideosList(App.getInstance().getApplicationContext(), info.getVideoStreams(), info.getVideoOnlyStreams(), false));
        }
        // Audio streams are copied without sorting. A null list leaves this list empty, so later
        // size checks fail rather than throw.
        sortedStreamAudioList = new ArrayList<>();
        List<AudioStream> audioStreams = info.getAudioStreams();
        if (audioStreams != null) {
            sortedStreamAudioList.addAll(audioStreams);
        }

        if (sortedStreamVideosList != null) {
            // Removing at index i shifts the next element into i, so i is decremented to test that
            // element too; e.g. [videoOnly, videoOnly, muxed] ends as [muxed].
            for (int i = 0; i < sortedStreamVideosList.size(); i++) {
                if (sortedStreamVideosList.get(i).isVideoOnly) {
                    sortedStreamVideosList.remove(i);
                    i--;
                }

            }
        }

        // Source tag forwarded to DownLoadUtils: any fromType other than 2 is reported as 1.
        int fromtape = 1;
        if (info.fromType == 2) {
            fromtape = info.fromType;
        }
        if (type == 0) {//MP3
            if (sortedStreamAudioList != null && sortedStreamAudioList.size() > 0) {
                AudioStream audioStream = ListHelper.getAudioStream(info);
                if (audioStream != null) {
                    // The chosen stream object itself is rewritten to format 5 and MP3 before the
                    // check, so checkDownedOrNot derives the MP3 suffix from it.
                    audioStream.format = 5;
                    audioStream.mediaFormat = MediaFormat.MP3;
                    if (!checkDownedOrNot(UiUtils.getContext(), true, audioStream, null, name, info.id)) {
                        DownLoadUtils.getInstance(UiUtils.getContext()).downAudios(UiUtils.getContext(), "" + name, info.id, audioStream, fromtape);
                        // Posted only after a download is started, and skipped when the check
                        // reports the file as present.
                        RxBus.getInstance().post("DOWN_POINT");
                    }

                }
            } else {
                // With no audio streams, this falls back to a muxed video saved as MPEG-4 with
                // download type 4. It returns so the failure message below is not shown.
                if (sortedStreamVideosList != null && sortedStreamVideosList.size() > 0) {
                    VideoStream videoStream = ListHelper.getVideoStream(info);
                    if (videoStream != null) {
                        videoStream.mediaFormat = MediaFormat.MPEG_4;
                        if (!checkDownedOrNot(UiUtils.getContext(), false, null, videoStream, name, info.id)) {
                            DownLoadUtils.getInstance(UiUtils.getContext()).downVideos(UiUtils.getContext(), "" + name, info.id, ListHelper.getVideoStream(info), 4, fromtape);
                            RxBus.getInstance().post("DOWN_POINT");
                        }
                        return;
                    }
                }
                // Reached when neither list has entries, or when videos exist but ListHelper
                // returned no video stream.
                PointEvent.down_all_type_cl(info.id, name, "MP3", "1", "-----sortedStreamAudioList==null", 4);
                ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string39"));
            }
        } else if (type == 1) {//M4A
            if (sortedStreamAudioList != null && sortedStreamAudioList.size() > 0) {
                AudioStream audioStream = ListHelper.getAudioStream(info);
                if (audioStream != null) {
                    // M4A uses format 3, the same code the podcast path sets.
                    audioStream.format = 3;
                    audioStream.mediaFormat = MediaFormat.M4A;
                    if (!checkDownedOrNot(UiUtils.getContext(), true, audioStream, null, name, info.id)) {
                        DownLoadUtils.getInstance(UiUtils.getContext()).downAudios(UiUtils.getContext(), "" + name, info.id, audioStream, fromtape);
                        RxBus.getInstance().post("DOWN_POINT");
                    }

                }
            } else {
                ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string39"));
                PointEvent.down_all_type_cl(info.id, name, "M4A", "1", "-----sortedStreamAudioList==null", 4);
            }
        } else if (type == 2) {
            if (sortedStreamVideosList != null && sortedStreamVideosList.size() > 0) {
                // Type 2 keeps the stream's own media format, so the suffix checked comes from
                // whatever ListHelper returned. The type value 2 is forwarded to downVideos.
                if (!checkDownedOrNot(UiUtils.getContext(), false, null, ListHelper.getVideoStream(info), name, info.id)) {
                    DownLoadUtils.getInstance(UiUtils.getContext()).downVideos(UiUtils.getContext(), "" + name, info.id, ListHelper.getVideoStream(info), type, fromtape);
                    RxBus.getInstance().post("DOWN_POINT");
                }
            } else {
                ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string39"));
            }
        } else if (type == 3 || type == 4) {//MP4
            VideoStream videoStream;
            // The branch for more than one entry and the branch for exactly one both take
            // ListHelper's video stream and force MPEG-4. They differ only in which stream object
            // is passed to downVideos.
            if (sortedStreamVideosList != null && sortedStreamVideosList.size() > 1) {
                videoStream = ListHelper.getVideoStream(info);
                if (videoStream != null) {
                    videoStream.mediaFormat = MediaFormat.MPEG_4;
                    if (!checkDownedOrNot(UiUtils.getContext(), false, null, videoStream, name, info.id)) {
                        DownLoadUtils.getInstance(UiUtils.getContext()).downVideos(UiUtils.getContext(), "" + name, info.id, videoStream, type, fromtape);
                        RxBus.getInstance().post("DOWN_POINT");
                    }
                }
            } else if (sortedStreamVideosList != null && sortedStreamVideosList.size() > 0) {
                videoStream = ListHelper.getVideoStream(info);
                if (videoStream != null) {
                    videoStream.mediaFormat = MediaFormat.MPEG_4;
                    if (!checkDownedOrNot(UiUtils.getContext(), false, null, videoStream, name, info.id)) {
                        DownLoadUtils.getInstance(UiUtils.getContext()).downVideos(UiUtils.getContext(), "" + name, info.id, ListHelper.getVideoStream(info), type, fromtape);
                        RxBus.getInstance().post("DOWN_POINT");
                    }
                }
            } else {
                ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string39"));
                PointEvent.down_all_type_cl(info.id, name, "MP4", "1", "-----sortedStreamAudioList==null", 4);
            }
        }

    }

    /**
     * Returns true when a saved DownVideoBean has a youtubeId equal to url, and false on an empty
     * table. The one-stream list built first only replaces sortedStreamAudioList and does not
     * affect the result.
     */
    public boolean getDownLoadIsHave(String url, String name, String ytid) {
        sortedStreamAudioList = new ArrayList<>();
        List<AudioStream> audioStreams = new ArrayList<>();

        AudioStream urlStream = new AudioStream(url, MediaFormat.MP3, 0);
        urlStream.format = 3;
        audioStreams.add(urlStream);
        sortedStreamAudioList.addAll(audioStreams);
        for (int i = 0; i < sortedStreamAudioList.size(); i++) {
            if (sortedStreamAudioList.get(i).format != 3) {
                sortedStreamAudioList.remove(i);
                i--;
            }
        }
        ArrayList<DownVideoBean> downVideoBeans = LiteOrmHelper.getInstance().query(DownVideoBean.class);
        for (int i = 0; i < downVideoBeans.size(); i++) {
            if (downVideoBeans.get(i).getYoutubeId() != null && downVideoBeans.get(i).getYoutubeId().equals(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps the URL in an MP3 AudioStream with format 3 and checks for leftovers under id. It then
     * hands title, uploader name and URL to DownLoadUtils.downPodcasts.
     */
    public void setupActionBarPodcastHandler(String url, String title, String uploadName, String id) {

        sortedStreamAudioList = new ArrayList<>();
        List<AudioStream> audioStreams = new ArrayList<>();

        AudioStream urlStream = new AudioStream(url, MediaFormat.MP3, 0);
        urlStream.format = 3;
        audioStreams.add(urlStream);
        sortedStreamAudioList.addAll(audioStreams);
        // The filter keeps only format-3 streams. The single stream was just set to 3, so it stays
        // and the list has one entry.
        for (int i = 0; i < sortedStreamAudioList.size(); i++) {
            if (sortedStreamAudioList.get(i).format != 3) {
                sortedStreamAudioList.remove(i);
                i--;
            }
        }
        // Use the first item of the list
        if (sortedStreamAudioList != null && sortedStreamAudioList.size() > 0) {
            AudioStream audioStream = sortedStreamAudioList.get(0);
            audioStream.format = 3;
            // id is passed on as the folder type, so an id of "0" or null maps to the podcast
            // folder in checkHaveOrNot.
            if (!checkDownedOrNot(UiUtils.getContext(),true,audioStream,null,title,id)){
                DownLoadUtils.getInstance(UiUtils.getContext()).downPodcasts(UiUtils.getContext(),""+title,uploadName,audioStream.url,audioStream);
                RxBus.getInstance().post("DOWN_POINT");
            }
        } else {
            ToastAUtil.showToast(UiUtils.getContext(), LanguageStringUtils.newInstance().getMyString("string39"));
        }

    }

    /**
     * Cancels the pending stream fetch, if any, so its callback will not start a download.
     * currentWorker keeps the disposed reference.
     */
    public void onDispose() {
        if (currentWorker != null)
            currentWorker.dispose();
    }

    /**
     * Picks the file suffix from the media format of the audio or video stream, chosen by isAudio,
     * and defers to checkHaveOrNot. A null stream on the chosen side returns false. ytid becomes
     * the folder type there.
     */
    private boolean checkDownedOrNot(Context context, boolean isAudio, AudioStream audioStream, VideoStream videoStream, String name, String ytid) {
        if (isAudio){
            if (audioStream != null){
                return checkHaveOrNot(context, "" + name, ytid, MediaFormat.getSuffixById(audioStream.mediaFormat.id),true);
            }
        }else {

            if (videoStream != null){
                return checkHaveOrNot(context, "" + name, ytid, MediaFormat.getSuffixById(videoStream.mediaFormat.id),false);
            }
        }
        return false;
    }

    // Removes leftovers of an earlier download and always reports the file as not downloaded
    private boolean checkHaveOrNot(Context context, String name, String type, String suffix,boolean isAudio) {
        File filepath = null;
        File currentDownloadFile = null;
        File currentTempFile = null;
        File currentTempFileother =null;
        File currentFile = null;
        // The characters \ / : * ? " $ < > | # are stripped from both the file name and the folder
        // stem; e.g. name a:b with suffix mp3 gives file ab.mp3 and stem ab.
        String nameZhuan = name + "." + suffix;
        Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#]");
        Matcher matcher = pattern.matcher(nameZhuan);
        String safeFileName = matcher.replaceAll("");
        Matcher matcher1 = pattern.matcher(name);
        String safeName = matcher1.replaceAll("");
        boolean isExists = true;
        // The folder tag defaults to MP4 when suffix is null; otherwise it is the suffix in upper
        // case, e.g. mp3 gives MP3.
        String finalFileTxt = "MP4";
        if (suffix != null) {
            finalFileTxt = suffix.toUpperCase();
        }
        String dlString = null;
        // Any type other than null or "0" selects the text_audio label, so video checks use that
        // folder form too; e.g. /ab_MP3_ plus that label plus /, under the configured download
        // path.
        if (type!=null &&!type.equals("0")) {
            dlString = "/" + safeName + "_" + finalFileTxt + "" + "_" + context.getResources().getString(R.string.text_audio) + "/";
        } else {
            dlString = "/" + safeName + "_" + finalFileTxt + "" + "_" + context.getResources().getString(R.string.text_podcast) + "/";
        }
        filepath = Environment.getExternalStoragePublicDirectory(Config.getDownloadPath2(context) + dlString);
        currentDownloadFile = new File(filepath, safeFileName);
        // Three candidates are probed in order: the finished file, the temp file named with
        // Config.getSuffTemp(), and that temp name with .oppodownload appended.
        currentTempFile = new File(filepath, safeFileName + Config.getSuffTemp());
        currentTempFileother = new File(filepath, safeFileName + Config.getSuffTemp()+ ".oppodownload");
        if (currentDownloadFile.exists()) {
            currentFile = currentDownloadFile;
            isExists = true;
        } else if (currentTempFile.exists()) {
            isExists = true;
            currentFile = currentTempFile;
        }else if (currentTempFileother.exists()) {
            isExists = true;
            currentFile = currentTempFileother;
        } else {
            isExists = false;
        }
        // When any candidate exists, the finished and temp files are deleted; the .oppodownload
        // file is left in place.
        if (!isExists||currentFile == null || currentFile.exists()==false) {
        }else {
            currentDownloadFile.delete();
            currentTempFile.delete();
        }
        return false;
    }

    /**
     * Uses the same folder and name rules as checkHaveOrNot but deletes nothing. It returns the
     * absolute path of the finished file whenever any of the three candidates exists, including
     * when only a temp file is present, and null when none does.
     */
    public String getDownloadEndFile(Context context, String name, String type, String suffix){
        File filepath = null;
        File currentDownloadFile = null;
        File currentTempFile = null;
        File currentTempFileother =null;
        File currentFile = null;
        String nameZhuan = name + "." + suffix;
        Pattern pattern = Pattern.compile("[\\\\/:\\*\\?\\\"\\$<>\\|\\#]");
        Matcher matcher = pattern.matcher(nameZhuan);
        String safeFileName = matcher.replaceAll("");
        Matcher matcher1 = pattern.matcher(name);
        String safeName = matcher1.replaceAll("");
        boolean isExists = true;
        String finalFileTxt = "MP4";
        if (suffix != null) {
            finalFileTxt = suffix.toUpperCase();
        }
        String dlString = null;
        if (type!=null &&!type.equals("0")) {
            dlString = "/" + safeName + "_" + finalFileTxt + "" + "_" + context.getResources().getString(R.string.text_audio) + "/";
        } else {
            dlString = "/" + safeName + "_" + finalFileTxt + "" + "_" + context.getResources().getString(R.string.text_podcast) + "/";
        }
        filepath = Environment.getExternalStoragePublicDirectory(Config.getDownloadPath2(context) + dlString);
        currentDownloadFile = new File(filepath, safeFileName);
        currentTempFile = new File(filepath, safeFileName + Config.getSuffTemp());
        currentTempFileother = new File(filepath, safeFileName + Config.getSuffTemp()+ ".oppodownload");
        if (currentDownloadFile.exists()) {
            currentFile = currentDownloadFile;
            isExists = true;
        } else if (currentTempFile.exists()) {
            isExists = true;
            currentFile = currentTempFile;
        }else if (currentTempFileother.exists()) {
            isExists = true;
            currentFile = currentTempFileother;
        } else {
            isExists = false;
        }
        if (!isExists||currentFile == null || currentFile.exists()==false){
            return null;
        }else {
            return currentDownloadFile.getAbsolutePath();
        }
    }

}
