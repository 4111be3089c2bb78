/*
 * Shows a news article inside an embedded web fragment, with a native top bar for the author and
 * follow state and a native comment bar at the bottom. The flow runs initParam, then getPresenter,
 * then initView, then doNetWork, which requests the detail; setNewsDetail then fills the share
 * fields, and if the article type is still unknown it builds the web fragment from the server's
 * type. Callbacks from the page handle following, image preview, comment actions and sharing;
 * presenter callbacks then update the bars and tell the page to refresh. The same class also runs
 * in a comment-only mode, opened from itself for a result, that loads the comment page instead of
 * the article.
 */
package com.galnovex.module.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import com.google.gson.Gson;
import com.galnovex.business.base.WebviewFragment;
import com.galnovex.business.bean.ShareData;
import com.galnovex.business.presenter.ITaskPresenter;
import com.galnovex.business.presenter.impl.TaskPresenterImpl;
import com.galnovex.business.utils.BusinessUtils;
import com.galnovex.carowner.wxapi.WxShareUtils;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.base.IMultiFuncPresenter;
import com.galnovex.common.base.MultiFuncPresenterImp;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.utils.SoftHideKeyBoardUtil;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.common.widget.ShareDialog;
import com.galnovex.module.community.R;
import com.galnovex.module.community.bean.CommentInfoH5;
import com.galnovex.module.community.bean.CommentRequestParam;
import com.galnovex.module.community.bean.NewsDetailInfo;
import com.galnovex.module.community.bean.ReportParam;
import com.galnovex.module.community.constant.CommunityConstants;
import com.galnovex.module.community.presenter.ICommunityPresenter;
import com.galnovex.module.community.presenter.INewsDetailPresenter;
import com.galnovex.module.community.presenter.impl.CommunityPresenterImp;
import com.galnovex.module.community.presenter.impl.NewsDetailPresenterImp;
import com.galnovex.module.community.view.CircleAvatarView;
import com.galnovex.module.community.view.CommentInputView;
import com.galnovex.module.community.widget.CommentDeleteDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯详情（H5）
 */
