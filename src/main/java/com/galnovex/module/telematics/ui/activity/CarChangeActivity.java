/*
 * Lists the user's vehicles and lets one be picked and confirmed as the current car. initData
 * builds the list adapter over carInfoS and asks the presenter for the list, which arrives in
 * carListSucc. Tapping a row's check control records that car's vin, license number, year code and
 * owner flag in fields. The confirm action sends the recorded vin to the presenter. chooseCarSucc
 * then saves vin and license number to shared preferences and returns year code and owner flag to
 * the caller with RESULT_OK.
 */
package com.galnovex.module.telematics.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.utils.ContextHelper;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.adapter.commonadapter.CommonAdapter;
import com.galnovex.module.telematics.adapter.commonadapter.ViewHolder;
import com.galnovex.module.telematics.presenter.ICarChangePresenter;
import com.galnovex.module.telematics.presenter.impl.CarChangePresenterImp;
import com.galnovex.module.telematics.response.CarInfoResponse;
import com.galnovex.module.telematics.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class CarChangeActivity extends BaseActivity<ICarChangePresenter> implements ICarChangePresenter.ICarChangeView {

    private TextView tvRight;
    private ListView lvCar;
    private CommonAdapter<CarInfoResponse.CarInfo> mAdapter;
    /**
     * Backing list of the adapter; carListSucc appends to this same instance, so it must not be
     * reassigned once the adapter is built.
     */
    private List<CarInfoResponse.CarInfo> carInfoS=new ArrayList<>();
    /**
     * vin, licenseNo, yearCode and isOwner hold the car picked by the last tap; vin stays null
     * until a row is tapped, which is how onViewClick tells that nothing was picked.
     */
    private String vin;
    private String licenseNo;
    private String yearCode;
    private int isOwner;

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initData() {
        initTitleBar(getString(R.string.title_car_change));
        tvRight.setText("确认");
        // Replaced before the adapter is created, so the adapter and carListSucc share one list.
        carInfoS = new ArrayList<>();
        mAdapter = new CommonAdapter<CarInfoResponse.CarInfo>(mContext,carInfoS,R.layout.list_item_car_change) {
            @Override
            public void convert(ViewHolder holder, final CarInfoResponse.CarInfo carInfo, int position) {
                holder.setText(R.id.tv_car_no,carInfo.getLicenseNo());
                holder.setText(R.id.tv_car_type,carInfo.getModelName());
                holder.setText(R.id.tv_vin,carInfo.getVin());
                // An isOwner of 1 gets the owner label and default background; any other value
                // gets the authorized label with the green background.
                if (carInfo.getIsOwner()==1) {
                    holder.setText(R.id.tv_is_owner, "车主");
                    holder.setBackgroundRes(R.id.tv_is_owner, R.drawable.bg_item_car_chang_tv);
                }else {
                    holder.setText(R.id.tv_is_owner,"被授权");
                    holder.setBackgroundRes(R.id.tv_is_owner, R.drawable.bg_item_car_chang_tv_green);
                }
                // The checked state is set from isChoosed on every bind, in both branches, because
                // ListView reuses row views and would otherwise keep another car's check mark.
                if (carInfo.getIsChoosed()==1){
                    holder.setChecked(R.id.ccv, true);
                }else{
                    holder.setChecked(R.id.ccv, false);
                }
                holder.setOnClickListener(R.id.ccv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a car whose flag is already 1 records nothing, so vin stays null
                        // if only the preselected car is tapped. Otherwise every item's flag is
                        // cleared before this one is set, leaving exactly one chosen car.
                        if (carInfo.getIsChoosed()!=1){
                            vin = carInfo.getVin();
                            licenseNo=carInfo.getLicenseNo();
                            yearCode=carInfo.getYearCode();
                            isOwner=carInfo.getIsOwner();
                            for (int i = 0; i <carInfoS.size() ; i++) {
                                carInfoS.get(i).setIsChoosed(0);
                            }
                            carInfo.setIsChoosed(1);
                        }
                        // Redraws all rows so the previously checked row is unchecked.
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        lvCar.setAdapter(mAdapter);
        // The result comes back through carListSucc or carListFail.
        presenter.carList();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_car_change;
    }

    @Override
    public int getTitleBarColor() {
        return R.color.common_color_black;
    }

    @Override
    public void initView(View view) {
        tvRight = findViewById(R.id.tv_right);
        lvCar = findViewById(R.id.lv_my_car);
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId()==R.id.tv_right){
            // Confirm only sends a request once a row has been picked; otherwise it shows a toast.
            // The outcome arrives in chooseCarSucc or chooseCarFail.
            if (!TextUtil.isEmpty(vin)) {
                presenter.chooseCar(vin);
                showProgress();
            }else{
                showToast("请切换车辆");
            }
        }
    }

    @Override
    public void initListener() {
        tvRight.setOnClickListener(this);
    }

    @Override
    public void doNetWork() {

    }

    @Override
    protected ICarChangePresenter getPresenter() {
        return new CarChangePresenterImp(this);
    }

    @Override
    public void carListSucc(List<CarInfoResponse.CarInfo> carInfos) {
        if (carInfos!=null) {
            // Appends to whatever the list already holds; a null result adds nothing but the list
            // is still redrawn.
            carInfoS.addAll(carInfos);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void carListFail(int code) {

    }

    @Override
    public void chooseCarSucc() {
        // The same preference key for vin is written by ChangePWDActivity.getLoginSucc.
        SPUtils.keepContent(ContextHelper.getContext(),"spkey_user_vin",vin);
        SPUtils.keepContent(ContextHelper.getContext(),"spkey_user_license_num",licenseNo);
        Intent intent = new Intent();
        intent.putExtra("yearCode",yearCode);
        intent.putExtra("isOwner",isOwner);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void chooseCarFail() {

    }
}
