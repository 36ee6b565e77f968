/*
 * Edits media with mp4parser: it joins several files end to end, pairs a video track with an audio
 * track, strips out audio or video, adds a fixed caption track, and cuts a time range. Each
 * operation reads the inputs into Movie objects and picks tracks by handler type, "soun" for audio
 * and "vide" for video. It then builds a new Movie from the chosen tracks, turns it into a
 * container with DefaultMp4Builder, and writes that to the target path. The two audio-extraction
 * methods delete their source after writing, retry once per source path using flagUrl or flagUrl2,
 * and report the result to an OnDownLoadListener on the UI thread.
 */
package com.music.vozee.util;

import android.text.TextUtils;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;
import com.music.vozee.mvc.utils.ThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Mp4ParseUtil {
    /**
     * Source path of the last failed splitMp4ToMp3 attempt. It is shared by all calls and never
     * cleared on success.
     */
    private static String flagUrl;
    /**
     * Same retry marker as flagUrl, kept separately for splitMp4ToMp3Syn.
     */
    private static String flagUrl2;

    /**
     * 多个 mp4 合并为 一个mp4 顺序播放
     *
     * @param mp4List
     * @param targetMp4
     * @throws IOException
     */
    public static void appendMp4List(List<String> mp4List, String targetMp4) throws IOException {
        List<Movie> movieList = new ArrayList<>();
        for (String item : mp4List) {
            // Each input is fully parsed first, so an unreadable file throws IOException before
            // anything is written.
            Movie movie = MovieCreator.build(item);
            movieList.add(movie);
        }
        List<Track> videoTracks = new LinkedList<Track>();
        List<Track> audioTracks = new LinkedList<>();
        for (Movie m : movieList) {
            for (Track t : m.getTracks()) {
                if ("soun".equals(t.getHandler())) {
                    audioTracks.add(t);
                }
                if ("vide".equals(t.getHandler())) {
                    videoTracks.add(t);
                }
            }
        }
        Movie outputMovie = new Movie();
        // A track type with no tracks in any input is left out, so all-silent inputs give a
        // video-only output.
        if (audioTracks.isEmpty() == false) {
            outputMovie.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
        }
        if (videoTracks.isEmpty() == false) {
            outputMovie.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
        }
        Container out = new DefaultMp4Builder().build(outputMovie);
        FileChannel fc =  new RandomAccessFile(String.format(targetMp4), "rw").getChannel();
        try {
            // Mode "rw" opens an existing file without clearing it, so truncating first stops a
            // longer old file from leaving trailing bytes after the new container.
            fc.truncate(0);
            out.writeContainer(fc);
        } finally {
            fc.close();
        }
    }
    /**
     * 多个 acc 合并为 一个M4A 顺序播放
     *
     * @param aacList
     * @param targetM4A
     * @throws IOException
     */
    public static void appendAacList(List<String> aacList, String targetM4A) throws IOException {
        List<Track> audioTracks = new LinkedList<>();
        for (int i = 0; i < aacList.size(); i++) {
            AACTrackImpl aacTrack = new AACTrackImpl(new FileDataSourceImpl(aacList.get(i)));
            audioTracks.add(aacTrack);
        }
        Movie outputMovie = new Movie();
        if (audioTracks.isEmpty() == false) {
            outputMovie.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
        }
        Container out = new DefaultMp4Builder().build(outputMovie);
        FileChannel fc =  new RandomAccessFile(String.format(targetM4A), "rw").getChannel();
        try {
            fc.truncate(0);
            out.writeContainer(fc);
        } finally {
            fc.close();
        }
    }
    /**
     * 合并 一个aac和 一个视频
     * @param aacPath
     * @param mp4path
     * @param targetMp4
     */
    public static boolean muxAacMp4(String aacPath, String mp4path, String targetMp4) {
        Movie video = null;
        try{
            AACTrackImpl aacTrack = new AACTrackImpl(new FileDataSourceImpl(aacPath));
            video = MovieCreator.build(mp4path);
            Track videoTracks=null;
            // When the mp4 has several video tracks, the last one found is used.
            for (Track t:video.getTracks()){
                if ("vide".equals(t.getHandler())) {
                    videoTracks = t;
                }
            }
            // The variable is reused for a fresh Movie holding only the source's video plus the
            // AAC track, so the mp4's original audio is dropped.
            video = new Movie();
            video.addTrack(videoTracks);
            video.addTrack(aacTrack);
            Container out = new DefaultMp4Builder().build(video);
            // FileOutputStream replaces any existing target content, so no truncate step is needed
            // here.
            FileOutputStream fos=new FileOutputStream(new File(targetMp4));
            try {
                out.writeContainer(fos.getChannel());
            } finally {
                fos.close();
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * 合并 一个m4a和 一个视频
     * @param m4APath
     * @param mp4path
     * @param targetMp4
     */
    public static void muxM4AMp4(String m4APath, String mp4path, String targetMp4) throws IOException {
        Movie audio  = MovieCreator.build(m4APath);
        Track audioTracks=null;
        Movie video = null;
        for (Track t:audio.getTracks()){
            if ("soun".equals(t.getHandler())){
                audioTracks=t;
            }
        }
        video = MovieCreator.build(mp4path);
        Track videoTracks=null;
        for (Track t:video.getTracks()){
            if ("vide".equals(t.getHandler())) {
                videoTracks = t;
            }
        }
        video = new Movie();
        video.addTrack(videoTracks);
        video.addTrack(audioTracks);
        Container out = new DefaultMp4Builder().build(video);
        FileOutputStream fos=new FileOutputStream(new File(targetMp4));
        try {
            out.writeContainer(fos.getChannel());
        } finally {
            fos.close();
        }
    }

    /**
     * 提取 mp4 获取 没有声音的 mp4
     * @param mp4
     * @param mp4Mute
     * @throws IOException
     */
    public static void splitMp4(String mp4, String mp4Mute) throws IOException {
        Movie video  = MovieCreator.build(mp4);
        Track videoTracks=null;
        for (Track t:video.getTracks()){
            if ("vide".equals(t.getHandler())){
                videoTracks=t;
            }
        }
        //audio的内容 不需要
        video = new Movie();
        video.addTrack(videoTracks);
        Container out = new DefaultMp4Builder().build(video);
        FileOutputStream fos=new FileOutputStream(new File(mp4Mute));
        try {
            out.writeContainer(fos.getChannel());
        } finally {
            fos.close();
        }
    }
    /**
     * 提取 mp4 获取 没有 视频的 m4a
     * @param mp4Sound
     * @param m4A
     */
    public static void splitMp4ToMp3(final String mp4Sound, final String m4A, final OnDownLoadListener onDownLoadListener) {
        ThreadUtil.runSingleThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Movie video = MovieCreator.build(mp4Sound);
                    Track videoTracks=null;
                    for (Track t:video.getTracks()){
                        if ("soun".equals(t.getHandler())){
                            videoTracks=t;
                        }
                    }
                    video = new Movie();
                    video.addTrack(videoTracks);
                    Container out = new DefaultMp4Builder().build(video);
                    FileOutputStream fos=new FileOutputStream(new File(m4A));
                    try {
                        out.writeContainer(fos.getChannel());
                    } finally {
                        fos.close();
                    }
                    //删除 mp4 (保存 声音为 m4a)
                    FileUtils.deleteFile(mp4Sound);
                    // The listener is optional and is always called back on the UI thread.
                    if (onDownLoadListener!=null){
                        ThreadUtil.runUIThread(new Runnable() {
                            @Override
                            public void run() {
                                onDownLoadListener.onSuccess();
                            }
                        });
                    }
                } catch (Exception e) {
                    //同一文件第一次失败时重试一次，再失败才回调 onFailed
                    if (!TextUtils.isEmpty(flagUrl ) && TextUtils.equals(flagUrl ,mp4Sound)) {
                        if (onDownLoadListener!=null){
                            ThreadUtil.runUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    onDownLoadListener.onFailed();
                                }
                            });
                        }
                    }else {
                        // Recording the path before rerunning ends the recursion. For example, if
                        // "a.mp4" fails, flagUrl becomes "a.mp4" and the run repeats; if it fails
                        // again, onFailed is posted. Because the marker is not reset on success, a
                        // later failing call for the same path reports onFailed without retrying.
                        flagUrl = mp4Sound;
                        FileUtils.deleteFile(m4A);
                        splitMp4ToMp3(mp4Sound,m4A,onDownLoadListener);
                    }
                }

            }
        });
    }


    /**
     * 提取 mp4 获取 没有 视频的 m4a
     * @param mp4Sound
     * @param m4A
     */
    public static void splitMp4ToMp3Syn(final String mp4Sound, final String m4A, final OnDownLoadListener onDownLoadListener) {
        try {
            Movie video = MovieCreator.build(mp4Sound);
            Track videoTracks=null;
            for (Track t:video.getTracks()){
                if ("soun".equals(t.getHandler())){
                    videoTracks=t;
                }
            }
            video = new Movie();
            video.addTrack(videoTracks);
            Container out = new DefaultMp4Builder().build(video);
            FileOutputStream fos=new FileOutputStream(new File(m4A));
            try {
                out.writeContainer(fos.getChannel());
            } finally {
                fos.close();
            }
            //删除 mp4 (保存 声音为 m4a)
            FileUtils.deleteFile(mp4Sound);
            if (onDownLoadListener!=null){
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        onDownLoadListener.onSuccess();
                    }
                });
            }
        } catch (Exception e) {
            //同一文件第一次失败时重试一次，再失败才回调 onFailed
            if (!TextUtils.isEmpty(flagUrl2 ) && TextUtils.equals(flagUrl2 ,mp4Sound)) {
                if (onDownLoadListener!=null){
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            onDownLoadListener.onFailed();
                        }
                    });
                }
            }else {
                flagUrl2 = mp4Sound;
                FileUtils.deleteFile(m4A);
                splitMp4ToMp3Syn(mp4Sound,m4A,onDownLoadListener);
            }
        }
    }
    /**
     * 添加字幕
     * @param mp4Path
     * @param target
     */
    public static void addSubtitles(String mp4Path, String target) throws IOException {
        Movie movie = MovieCreator.build(mp4Path);
        TextTrackImpl subTitle1Track = new TextTrackImpl();
        subTitle1Track.getTrackMetaData().setLanguage("eng");

        // Each Line takes a start time, an end time and the text, with times in milliseconds.
        subTitle1Track.getSubs().add(new TextTrackImpl.Line(0, 1000, "Five"));
        subTitle1Track.getSubs().add(new TextTrackImpl.Line(1000, 2000, "Four"));
        subTitle1Track.getSubs().add(new TextTrackImpl.Line(2000, 3000, "Three"));
        subTitle1Track.getSubs().add(new TextTrackImpl.Line(3000, 4000, "Two"));
        subTitle1Track.getSubs().add(new TextTrackImpl.Line(4000, 5000, "one"));
        subTitle1Track.getSubs().add(new TextTrackImpl.Line(5001, 5002, " "));
        movie.addTrack(subTitle1Track);

        Container out = new DefaultMp4Builder().build(movie);
        FileOutputStream fos = new FileOutputStream(new File(target));
        try {
            out.writeContainer(fos.getChannel());
        } finally {
            fos.close();
        }
    }
    /**
     * 通过时间来裁剪生成 新的 mp4
     * @param mp4
     * @param startMills
     * @param endMills
     * @param target
     * @throws IOException
     */
    public static void cropMp4(String mp4, long startMills, long endMills, String target) throws IOException {
        Movie movie = MovieCreator.build(mp4);
        Track audioTrack = null;
        Track videoTrack = null;
        for (Track track : movie.getTracks()) {
            if ("vide".equals(track.getHandler())) {
                videoTrack = track;
            }
        }
        for (Track track : movie.getTracks()) {
            if ("soun".equals(track.getHandler())) {
                audioTrack = track;
            }
        }
        Movie videoMoive = new Movie();
        // CroppedTrack takes start and end sample numbers, so the times are converted to sample
        // numbers separately for video and audio.
        videoMoive.addTrack(new AppendTrack(new CroppedTrack(videoTrack, millsToSample(videoTrack, startMills), millsToSample(videoTrack, endMills))));
        videoMoive.addTrack(new AppendTrack(new CroppedTrack(audioTrack, millsToSample(audioTrack, startMills), millsToSample(audioTrack, endMills))));
        Container out = new DefaultMp4Builder().build(videoMoive);
        FileOutputStream fos = new FileOutputStream(new File(target));
        try {
            out.writeContainer(fos.getChannel());
        } finally {
            fos.close();
        }
    }

    /**
     * Walks the sample durations, keeping the running start time in timescale units, and returns
     * the index of the first sample starting at or after mills. Comparing time*1000 with
     * mills*timescale avoids dividing. For example, with timescale 44100, 1024-unit samples and
     * mills 1000, the target is 44100 units: sample 43 starts at 44032 and sample 44 at 45056, so
     * the result is 44. A time past the end returns the sample count.
     */
    private static long millsToSample(Track track, long mills) {
        long timescale = track.getTrackMetaData().getTimescale();
        long[] durations = track.getSampleDurations();
        long time = 0;
        for (int i = 0; i < durations.length; i++) {
            if (time * 1000 >= mills * timescale) {
                return i;
            }
            time += durations[i];
        }
        return durations.length;
    }
    /**
     * Result callbacks for the two audio-extraction methods, always delivered on the UI thread.
     */
    public interface OnDownLoadListener{
        void onSuccess();
        void onFailed();
    }

}
