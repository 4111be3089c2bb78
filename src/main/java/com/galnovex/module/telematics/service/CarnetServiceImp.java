/*
 * Implements ICarnetService for the telematics module and registers it with ARouter under
 * RouterPath.SERVICE_TELEMATICS so it can be looked up by that path; init is empty, so no setup is
 * required before the other calls.
 */
package com.galnovex.module.telematics.service;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.common.service.ICarnetService;
import com.galnovex.module.telematics.ui.fragment.TelematicsHomeFragment;
import com.galnovex.module.telematics.util.DialogUtil;

/**
 * @ClassName: CarnetServiceImp
 * @Description: 车管家服务
 */

@Route(path = RouterPath.SERVICE_TELEMATICS)
public class CarnetServiceImp implements ICarnetService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void showChargeDialog(Context context, String scyPwd) {

        DialogUtil.jPushDialog(context, scyPwd);

    }

    @Override
    public Fragment getHomeFragment() {

        // Builds a new fragment on each call.
        return new TelematicsHomeFragment();
    }


}
