/*
 * String keys that name values passed along when one page opens another, plus two int codes for
 * recommend-activity modes. The keys are plain constants, so code that sets a value and code that
 * reads it must use the same constant.
 */
package com.galnovex.module.community.constant;

/**
 * 页面跳转页面链接参数key
 */
public class PageParams {

    public static final String BUSINESS_ID ="business_id";
    public static final String BUSINESS_TYPE = "business_type";
    public static final String FORUM_BLOCK_ID ="forum_block_id";
    public static final String FORUM_BLOCK_NAME ="forum_block_name";
    public static final String NEWS_STORE_STATUS = "news_store_status";
    public static final String NEWS_COMMENT_NUM = "news_comment_num";
    public static final String NEWS_TYPE = "news_type";
    /**
     * This key and NEWS_LEVEL2_DETIAL have different values, so post and news level-two data are
     * kept under separate names.
     */
    public static final String POST_LEVEL2_DETIAL = "post_level2_detial";
    public static final String NEWS_LEVEL2_DETIAL = "news_level2_detial";
    public static final String FORUM_POST_TITLE = "forum_post_title";
    public static final String COMMENT_LEVEL2_DETAIL_TYPE = "comment_level2_detail_type";
    public static final String REPORT_PARAM = "report_param";
    public static final String TYPE_NEWS_OR_POST = "type_news_or_post";
    public static final String IS_ONLY_COMMENT = "is_only_comment";

    /** 活动推荐 默认跳转 推荐人也能报名*/
    public static final int ACTIVITY_RECOMMEND_DEFAULT = 10171002;
    /** 活动推荐 推荐人不能报名 --- 活动将赠送优惠券*/
    public static final int ACTIVITY_RECOMMEND_BUY = 10171003;

}
