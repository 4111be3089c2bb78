/*
 * Runs the app's main screen with a bottom tab bar, where each of the five tabs picks one of five
 * fragments to show in fl_content. Each fragment is created on its first visit, cached by position
 * in savedFragmentMap, and after that only shown or hidden. On start it reads an optional tab
 * position and push link from the launch extras, builds the tabs, selects the start tab, and then
 * registers the tab listener, the Lottie listener and EventBus. Later intents and the home-tab
 * event come back in through switchTab. The first visit to position 2 plays a Lottie welcome over
 * a placeholder fragment; when that ends, position 2 is selected again so the real fragment
 * replaces the placeholder.
 */
package com.galnovex.module.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.noober.background.BackgroundLibrary;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.business.utils.BusinessUtils;
import com.galnovex.common.base.BasePresenterActivity;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.bean.TabEntity;
import com.galnovex.common.constant.Constants;
import com.galnovex.common.service.ServiceManager;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.main.R;
import com.galnovex.module.main.widget.NoobTaskDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <strong>功能描述: </strong> 主界面
 */
@Route(path = RouterPath.ACTIVITY_MAIN)
public class MainActivity extends BasePresenterActivity {

    /**
     * Hidden while the Lottie welcome plays and made visible again when it ends.
     */
    private LinearLayout llMain;
    private CommonTabLayout commonTab;
    private RelativeLayout rlWelcome;//欢迎页面布局
    private RelativeLayout rlCar;//汽车布局
    private ImageView ivWelcomeCar;//汽车图片
    private ImageView ivWelcomeDoorplate;//汽车牌照
    private ImageView ivWheelFront;//前轮胎
    private ImageView ivWheelRear;//后轮胎
    private LottieAnimationView lottieWelcome;

    /**
     * 记录目前的Fragment
     */
    private Fragment savedFragment;

    /**
     * Set from the launch extras or from onNewIntent and then passed to switchTab; choosing a tab
     * by touch goes through switchFragment and leaves this field unchanged.
     */
    private int tabPosition;// 当前被选中的 tab
    /**
     * 底部导航图片
     */
    private int[] memuIconNorIds = {R.drawable.ic_main_tab_home_nor, R.drawable.ic_main_tab_service_nor,
            R.drawable.ic_main_tab_telematics_nor, R.drawable.ic_main_tab_community_nor,
            R.drawable.ic_main_tab_mycenter_nor};
    /**
     * Kept in step with memuIconNorIds: entry i of both arrays and of the title array makes up tab
     * i, and that index is also the position key used by getFragment.
     */
    private int[] memuIconPreIds = {R.drawable.ic_main_tab_home_pre, R.drawable.ic_main_tab_service_pre,
            R.drawable.ic_main_tab_telematics_pre, R.drawable.ic_main_tab_community_pre,
            R.drawable.ic_main_tab_mycenter_pre};

    /**
     * Keyed by tab position 0 to 4 and filled only on a first visit; slot 2 can briefly hold a
     * bare Fragment placeholder.
     */
    HashMap<Integer, Fragment> savedFragmentMap = new HashMap<>();
    /**
     * 判断是否是第一次进入车联网tab
     */
    private boolean isFirstRun = true;

