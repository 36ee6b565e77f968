/*
 * Pairs a group label with java.io.File references to downloaded files. The list holds paths, not
 * file contents, so a file may no longer exist on disk when it is read.
 */
package com.music.vozee.data.bean;

import java.io.File;
import java.util.List;

/**
 * A named group of downloaded files (video or audio).
 */
public class DownParentBean {

    private String name;
    private List<File> files;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<File> getFiles() {
        return files;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }
}
