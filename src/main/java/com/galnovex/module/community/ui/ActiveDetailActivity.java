/*
 * Shows one community activity: an embedded web page renders the body, and a presenter supplies
 * the title and sign-up state for a native button. initParam reads the activity id, initView binds
 * the views and starts the web page, and doNetWork asks the presenter for details. The details
 * come back through getActivityDetailSucc and are kept in detailInfo for sharing. The sign-up
 * button calls the presenter only for a logged-in user, and signUpSucc then locks it. A successful
 * result for request code 256 reloads both the web page and the details.
 */
package com.galnovex.module.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.business.base.WebviewFragment;
import com.galnovex.business.bean.ShareData;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.business.utils.BusinessUtils;
import com.galnovex.carowner.wxapi.WxShareUtils;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.utils.SoftHideKeyBoardUtil;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.common.widget.ShareDialog;
import com.galnovex.module.community.R;
import com.galnovex.module.community.bean.ActivityDetailInfo;
import com.galnovex.module.community.constant.CommunityConstants;
import com.galnovex.module.community.presenter.IActivityDetailPresenter;
import com.galnovex.module.community.presenter.impl.ActivityDetailPresenterImp;

import java.util.List;
import java.util.Map;

@Route(path = RouterPath.ACTIVITY_COMMUNITY_ACTIVE_DETAIL)
public class ActiveDetailActivity extends BaseActivity<IActivityDetailPresenter> implements IActivityDetailPresenter.IActivityDetailView {
    private WebviewFragment webviewFragment;
    /**
     * Last details from the presenter; it stays null until the first success, and the share
     * actions do nothing while it is null.
     */
    private ActivityDetailInfo detailInfo;
    /**
     * Read from the "business_id" extra, 0 when absent; it is used in the page address, the detail
     * request and sign-up.
     */
    private int activityId;
    /**
     * Header top offset and height as reported by the page through getAvatarLocation.
     */
    private int h5TitleTopSpace;
    private int h5TitleHeight;

    private LinearLayout llTop;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivMore;
    private View topDivider;
    private Button btnSignUp;

    /**
     * H5地址链接
     */
    private String url;

