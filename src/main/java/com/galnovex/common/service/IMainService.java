package com.galnovex.common.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Entry of the main module (route /main/service).
 */
public interface IMainService extends IProvider {
    /**
     * Unbinds this device's push alias, on logout.
     */
    void deleteJpushAlias();
}
