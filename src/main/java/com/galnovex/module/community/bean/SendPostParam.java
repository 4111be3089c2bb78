/*
 * Request body for publishing a forum post: the board id, title, HTML content, author and
 * location. latitude and longitude have getters but no setters, so callers cannot set them through
 * this class and they read as 0.0 by default.
 */
package com.galnovex.module.community.bean;

/**
 * 发帖接口，请求参数
 */
public class SendPostParam {

    private int blockId;//版块id
    private String title;
    private String content;//html
    private long userId;
    private double latitude;
    private double longitude;
    private String position;//位置名称

    public int getBlockId() {
        return blockId;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
