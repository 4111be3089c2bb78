/*
 * Carries one top-level comment, a page of its replies and the total reply count. Level2ListBean
 * extends Level1Bean, so a reply has every field of a top-level comment plus the user it answers,
 * and code that renders a Level1Bean can take either type. The like state and like count have
 * setters, so a caller can update a like locally.
 */
package com.galnovex.module.community.bean;

import com.galnovex.business.bean.UserInfo;

import java.util.List;

/**
 * 评论详情：一级评论及其回复（分页）
 */
public class CommentDetailInfo {

    /**
     * A total over all pages, so it can be larger than the size of level2List when replies are
     * paged.
     */
    private int level2Count;//回复总数
    private Level1Bean level1;
    private List<Level2ListBean> level2List;

    public int getLevel2Count() {
        return level2Count;
    }

    public Level1Bean getLevel1() {
        return level1;
    }

    public List<Level2ListBean> getLevel2List() {
        return level2List;
    }

    public static class Level1Bean {
        private int id;
        private long userId;
        private int businessId;//所属资讯/帖子id
        private String content;
        private String showTime;
        /**
         * praiseStatus and praiseNumber are set separately, so a caller toggling a like has to
         * update both to keep them in step.
         */
        private int praiseStatus;//10041001 已点赞
        private int praiseNumber;
        private UserInfo userInfo;

        public int getId() {
            return id;
        }

        public long getUserId() {
            return userId;
        }

        public int getBusinessId() {
            return businessId;
        }

        public String getContent() {
            return content;
        }

        public String getShowTime() {
            return showTime;
        }

        public int getPraiseStatus() {
            return praiseStatus;
        }

        public void setPraiseStatus(int praiseStatus) {
            this.praiseStatus = praiseStatus;
        }

        public int getPraiseNumber() {
            return praiseNumber;
        }

        public void setPraiseNumber(int praiseNumber) {
            this.praiseNumber = praiseNumber;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }

    /** A reply: a comment plus the person it answers. */
    public static class Level2ListBean extends Level1Bean {
        private UserInfo toUserInfo;//被回复的人，回复一级评论时为空

        public UserInfo getToUserInfo() {
            return toUserInfo;
        }
    }
}
