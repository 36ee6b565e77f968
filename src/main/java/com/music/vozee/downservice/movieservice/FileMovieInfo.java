/*
 * Serializable record of one movie download's metadata and progress, with the in-progress and
 * finished file paths derived from path and name.
 */
package com.music.vozee.downservice.movieservice;

import java.io.Serializable;

public class FileMovieInfo implements Serializable
{
    public long currentTime;
    public long speed;
    public long loadingLength;

    public int progress;
    public int status;
    public int type;
    public int videoFrom;
    public long totalSize;

    public String url;
    public String movieId;
    public String name;
    public String path;
    public String posterUrl;
    public String videoType;
    public boolean isAudio = false;


    public FileMovieInfo()
    {

    }

    public FileMovieInfo(String fileName, String fileUrl, String fileFilePath)
    {
        this.url = fileUrl;
        this.name = fileName;
        this.path = fileFilePath;
    }

    public String getDownloadFilePath()
    {
        // In-progress file: path /sdcard/m with name film gives /sdcard/m/film.octmp.
        return path + "/" + name + ".octmp";
    }

    public String getCashFilePath()
    {
        // The finished file is the same path without the .octmp suffix.
        return path + "/" + name;
    }

    public void setTotalSize(long totalSize)
    {
        this.totalSize = totalSize;
    }
}
