/*
 * Runs a six-digit PIN entry screen. Ten digit images push their digit onto a stack, six indicator
 * dots show how many digits are entered, and delete pops the last digit. On the sixth digit the
 * digits are joined in entry order. If the "frome_where" extra is "author", the PIN is handed back
 * to the caller as the result; otherwise it goes, with the intent's op code and extras, to the
 * presenter's getCarStatus. The presenter answers through getCarStatusSucc or getCarStatusFail,
 * and both close the screen. The stack is created in initData, so the click handling assumes
 * initData has already run.
 */
package com.galnovex.module.telematics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.utils.LogUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.bean.ControlCarMenu;
import com.galnovex.module.telematics.presenter.ISecurityPwdPresenter;
import com.galnovex.module.telematics.presenter.impl.SecurityPwdPresentImp;
import com.galnovex.module.telematics.util.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class SecurityPwdActivity extends BaseActivity<ISecurityPwdPresenter>
        implements ISecurityPwdPresenter.ISecurityPwdView {

    private ImageView pin0;
    private ImageView pin1;
    private ImageView pin2;
    private ImageView pin3;
    private ImageView pin4;
    private ImageView pin5;
    private ImageView pin6;
    private ImageView pin7;
    private ImageView pin8;
    private ImageView pin9;
    private ImageView ver1;
    private ImageView ver2;
    private ImageView ver3;
    private ImageView ver4;
    private ImageView ver5;
    private ImageView ver6;
    private TextView tvTitle;
    private TextView tvOpenName;
    private TextView securityBtDelete;
    private TextView securityBtCancel;
    /**
     * Holds digits in entry order, with the first digit at the bottom; its size (0 to 6) decides
     * which dots are lit, and a request is issued only when the size reaches exactly six.
     */
    private Stack<Integer> mPinCode;
    /**
     * Read from the "code" extra, defaulting to 0; it selects which extra parameters go with the
     * request in inputPinCode.
     */
    private int opType;
    /**
     * Written into the chosen menu item only after the presenter reports success.
     */
    private int statue;
    private String fromWhere;
    private LinearLayout toolbarLlBack;

    /**
     * Replaced in initData by the "statueData" extra, which is null when the caller sent none;
     * getCarStatusSucc checks for that null.
     */
    private List<ControlCarMenu> dataS = new ArrayList<>();
    /**
     * Index into dataS of the item whose state is updated on success.
     */
    private int position;
    private String airControlMode, startTime, endTime;

    @Override
    protected ISecurityPwdPresenter getPresenter() {
        // The presenter gets this activity as its view, so request results come back through
        // getCarStatusSucc and getCarStatusFail.
        return new SecurityPwdPresentImp(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_security_pwd;
    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View rootView) {

        UIUtils.setStatusBarColor(this, getResources().getColor(R.color.common_color_black));
        UIUtils.setStatusBarLightMode(this,false);

        pin0 = (ImageView) this.findViewById(R.id.security_img_pin_0);
        pin1 = (ImageView) this.findViewById(R.id.security_img_pin_1);
        pin2 = (ImageView) this.findViewById(R.id.security_img_pin_2);
        pin3 = (ImageView) this.findViewById(R.id.security_img_pin_3);
        pin4 = (ImageView) this.findViewById(R.id.security_img_pin_4);
        pin5 = (ImageView) this.findViewById(R.id.security_img_pin_5);
        pin6 = (ImageView) this.findViewById(R.id.security_img_pin_6);
        pin7 = (ImageView) this.findViewById(R.id.security_img_pin_7);
        pin8 = (ImageView) this.findViewById(R.id.security_img_pin_8);
        pin9 = (ImageView) this.findViewById(R.id.security_img_pin_9);
        ver1 = (ImageView) this.findViewById(R.id.security_img_ver_1);
        ver2 = (ImageView) this.findViewById(R.id.security_img_ver_2);
        ver3 = (ImageView) this.findViewById(R.id.security_img_ver_3);
        ver4 = (ImageView) this.findViewById(R.id.security_img_ver_4);
        ver5 = (ImageView) this.findViewById(R.id.security_img_ver_5);
        ver6 = (ImageView) this.findViewById(R.id.security_img_ver_6);
        tvTitle = (TextView) this.findViewById(R.id.toolbar_tv_title);
        tvOpenName = (TextView) this.findViewById(R.id.security_tv_open_name);
        securityBtDelete = (TextView) this.findViewById(R.id.security_bt_delete);
        securityBtCancel = (TextView) this.findViewById(R.id.security_bt_cancel);
        toolbarLlBack = (LinearLayout)this.findViewById(R.id.toolbar_ll_back);
    }

    @Override
    public void initListener() {
        // All listeners are this activity, so every tap goes through onClick, which dispatches by
        // view id.
        pin0.setOnClickListener(this);
        pin1.setOnClickListener(this);
        pin2.setOnClickListener(this);
        pin3.setOnClickListener(this);
        pin4.setOnClickListener(this);
        pin5.setOnClickListener(this);
        pin6.setOnClickListener(this);
        pin7.setOnClickListener(this);
        pin8.setOnClickListener(this);
        pin9.setOnClickListener(this);
        securityBtDelete.setOnClickListener(this);
        securityBtCancel.setOnClickListener(this);
        toolbarLlBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.title_security_pwd);

        // A fresh stack per launch; the delete branch and inputPinCode both dereference it.
        mPinCode = new Stack<>();

        Intent intent = getIntent();
        // Missing int extras fall back to 0, while missing string and serializable extras come
        // back as null.
        String title = intent.getStringExtra("TITLE");
        fromWhere = intent.getStringExtra("frome_where");
        tvOpenName.setText(title);
        opType = intent.getIntExtra("code", 0);
        airControlMode=intent.getStringExtra("airConMode");
        statue=intent.getIntExtra("statue", 0);
        // Unchecked cast of whatever list the caller serialized; it stays null if the extra is
        // absent.
        dataS=(List<ControlCarMenu>)intent.getSerializableExtra("statueData");
        position=intent.getIntExtra("position",0);
        startTime=intent.getStringExtra("starttime");
        endTime=intent.getStringExtra("endtime");

    }

    @Override
    public void doNetWork() {


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each digit image maps directly to its digit value.
        if (id == R.id.security_img_pin_0) {
            inputPinCode(0);
        } else if (id == R.id.security_img_pin_1) {
            inputPinCode(1);
        } else if (id == R.id.security_img_pin_2) {
            inputPinCode(2);
        } else if (id == R.id.security_img_pin_3) {
            inputPinCode(3);
        } else if (id == R.id.security_img_pin_4) {
            inputPinCode(4);
        } else if (id == R.id.security_img_pin_5) {
            inputPinCode(5);
        } else if (id == R.id.security_img_pin_6) {
            inputPinCode(6);
        } else if (id == R.id.security_img_pin_7) {
            inputPinCode(7);
        } else if (id == R.id.security_img_pin_8) {
            inputPinCode(8);
        } else if (id == R.id.security_img_pin_9) {
            inputPinCode(9);
        } else if (id == R.id.security_bt_delete) {
            // Popping an empty Stack throws EmptyStackException, so delete with no digits entered
            // does nothing.
            if (!mPinCode.isEmpty()) {
                mPinCode.pop();
                // Redraws from the new size: with four digits entered, one delete leaves size 3,
                // so dots one to three stay lit and dots four to six are cleared.
                updateBgAfterDelete(mPinCode.size());
            }
        } else if (id == R.id.security_bt_cancel) {
            finish();
        } else if (id == R.id.toolbar_ll_back) {
            finish();
        }
    }

    /**
     * Sets every dot explicitly, because after a delete a dot that was lit must be switched off; a
     * size outside 0 to 6 matches no case and leaves the dots as they were.
     */
    private void updateBgAfterDelete(int size) {
        switch (size) {
            case 0:
                ver1.setSelected(false);
                ver2.setSelected(false);
                ver3.setSelected(false);
                ver4.setSelected(false);
                ver5.setSelected(false);
                ver6.setSelected(false);
                break;
            case 1:
                ver1.setSelected(true);
                ver2.setSelected(false);
                ver3.setSelected(false);
                ver4.setSelected(false);
                ver5.setSelected(false);
                ver6.setSelected(false);
                break;
            case 2:
                ver1.setSelected(true);
                ver2.setSelected(true);
                ver3.setSelected(false);
                ver4.setSelected(false);
                ver5.setSelected(false);
                ver6.setSelected(false);
                break;
            case 3:
                ver1.setSelected(true);
                ver2.setSelected(true);
                ver3.setSelected(true);
                ver4.setSelected(false);
                ver5.setSelected(false);
                ver6.setSelected(false);
                break;
            case 4:
                ver1.setSelected(true);
                ver2.setSelected(true);
                ver3.setSelected(true);
                ver4.setSelected(true);
                ver5.setSelected(false);
                ver6.setSelected(false);
                break;
            case 5:
                ver1.setSelected(true);
                ver2.setSelected(true);
                ver3.setSelected(true);
                ver4.setSelected(true);
                ver5.setSelected(true);
                ver6.setSelected(false);
                break;
            case 6:
                ver1.setSelected(true);
                ver2.setSelected(true);
                ver3.setSelected(true);
                ver4.setSelected(true);
                ver5.setSelected(true);
                ver6.setSelected(true);
                break;
        }
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void onViewClick(View v) {

    }

    /**
     * Push, redraw the dots, and only at exactly six digits build the PIN and either return it or
     * send it.
     */
    public void inputPinCode(int res) {
        mPinCode.push(res);
        int size = mPinCode.size();
        // Adding a digit never needs to clear a dot, so the on-only fall-through in
        // setPinCodeInputBg is enough here.
        setPinCodeInputBg(size);
        StringBuilder sb = new StringBuilder();
        if (size == 6) {
            // Stack.get indexes from the bottom, so pressing 1, 2, 3, 4, 5, 6 builds "123456".
            for (int i = 0; i < mPinCode.size(); i++) {
                sb.append("" + mPinCode.get(i));
            }

            // In this branch the PIN is returned under "pwd" with RESULT_OK, and the return skips
            // the presenter request entirely.
            if (!TextUtil.isEmpty(fromWhere) && fromWhere.equals("author")) {
                Intent intent = new Intent();
                intent.putExtra("pwd", sb.toString());
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            //根据业务来
            if (opType == 17 || opType == 18) {
                // The op type is sent as a decimal string, for example 17 becomes "17"; types 17
                // and 18 add the air-control mode and a fixed "10", types 22 and 23 add "1" with
                // the start and end times, and any other type sends empty strings.
                presenter.getCarStatus("", opType + "", sb.toString(), airControlMode, "10","","","");
            } else if (opType == 22) {
                LogUtils.e("=startTime",startTime);
                LogUtils.e("=endTime",endTime);
                presenter.getCarStatus("", opType + "", sb.toString(), "","","1",startTime,endTime);
            }else if (opType == 23) {
                presenter.getCarStatus("", opType + "", sb.toString(), "","","1",startTime,endTime);
            } else {
                presenter.getCarStatus("", opType + "", sb.toString(), "","","","","");
            }
        }
    }

    /**
     * Size 0 clears all dots and size 1 lights only the first; for example, size 4 enters at case
     * 4 and falls through to light dots four, three, two and one. Sizes above 6 hit default and
     * change nothing.
     */
    private void setPinCodeInputBg(int size) {
        // 点亮前 size 个圆点，case 6 到 2 依次穿透
        switch (size) {
            case 0:
                ver1.setSelected(false);
                ver2.setSelected(false);
                ver3.setSelected(false);
                ver4.setSelected(false);
                ver5.setSelected(false);
                ver6.setSelected(false);
                break;
            case 1:
                ver1.setSelected(true);
                break;
            case 6:
                ver6.setSelected(true);
            case 5:
                ver5.setSelected(true);
            case 4:
                ver4.setSelected(true);
            case 3:
                ver3.setSelected(true);
            case 2:
                ver2.setSelected(true);
                ver1.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void getCarStatusSucc() {
        // Without a menu list the caller only gets RESULT_OK; with one, the item at position takes
        // statue and the whole list is sent back as "opDatas".
        if(dataS !=null) {
            dataS.get(position).setSelected(statue);
            Intent  intent = new Intent();
            // The cast selects the Serializable overload of putExtra, since there is no List
            // overload.
            intent.putExtra("opDatas", (Serializable) dataS);
            setResult(RESULT_OK, intent);
        }else{
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void getCarStatusFail() {
        // Closes without calling setResult, so the caller receives the activity's default result,
        // RESULT_CANCELED.
        finish();
    }
}
