package com.music.vozee.data.bean;

/**
 * One local music folder in the scan filter list: its name, path, how many files it holds, and
 * whether it is checked (filtered out).
 */
public class FilterMusicBean {

    private String folderName;
    private String folderPath;
    private int songCount;
    private boolean check;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
