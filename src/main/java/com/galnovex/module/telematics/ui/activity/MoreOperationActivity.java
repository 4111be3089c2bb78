/*
 * Shows a four-column grid of vehicle functions and opens the matching screen when an item is
 * tapped. initParam reads the owner flag, car position and car type from the bundle, then initView
 * finds the views and calls initIcons. initIcons builds a six-item list for type DK01 or an
 * eight-item list otherwise, and attaches a click listener whose switch follows that list's order.
 * Picking another car in CarChangeActivity returns a new type and owner flag to onActivityResult,
 * which runs initIcons again to rebuild the grid.
 */
package com.galnovex.module.telematics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.bean.ControlCarMenu;
import com.galnovex.module.telematics.common.adapter.DividerGridItemDecoration;
import com.galnovex.module.telematics.common.adapter.MoreFunctionRvAdapter;
import com.galnovex.module.telematics.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 更多操作界面，DK01型号没有预约充电、车辆体检这些功能。
 */

public class MoreOperationActivity extends BaseActivity {

    private ImageView moreOperationImgClose;
    /**
     * Only the value 1 counts as owner and unlocks the authorization item.
     */
    private int isOwner;
    /**
     * Passed to MapActivity as the location extra only when it is not empty.
     */
    private String carPosition;
    /**
     * Selects the menu layout, and is replaced by the yearCode extra after a car change.
     */
    private String carType;
    private RecyclerView moreOperationRlv;
    /**
     * Request code that links the CarChangeActivity result back to onActivityResult.
     */
    private static final int REQUEST_CARCHANG = 2003;

