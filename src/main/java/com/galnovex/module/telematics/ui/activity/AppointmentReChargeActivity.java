/*
 * Shows a vehicle's charging state and lets the user stop charging or set and cancel a scheduled
 * charging window, all through the presenter. Entry either logs in first (status "0") or loads the
 * vehicle status straight away, and each status reply refills the views and caches response,
 * scyPwd and setChargeStatus. A remote command is sent with opType, either directly or after
 * SecurityPwdActivity returns OK. A four-tick, one-second TimerTask then posts to handlerTimer,
 * which asks for the last remote result for opType once the count reaches zero. Some result
 * failures are retried up to three times, five seconds apart, with times as the shared counter.
 */
package com.galnovex.module.telematics.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.kyleduo.switchbutton.SwitchButton;
import com.galnovex.common.base.BaseRefreshActivity;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.utils.JsonUtils;
import com.galnovex.common.utils.LogUtils;
import com.galnovex.common.utils.MyThreadPoolManager;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.customer.ChargingProgress;
import com.galnovex.module.telematics.presenter.IAppointReChargePresenter;
import com.galnovex.module.telematics.presenter.impl.AppointReChargePresenterImp;
import com.galnovex.module.telematics.response.LastRemoteResponse;
import com.galnovex.module.telematics.response.LastVehicleStatusResponse;
import com.galnovex.module.telematics.util.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class AppointmentReChargeActivity extends BaseRefreshActivity<IAppointReChargePresenter> implements IAppointReChargePresenter.IAppointReChargeView {

    private TextView tvSurplusQuantity,tvTotalMile,tvContinuation,tvChargeGunState,tvBeginTime,tvEndTime,tvChargeStatue,tvRemainingTime;
    private Button btStopCharge;
    private SwitchButton switchButton;
    private RelativeLayout rlStartTime,rlEndTime;
    private TimePickerView pvTime;
    /**
     * Holds one of the four command codes below; it is sent as a string to aptCharge and
     * getLastRemoteResult, and onActivityResult sets it from requestCode because the request codes
     * are the same values.
     */
    private int opType;
    private ChargingProgress chargingProgress;
    private ImageView ivChargeStatue;
    private ColorStateList surplusDefaultColors;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String beginTime,endTime;
    /**
     * Ticks left before the remote result is polled; reset to 4 before every countdown.
     */
    private int countCaptcha = 4;
    private Timer timer = new Timer();
    private TimerTask timerTask;
    /**
     * Tells the picker callback which field to fill: 1 for begin, 2 for end; any other value,
     * including the initial 0, changes nothing.
     */
    private int flag;
    private boolean canControl = true;
    private CardView cvChargeTime;
    /**
     * These four codes are both the opType sent to the server and the request codes for
     * SecurityPwdActivity.
     */
    private static final int QXYYCD = 23; //取消预约充电
    private static final int YYCDSZ = 22; //预约充电设置
    private static final int STARTCHARGE = 24; //开始充电
    private static final int STOPCHARGE = 25; //停止充电
    private int queryLastVehicleStatusCount = 0;
    /**
     * Request code for ChangePWDActivity; its OK result only reloads the status and starts no
     * countdown.
     */
    private static final int REQUEST_SCYSPWD= 10003;   //修改远程安全密码 返回来的

    @Override
    public int bindLayout() {
        return R.layout.activity_ap_charge;
    }

    @Override
    public void initData() {
        statue = getIntent().getStringExtra("status");
        // With status "0" the login reply loads the status, and that first status reply opens the
        // start-charge password screen.
        if("0".equals(statue)){
            presenter.getLogin();
        }else{
            presenter.getLastVehicleStatus();
        }
        initPickTime();
    }

    @Override
    public int getTitleBarColor() {
        return R.color.common_color_black;
    }

    @Override
    public void initView(View view) {
        initTitleBar(getString(R.string.title_charge));
        tvRemainingTime = (TextView)findViewById(R.id.tv_remaining_time);
        ivChargeStatue = (ImageView)findViewById(R.id.iv_charge_statu);
        swipeRefreshLayout =(SwipeRefreshLayout)findViewById(R.id.swip_refresh);
        tvChargeStatue = (TextView)findViewById(R.id.tv_charge_statue);
        cvChargeTime = (CardView) findViewById(R.id.cv_charge_time);
        chargingProgress = (ChargingProgress)findViewById(R.id.chargingprigressView);
        switchButton = (SwitchButton) findViewById(R.id.sbt);
        tvBeginTime = (TextView)findViewById(R.id.tv_begin_time);
        tvEndTime = (TextView)findViewById(R.id.tv_end_time);
        tvChargeGunState = (TextView)findViewById(R.id.tv_charggunstate);
        btStopCharge = (Button)findViewById(R.id.bt_stop_charge);
        tvContinuation = (TextView)findViewById(R.id.tv_xh);
        tvTotalMile = (TextView)findViewById(R.id.tv_total_mile);
        tvSurplusQuantity =(TextView)findViewById(R.id.tv_surplus_quantity);
        // Kept so the text can go back to its normal colour after the low-battery red.
        surplusDefaultColors = tvSurplusQuantity.getTextColors();
        rlStartTime = (RelativeLayout) findViewById(R.id.rl_start_time);
        rlEndTime = (RelativeLayout) findViewById(R.id.rl_end_time);
    }

    @Override
    public void onViewClick(View view) {
        if(view.getId() == R.id.rl_start_time){
            //开始时间
            pvTime.show();
            // Setting flag after show still works because the picker callback runs later, when the
            // user confirms.
            flag = 1;
        }
        else if(view.getId() == R.id.rl_end_time){//结束时间
            pvTime.show();
            flag = 2;
        }
        else if(view.getId() == R.id.bt_stop_charge){//停止充电
            // operation picks which password screen queryAptChargeFail opens: 1 stop, 2 cancel
            // schedule, 3 schedule.
            operation = 1;
            opType = STOPCHARGE;
            // scyPwd is only assigned from a status reply; without it the user is sent to set a
            // password first.
            if(TextUtil.isEmpty(scyPwd)){
                Intent intent = new Intent(mContext, ChangePWDActivity.class);
                intent.putExtra("frome_where", 1);
                startActivityForResult(intent, REQUEST_SCYSPWD);
            }else{
                // Only the command code is filled for stopping; every other argument is empty.
                presenter.aptCharge("",""+opType,"","","","","","");
            }
        }else if(view.getId() == R.id.iv_charge_statu){//预约充电设置
            //输入安全密码
            if(TextUtil.isEmpty(scyPwd)){
                Intent intent = new Intent(mContext, ChangePWDActivity.class);
                intent.putExtra("frome_where", 1);
                startActivityForResult(intent, REQUEST_SCYSPWD);
            }else{
                // setChargeStatus 1 means a schedule is active, so the tap cancels it using the
                // window stored in the last status reply. response is set here because scyPwd
                // comes only from that same reply.
                if(setChargeStatus==1){ //是否取消预约充电
                    operation = 2;
                    opType = QXYYCD;
                    presenter.aptCharge("",""+opType,"","","","1",response.getPreStartTime(),response.getPreEndTime());
                }else{ //预约充电设置
                    opType = YYCDSZ;
                    operation = 3;
                    // beginTime and endTime are filled only by the picker; if either is missing,
                    // the switch is turned back off and nothing is sent.
                    if(!TextUtil.isEmpty(beginTime) && !TextUtil.isEmpty(endTime)){
                        LogUtils.e("==beginTime",beginTime);
                        LogUtils.e("==endTime",endTime);
                        presenter.aptCharge("",""+opType,"","","","1",beginTime,endTime);
                    }else{
                        showToast("请选择时间");
                        switchButton.setChecked(false);
                    }

                }
            }

        }
    }

    @Override
    public void initListener() {
        rlStartTime.setOnClickListener(this);
        rlEndTime.setOnClickListener(this);
        btStopCharge.setOnClickListener(this);
        ivChargeStatue.setOnClickListener(this);
    }

    @Override
    public void initParam(Bundle bundle) {
    }

    @Override
    public void doNetWork() {

    }

    @Override
    protected IAppointReChargePresenter getPresenter() {
        return new AppointReChargePresenterImp(this);
    }

    private LastVehicleStatusResponse response;

    private String scyPwd;

    private String chargeState;
    private String statue;

    @Override
    public void queryLastVehicleStatusFail() {
        setRefreshComplete();
    }

    @Override
    public void queryLastVehicleStatusSucc(LastVehicleStatusResponse response) {
        setRefreshComplete();
        this.response = response;
        scyPwd = response.getScyPwd();
        chargeState=this.response.getChargeState();
        // "2" = charging, "1" = scheduled, anything else = waiting. Only charging shows the stop
        // button and the time card; the other states hide them.
        if(chargeState.equals("2")){
            tvChargeStatue.setText("充电中");
            btStopCharge.setVisibility(View.VISIBLE);
            cvChargeTime.setVisibility(View.VISIBLE);
            // Remaining time is truncated to whole minutes. For example, 135.7 becomes 135, which
            // is 2 hours and 15 minutes; values under 60 show minutes only.
            int time = (int) Double.parseDouble(this.response.getRemainderChargeTime());
            if(time < 60){
                tvRemainingTime.setText(time+"分钟");
            }else {
                int hour =time / 60;
                tvRemainingTime.setText(hour +"小时"+ (time-hour * 60)+"分钟");
            }

        }else if(chargeState.equals("1")){
            tvChargeStatue.setText("已预约 待充电");
            btStopCharge.setVisibility(View.GONE);
            cvChargeTime.setVisibility(View.GONE);
        }else {
            tvChargeStatue.setText("待充电");
            btStopCharge.setVisibility(View.GONE);
            cvChargeTime.setVisibility(View.GONE);
        }

        if(!TextUtil.isEmpty(this.response.getExtensionMileage()+"")){
            tvContinuation.setText(this.response.getExtensionMileage()+"");
        }else{
            tvContinuation.setText("- -");
        }
        if(this.response.getChargGunLinkState().equals("1")){
            tvChargeGunState.setText("已连接");
        }else{
            tvChargeGunState.setText("未连接");
        }
        if(!TextUtil.isEmpty(this.response.getTotalMileage()+"")){
            tvTotalMile.setText(this.response.getTotalMileage()+"");
        }else{
            tvTotalMile.setText("- -");
        }
        if(!TextUtil.isEmpty(this.response.getDumpEnergy()+"")){
            // Below 20 the level turns red; otherwise the saved default colours are restored.
            if(this.response.getDumpEnergy() < 20){
                tvSurplusQuantity.setTextColor(getResources().getColor(R.color.text_red));
            }else{
                tvSurplusQuantity.setTextColor(surplusDefaultColors);
            }
            tvSurplusQuantity.setText(this.response.getDumpEnergy()+"%");
        }else{
            tvSurplusQuantity.setText("- -");
        }
        setChargeStatus = response.getSetChargeStatus();
        // This runs only on the first status after a login entry; statue becomes "1" so later
        // refreshes don't reopen the start-charge screen.
        if("0".equals(statue)){
            statue = "1";
            Intent intent = new Intent(this, SecurityPwdActivity.class);
            intent.putExtra("code", STARTCHARGE);
            intent.putExtra("TITLE", "开始充电");
            startActivityForResult(intent, STARTCHARGE);
        }
        if(setChargeStatus==1){ //开打
            ivChargeStatue.setImageResource(R.mipmap.guan);
            String starttime = this.response.getPreStartTime();
            // Characters 8–9 and 10–11 are taken as hour and minute, the same layout as the
            // yyyyMMddHHmm + "00" strings the picker builds, giving "HH:mm".
            String st = starttime.substring(8,10)+":"+starttime.substring(10,12);
            tvBeginTime.setText(st);
            String endtime = this.response.getPreEndTime();
            String et = endtime.substring(8,10)+":"+endtime.substring(10,12);
            tvEndTime.setText(et);
        }else{
            ivChargeStatue.setImageResource(R.mipmap.kai);
        }

        chargingProgress.setProgress(this.response.getDumpEnergy());
    }


    private void initPickTime() {
        // 时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only hour and minute can be picked; the stored value is the full yyyyMMddHHmm
                // plus "00" seconds, 14 characters, while the label shows HH:mm.
                SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMddHHmm");
                switch (flag){
                    case 1:
                        beginTime = df1.format(date)+"00";
                        tvBeginTime.setText(df.format(date));
                        break;
                    case 2:
                        endTime = df1.format(date)+"00";
                        tvEndTime.setText(df.format(date));
                        break;
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})// 只显示时、分
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .build();
    }

    @Override
    public void queryAptChargeSucc(String pwd) {
        // The earlier task is cancelled so only one countdown runs at a time.
        queryLastVehicleStatusCount = 0;
        countCaptcha = 4;
        if (timerTask != null) {
            timerTask.cancel();
        }
        // The task fires at once and then every second. Ticks at 0, 1, 2 and 3 s leave the count
        // at 3, 2, 1 and 0. The handler then sees 0 on the fourth message and polls.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (countCaptcha > 0) {
                    --countCaptcha;
                    handlerTimer.sendEmptyMessage(0);
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    private int setChargeStatus;
    private int operation;

    @Override
    public void queryAptChargeFail(String msg, String errorCode) {
        // Error 10103 opens the password screen for the pending operation; any other error is only
        // shown as a toast.
        if(errorCode.equals("10103")){
            switch (operation){
                case 1:
                    Intent intent = new Intent(this, SecurityPwdActivity.class);
                    intent.putExtra("code", STOPCHARGE);
                    intent.putExtra("TITLE","停止充电");
                    startActivityForResult(intent, STOPCHARGE);
                    break;
                case 2:
                    intent = new Intent(this, SecurityPwdActivity.class);
                    intent.putExtra("code", QXYYCD);
                    intent.putExtra("TITLE","取消预约充电");
                    // Scheduled times are passed only when present in the cached status.
                    if(!TextUtil.isEmpty(response.getPreStartTime())){
                        intent.putExtra("starttime",response.getPreStartTime());
                    }
                    if(!TextUtil.isEmpty(response.getPreEndTime())){
                        intent.putExtra("endtime",response.getPreEndTime());
                    }
                    startActivityForResult(intent, QXYYCD);
                    break;
                case 3:
                    intent = new Intent(this, SecurityPwdActivity.class);
                    intent.putExtra("code", YYCDSZ);
                    intent.putExtra("TITLE","预约充电");
                    intent.putExtra("starttime",beginTime);
                    intent.putExtra("endtime",endTime);
                    startActivityForResult(intent, YYCDSZ);
                    break;
            }
        }else{
            showToast(msg);
        }
    }
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode== REQUEST_SCYSPWD){
                presenter.getLastVehicleStatus();
                return;
            }
            // This repeats the countdown from queryAptChargeSucc, but opType comes from the
            // request code of the password screen.
            queryLastVehicleStatusCount = 0;
            countCaptcha = 4;
            opType = requestCode;
            if (timerTask != null) {
                timerTask.cancel();
            }
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (countCaptcha > 0) {
                        --countCaptcha;
                        handlerTimer.sendEmptyMessage(0);
                    }
                }
            };
            timer.schedule(timerTask, 0, 1000);
        }
    }
    /**
     * 查询远程控制结果
     */
    Handler handlerTimer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Polls only once the count is zero and a task exists. Nulling timerTask makes the
            // extra message sent here, and any later tick, do nothing.
            if(timerTask!= null && countCaptcha<1){
                handlerTimer.sendEmptyMessage(0);
                timerTask.cancel();
                timerTask = null;
                presenter.getLastRemoteResult(""+opType);
            }
        }
    };

    /**
     * Retry counter for polling, running from 1 to 4; reset on refresh and after a timeout.
     */
    private int times = 1;

    @Override
    public void queryLastRemoteResultSucc(LastRemoteResponse response) {
        // Schedule set and cancel only change the icon and setChargeStatus locally; any other
        // command reloads the full status.
        if(response.getRemoteResult() == 7){//成功
            switch (opType){
                case YYCDSZ:
                    ivChargeStatue.setImageResource(R.mipmap.guan);
                    setChargeStatus=1;
                    break;
                case QXYYCD:
                    ivChargeStatue.setImageResource(R.mipmap.kai);
                    setChargeStatus=0;
                    break;
                default:
                    presenter.getLastVehicleStatus();
                    break;
            }
        }
    }

    @Override
    public void queryLastRemoteResultFail(HttpResponse response) {
        // Only result codes 1014 and 25 retry. While times is 1 to 3, a pool thread sleeps 5 s and
        // polls again, so there are at most three retries. At 4 the timeout toast is shown and the
        // counter resets.
        if(response.getResultCode() == 1014|| response.getResultCode() == 25){
            if(times> 0 && times<4){
                showToast("执行中，请继续等待");
                times++;
                MyThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        canControl = false;
                        presenter.getLastRemoteResult(""+opType);
                    }
                });
            }else if(times == 4){
                times = 1;
                canControl = true;
                showToast("执行超时，请稍后重试");
            }

        }
    }

    @Override
    public void loginSucc(String result) {
        // The vin is stored and the status is loaded only when the login reply contains one;
        // otherwise the flow stops here.
        String json = JsonUtils.getJsonStr(result, "vin");
        if (!TextUtil.isEmpty(json)) {
            SPUtils.keepContent(mContext, "spkey_user_vin", JsonUtils.getJsonStr(result, "vin"));
            presenter.getLastVehicleStatus();

        }

    }

    @Override
    public void onDestroy() {
        // The timer is cancelled and pending handler messages are dropped, so no poll runs after
        // the activity is gone.
        super.onDestroy();
        if (timerTask!= null) {
            timerTask.cancel();
        }
        timer.cancel();
        if (handlerTimer!= null) {
            handlerTimer.removeCallbacksAndMessages(null);
            handlerTimer = null;
        }
    }

    @Override
    public void onRefreshBegin() {
        // Pull-to-refresh restarts the retry counter and repeats the entry step chosen in
        // initData.
        times = 1;
        if ("0".equals(statue)) {
            statue = "1";
            presenter.getLogin();
        }else{
            presenter.getLastVehicleStatus();
        }
    }
}
