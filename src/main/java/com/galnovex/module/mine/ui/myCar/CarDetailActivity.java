/*
 * Shows and edits one bound car. doNetWork asks the presenter for the car whose id came in the
 * "business_id" extra, and getCarDetailSucc fills the views and records the three dates as loaded.
 * The date pickers and the license screen write their changes straight into the held CarDetailBean
 * and enable the save button, which sends the whole bean back through the presenter. A successful
 * save posts event_car_info_changed and returns the edited bean as the "car_info" result. A
 * successful unbind, started from the title bar's right action, posts the list-refresh and
 * user-info events and finishes.
 */
package com.galnovex.module.mine.ui.myCar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.callback.CommonCallBack;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.DateFormatUtils;
import com.galnovex.common.view.CommonItemView;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.presenter.ICarDetailPresenter;
import com.galnovex.module.mine.presenter.impl.CarDetailPresenterImp;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 爱车详情
 */
public class CarDetailActivity extends BaseActivity<ICarDetailPresenter> implements ICarDetailPresenter.ICarDetailView {

    /**
     * Request code for ModifyLicenseNumActivity; onActivityResult only acts on results that carry
     * it.
     */
    private final static int REQUEST_CODE_MODIFY_LICENSE = 0x10;

    private TextView tvModel;
    private TextView tvLicense;
    private CommonItemView itemConfig;
    private CommonItemView itemVin;
    private CommonItemView itemEngineCode;
    private CommonItemView itemMaintenanceDue;
    private CommonItemView itemEffectiveDue;
    private CommonItemView itemInspectionDue;
    private Button btnSave;
    /**
     * Copy of the loaded car, null until getCarDetailSucc receives a non-null bean. The pickers
     * and the license result change this same object, and both save and the result intent send it.
     */
    private CarDetailBean carDetailInfo;
    private int carId;
    /**
     * One flag per date, each true while the picked value differs from the value loaded; save is
     * enabled while any of the three is true.
     */
    private boolean isMaintainDateChanged;
    private boolean isInsuranceDateChanged;
    private boolean isExamineDateChanged;
    /**
     * Latest date the pickers allow; the earliest is the moment each picker opens, so past dates
     * cannot be chosen.
     */
    private Calendar calendarEndDate;
    /**
     * Millisecond values as loaded, used to tell whether a pick changed a date; 0 means no date,
     * and that row keeps its layout text.
     */
    private long nextMaintainTimeOrig;
    private long insuranceEndDateOrig;
    private long examineDateOrig;

