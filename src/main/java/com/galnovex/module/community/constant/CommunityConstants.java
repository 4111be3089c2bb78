package com.galnovex.module.community.constant;

import com.galnovex.common.utils.BuildConfigHelper;

/**
 * 模块内公共参数，常量
 */

public class CommunityConstants {

    /** 资讯类型 */
    /*文本*/
    public static final int NEWS_TYPE_TEXT=20141001;
    /*视频*/
    public static final int NEWS_TYPE_VIDEO=20141002;
    /*图文*/
    public static final int NEWS_TYPE_IMAGE=20141003;
    /*第三方系统*/
    public static final int NEWS_TYPE_THIRD=20141004;

    /** 活动类型 */
    /*未开始：10071001，进行中：10071002，已结束 ：10071003*/
    /** 未开始 */
    public static final int ACTIVITY_STATUS_NO_START=10071001;
    /** 进行中 */
    public static final int ACTIVITY_STATUS_UNDERWAY=10071002;
    /** 已结束 */
    public static final int ACTIVITY_STATUS_END=10071003;

    /** 活动报名状态 */
    /*报名状态：10091001未开始 、10091002报名中、10091003活动已结束、10091004名额已满、10091005活动关闭*/
    /** 未开始 */
    public static final int ACTIVITY_SIGN_UP_STATUS_NO_START=10091001;
    /** 报名中 */
    public static final int ACTIVITY_SIGN_UP_STATUS_APPOINTING=10091002;
    /** 已结束 */
    public static final int ACTIVITY_SIGN_UP_STATUS_END=10091003;
    /** 名额已满 */
    public static final int ACTIVITY_SIGN_UP_STATUS_FULL=10091004;
    /** 活动关闭 */
    public static final int ACTIVITY_SIGN_UP_STATUS_CLOSE=10091005;

    /** 资讯状态 */
    /*收藏资讯：20161001 评论一级:20161002 评论二级：20161003*/
    /** 资讯 */
    public static final int BUSINESS_TYPE_NEWS=20161001;
    /** 评论一级 */
    public static final int COMMENT_NEWS_LEVEL_ONE=20161002;
    /** 评论二级  */
    public static final int COMMENT_NEWS_LEVEL_TWO=20161003;
    /** 帖子 */
    public static final int BUSINESS_TYPE_POST=20161004;
    /** 评论一级 */
    public static final int COMMENT_POST_LEVEL_ONE=20161005;
    /** 评论二级  */
    public static final int COMMENT_POST_LEVEL_TWO=20161006;

    /** 资讯h5地址*/
    public static final String NEWS_DETAIL_H5_URL = BuildConfigHelper.H5_BASE_URL+"/news?id=";
    /** 资讯评论页H5 */
    public static final String NEWS_COMMENT_H5_URL = BuildConfigHelper.H5_BASE_URL+"/commentlist?id=";
    /** 帖子详情H5 */
    public static final String POST_DETAIL_H5_URL = BuildConfigHelper.H5_BASE_URL+"/forum?id=";
    /** 活动详情H5 */
    public static final String ACTIVITY_DETAIL_H5_URL = BuildConfigHelper.H5_BASE_URL+"/activity?id=";
}
