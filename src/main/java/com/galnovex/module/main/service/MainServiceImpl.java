/*
 * Registers an IMainService implementation under the main-service router path, whose init does
 * nothing and whose one action asks JPush to delete this device's alias.
 */
package com.galnovex.module.main.service;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.common.service.IMainService;
import com.galnovex.common.utils.ContextHelper;
import com.galnovex.common.utils.NumberUtils;

@Route(path = RouterPath.SERVICE_MAIN)
public class MainServiceImpl implements IMainService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void deleteJpushAlias() {
        // The sequence number passed to deleteAlias comes from parsing the string that
        // NumberUtils.getRandomNum(6) returns, so parseInt throws if that string is not a plain
        // integer.
        JPushInterface.deleteAlias(ContextHelper.getContext(),
                Integer.parseInt(NumberUtils.getRandomNum(6)));
    }
}
