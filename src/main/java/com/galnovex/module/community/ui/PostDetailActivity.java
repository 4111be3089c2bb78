/*
 * Shows one post: the body and comment list render in an embedded web fragment, and a native
 * bottom bar handles comment input, picked pictures, collect and share. initParam reads the post
 * id and title, initView loads the page URL built from that id, and doNetWork asks the detail
 * presenter for post data, which comes back through setPostDetail. Sending goes through
 * onSendPost, then uploadFiles and uploadFilesSucc when pictures are attached, then initComment,
 * and ends in commentSucc or commentFailed. The callbacks share commentParam (the reply target set
 * from the page's comment dialog), imgPathList (also the picture adapter's data) and
 * commentNumber, a local count kept in step with successful adds and deletes.
 */
package com.galnovex.module.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.galnovex.business.constant.RouterPath;
import com.google.gson.Gson;
import com.galnovex.business.base.WebviewFragment;
import com.galnovex.business.bean.ShareData;
import com.galnovex.business.utils.BusinessUtils;
import com.galnovex.carowner.wxapi.WxShareUtils;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.base.IMultiFuncPresenter;
import com.galnovex.common.base.MultiFuncPresenterImp;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.common.utils.imagepicker.ImagePickerUtils;
import com.galnovex.common.widget.PictureSelectorDialog;
import com.galnovex.common.widget.ShareDialog;
import com.galnovex.module.community.R;
import com.galnovex.module.community.adapter.PostPictureAdapter;
import com.galnovex.module.community.bean.CommentInfoH5;
import com.galnovex.module.community.bean.CommentRequestParam;
import com.galnovex.module.community.bean.PostDetailInfo;
import com.galnovex.module.community.bean.ReportParam;
import com.galnovex.module.community.constant.CommunityConstants;
import com.galnovex.module.community.presenter.ICommunityPresenter;
import com.galnovex.module.community.presenter.IPostDetailPresenter;
import com.galnovex.module.community.presenter.impl.CommunityPresenterImp;
import com.galnovex.module.community.presenter.impl.PostDetailPresenterImp;
import com.galnovex.module.community.view.CommentInputView;
import com.galnovex.module.community.widget.CommentDeleteDialog;
import com.galnovex.module.community.widget.MoreFunctionDialog;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 帖子详情
 */
@Route(path = RouterPath.ACTIVITY_COMMUNITY_POST_DETAIL)
public class PostDetailActivity extends BaseActivity<IMultiFuncPresenter> implements ICommunityPresenter.ICommunityView, IPostDetailPresenter.IPostDetailView {

    private ImageView ivBack, ivMore;
    private TextView tvBrowseHost;
    private FrameLayout flWebView;
    private CommentInputView commentInputView;
    private WebviewFragment webviewFragment;
    /**
     * Kept as the concrete type and called directly for comment, delete, collect and report-status
     * requests; its results come back through the ICommunityView callbacks below.
     */
    private CommunityPresenterImp communityPresenter;
    /**
     * Handles the post-detail fetch and picture uploads, answering through setPostDetail,
     * uploadFilesSucc and uploadFilesFailed.
     */
    private IPostDetailPresenter detailPresenter;

    //接收参数
    private int postId;
    private String title;

    //评论对象参数
    private CommentRequestParam commentParam;

    //选取回复贴图
    private ArrayList<String> imgPathList = new ArrayList<>();
    /**
     * Created on the first picture pick and built over the same imgPathList instance, so removing
     * from that list is what the adapter shows after a notify.
     */
    private PostPictureAdapter replyPicAdapter;

    /**
     * Flipped by the browse-host button; here it only changes that button's look and the toast
     * text.
     */
    private boolean isHostPost;
    /**
     * postUrl is fixed in initWebview and used as the shared link; shareImageUrl stays null until
     * setPostDetail fills it.
     */
    private String postUrl, shareImageUrl;
    /**
     * postUserId stays 0 until post details arrive, so the report check in onViewClick compares
     * against 0 before then.
     */
    private long userId, postUserId;
    /**
     * Seeded from the post details, then raised or lowered by one after each successful comment or
     * delete instead of being fetched again.
     */
    private int commentNumber;


