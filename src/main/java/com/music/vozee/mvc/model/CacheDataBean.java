/*
 * Holds one screen's display, sort and source state as public fields; SortType_Date and
 * SortType_Name are the sort codes it defines, and type starts at -1.
 */
package com.music.vozee.mvc.model;

public class CacheDataBean {
    /** 排序-根据日期 */
    public static final int SortType_Date = 0x65;
    /** 排序-根据名字 */
    public static final int SortType_Name = 0x66;

    public int showType = 0;
    public int type = -1;
    public int sortStatus;
    public boolean isFromHome;
    public int source;
    public String youtubeId;
    public boolean isShowAllTask;
}
