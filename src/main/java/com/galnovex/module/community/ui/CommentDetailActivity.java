/*
 * Shows one first-level comment above a paged list of its second-level replies, and lets the user
 * praise, reply to, delete or report either kind. initParam reads the business id and type from
 * the launching Bundle, and doNetWork asks the presenter for page 1. The presenter answers through
 * the view callbacks: setCommentDetailInfo, praiseSucc, commentSucc, commentFailed,
 * deleteCommentSucc and queryReportStatusSucc. The shared state is commentLevel1, level2List (the
 * list the adapter draws), pageNum, and commentParam. The reply dialog builds commentParam or
 * publishing builds it, and it is dropped when the keyboard hides with empty input.
 */
package com.galnovex.module.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.community.R;
import com.galnovex.module.community.adapter.CommentRecyclerAdapter;
import com.galnovex.module.community.bean.CommentDetailInfo;
import com.galnovex.module.community.bean.CommentRequestParam;
import com.galnovex.module.community.bean.ReportParam;
import com.galnovex.module.community.constant.CommunityConstants;
import com.galnovex.module.community.presenter.ICommentDetailPresenter;
import com.galnovex.module.community.presenter.impl.CommentDetailPresenterImp;
import com.galnovex.module.community.view.CircleAvatarView;
import com.galnovex.module.community.view.CommentInputView;
import com.galnovex.module.community.widget.CommentDeleteDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 评论详情
 */
