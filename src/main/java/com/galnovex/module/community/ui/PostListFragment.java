/*
 * Shows one forum block: a header with the block's name, post count and member avatars, followed
 * by a post list that pins sticky posts first and then pages through ordinary posts. doNetWork
 * asks the presenter for the sticky posts and the block detail, and the presenter answers through
 * the *Succ and *Failed callbacks. The sticky-post answer either fills the list or, when empty,
 * asks for the first page of ordinary posts straight away. Ordinary posts are paged by
 * lastReplyDate, the last reply date of the last row received, which every refresh resets to null
 * so paging restarts from the top.
 */
package com.galnovex.module.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.base.BaseRecyclerFragment;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.module.community.R;
import com.galnovex.module.community.adapter.ForumPostAdapter;
import com.galnovex.module.community.bean.BlockDetialInfo;
import com.galnovex.module.community.bean.PostBean;
import com.galnovex.module.community.bean.PostData;
import com.galnovex.module.community.presenter.IPostListPresenter;
import com.galnovex.module.community.presenter.impl.PostListPresenterImp;
import com.galnovex.module.community.view.CircleAvatarView;
import com.galnovex.module.community.view.PileLayout;

import java.util.List;

/**
 * 论坛帖子
 */
public class PostListFragment extends BaseRecyclerFragment<IPostListPresenter> implements IPostListPresenter.IPostListView {

    /**
     * Passed to startActivityForResult when opening SendPostActivity, so onActivityResult
     * refreshes only for that screen's result.
     */
    private static final int REQUEST_CODE_SEND_POST = 0x10;
    private ImageView ivPost;
    /**
     * The block id sent with every presenter request; nothing in this class changes it from 1.
     */
    private int blockId = 1;
    /**
     * Paging cursor: null means the next getPostList call fetches the first page, otherwise the
     * page after the row with this reply date.
     */
    private String lastReplyDate;
    private TextView tvForumName;
    private TextView tvPostNum;
    private LinearLayout llCarfans;
    private PileLayout pileLayout;
    private TextView tvCarfansNum;
    /**
     * Filled by getBlockDetailSucc and passed to CarOwnerListActivity, so it stays null if the
     * member list is opened before the block detail arrives.
     */
    private String forumName;
    private LinearLayout llEmpty;//无帖子时

    @Override
    public int bindLayout() {
        return R.layout.fragment_post_list;
    }

    @Override
    protected int getRecyclerId() {
        return R.id.recycler_post;
    }

    @Override
    protected MyBaseQuickAdapter getRecyclerAdapter() {
        return new ForumPostAdapter(R.layout.item_recycler_post, null);
    }

