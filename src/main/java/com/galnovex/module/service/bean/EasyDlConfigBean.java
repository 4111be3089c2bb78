/*
 * Holds the settings that TroubleLightScanPresenterImpl fetches or reads from its cache: the token
 * placed in the classifier URL, and the score cut-off that bestClass applies.
 */
package com.galnovex.module.service.bean;

/**
 * 故障灯识别模型(百度EasyDL)配置：调用模型的AccessToken，及识别结果可信的最低分数
 */
public class EasyDlConfigBean {
    private String accessToken;
    /**
     * 0~1，最高分低于它视为识别失败
     */
    private double threshold;

    public String getAccessToken() {
        return accessToken;
    }

    public double getThreshold() {
        return threshold;
    }
}
