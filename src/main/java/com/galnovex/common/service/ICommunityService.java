package com.galnovex.common.service;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Entry of the community module (route /community/service).
 */
public interface ICommunityService extends IProvider {
    Fragment getHomeFragment();
}
