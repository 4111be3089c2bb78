package com.galnovex.module.community.constant;

/**
 * 接口地址
 */

public class ApiConstants {

    /**获取动弹关注*/
    public static final String FOLLOW_CONTENT_LIST="compose/app/care/list";
    /**获取主页推荐列表*/
    public static final String GET_HOME_RECOMMEND_LIST="compose/app/recommended/list";
    /**获取车主说*/
    public static final String FORUM_CAROWNER_LIST = "forum/app/list/carOwner";
    /**获取版块详情*/
    public static final String FORUM_BLOCK_DETAIL="forum/app/block/articleListHeader";
    /**获取置顶列表*/
    public static final String POST_LIST_STICK="forum/app/article/topList";
    /**获取查询列表*/
    public static final String POST_LIST="forum/app/article/list";
    /**获取帖子详情*/
    public static final String POST_DETAIL="forum/app/article/detailApp";
    /**文件上传*/
    public static final String UPLOAD_FILES="file/oss/uploads";
    /**帖子保存*/
    public static final String POST_SAVE="forum/app/article/save";
    /**关注*/
    public static final String DO_FOLLOW="community-support/app/care/doCare";
    /**评论保存*/
    public static final String COMMENT_SAVE="community-support/app/comment/save";
    /**评论删除*/
    public static final String COMMENT_DELETE="community-support/app/comment/delete";
    /**收藏*/
    public static final String DO_COLLECT="community-support/app/store/doStore";
    /**点赞*/
    public static final String DO_PRAISE="community-support/app/praise/doPraise";
    /**举报*/
    public static final String DO_REPORT="community-support/app/accusation/save";
    /**新闻资讯列表*/
    public static final String NEWS_LIST ="info/app/newsList";
    /**新闻资讯详情*/
    public static final String NEWS_DETAIL = "info/app/newsAppShow";
    /**活动列表*/
    public static final String ACTIVITY_LIST ="activity/app/activity/all/list";
    /**活动详情*/
    public static final String ACTIVITY_DETAIL ="activity/app/detail";
    /**二级评论详情*/
    public static final String COMMENT_LEVEL2_LIST ="community-support/app/comment/list/level2";
    /**登录用户信息*/
    public static final String LOGIN_USER_INFO ="customer/app/login/userInfo";
    /**活动报名*/
    public static final String ACTIVITY_SIGN_UP ="activity/app/sign/sign";
    /**感兴趣接口*/
    public static final String ACTIVITY_DO_INTEREST ="activity/app/interest/addOrReInterest";
    /**查询帖子、资讯、评论举报状态*/
    public static final String QUERY_REPORT_STATUS ="community-support/app/accusation/select";
    /** 提交推荐活动详情数据 */
    public static final String ACTIVITY_RECOMMEND_COMMIT = "activity/app/activity/review/add";
    /** 查询推荐活动详情数据 */
    public static final String ACTIVITY_RECOMMEND_DETAIL = "activity/web/recommend/activity/detail";
}
