/*
 * Drives the Mine tab screen. doNetWork, also run on pull-to-refresh and on login or logout
 * events, either paints a logged-out placeholder or starts five requests, and the view callbacks
 * such as getUserInfoSucc fill the views and write the caches. Through EventBus, changes made on
 * other screens refetch only the part they touch. Registration in initListener must be matched by
 * the unregister in onDestroy. The car strip always ends with an add card of item type 1.
 */
package com.galnovex.module.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.business.bean.MsgHomeBean;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.base.BaseRefreshFragment;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.adapter.CarRecyclerAdapter;
import com.galnovex.module.mine.bean.TotalScoreBean;
import com.galnovex.module.mine.presenter.IMineHomePresenter;
import com.galnovex.module.mine.presenter.impl.MineHomePresenterImp;
import com.galnovex.module.mine.ui.maintenance.MaintenancePackageListActivity;
import com.galnovex.module.mine.ui.myCar.BindCarHomeActivity;
import com.galnovex.module.mine.ui.myCar.MyCarsActivity;
import com.galnovex.module.mine.ui.order.maintenance.MaintenanceOrderListActivity;
import com.galnovex.module.mine.ui.order.shopping.MyOrderListActivity;
import com.galnovex.module.mine.ui.questionnaire.QuestionnaireListActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * @title:我的（主页第5个tab）：用户信息、未读消息、签到、积分、我的车辆和各功能入口。
 * 未登录时只显示登录入口，点击任何入口先去登录。用户信息和车辆列表缓存到 spkey_user_info / spkey_user_car_list
 */
public class MineHomeFragment extends BaseRefreshFragment<IMineHomePresenter> implements IMineHomePresenter.IMineHomeView {
    /**
     * Looked up once in initView and then reused by every callback and event handler.
     */
    private ImageView ivAvatar;
    private TextView tvNickname, tvPhone, tvMsgCount, tvSignIn, tvScore;
    private CarRecyclerAdapter carAdapter;

