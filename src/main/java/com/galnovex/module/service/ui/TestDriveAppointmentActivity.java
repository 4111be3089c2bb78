/*
 * Collects a test-drive appointment form and submits it through the presenter, which reports back
 * through the view callbacks in this activity. A preselected car model or dealer arrives in
 * initParam and is copied into the shared DriveAppointmentParam in initData. Pickers, the dealer
 * list screen and the calendar screen fill in further fields, and each selection writes both the
 * visible row and the param. The province tree comes from SharedPreferences or a one-time request,
 * and is flattened on a pool thread into parallel lists for the three-level region picker. On
 * commit, isInfoCompleted checks the fields in a fixed order, the remaining form values are copied
 * into the param, and success opens the result screen and closes this one.
 */
package com.galnovex.module.service.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnovex.business.base.CalendarActivity;
import com.galnovex.business.base.ResultActivity;
import com.galnovex.business.bean.CarModelBean;
import com.galnovex.business.bean.DealerListBean;
import com.galnovex.business.bean.ProvinceBean;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.business.utils.BusinessUtils;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.constant.Constants;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.JsonUtils;
import com.galnovex.common.utils.MyThreadPoolManager;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.common.utils.PickerViewFactory;
import com.galnovex.common.utils.RegexUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.view.FormItemView;
import com.galnovex.module.service.R;
import com.galnovex.module.service.bean.DriveAppointmentParam;
import com.galnovex.module.service.constant.ServiceConstants;
import com.galnovex.module.service.presenter.ITestDrivePresenter;
import com.galnovex.module.service.presenter.impl.TestDrivePresenterImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 试乘试驾预约
 */
