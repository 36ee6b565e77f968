/*
 * Holds app-wide constants and builds the directories used for downloads, subtitles and language
 * strings, creating each directory on demand. The methods differ in what they return. Some return
 * absolute paths under the app's files, external-files or cache directories, while
 * getDownloadPath2, getDownloadTVPath, getDownloadMoviePath and getDownloadPath5 return a path
 * relative to the external storage root. Subfolder names come from the def_ constants, which begin
 * with a slash. Most methods catch exceptions and still return a string instead of failing.
 */
package com.music.vozee.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.music.vozee.R;

import java.io.File;

/**
 * 参数设置内容
 */
@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class Config {
    //获取应用ID
    public static final int APP_ID = UiUtils.getContext().getResources().getInteger(R.integer.APP_ID);
    /**
     * These invite fields are mutable, start empty, and are not assigned anywhere in this class.
     */
    public static String INVITE_FRIEND_TXT = "";  //邀请好友标题
    public static String INVITE_FRIEND_LINK = ""; //邀请好友链接
    public static String INVITE_FRIEND_IP = "";


    /**
     * Joins the internal files directory, a package-name string resource and def_path, creates any
     * missing folders and returns the absolute path. The result of mkdirs is ignored, so the path
     * is returned even if creation fails.
     */
    public static String getDownloadPath (Context context){
        // def_path starts with "/", so it is appended without a separator.
        String path = context.getFilesDir().getAbsolutePath() + File.separator + context.getResources().getString(R.string.package_name) + def_path;
        File fileinfo = new File(path);

        if (!fileinfo.exists()) {

            fileinfo.mkdirs();
        }

        return fileinfo.getAbsolutePath();
    }

    /**
     * Returns a path relative to external storage, "/Download" plus def_path, rather than an
     * absolute one; callers that need a full path have to prefix the storage root.
     */
    public static String getDownloadPath2(Context context) {
        //下载地址 ---->sdcard/download
        String rootpath = Environment.getExternalStorageDirectory().getAbsolutePath();

        File downloadFile = new File(rootpath + "/" + android.os.Environment.DIRECTORY_DOWNLOADS + def_path);


        // An empty .nomedia file in the folder tells the Android media scanner to skip its
        // contents, which keeps these downloads out of gallery apps.
        File nomediaFile= new File(rootpath + "/" + android.os.Environment.DIRECTORY_DOWNLOADS + def_path + "/.nomedia");


        try {
            if (!downloadFile.exists())
                downloadFile.mkdirs();
            if(!nomediaFile.exists())
                nomediaFile.createNewFile();
            return "/" + android.os.Environment.DIRECTORY_DOWNLOADS + def_path;

        } catch (Exception e) {
            // Any failure, such as createNewFile throwing IOException, is swallowed and the same
            // relative path is returned, so the folder may not exist.
            return "/" + android.os.Environment.DIRECTORY_DOWNLOADS + def_path;
        }


    }

    /**
     * Follows the same steps as getDownloadPath2 but under def_tv_path, returning
     * "/Download/MyTVSeries".
     */
    public static String getDownloadTVPath (Context context){
        String rootpath = Environment.getExternalStorageDirectory().getAbsolutePath();

        File downloadFile = new File(rootpath + "/" + android.os.Environment.DIRECTORY_DOWNLOADS + def_tv_path);


        File nomediaFile= new File(rootpath + "/" + android.os.Environment.DIRECTORY_DOWNLOADS + def_tv_path + "/.nomedia");


        try {
            if (!downloadFile.exists())
                downloadFile.mkdirs();
            if(!nomediaFile.exists())
                nomediaFile.createNewFile();
            return "/" + android.os.Environment.DIRECTORY_DOWNLOADS + def_tv_path;
        } catch (Exception e) {
            return "/" + android.os.Environment.DIRECTORY_DOWNLOADS + def_tv_path;
        }


    }

    /**
     * Follows the same steps again for def_movie_path, returning "/Download/MyMovies".
     */
    public static String getDownloadMoviePath (Context context){

        String rootpath = Environment.getExternalStorageDirectory().getAbsolutePath();

        File downloadFile = new File(rootpath + "/" + android.os.Environment.DIRECTORY_DOWNLOADS + def_movie_path);


        File nomediaFile= new File(rootpath + "/" + android.os.Environment.DIRECTORY_DOWNLOADS + def_movie_path + "/.nomedia");


        try {
            if (!downloadFile.exists())
                downloadFile.mkdirs();
            if(!nomediaFile.exists())
                nomediaFile.createNewFile();
            return "/" + android.os.Environment.DIRECTORY_DOWNLOADS + def_movie_path;
        } catch (Exception e) {
            return "/" + android.os.Environment.DIRECTORY_DOWNLOADS + def_movie_path;
        }


    }



    /**
     * Returns the absolute path of the app-specific external Downloads directory. Only when an
     * exception is thrown does it fall back to the shared Downloads folder plus
     * def_movie_subtitle.
     */
    public static String getMovieSubtitlePath (){

        File downloadFile = UiUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        String rootpath = Environment.getExternalStorageDirectory().getAbsolutePath();



        try {
            if (!downloadFile.exists())
                downloadFile.mkdirs();
            if(downloadFile !=null){
                return downloadFile.getAbsolutePath();
            }else{
                return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + android.os.Environment.DIRECTORY_DOWNLOADS + def_movie_subtitle;
            }

        } catch (Exception e) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + android.os.Environment.DIRECTORY_DOWNLOADS + def_movie_subtitle;
        }


    }


    /**
     * Works like getMovieSubtitlePath but appends def_my_language_string after a separator, both
     * on the main path and on the fallback.
     */
    public static String getLanguageStringPath (){

        File downloadFile = UiUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        String rootpath = Environment.getExternalStorageDirectory().getAbsolutePath();



        try {
            if (!downloadFile.exists())
                downloadFile.mkdirs();
            if(downloadFile !=null){
                return downloadFile.getAbsolutePath() + File.separator + def_my_language_string;
            }else{
                return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + android.os.Environment.DIRECTORY_DOWNLOADS + def_my_language_string;
            }

        } catch (Exception e) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + android.os.Environment.DIRECTORY_DOWNLOADS + def_my_language_string;
        }


    }

    public static String getDownloadPath3(Context context){

        File file ;
        //  环境变量 是否 有SD 卡    （可移动）
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()){
            file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }else{
            file = context.getExternalCacheDir();

        }

        try {
            if (file != null && !file.exists())
                file.mkdirs();
            if(file !=null){
                return file.getAbsolutePath();
            }else{
                // When no external directory is available, falls back to def_path under internal
                // files storage and creates it.
                String path=  context.getFilesDir().getAbsolutePath() + def_path;
                new File(path).mkdirs();
                return path;
            }

        } catch (Exception e) {
            // On any exception only the bare def_path string is returned, which is not a full
            // filesystem path.
            return def_path;
        }


    }

    /**
     * Identical to getDownloadPath3 except that the external choice is the app's Movies directory.
     */
    public static String getDownloadPath4(Context context){

        File file ;
        //  环境变量 是否 有SD 卡    （可移动）
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()){
            file = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        }else{
            file = context.getExternalCacheDir();

        }

        try {
            if (file != null && !file.exists())
                file.mkdirs();
            if(file !=null){
                return file.getAbsolutePath();
            }else{
                String path=  context.getFilesDir().getAbsolutePath() + def_path;
                new File(path).mkdirs();
                return path;
            }

        } catch (Exception e) {
            return def_path;
        }


    }


    /**
     * Creates def_path directly under the external storage root but returns only def_path, so the
     * result is relative to that root.
     */
    public static String getDownloadPath5(Context context){


        String rootpath = Environment.getExternalStorageDirectory().getAbsolutePath();

        File downloadFile = new File(rootpath + def_path);


        try {
            if (!downloadFile.exists())
                downloadFile.mkdirs();
            return def_path;

        } catch (Exception e) {
            return def_path;
        }


    }


    /**
     * Returns the external cache directory's absolute path, or def_path if anything throws.
     */
    public static String getDownloadPath6(Context context){


        File downloadFile = context.getExternalCacheDir();


        try {
            if (!downloadFile.exists())
                downloadFile.mkdirs();
            if(downloadFile !=null){
                return downloadFile.getAbsolutePath();
            }else{
                return def_path;
            }

        } catch (Exception e) {
            return def_path;
        }

    }

    /**
     * Each subfolder name starts with a slash so it can be appended directly to a parent path.
     */
    public static final String def_path = "/MateMusic";
    public static final String def_tv_path = "/MyTVSeries";
    public static final String def_movie_path = "/MyMovies";

    public static final String def_movie_subtitle = "/MySubtitle";

    public static final String def_my_language_string = "/MyLanguageString";

    public static final String BASE_PLAY_PACKAGER = "com.music.vozee" ;

    //激励广告 - 观看视频奖励
    public static final String slotIdReward =  "3721";

    /**
     * 判断SDCARD是否存在
     */
    public static boolean ExistSDCard() {
        // Returns true only when the storage state is exactly MEDIA_MOUNTED; a read-only mount
        // reports a different state and returns false.
        if(android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)){
            return true;
        }else{
            return false;
        }
    }


    /**
     * Returns the same fixed suffix on every call.
     */
    public static String getSuffTemp() {
        return ".playTemp";
    }
    
}
