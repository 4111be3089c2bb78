/*
 * Implements the community API. Each method builds a parameter map and hands it, together with a
 * path relative to getBaseUrl(), to one of the get, postJson or postForm helpers inherited from
 * CommonApiImpl, which reply through the supplied callback. Optional numeric fields are left out
 * of the map when they are zero, and optional strings are left out when they are null or empty.
 * List page sizes are fixed at ten, sent in some calls as the int 10 and in others as the string
 * "10".
 */
package com.galnovex.module.community.api.impl;

import android.text.TextUtils;

import com.galnovex.business.api.CommonApiImpl;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.module.community.api.ICommunityApi;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityApiImp extends CommonApiImpl implements ICommunityApi {

    /**
     * baseView is only passed up to CommonApiImpl. This class keeps no fields of its own, so each
     * request method is independent of the others.
     */
    public CommunityApiImp(IBaseView baseView) {
        super(baseView);
    }

    @Override
    public String getBaseUrl() {
        // Because /api/ ends with a slash, every path below starts directly with its service
        // segment and has no leading slash, for example info/app/newsList.
        return BuildConfigHelper.HTTP_BASE_URL + "/api/";
    }

    @Override
    public void getNewsListData(int page, HttpCallback<NewsListInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // The page size is the string "10" under the key limit, while page stays an int. The
        // Object-valued map accepts both types.
        params.put("limit", "10");
        get("info/app/newsList", params, callback);
    }

    @Override
    public void getNewsDetail(int id, HttpCallback<NewsDetailInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        get("info/app/newsAppShow", params, callback);
    }

    @Override
    public void comment(CommentRequestParam param, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", param.getBusinessId());
        params.put("businessType", param.getBusinessType());
        params.put("content", param.getContent());
        // Each reply target and the sender id are added only when non-zero. With all four at zero,
        // only businessId, businessType, content and an optional photo are sent.
        if (param.getToLevel1Id() != 0) {
            params.put("toLevel1Id", param.getToLevel1Id());
        }
        if (param.getToLevel2Id() != 0) {
            params.put("toLevel2Id", param.getToLevel2Id());
        }
        if (param.getToUserid() != 0) {
            params.put("toUserid", param.getToUserid());
        }
        if (param.getUserId() != 0) {
            params.put("userId", param.getUserId());
        }

        // TextUtils.isEmpty is true for both null and "", so a comment without a photo sends no
        // photo key at all.
        if (!TextUtils.isEmpty(param.getPhoto())) {
            params.put("photo", param.getPhoto());
        }
        // Comments are sent with postJson, while praise, collect and delete below go through get
        // even though they change state.
        postJson("community-support/app/comment/save", params, callback);
    }

    @Override
    public void praise(long businessCreater, int businessId, int businessType, HttpCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // businessCreater is a long and is boxed as a Long in the map, while the other IDs here
        // are ints.
        params.put("businessCreater", businessCreater);
        params.put("businessId", businessId);
        params.put("businessType", businessType);
        get("community-support/app/praise/doPraise", params, callback);
    }

    @Override
    public void collect(int businessId, int businessType, HttpCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", businessId);
        params.put("businessType", businessType);
        get("community-support/app/store/doStore", params, callback);
    }

    /**
     * 删除评论
     */
    @Override
    public void deleteComment(int id, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        get("community-support/app/comment/delete", params, callback);
    }

    /**
     * 获取评论详情
     */
    @Override
    public void getCommentDetailInfo(int id, int page, HttpCallback<CommentDetailInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("page", page);
        get("community-support/app/comment/list/level2", params, callback);
    }

    /**
     * 获取置顶帖子数据
     */
    @Override
    public void getStickPostList(int blockId, HttpCallback<List<PostBean>> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("blockId", blockId);
        get("forum/app/article/topList", params, httpCallback);
    }

    /**
     * 获取帖子列表数据
     */
    @Override
    public void getPostList(int blockId, String lastDataTime, int pageSize, HttpCallback<PostData> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("blockId", blockId);
        // A null or empty cursor is omitted, so the first request carries only blockId and
        // pageSize. Later requests add lastDataTime as given.
        if (!TextUtils.isEmpty(lastDataTime)) {
            params.put("lastDataTime", lastDataTime);
        }
        params.put("pageSize", pageSize);
        get("forum/app/article/list", params, httpCallback);
    }

    @Override
    public void getBlockDetail(int blockId, HttpCallback<BlockDetialInfo> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("blockId", blockId);
        get("forum/app/block/articleListHeader", params, httpCallback);
    }

    /**
     * 获取帖子详情
     */
    @Override
    public void getPostDetail(int articleId, HttpCallback<PostDetailInfo> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        // The interface's articleId is sent under the key id.
        params.put("id", articleId);
        get("forum/app/article/detailApp", params, httpCallback);
    }

    /**
     * 关注
     */
    @Override
    public void follow(long useId, HttpCallback<String> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        // The target user's id is sent under the key caringUserId.
        params.put("caringUserId", useId);
        get("community-support/app/care/doCare", params, httpCallback);
    }

    /**
     * 发送帖子
     */
    @Override
    public void sendPost(SendPostParam param, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("blockId", param.getBlockId());
        params.put("content", param.getContent());
        params.put("title", param.getTitle());
        params.put("userId", param.getUserId());
        // Each coordinate is checked on its own. A value of exactly 0 on one axis leaves that key
        // out while the other axis is still sent. The position text is likewise skipped when null
        // or empty.
        if (param.getLatitude() != 0) {
            params.put("latitude", param.getLatitude());
        }
        if (param.getLongitude() != 0) {
            params.put("longitude", param.getLongitude());
        }
        if (!TextUtils.isEmpty(param.getPosition())) {
            params.put("position", param.getPosition());
        }
        postJson("forum/app/article/save", params, callback);
    }

    @Override
    public void getRecommendList(int page, HttpCallback<RecommendData> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // Here pageSize is the int 10, whereas getFollowContentList and getCarOwnerList send the
        // string "10" under the same key.
        params.put("pageSize", 10);

        get("compose/app/recommended/list", params, callback);
    }

    /**
     * 获取活动列表
     */
    @Override
    public void getActivityListInfo(int page, HttpCallback<ActivityListInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", "10");
        // This is the only paged list fetched with postJson; the other list calls use get. It
        // keeps the limit key and the string page size used by getNewsListData.
        postJson("activity/app/activity/all/list", params, callback);
    }

    /**
     * 感兴趣或取消感兴趣
     */
    @Override
    public void addOrCancelInterest(int activityId, HttpCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        // postForm is used only here and in signUp, and each sends the single activityId as its
        // parameter.
        postForm("activity/app/interest/addOrReInterest", params, callback);
    }

    /**
     * 获取活动详情
     */
    @Override
    public void getActivityDetail(int id, HttpCallback<ActivityDetailInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        get("activity/app/detail", params, callback);
    }

    /**
     * 报名
     */
    @Override
    public void signUp(int activityId, HttpCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        postForm("activity/app/sign/sign", params, callback);
    }

    /**
     * 获取关注内容列表
     */
    @Override
    public void getFollowContentList(int page, HttpCallback<FollowListInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", "10");
        get("compose/app/care/list", params, callback);
    }

    @Override
    public void getCarOwnerList(int page, HttpCallback<CarOwnerListInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", "10");
        get("forum/app/list/carOwner", params, callback);
    }

    /**
     * 举报
     */
    @Override
    public void report(ReportParam param, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", param.getBusinessId());
        params.put("businessType", param.getBusinessType());
        params.put("type", param.getType());
        params.put("description", param.getDescription());
        // upBizId and upBizType follow the same rule as the optional fields in comment(): they are
        // included only when non-zero, while type and description are always sent.
        if (param.getUpBizId() != 0) {
            params.put("upBizId", param.getUpBizId());
        }
        if (param.getUpBizType() != 0) {
            params.put("upBizType", param.getUpBizType());
        }
        postJson("community-support/app/accusation/save", params, callback);
    }

    @Override
    public void queryReportStatus(int bizId, int type, HttpCallback<String> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("bizId", bizId);
        // The interface's type argument is sent under the key bizType.
        params.put("bizType", type);
        get("community-support/app/accusation/select", params, httpCallback);
    }

    @Override
    public void commitRecommendActivity(RecommendGiftParam param, HttpCallback callback) {
        // The RecommendGiftParam bean is handed to postJson as-is, not copied into a map, so its
        // own fields decide what the request carries.
        postJson("activity/app/activity/review/add", param, callback);
    }

    /**
     * The request takes no inputs, so null is passed in place of a parameter map.
     */
    @Override
    public void getRecommendActivityDetail(HttpCallback<RecommendActivityDetailBean> callback) {
        get("activity/web/recommend/activity/detail", null, callback);
    }
}