    @Override
    protected ICarDetailPresenter getPresenter() {
        return new CarDetailPresenterImp(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initParam(Bundle params) {
        carId = params.getInt("business_id");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_car_detail;
    }

    @Override
    public void initView(View view) {
        initTitleBar(getString(R.string.car_details), getString(R.string.unbind), new OnRightClickListener() {
            @Override
            public void onRightClick(View rightView) {
                CommonUtils.showCenterDialog(mContext, "确认解绑当前车辆？", "再想想", "确定解绑",
                        new CommonCallBack() { //左侧
                            @Override
                            public void call(Object t) {
                            }
                        }, new CommonCallBack() { //右侧
                            @Override
                            public void call(Object t) {
                                // The unbind request goes out only from the right-hand confirm
                                // callback; the left-hand callback is empty.
                                presenter.unbindCar(carId);
                                showProgress();
                            }
                        });
            }
        });
        tvModel = findViewById(R.id.tv_model);
        tvLicense = findViewById(R.id.tv_license);
        itemConfig = findViewById(R.id.item_config);
        itemVin = findViewById(R.id.item_vin);
        itemEngineCode = findViewById(R.id.item_engine_code);
        itemMaintenanceDue = findViewById(R.id.item_maintenance_due);
        itemEffectiveDue = findViewById(R.id.item_effective_due);
        itemInspectionDue = findViewById(R.id.item_inspection_due);
        btnSave = findViewById(R.id.btn_save);

        calendarEndDate = Calendar.getInstance();
        // Calendar months are zero-based, so 11 is December and the upper bound is the last day of
        // 2100.
        calendarEndDate.set(2100, 11, 31); //结束日期
    }

    @Override
    public void onViewClick(View v) {
        // Clicks that come before the detail has loaded are dropped, since every branch below
        // reads or writes carDetailInfo.
        if (null != carDetailInfo) {
            int vId = v.getId();
            if (R.id.tv_license == vId) {
                // Opens the license editor; the new number comes back in onActivityResult under
                // REQUEST_CODE_MODIFY_LICENSE.
                startActivityForResult(new Intent(CarDetailActivity.this, ModifyLicenseNumActivity.class)
                        .putExtra("business_id", carId), REQUEST_CODE_MODIFY_LICENSE);
            } else if (R.id.item_maintenance_due == vId) { //维修日期
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String dateStr = DateFormatUtils.dateToString(date, "yyyy-MM-dd");
                        itemMaintenanceDue.setRightText(dateStr);
                        // The pick is written into the bean at once, so a reopened picker starts
                        // from it rather than from the loaded value.
                        carDetailInfo.setNextMaintainTime(date.getTime());
                        // Compared with the loaded millis, not with the previous pick, so the flag
                        // shows the change since loading.
                        isMaintainDateChanged = date.getTime() != nextMaintainTimeOrig;
                        btnSave.setEnabled(isMaintainDateChanged || isInsuranceDateChanged || isExamineDateChanged);
                    }
                }).setRangDate(Calendar.getInstance(), calendarEndDate).setDate(getCalendarDate(carDetailInfo.getNextMaintainTime()))
                        .build().show();
            } else if (R.id.item_effective_due == vId) { //生效日期
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String dateStr = DateFormatUtils.dateToString(date, "yyyy-MM-dd");
                        itemEffectiveDue.setRightText(dateStr);
                        carDetailInfo.setInsuranceEndDate(date.getTime());
                        isInsuranceDateChanged = date.getTime() != insuranceEndDateOrig;
                        btnSave.setEnabled(isMaintainDateChanged || isInsuranceDateChanged || isExamineDateChanged);
                    }
                }).setRangDate(Calendar.getInstance(), calendarEndDate).setDate(getCalendarDate(carDetailInfo.getInsuranceEndDate()))
                        .build().show();
            } else if (R.id.item_inspection_due == vId) { //检查日期
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String dateStr = DateFormatUtils.dateToString(date, "yyyy-MM-dd");
                        itemInspectionDue.setRightText(dateStr);
                        carDetailInfo.setExamineDate(date.getTime());
                        isExamineDateChanged = date.getTime() != examineDateOrig;
                        btnSave.setEnabled(isMaintainDateChanged || isInsuranceDateChanged || isExamineDateChanged);
                    }
                }).setRangDate(Calendar.getInstance(), calendarEndDate).setDate(getCalendarDate(carDetailInfo.getExamineDate()))
                        .build().show();
            } else if (R.id.btn_save == vId) {
                // Sends the whole bean, including any new license and all three dates, changed or
                // not. Save is disabled first so a second tap cannot send twice while the request
                // is pending; modifyCarInfoFailed enables it again.
                presenter.modifyCarInfo(carDetailInfo);
                btnSave.setEnabled(false);
                showProgress();
            }
        }
    }

    /**
     * Wraps a millisecond timestamp in a Calendar so the picker can open on that day.
     */
    private Calendar getCalendarDate(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(date));
        return calendar;
    }

    @Override
    public void initListener() {
        tvLicense.setOnClickListener(this);
        itemMaintenanceDue.setOnClickListener(this);
        itemEffectiveDue.setOnClickListener(this);
        itemInspectionDue.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void doNetWork() {
        // Fetches the car for the carId read in initParam; the reply comes back through
        // getCarDetailSucc.
        presenter.getCarDetailInfo(carId);
    }

    @Override
    public void getCarDetailSucc(CarDetailBean carDetailInfo) {
        // A null bean leaves carDetailInfo null, so every click handler stays inactive.
        if (null != carDetailInfo) {
            this.carDetailInfo = carDetailInfo;
            tvModel.setText(carDetailInfo.getModelName());
            tvLicense.setText(carDetailInfo.getLicenseNo());
            itemConfig.setRightText(carDetailInfo.getConfigName());
            itemVin.setRightText(carDetailInfo.getVin());
            itemEngineCode.setRightText(carDetailInfo.getEngine());
            // The original values are captured once per load here and are later compared by the
            // picker callbacks.
            nextMaintainTimeOrig = carDetailInfo.getNextMaintainTime();
            // Zero counts as no date, so no text is set.
            if (nextMaintainTimeOrig != 0) {
                itemMaintenanceDue.setRightText(DateFormatUtils.longToStr(nextMaintainTimeOrig, "yyyy-MM-dd"));
            }
            insuranceEndDateOrig = carDetailInfo.getInsuranceEndDate();
            if (insuranceEndDateOrig != 0) {
                itemEffectiveDue.setRightText(DateFormatUtils.longToStr(insuranceEndDateOrig, "yyyy-MM-dd"));
            }
            examineDateOrig = carDetailInfo.getExamineDate();
            if (examineDateOrig != 0) {
                itemInspectionDue.setRightText(DateFormatUtils.longToStr(examineDateOrig, "yyyy-MM-dd"));
            }
        }
    }

    @Override
    public void modifyCarInfoSucc() {
        // Tells other screens that the car changed; the result intent carries the edited bean,
        // which MyCarsActivity reads from the "car_info" extra.
        EventBus.getDefault().post(new MessageEvent("event_car_info_changed"));
        setResult(RESULT_OK, new Intent().putExtra("car_info", carDetailInfo));
        finish();
    }

    @Override
    public void modifyCarInfoFailed() {
        // Only the progress and the save button are restored; the edits stay in carDetailInfo so
        // the user can try again.
        dismissProgress();
        btnSave.setEnabled(true);
    }

    @Override
    public void unbindCarSucc() {
        // Both events are posted before finishing, and MyCarsActivity reloads its list on
        // event_refresh_car_list; the result carries no data.
        EventBus.getDefault().post(new MessageEvent("event_refresh_car_list"));
        EventBus.getDefault().post(new MessageEvent("event_user_info_changed"));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void unbindCarFailed() {
        // The car stays bound; only the progress is hidden.
        dismissProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_MODIFY_LICENSE == requestCode) {
                String licenseNum = data.getStringExtra("car_license_no");
                tvLicense.setText(licenseNum);
                carDetailInfo.setLicenseNo(licenseNum);
                // Enabled directly, since no flag tracks a license change.
                btnSave.setEnabled(true);
            }
        }
    }
}
