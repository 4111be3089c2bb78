package com.galnovex.common.service;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Entry of the service module (route /service/provider): the main screen's service tab.
 */
public interface IServiceProvider extends IProvider {
    Fragment getHomeFragment();
}