    @Override
    protected IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initParam(Bundle savedInstance) {
        // A missing isOwner key falls back to 0, so the user is treated as not the owner.
        isOwner = savedInstance.getInt("isOwner", 0);
        carPosition = savedInstance.getString("position");
        carType = savedInstance.getString("carType");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_more_operation;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initView(View view) {
        UIUtils.setStatusBarColor(this, getResources().getColor(R.color.common_color_black));
        UIUtils.setStatusBarLightMode(this, false);
        moreOperationRlv = (RecyclerView) findViewById(R.id.more_operation_rlv);
        moreOperationImgClose = (ImageView) findViewById(R.id.more_operation_img_close);
        // The views must be found first, because initIcons sets the adapter and divider on
        // moreOperationRlv.
        initIcons();
    }

    /**
     * Builds a new adapter on every call, so it can run again after a car change. Each menu's
     * click mapping lives in its listener, so the list order and the switch cases must be changed
     * together.
     */
    private void initIcons() {
        List<ControlCarMenu> list = new ArrayList<>();
        // Only a non-empty carType equal to DK01 takes the six-item branch. Any other type, such
        // as DK02, gets all eight items.
        if (!TextUtil.isEmpty(carType) && carType.equals("DK01")) {
            //代表车辆是DK01，这样的话就移除一些功能
            list.add(new ControlCarMenu("车辆定位", R.mipmap.cheliangdingwei));
            list.add(new ControlCarMenu("车辆授权", R.mipmap.cheliangshouquan));
            list.add(new ControlCarMenu("指示灯符", R.mipmap.zhishidengfu));
            list.add(new ControlCarMenu("安防密码", R.mipmap.anfangmima));
            list.add(new ControlCarMenu("车辆切换", R.mipmap.icon_change));
            list.add(new ControlCarMenu("历史轨迹", R.mipmap.icon_change));

        } else {
            list.add(new ControlCarMenu("车辆体检", R.mipmap.cheliangtijian));
            list.add(new ControlCarMenu("车辆定位", R.mipmap.cheliangdingwei));
            list.add(new ControlCarMenu("预约充电", R.mipmap.yuyuechongdian));
            list.add(new ControlCarMenu("车辆授权", R.mipmap.cheliangshouquan));
            list.add(new ControlCarMenu("指示灯符", R.mipmap.zhishidengfu));
            list.add(new ControlCarMenu("安防密码", R.mipmap.anfangmima));
            list.add(new ControlCarMenu("车辆切换", R.mipmap.icon_change));
            list.add(new ControlCarMenu("历史轨迹", R.mipmap.icon_change));
        }

        MoreFunctionRvAdapter adapter = new MoreFunctionRvAdapter(this, list);
        // The list size shows which branch built the list. 8 means the full list, where position 2
        // opens the charging appointment screen. In the six-item list the shared screens sit
        // earlier, for example history at 5 instead of 7.
        if (list.size() == 8) {
            adapter.setOnItemClickLitener(new MoreFunctionRvAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (position) {
                        case 0:
                            //车辆体检
                            Intent intent = new Intent(mContext, CarDetectionActivity.class);
                            startActivity(intent);
                            break;
                        case 1:
                            //车辆定位
                            Intent intentMap = new Intent(mContext, MapActivity.class);
                            // With no position, the location extra is left out, so MapActivity
                            // receives no location key.
                            if (!TextUtil.isEmpty(carPosition)) {
                                intentMap.putExtra("location", carPosition);
                            }
                            startActivity(intentMap);
                            break;
                        case 2:
                            //预约充电
                            Intent intent1 = new Intent(mContext, AppointmentReChargeActivity.class);
                            startActivity(intent1);
                            break;
                        case 3:
                            //车辆授权
                            if (isOwner == 1) {
                                Intent intent2 = new Intent(mContext, CarAuthorizationActivity.class);
                                startActivity(intent2);

                            } else {
                                showToast("您不是车主！");
                            }

                            break;
                        case 4:
                            //指示灯符
                            Intent intent3 = new Intent(mContext, IndicatorLightActivity.class);
                            startActivity(intent3);

                            break;

                        case 5:
                            //安防密码
                            Intent intent4 = new Intent(mContext, PassWordManagerActivity.class);
                            startActivity(intent4);
                            break;
                        case 6:
                            //车辆切换
                            Intent intent5 = new Intent(mContext, CarChangeActivity.class);
                            // Started for a result so the grid can be rebuilt for the newly chosen
                            // car.
                            startActivityForResult(intent5, REQUEST_CARCHANG);
                            break;
                        case 7:
                            //历史轨迹
                            Intent intent6 = new Intent(mContext, HistoryPathActivity.class);
                            startActivity(intent6);
                            break;
                    }

                }

                // Long clicks do nothing.
                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
        } else {
            adapter.setOnItemClickLitener(new MoreFunctionRvAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Positions follow the six-item DK01 list: 0 map, 1 authorization, 2 indicator
                    // lights, 3 password, 4 car change, 5 history.
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(MoreOperationActivity.this, MapActivity.class);
                            if (!TextUtil.isEmpty(carPosition)) {
                                intent.putExtra("location", carPosition);
                            }
                            startActivity(intent);
                            break;
                        case 1:
                            if (isOwner == 1) {
                                startActivity(new Intent(mContext, CarAuthorizationActivity.class));
                            } else {
                                showToast("您不是车主！");
                            }
                            break;
                        case 2:
                            startActivity(new Intent(mContext, IndicatorLightActivity.class));
                            break;
                        case 3:
                            startActivity(new Intent(mContext, PassWordManagerActivity.class));
                            break;
                        case 4:
                            startActivityForResult(new Intent(mContext, CarChangeActivity.class), REQUEST_CARCHANG);
                            break;
                        case 5:
                            startActivity(new Intent(mContext, HistoryPathActivity.class));
                            break;
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
        }

        // initIcons can run more than once, so the divider is added only the first time. Without
        // this check, every car change would stack another divider decoration.
        if (moreOperationRlv.getItemDecorationCount() == 0) {
            moreOperationRlv.addItemDecoration(new DividerGridItemDecoration(this));
        }
        // With four columns, eight items fill two rows, and six items leave the second row two
        // cells short.
        moreOperationRlv.setLayoutManager(new GridLayoutManager(this, 4));
        moreOperationRlv.setAdapter(adapter);
    }


    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (R.id.more_operation_img_close == id) {
            finish();
            // Called right after finish so this screen leaves with the activity_up animation and
            // no enter animation.
            overridePendingTransition(0, R.anim.activity_up);
        }
    }

    @Override
    public void initListener() {
        //关闭按钮点击事件
        moreOperationImgClose.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results are ignored, and the current menu stays as it is.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CARCHANG) {
            String yearCode = data.getStringExtra("yearCode");
            // The returned yearCode becomes the new car type, which picks the menu branch when
            // initIcons runs again.
            carType = yearCode;
            // A missing isOwner extra resets ownership to 0.
            isOwner = data.getIntExtra("isOwner", 0);
            //这个数据拿来重新把更多操作中Icon重新处理一次。
            initIcons();
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void doNetWork() {

    }
}