    /**
     * 双击退出功能的时间参数
     */
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate and setContentView, so the layout inflated below already
        // goes through it.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        UIUtils.setTranslucentStatusEnable(this);// 开启半透明状态栏
        UIUtils.setStatusBarLightMode(this, true);// 状态栏字体为黑色
        setContentView(R.layout.activity_main);
        // Extras are read before initView because initView selects tabPosition; with no extras the
        // field stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            initParam(bundle);
        }
        initView();
        initListener();
        doBusiness();
    }

    /**
     * 获取带过来的数据，在initView之前就要调用
     *
     * @param extras
     */
    public void initParam(Bundle extras) {
        // Bundle.getInt returns 0 when the key is absent, so a launch without it opens position 0.
        tabPosition = extras.getInt("main_tab_position");//切换至指定tab
        String jpushUrl = extras.getString("param_jpush");
        //极光跳转
        BusinessUtils.handleScheme(this, jpushUrl);
    }

    // ---------------------------------Activity跳转--------------------------------

    /**
     * 跳转，作用是:只要到主页后通过这里跳转
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //有推送链接时处理链接，否则跳转到指定Tab
        String jumpUrl = intent.getStringExtra("param_jpush");
        if (!TextUtils.isEmpty(jumpUrl)) {
            BusinessUtils.handleScheme(this, jumpUrl);
        } else {
            // Unlike initParam, a missing tab extra here falls back to Constants.MAIN_TAB_HOME.
            tabPosition = intent.getIntExtra("main_tab_position", Constants.MAIN_TAB_HOME);
            switchTab(tabPosition);
            boolean isShowNoobDialog = intent.getBooleanExtra("is_show_noob_task_dialog", false);
            if (isShowNoobDialog) {
                new NoobTaskDialog(this).show();
            }
        }
    }

    /**
     * 初始化控件
     */
    public void initView() {
        llMain = findViewById(R.id.ll_main);
        commonTab = findViewById(R.id.common_tab);
        rlWelcome = findViewById(R.id.rl_welcome);
        rlCar = findViewById(R.id.rl_car);
        ivWelcomeCar = findViewById(R.id.iv_welcome_car);
        ivWelcomeDoorplate = findViewById(R.id.iv_welcome_doorplate);
        ivWheelFront = findViewById(R.id.iv_wheel_front);
        ivWheelRear = findViewById(R.id.iv_wheel_rear);
        lottieWelcome = findViewById(R.id.lottieWelcome);

        // The tab entries are built first, so commonTab already holds them when switchTab selects
        // one.
        initBottomTab();
        switchTab(tabPosition);
    }

    /**
     * 初始化底部导航tab
     */
    private void initBottomTab() {

        // The icon array length sets the tab count, so main_tab_titles needs at least five entries
        // or titles[i] throws ArrayIndexOutOfBoundsException.
        String[] titles = getResources().getStringArray(R.array.main_tab_titles);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < memuIconNorIds.length; i++) {
            tabEntities.add(new TabEntity(titles[i], memuIconPreIds[i], memuIconNorIds[i]));
        }
        commonTab.setTabData(tabEntities);
    }

    public void initListener() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        commonTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //对应的position事件
                switchFragment(position);
            }

            // Tapping the tab that is already selected does nothing.
            @Override
            public void onTabReselect(int position) {

            }
        });

        //添加动画监听
        lottieWelcome.addAnimatorListener(new AnimatorListenerAdapter() {
            // Fires when the welcome started in getFragment finishes. isFirstRun is already false
            // by then, so the switchFragment(2) call below swaps the placeholder for the real
            // position-2 fragment.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llMain.setVisibility(View.VISIBLE);
                lottieWelcome.setVisibility(View.GONE);
                switchFragment(2);
            }
        });
    }

    /**
     * Returns the cached fragment for a position, or creates one, stores it, and adds it to
     * fl_content.
     */
    private Fragment getFragment(int position) {
        savedFragment = savedFragmentMap.get(position);

        // Position 2 also goes through this switch while its empty placeholder is stored: the first
        // visit plays the welcome animation, and the next pass replaces the placeholder. Each
        // pass adds the new fragment to fl_content in its own committed transaction.
        if (savedFragment == null || (position == 2 && savedFragment.getClass() == Fragment.class)) {
            switch (position) {
                case 0:
                    savedFragment = new HomeFragment();
                    break;
                case 1:
                    savedFragment = ServiceManager.getServiceProvider().getHomeFragment();
                    break;
                case 2:
                    // Once per activity instance: the flag is cleared before the animation starts,
                    // so any later pass takes the replacement branch.
                    if (isFirstRun) {//第一次进入车联网，先播放欢迎动画
                        isFirstRun = false;
                        llMain.setVisibility(View.GONE);
                        rlWelcome.setVisibility(View.GONE);
                        lottieWelcome.setVisibility(View.VISIBLE);

                        lottieWelcome.setImageAssetsFolder("lottie_images");
                        lottieWelcome.setAnimation("telematics_welcome.json");
                        lottieWelcome.playAnimation();

                        // The placeholder keeps slot 2 non-null, and its exact class,
                        // Fragment.class, is what lets the next call recognise it and replace it.
                        savedFragment = new Fragment();
                    } else {//不是第一次进入
                        if (savedFragment != null) {//销毁已经存在的车联网
                            // The placeholder is removed from fl_content before its
                            // replacement is added.
                            getSupportFragmentManager().beginTransaction().remove(savedFragment).commitAllowingStateLoss();
                            // After this, slot 2 holds a non-placeholder fragment, so later calls
                            // return it without rebuilding it.
                            savedFragment = ServiceManager.getCarnetService().getHomeFragment();
                        }
                    }
                    break;
                case 3:
                    savedFragment = ServiceManager.getCommunityService().getHomeFragment();
                    break;
                case 4:
                    savedFragment = ServiceManager.getMineService().getHomeFragment();
                    break;
            }
            // In the placeholder case this overwrites slot 2, so switchFragment hides the new
            // fragment from then on.
            savedFragmentMap.put(position, savedFragment);
            // The add is committed on its own, separately from the hide/show transaction built by
            // switchFragment.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_content, savedFragment);
            transaction.commitAllowingStateLoss();
        }
        return savedFragment;
    }

    /**
     * 初始化动画
     */
    private void initAnimator() {
        //门牌动画
        ObjectAnimator doorPlateAnimator = ObjectAnimator.ofFloat(ivWelcomeDoorplate,
                "alpha", 1.0f, 0.0f, 0.8f);
        // The door plate fades out and back in to 0.8 over 2500 ms, started apart from the car
        // sequence.
        doorPlateAnimator.setDuration(2500);
        doorPlateAnimator.start();
        //汽车进场动画
        ObjectAnimator carEnterAnimator = ObjectAnimator.ofFloat(rlCar, "translationX", UIUtils.dp2px(this, -700f), rlCar.getTranslationX());
        ObjectAnimator ivWheelFrontAnimatorEnter = ObjectAnimator.ofFloat(ivWheelFront, "rotation", 0F, 720F);
        ObjectAnimator ivWheelRearAnimatorEnter = ObjectAnimator.ofFloat(ivWheelRear, "rotation", 0F, 720F);
        AnimatorSet carEnterSet = new AnimatorSet();
        carEnterSet.setInterpolator(new DecelerateInterpolator());
        carEnterSet.setDuration(1000);
        carEnterSet.play(carEnterAnimator).with(ivWheelFrontAnimatorEnter).with(ivWheelRearAnimatorEnter);
        //汽车出场动画
        ObjectAnimator carExitAnimator = ObjectAnimator.ofFloat(rlCar, "translationX", rlCar.getTranslationX(), UIUtils.dp2px(this, 800f));
        ObjectAnimator ivWheelFrontAnimatorExit = ObjectAnimator.ofFloat(ivWheelFront, "rotation", 0F, 720F);
        ObjectAnimator ivWheelRearAnimatorExit = ObjectAnimator.ofFloat(ivWheelRear, "rotation", 0F, 720F);
        AnimatorSet carExitSet = new AnimatorSet();
        carExitSet.setInterpolator(new AccelerateInterpolator());
        carExitSet.setDuration(1000);
        carExitSet.play(carExitAnimator).with(ivWheelFrontAnimatorExit).with(ivWheelRearAnimatorExit);
        //透明度
        ObjectAnimator translucentAnimator = ObjectAnimator.ofFloat(rlWelcome, "alpha", 1.0f, 0f);
        translucentAnimator.setDuration(1000);

        //动画合动
        AnimatorSet set = new AnimatorSet();
        // The exit waits for both a 500 ms delay and the entrance set, and the fade of rlWelcome
        // follows the exit.
        set.play(carExitSet).after(500).after(carEnterSet).before(translucentAnimator);
        set.start();
        //添加监听器
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Same ending as the Lottie path: the main layout is restored and position 2 is
                // selected again.
                llMain.setVisibility(View.VISIBLE);
                rlWelcome.setVisibility(View.GONE);
                switchFragment(2);
            }
        });
    }

    /**
     * Hides every cached slot and then shows the requested one in the same transaction; a fragment
     * that getFragment has just created was already added by its own commit.
     */
    private void switchFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (savedFragmentMap.get(0) != null) transaction.hide(savedFragmentMap.get(0));
        if (savedFragmentMap.get(1) != null) transaction.hide(savedFragmentMap.get(1));
        if (savedFragmentMap.get(2) != null) transaction.hide(savedFragmentMap.get(2));
        if (savedFragmentMap.get(3) != null) transaction.hide(savedFragmentMap.get(3));
        if (savedFragmentMap.get(4) != null) transaction.hide(savedFragmentMap.get(4));
        Fragment fragment = getFragment(position);
        // If getFragment returns null, nothing is shown and this transaction, with its hides, is
        // never committed.
        if (fragment != null) {
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    // --------------------------------------startActivity------------------------------------------

    /**
     * 通过路由路径跳转
     *
     * @param path
     */
    public void startActivity(String path) {
        // Route-based launch via ARouter, using this activity as the context.
        ARouter.getInstance().build(path).navigation(this);
    }

    public void startActivity(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation(this);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity.startActivity and its overloads also end up here, so they pass through the same
        // duplicate filter.
        if (startActivitySelfCheck(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    /**
     * maintain mActivityJumpTag and mActivityJumpTime
     * 防止 1 秒内重复启动同一个 Activity
     *
     * @param intent
     * @return true if pass the check, otherwise false
     */
    private String mActivityJumpTag;
    private long mActivityJumpTime;

    /**
     * Returns false when the same target, keyed by component class name or else by action, was
     * launched 1000 ms or less ago by uptime.
     */
    protected boolean startActivitySelfCheck(Intent intent) {
        boolean security = true;

        String tag;
        ComponentName component = intent.getComponent();
        if (component != null) {
            tag = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            tag = intent.getAction();
        } else {
            // An intent with neither a component nor an action is never blocked and does not
            // change the stored tag or time.
            return security;
        }

        if (tag.equals(mActivityJumpTag)) {
            long now = SystemClock.uptimeMillis();
            if (now - mActivityJumpTime <= 1000L) {
                security = false;
            }
        }

        // Tag and time are updated even when a launch is blocked. With launches at 5000 and 5600
        // the second is refused, and a third at 6400 is measured from 5600, so it is refused too.
        mActivityJumpTag = tag;
        mActivityJumpTime = SystemClock.uptimeMillis();
        return security;
    }

    /**
     * 切换底部tab
     */
    public void switchTab(int tabPos) {
        // Moves the tab bar selection and then swaps the fragment, so the bar and the content stay
        // in step.
        commonTab.setCurrentTab(tabPos);
        switchFragment(tabPos);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // exitTime starts at 0, so the first press always shows the toast. A press at 10000
            // records that time; a press at 11500 is 1500 ms later, within 2000, and calls
            // onBackPressed.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast(getString(R.string.toast_app_exit));
                exitTime = System.currentTimeMillis();
            } else {
                onBackPressed();
            }
            // The back key is consumed in both branches, so the default back handling only runs
            // through the explicit onBackPressed call.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // -------------------------------接收Event类事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        String msg = event.getMsg();
        // Only event_switch_home_tab triggers anything; other messages fall through with no
        // effect.
        switch (msg) {
            case "event_switch_home_tab":
                // Moves the tab bar and switches the fragment to home.
                switchTab(Constants.MAIN_TAB_HOME);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initListener so the bus drops this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setRefreshComplete() {

    }

    @Override
    public void showEmptyView(int emptyViewType) {

    }

    @Override
    protected IBasePresenter getPresenter() {
        // No presenter is supplied, and the base-class view callbacks around this one have empty
        // bodies.
        return null;
    }

    /**
     * Called last in onCreate, after the listeners are registered; its body is empty.
     */
    public void doBusiness() {
    }

    @Override
    public void showErrorView(HttpResponse response) {

    }
}