public class CommentDetailActivity extends BaseActivity<ICommentDetailPresenter>
        implements ICommentDetailPresenter.ICommentDetailView {

    private RecyclerView recyclerComment;
    private CircleAvatarView ivHead;
    private TextView tvUserName;
    private ImageView ivMore;
    private LinearLayout llPraise;
    private ImageView ivPraise;
    private TextView tvPraiseNum;
    private TextView tvCommentTime;
    private TextView tvComment;
    private CommentInputView commentInputView;

    /**
     * 业务类型
     */
    private int type;
    private long userId; // 当前用户id
    private int businessId; // 评论详情id
    private CommentRecyclerAdapter adapter;
    private int pageNum = 1;
    private CommentDetailInfo.Level1Bean commentLevel1;
    /**
     * This is the same list instance handed to the adapter, so it is changed in place and followed
     * by a notify call rather than replaced.
     */
    private List<CommentDetailInfo.Level2ListBean> level2List = new ArrayList<>();
    /**
     * Holds the reply target between the reply dialog and publishing, and is reused when the same
     * target is published again.
     */
    private CommentRequestParam commentParam; // 评论参数
    private int commentBuzType; // 评论类型
    private int level2Count; // 回复数量

    @Override
    protected ICommentDetailPresenter getPresenter() {
        return new CommentDetailPresenterImp(this);
    }

    @Override
    public void initParam(Bundle bundle) {
        businessId = bundle.getInt("business_id");
        type = bundle.getInt("business_type");
        // A news type maps to the news level-two comment type, and any other type maps to the post
        // level-two type. Every reply posted from this screen uses this value.
        commentBuzType = CommunityConstants.BUSINESS_TYPE_NEWS == type ? CommunityConstants.COMMENT_NEWS_LEVEL_TWO : CommunityConstants.COMMENT_POST_LEVEL_TWO;
        // Falls back to 0 when nothing is stored. Publishing and showFuncDialog overwrite it from
        // AccountUtils before using it.
        userId = SPUtils.readLong(mContext, "spkey_user_id", 0L);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_comment_detail;
    }

    @Override
    public void initView(View view) {
        ivHead = (CircleAvatarView) findViewById(R.id.iv_head);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        ivMore = (ImageView) findViewById(R.id.iv_more);
        llPraise = (LinearLayout) findViewById(R.id.ll_praise);
        ivPraise = (ImageView) findViewById(R.id.iv_praise);
        tvPraiseNum = (TextView) findViewById(R.id.tv_praise_num);
        tvCommentTime = (TextView) findViewById(R.id.tv_comment_time);
        tvComment = (TextView) findViewById(R.id.tv_comment);
        recyclerComment = (RecyclerView) findViewById(R.id.recycler_comment);
        commentInputView = (CommentInputView) findViewById(R.id.bottomView);

        initRecyclerAdapter();
    }

    private void initRecyclerAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerComment.setLayoutManager(layoutManager);

        // The adapter reads straight from level2List, so rows follow whatever
        // setCommentDetailInfo, praiseSucc and deleteCommentSucc do to that list.
        adapter = new CommentRecyclerAdapter(R.layout.item_comment_level2, level2List);
        recyclerComment.setAdapter(adapter);
        // With no item animator, the notifyItemChanged after a praise redraws the row without a
        // change animation.
        recyclerComment.setItemAnimator(null);
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (R.id.iv_head == id) { // 头像点击暂无操作
        } else if (R.id.ll_praise == id) {
            if (AccountUtils.isLogin()) {
                // 点赞及取消点赞
                if (commentLevel1 != null) {
                    // The first-level praise type mirrors commentBuzType but uses the level-one
                    // constants. Position 0 and true tell praiseSucc to update the header views
                    // instead of a list row.
                    int praiseType = CommunityConstants.BUSINESS_TYPE_NEWS == type ? CommunityConstants.COMMENT_NEWS_LEVEL_ONE : CommunityConstants.COMMENT_POST_LEVEL_ONE;
                    presenter.praise(commentLevel1.getUserId(), commentLevel1.getId(), praiseType, 0, true);
                }
            } else {
                AccountUtils.goLogin(mContext);
            }
        } else if (R.id.iv_more == id) {
            // 调起弹框
            if (commentLevel1 != null) {
                // The position is ignored when isParent is true.
                showFuncDialog(true, 0);
            }
        }
    }

    @Override
    public void initListener() {
        llPraise.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        if (adapter != null) {
            // Only these three view ids in each reply row reach the child click listener below.
            adapter.addChildClickViewIds(R.id.iv_head, R.id.iv_more, R.id.ll_praise);
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int id = view.getId();
                    if (R.id.iv_head == id) {
                        // 头像点击暂无操作
                    } else if (R.id.ll_praise == id) {
                        if (AccountUtils.isLogin()) {
                            // 点赞及取消点赞
                            CommentDetailInfo.Level2ListBean level2 = level2List.get(position);
                            int praiseType = CommunityConstants.BUSINESS_TYPE_NEWS == type ? CommunityConstants.COMMENT_NEWS_LEVEL_TWO : CommunityConstants.COMMENT_POST_LEVEL_TWO;
                            // The row position goes with the request so that praiseSucc can update
                            // and redraw that same row.
                            presenter.praise(level2.getUserId(), level2.getId(), praiseType, position, false);
                        } else {
                            AccountUtils.goLogin(mContext);
                        }
                    } else if (R.id.iv_more == id) {
                        // 调起弹框
                        showFuncDialog(false, position);
                    }
                }
            });
            adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // The pre-increment requests the next page; for example, after page 1 has
                    // loaded this asks for page 2. pageNum changes before the response arrives, so
                    // setCommentDetailInfo appends instead of replacing.
                    presenter.getCommentDetail(businessId, ++pageNum);
                }
            });
        }

        commentInputView.setOnCommentViewClick(new CommentInputView.OnCommentViewClick() {
            @Override
            public void onPublish() {
                if (AccountUtils.isLogin()) {
                    String content = commentInputView.getInputText();
                    if (!TextUtils.isEmpty(content)) {
                        // Sending stays disabled until a result comes back; commentFailed turns it
                        // back on.
                        commentInputView.setSendEnable(false);
                        userId = AccountUtils.getUserId();

                        // If the reply dialog already set a target, only the content and user are
                        // refreshed, so the reply still goes to the chosen reply or user.
                        // Otherwise a new parameter replies to the first-level comment.
                        if (commentParam != null) {
                            commentParam.setContent(content);
                            commentParam.setUserId(userId);
                        } else {
                            // Before the detail has loaded there is no first-level comment to
                            // reply to, so the button is re-enabled and nothing is sent.
                            if (commentLevel1 == null) {
                                commentInputView.setSendEnable(true);
                                return;
                            }
                            commentParam = new CommentRequestParam();
                            commentParam.setBusinessId(commentLevel1.getBusinessId());
                            commentParam.setBusinessType(commentBuzType);
                            commentParam.setContent(content);
                            commentParam.setUserId(userId);
                            commentParam.setToLevel1Id(commentLevel1.getId());
                        }
                        presenter.comment(commentParam);
                    } else {
                        Toast.makeText(mContext, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    AccountUtils.goLogin(mContext);
                }
            }


            @Override
            public void onCommentCount() {

            }

            @Override
            public void onForumBottomSend() {
                // Takes the same path as the publish button.
                onPublish();
            }

            @Override
            public void onNewsAt() {

            }

            @Override
            public void onInputEmpty() {

            }

            @Override
            public void onShare() {

            }

            @Override
            public void onPraise() {

            }

            @Override
            public void onCollect() {

            }
        });

        commentInputView.setOnKeyboardListener(new CommentInputView.OnKeyboardListener() {
            @Override
            public void onOpenInput() {

            }

            @Override
            public void onHideInput() {
                // Hiding the keyboard with nothing typed drops the reply target, so the next
                // publish goes to the first-level comment again. If text is left, the target is
                // kept.
                if (TextUtils.isEmpty(commentInputView.getInputText())) {
                    commentParam = null;
                }
            }
        });
    }

    @Override
    public void doNetWork() {
        presenter.getCommentDetail(businessId, pageNum);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setCommentDetailInfo(CommentDetailInfo info) {
        // A null result changes nothing, and load-more is not marked complete.
        if (info != null) {
            level2Count = info.getLevel2Count();
            // The title shows the total reply count from every page; for example, 12 gives
            // "12条回复".
            initTitleBar(level2Count + "条回复");
            // Page 1 replaces the header comment and clears the list, and later pages only append.
            if (1 == pageNum) {
                commentLevel1 = info.getLevel1();
                level2List.clear();
            }
            level2List.addAll(info.getLevel2List());
            adapter.notifyDataSetChanged();
            // An empty page ends paging. A non-empty page marks loading complete so that scrolling
            // can ask for the next page.
            if (0 == info.getLevel2List().size()) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }

            if (1 == pageNum) {
                if (commentLevel1 != null && commentLevel1.getUserInfo() != null) {
                    ivHead.setAvatarRes(commentLevel1.getUserInfo().getAvatar());
                    tvUserName.setText(commentLevel1.getUserInfo().getNickname());
                    // A praise status of 10041001 shows the pressed icon, and any other value
                    // shows the normal one.
                    ivPraise.setImageResource(10041001 == commentLevel1.getPraiseStatus() ?
                            R.drawable.ic_praise_press : R.drawable.ic_praise_normal);
                    tvPraiseNum.setText(commentLevel1.getPraiseNumber() + "");
                    tvCommentTime.setText(commentLevel1.getShowTime());
                    tvComment.setText(commentLevel1.getContent());
                }
            }
        }
    }

    @Override
    public void praiseSucc(String status, boolean isLevel1, int position) {
        if (isLevel1) {
            int praiseNum = commentLevel1.getPraiseNumber();
            // Status "10041001" counts as a new praise and anything else as a removal; for
            // example, a count of 5 becomes 6 or 4. The status is stored as an int so that it
            // matches the int comparison in setCommentDetailInfo.
            if ("10041001".equals(status)) {
                praiseNum++;
            } else {
                praiseNum--;
            }
            commentLevel1.setPraiseNumber(praiseNum);
            commentLevel1.setPraiseStatus(Integer.parseInt(status));
            tvPraiseNum.setText(praiseNum + "");
            ivPraise.setImageResource("10041001".equals(status) ?
                    R.drawable.ic_praise_press : R.drawable.ic_praise_normal);
        } else {
            // The position is the one passed to presenter.praise from the row's click.
            CommentDetailInfo.Level2ListBean level2 = level2List.get(position);
            int praiseNum = level2.getPraiseNumber();
            if ("10041001".equals(status)) {
                praiseNum++;
            } else {
                praiseNum--;
            }
            level2.setPraiseNumber(praiseNum);
            level2.setPraiseStatus(Integer.parseInt(status));
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void commentSucc() {
        Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
        CommonUtils.closeKeyBoard(CommentDetailActivity.this);
        commentInputView.clearInput();

        // Resetting to page 1 makes setCommentDetailInfo replace the header and the list, so the
        // new reply shows up in the reloaded data.
        pageNum = 1;
        presenter.getCommentDetail(commentLevel1.getId(), pageNum);
    }

    @Override
    public void commentFailed(String msg) {
        // commentParam is left as it was, so sending again keeps the same reply target.
        commentInputView.setSendEnable(true);
    }

    @Override
    public void deleteCommentSucc(boolean isParent, int position) {
        // Deleting the first-level comment closes the screen. Deleting a reply lowers the count,
        // retitles the screen and removes the row; for example, 12 becomes 11.
        if (isParent) {
            finish();
        } else {
            --level2Count;
            initTitleBar(level2Count + "条回复");
            level2List.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void queryReportStatusSucc(String status, int businessId, int businessType) {
        // Only status "10041002" opens the report screen. The up-business fields tie the report to
        // the first-level comment's business and to this screen's list type, and any other status
        // shows the not_allow_repeat_report string.
        if ("10041002".equals(status)) {
            ReportParam param = new ReportParam();
            param.setBusinessId(businessId);
            param.setBusinessType(businessType);
            param.setUpBizId(commentLevel1.getBusinessId());
            // 列表类型
            param.setUpBizType(type);
            startActivity(new Intent(mContext, ReportActivity.class)
                    .putExtra("report_param", param));
        } else {
            showToast(getString(R.string.not_allow_repeat_report));
        }
    }

    /**
     * 显示功能弹框
     *
     * @param isParent 是否为一级评论
     * @param position 二级评论位置
     */
    private void showFuncDialog(boolean isParent, int position) {
        boolean isOwn;
        int commentId;
        // The current login id is re-read so that the ownership check matches whoever is signed in
        // now.
        userId = AccountUtils.getUserId();
        if (isParent) {
            isOwn = userId == commentLevel1.getUserId();
            commentId = commentLevel1.getId();

        } else {
            // adapter.getData() is level2List, so position indexes the same reply that was
            // clicked.
            CommentDetailInfo.Level2ListBean level2 = (CommentDetailInfo.Level2ListBean) adapter.getData().get(position);
            isOwn = userId == level2.getUserId();
            commentId = level2.getId();
        }
        // isOwn, commentId, isParent and position are captured by the listener below and fixed
        // when the dialog opens.
        CommentDeleteDialog dialog = new CommentDeleteDialog(mContext, isOwn, false);
        dialog.show();
        dialog.setOnDialogClickListener(new CommentDeleteDialog.OnDialogClickListener() {
            @Override
            public void onReply() {
                CommonUtils.openOrHideKeyBoard(mContext);
                // A fresh parameter replaces any earlier target, and publishing later fills in
                // only the content and user.
                commentParam = new CommentRequestParam();
                commentParam.setBusinessType(commentBuzType);

                if (isParent) { // 评论一级
                    commentParam.setBusinessId(commentLevel1.getBusinessId());
                    // 回复
                    commentParam.setToLevel1Id(commentLevel1.getId());
                } else {
                    CommentDetailInfo.Level2ListBean level2 = (CommentDetailInfo.Level2ListBean) adapter.getData().get(position);
                    // 回复别人
                    if (!isOwn) {
                        commentInputView.setEditHint("回复 " + level2.getUserInfo().getNickname());
                        commentParam.setToUserid(level2.getUserId());
                    }
                    commentParam.setBusinessId(level2.getBusinessId());
                    // 回复
                    commentParam.setToLevel1Id(commentLevel1.getId());
                    commentParam.setToLevel2Id(level2.getId());
                }
            }

            @Override
            public void onDelete() {
                // The position and isParent come back in deleteCommentSucc to decide between
                // closing the screen and removing a row.
                presenter.deleteComment(commentId, position, isParent);
            }

            @Override
            public void onReport() {
                // Reporting first asks for report status, using the same level-one or level-two
                // type as praising; the answer arrives in queryReportStatusSucc.
                if (isParent) {
                    int businessType = CommunityConstants.BUSINESS_TYPE_NEWS == type ? CommunityConstants.COMMENT_NEWS_LEVEL_ONE : CommunityConstants.COMMENT_POST_LEVEL_ONE;
                    presenter.queryReportStatus(commentLevel1.getId(), businessType);
                } else {
                    CommentDetailInfo.Level2ListBean level2 = (CommentDetailInfo.Level2ListBean) adapter.getData().get(position);
                    int businessType = CommunityConstants.BUSINESS_TYPE_NEWS == type ? CommunityConstants.COMMENT_NEWS_LEVEL_TWO : CommunityConstants.COMMENT_POST_LEVEL_TWO;
                    presenter.queryReportStatus(level2.getId(), businessType);
                }
            }
        });
    }
}
