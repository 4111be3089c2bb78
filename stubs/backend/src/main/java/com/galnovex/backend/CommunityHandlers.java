package com.galnovex.backend;

import com.galnovex.backend.BackendServer.ApiError;
import com.galnovex.backend.BackendServer.Call;
import com.galnovex.backend.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.galnovex.backend.BackendServer.E_BAD_PARAM;
import static com.galnovex.backend.BackendServer.E_NOT_FOUND;
import static com.galnovex.backend.BackendServer.E_SMS_CODE;
import static com.galnovex.backend.BackendServer.E_STATE;

/**
 * The community tab: news, the forum (posts by block, pinned first), comments and replies,
 * praise, favourites, following, reports, events (interest, sign-up) and the recommend-a-friend
 * gift form. Seed tables: news, posts, forumBlocks, activities, comments, communityUsers (authors
 * that are not app users); the object recommendActivity. Per-user state lives in the tables
 * follows, stores, praises, accusations, interests, signs and recommendReviews.
 */
final class CommunityHandlers {

    static final int NEWS = 20161001;
    static final int NEWS_COMMENT = 20161002;
    static final int NEWS_REPLY = 20161003;
    static final int POST = 20161004;
    static final int POST_COMMENT = 20161005;
    static final int POST_REPLY = 20161006;
    static final int NOT_FOLLOWING = 20201001;
    static final int FOLLOWING = 20201002;
    static final int MUTUAL = 20201003;
    static final int USER_NORMAL = 20171001;
    static final int SIGN_NOT_STARTED = 10091001;
    static final int SIGN_OPEN = 10091002;
    static final int SIGN_ENDED = 10091003;
    static final int SIGN_FULL = 10091004;
    static final int SIGN_CLOSED = 10091005;
    static final int RECOMMEND = 10171002;
    static final int RECOMMEND_BUY = 10171003;
    static final int SMS_RECOMMEND = 20181004;
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private CommunityHandlers() {
    }

