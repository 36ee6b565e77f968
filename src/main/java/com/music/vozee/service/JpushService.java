/*
 * Empty subclass of JCommonService that adds no behavior of its own.
 */
package com.music.vozee.service;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {
}
