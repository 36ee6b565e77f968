package com.music.vozee.data.bean;

/**
 * An entry of the tab1 switch (download); the switch is on when resolution equals the agreed
 * value.
 */
public class SwitchTabOneBean {

    private String resolution;

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