    @Override
    protected IPostListPresenter getPresenter() {
        return new PostListPresenterImp(this);
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initView(View view) {
        ivPost = view.findViewById(R.id.iv_post);
        llEmpty = view.findViewById(R.id.ll_empty);
        initHeadView();
    }

    /**
     * Inflates the block header with no parent and adds it as the adapter header, so
     * recyclerAdapter must already exist when initView runs; the text and avatar views kept here
     * are filled later by getBlockDetailSucc.
     */
    private void initHeadView() {
        View inflate = View.inflate(mContext, R.layout.ll_header_block_detail, null);
        tvForumName = inflate.findViewById(R.id.tv_forum_name);
        tvPostNum = inflate.findViewById(R.id.tv_post_num);
        llCarfans = inflate.findViewById(R.id.ll_carfans);
        pileLayout = inflate.findViewById(R.id.pile_layout);
        tvCarfansNum = inflate.findViewById(R.id.tv_carfans_num);
        recyclerAdapter.addHeaderView(inflate);
    }

    @Override
    public void initData() {

    }

    /**
     * llCarfans is set in initHeadView, so this must run after initView.
     */
    @Override
    public void initListener() {
        ivPost.setOnClickListener(this);
        llCarfans.setOnClickListener(this);
        recyclerAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for 10 rows after the current cursor; getPostListSucc appends them and
                // moves the cursor forward.
                presenter.getPostList(blockId, lastReplyDate, 10);
            }
        });
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PostBean postBean = (PostBean) recyclerAdapter.getData().get(position);
                startActivity(new Intent(mContext, PostDetailActivity.class).putExtra("business_id", postBean.getId()).putExtra("forum_post_title", postBean.getTitle()));
            }
        });
        // Registering tv_follow is what routes taps on it to the child listener below instead of
        // the item click.
        recyclerAdapter.addChildClickViewIds(R.id.tv_follow);
        recyclerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!adapter.getData().isEmpty()) {
                    PostBean postBean = (PostBean) adapter.getData().get(position);
                    if (view.getId() == R.id.tv_follow) {
                        presenter.follow(postBean.getUserId());
                    }
                }
            }
        });
    }

    @Override
    public void doNetWork() {
        // The two requests are independent; sticky posts drive the list and block detail only
        // fills the header.
        presenter.getStickPostList(blockId);
        presenter.getBlockDetail(blockId);
    }

    @Override
    public void onViewClick(View view) {
        if (R.id.iv_post == view.getId()) {
            // Posting needs a login; without one the user is sent to the login screen and no
            // request code is involved.
            if (AccountUtils.isLogin()) {
                startActivityForResult(new Intent(mContext, SendPostActivity.class), REQUEST_CODE_SEND_POST);
            } else {
                AccountUtils.goLogin(mContext);
            }
        } else if (R.id.ll_carfans == view.getId()) {
            startActivity(new Intent(mContext, CarOwnerListActivity.class).putExtra("forum_block_name", forumName));
        }
    }

    @Override
    public void getStickPostListSucc(List<PostBean> postBeans) {
        // With sticky posts present the list is replaced by them and loadMoreComplete leaves
        // paging open, so ordinary posts come through the load-more listener using the cursor
        // reset by onRefreshBegin.
        setRefreshComplete();
        if (postBeans != null && !postBeans.isEmpty()) {
            recyclerAdapter.setNewDatas(postBeans, true);
            recyclerAdapter.loadMoreComplete();
        } else {
            // No sticky posts: old rows are dropped and the cursor is cleared, so the direct
            // request below fetches the first page of ordinary posts.
            recyclerAdapter.getData().clear();
            recyclerAdapter.notifyDataSetChanged();
            lastReplyDate = null;
            presenter.getPostList(blockId, lastReplyDate, 10);
        }
    }

    @Override
    public void getStickPostListFailed() {
        recyclerAdapter.loadMoreEnd();
    }

    /**
     * Non-empty rows are appended (after any sticky posts) and the list is shown in place of the
     * empty view.
     */
    @Override
    public void getPostListSucc(PostData postData) {
        if (postData != null && postData.getRows() != null && !postData.getRows().isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            List<PostBean> rows = postData.getRows();
            // E.g. if the last of 10 rows has reply date D, the next load-more asks for rows after
            // D.
            lastReplyDate = rows.get(rows.size() - 1).getLastReplyDate();
            recyclerAdapter.addData(rows);
            recyclerAdapter.loadMoreComplete();
        } else {
            // An empty page with a cursor set means paging reached the end; with no cursor it was
            // the first page, and the empty view is shown only if no sticky posts are in the list
            // either.
            if (!TextUtils.isEmpty(lastReplyDate)) {
                recyclerAdapter.loadMoreEnd();
            } else {
                if (recyclerAdapter.getData().isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    recyclerAdapter.loadMoreEnd();
                }
            }
        }

    }

    @Override
    public void getPostListFailed() {
        recyclerAdapter.loadMoreEnd();
    }

    @Override
    public void getBlockDetailSucc(BlockDetialInfo blockDetialInfo) {
        if (blockDetialInfo != null) {
            forumName = blockDetialInfo.getBlockName();
            tvForumName.setText(forumName);
            tvPostNum.setText(NumberUtils.formatNum(blockDetialInfo.getArticleNumber()) + "  帖子");
            tvCarfansNum.setText(blockDetialInfo.getUserCount() + "位车友");
            List<BlockDetialInfo.UserListBean> userList = blockDetialInfo.getUserList();
            // Old avatars are removed first so repeated refreshes do not stack them.
            pileLayout.removeAllViews();
            if (userList != null && userList.size() > 0) {
                for (int i = 0; i < userList.size(); i++) {
                    CircleAvatarView circleAvatarView = (CircleAvatarView) LayoutInflater.from(mContext).inflate(R.layout.item_pilelayout, pileLayout, false);
                    circleAvatarView.setAvatarRes(userList.get(i).getAvatar());
                    // The avatar tag shows only for users whose type equals 20171002.
                    circleAvatarView.setTagVisibility(20171002 == userList.get(i).getUserType());
                    pileLayout.addView(circleAvatarView);
                    // Stops after the sixth avatar (index 5) and appends a "more" icon, e.g. 9
                    // users show 6 avatars plus the icon, while 6 or fewer show no icon unless
                    // there are exactly 6.
                    if (i == 5) {
                        CircleAvatarView circleAvatarView1 = (CircleAvatarView) LayoutInflater.from(mContext).inflate(R.layout.item_pilelayout, pileLayout, false);
                        circleAvatarView1.setAvatarRes(R.drawable.ic_more_car_fans);
                        pileLayout.addView(circleAvatarView1);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void followSucc(String msg) {
        // A successful follow reloads the whole block from the top so follow states in the list
        // are fetched again; the message is not shown.
        onRefreshBegin();
        showProgress();
    }

    @Override
    public void onRefreshBegin() {
        // Clearing the cursor before doNetWork makes the next ordinary-post request start from the
        // first page.
        lastReplyDate = null;
        doNetWork();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when SendPostActivity returns RESULT_OK for this request code, so a
        // cancelled post leaves the list as it was.
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_SEND_POST == requestCode) {
            onRefreshBegin();
        }
    }
}