    @Override
    protected IMineHomePresenter getPresenter() {
        // The presenter gets this fragment as its view, so its results come back through the
        // callback methods below.
        return new MineHomePresenterImp(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_mine_home;
    }

    @Override
    public void initParam(Bundle bundle) {
    }

    @Override
    public void initView(View view) {
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvNickname = view.findViewById(R.id.tv_nickname);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvMsgCount = view.findViewById(R.id.tv_msg_count);
        tvSignIn = view.findViewById(R.id.tv_sign_in);
        tvScore = view.findViewById(R.id.tv_score);
        RecyclerView recyclerCar = view.findViewById(R.id.recycler_car);
        // Horizontal, so the car cards scroll sideways in one row.
        recyclerCar.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Starts empty; getCarListSucc, also reached from showLoggedOut, fills it and always
        // appends the add card.
        carAdapter = new CarRecyclerAdapter(null);
        recyclerCar.setAdapter(carAdapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // Paired with the unregister in onDestroy; without it EventBus would keep this fragment
        // and keep delivering events to it after it is destroyed.
        EventBus.getDefault().register(this);
        // Each id here gets this fragment as its click listener. An id missing from the array gets
        // no click handling, and an id missing from the layout makes findViewById return null and
        // throw.
        int[] ids = {R.id.rl_user_info, R.id.iv_setting, R.id.fl_msg, R.id.tv_sign_in, R.id.tv_score,
                R.id.item_my_order, R.id.item_maintenance_order, R.id.item_coupon, R.id.item_questionnaire,
                R.id.item_noob_task, R.id.item_package};
        for (int id : ids) {
            getView().findViewById(id).setOnClickListener(this);
        }
        carAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!AccountUtils.isLogin()) {
                    AccountUtils.goLogin(mContext);
                } else if (carAdapter.getData().get(position).getItemType() == 1) {
                    startActivity(BindCarHomeActivity.class);
                } else {
                    startActivity(MyCarsActivity.class);
                }
            }
        });
    }

    @Override
    public void doNetWork() {
        // When logged out, no requests are sent and only the local placeholder state is drawn.
        if (!AccountUtils.isLogin()) {
            showLoggedOut();
            return;
        }
        // Five independent requests, each answered through its own callback, so parts of the
        // screen fill in whatever order the answers come.
        presenter.getUserInfo();
        presenter.getUnreadMsgCount();
        presenter.querySignInStatus();
        presenter.getTotalScore();
        presenter.getCarList();
    }

    @Override
    public void onRefreshBegin() {
        // Pull-to-refresh reruns the same full load as the first one.
        doNetWork();
    }

    /**
     * 未登录：登录入口，无积分，车辆只有添加卡片
     */
    private void showLoggedOut() {
        tvNickname.setText(R.string.login_or_register);
        tvPhone.setText("");
        ivAvatar.setImageResource(R.drawable.img_head_default);
        tvMsgCount.setVisibility(View.GONE);
        tvSignIn.setText(R.string.sign_in);
        tvSignIn.setEnabled(true);
        tvScore.setText("--");
        // An empty list still yields the add card, so a logged-out user sees exactly one card.
        getCarListSucc(new ArrayList<CarDetailBean>());
        // The refresh is ended here, since no request is sent whose answer could end it.
        setRefreshComplete();
    }

    @Override
    public void onViewClick(View v) {
        // One login check covers every entry, so a logged-out tap opens login instead of the page.
        if (!AccountUtils.isLogin()) {
            AccountUtils.goLogin(mContext);
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_user_info) {
            startActivity(PersonalInfoActivity.class);
        } else if (id == R.id.iv_setting) {
            startActivity(SettingActivity.class);
        } else if (id == R.id.fl_msg) {
            startActivity("/mine/msg/home");
        } else if (id == R.id.tv_sign_in) {
            // Shows progress before the request; on success signInSucc switches the button and
            // posts event_score_changed.
            showProgress();
            presenter.signIn();
        } else if (id == R.id.tv_score) {
            startActivity("/mine/score");
        } else if (id == R.id.item_my_order) {
            startActivity(MyOrderListActivity.class);
        } else if (id == R.id.item_maintenance_order) {
            startActivity(MaintenanceOrderListActivity.class);
        } else if (id == R.id.item_coupon) {
            startActivity(CouponListActivity.class);
        } else if (id == R.id.item_questionnaire) {
            startActivity(QuestionnaireListActivity.class);
        } else if (id == R.id.item_noob_task) {
            startActivity("/mine/noob/task");
        } else if (id == R.id.item_package) {
            startActivity(MaintenancePackageListActivity.class);
        }
    }

    @Override
    public void getUnreadMsgCountSucc(MsgHomeBean msgCount) {
        // A null reply counts as 0 unread, which hides the badge.
        int count = msgCount == null ? 0 : msgCount.getUnReadMsgCount();
        // The count is cached so that event_msg_unread_count_changed can repaint the badge from
        // storage without a request.
        SPUtils.keepContent(mContext, "spkey_msg_unread_count", count);
        showUnreadCount(count);
    }

    private void showUnreadCount(int count) {
        tvMsgCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 are capped, e.g. 150 gives "99+" and 42 gives "42"; at 0 the view is
        // hidden, so its text never shows.
        tvMsgCount.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public void getUserInfoSucc(UserInfo userInfo) {
        // A null reply leaves the current name, phone and avatar in place and writes no cache.
        if (userInfo == null) {
            return;
        }
        // The whole UserInfo is stored as one JSON string, so readers of spkey_user_info must
        // parse it back from JSON.
        SPUtils.keepContent(mContext, "spkey_user_info", new Gson().toJson(userInfo));
        // 已缓存的用户信息更新了，设置页据此刷新
        EventBus.getDefault().post(new MessageEvent("event_user_info_saved"));
        tvNickname.setText(userInfo.getNickname());
        tvPhone.setText(userInfo.getPhone());
        GlideUtils.loadHeadImage(mContext, userInfo.getAvatar(), ivAvatar, userInfo.getSex());
    }

    @Override
    public void getUserInfoFailed() {
    }

    @Override
    public void getTotalScoreSucc(TotalScoreBean totalScore) {
        // A null reply keeps the current text, e.g. "--" left by the logged-out state.
        if (totalScore != null) {
            // Only useScores is shown; totalScores is not read here.
            tvScore.setText(String.valueOf(totalScore.getUseScores()));
        }
    }

    @Override
    public void signInSucc() {
        // Reuses the status callback with "true", so the button switches to signed in and disabled
        // without another query.
        querySignInStatusSucc("true");
        // This fragment receives its own event too and answers it with a fresh getTotalScore,
        // updating the score after sign-in.
        EventBus.getDefault().post(new MessageEvent("event_score_changed"));
    }

    @Override
    public void querySignInStatusSucc(String isSign) {
        // Only the exact string "true" counts as signed; null, "false" or "TRUE" leave the button
        // enabled.
        boolean signed = "true".equals(isSign);
        tvSignIn.setText(signed ? R.string.signed_in : R.string.sign_in);
        tvSignIn.setEnabled(!signed);
    }

    @Override
    public void getCarListSucc(ArrayList<CarDetailBean> carList) {
        // Null becomes an empty list, so the add card still appears.
        ArrayList<CarDetailBean> list = carList == null ? new ArrayList<CarDetailBean>() : carList;
        // Written only while logged in, so the empty list from showLoggedOut never overwrites a
        // stored car list.
        if (AccountUtils.isLogin()) {
            SPUtils.keepContent(mContext, "spkey_user_car_list", list);
        }
        // The add card goes onto a copy, so neither the caller's list nor the cached one gains it;
        // e.g. two cars give three cards, with the add card last.
        ArrayList<CarDetailBean> cards = new ArrayList<>(list);
        CarDetailBean addCard = new CarDetailBean();
        addCard.setItemType(1);
        cards.add(addCard);
        carAdapter.setNewDatas(cards);
    }

    @Override
    public void getCarListFailed() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Login and logout both rerun the full load, which itself branches on login state.
        switch (event.getMsg()) {
            case "event_login":
            case "event_logout":
                doNetWork();
                break;
            case "event_user_info_changed":
                // Targeted refetches run only while logged in; when logged out the placeholder
                // state is left as it is.
                if (AccountUtils.isLogin()) {
                    presenter.getUserInfo();
                }
                break;
            case "event_refresh_car_list":
            case "event_car_info_changed":
                if (AccountUtils.isLogin()) {
                    presenter.getCarList();
                }
                break;
            case "event_score_changed":
                if (AccountUtils.isLogin()) {
                    presenter.getTotalScore();
                }
                break;
            case "event_msg_unread_count_changed":
                // Reads the cached count instead of fetching, so whoever posts this event must
                // store the new count under spkey_msg_unread_count first.
                showUnreadCount(SPUtils.readInt(mContext, "spkey_msg_unread_count", 0));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
