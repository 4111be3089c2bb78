/*
 * Runs a two-step car flow with one screen type per step. In type 1 the user verifies a car with
 * the last 4 digits of its engine number, and any other type adds a car from the last 6 digits of
 * its VIN. When adding succeeds with status "10041001", the screen relaunches itself in type 1 and
 * passes the typed digits as the VIN. A RESULT_OK from that child, or from the alternative
 * verification screen, finishes this one too, so the chain unwinds. A successful verification
 * posts refresh events and returns RESULT_OK.
 */
package com.galnovex.module.mine.ui.myCar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuo.customview.VerificationCodeView;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.constant.Constants;
import com.galnovex.common.utils.MySpannableStringBuilder;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.presenter.IAddCarPresenter;
import com.galnovex.module.mine.presenter.impl.AddCarPresenterImp;

import org.greenrobot.eventbus.EventBus;

/**
 * describe：添加或验证车辆第一步界面
 */

@Route(path = RouterPath.ACTIVITY_MINE_BIND_CAR)
public class AddVerifyCarActivity extends BaseActivity<IAddCarPresenter> implements IAddCarPresenter.IAddCarView {

    /**
     * 界面类型
     */
    private int type;
    /**
     * 界面指定类型下的输入个数
     */
    private int codeNum;
    /**
     * In verify mode this is the value passed in by the add step and is sent with the engine code.
     */
    private String vin;

    private TextView tvInputHint;
    private VerificationCodeView codeView;
    private Button btnCommit;
    private LinearLayout llOtherWay;
    private TextView tvPhone;
    private TextView tvCertificate;

    /**
     * onActivityResult does not compare request codes, so a RESULT_OK for either code finishes
     * this screen.
     */
    private static final int REQUEST_CODE_VERIFY_ENGINE = 0x10;
    private static final int REQUEST_CODE_VERIFY_OTHER = 0x11;
    /**
     * Read from the bundle and used only when handling the back button.
     */
    private boolean isFromTelematics;


    @Override
    protected IAddCarPresenter getPresenter() {
        return new AddCarPresenterImp(this);
    }

    @Override
    public void initParam(Bundle param) {
        // Reads the launch bundle directly, so it must be non-null.
        type = param.getInt("type_add_or_verify_car_activity");
        vin = param.getString("car_vin");
        // Type 1 gives 4 input boxes; any other type, for example 0, gives 6.
        codeNum = 1 == type ?
                4 : 6;
        isFromTelematics = param.getBoolean("is_from_telematics");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_add_car;
    }

    @Override
    public void initView(View v) {

        btnCommit = findViewById(R.id.btn_commit);
        tvInputHint = findViewById(R.id.tv_input_hint);
        codeView = findViewById(R.id.verify_code_view);
        llOtherWay = findViewById(R.id.ll_other_way);
        tvPhone = findViewById(R.id.tv_phone);
        tvCertificate = findViewById(R.id.tv_certificate);

        initTitleBar(getString(1 == type ? R.string.verify_car : R.string.add_car));

        // Alternative verification by phone or certificate is offered only in verify mode.
        llOtherWay.setVisibility(1 == type ? View.VISIBLE : View.GONE);

        initInputHint();
        // This box count is also the length that inputComplete compares against.
        codeView.setEtNumber(codeNum);
    }

    private void initInputHint() {
        String prefix = 1 == type ? getString(R.string.engine_number) : getString
                (R.string.vehicle_identification_number);
        String suffix = 1 == type ? getString(R.string
                .enter_last_four_digits) : getString
                (R.string.enter_last_six_digits);
        // Joins the prefix at 18dp in one colour with the suffix at 14dp in another, since the
        // true flag makes AbsoluteSizeSpan use dp.
        MySpannableStringBuilder ssb = new MySpannableStringBuilder()
                .appendSpannable(prefix, new ForegroundColorSpan(getResources().getColor(R.color.text_color_32)),
                        new AbsoluteSizeSpan(18, true))
                .appendSpannable(suffix, new ForegroundColorSpan(getResources().getColor(R.color.text_color_29)),
                        new AbsoluteSizeSpan(14, true));
        tvInputHint.setText(ssb);
    }

    @Override
    public void onViewClick(View v) {
        if (R.id.btn_commit == v.getId()) {
            if (1 == type) {
                // Verify mode sends the entered digits together with the VIN from the previous
                // step.
                presenter.verifyCarByEngine(codeView.getInputContent(), vin);
            } else {
                presenter.addNewCar(codeView.getInputContent());
            }


        } else if (R.id.tv_phone == v.getId()) {
            // The alternative screen gets type 0 for phone and 1 for certificate, along with the
            // VIN and any partial input.
            startActivityForResult(new Intent(this, OtherVerifyCarActivity.class)
                            .putExtra("type_verify_car_activity", 0)
                            .putExtra("car_vin", vin)
                            .putExtra("car_engine_code", codeView.getInputContent())
                    , REQUEST_CODE_VERIFY_OTHER);

        } else if (R.id.tv_certificate == v.getId()) {
            startActivityForResult(new Intent(this, OtherVerifyCarActivity.class)
                    .putExtra("type_verify_car_activity", 1)
                    .putExtra("car_vin", vin)
                    .putExtra("car_engine_code", codeView.getInputContent()), REQUEST_CODE_VERIFY_OTHER);
        }
    }

    @Override
    public void initListener() {
        btnCommit.setOnClickListener(this);

        tvPhone.setOnClickListener(this);
        tvCertificate.setOnClickListener(this);
        codeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Enabled only when the input length equals the box count, for example 6 of 6;
                // deleting a digit disables it again.
                btnCommit.setEnabled(codeView.getEtNumber() == codeView.getInputContent().length());

            }

            @Override
            public void deleteContent() {
                btnCommit.setEnabled(false);
            }
        });
    }

    @Override
    public void doNetWork() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void addCarSucc(String status) {
        // Only this status moves on to engine verification; any other status leaves the screen as
        // it is.
        if ("10041001".equals(status)) {
            startActivityForResult(new Intent(this, AddVerifyCarActivity.class)
                            .putExtra("type_add_or_verify_car_activity", 1)
                            .putExtra("car_vin", codeView.getInputContent()),
            REQUEST_CODE_VERIFY_ENGINE);
        }
    }

    @Override
    public void verifyCarSucc() {
        showToast(getString(R.string.car_bind_succ));
        // Two separate events are posted so list and profile listeners can refresh independently.
        EventBus.getDefault().post(new MessageEvent("event_refresh_car_list"));
        EventBus.getDefault().post(new MessageEvent("event_user_info_changed"));
        // RESULT_OK lets the add-step screen that launched this one finish as well through its
        // onActivityResult.
        setResult(RESULT_OK);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // Any RESULT_OK finishes this screen, whichever child returned it.
        finish();
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from the telematics flow, the main screen is opened on the
        // home tab before the normal back handling closes this one.
        if (isFromTelematics) {
            Bundle bundle = new Bundle();
            bundle.putInt("main_tab_position", Constants.MAIN_TAB_HOME);
            startActivity("/main/main", bundle);
        }
        super.onBackPressed();
    }
}
