/*
 * Declares the community module's network operations: news, comments, likes, favourites, forum
 * blocks and posts, following, recommendations, car owners, activities, reports and recommended
 * gift activities. Every method returns void and delivers its parsed result asynchronously through
 * the HttpCallback it is given. Callers pass IDs, paging values or parameter beans, and the
 * implementation turns these into request parameters. Several write calls (comment, deleteComment,
 * sendPost, report, commitRecommendActivity) take a raw HttpCallback, so this interface does not
 * fix their response type.
 */
package com.galnovex.module.community.api;

import com.galnovex.business.api.ICommonApi;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.community.bean.ActivityDetailInfo;
import com.galnovex.module.community.bean.ActivityListInfo;
import com.galnovex.module.community.bean.BlockDetialInfo;
import com.galnovex.module.community.bean.CarOwnerListInfo;
import com.galnovex.module.community.bean.CommentDetailInfo;
import com.galnovex.module.community.bean.CommentRequestParam;
import com.galnovex.module.community.bean.FollowListInfo;
import com.galnovex.module.community.bean.NewsDetailInfo;
import com.galnovex.module.community.bean.NewsListInfo;
import com.galnovex.module.community.bean.PostBean;
import com.galnovex.module.community.bean.PostData;
import com.galnovex.module.community.bean.PostDetailInfo;
import com.galnovex.module.community.bean.RecommendActivityDetailBean;
import com.galnovex.module.community.bean.RecommendData;
import com.galnovex.module.community.bean.RecommendGiftParam;
import com.galnovex.module.community.bean.ReportParam;
import com.galnovex.module.community.bean.SendPostParam;

import java.util.List;

/**
 * Extends ICommonApi, so one instance serves both shared and community requests. Paging differs by
 * method. Most list calls take only a page number, and the implementation fixes the page size.
 * getPostList instead pages by a lastDataTime cursor with a caller-chosen pageSize, and
 * getStickPostList and getRecommendActivityDetail take no paging at all. praise, collect, follow,
 * addOrCancelInterest, signUp and queryReportStatus report a plain String result.
 */
public interface ICommunityApi extends ICommonApi {
    /**
     * 获取资讯列表
     */
    void getNewsListData(int page, HttpCallback<NewsListInfo> callback);

    /**
     * 获取资讯详情
     */
    void getNewsDetail(int id, HttpCallback<NewsDetailInfo> callback);

    /**
     * 评论接口
     */
    void comment(CommentRequestParam param, HttpCallback callback);

    /**
     * 点赞
     */
    void praise(long businessCreater, int businessId, int businessType, HttpCallback<String> callback);

    /**
     * 收藏
     */
    void collect(int businessId, int businessType, HttpCallback<String> callback);

    /**
     * 删除评论
     */
    void deleteComment(int id, HttpCallback callback);

    /**
     * 获取评论详情
     */
    void getCommentDetailInfo(int id, int page, HttpCallback<CommentDetailInfo> callback);

    /**
     * 获取置顶帖子数据
     */
    void getStickPostList(int blockId, HttpCallback<List<PostBean>> httpCallback);

    /**
     * 获取帖子列表数据
     */
    void getPostList(int blockId, String lastDataTime, int pageSize, HttpCallback<PostData> httpCallback);

    /**
     * 获取板块详情
     */
    void getBlockDetail(int blockId, HttpCallback<BlockDetialInfo> httpCallback);

    /**
     * 获取帖子详情
     */
    void getPostDetail(int articleId, HttpCallback<PostDetailInfo> httpCallback);

    /**
     * 关注
     */
    void follow(long useId, HttpCallback<String> httpCallback);

    /**
     * 展示推荐
     */
    void getRecommendList(int page, HttpCallback<RecommendData> callback);

    /**
     * 关注内容列表
     */
    void getFollowContentList(int page, HttpCallback<FollowListInfo> callback);

    /**
     * 车主列表
     */
    void getCarOwnerList(int page, HttpCallback<CarOwnerListInfo> callback);

    /**
     * 发送帖子
     */
    void sendPost(SendPostParam param, HttpCallback callback);

    /**
     * 获取活动列表
     */
    void getActivityListInfo(int page, HttpCallback<ActivityListInfo> callback);

    /**
     * 感兴趣或取消感兴趣
     */
    void addOrCancelInterest(int activityId, HttpCallback<String> callback);

    /**
     * 获取活动详情
     */
    void getActivityDetail(int id, HttpCallback<ActivityDetailInfo> callback);

    /**
     * 报名
     */
    void signUp(int activityId, HttpCallback<String> httpCallback);

    /**
     * 举报
     */
    void report(ReportParam param, HttpCallback callback);

    /**
     * 查询举报的状态
     */
    void queryReportStatus(int bizId, int type, HttpCallback<String> httpCallback);

    /**
     * 提交推荐的礼包活动参数
     */
    void commitRecommendActivity(RecommendGiftParam param, HttpCallback callback);

    /**
     * 获取推荐活动的详情
     */
    void getRecommendActivityDetail(HttpCallback<RecommendActivityDetailBean> httpCallback);
}
