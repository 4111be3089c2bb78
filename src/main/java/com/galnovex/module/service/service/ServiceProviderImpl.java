/*
 * Registers this module's provider under its ARouter path so other modules can look it up. init
 * does nothing, and each getHomeFragment call returns a fresh ServiceHomeFragment rather than a
 * shared instance.
 */
package com.galnovex.module.service.service;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.common.service.IServiceProvider;
import com.galnovex.module.service.ui.ServiceHomeFragment;

@Route(path = RouterPath.PROVIDER_SERVICE)
public class ServiceProviderImpl implements IServiceProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getHomeFragment() {
        return new ServiceHomeFragment();
    }
}
