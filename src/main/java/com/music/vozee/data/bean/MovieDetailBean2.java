/*
 * Describes one section of a movie listing: a name and secname, a text order, a list of
 * Movies20Bean items in data, and several string settings. Each private field has a plain getter
 * and setter, except info_type_2, which is reached through getInfo_type and setInfo_type.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieDetailBean2 implements Serializable {

    private String secname;
    /**
     * Kept as text rather than a number.
     */
    private String order;
    /**
     * Its accessors are named getInfo_type and setInfo_type, without the _2 suffix, so a search
     * for the field name will not find their callers.
     */
    private String info_type_2;
    private String name;
    /**
     * The element type is nested three levels inside FeatureMovieBean, and the list is null until
     * set, so check it before iterating.
     */
    private List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> data;
    private String seeall;
    private String data_type;

    private String open_mode;
    private String module_key;

    private String playlist_key;
    private String open_mode_value;
    private String display_type;
    private String seeall_value;


    public String getPlaylist_key() {
        return playlist_key;
    }

    public void setPlaylist_key(String playlist_key) {
        this.playlist_key = playlist_key;
    }

    public String getSeeall() {
        return seeall;
    }

    public void setSeeall(String seeall) {
        this.seeall = seeall;
    }

    public String getSecname() {
        return secname;
    }

    public void setSecname(String secname) {
        this.secname = secname;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getModule_key() {
        return module_key;
    }

    public void setModule_key(String module_key) {
        this.module_key = module_key;
    }

    public String getOpen_mode() {
        return open_mode;
    }

    public void setOpen_mode(String open_mode) {
        this.open_mode = open_mode;
    }

    public String getInfo_type() {
        return info_type_2;
    }

    public void setInfo_type(String info_type) {
        this.info_type_2 = info_type;
    }

    public String getSeeall_value() {
        return seeall_value;
    }

    public void setSeeall_value(String seeall_value) {
        this.seeall_value = seeall_value;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public String getOpen_mode_value() {
        return open_mode_value;
    }

    public void setOpen_mode_value(String open_mode_value) {
        this.open_mode_value = open_mode_value;
    }

    /**
     * Returns the order as text, so sorting these strings puts "10" before "9"; Integer.parseInt
     * converts it but throws NumberFormatException on non-digit text.
     */
    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this bean's data.
     */
    public List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through getData.
     */
    public void setData(List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> data) {
        this.data = data;
    }
}