    /**
     * Besides returning the composite presenter, this assigns communityPresenter and
     * detailPresenter, which the rest of the class calls directly rather than through the
     * composite.
     */
    @Override
    protected IMultiFuncPresenter getPresenter() {
        IMultiFuncPresenter iMultiFuncPresenter = new MultiFuncPresenterImp();
        communityPresenter = new CommunityPresenterImp(this);
        detailPresenter = new PostDetailPresenterImp(this);
        iMultiFuncPresenter.addPresenter(communityPresenter);
        iMultiFuncPresenter.addPresenter(detailPresenter);
        return iMultiFuncPresenter;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initParam(Bundle extras) {
        ARouter.getInstance().inject(this);
        // A missing "business_id" falls back to 0, which then goes into both the page URL and the
        // detail request.
        postId = extras.getInt("business_id", 0);
        // May be null; TextView shows null as empty text, and the share calls pass the title as it
        // is.
        title = extras.getString("forum_post_title");
        // Read here and again before each use, so a login during this screen updates userId.
        userId = AccountUtils.getUserId();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_post_detail;
    }

    @Override
    public void initView(View view) {
        // Adds a title bar whose share button does nothing yet; setPostDetail installs the working
        // share listener once details have loaded.
        UIUtils.setStatusBarLightMode(this, true);
        ivBack = findViewById(R.id.iv_back);
        tvBrowseHost = findViewById(R.id.tv_browse_host);
        ivMore = findViewById(R.id.iv_more);
        flWebView = findViewById(R.id.fl_webView);
        commentInputView = findViewById(R.id.comment_bottom_view);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        initTitleBar("  ", getResources().getDrawable(R.drawable.ic_share_black), new OnRightClickListener() {
            @Override
            public void onRightClick(View view) {

            }
        });
        initWebview();
    }

    /**
     * 初始化webview
     */
    private void initWebview() {
        // The id is appended to the base constant, so postId 42 gives the constant followed by
        // "42"; the same string is later shared as the link.
        postUrl = CommunityConstants.POST_DETAIL_H5_URL + postId;
        webviewFragment = WebviewFragment.newInstance(postUrl);
        // commitAllowingStateLoss lets the fragment transaction go through even after the activity
        // state has been saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_webView, webviewFragment).commitAllowingStateLoss();

        webviewFragment.setOnWebviewListener(new WebviewFragment.OnWebviewListener() {
            @Override
            public void onHeight(int height) {
            }
            @Override
            public void onScrollChanged(int scrollY) {
            }
            @Override
            public void onWebviewTouch() {
                // Touching the page hides the soft keyboard, but only while the comment input
                // reports it open.
                if (commentInputView.isKeyboardOpen()) {
                    CommonUtils.closeKeyBoard(mContext);
                }
            }

            @Override
            public void onShareContent(ShareData shareData) {

            }

            @Override
            public void loadFinish() {

            }
        });

        webviewFragment.setOnInfoWebListener(new WebviewFragment.OnInfoWebListener() {
            @Override
            public void browseBigImg(int position, List<String> imgUrlList) {
                // The cast needs the page's list to be an ArrayList at runtime; the viewer gets
                // the list, the tapped index and a flag to hide its title.
                startActivity(new Intent(mContext, ImageActivity.class).putStringArrayListExtra("img_list", (ArrayList<String>) imgUrlList).
                        putExtra("current_img_index", position).putExtra("is_show_title", false));
            }

            @Override
            public void goCommentLevel2(int businessId) {
                //进入二级评论页
                startActivity(new Intent(mContext, CommentDetailActivity.class).putExtra("business_id", businessId).
                        putExtra("business_type", CommunityConstants.BUSINESS_TYPE_POST));
            }

            @Override
            public void showFuncDialog(String info) {
                Gson gson = new Gson();
                // Gson returns null for a null or empty string, and the null check below then
                // skips the dialog.
                CommentInfoH5 commentInfoH5 = gson.fromJson(info, CommentInfoH5.class);
                if(commentInfoH5 != null) {
                    // The user id is read again here so the own-comment check follows a login made
                    // after the screen opened.
                    userId = AccountUtils.getUserId();
                    boolean isSelf = userId == commentInfoH5.getUserId();
                    CommentDeleteDialog commentDeleteDialog = new CommentDeleteDialog(mContext, isSelf, false);
                    commentDeleteDialog.show();
                    commentDeleteDialog.setOnDialogClickListener(new CommentDeleteDialog.OnDialogClickListener() {
                        @Override
                        public void onDelete() {
                            //删除评论
                            communityPresenter.deleteComment(commentInfoH5.getId());
                        }
                        @Override
                        public void onReply() {
                            CommonUtils.openOrHideKeyBoard(mContext);
                            // A new reply target replaces any previous one; it is always sent as a
                            // level-two comment. When replying to a level-one comment, that
                            // comment's id becomes toLevel1Id. When replying to a level-two
                            // comment, its parent's id becomes toLevel1Id and its own id becomes
                            // toLevel2Id. Any other type sets neither field. User and content are
                            // added later in initComment.
                            commentParam = new CommentRequestParam();
                            commentParam.setBusinessType(CommunityConstants.COMMENT_POST_LEVEL_TWO);
                            commentParam.setBusinessId(commentInfoH5.getBusinessId());
                            if(CommunityConstants.COMMENT_POST_LEVEL_ONE == commentInfoH5.getBusinessType()){
                                commentParam.setToLevel1Id(commentInfoH5.getId());
                            }else if(CommunityConstants.COMMENT_POST_LEVEL_TWO == commentInfoH5.getBusinessType()){
                                commentParam.setToLevel1Id(commentInfoH5.getToLevel1Id());
                                commentParam.setToLevel2Id(commentInfoH5.getId());
                            }
                        }
                        @Override
                        public void onReport() {
                            // The comment's own business type is passed, so queryReportStatusSucc
                            // takes its non-post branch and also records the post as the parent.
                            communityPresenter.queryReportStatus(commentInfoH5.getId(), commentInfoH5.getBusinessType());
                        }
                    });
                }
            }

            @Override
            public void onShare(int circleType) {
                //1朋友圈 0微信好友
                int shareType = 1 == circleType ? 1 : 0;
                WxShareUtils.getInstance().shareWX(mContext, title, "", postUrl, shareImageUrl, shareType);
            }

            @Override
            public void goPersonalSpace() {

            }

            @Override
            public void getAvatarLocation(int avatarTop, int avatarHeight) {

            }

            @Override
            public void goLogin() {
                // Opens login only when no one is logged in, so repeated page requests don't push
                // the login screen over a signed-in user.
                if (!AccountUtils.isLogin()) {
                    AccountUtils.goLogin(mContext);
                }
            }

            @Override
            public void setFollowStatus(String followStatus) {
            }
        });
    }

    @Override
    public void doNetWork() {
        // Only starts the fetch; counts, collect state, share image and the share button are set
        // when setPostDetail runs.
        detailPresenter.getPostDetail(postId);
    }

    @Override
    public void onViewClick(View v) {
        int vId = v.getId();
        if (R.id.iv_back == vId) {
            finish();
        } else if (R.id.tv_browse_host == vId) {
            // Each tap flips the flag and restyles the button to match: white text on the selected
            // shape, or grey text on the unselected shape.
            isHostPost = !isHostPost;
            tvBrowseHost.setBackgroundDrawable(isHostPost ? getResources().getDrawable(R.drawable.shape_bg_browse_host_selected) :
                    getResources().getDrawable(R.drawable.shape_bg_browse_host_unselected));
            tvBrowseHost.setTextColor(isHostPost ? getResources().getColor(R.color.common_color_white) :
                    getResources().getColor(R.color.text_color_9b));
            showToast(getString(isHostPost ? R.string.just_browse_host_post : R.string.browse_all));
        } else if (R.id.iv_more == vId) {
            //更多
            MoreFunctionDialog functionDialog = new MoreFunctionDialog(PostDetailActivity.this, new MoreFunctionDialog.OnFunctionDialogClickListener() {
                @Override
                public void onReport() {
                    // Reading the current user again lets the self-report check see a login made
                    // during this screen; a match only shows a toast.
                    userId = AccountUtils.getUserId();
                    if (userId != postUserId) {
                        communityPresenter.queryReportStatus(postId, CommunityConstants.BUSINESS_TYPE_POST);
                    } else {
                        showToast(getString(R.string.cannot_report_yourself));
                    }
                }
            });
            functionDialog.show();
        }
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvBrowseHost.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        commentInputView.setOnCommentForumViewClick(new CommentInputView.OnCommentForumViewClick() {
            @Override
            public void onCommentCount() {
                //滚动webview到评论标题
                webviewFragment.scrollToComment(0);
            }

            @Override
            public void onAtForum() {

            }

            @Override
            public void onAddPic(RecyclerView recyclerView) {
                PictureSelectorDialog pictureSelectorDialog = new PictureSelectorDialog(mContext);
                pictureSelectorDialog.show();
                pictureSelectorDialog.setOnDialogClickListener(new PictureSelectorDialog.OnDialogClickListener() {
                    @Override
                    public void onTakePhoto() {
                        initRecyclerAddPic(recyclerView);
                        // The current time in milliseconds, as text, names the captured photo
                        // file.
                        String name = System.currentTimeMillis() + "";
                        // Photo and album picks both set up the adapter first, so the strip exists
                        // before addImgPath appends paths.
                        ImagePicker.takePhoto(activity, name, false, new OnImagePickCompleteListener() {
                            @Override
                            public void onImagePickComplete(ArrayList<ImageItem> items) {
                                addImgPath(items);
                            }
                        });
                    }

                    @Override
                    public void onPhotoAlbum() {
                        initRecyclerAddPic(recyclerView);
                        ImagePickerUtils.getMultiPickerBuilder(10).pick(activity, new OnImagePickCompleteListener() {
                            @Override
                            public void onImagePickComplete(ArrayList<ImageItem> items) {
                                addImgPath(items);
                            }
                        });
                    }
                });
            }

            @Override
            public void onSendPost() {
                //发送评论
                if (!TextUtils.isEmpty(commentInputView.getInputText())) {
                    showProgress("");
                    commentInputView.setSendEnable(false);
                    if (!imgPathList.isEmpty()) {
                        //上传图片
                        detailPresenter.uploadFiles(imgPathList);
                    } else {
                        initComment("");
                    }
                } else {
                    // The empty-text warning is a hardcoded string rather than a string resource.
                    Toast.makeText(mContext, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSendCancel() {
                CommonUtils.closeKeyBoard(mContext);
            }

            @Override
            public void onCollect() {
                communityPresenter.collect(postId, CommunityConstants.BUSINESS_TYPE_POST);
            }

            @Override
            public void onShare() {
                new ShareDialog(mContext, new ShareDialog.OnShareDialogClickListener() {
                    @Override
                    public void onWechatClick() {
                        WxShareUtils.getInstance().shareWX(mContext,
                                PostDetailActivity.this.title, "", postUrl, shareImageUrl, 0);
                    }

                    @Override
                    public void onCircleClick() {
                        WxShareUtils.getInstance().shareWX(mContext,
                                PostDetailActivity.this.title, "", postUrl, shareImageUrl, 1);
                    }
                }).show();
            }

            @Override
            public void onInputEmpty() {
            }
        });

        commentInputView.setOnKeyboardListener(new CommentInputView.OnKeyboardListener() {
            @Override
            public void onOpenInput() {
            }

            @Override
            public void onHideInput() {
                //收起键盘时，清除评论回复人信息，当前信息为空时
                if (TextUtils.isEmpty(commentInputView.getInputText()) && imgPathList.isEmpty()) {
                    commentParam = null;
                }
            }
        });
    }


    /**
     * 添加图片路径
     *
     * @param items 图片item
     */
    private void addImgPath(ArrayList<ImageItem> items) {
        // Toggles the keyboard after picking so the input bar comes back into view.
        CommonUtils.openOrHideKeyBoard(mContext);
        for (ImageItem item : items) {
            if (imgPathList != null) {
                imgPathList.add(item.getPath());
            }
        }
    }

    /**
     * 发表评论，回复
     *
     * @param imgStr 上传图片生成的flieKey,即接口需要的url
     */
    private void initComment(String imgStr) {
        // Read again so the comment carries the account logged in now, not the one seen at launch.
        userId = AccountUtils.getUserId();
        // A non-null commentParam is a reply target set from the page dialog and keeps its
        // business type and ids. Otherwise a new level-one comment on this post is built.
        if (commentParam != null) {
            commentParam.setUserId(userId);
            commentParam.setContent(commentInputView.getInputText());
            // Only a non-empty upload result sets a photo, so a text-only comment never carries an
            // empty photo field.
            if (!TextUtils.isEmpty(imgStr)) {
                commentParam.setPhoto(imgStr);
            }
        } else {
            //新评论
            commentParam = new CommentRequestParam();
            commentParam.setBusinessId(postId);
            commentParam.setBusinessType(CommunityConstants.COMMENT_POST_LEVEL_ONE);
            commentParam.setUserId(userId);
            commentParam.setContent(commentInputView.getInputText());
            if (!TextUtils.isEmpty(imgStr)) {
                commentParam.setPhoto(imgStr);
            }
        }
        communityPresenter.comment(commentParam);
    }

    /**
     * 初始化照片选择适配
     *
     * @param recyclerView recyclerView
     */
    private void initRecyclerAddPic(RecyclerView recyclerView) {
        // Only the first pick creates the adapter and attaches it, so later picks reuse it and its
        // delete handler.
        if (replyPicAdapter == null) {
            replyPicAdapter = new PostPictureAdapter(R.layout.item_post_reply_picture, imgPathList);
            recyclerView.setAdapter(replyPicAdapter);
            replyPicAdapter.addChildClickViewIds(R.id.iv_delete_pic);
            replyPicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (R.id.iv_delete_pic == view.getId()) {
                        // Removes by the clicked position from the shared list, then redraws the
                        // whole list so the positions after it stay correct.
                        imgPathList.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void deleteCommentSucc() {
        // The count decrement is tied to the fragment check, and it has no lower bound.
        if (webviewFragment != null) {
            webviewFragment.refreshComment();
            commentInputView.setCommentCount(--commentNumber);
        }
    }

    @Override
    public void commentSucc() {
        // Clears the text and the picture list, hides the keyboard, raises the local count by one
        // and reloads the page's comments.
        dismissProgress();
        commentInputView.clearInput();
        imgPathList.clear();
        CommonUtils.closeKeyBoard(this);
        commentInputView.setCommentCount(++commentNumber);
        webviewFragment.refreshComment();
    }

    @Override
    public void commentFailed() {
        // Re-enables send so the same text can be tried again; the text and pictures are kept.
        dismissProgress();
        commentInputView.setSendEnable(true);
    }

    @Override
    public void collectSucc(int status) {
        // The status is compared with 10041001 both for the toast and for the icon choice, so any
        // other value counts as not collected.
        if (10041001 == status) {
            //收藏成功
            BusinessUtils.showScoreAddToast(this, "1019");
        } else {
            showToast("取消收藏");
        }
        commentInputView.setCollectBackground(10041001 == status ? R.drawable.icon_collect_press : R.drawable.icon_collect_normal);
    }

    @Override
    public void queryReportStatusSucc(String code, int businessId, int businessType) {
        //是否已经举报
        if ("10041002".equals(code)) {
            //可以进行举报
            if (CommunityConstants.BUSINESS_TYPE_POST == businessType) {
                ReportParam reportParam = new ReportParam();
                reportParam.setBusinessId(businessId);
                reportParam.setBusinessType(businessType);
                startActivity(new Intent(mContext, ReportActivity.class).putExtra("report_param", reportParam));
            } else {
                ReportParam reportParam = new ReportParam();
                reportParam.setBusinessId(businessId);
                reportParam.setBusinessType(businessType);
                reportParam.setUpBizId(postId);
                reportParam.setUpBizType(CommunityConstants.BUSINESS_TYPE_POST);
                startActivity(new Intent(mContext, ReportActivity.class).putExtra("report_param", reportParam));
            }
        } else {
            showToast(getString(R.string.not_allow_repeat_report));
        }
    }

    @Override
    public void uploadFilesSucc(Map<String, String> map) {
        // Joins the map's values with commas in the map's iteration order; for example, values a
        // and b become "a,b," before the trim.
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            stringBuilder.append(it.next().getValue() + ",");
        }
        // The last character is cut only when a comma exists, so an empty map gives "" and the
        // comment is sent without a photo.
        int flag = stringBuilder.lastIndexOf(",");
        String picStr = stringBuilder.toString();
        if (flag != -1) {
            //去掉末尾的逗号
            picStr = stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        initComment(picStr);
    }

    @Override
    public void uploadFilesFailed() {
        dismissProgress();
        showToast(getString(R.string.img_upload_failed));
        commentInputView.setSendEnable(true);
    }

    @Override
    public void followSucc(String followStatus) {

    }

    @Override
    public void setPostDetail(PostDetailInfo postDetailInfo) {
        if (postDetailInfo != null) {
            // Assumes the details always include user info; the poster's id feeds the self-report
            // check.
            postUserId = postDetailInfo.getUserInfo().getId();
            shareImageUrl = postDetailInfo.getImage();
            commentNumber = postDetailInfo.getCommentNumber();
            commentInputView.setCommentCount(commentNumber);
            // The same 10041001 comparison as in collectSucc chooses the collect icon, so the bar
            // matches the server state on load.
            commentInputView.setCollectBackground(10041001 ==
                    postDetailInfo.getStoreStatus() ? R.drawable.icon_collect_press : R.drawable.icon_collect_normal);
            //添加分享监听
            initTitleBar("  ", getResources().getDrawable(R.drawable.ic_share_black), new OnRightClickListener() {
                @Override
                public void onRightClick(View view) {
                    new ShareDialog(mContext, new ShareDialog.OnShareDialogClickListener() {
                        @Override
                        public void onWechatClick() {
                            WxShareUtils.getInstance().shareWX(mContext,
                                    PostDetailActivity.this.title, "", postUrl, shareImageUrl, 0);
                        }

                        @Override
                        public void onCircleClick() {
                            WxShareUtils.getInstance().shareWX(mContext,
                                    PostDetailActivity.this.title, "", postUrl, shareImageUrl, 1);
                        }
                    }).show();
                }
            });
        }
    }
}
