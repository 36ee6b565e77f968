package com.music.vozee.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 自定义接收器
 */
public class JPushReceiver extends JPushMessageReceiver {
}