@Route(path = RouterPath.ACTIVITY_SERVICE_TEST_DRIVE_APPOINTMENT)
public class TestDriveAppointmentActivity extends BaseActivity<ITestDrivePresenter>
        implements ITestDrivePresenter.ITestDriveView {

    private FormItemView itemCarModel;
    private FormItemView itemTime;
    private FormItemView itemDealer;
    private FormItemView itemCity;
    private FormItemView itemAddress;
    private FormItemView itemBuyPlan;
    private FormItemView itemName;
    private RadioGroup rgTestType;
    private RadioGroup rgGender;
    private FormItemView itemPhone;
    private LinearLayout llVerifyCode;
    private EditText etVerifyCode;
    private TextView tvSendCode;
    private Button btnCommit;

    /**
     * Logged-in user read from SharedPreferences in initData. The phone text listener compares the
     * typed number against its phone to decide whether a verification code is needed.
     */
    private UserInfo userInfo;
    /**
     * Created on the first send-code click, reused for later clicks, and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Selection flags set when a result or picker choice arrives. isTimeFilled and isCityFilled
     * are the ones isInfoCompleted checks, and a dealer change clears isTimeFilled.
     */
    private boolean isDealerFilled;
    private boolean isTimeFilled;
    private boolean isCityFilled;
    private boolean isCarFilled;
    private boolean isDealerChanged;
    /**
     * Each picker is built on first use and shown again on later clicks, so its listener and data
     * stay the ones captured when it was built.
     */
    private OptionsPickerView cityPickerView;
    private OptionsPickerView buyPlanPickerView;
    private OptionsPickerView carModelPickerView;

    /**
     * Parallel lists for the region picker: cityList.get(i) holds the city names of province i,
     * and areaList.get(i).get(c) holds the district names of city c in that province.
     * initProvinceData fills them.
     */
    private ArrayList<ProvinceBean> provinceBeanList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();
    /**
     * Accumulates every chosen value across pickers and results and is sent whole by
     * commitAppointment.
     */
    private DriveAppointmentParam appointmentParam = new DriveAppointmentParam();
    /**
     * Time slots from resources, handed to the calendar screen as a Serializable list.
     */
    private List<String> businessHoursList = new ArrayList<>();
    private String dealerCode;
    private String dealerName;
    private String modelCode;
    private String modelName;
    /**
     * Set only from the dealer list result and used as the drive address for an in-store test
     * drive.
     */
    private String dealerAddress;

    /**
     * Request codes that tell apart the two screens whose results come back to onActivityResult.
     */
    private static final int REQUEST_CODE_TIME = 0x11;
    private static final int REQUEST_CODE_DEALER_LIST = 0x10;

    @Override
    protected ITestDrivePresenter getPresenter() {
        // The presenter gets this activity as its view, so request results return through the
        // ...Succ and ...Failed callbacks below.
        return new TestDrivePresenterImpl(this);
    }

    @Override
    public void initParam(Bundle bundle) {
        String json = bundle.getString("webview_param_json");
        DealerListBean detailBean = (DealerListBean) bundle.getSerializable("param_dealer_detail");
        // The model takes priority: when the JSON has both modelName and modelCode, any dealer
        // detail in the bundle is ignored for this screen.
        if (JsonUtils.isHasKey(json, "modelName") && JsonUtils.isHasKey(json, "modelCode")) {
            modelCode = JsonUtils.getJsonStr(json, "modelCode");
            modelName = JsonUtils.getJsonStr(json, "modelName");
        } else if (detailBean != null) {
            dealerCode = detailBean.getCode();
            dealerName = detailBean.getShortName();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_test_drive_appointment;
    }

    @Override
    public void initView(View view) {
        initTitleBar(getString(R.string.title_test_drive_appointment));
        itemCarModel = findViewById(R.id.item_car_model);
        itemTime = findViewById(R.id.item_time);
        itemDealer = findViewById(R.id.item_dealer);
        itemCity = findViewById(R.id.item_city);
        itemAddress = findViewById(R.id.item_address);
        itemBuyPlan = findViewById(R.id.item_buy_plan);
        itemName = findViewById(R.id.item_name);
        rgTestType = findViewById(R.id.rg_test_type);
        rgGender = findViewById(R.id.rg_gender);
        itemPhone = findViewById(R.id.item_phone);
        llVerifyCode = findViewById(R.id.ll_verify_code);
        etVerifyCode = findViewById(R.id.et_verify_code);
        tvSendCode = findViewById(R.id.tv_send_code);
        btnCommit = findViewById(R.id.btn_commit);
        itemPhone.setEditInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void initData() {
        // Both model name and code must be present, otherwise the car model row keeps its hint and
        // validation later demands a pick.
        if (!TextUtils.isEmpty(modelName) && !TextUtils.isEmpty(modelCode)) {
            itemCarModel.setRightText(modelName);
            appointmentParam.setCarModelCode(modelCode);
            appointmentParam.setCarModelName(modelName);
        }
        // Without a dealer passed in, the dealer saved in the stored user info is used, but only
        // if it has a non-empty name.
        if (!TextUtils.isEmpty(dealerName) && !TextUtils.isEmpty(dealerCode)) {
            itemDealer.setRightText(dealerName);
            appointmentParam.setDealerCode(dealerCode);
            appointmentParam.setDealerName(dealerName);
        } else {
            String str = SPUtils.readString(mContext, "spkey_user_info");
            UserInfo spUserInfo = new Gson().fromJson(str, UserInfo.class);
            if (spUserInfo != null && !TextUtils.isEmpty(spUserInfo.getDealerName())) {
                itemDealer.setRightText(spUserInfo.getDealerName());
                appointmentParam.setDealerCode(spUserInfo.getDealerCode());
                appointmentParam.setDealerName(spUserInfo.getDealerName());
            }
        }
        // Copied into an ArrayList so the list can be passed to the calendar screen as a
        // Serializable extra.
        String[] strings = getResources().getStringArray(R.array.business_hours);
        for (String time : strings) {
            businessHoursList.add(time);
        }
        String spUserInfo = SPUtils.readString(mContext, "spkey_user_info");
        userInfo = new Gson().fromJson(spUserInfo, UserInfo.class);
        // Gson yields null for an absent stored string, so the phone is prefilled only for a
        // stored user.
        if (userInfo != null) {
            itemPhone.setEditText(userInfo.getPhone());
        }
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_send_code) {
            etVerifyCode.requestFocus();
            // The timer is bound to tvSendCode once. Cancelling before start restarts the
            // countdown from the beginning instead of overlapping with a running one.
            if (countDownTimer == null) {
                countDownTimer = BusinessUtils.getSmsCodeTimer(this, tvSendCode);
            }
            countDownTimer.cancel();
            countDownTimer.start();
            // The code is requested for whatever number is in the phone row at the moment of the
            // click, and the number argument is passed through unchanged.
            presenter.getVerifyCode(itemPhone.getEditText(),
                    20181006);
        } else if (id == R.id.btn_commit) {
            CommonUtils.closeKeyBoard(this);
            // Submission needs a logged-in account, otherwise the login flow is opened and nothing
            // is sent.
            if (AccountUtils.isLogin()) {
                if (isInfoCompleted()) {
                    // Any checked button other than the in-store one counts as a home test drive.
                    appointmentParam.setDriveType(rgTestType.getCheckedRadioButtonId() == R.id.rb_store_drive ?
                            ServiceConstants.TYPE_TEST_DRIVE_STORE : ServiceConstants.TYPE_TEST_DRIVE_HOME);
                    if (rgTestType.getCheckedRadioButtonId() == R.id.rb_store_drive) {
                        appointmentParam.setDriveAddress(dealerAddress);
                    } else {
                        // The home address is the region text joined directly to the typed address
                        // without a separator, e.g. region "AB" and address "12 Road" give "AB12
                        // Road".
                        appointmentParam.setDriveAddress(itemCity.getRightText() + itemAddress.getEditText());
                    }
                    appointmentParam.setName(itemName.getEditText());
                    // When no gender button is checked, getCheckedRadioButtonId returns -1, which
                    // fails the rb_sir test and records the woman value.
                    appointmentParam.setSex(rgGender.getCheckedRadioButtonId() == R.id.rb_sir ?
                            Constants.GENDER_MAN : Constants.GENDER_WOMAN);
                    appointmentParam.setPhoneNum(itemPhone.getEditText());
                    // The code field is read even when the verification row is hidden, so it may
                    // be sent empty.
                    appointmentParam.setCheckCode(etVerifyCode.getText().toString());
                    presenter.commitAppointment(appointmentParam);
                    // The progress dialog stays until commitAppointmentFailed dismisses it or
                    // success finishes the activity.
                    showProgress();
                }
            } else {
                AccountUtils.goLogin(this);
            }
        }
    }

    @Override
    public void initListener() {
        // Both views route to onViewClick, which dispatches on the view id.
        tvSendCode.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        // 选择车型
        itemCarModel.setOnRightTextClickListener(new FormItemView.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                CommonUtils.closeKeyBoard(mContext);
                if (carModelPickerView != null) {
                    carModelPickerView.show();
                } else {
                    // The first click only requests the list. getCarModelListSucc then builds and
                    // shows the picker, so later clicks skip the request.
                    presenter.getCarModelList();
                    showProgress();
                }
            }
        });
        //选择预约时间
        itemTime.setOnRightTextClickListener(new FormItemView.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                // A dealer counts as chosen whenever its row no longer shows the select-dealer
                // hint, so a dealer set in initData also unlocks the calendar.
                if (!getString(R.string.hint_select_dealer).equals(itemDealer.getRightText())) {
                    Intent intent = new Intent(mContext, CalendarActivity.class);
                    intent.putExtra("param_appointment_times_list", (Serializable) businessHoursList)
                            .putExtra("param_calendar_title", getString(R.string.test_drive_time));
                    // An already chosen time is handed back so the calendar can open on it.
                    if (!getString(R.string.hint_select_time).equals(itemTime.getRightText())) {
                        intent.putExtra("param_calendar_date", itemTime.getRightText());
                    }
                    startActivityForResult(intent, REQUEST_CODE_TIME);
                } else {
                    showToast(getString(R.string.toast_select_dealer_first));
                }
            }
        });
        //选择试驾门店
        itemDealer.setOnRightTextClickListener(new FormItemView.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                // The dealer list opens in selection mode, and its chosen dealer comes back under
                // REQUEST_CODE_DEALER_LIST.
                startActivityForResult(new Intent(mContext, DealerListActivity.class)
                                .putExtra("param_is_select_dealer", true),
                        REQUEST_CODE_DEALER_LIST);
            }
        });
        // 选择上门区域
        itemCity.setOnRightTextClickListener(new FormItemView.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                CommonUtils.closeKeyBoard(mContext);
                showCityPickerView();
            }
        });
        //选择购车计划
        itemBuyPlan.setOnRightTextClickListener(new FormItemView.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                CommonUtils.closeKeyBoard(mContext);
                if (buyPlanPickerView == null) {
                    // Held as final because the select listener captures it and maps the picked
                    // index option1 into it.
                    final List<String> planList = Arrays.asList(getResources().
                            getStringArray(R.array.buy_car_date_plans));
                    PickerViewFactory instance = PickerViewFactory.getInstance(TestDriveAppointmentActivity.this);
                    buyPlanPickerView = instance.getOptionsPickerView();
                    buyPlanPickerView.setPicker(planList);
                    buyPlanPickerView.show();
                    // Title and listener are set on the factory instance after the picker is
                    // shown, in the same order used by the other pickers here.
                    instance.setOptionsPickerViewTitle(getString(R.string.item_buy_plan));
                    instance.setOnPickerViewSelectListener(new PickerViewFactory.OnPickerViewSelectListener() {
                        @Override
                        public void onOptionsSelect(int option1, int option2, int option3) {
                            itemBuyPlan.setRightText(planList.get(option1));
                            appointmentParam.setPurchaseCarPlan(planList.get(option1));
                        }
                    });
                } else {
                    buyPlanPickerView.show();
                }
            }
        });
        //根据试驾类型显示或隐藏城市、地址
        rgTestType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Region and address rows appear only for a home drive. isInfoCompleted requires
                // them only in that case, so the values left in hidden rows are not checked.
                if (checkedId == R.id.rb_home_drive) {
                    itemCity.setVisibility(View.VISIBLE);
                    itemAddress.setVisibility(View.VISIBLE);
                } else {
                    itemCity.setVisibility(View.GONE);
                    itemAddress.setVisibility(View.GONE);
                }
            }
        });
        //根据电话号码是否登录用户判断是否显示验证码
        itemPhone.setOnEditTextChangedListener(new FormItemView.OnEditTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (userInfo != null) {
                    // The code row is hidden only when the typed text exactly equals the logged-in
                    // phone. Any edit, even one digit, makes it visible again.
                    llVerifyCode.setVisibility(s.toString().equals(userInfo.getPhone()) ? View.GONE : View.VISIBLE);
                } else {
                    llVerifyCode.setVisibility(View.VISIBLE);
                }
                // The send button is enabled only for a full mobile number, and its state is left
                // untouched while the row is hidden.
                if (llVerifyCode.getVisibility() == View.VISIBLE) {
                    tvSendCode.setEnabled(RegexUtils.isMobileExact(s));
                }
            }
        });
    }

    @Override
    public void doNetWork() {
        // The progress dialog opened here is closed after the province lists are built or when the
        // province request returns empty.
        showProgress();
        //读取缓存
        String provinceJson = SPUtils.readString(this, "spkey_province_list");
        // A cached province JSON skips the request entirely, so later screens parse locally.
        if (TextUtils.isEmpty(provinceJson)) {
            presenter.getProvinceList();
        } else {
            initProvinceData(provinceJson);
        }
    }

    @Override
    public void getProvinceListSucc(String provinceJson) {
        if (!TextUtils.isEmpty(provinceJson)) {
            // Non-empty JSON is cached before parsing, so the next doNetWork reads it from
            // SharedPreferences.
            SPUtils.keepContent(this, "spkey_province_list", provinceJson);
            initProvinceData(provinceJson);
        } else {
            dismissProgress();
            showToast(getString(R.string.toast_province_info_error));
        }
    }

    /**
     * Parses the province JSON on a pool thread and builds cityList and areaList index-aligned
     * with provinceBeanList. A province without cities gets one "" city holding one "" district,
     * and a city without districts gets one "" district. This keeps every picker column non-empty
     * at each index. Example: a province with cities A (districts d1, d2) and B (no districts)
     * adds [A, B] to cityList and [[d1, d2], [""]] to areaList.
     */
    public void initProvinceData(final String provinceJson) {
        MyThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Replaces the province list with the parsed one, while cityList and areaList are
                // appended to in the loop below.
                provinceBeanList = new Gson().fromJson(provinceJson,
                        new TypeToken<List<ProvinceBean>>() {
                        }.getType());
                for (int i = 0; i < provinceBeanList.size(); i++) {
                    ArrayList<String> city = new ArrayList<>();
                    ArrayList<ArrayList<String>> areaInCity = new ArrayList<>();

                    if (provinceBeanList.get(i).getChildren() == null ||
                            provinceBeanList.get(i).getChildren().isEmpty()) {
                        city.add("");
                        ArrayList<String> areDef = new ArrayList<>();
                        areDef.add("");
                        areaInCity.add(areDef);
                    } else {
                        for (int c = 0; c < provinceBeanList.get(i).getChildren().size(); c++) {
                            city.add(provinceBeanList.get(i).getChildren().get(c).getRegionFullname());
                            ArrayList<String> areas = new ArrayList<>();
                            if (provinceBeanList.get(i).getChildren().get(c).getChildren() != null &&
                                    provinceBeanList.get(i).getChildren().get(c).getChildren().size() != 0) {
                                for (int j = 0; j < provinceBeanList.get(i).getChildren().get(c).getChildren().size(); j++) {
                                    String areaName = provinceBeanList.get(i).getChildren().get(c).getChildren()
                                            .get(j).getRegionFullname();
                                    areas.add(areaName);
                                }
                            } else {
                                areas.add("");
                            }
                            areaInCity.add(areas);
                        }
                    }
                    cityList.add(city);
                    areaList.add(areaInCity);
                }
                // The dialog is closed only after all three lists are complete.
                dismissProgress();
            }
        });

    }

    @Override
    public void getVerifyCodeSucc(String data) {

    }

    @Override
    public void getVerifyCodeFailed() {
        // Stops the countdown and runs its finish handling at once, so the send-code view is reset
        // without waiting out the timer.
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    @Override
    public void getCarModelListSucc(final List<CarModelBean> modelList) {
        dismissProgress();
        // The picker is built on the first successful response with a non-empty list. A null or
        // empty list shows nothing, and the next click requests again.
        if (carModelPickerView == null) {
            if (modelList != null && !modelList.isEmpty()) {
                PickerViewFactory instance = PickerViewFactory.getInstance(this);
                carModelPickerView = instance.getOptionsPickerView();
                carModelPickerView.setPicker(modelList);
                carModelPickerView.show();
                instance.setOptionsPickerViewTitle(getString(R.string.test_car_model));
                instance.setOnPickerViewSelectListener(new PickerViewFactory.OnPickerViewSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3) {
                        // option1 indexes modelList directly. The materiel code is stored as the
                        // model code, and the title is used both for display and as the name.
                        CarModelBean model = modelList.get(option1);
                        itemCarModel.setRightText(model.getTitle());
                        appointmentParam.setCarModelCode(model.getMaterielCode());
                        appointmentParam.setCarModelName(model.getTitle());
                        isCarFilled = true;
                    }
                });
            }
        } else {
            carModelPickerView.show();
        }
    }

    @Override
    public void commitAppointmentSucc(String orderId) {
        // The order id is converted by NumberUtils before being passed to the result screen, and
        // finish removes the form from the back stack.
        startActivity(new Intent(this, ResultActivity.class)
                .putExtra("result_title", getString(R.string.title_test_drive_appointment))
                .putExtra("business_type", "result_drive_appoint_succ")
                .putExtra("arg_param_int", NumberUtils.parseInt(orderId)));
        finish();
    }

    @Override
    public void commitAppointmentFailed() {
        // Only the dialog is closed, so the form keeps its values and the user can submit again.
        dismissProgress();
    }

    private void showCityPickerView() {
        // Built from the three parallel lists as they stand on the first call, and reused
        // afterwards.
        if (cityPickerView == null) {
            PickerViewFactory instance = PickerViewFactory.getInstance(this);
            cityPickerView = instance.getOptionsPickerView();
            cityPickerView.setPicker(provinceBeanList, cityList, areaList);
            cityPickerView.show();
            instance.setOptionsPickerViewTitle(getString(R.string.test_drive_address));
            instance.setOnPickerViewSelectListener(new PickerViewFactory.OnPickerViewSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3) {

                    //返回的分别是三个级别的选中位置
                    String provinceInfo = provinceBeanList.get(option1).getRegionFullname();
                    String cityInfo = cityList.get(option1).get(option2);
                    String districtInfo = areaList.get(option1).get(option2).get(option3);

                    // The three names are joined without separators. For a province with no
                    // cities, the city and district are "", so only the province name appears.
                    // Focus then moves to the address field.
                    itemCity.setRightText(provinceInfo + cityInfo + districtInfo);
                    itemAddress.requestEditFocus();
                    isCityFilled = true;
                }
            });
        } else {
            cityPickerView.show();
        }
    }

    /**
     * Checks in a fixed order: car model, dealer, time, region and address for a home drive, name,
     * phone, then code. The first failure shows a toast, sometimes moves focus, and returns false.
     * Car model and dealer are judged by whether their rows still show the hint text.
     */
    private boolean isInfoCompleted() {
        // Computed up front so the home-drive branch can fail with a single test and then work out
        // which half is missing.
        boolean isCityAndAddressFilled = isCityFilled && !TextUtils.isEmpty(itemAddress.getEditText());
        if (getString(R.string.hint_select_car_model).equals(itemCarModel.getRightText())) {
            showToast(getString(R.string.hint_select_car_model));
            return false;
        } else if (getString(R.string.hint_select_dealer).equals(itemDealer.getRightText())) {
            showToast(getString(R.string.hint_select_dealer));
            return false;
        } else if (!isTimeFilled) {
            showToast(getString(R.string.hint_select_time));
            return false;
        } else if (rgTestType.getCheckedRadioButtonId() == R.id.rb_home_drive && !isCityAndAddressFilled) {
            // A picked region with an empty address asks for the detailed address and focuses that
            // field.
            if (!isCityFilled) {
                showToast(getString(R.string.hint_select_area));
            } else if (TextUtils.isEmpty(itemAddress.getEditText())) {
                showToast(getString(R.string.toast_fill_detail_address));
                itemAddress.requestEditFocus();
            }
            return false;
        } else if (TextUtils.isEmpty(itemName.getEditText())) {
            showToast(getString(R.string.hint_input_name));
            itemName.requestEditFocus();
            return false;
        } else if (!RegexUtils.isMobileExact(itemPhone.getEditText())) {
            showToast(getString(R.string.toast_input_valid_phone));
            itemPhone.requestEditFocus();
            return false;
        } else if (llVerifyCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etVerifyCode.getText())) {
            showToast(getString(R.string.hint_edit_input_verify_code));
            etVerifyCode.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the form unchanged.
        if (resultCode != RESULT_OK) {//结果不正确
            return;
        }
        if (REQUEST_CODE_DEALER_LIST == requestCode) {
            DealerListBean dealerBean = (DealerListBean) data.
                    getSerializableExtra("param_dealer_detail");
            if (dealerBean != null) {
                dealerAddress = dealerBean.getAddress();
                // Codes are compared with the dealer already in the param. Picking a different
                // dealer discards any chosen time and restores the time hint, while reselecting
                // the same dealer keeps it.
                isDealerChanged = !dealerBean.getCode().equals(appointmentParam.getDealerCode());
                if (isDealerChanged) {
                    itemTime.setRightTvHint(getString(R.string.hint_select_time));
                    appointmentParam.setAppointmentTime(null);
                    isTimeFilled = false;
                }
                // Display text, param and flag are updated for every returned dealer, whether or
                // not it changed.
                itemDealer.setRightText(dealerBean.getShortName());
                appointmentParam.setDealerName(dealerBean.getShortName());
                appointmentParam.setDealerCode(dealerBean.getCode());
                isDealerFilled = true;
            }
        } else if (REQUEST_CODE_TIME == requestCode) {
            // The calendar's date string is stored and shown as returned.
            String time = data.getStringExtra("param_calendar_date");
            appointmentParam.setAppointmentTime(time);
            itemTime.setRightText(time);
            isTimeFilled = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it no longer ticks against the send-code view after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
