/*
 * Base URL for telematics requests: the build's host followed by "/api/".
 */
package com.galnovex.module.telematics.constant;

import com.galnovex.common.utils.BuildConfigHelper;

/**
 * 车联网（TSP）接口地址，接口路径写在各个 ApiImp 里
 */
public class Api {
    public static final String HTTP_BASE_URL = BuildConfigHelper.HTTP_BASE_URL + "/api/";
}
