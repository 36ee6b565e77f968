package com.music.vozee.newplayer.bean;

import java.util.List;

/**
 * The player cache records kept as JSON in preferences: one entry per cached item.
 */
public class ExoCacheBean {

    public List<ExoCacheItemBean> data;
}
