/*
 * Read-only record of one warning light, with a title, an image URL and a message. It serves both
 * as a scan result and as each entry in the history list, where the title also picks the entry to
 * delete.
 */
package com.galnovex.module.service.bean;

/**
 * 故障灯详情：名称、图片、说明及排查方法；识别历史也是此结构
 */
public class TroubleLightDetailBean {
    private String title;
    private String url;
    private String message;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }
}
