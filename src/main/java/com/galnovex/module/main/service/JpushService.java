/*
 * Subclasses the JPush common service without adding or overriding anything.
 */
package com.galnovex.module.main.service;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {
}
