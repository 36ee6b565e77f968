/*
 * Static UI helpers with no state of their own. The launchers open a level-specific list activity,
 * passing one string under that activity's KeyIntent key. setShowIVPlay shows an animated or a
 * static play icon depending on whether either background player service is running. The rest turn
 * a downloaded File or DownVideoBean into display strings: size, dates, title, cover path, type
 * label and id.
 */
package com.music.vozee.mvc.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.mvc.activity.HomeItemThreeActivity;
import com.music.vozee.mvc.activity.HomeTitleFiveActivity;
import com.music.vozee.mvc.activity.HomeTitleThreeActivity;
import com.music.vozee.mvc.activity.HomeTitleThreeChildActivity;
import com.music.vozee.mvc.activity.HomeTitleTwoActivity;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.ServiceUtils;
import com.music.vozee.util.TimeUtils;
import com.music.vozee.util.UiUtils;

import java.io.File;

public class AppUiHelper {
    /**跳转到二级目录级别**/
    public static void toSencondSeeAllLevelActivity(Context context, String des){
        // The extra goes under the target activity's own KeyIntent constant, so the receiving
        // screen must read that same key; the same pattern holds for every launcher below.
        Intent intent = new Intent(context, HomeTitleTwoActivity.class);
        intent.putExtra(HomeTitleTwoActivity.KeyIntent,des);
        context.startActivity(intent);
    }

    /**跳转到三级目录级别**/
    public static void toThridSeeAllLevelActivity(Context context,String des){
        Intent intent = new Intent(context, HomeTitleThreeActivity.class);
        intent.putExtra(HomeTitleThreeActivity.KeyIntent,des);
        context.startActivity(intent);
    }

    /**跳转到三级子目录级别**/
    public static void toThridChildSeeAllLevelActivity(Context context,String des){
        Intent intent = new Intent(context, HomeTitleThreeChildActivity.class);
        intent.putExtra(HomeTitleThreeChildActivity.KeyIntent,des);
        context.startActivity(intent);
    }

    /**跳转到五级目录级别**/
    public static void toFiveSeeAllLevelActivity(Context context,String des){
        Intent intent = new Intent(context, HomeTitleFiveActivity.class);
        intent.putExtra(HomeTitleFiveActivity.KeyIntent,des);
        context.startActivity(intent);
    }

    /**跳转到大专辑目录级别**/
    public static void toThreeItemLevelActivity(Context context,String des){
        Intent intent = new Intent(context, HomeItemThreeActivity.class);
        intent.putExtra(HomeItemThreeActivity.KeyIntent,des);
        context.startActivity(intent);
    }

    public static void setShowIVPlay(ImageView ivPlay){
        // Services are matched by fully qualified class name strings, so renaming or moving either
        // player class would stop detection without any compile error.
        if(ServiceUtils.isServiceRunning(App.getContext(), "com.music.vozee.newplayer.player.BackgroundPlayer")
                || ServiceUtils.isServiceRunning(App.getContext(), "com.music.vozee.newplayer.player.radio.BackgroundRadioPlayer")){
            ivPlay.setImageResource(R.drawable.icon_play_anim1);
            // The cast relies on icon_play_anim1 being an animation drawable, and start is needed
            // because setting it as the image does not run the frames.
            AnimationDrawable ad = (AnimationDrawable)ivPlay.getDrawable();
            ad.start();
        }else{
            ivPlay.setImageResource(R.drawable.icon_playing_top1);
        }
    }

    public static String getMydlFileSize(File mFile) {
        // File.length returns 0 for a missing file, so a deleted download shows a zero size
        // instead of failing.
        long length = mFile.length();
        return FileUtils.getFileSizeFormat(App.getContext(), length);
    }

    public static String getMydlFileModifyDate(File mFile) {
        return TimeUtils.getNoticeTime2(mFile.lastModified());
    }
    public static String getMydlFileModifyDate2(File mFile) {
        return TimeUtils.getNoticeTime3(mFile.lastModified());
    }

    /**获取文件名**/
    public static String getMydlFileName(DownVideoBean data, File mFile) {
        // The on-disk name is used only when the bean's name is empty; text up to and including
        // "=ytb" is dropped, so "abc=ytbSong.mp3" gives index 3, i = 7 and "Song.mp3". A name
        // ending exactly in "=ytb" is kept whole.
        String fileName = data.getFileName();
        if( TextUtils.isEmpty(data.getFileName())){
            fileName = mFile.getName();
            if(fileName.contains("=ytb")){
                int i = fileName.indexOf("=ytb")+4;
                if(fileName.length()>i){
                    fileName = fileName.substring(i,fileName.length());
                }
            }
        }
        // The extension is cut at the last dot in both branches, so "a.b.mp3" becomes "a.b" and a
        // name with no dot is unchanged.
        int methodIndex = fileName.lastIndexOf(".");
        if(methodIndex != -1){
            fileName = fileName.substring(0,methodIndex);
        }
        return fileName;
    }

    /**获取头像**/
    public static String getMydlHeadImagePath(File mFile) {
        // Only builds a path to hqdefault.jpg in the same folder; the image may not exist there.
        return mFile.getParent()+"/hqdefault.jpg";
    }

    /**获取文件类型**/
    public static String getMydlType(File mFile) {
        String fileName = mFile.getName();
        int methodIndex = fileName.lastIndexOf(".");
        // With no dot, lastIndexOf gives -1 and the substring starts at 0, so the whole name is
        // uppercased; for example "song.m4a" gives "M4A", which is then swapped for the audio_mp3
        // label when it matches audio_m4a.
        String type = fileName.substring(methodIndex + 1, fileName.length()).toUpperCase();
        if(type.equalsIgnoreCase(UiUtils.getString(R.string.audio_m4a))){
            type = UiUtils.getString(R.string.audio_mp3);
        }
        return type;
    }

    /**获取文件类型**/
    public static String getMydlType2(File mFile) {
        String fileName = mFile.getName();
        int methodIndex = fileName.lastIndexOf(".");
        String type = fileName.substring(methodIndex + 1, fileName.length()).toUpperCase();
        // Only the type "FOLDER" is kept as is; "mp4" in any case becomes "mp4", and every other
        // type, including a name with no dot, becomes "mp3". For example "clip.MP4" gives "mp4"
        // and "x.wav" gives "mp3".
        if(!"folder".equalsIgnoreCase(type)){
            if("mp4".equalsIgnoreCase(type)){
                type = "mp4";
            }else{
                type="mp3";
            }
        }
        return type;
    }

    public static String getMydlYoutubeId(DownVideoBean data) {
        String ytid = data.getYoutubeId();
        if(!TextUtils.isEmpty(ytid)){
            // The last three characters of the stored id are removed, so "abcdefgh" becomes
            // "abcde"; a null or empty id returns "".
            ytid = ytid.substring(0,ytid.length()-3);
        }else{
            ytid = "";
        }
        return ytid;
    }
}
