/*
 * Carries one download's paths, identifiers, status and progress figures. It also builds the
 * in-progress and finished file paths from path, name and youtubeId.
 */
package com.music.vozee.downservice;

import java.io.Serializable;

/**
 * 下载的文件的数据结构
 */
public class FileInfo implements Serializable {
    /**
     * 存放的路径
     */
    public String path;
    /**
     * 文件下载的url
     */
    public String url;

    /**
     * 文件名字
     */
    public String name;
    /**
     * 视频id
     */
    public String youtubeId;
    /**
     * 下载状态
     */
    public int status;
    public int type;
    /**
     * 文件总大小
     */
    public long totalSize;
    /**
     * 下载速度
     */
    public long speed;
    /**
     * 已经下载的
     */
    public long loadingLength;
    /**
     * 下载进度
     */
    public int progress;
    /**
     * 当前时间
     */
    public long currentTime;

    public boolean isAudio = false;
    public String errorinfo;
    public String videoType;

    public FileInfo() {
    }

    /**
     * youtubeId stays null here, so the path getters throw unless it is set later or the
     * "=ytb"/"Podcast" branches apply.
     */
    public FileInfo(String fileName, String url, String savePath) {
        this.url = url;
        this.name = fileName;
        this.path = savePath;
    }


    /**
     * 获得文件保存路径(包括文件名)
     */
    public String getDownloadFilePath() {
        // A path or name that contains "=ytb", or a path that contains "Podcast", is used as it
        // is. Otherwise the name is prefixed with youtubeId minus its last three characters plus
        // "=ytb": path "/d", youtubeId "abcdef123" and name "Song" give "/d/abcdef=ytbSong.octmp".
        // path and name must be non-null, and youtubeId needs at least three characters.
        if (path.contains("=ytb") || name.contains("=ytb")) {// youtube类型
            return path + "/" + name + ".octmp";
        } else {
            if (path.contains("Podcast")) {
                return path + "/" + name + ".octmp";
            } else {
                String id = youtubeId.substring(0, youtubeId.length() - 3);
                return path + "/" + id + "=ytb" + name + ".octmp";
            }
        }
    }

    /**
     * 获得已经下载文件保存路径(包括文件名)
     */
    public String getCashFilePath() {
        // Follows the same naming rule without ".octmp", so the finished file and the in-progress
        // file differ only by that suffix.
        if (path.contains("=ytb") || name.contains("=ytb")) {// youtube类型
            return path + "/" + name;
        } else {
            if (path.contains("Podcast")) {
                return path + "/" + name;
            } else {
                String id = youtubeId.substring(0, youtubeId.length() - 3);
                return path + "/" + id + "=ytb" + name;
            }
        }
    }


    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public String
    toString() {
        // Leaves out type, isAudio, errorinfo and videoType.
        return "FileInfo{" +
                "path='" + path + '\'' +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", youtubeId='" + youtubeId + '\'' +
                ", status=" + status +
                ", totalSize=" + totalSize +
                ", speed=" + speed +
                ", loadingLength=" + loadingLength +
                ", progress=" + progress +
                ", currentTime=" + currentTime +
                '}';
    }
}
