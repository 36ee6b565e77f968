package com.music.vozee.data.bean;

/**
 * List 刷新事件
 */

public class RefreshEvent {
}
