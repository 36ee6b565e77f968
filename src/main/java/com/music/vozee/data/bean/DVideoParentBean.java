package com.music.vozee.data.bean;

import java.util.List;

/**
 * A named group of download tasks (e.g. video, audio, podcast) for the expandable download list.
 */
public class DVideoParentBean {

    private String name;
    private List<DownVideoBean> dvbList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DownVideoBean> getDvbList() {
        return dvbList;
    }

    public void setDvbList(List<DownVideoBean> dvbList) {
        this.dvbList = dvbList;
    }
}
