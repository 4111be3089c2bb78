/*
 * Grants a phone number control of the current vehicle for a chosen time window. One shared
 * TimePickerView fills either the start or the end time, and the static flag records which row
 * opened it. Tapping the author button validates the phone and start time, then asks
 * SecurityPwdActivity for the security password. When that returns RESULT_OK, onActivityResult
 * fills a missing end time, validates again and sends the request through the presenter, whose
 * success callback shows a toast and closes the screen.
 */
package com.galnovex.module.telematics.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.presenter.IAddCarAuthorPresenter;
import com.galnovex.module.telematics.presenter.impl.AddCarAuthorPresenterImp;
import com.galnovex.module.telematics.util.RegexUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @ClassName: AddCarAuthorActivity
 * @Description: 手机端授权
 */
public class AddCarAuthorActivity extends BaseActivity<IAddCarAuthorPresenter> implements IAddCarAuthorPresenter.IAddCarAuthorView {
    private TextView tvStartTime;
    private TextView tvLicense;
    private EditText etPhone;
    private TextView tvEndTime;
    private Button btAuthor;
    private TimePickerView pvTime;
    /**
     * Static, so its value outlives this activity instance; 1 routes a picked time to the start
     * fields and 2 to the end fields, while 0, its initial value, matches neither case.
     */
    private static int flag = 0;
    private String phone;
    /**
     * startTime and endTime hold 14-digit yyyyMMddHHmmss strings built in onTimeSelect; endTime
     * may stay null until onActivityResult defaults it.
     */
    private String startTime;
    private String endTime;
    private RelativeLayout rlStart;
    private RelativeLayout rlEndTime;
    private static final int REQUEST_PWD = 1001;

    @Override
    protected IAddCarAuthorPresenter getPresenter() {
        return new AddCarAuthorPresenterImp(this);
    }

    @Override
    public void initData() {
        initTitleBar(getString(R.string.title_car_author));
        tvLicense.setText("车辆：" + AccountUtils.getLicenseNo() + "控制权");
        initPickTime();
    }

    @Override
    public void initParam(Bundle parme) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_add_author;
    }

    @Override
    public void initView(View view) {
        UIUtils.setStatusBarColor(this, getResources().getColor(R.color.common_color_black));
        UIUtils.setStatusBarLightMode(this, false);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvLicense = findViewById(R.id.tv_license);
        etPhone = findViewById(R.id.et_phone);
        tvEndTime = findViewById(R.id.tv_end_time);
        btAuthor = findViewById(R.id.bt_author);
        rlStart = findViewById(R.id.rl_start_time);
        rlEndTime = findViewById(R.id.rl_end_time);
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_author) {
            if (validate()) {
                // The extra frome_where tells the password screen which flow opened it; its result
                // comes back under REQUEST_PWD.
                Intent intent=new Intent(mContext, SecurityPwdActivity.class);
                intent.putExtra("frome_where","author");
                startActivityForResult(intent,REQUEST_PWD);
            }
        } else if (id == R.id.rl_start_time) {
            hideInput(mContext, rlStart);
            pvTime.show();
            // Setting flag after show still works, because onTimeSelect runs only when the user
            // confirms, which happens later.
            flag=1;
        } else if (id == R.id.rl_end_time) {
            hideInput(mContext, rlEndTime);
            pvTime.show();
            flag=2;
        }
    }

    @Override
    public void initListener() {
        btAuthor.setOnClickListener(this);
        rlStart.setOnClickListener(this);
        rlEndTime.setOnClickListener(this);
    }

    @Override
    public void doNetWork() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK && requestCode==REQUEST_PWD){
            String securityPwd=data.getStringExtra("pwd");
            // If no end time was picked, the grant falls back to the literal below, which is the
            // picker's upper bound with seconds set to 59.
            if (TextUtils.isEmpty(endTime)){
                endTime="20991231235959";
            }
            // validate runs again because the phone field could have been edited while the
            // password screen was open; it also refreshes the phone field used below.
            if (validate()){
                presenter.getAddCarAuthor(securityPwd,"99",phone,startTime,endTime);
            }
        }
    }

    private boolean validate() {
        phone = etPhone.getText().toString();
        if (!RegexUtil.isChinaPhoneLegal(phone)) {
            showToast("请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(startTime)){
            showToast("请选择开始时间");
            return false;
        }
        return true;
    }

    private void initPickTime() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar now=Calendar.getInstance();
        // The lower bound is the moment initPickTime runs, not a moving now, so it grows stale
        // while the screen stays open.
        startDate.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE),now.get(Calendar.HOUR_OF_DAY),now.get(Calendar.MINUTE));
        endDate.set(2099, Calendar.DECEMBER, 31,23,59);
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // The wheels show year through minute only (setType hides seconds), so this
                // pattern plus an appended 00 gives the 14-digit yyyyMMddHHmmss shape used by the
                // endTime default.
                SimpleDateFormat formatterTime = new SimpleDateFormat("yyyyMMddHHmm");
                final Date nowTime = new Date(System.currentTimeMillis());
                // Times earlier than now are clamped to now, which also covers picks of the stale
                // lower bound.
                if (date.getTime() < nowTime.getTime()) {
                    date = nowTime;
                }
                switch (flag) {
                    case 1:
                        startTime = formatterTime.format(date)+"00";
                        tvStartTime.setText(formatter.format(date));
                        break;
                    case 2:
                        endTime = formatterTime.format(date)+"00";
                        tvEndTime.setText(formatter.format(date));
                        break;

                }


            }


        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Date nowTime = new Date(System.currentTimeMillis());
                if (date.getTime() < nowTime.getTime()) {
                    // Scrolling to a time before now snaps the wheels back to the captured
                    // startDate.
                    pvTime.setDate(startDate);
                }
            }
        })
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .build();
    }

    public static void hideInput(Context context, View view) {
        // Closes the keyboard opened by etPhone, using the given view's window token, so it
        // doesn't cover the picker.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void getAddCarAuthorSucc() {
        showToast("添加成功");
        finish();
    }

    @Override
    public void getAddCarAuthorFail() {

    }

    @Override
    public void getCarStatusSucc() {

    }

    @Override
    public void getCarStatusFail() {

    }

    @Override
    public void getCancelCarSucc() {
        showToast("取消成功");
    }

    @Override
    public void getCancelCarFail() {

    }

}