    static void register(BackendServer s) {
        s.get("info/app/newsList", c -> {
            List<JsonObject> rows = new ArrayList<>(c.store.table("news"));
            rows.sort(Comparator.comparingLong((JsonObject n) -> Store.number(n, "publishTime")).reversed());
            return Store.totalAndRows(rows, c.integer("page", 1), c.integer("limit", 10));
        });
        s.get("info/app/newsAppShow", CommunityHandlers::newsDetail);
        s.post("community-support/app/comment/save", CommunityHandlers::saveComment);
        s.get("community-support/app/comment/delete", CommunityHandlers::deleteComment);
        s.get("community-support/app/comment/list/level2", CommunityHandlers::commentThread);
        s.get("community-support/app/praise/doPraise", c -> {
            JsonObject comment = find(c.store, "comments", c.integer("businessId", 0), "评论不存在");
            if (Store.number(comment, "businessType") != c.integer("businessType", 0)) {
                throw new ApiError(E_NOT_FOUND, "评论不存在");
            }
            return toggle(c.store, "praises", c.user(), "businessId", Store.number(comment, "id")) ? "10041001" : "10041002";
        });
        s.get("community-support/app/store/doStore", c -> {
            int type = c.integer("businessType", 0);
            find(c.store, type == POST ? "posts" : "news", c.integer("businessId", 0), "内容不存在");
            JsonObject key = new JsonObject();
            key.addProperty("businessType", type);
            return String.valueOf(toggle(c.store, "stores", c.user(), "businessId", c.integer("businessId", 0), key)
                    ? Store.YES : Store.NO);
        });
        s.get("community-support/app/care/doCare", CommunityHandlers::follow);
        s.get("forum/app/article/topList", c -> posts(c, true));
        s.get("forum/app/article/list", c -> {
            String before = c.str("lastDataTime");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject post : posts(c, false)) {
                if (before == null || before.isEmpty() || Store.text(post, "lastReplyDate").compareTo(before) < 0) {
                    rows.add(post);
                }
            }
            JsonObject result = new JsonObject();
            result.add("rows", Store.array(Store.page(rows, 1, c.integer("pageSize", 10))));
            return result;
        });
        s.get("forum/app/block/articleListHeader", CommunityHandlers::blockHeader);
        s.get("forum/app/article/detailApp", CommunityHandlers::postDetail);
        s.post("forum/app/article/save", CommunityHandlers::savePost);
        s.get("forum/app/list/carOwner", CommunityHandlers::carOwners);
        s.get("compose/app/care/list", CommunityHandlers::followedContent);
        s.post("activity/app/activity/all/list", CommunityHandlers::activities);
        s.post("activity/app/interest/addOrReInterest", c -> {
            find(c.store, "activities", c.integer("activityId", 0), "活动不存在");
            return String.valueOf(toggle(c.store, "interests", c.user(), "activityId", c.integer("activityId", 0))
                    ? Store.YES : Store.NO);
        });
        s.get("activity/app/detail", CommunityHandlers::activityDetail);
        s.post("activity/app/sign/sign", CommunityHandlers::signUp);
        s.post("community-support/app/accusation/save", CommunityHandlers::report);
        s.get("community-support/app/accusation/select", c ->
                reports(c.store, c.user(), c.integer("bizId", 0), c.integer("bizType", 0)).isEmpty() ? "10041002" : "10041001");
        s.get("activity/web/recommend/activity/detail", c -> c.store.seed("recommendActivity"));
        s.post("activity/app/activity/review/add", CommunityHandlers::recommend);
    }

    // ---- news

    private static Object newsDetail(Call c) {
        JsonObject news = find(c.store, "news", c.integer("id", 0), "资讯不存在");
        User me = c.userOrNull();
        news.addProperty("browseNumber", Store.number(news, "browseNumber") + 1);
        JsonObject detail = news.deepCopy();
        detail.addProperty("commentNumber", commentCount(c.store, news, NEWS_COMMENT, NEWS_REPLY));
        detail.addProperty("storeStatus", stored(c.store, me, NEWS, news) ? Store.YES : Store.NO);
        detail.addProperty("careStatus", careStatus(c.store, me, Store.number(news, "userId")));
        detail.add("userInfo", userInfo(c.store, Store.number(news, "userId")));
        return detail;
    }

    // ---- comments

    /** A comment on news/a post, or a reply to a comment of it (toLevel1Id, maybe toLevel2Id). */
    private static Object saveComment(Call c) {
        User me = c.user();
        int type = c.integer("businessType", 0);
        int businessId = c.integer("businessId", 0);
        String content = c.need("content").trim();
        JsonObject target;
        if (type == NEWS_COMMENT || type == NEWS_REPLY) {
            target = find(c.store, "news", businessId, "资讯不存在");
        } else if (type == POST_COMMENT || type == POST_REPLY) {
            target = find(c.store, "posts", businessId, "帖子不存在");
        } else {
            throw new ApiError(E_BAD_PARAM, "businessType is invalid: " + type);
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", c.store.nextId());
        comment.addProperty("businessId", businessId);
        comment.addProperty("businessType", type);
        comment.addProperty("userId", me.userId);
        comment.addProperty("content", content);
        if (type == NEWS_REPLY || type == POST_REPLY) {
            JsonObject level1 = find(c.store, "comments", c.integer("toLevel1Id", 0), "回复的评论不存在");
            if (Store.number(level1, "businessId") != businessId || Store.number(level1, "businessType") != type - 1) {
                throw new ApiError(E_BAD_PARAM, "回复的评论不属于该内容");
            }
            comment.addProperty("toLevel1Id", Store.number(level1, "id"));
            long toUser = Store.number(level1, "userId");
            if (c.integer("toLevel2Id", 0) != 0) {
                JsonObject level2 = find(c.store, "comments", c.integer("toLevel2Id", 0), "回复的评论不存在");
                comment.addProperty("toLevel2Id", Store.number(level2, "id"));
                toUser = Store.number(level2, "userId");
            }
            // toUserid names the person replied to; without it a reply to a reply names its author
            long toUserid = (long) c.number("toUserid", 0);
            comment.addProperty("toUserid", toUserid != 0 ? toUserid : toUser);
        }
        if (c.str("photo") != null) {
            comment.addProperty("photo", c.str("photo"));
        }
        long now = System.currentTimeMillis();
        comment.addProperty("createTime", now);
        c.store.table("comments").add(comment);
        if (type == POST_COMMENT || type == POST_REPLY) {
            target.addProperty("lastReplyDate", Store.date(now, TIME));
        }
        return null;
    }

    /** Only the author deletes a comment; a first-level comment takes its replies with it. */
    private static Object deleteComment(Call c) {
        User me = c.user();
        JsonObject comment = find(c.store, "comments", c.integer("id", 0), "评论不存在");
        if (Store.number(comment, "userId") != me.userId) {
            throw new ApiError(E_STATE, "只能删除自己的评论");
        }
        long id = Store.number(comment, "id");
        c.store.table("comments").removeIf(row -> Store.number(row, "id") == id || Store.number(row, "toLevel1Id") == id);
        return null;
    }

    /** A first-level comment and a page (10, oldest first) of its replies. */
    private static Object commentThread(Call c) {
        User me = c.userOrNull();
        JsonObject level1 = find(c.store, "comments", c.integer("id", 0), "评论不存在");
        List<JsonObject> replies = c.store.rows("comments", "toLevel1Id", Store.number(level1, "id"));
        replies.sort(Comparator.comparingLong(r -> Store.number(r, "createTime")));
        JsonArray level2List = new JsonArray();
        for (JsonObject reply : Store.page(replies, c.integer("page", 1), 10)) {
            JsonObject item = commentJson(c.store, me, reply);
            if (Store.number(reply, "toUserid") != 0 && Store.number(reply, "toLevel2Id") != 0) {
                item.add("toUserInfo", userInfo(c.store, Store.number(reply, "toUserid")));
            }
            level2List.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("level2Count", replies.size());
        result.add("level1", commentJson(c.store, me, level1));
        result.add("level2List", level2List);
        return result;
    }

    private static JsonObject commentJson(Store store, User me, JsonObject comment) {
        JsonObject item = comment.deepCopy();
        long id = Store.number(comment, "id");
        int praises = 0;
        boolean mine = false;
        for (JsonObject praise : store.rows("praises", "businessId", id)) {
            praises++;
            mine |= me != null && Store.number(praise, "userId") == me.userId;
        }
        item.addProperty("praiseNumber", praises);
        item.addProperty("praiseStatus", mine ? Store.YES : Store.NO);
        item.addProperty("showTime", Store.date(Store.number(comment, "createTime"), "yyyy-MM-dd HH:mm"));
        item.add("userInfo", userInfo(store, Store.number(comment, "userId")));
        return item;
    }

    private static int commentCount(Store store, JsonObject target, int... types) {
        int count = 0;
        for (JsonObject comment : store.rows("comments", "businessId", Store.number(target, "id"))) {
            long type = Store.number(comment, "businessType");
            if (type == types[0] || type == types[1]) {
                count++;
            }
        }
        return count;
    }

    // ---- forum

    /** The block's pinned (or other) posts, latest reply first, as list rows for the user. */
    private static List<JsonObject> posts(Call c, boolean pinned) {
        User me = c.userOrNull();
        int blockId = c.integer("blockId", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject post : c.store.rows("posts", "blockId", blockId)) {
            if ((Store.number(post, "isTop") == Store.YES) == pinned) {
                rows.add(postRow(c.store, me, post));
            }
        }
        rows.sort(Comparator.comparing((JsonObject p) -> Store.text(p, "lastReplyDate")).reversed());
        return rows;
    }

    private static JsonObject postRow(Store store, User me, JsonObject post) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "title", "userId", "lastReplyDate", "publishTime"}) {
            row.add(field, post.get(field));
        }
        row.addProperty("commentNumber", commentCount(store, post, POST_COMMENT, POST_REPLY));
        row.addProperty("careStatus", careStatus(store, me, Store.number(post, "userId")));
        row.add("userInfo", userInfo(store, Store.number(post, "userId")));
        return row;
    }

    private static Object blockHeader(Call c) {
        JsonObject block = find(c.store, "forumBlocks", c.integer("blockId", 0), "版块不存在");
        List<JsonObject> posts = c.store.rows("posts", "blockId", Store.number(block, "id"));
        Set<Long> posters = new LinkedHashSet<>();
        for (JsonObject post : posts) {
            posters.add(Store.number(post, "userId"));
        }
        JsonArray userList = new JsonArray();
        for (long userId : posters) {
            userList.add(userInfo(c.store, userId));
        }
        JsonObject header = new JsonObject();
        header.add("blockName", block.get("blockName"));
        header.addProperty("articleNumber", posts.size());
        header.addProperty("userCount", posters.size());
        header.add("userList", userList);
        return header;
    }

    private static Object postDetail(Call c) {
        JsonObject post = find(c.store, "posts", c.integer("id", 0), "帖子不存在");
        User me = c.userOrNull();
        JsonObject detail = post.deepCopy();
        detail.addProperty("commentNumber", commentCount(c.store, post, POST_COMMENT, POST_REPLY));
        detail.addProperty("storeStatus", stored(c.store, me, POST, post) ? Store.YES : Store.NO);
        detail.add("userInfo", userInfo(c.store, Store.number(post, "userId")));
        return detail;
    }

    /** A new post in a block; its first image (if any) becomes the share image. */
    private static Object savePost(Call c) {
        User me = c.user();
        JsonObject block = find(c.store, "forumBlocks", c.integer("blockId", 0), "版块不存在");
        String title = c.need("title").trim();
        if (title.length() > 30) {
            throw new ApiError(E_BAD_PARAM, "标题最多30个字");
        }
        String content = c.need("content");
        long now = System.currentTimeMillis();
        JsonObject post = new JsonObject();
        post.addProperty("id", c.store.nextId());
        post.add("blockId", block.get("id"));
        post.addProperty("title", title);
        post.addProperty("content", content);
        post.addProperty("userId", me.userId);
        post.addProperty("position", c.str("position"));
        Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(content);
        post.addProperty("image", img.find() ? img.group(1) : null);
        post.addProperty("isTop", Store.NO);
        post.addProperty("publishTime", now);
        post.addProperty("lastReplyDate", Store.date(now, TIME));
        c.store.table("posts").add(post);
        return null;
    }

    /** Everyone who has posted, with the user's follow state towards each. */
    private static Object carOwners(Call c) {
        User me = c.userOrNull();
        Set<Long> posters = new LinkedHashSet<>();
        for (JsonObject post : c.store.table("posts")) {
            posters.add(Store.number(post, "userId"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (long userId : posters) {
            JsonObject row = userInfo(c.store, userId);
            row.addProperty("careStatus", careStatus(c.store, me, userId));
            rows.add(row);
        }
        return Store.totalAndRows(rows, c.integer("page", 1), c.integer("pageSize", 10));
    }

    // ---- following

    private static Object follow(Call c) {
        User me = c.user();
        long other = (long) c.number("caringUserId", 0);
        if (other == me.userId) {
            throw new ApiError(E_BAD_PARAM, "不能关注自己");
        }
        if (userInfo(c.store, other).get("nickname").isJsonNull()) {
            throw new ApiError(E_NOT_FOUND, "用户不存在");
        }
        toggle(c.store, "follows", me, "caringUserId", other);
        return String.valueOf(careStatus(c.store, me, other));
    }

    static int careStatus(Store store, User me, long other) {
        if (me == null || !follows(store, me.userId, other)) {
            return NOT_FOLLOWING;
        }
        return follows(store, other, me.userId) ? MUTUAL : FOLLOWING;
    }

    private static boolean follows(Store store, long userId, long other) {
        for (JsonObject row : store.rows("follows", "userId", userId)) {
            if (Store.number(row, "caringUserId") == other) {
                return true;
            }
        }
        return false;
    }

    /** News and posts of the people the user follows, newest first. */
    private static Object followedContent(Call c) {
        User me = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (String table : new String[]{"news", "posts"}) {
            for (JsonObject item : c.store.table(table)) {
                long author = Store.number(item, "userId");
                if (follows(c.store, me.userId, author)) {
                    JsonObject row = new JsonObject();
                    row.add("id", item.get("id"));
                    row.addProperty("bizType", "news".equals(table) ? NEWS : POST);
                    row.add("contentType", item.get("contentType"));
                    row.add("title", item.get("title"));
                    row.add("publishTime", item.get("publishTime"));
                    row.add("userInfo", userInfo(c.store, author));
                    rows.add(row);
                }
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> Store.number(r, "publishTime")).reversed());
        return Store.totalAndRows(rows, c.integer("page", 1), c.integer("pageSize", 10));
    }

    // ---- events

    private static Object activities(Call c) {
        User me = c.userOrNull();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject activity : c.store.table("activities")) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"id", "activityKind", "activityTitle", "listPic", "activityAddress", "activityStartTime"}) {
                row.add(field, activity.get(field));
            }
            JsonArray interested = new JsonArray();
            boolean mine = false;
            for (JsonObject interest : c.store.rows("interests", "activityId", Store.number(activity, "id"))) {
                JsonObject avatar = new JsonObject();
                avatar.add("avatar", userInfo(c.store, Store.number(interest, "userId")).get("avatar"));
                interested.add(avatar);
                mine |= me != null && Store.number(interest, "userId") == me.userId;
            }
            row.addProperty("interestedNum", interested.size());
            row.add("insterestedsList", interested);
            row.add("instreStatus", code(mine ? Store.YES : Store.NO));
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> Store.number(r, "activityStartTime")).reversed());
        return Store.totalAndRows(rows, c.integer("page", 1), c.integer("limit", 10));
    }

    private static Object activityDetail(Call c) {
        JsonObject activity = find(c.store, "activities", c.integer("id", 0), "活动不存在");
        User me = c.userOrNull();
        JsonObject detail = activity.deepCopy();
        detail.add("isSign", code(me != null && signed(c.store, me, activity) ? Store.YES : Store.NO));
        detail.add("signStatus", code(signStatus(c.store, activity)));
        detail.addProperty("currentTime", System.currentTimeMillis());
        return detail;
    }

    /** Closed, not yet open, over, full, or open, in that order. */
    static int signStatus(Store store, JsonObject activity) {
        long now = System.currentTimeMillis();
        if (activity.has("closed") && activity.get("closed").getAsBoolean()) {
            return SIGN_CLOSED;
        }
        if (now < Store.number(activity, "signStartTime")) {
            return SIGN_NOT_STARTED;
        }
        if (now > Store.number(activity, "signEndTime")) {
            return SIGN_ENDED;
        }
        if (store.rows("signs", "activityId", Store.number(activity, "id")).size() >= Store.number(activity, "limitNum")) {
            return SIGN_FULL;
        }
        return SIGN_OPEN;
    }

    private static Object signUp(Call c) {
        User me = c.user();
        JsonObject activity = find(c.store, "activities", c.integer("activityId", 0), "活动不存在");
        if (signed(c.store, me, activity)) {
            throw new ApiError(E_STATE, "您已报名该活动");
        }
        int status = signStatus(c.store, activity);
        if (status != SIGN_OPEN) {
            throw new ApiError(E_STATE, status == SIGN_FULL ? "名额已满" : status == SIGN_NOT_STARTED ? "报名未开始" : "报名已结束");
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("userId", me.userId);
        sign.add("activityId", activity.get("id"));
        sign.addProperty("signTime", System.currentTimeMillis());
        c.store.table("signs").add(sign);
        return null;
    }

    private static boolean signed(Store store, User me, JsonObject activity) {
        for (JsonObject sign : store.rows("signs", "activityId", Store.number(activity, "id"))) {
            if (Store.number(sign, "userId") == me.userId) {
                return true;
            }
        }
        return false;
    }

    /** The gift form: a friend recommended (or a package bought, which needs the friend's SMS code). */
    private static Object recommend(Call c) {
        User me = c.user();
        int type = c.integer("recommendType", 0);
        if (type != RECOMMEND && type != RECOMMEND_BUY) {
            throw new ApiError(E_BAD_PARAM, "recommendType is invalid: " + type);
        }
        String name = c.need("recommendedUserName");
        String phone = c.need("recommendedUserPhone");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(E_BAD_PARAM, "手机号格式不正确");
        }
        String dealerCode = c.need("intentionDealerCode");
        if (c.store.rows("dealers", "code", dealerCode).isEmpty()) {
            throw new ApiError(E_NOT_FOUND, "经销商不存在");
        }
        if (type == RECOMMEND_BUY && !c.store.checkSmsCode(phone, SMS_RECOMMEND, c.str("checkCode"), true)) {
            throw new ApiError(E_SMS_CODE, "验证码错误");
        }
        JsonObject review = new JsonObject();
        review.addProperty("id", c.store.nextId());
        review.addProperty("userId", me.userId);
        review.addProperty("recommendType", type);
        review.addProperty("recommendedUserName", name);
        review.addProperty("recommendedUserPhone", phone);
        review.addProperty("recommendedCarModel", c.need("recommendedCarModel"));
        review.addProperty("intentionDealerCode", dealerCode);
        review.addProperty("intentionDealerName", c.str("intentionDealerName"));
        c.store.table("recommendReviews").add(review);
        return null;
    }

    // ---- reports

    private static Object report(Call c) {
        User me = c.user();
        int bizId = c.integer("businessId", 0);
        int bizType = c.integer("businessType", 0);
        find(c.store, bizType == POST ? "posts" : "comments", bizId, "举报的内容不存在");
        if (!reports(c.store, me, bizId, bizType).isEmpty()) {
            throw new ApiError(E_STATE, "请勿重复举报");
        }
        JsonObject report = new JsonObject();
        report.addProperty("userId", me.userId);
        report.addProperty("businessId", bizId);
        report.addProperty("businessType", bizType);
        report.addProperty("type", c.need("type"));
        report.addProperty("description", c.str("description"));
        report.addProperty("upBizId", c.integer("upBizId", 0));
        report.addProperty("upBizType", c.integer("upBizType", 0));
        c.store.table("accusations").add(report);
        return null;
    }

    private static List<JsonObject> reports(Store store, User me, int bizId, int bizType) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject report : store.rows("accusations", "businessId", bizId)) {
            if (Store.number(report, "businessType") == bizType && Store.number(report, "userId") == me.userId) {
                mine.add(report);
            }
        }
        return mine;
    }

    // ---- helpers

    /** id, userId, nickname, avatar and userType of an app user or a seeded author (nulls if unknown). */
    static JsonObject userInfo(Store store, long userId) {
        JsonObject info = new JsonObject();
        info.addProperty("id", userId);
        info.addProperty("userId", userId);
        User user = store.user(userId);
        if (user != null) {
            info.addProperty("nickname", user.nickname);
            info.addProperty("avatar", user.avatar);
            info.addProperty("userType", USER_NORMAL);
            return info;
        }
        List<JsonObject> authors = store.rows("communityUsers", "userId", userId);
        JsonObject author = authors.isEmpty() ? new JsonObject() : authors.get(0);
        info.add("nickname", author.has("nickname") ? author.get("nickname") : JsonNull.INSTANCE);
        info.add("avatar", author.has("avatar") ? author.get("avatar") : JsonNull.INSTANCE);
        info.addProperty("userType", author.has("userType") ? Store.number(author, "userType") : USER_NORMAL);
        return info;
    }

    private static boolean stored(Store store, User me, int type, JsonObject item) {
        if (me == null) {
            return false;
        }
        for (JsonObject row : store.rows("stores", "businessId", Store.number(item, "id"))) {
            if (Store.number(row, "userId") == me.userId && Store.number(row, "businessType") == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the user's row {userId, field: value, extra...} to the table, or removes it when it is
     * there; true when it was added.
     */
    private static boolean toggle(Store store, String table, User me, String field, long value, JsonObject... extra) {
        for (JsonObject row : store.rows(table, field, value)) {
            boolean same = Store.number(row, "userId") == me.userId;
            for (JsonObject e : extra) {
                for (String key : e.keySet()) {
                    same &= e.get(key).equals(row.get(key));
                }
            }
            if (same) {
                store.table(table).remove(row);
                return false;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", me.userId);
        row.addProperty(field, value);
        for (JsonObject e : extra) {
            for (String key : e.keySet()) {
                row.add(key, e.get(key));
            }
        }
        store.table(table).add(row);
        return true;
    }

    private static JsonObject find(Store store, String table, long id, String notFound) {
        List<JsonObject> rows = store.rows(table, "id", id);
        if (rows.isEmpty()) {
            throw new ApiError(E_NOT_FOUND, notFound);
        }
        return rows.get(0);
    }

    private static JsonObject code(int code) {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        return object;
    }

}
