/*
 * Contract for a forum block's post list. The presenter loads the block header, the pinned posts
 * and a sorted page of posts, and can follow a user. Pinned and regular posts are separate calls
 * with their own success and failure callbacks.
 */
package com.galnovex.module.community.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.community.bean.BlockDetialInfo;
import com.galnovex.module.community.bean.PostBean;
import com.galnovex.module.community.bean.PostData;

import java.util.List;

/**
 * 帖子列表
 */

public interface IPostListPresenter extends IBasePresenter {

    void getBlockDetail(int blockId);
    void getStickPostList(int blockId);
    /**
     * The sort is a free String, not a constant, so the caller supplies whatever value the list
     * request needs.
     */
    void getPostList(int blockId,String sort,int page);
    void follow(long followid);

    interface IPostListView extends IBaseView{

        void getBlockDetailSucc(BlockDetialInfo blockDetialInfo);
        void getStickPostListSucc(List<PostBean> stickPostList);
        void getStickPostListFailed();
        void getPostListSucc(PostData postData);
        void getPostListFailed();
        void followSucc(String msg);
    }
}
