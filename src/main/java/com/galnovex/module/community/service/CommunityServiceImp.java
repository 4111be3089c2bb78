/*
 * Registers with ARouter under the community service path and hands out a new
 * CommunityHomeFragment as the community home screen on each request; init does nothing.
 */
package com.galnovex.module.community.service;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.common.service.ICommunityService;
import com.galnovex.module.community.ui.CommunityHomeFragment;

@Route(path = RouterPath.SERVICE_COMMUNITY)
public class CommunityServiceImp implements ICommunityService {

    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getHomeFragment() {
        return new CommunityHomeFragment();
    }
}