    @Override
    protected IActivityDetailPresenter getPresenter() {
        return new ActivityDetailPresenterImp(this);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initParam(Bundle bundle) {
        // Lets ARouter fill annotated fields before the id is read from the bundle.
        ARouter.getInstance().inject(this);
        activityId = bundle.getInt("business_id", 0);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_active_detail;
    }

    @Override
    public void initView(View view) {
        UIUtils.setTranslucentStatusEnable(this);
        SoftHideKeyBoardUtil.assistActivity(this);

        btnSignUp = findViewById(R.id.btn_sign_up);
        llTop = findViewById(R.id.ll_top);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivMore = findViewById(R.id.iv_more);
        topDivider = findViewById(R.id.top_divider);

        //设置透明度
        llTop.getBackground().mutate().setAlpha(0);

        // Builds the page address from activityId, so it relies on initParam having run first.
        initWebview();
    }

    private void initWebview() {
        // Shared links use this address; only the loaded page gets the extra integral parameter.
        url = CommunityConstants.ACTIVITY_DETAIL_H5_URL + activityId;
        // Score rules are cached under "spkey_score_rule". The entry for rule "1015" is appended
        // as integral, and a missing entry is appended as the text null.
        Map<String, Integer> scoreMap = SPUtils.readMap(this, "spkey_score_rule", int.class);
        Integer score = scoreMap.get("1015");

        webviewFragment = WebviewFragment.newInstance(url + "&integral=" + score);
        // replace swaps out any fragment already in fl_webView, so a second call loads a fresh
        // page instead of stacking one. Allowing state loss lets the commit go through even after
        // state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_webView, webviewFragment).commitAllowingStateLoss();
        webviewFragment.setOnWebviewListener(new WebviewFragment.OnWebviewListener() {
            @Override
            public void onHeight(int height) {

            }

            @Override
            public void onScrollChanged(int scrollY) {
                int titleHeight = getResources().getDimensionPixelOffset(R.dimen.immersive_title_height);
            }

            @Override
            public void loadFinish() {

            }

            @Override
            public void onWebviewTouch() {

            }

            @Override
            public void onShareContent(ShareData data) {

            }

        });
        webviewFragment.setOnInfoWebListener(new WebviewFragment.OnInfoWebListener() {
            @Override
            public void goPersonalSpace() {

            }

            @Override
            public void goCommentLevel2(int objectId) {

            }

            @Override
            public void goLogin() {
                // The page asks for login, and the native login screen is opened.
                AccountUtils.goLogin(mContext);
            }

            @Override
            public void setFollowStatus(String uid) {

            }

            @Override
            public void browseBigImg(int position, List<String> attachImgs) {

            }

            @Override
            public void showFuncDialog(String objetId) {

            }

            @Override
            public void getAvatarLocation(int top, int height) {
                // The page reports where its header sits; these values are only stored here.
                h5TitleTopSpace = top;
                h5TitleHeight = height;
            }

            @Override
            public void onShare(int position) {

            }
        });
    }

    /**
     * Maps offset over total to the look of the top bar. A ratio of 0 or less gives a fully
     * transparent bar, a hidden title and divider, light icons and a non-light status bar. A ratio
     * up to 1 gives alpha 255 times the ratio with dark icons: offset 50 of 200 is 0.25, so alpha
     * is 63. Above 1 the bar is fully opaque.
     */
    private void setTitleAlpha(int offset, int total) {
        float scroll = (float) offset / total;
        if (scroll <= 0) {
            // mutate gives this view its own drawable state, so the alpha change does not reach
            // other views that share the same background resource.
            llTop.getBackground().mutate().setAlpha(0);
            tvTitle.setVisibility(View.INVISIBLE);
            topDivider.setVisibility(View.GONE);

            llTop.getBackground().setAlpha(0);
            ivBack.setImageResource(R.drawable.icon_arrow_left_grey);
            ivMore.setImageResource(R.drawable.icon_more_white);
            UIUtils.setStatusBarLightMode(this, false);
        } else if (scroll > 0 && scroll <= 1f) {
            llTop.getBackground().mutate().setAlpha((int) (255f * scroll));
            tvTitle.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);

            ivBack.setImageResource(R.drawable.ic_arrow_left_black);
            ivMore.setImageResource(R.drawable.ic_more_black);
            UIUtils.setStatusBarLightMode(this, true);
        } else {
            llTop.getBackground().mutate().setAlpha(255);
            tvTitle.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);

            ivBack.setImageResource(R.drawable.ic_arrow_left_black);
            ivMore.setImageResource(R.drawable.ic_more_black);
            UIUtils.setStatusBarLightMode(this, true);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewClick(View view) {
        if (R.id.iv_back == view.getId()) {
            finish();
        } else if (R.id.iv_more == view.getId()) {
            new ShareDialog(this, new ShareDialog.OnShareDialogClickListener() {
                @Override
                public void onWechatClick() {
                    // Sharing waits for the details. The title and cover come from detailInfo, and
                    // the shared link is the page address without the integral parameter.
                    if (detailInfo != null) {
                        WxShareUtils.getInstance().shareWX(mContext, detailInfo.getActivityTitle(), "", url, detailInfo.getListPic(), WxShareUtils.WX_SESSION);
                    }
                }

                @Override
                public void onCircleClick() {
                    if (detailInfo != null) {
                        WxShareUtils.getInstance().shareWX(mContext, detailInfo.getActivityTitle(), "", url, detailInfo.getListPic(), WxShareUtils.WX_TIME_LINE);
                    }
                }
            }).show();
        } else if (R.id.btn_sign_up == view.getId()) {
            // Guests are sent to login instead of signing up; the button itself changes only in
            // signUpSucc.
            if (AccountUtils.isLogin()) {
                presenter.signUp(activityId);
            } else {
                AccountUtils.goLogin(this);
            }
        }
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
    }

    @Override
    public void doNetWork() {
        // Requests the details; the reply arrives in getActivityDetailSucc.
        presenter.getActivityDetail(activityId);
    }

    @Override
    public void getActivityDetailSucc(ActivityDetailInfo detailInfo) {
        if (detailInfo != null) {
            this.detailInfo = detailInfo;

            tvTitle.setText(detailInfo.getActivityTitle());

            // Default text for any status code that no case below matches.
            String signText = getString(R.string.sign_up_end);
            // An isSign code of 10041001 takes precedence over the sign status, so the button
            // reads already signed up.
            if (10041001 == detailInfo.getIsSign().getCode()) {
                signText = getString(R.string.already_sign_up);
            } else {
                switch (detailInfo.getSignStatus().getCode()) {
                    case CommunityConstants.ACTIVITY_SIGN_UP_STATUS_NO_START:
                        // Integer division first yields whole hours, which are then divided by
                        // 24.0 and rounded up. For example, 90,000,000 ms left is 25 hours, 1.04
                        // days, and is shown as 2. Under one hour left gives 0 hours and shows 0.
                        long remainMis = detailInfo.getSignStartTime() - detailInfo.getCurrentTime();
                        double day = remainMis / 1000 / 60 / 60 / 24.0;
                        signText = (int) Math.ceil(day) + "天后开启";
                        break;
                    case CommunityConstants.ACTIVITY_SIGN_UP_STATUS_APPOINTING:
                        signText = getString(R.string.at_once_sign_up);
                        // Only this case enables the button; every other case leaves its enabled
                        // state unchanged.
                        btnSignUp.setEnabled(true);
                        break;
                    case CommunityConstants.ACTIVITY_SIGN_UP_STATUS_END:
                        signText = getString(R.string.sign_up_end);
                        break;
                    case CommunityConstants.ACTIVITY_SIGN_UP_STATUS_FULL:
                        signText = getString(R.string.sign_up_full);
                        break;
                    case CommunityConstants.ACTIVITY_SIGN_UP_STATUS_CLOSE:
                        signText = getString(R.string.sign_up_end);
                        break;
                }
            }
            btnSignUp.setText(signText);
        }
    }

    @Override
    public void signUpSucc() {
        // Shows the points toast for rule "1015", the same rule whose score is passed to the page.
        BusinessUtils.showScoreAddToast(this, "1015");
        btnSignUp.setText(getString(R.string.already_sign_up));
        // Disabled so the user cannot sign up again from this screen.
        btnSignUp.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled or failed results.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // Request code 256 rebuilds the page and fetches the details again, so both reflect
        // whatever changed while the other screen was open.
        if (256 == requestCode) {
            initWebview();
            doNetWork();
        }
    }

}
