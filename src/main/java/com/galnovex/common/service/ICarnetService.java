/*
 * Declares the two calls other modules make into the telematics module, resolved through
 * ServiceManager with an empty fallback.
 */
package com.galnovex.common.service;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Entry of the telematics module (route /telematics/service).
 */
public interface ICarnetService extends IProvider {
    void showChargeDialog(Context context, String beforeTime);

    Fragment getHomeFragment();
}
