/*
 * Holds the shared static values of the download service: the database name, table name and
 * version, the MSG_ message codes, the STATUS_ state codes and a few string keys.
 */
package com.music.vozee.downservice;

/**
 * 静态常量类
 */
public class Constants {
    /**
     * This is the only field here that is not final, so any code can reassign it at run time; it
     * starts at 0.
     */
    public static long Userid = 0;

    /**
     * 信息数据库名字
     */
    public final static String DATABASE_NAME = "info.db";
    /**
     * 信息表名
     */
    public final static String TABLE_NAME = "threadInfo";

    /**
     * 信息数据库版本号
     */
    public final static int DATABASE_VERSION = 1;

    /**
     * DownloadService启动时发送的Init消息, 用以初始化每个文件的下载状态
     */
    public final static int MSG_INIT = 1;
    /**
     * DownloadService启动成功后发送的消息
     */
    public final static int MSG_BIND = 2;
    /**
     * DownloadService启动时发送的START消息, 用以开始下载监听
     */
    public final static int MSG_START = 3; // 开始
    /**
     * Sent with progress updates; MSG_ and STATUS_ values are separate numberings.
     */
    public final static int MSG_UPDATE = 4; // 更新进度
    /**
     * 在下载消息轮询队列中, 发送此消息结束下载过程
     */
    public final static int MSG_FINISH = 5; // 结束
    /**
     * 在下载中, 当用户将下载文件压入全局下载队列时, 发送此消息
     */
    public final static int MSG_WAITTING = 6; // 等待
    /**
     * 下载中, 在下载消息轮询队列中, 当用户打开了全局下载停止标志时, 发送此消息
     */
    public final static int MSG_STOP = 7; // 暂停

    /**
     * 由于网络原因暂停
     */
    public final static int MSG_NETWORK_STOP = 8; // 暂停
    /**
     * Network-unavailable message code, kept apart from MSG_NETWORK_STOP (8).
     */
    public final static int MSG_NOTWORK = 9;

    /**
     * 全开始
     */
    public final static int MSG_AllSTART = 769;
    /**
     * 全停止
     */
    public final static int MSG_AllSTOP = 1793;
    /**
     * The two numberings overlap, for example MSG_UPDATE_PROGRESS and STATUS_ERROR are both 16,
     * and MSG_NETWORK_STOP and STATUS_END are both 8, so a value is only meaningful alongside the
     * family it came from.
     */
    public final static int MSG_ERROR = 17;
    public final static int MSG_UPDATE_PROGRESS = 16;

    /**
     * 等待
     */
    public final static int STATUS_WAITTING = 1;
    /**
     * A second waiting status, separate from STATUS_WAITTING (1); a check against one of them does
     * not match the other.
     */
    public final static int STATUS_WAITTING2 = 900;
    /**
     * 下载中
     */
    public final static int STATUS_DOWNLOADING = 2;
    /**
     * 停止
     */
    public final static int STATUS_STOP = 300;

    /**
     * 正在下载中遇到网络中断
     */
    public final static int STATUS_NETWORK_STOP = 500;
    /**
     * 网络中断
     */
    public final static int STATUS_NOTWORK = 800;

    /**
     * 结束
     */
    public final static int STATUS_END = 8;

    /**
     * 下载失败
     */
    public final static int STATUS_FAILED = 700;

    public final static int STATUS_ERROR = 16;

    public final static int RQ_SV_RECORD = 0x6A;


    /**
     * Key strings whose values are identical to their own constant names.
     */
    public static final String DOWNLOAD_MODE = "DOWNLOAD_MODE";

    public static final String PRIORITY_SWITCH_STATUS = "PRIORITY_SWITCH_STATUS";


    public static final String YOUTOBE_GUIDE_FIRST = "YOUTOBE_GUIDE_FIRST";
    public static final String YOUTOBE_GUIDE_SEARCH_FIRST = "YOUTOBE_GUIDE_SEARCH_FIRST";
}