@Route(path = RouterPath.ACTIVITY_COMMUNITY_NEWS_DETAIL)
public class NewsDetailActivity extends BaseActivity<IMultiFuncPresenter> implements
        INewsDetailPresenter.INewsDetailView, ICommunityPresenter.ICommunityView, ITaskPresenter.ITaskView {

    /**
     * Created only in initWebview, so it stays null until the article type is known from the
     * extras or from the detail response.
     */
    private WebviewFragment webviewFragment;
    private FrameLayout webView;
    private LinearLayout llTop;
    private LinearLayout llTopCenter;
    private TextView tvAttention;
    private TextView tvPlaceHolder;
    private ImageView ivAttention;
    private RelativeLayout rlRoot;
    private CircleAvatarView ivTopHead;
    private ImageView ivBack;
    private ImageView ivShare;
    private TextView tvUserName;
    private View topDivider;
    private CommentInputView commentInputView;
    private INewsDetailPresenter newsDetailPresenter;
    private ICommunityPresenter communityPresenter;
    private ITaskPresenter taskPresenter;

    /**
     * Starts as the id stored in preferences (0 if none), and is overwritten with
     * AccountUtils.getUserId() before ownership checks and before publishing.
     */
    private long userId;
    /**
     * Author id taken from the detail response; while it is still 0, a tap on follow does nothing.
     */
    private long newsUserId;
    /**
     * Pixel offset of the author avatar inside the page, reported through getAvatarLocation; used
     * with avatarHeightH5 to drive the top-bar fade.
     */
    private int avatarTopSpace;
    private int avatarHeightH5;
    /**
     * The code treats 10041001 as collected; any other value shows the normal collect icon.
     */
    private int storeStatus;
    /**
     * Kept locally and incremented after each successful comment, so the count updates without a
     * new detail request.
     */
    private int commentNumber;

    private String newsUrl;
    private String title;
    private String newsSummary;
    private String titleImage;
    /**
     * Holds a pending reply target set by onReply; when it is null, onPublish builds a first-level
     * comment on the article instead.
     */
    private CommentRequestParam commentParam;      //评论请求实体类
    /**
     * Request code used when this activity opens a comment-only copy of itself; an OK result
     * reloads the detail.
     */
    public static final int REQUEST_CODE_COMMENT_DETAIL = 16;
    /**
     * A value of 0 means unknown: the web fragment is then not built in initView but in
     * setNewsDetail, once the server's content type arrives.
     */
    private int newsType;   //资讯类型 获取20141003时需要全屏
    /**
     * Selects the comment page URL, the standard title bar, and a hidden top bar after the page
     * loads.
     */
    private boolean isOnlyComment;  //是否仅显示评论
    private int newsId;

    @Override
    public void initView(View v) {
        // Full-article mode draws under a translucent status bar and adjusts for the keyboard;
        // comment-only mode uses the standard title bar instead.
        if (!isOnlyComment) {
            UIUtils.setTranslucentStatusEnable(this);
            SoftHideKeyBoardUtil.assistActivity(this);  //解决网页被键盘遮挡问题
        } else {
            initTitleBar(getString(R.string.news_last_comment));
        }
        webView = findViewById(R.id.fl_webView);
        ivAttention = findViewById(R.id.iv_add_attention);
        commentInputView = findViewById(R.id.bottomView);

        ivBack = findViewById(R.id.iv_back);
        ivTopHead = findViewById(R.id.iv_top_head);
        ivShare = findViewById(R.id.iv_share);
        llTop = findViewById(R.id.ll_top);
        llTopCenter = findViewById(R.id.ll_top_center);
        tvUserName = findViewById(R.id.tv_user_name);
        tvAttention = findViewById(R.id.tv_attention);
        topDivider = findViewById(R.id.top_divider);
        rlRoot = findViewById(R.id.rl_root);
        tvPlaceHolder = findViewById(R.id.tv_place_holder);

        // The page can load now only if the type came in the extras or only comments are shown;
        // otherwise setNewsDetail calls initWebview later.
        if (0 != newsType || isOnlyComment) {
            initWebview();
        }
    }

    @Override
    protected IMultiFuncPresenter getPresenter() {
        // Only the news-detail and community presenters are added to the composite that is
        // returned; taskPresenter is kept in its own field and used only after a share.
        IMultiFuncPresenter multiFuncPresenter = new MultiFuncPresenterImp();
        newsDetailPresenter = new NewsDetailPresenterImp(this);
        communityPresenter = new CommunityPresenterImp(this);
        taskPresenter = new TaskPresenterImpl(this);
        multiFuncPresenter.addPresenter(newsDetailPresenter);
        multiFuncPresenter.addPresenter(communityPresenter);
        return multiFuncPresenter;
    }

    @Override
    public void initParam(Bundle arg) {
        // Missing extras fall back to id 0, type 0 (unknown) and false (full article).
        newsId = arg.getInt("business_id", 0);
        newsType = arg.getInt("news_type", 0);
        isOnlyComment = arg.getBoolean("is_only_comment");
        userId = SPUtils.readLong(mContext, "spkey_user_id", 0);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_news_detail;
    }

    @Override
    public int getTitleBarId() {
        // Supplies the title bar layout only in comment-only mode, which matches initView calling
        // initTitleBar in that mode alone.
        return isOnlyComment ? R.layout.layout_base_titlebar : 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void doNetWork() {
        // Also called again from onActivityResult after the comment-only page returns OK.
        refreshPage();
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        // ivShare and ivTopHead also route here but have no branch; the share tap only takes
        // effect after setNewsDetail installs its own listener.
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_attention) {
            if (AccountUtils.isLogin()) {
                // The author id is 0 until the detail loads, so following is skipped until then.
                if (0 != newsUserId) {
                    communityPresenter.follow(newsUserId);
                }
            } else {
                AccountUtils.goLogin(this);
            }
        }
    }

    /**
     * 刷新页面
     */
    private void refreshPage() {
        newsDetailPresenter.getNewsDetail(newsId);
    }

    private void initWebview() {
        // Image articles are shown full screen with a dark theme, so the web container height is
        // fixed after layout and the bars are recoloured white-on-dark.
        if (CommunityConstants.NEWS_TYPE_IMAGE == newsType) {
            setWebviewHeight();
        }
        if (CommunityConstants.NEWS_TYPE_IMAGE == newsType) {
            llTop.setVisibility(View.VISIBLE);
            tvPlaceHolder.setVisibility(View.VISIBLE);
            llTopCenter.setVisibility(View.VISIBLE);
            llTop.setBackgroundColor(getResources().getColor(R.color.bg_black_17));
            tvAttention.setTextColor(getResources().getColor(R.color.common_color_white));
            tvUserName.setTextColor(getResources().getColor(R.color.common_color_white));
            commentInputView.setBottomInputBg(getResources().getColor(R.color.bg_black_17));
            commentInputView.setEditBottomBg(getResources().getColor(R.color.bg_black_17));
            commentInputView.hideBottomDivider();
            commentInputView.setCommentIconRes(R.drawable.ic_community_comment_white);
            commentInputView.setShareIconRes(R.drawable.ic_share_white);
            commentInputView.setCommentCountColor(R.color.common_color_white);
        } else {
            // mutate() gives this view its own drawable state, so setting alpha to 0 does not
            // change other views that use the same background resource; setTitleAlpha then fades
            // it in as the page scrolls.
            llTop.getBackground().mutate().setAlpha(0);
        }
        newsUrl = isOnlyComment ? CommunityConstants.NEWS_COMMENT_H5_URL + newsId :
                CommunityConstants.NEWS_DETAIL_H5_URL + newsId;
        //积分规则配置
        Map<String, Integer> map = SPUtils.readMap(this, "spkey_score_rule", int.class);
        Integer score = map.get("1018");

        webviewFragment = WebviewFragment.newInstance(newsUrl + "&integral=" + score);
        // commitAllowingStateLoss lets the fragment be attached even when the detail callback
        // arrives after the activity state is saved, at the cost that the change may not be
        // restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_webView, webviewFragment)
                .commitAllowingStateLoss();
        webviewFragment.setOnWebviewListener(new WebviewFragment.OnWebviewListener() {

            @Override
            public void loadFinish() {
                // The load callback can arrive after finish() has been called, so views are shown
                // only while the activity is still live.
                if (!isFinishing()) {
                    // Both bars stay hidden until the page has loaded; the top bar stays hidden in
                    // comment-only mode.
                    llTop.setVisibility(isOnlyComment ? View.GONE : View.VISIBLE);
                    commentInputView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onWebviewTouch() {
                // Touching the page closes the soft keyboard only if the comment bar reports it
                // open.
                if (commentInputView.isKeyboardOpen()) {
                    CommonUtils.closeKeyBoard(mContext);
                }
            }

            @Override
            public void onScrollChanged(int scrollY) {
                int statusHeight = getResources().getDimensionPixelOffset(R.dimen.immersive_title_height);
                // The offset counts from where the avatar meets the bottom of the title area; with
                // avatarTopSpace 300, a title height of 100 and scrollY 240, setTitleAlpha gets
                // 40.
                setTitleAlpha(scrollY - avatarTopSpace + statusHeight, avatarHeightH5);
            }

            @Override
            public void onHeight(int height) {
            }

            @Override
            public void onShareContent(final ShareData data) {
            }
        });

        //js交互
        webviewFragment.setOnInfoWebListener(new WebviewFragment.OnInfoWebListener() {

            @Override
            public void setFollowStatus(String status) {
                // The page reports status "40303", or the user is logged out, which sends the user
                // to login instead of updating the follow UI.
                if (!AccountUtils.isLogin() || "40303".equals(status)) {
                    AccountUtils.goLogin(mContext);
                    return;
                }
                refreshFollowUi(status);
            }


            @Override
            public void browseBigImg(int index, List<String> previewPics) {
                Intent intent = new Intent(mContext, ImageActivity.class);
                // The page's list is cast to ArrayList because putStringArrayListExtra accepts
                // only that type.
                intent.putStringArrayListExtra("img_list", (ArrayList<String>) previewPics)
                        .putExtra("current_img_index", index)
                        .putExtra("is_show_title", false);
                startActivity(intent);
            }

            @Override
            public void getAvatarLocation(int avatarTop, int avatarHeight) {
                // The page reports dp values; both are converted to pixels with dp2px before
                // setTitleAlpha uses them.
                avatarTopSpace = UIUtils.dp2px(mContext, avatarTop);
                avatarHeightH5 = UIUtils.dp2px(mContext, avatarHeight);
            }

            @Override
            public void goLogin() {
                if (!AccountUtils.isLogin()) {
                    AccountUtils.goLogin(mContext);
                }
            }

            @Override
            public void goPersonalSpace() {

            }

            @Override
            public void goCommentLevel2(int commentLevel1Id) {  //点击评论，回复评论
                // Opens the reply thread for a first-level comment, marked as belonging to a news
                // article.
                startActivity(new Intent(mContext, CommentDetailActivity.class)
                        .putExtra("business_id", commentLevel1Id)
                        .putExtra("business_type", CommunityConstants.BUSINESS_TYPE_NEWS));
            }

            @Override
            public void showFuncDialog(String commentJson) {     //删除评论，回复评论，举报评论
                // Gson returns null for empty JSON, which the next line treats as nothing to show;
                // malformed JSON throws instead.
                CommentInfoH5 comment = new Gson().fromJson(commentJson, CommentInfoH5.class);
                if (null == comment) return;

                userId = AccountUtils.getUserId();
                // Ownership is decided against the current account id, which controls what
                // CommentDeleteDialog offers.
                boolean isOwner = userId == comment.getUserId();
                CommentDeleteDialog deleteDialog = new CommentDeleteDialog(mContext, isOwner, false);
                deleteDialog.show();
                deleteDialog.setOnDialogClickListener(new CommentDeleteDialog.OnDialogClickListener() {
                    @Override
                    public void onDelete() {
                        communityPresenter.deleteComment(comment.getId());
                    }

                    @Override
                    public void onReply() { //弹出软键盘，准备回复评论
                        CommonUtils.openOrHideKeyBoard(mContext);
                        // A new param replaces any earlier reply target; it lasts until it is
                        // published, or until the keyboard hides with empty input.
                        commentParam = new CommentRequestParam();
                        commentParam.setBusinessType(CommunityConstants.COMMENT_NEWS_LEVEL_TWO);
                        commentParam.setBusinessId(comment.getBusinessId());
                        // Replying to a first-level comment targets it as the parent; replying to
                        // a second-level one keeps its parent and targets it as the level-2 id;
                        // any other business type sets neither id.
                        if (CommunityConstants.COMMENT_NEWS_LEVEL_ONE == comment.getBusinessType()) {
                            commentParam.setToLevel1Id(comment.getId());
                        } else if (CommunityConstants.COMMENT_NEWS_LEVEL_TWO == comment.getBusinessType()) {
                            commentParam.setToLevel1Id(comment.getToLevel1Id());
                            commentParam.setToLevel2Id(comment.getId());
                        }
                    }

                    @Override
                    public void onReport() {
                        // The answer comes back in queryReportStatusSucc, which opens the report
                        // screen only if the comment has not been reported yet.
                        communityPresenter.queryReportStatus(comment.getId(), comment.getBusinessType());
                    }
                });
            }

            @Override
            public void onShare(int type) {  //分享
                // Only type 1 passes 1 to shareWX; every other value passes 0.
                WxShareUtils.getInstance().shareWX(mContext, title, newsSummary, newsUrl, titleImage,
                        1 == type ? 1 : 0);
            }
        });
    }

    /**
     * 设置标题栏透明度
     */
    private void setTitleAlpha(int translationY, int avatarHeight) {
        // f is the fraction of the avatar scrolled under the bar: f <= 0 leaves the bar
        // transparent with white icons, 0 < f <= 1 sets alpha to (int)(255*f), and anything larger
        // is fully opaque. For example, 40 / 80 gives 0.5 and alpha 127. While avatarHeight is
        // still 0, the float division gives infinity, so any positive offset makes the bar opaque
        // at once.
        float f = translationY * 1.0f / avatarHeight;
        if (f <= 0) {
            llTop.getBackground().mutate().setAlpha(0);
            llTopCenter.setVisibility(View.INVISIBLE);
            topDivider.setVisibility(View.GONE);
            llTop.getBackground().setAlpha(0);
            ivBack.setImageResource(R.drawable.ic_arrow_left_white);
            ivShare.setImageResource(R.drawable.ic_share_white);
            UIUtils.setStatusBarLightMode(this, false);
        } else if (f > 0 && f <= 1) {
            llTop.getBackground().mutate().setAlpha((int) (255 * f));
            llTopCenter.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
            ivBack.setImageResource(R.drawable.ic_arrow_left_black);
            ivShare.setImageResource(R.drawable.ic_share_black);
            UIUtils.setStatusBarLightMode(this, true);
        } else {
            llTop.getBackground().mutate().setAlpha(255);
            llTopCenter.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
            ivBack.setImageResource(R.drawable.ic_arrow_left_black);
            ivShare.setImageResource(R.drawable.ic_share_black);
            UIUtils.setStatusBarLightMode(this, true);
        }
    }

    private void setWebviewHeight() {
        // Heights are read in a global layout callback because they are 0 before the first layout
        // pass.
        rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so that the setLayoutParams call below, which
                // triggers a new layout, does not call it again in a loop.
                rlRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int rlHeight = rlRoot.getHeight();
                int bottomHeight = commentInputView.getMeasuredHeight();
                int titleHeight = getResources().getDimensionPixelOffset(R.dimen.immersive_title_height);
                //最终内容高度（要求全屏）=全屏高度-底部bottomHeight-顶部titleHeight
                UIUtils.getStatusBarHeight(mContext);
                ViewGroup.LayoutParams lp = webView.getLayoutParams();
                // For example, a root height of 2000 px, a bottom bar of 150 px and a title of 200
                // px leave 1650 px for the page.
                lp.height = rlHeight - bottomHeight - titleHeight;
                webView.setLayoutParams(lp);
            }
        });
    }

    @Override
    public void initListener() {
        // Registration is paired with the unregister in onDestroy; onMessageEvent receives share
        // results only while the activity is registered.
        EventBus.getDefault().register(this);
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
        ivTopHead.setOnClickListener(this);

        commentInputView.setOnCommentViewClick(new CommentInputView.OnCommentViewClick() {
            @Override
            public void onCommentCount() {  //图片/视频资讯，点击评论跳评论页
                // Image articles do not show comments inline, so tapping the comment count opens a
                // comment-only copy of this activity for a result; other types scroll the page to
                // its comment area.
                if (CommunityConstants.NEWS_TYPE_IMAGE == newsType) {   //图片/视频资讯，点击评论跳评论页
                    startActivityForResult(new Intent(mContext, NewsDetailActivity.class)
                            .putExtra("business_id", newsId)
                            .putExtra("is_only_comment", true), REQUEST_CODE_COMMENT_DETAIL);
                } else {
                    int statusHeight = getResources().getDimensionPixelOffset(R.dimen.immersive_title_height);
                    // The title height is converted from pixels to dp before it is passed to the
                    // page.
                    int titleHeight = UIUtils.px2Dp(mContext, statusHeight);
                    webviewFragment.scrollToComment(titleHeight);
                }
            }

            @Override
            public void onNewsAt() {
            }

            @Override
            public void onInputEmpty() {

            }

            @Override
            public void onForumBottomSend() {
            }

            @Override
            public void onPublish() {   //资讯直接发布评论
                // Login is checked first, so a logged-out user never reaches the empty-content
                // toast.
                if (!AccountUtils.isLogin()) {   //登录？发表评论
                    AccountUtils.goLogin(mContext);
                    return;
                }

                String content = commentInputView.getInputText();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(mContext, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Sending stays disabled to block double submits; in this class only commentFailed
                // enables it again.
                commentInputView.setSendEnable(false);
                userId = AccountUtils.getUserId();

                // A reply target from onReply is reused with the new text; with none, a
                // first-level comment on this article is built.
                if (null != commentParam) {
                    commentParam.setContent(content);
                    commentParam.setUserId(userId);
                } else {    //一级评论
                    commentParam = new CommentRequestParam();
                    commentParam.setBusinessId(newsId);
                    commentParam.setBusinessType(CommunityConstants.COMMENT_NEWS_LEVEL_ONE);
                    commentParam.setContent(content);
                    commentParam.setUserId(userId);
                }

                communityPresenter.comment(commentParam);
                showProgress();
            }

            @Override
            public void onPraise() {

            }

            @Override
            public void onShare() {    //分享
                new ShareDialog(mContext, new ShareDialog.OnShareDialogClickListener() {
                    @Override
                    public void onWechatClick() {
                        WxShareUtils.getInstance().shareWX(mContext, title, newsSummary, newsUrl, titleImage, WxShareUtils.WX_SESSION);
                    }

                    @Override
                    public void onCircleClick() {
                        WxShareUtils.getInstance().shareWX(mContext, title, newsSummary, newsUrl, titleImage, WxShareUtils.WX_TIME_LINE);
                    }
                }).show();
            }

            @Override
            public void onCollect() {    //收藏
                if (AccountUtils.isLogin()) {   //登录？收藏
                    communityPresenter.collect(newsId, CommunityConstants.BUSINESS_TYPE_NEWS);
                } else {
                    AccountUtils.goLogin(mContext);
                }
            }
        });

        commentInputView.setOnKeyboardListener(new CommentInputView.OnKeyboardListener() {
            @Override
            public void onOpenInput() {

            }

            @Override
            public void onHideInput() {
                // Hiding the keyboard with nothing typed drops any reply target, so the next
                // comment is first-level again.
                if (TextUtils.isEmpty(commentInputView.getInputText())) {
                    commentParam = null;
                }
            }
        });
    }

    /**
     * 收藏成功
     */
    @Override
    public void collectSucc(int storeStatus) {
        // 10041001 means the article is now collected and shows the score toast for rule "1019";
        // any other status is reported as a cancelled collect.
        this.storeStatus = storeStatus;
        if (storeStatus == 10041001) {
            //积分Toast
            BusinessUtils.showScoreAddToast(this, "1019");
        } else {
            showToast("取消收藏");
        }
        // When not collected, image articles use the white icon to suit their dark bar and other
        // articles use the normal icon.
        int bgResCollect = (CommunityConstants.NEWS_TYPE_IMAGE == newsType) ? R.drawable.ic_collect_white : R.drawable.icon_collect_normal;
        commentInputView.setCollectBackground(
                storeStatus == 10041001 ? R.drawable.icon_collect_press : bgResCollect);
    }

    /**
     * 关注成功
     */
    @Override
    public void followSucc(String status) {
        // Updates the native button and pushes the same status to the page so both show the same
        // follow state.
        refreshFollowUi(status);
        webviewFragment.setH5FollowStatus(status);
    }

    /**
     * 校验是否可以举报
     */
    @Override
    public void queryReportStatusSucc(String commentForbiddenStatus, int businessId, int businessType) {
        // "10041002" means the comment has not been reported yet; any other status shows the
        // repeat-report message. Reports whose business type is the news article itself are not
        // opened.
        if ("10041002".equals(commentForbiddenStatus)) {  //未举报
            if (CommunityConstants.BUSINESS_TYPE_NEWS != businessType) {
                ReportParam reportParam = new ReportParam();
                reportParam.setBusinessId(businessId);
                reportParam.setBusinessType(businessType);
                // The report carries the comment plus this article as its parent business.
                reportParam.setUpBizId(newsId);
                reportParam.setUpBizType(CommunityConstants.BUSINESS_TYPE_NEWS);

                startActivity(new Intent(mContext, ReportActivity.class)
                        .putExtra("report_param", reportParam));
            }
        } else {
            showToast(getString(R.string.not_allow_repeat_report));
        }
    }

    @Override
    public void setNewsDetail(NewsDetailInfo info) {
        // A null response leaves all fields and views as they were.
        if (null == info) return;
        //分享内容
        title = info.getTitle();
        newsSummary = info.getNewsSummary();
        titleImage = info.getTitleImage();
        newsUserId = info.getUserInfo().getId();
        //分享逻辑
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareDialog(mContext, new ShareDialog.OnShareDialogClickListener() {
                    @Override
                    public void onWechatClick() {
                        WxShareUtils.getInstance().shareWX(mContext, title, newsSummary, newsUrl, titleImage, WxShareUtils.WX_SESSION);
                    }

                    @Override
                    public void onCircleClick() {
                        WxShareUtils.getInstance().shareWX(mContext, title, newsSummary, newsUrl, titleImage, WxShareUtils.WX_TIME_LINE);
                    }
                }).show();
            }
        });

        // Builds the fragment from the server's content type when no type came in the extras; if
        // the server also reports 0, a later refreshPage builds and replaces the fragment again.
        if (0 == newsType && !isOnlyComment) {      //新闻类型为0，没有，则根据后台返回类型刷新
            newsType = info.getContentType();
            initWebview();
        }

        refreshUi(info);
    }

    private void refreshUi(NewsDetailInfo newsDetail) {
        // The server count resets the local counter on every detail load, including the reload
        // after the comment-only page returns.
        commentNumber = newsDetail.getCommentNumber();
        commentInputView.setCommentCount(commentNumber);

        storeStatus = newsDetail.getStoreStatus();
        int bgResCollect = (CommunityConstants.NEWS_TYPE_IMAGE == newsType) ? R.drawable.ic_collect_white : R.drawable.icon_collect_normal;
        commentInputView.setCollectBackground(storeStatus == 10041001 ? R.drawable.icon_collect_press : bgResCollect);

        tvUserName.setText(newsDetail.getUserInfo().getNickname());
        //发表人头像
        ivTopHead.setAvatarRes(newsDetail.getUserInfo().getAvatar());
        // User type 20171002 shows the tag on the author avatar.
        ivTopHead.setTagVisibility(20171002 == newsDetail.getUserInfo().getUserType());
        // The numeric care status is turned into a string so it takes the same path as statuses
        // reported by the page.
        refreshFollowUi("" + newsDetail.getCareStatus());
    }

    /**
     * 评论成功
     */
    @Override
    public void commentSucc() {
        CommonUtils.closeKeyBoard(NewsDetailActivity.this);
        commentInputView.clearInput();
        // The count is raised locally instead of being reloaded from the server.
        commentNumber++;
        commentInputView.setCommentCount(commentNumber);
        // Image articles in full mode show no inline comments, so only the other cases refresh and
        // scroll the page.
        if (CommunityConstants.NEWS_TYPE_IMAGE != newsType || isOnlyComment) {

            webviewFragment.refreshComment();
            //页面刷新完，路由到评论区
            int statusHeight = getResources().getDimensionPixelOffset(R.dimen.immersive_title_height);
            int titleHeight = UIUtils.px2Dp(mContext, statusHeight);
            try {
                // Sleeps the calling thread for 300 ms between the refresh request and the scroll;
                // an interrupt skips the scroll and only prints the trace.
                Thread.sleep(300);
                webviewFragment.scrollToComment(titleHeight);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void commentFailed() {
        commentInputView.setSendEnable(true);
    }

    private void refreshFollowUi(String status) {
        // Only the three known statuses change the views; any other value leaves the button as it
        // was. White icons match the dark bar of image articles and grey icons match the others.
        switch (status) {
            case "20201001":
                tvAttention.setText(R.string.follow);
                ivAttention.setVisibility(View.VISIBLE);
                ivAttention.setImageResource(CommunityConstants.NEWS_TYPE_IMAGE == newsType ? R.drawable.icon_plus_white : R.drawable.icon_plus_grey);
                break;
            case "20201002":
                tvAttention.setText(R.string.have_followed);
                ivAttention.setVisibility(View.VISIBLE);
                ivAttention.setImageResource(CommunityConstants.NEWS_TYPE_IMAGE == newsType ? R.drawable.icon_tick_white : R.drawable.icon_tick_grey);
                break;
            case "20201003":
                tvAttention.setText(R.string.followed_each);
                ivAttention.setVisibility(View.VISIBLE);
                ivAttention.setImageResource(CommunityConstants.NEWS_TYPE_IMAGE == newsType ? R.drawable.icon_attent_each_other_white : R.drawable.icon_attent_each_other_grey);
                break;
        }
    }

    /**
     * 删除评论成功
     */
    @Override
    public void deleteCommentSucc() {
        // The fragment may not exist yet if the type is still unknown, so the refresh is skipped
        // then.
        if (webviewFragment != null) {
            webviewFragment.refreshComment();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Runs on the main thread; a share-success event records task 11081004 through taskPresenter
     * and shows progress while the request runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMsg()) {
            case "event_wechat_share_succ":
                //分享成功返回后，调用"记录用户完成的任务"接口
                taskPresenter.completeTask(11081004);
                showProgress();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; because finish() in this class always sets RESULT_OK,
        // returning from the comment-only copy always reloads the detail.
        if (RESULT_OK != resultCode) return;
        switch (requestCode) {
            case REQUEST_CODE_COMMENT_DETAIL:
                refreshPage();
                break;
        }
    }

    @Override
    public void finish() {
        // Every exit reports OK to the caller, which is what makes the parent copy refresh its
        // comment count.
        setResult(RESULT_OK);
        CommonUtils.closeKeyBoard(NewsDetailActivity.this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown so no EventBus event reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
