/*
 * Drives a remote vehicle-control screen. On load or pull-to-refresh it logs in with the stored
 * token, fetches the latest vehicle status, and shows mileage, charge level, online state and a
 * six-item command grid. Tapping a grid item sends a command through the presenter. Once the
 * command is accepted, a one-second Timer countdown runs, its ticks are passed to handlerTimer on
 * the main thread, and the last tick asks the presenter for the command's final result. Codes that
 * mean the command is still running are polled again on a pool thread, while a final result
 * restores the menu snapshot in menuData and reloads the status. The canControl flag, shared by
 * all these callbacks, blocks new taps while a command is outstanding, and a 10103 failure
 * reroutes the command through SecurityPwdActivity, whose result enters the same countdown.
 */
package com.galnovex.module.telematics.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnovex.common.base.BaseRefreshFragment;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.ContextHelper;
import com.galnovex.common.utils.JsonUtils;
import com.galnovex.common.utils.LogUtils;
import com.galnovex.common.utils.MyThreadPoolManager;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.adapter.CarControlMenuAdapter;
import com.galnovex.module.telematics.bean.ControlCarMenu;
import com.galnovex.module.telematics.customer.RingView;
import com.galnovex.module.telematics.presenter.ICarControlPresenter;
import com.galnovex.module.telematics.presenter.impl.CarControlPresenterImp;
import com.galnovex.module.telematics.response.ControlResultEnum;
import com.galnovex.module.telematics.response.LastRemoteResponse;
import com.galnovex.module.telematics.response.LastVehicleStatusResponse;
import com.galnovex.module.telematics.ui.activity.ChangePWDActivity;
import com.galnovex.module.telematics.ui.activity.MoreOperationActivity;
import com.galnovex.module.telematics.ui.activity.SecurityPwdActivity;
import com.galnovex.module.telematics.util.CarNetDialog;
import com.galnovex.module.telematics.util.DialogUtil;
import com.galnovex.module.telematics.util.TextUtil;
import com.galnovex.module.telematics.widget.CarnetHomeDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车辆控制页面
 */
public class CarControlFragment extends BaseRefreshFragment<ICarControlPresenter> implements ICarControlPresenter.ICarControlView {

    private ImageView ivMore;
    private GridView gridView;
    private RelativeLayout rlView;
    private Button btAuthor;
    private TextView tvRefresh;
    private SwipeRefreshLayout sRefresh;
    private TextView tvContinuation;
    private TextView tvTotalMile;
    private TextView tvElectricQuanity;
    /**
     * Original text colors of the charge label, captured in initView before any change so init can
     * restore them after the low-charge red has been applied.
     */
    private ColorStateList electricQuanityColors;
    private TextView tvState;
    private RingView rvState;
    private LinearLayout llControlState;
    private TextView tvControlState;

    /**
     * Grid position of the last tapped item, written before the command switch; getControlFail
     * reads it to decide which SecurityPwdActivity request to build.
     */
    private int gridPosition;
    /**
     * Command code of the pending operation, one of the constants below; it is the argument of
     * every getLastRemote query and the key passed to ControlResultEnum.getByValue.
     * onActivityResult overwrites it with the request code, which works because request codes
     * equal command codes.
     */
    private int opType;
    private int currentStatue;//当前远控状态，1是打开或执行状态，2是关闭或某动作
    /**
     * Index into dataS whose selected value getControlSucc overwrites with currentStatue; every
     * tap that reaches the switch sets it to the same value as gridPosition.
     */
    private int currentPosition;
    /**
     * Live list behind the grid adapter, rebuilt by init on every status load for a bound vehicle,
     * so positions 0 to 5 map to the six items in the order init adds them.
     */
    private List<ControlCarMenu> dataS;
    private CarControlMenuAdapter menuBasicAdapter;

    /**
     * Last status response; null until the first getLastVehicleStatusSucc, so code that reads it
     * checks the success flag or null first.
     */
    private LastVehicleStatusResponse carStatue;
    /**
     * Set true after any successful status load, even one for an unbound vehicle, and false after
     * a failed one; it gates the more-operations screen.
     */
    private boolean isGetLastVehicleStatusSucc;
    private CarnetHomeDialog dialog;
    private CarNetDialog mDialog;

    private TimerTask timerTask;

    /**
     * Security password from the last status response; an empty value sends grid taps to
     * ChangePWDActivity instead of issuing a command.
     */
    private String scyPwd;
    private boolean isFirstTag = true;

    /**
     * Cleared when a countdown starts or a retry is queued, and set again on each final outcome in
     * getLastRemoteSucc and getLastRemoteFail; while false, grid taps only show a toast.
     */
    private boolean canControl = true;
    /**
     * Countdown value, decremented on the Timer thread and read on the main thread by
     * handlerTimer; reset to 4 before each countdown.
     */
    private int countCaptcha = 4;
    /**
     * One Timer is shared by every countdown; after onDestroy cancels it, further schedule calls
     * throw IllegalStateException, so no countdown may start after destruction.
     */
    private Timer timer = new Timer();
    /**
     * Attempt counter for result polling, 1 when idle; getLastRemoteFail raises it up to 4 and
     * each final outcome resets it to 1.
     */
    private int times = 1;
    private int queryLastVehicleStatusCount = 0;

    /**
     * The no-argument constructor binds this handler to the looper of the thread that creates the
     * fragment, which is how ticks from the Timer thread reach the presenter and views on the main
     * thread.
     */
    Handler handlerTimer = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Acts only on the tick that brought countCaptcha to 0. Example: schedule(task, 0,
            // 1000) ticks at about 0 s, 1 s, 2 s and 3 s, taking countCaptcha from 4 to 3, 2, 1
            // and 0; the message from the fourth tick finds it below 1, so the result query goes
            // out about 3 seconds after the countdown starts.
            if (timerTask != null && countCaptcha < 1) {
                // When this extra message is handled, timerTask is already null, so it falls
                // through without a second query.
                handlerTimer.sendEmptyMessage(0);
                // Cancelling stops further ticks, and clearing timerTask makes the check fail for
                // any message still queued.
                timerTask.cancel();
                timerTask = null;
                // Asks for the final result of the pending command; the answer arrives in
                // getLastRemoteSucc or getLastRemoteFail.
                presenter.getLastRemote("" + opType);
            }
        }
    };
    /**
     * Snapshot of the menu states taken when a command is accepted, either copied in
     * getControlSucc or taken from the opDatas list returned by SecurityPwdActivity;
     * getLastRemoteSucc copies it back into dataS, so it must be set before a success result
     * arrives.
     */
    List<ControlCarMenu> menuData;

    @Override
    public int bindLayout() {
        return R.layout.fragment_car_control;
    }

    @Override
    public void initParam(Bundle args) {

    }

    @Override
    public void initView(View rootView) {
        ivMore = (ImageView) rootView.findViewById(R.id.iv_more);
        gridView = (GridView) rootView.findViewById(R.id.gv_menu);
        rlView = (RelativeLayout) rootView.findViewById(R.id.rl_view);
        btAuthor = (Button) rootView.findViewById(R.id.bt_author);
        tvRefresh = (TextView) rootView.findViewById(R.id.tv_refresh);
        sRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swip_refresh);
        tvContinuation = (TextView) rootView.findViewById(R.id.tv_continuation);
        tvTotalMile = (TextView) rootView.findViewById(R.id.tv_total_mile);
        tvElectricQuanity = (TextView) rootView.findViewById(R.id.tv_electric_quantity);
        electricQuanityColors = tvElectricQuanity.getTextColors();
        tvState = (TextView) rootView.findViewById(R.id.tv_car_state);
        rvState = (RingView) rootView.findViewById(R.id.iv_statue);
        llControlState = (LinearLayout) rootView.findViewById(R.id.ll_control_state);
        tvControlState = (TextView) rootView.findViewById(R.id.tv_contrlo_state);

    }

    @Override
    public void initData() {

    }

    /**
     * Shows a loaded status in the header views and rebuilds the command grid; only
     * getLastVehicleStatusSucc calls it, for a bound vehicle, and it relies on carStatue being set
     * and on the views found in initView.
     */
    private void init() {
        // The authorization button is shown only when getIsOwner is not 1; INVISIBLE keeps its
        // layout space.
        if (carStatue.getIsOwner() == 1) {
            btAuthor.setVisibility(View.INVISIBLE);
        } else {
            btAuthor.setVisibility(View.VISIBLE);
        }
        if (!TextUtil.isEmpty(carStatue.getExtensionMileage() + "")) {
            tvContinuation.setText(carStatue.getExtensionMileage() + "");
        } else {
            tvContinuation.setText("- -");
        }
        if (!TextUtil.isEmpty(carStatue.getTotalMileage() + "")) {
            tvTotalMile.setText(carStatue.getTotalMileage() + "");
        } else {
            tvTotalMile.setText("- -");
        }
        if (!TextUtil.isEmpty(carStatue.getDumpEnergy() + "")) {
            // Charge below 20 turns the label red, and 20 or more restores the saved colors: 19
            // shows a red "19%", 20 shows "20%" in the original colors. The restore is needed
            // because the same view is reused across refreshes.
            if (carStatue.getDumpEnergy() < 20) {
                tvElectricQuanity.setTextColor(getResources().getColor(R.color.text_red));
            } else {
                tvElectricQuanity.setTextColor(electricQuanityColors);
            }
            tvElectricQuanity.setText(carStatue.getDumpEnergy() + "%");
        } else {
            tvElectricQuanity.setText("- -");
        }
        // Any state other than 1 gets the second label and the grey ring.
        if (!TextUtil.isEmpty(carStatue.getState() + "")) {
            if (carStatue.getState() == 1) {
                tvState.setText("在线");
                rvState.setBorderColor(R.color.color_green);
            } else {
                tvState.setText("离线");
                rvState.setBorderColor(R.color.change_pwd_text_white3);
            }
        }
        // The order here fixes grid positions 0 to 5 for the click switch and getControlFail; each
        // item's third argument is the current state from the response, and a value of 1 is what
        // the handlers treat as selected.
        dataS = new ArrayList<ControlCarMenu>();
        dataS.add(new ControlCarMenu("鸣笛", R.drawable.telematics_st_menu_md, carStatue.getCarwhistleState()));
        dataS.add(new ControlCarMenu("中控锁", R.drawable.st_menu_zks, carStatue.getCentralControlLockState()));
        dataS.add(new ControlCarMenu("双闪", R.drawable.st_menu_ss, carStatue.getDoubleFlashState()));
        dataS.add(new ControlCarMenu("采暖", R.drawable.st_menu_cn, carStatue.getAirHotState()));
        dataS.add(new ControlCarMenu("后备箱", R.drawable.st_menu_hbx, carStatue.getTrunkStatus()));
        dataS.add(new ControlCarMenu("制冷", R.drawable.st_menu_zl, carStatue.getAirColdState()));
        menuBasicAdapter = new CarControlMenuAdapter(dataS, R.layout.grid_item_menu);
        gridView.setAdapter(menuBasicAdapter);

        // The listener is set again on each init; setOnItemClickListener replaces the previous
        // one, so a tap is handled once.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Blocks a second command while the previous one's result is still outstanding.
                if (canControl) {
                    // Without a security password no command is sent; REQUEST_SCYSPWD lets
                    // onActivityResult tell this return apart from the command request codes 10 to
                    // 18, and log in again to pick up the new password.
                    if (TextUtil.isEmpty(scyPwd)) {
                        Intent intent = new Intent(getContext(), ChangePWDActivity.class);
                        intent.putExtra("frome_where",1);
                        startActivityForResult(intent, REQUEST_SCYSPWD);
                    } else {
                        gridPosition = position;
                        switch (position) {
                            case 0:
                                currentPosition = position;
                                // A selected value of 1 picks the opposite command; currentStatue
                                // is the value the item receives in getControlSucc once the
                                // command is accepted.
                                if (dataS.get(currentPosition).getSelected() == 1) {
                                    // Both branches of this case, and of case 2, store 2, so after
                                    // an accepted command the item's selected value is 2 whichever
                                    // code was sent.
                                    opType = QUXIAOMD;
                                    currentStatue = 2;
                                    presenter.getCarControl("", "" + QUXIAOMD, "", "", "", "", "", "");
                                } else {
                                    opType = MINGDI;
                                    currentStatue = 2;
                                    presenter.getCarControl("", "" + MINGDI, "", "", "", "", "", "");
                                }
                                break;
                            case 1:
                                currentPosition = position;
                                // Example: item 1 with selected 1 sends SUODING (11) and stores 2;
                                // after acceptance the item holds 2, so the next tap takes the
                                // else branch and sends JIESUO (10) with state 1.
                                if (dataS.get(currentPosition).getSelected() == 1) {
                                    currentStatue = 2;
                                    opType = SUODING;
                                    presenter.getCarControl("", "" + SUODING, "", "", "", "", "", "");
                                } else {
                                    currentStatue = 1;
                                    opType = JIESUO;
                                    presenter.getCarControl("", "" + JIESUO, "", "", "", "", "", "");
                                }
                                break;
                            case 2:
                                currentPosition = position;
                                if (dataS.get(currentPosition).getSelected() == 1) {
                                    opType = QXSANDENG;
                                    currentStatue = 2;
                                    presenter.getCarControl("", "" + QXSANDENG, "", "", "", "", "", "");
                                } else {
                                    opType = SANDENG;
                                    currentStatue = 2;
                                    presenter.getCarControl("", "" + SANDENG, "", "", "", "", "", "");
                                }
                                break;
                            case 3:
                                currentPosition = position;
                                if (dataS.get(currentPosition).getSelected() == 1) {
                                    currentStatue = 2;
                                    opType = GUANKT;
                                    // Cases 3 and 5 share the GUANKT and KAIKT codes and differ
                                    // only in the fourth argument, "20" here and "10" in case 5;
                                    // the same values reappear as airConMode in getControlFail.
                                    presenter.getCarControl("", "" + GUANKT, "", "20", "10", "", "", "");
                                } else {
                                    currentStatue = 1;
                                    opType = KAIKT;
                                    presenter.getCarControl("", "" + KAIKT, "", "20", "10", "", "", "");
                                }
                                break;
                            case 4:
                                currentPosition = position;
                                if (dataS.get(currentPosition).getSelected() == 1) {
                                    // With selected 1 no command is sent, and opType and
                                    // currentStatue keep their previous values.
                                    showToast("请手动关闭");
                                } else {
                                    currentStatue = 1;
                                    opType = KAIQIHOUBEIXIANG;
                                    presenter.getCarControl("", "" + KAIQIHOUBEIXIANG, "", "", "", "", "", "");
                                }
                                break;
                            case 5:
                                currentPosition = position;
                                if (dataS.get(currentPosition).getSelected() == 1) {
                                    opType = GUANKT;
                                    currentStatue = 2;
                                    presenter.getCarControl("", "" + GUANKT, "", "10", "10", "", "", "");
                                } else {
                                    currentStatue = 1;
                                    opType = KAIKT;
                                    presenter.getCarControl("", "" + KAIKT, "", "10", "10", "", "", "");
                                }
                                break;
                        }
                    }
                } else {
                    showToast("正在等待远控指令的返回结果，无法进行下次操作");
                }
            }
        });

    }

    /**
     * Handles the three header views registered in initListener.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                // The more-operations screen needs carStatue, so it opens only after a successful
                // status load; otherwise the tap does nothing.
                if (isGetLastVehicleStatusSucc) {
                    Intent intent = new Intent(getActivity(), MoreOperationActivity.class);
                    intent.putExtra("isOwner", carStatue.getIsOwner());
                    intent.putExtra("position", carStatue.getCarPosition());
                    intent.putExtra("carType", carStatue.getYearCode());
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_down, 0);
                }
                break;
            case R.id.bt_author:
                if (carStatue != null && carStatue.getGrantInfo() != null) {
                    DialogUtil.showAuthorInfoDialog(getContext(), carStatue.getGrantInfo());
                }
                break;
            case R.id.tv_refresh:
                // An empty token shows the bind dialog; otherwise the full login-then-status chain
                // runs again, as in doNetWork.
                if (TextUtil.isEmpty(AccountUtils.getToken())) {
                    showDialog();
                } else {
                    showProgress("");
                    presenter.getLogin(AccountUtils.getToken());
                }
                break;
        }
    }

    @Override
    public void initListener() {
        // Paired with unregister in onDestroy; onMessageEvent receives events only between the two
        // calls.
        EventBus.getDefault().register(this);
        tvRefresh.setOnClickListener(this);
        btAuthor.setOnClickListener(this);
        ivMore.setOnClickListener(this);
    }

    /**
     * Starts the load chain: getLogin, then getLoginSucc calls getLastVehicleStatus, whose success
     * calls init. When logged out, the refresh spinner is stopped before the dialog shows.
     */
    @Override
    public void doNetWork() {
        if (AccountUtils.isLogin()) {
            showProgress();
            presenter.getLogin(AccountUtils.getToken());
        } else {
            setRefreshComplete();
            showDialog();
        }
    }

    @Override
    protected ICarControlPresenter getPresenter() {
        return new CarControlPresenterImp(this);
    }

    /**
     * 未绑定车辆，弹窗提示
     */
    private void showDialog() {
        // The dialog is created once and reused, so its listener and non-cancelable setting are
        // applied only on first use; its button sends a logged-out user to login and a logged-in
        // one to the bind-car route.
        if (dialog == null) {
            dialog = new CarnetHomeDialog(mContext, new CarnetHomeDialog.OnDialogClickListener() {
                @Override
                public void onAuthorClick() {
                    if (!AccountUtils.isLogin()) {
                        AccountUtils.goLogin(mContext);
                    } else {
                        startActivity("/mine/bindCar");
                    }
                }
            });
            dialog.setCancelable(false);
        }
        // Showing a dialog for a finishing or detached activity can fail with a window error, so
        // it is shown only while the activity is alive.
        if (getActivity() != null && !getActivity().isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Called after login; the vin in the JSON response decides whether the vehicle is bound. With
     * a vin, it and the license number are stored in preferences and the status load starts;
     * without one, progress and refresh end and the bind dialog shows.
     */
    @Override
    public void getLoginSucc(String resultDesc) {
        LogUtils.e("获取vin", JsonUtils.getJsonStr(resultDesc, "vin"));
        if (!TextUtil.isEmpty(JsonUtils.getJsonStr(resultDesc, "vin"))) {
            SPUtils.keepContent(getActivity(), "spkey_user_vin", JsonUtils.getJsonStr(resultDesc, "vin"));
            // getLastVehicleStatusSucc later overwrites this license number with the value from
            // the status response.
            SPUtils.keepContent(getActivity(), "spkey_user_license_num", JsonUtils.getJsonStr(resultDesc, "licenseNo"));
            presenter.getLastVehicleStatus();
        } else {
            dismissProgress();
            setRefreshComplete();
            showDialog();
        }
    }

    @Override
    public void getLoginFail(int code) {
        dismissProgress();
        setRefreshComplete();
        // Every failure ends the progress and refresh indicators, but only code 1030 opens the
        // dialog; other codes leave the screen as it was.
        if (1030 == code) {
            //设备未绑定
            showDialog();
        }
    }

    /**
     * Final result of a polled command. Both branches unlock the grid, reset the poll counter and
     * reload the vehicle status; only remoteResult 7 also restores the menu states from menuData
     * and shows the operation name.
     */
    @Override
    public void getLastRemoteSucc(LastRemoteResponse result) {
        times = 1;
        if (result.getRemoteResult() == 7) {//remoteResult 7 表示成功
            showToast(result.getResultMessage());
            canControl = true;
            // dataS is refilled in place rather than reassigned, keeping the list object init gave
            // the adapter; menuData is a separate list, so clearing dataS leaves the snapshot
            // intact.
            dataS.clear();
            for (int i= 0;i<menuData.size();i++){
                dataS.add(menuData.get(i));
            }
            menuBasicAdapter.notifyDataSetChanged();
            llControlState.setVisibility(View.VISIBLE);
            if (!TextUtil.isEmpty(opType + "")) {
                // getByValue(opType) is expected to return an entry for the pending code; the
                // label shown here is hidden again after 3000 ms.
                String type = ControlResultEnum.getByValue(opType).getName();
                tvControlState.setText(type + "");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llControlState.setVisibility(View.GONE);
                    }
                }, 3000);
            }
            // Reloading the status rebuilds the grid through init with the states the vehicle
            // reports.
            presenter.getLastVehicleStatus();
        } else {
            canControl = true;
            showToast(result.getResultMessage());
            presenter.getLastVehicleStatus();
        }
    }

    /**
     * Codes 1014 and 25 mean the command is still executing, so the result is polled again. Other
     * codes end the wait and unlock the grid.
     */
    @Override
    public void getLastRemoteFail(int code) {
        if (1014 == code || 25 == code) {
            // Trace: the first failed query has times 1, so a retry is queued and times becomes 2;
            // failures at 2 and 3 queue retries and raise it to 3 and 4; the failure seen at 4
            // ends with the timeout toast. That is one initial query plus three retries, about 15
            // s of waiting.
            if (times > 0 && times < 4) {
                showToast("执行中，请继续等待");
                times++;
                // Keeps the grid locked while the retry is in flight.
                canControl = false;
                MyThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The 5-second pause runs on a pool thread so the main thread is not
                            // blocked; the follow-up query is therefore issued from that pool
                            // thread.
                            Thread.sleep(5 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        presenter.getLastRemote("" + opType);
                    }
                });
            } else if (times == 4) {
                // Reset so the next command starts counting from 1 again.
                times = 1;
                canControl = true;
                showToast("执行超时，请稍后重试");
            }
        } else {
            // Any other code is final: the counter is reset and the grid unlocked, with no
            // message.
            times = 1;
            canControl = true;
        }
    }

    /**
     * The response and its security password are stored before branching, so both bound and
     * unbound paths update scyPwd; init runs only when getIsBind is 1, otherwise the bind dialog
     * shows and the grid keeps its previous content.
     */
    @Override
    public void getLastVehicleStatusSucc(LastVehicleStatusResponse result) {
        dismissProgress();
        isGetLastVehicleStatusSucc = true;
        setRefreshComplete();
        carStatue = result;
        scyPwd = result.getScyPwd();
        if (carStatue.getIsBind() != 1) {
            showDialog();
        } else {
            init();
            SPUtils.keepContent(ContextHelper.getContext(), "spkey_user_license_num", carStatue.getLicenseNo());
        }
    }

    /**
     * Clearing the success flag stops the more-operations button from opening its screen; the old
     * carStatue and grid stay on screen.
     */
    @Override
    public void getLastVehicleStatusFail() {
        dismissProgress();
        isGetLastVehicleStatusSucc = false;
        setRefreshComplete();
    }

    /**
     * The command was accepted. The tapped item takes currentStatue, then a copy of all items goes
     * to menuData for getLastRemoteSucc to restore; the countdown that follows leads to the result
     * query.
     */
    @Override
    public void getControlSucc() {
        dataS.get(currentPosition).setSelected(currentStatue);
        // menuData is reused when present, so a list stored by onActivityResult is cleared and
        // refilled here.
        if (menuData != null){
            menuData.clear();
        }else {
          menuData = new ArrayList<>();
        }
        for (int i= 0;i<dataS.size();i++){
            menuData.add(dataS.get(i));
        }
        queryLastVehicleStatusCount = 0;
        countCaptcha = 4;
        canControl = false;
        // This is the same 4-tick countdown as in onActivityResult. canControl stays false until
        // the result is final, which blocks a second command while one is pending.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (countCaptcha > 0) {
                    --countCaptcha;
                    handlerTimer.sendEmptyMessage(0);
                }
            }
        };
        // Runs at once and then every 1000 ms; each run posts a message to handlerTimer, which
        // sends the query once countCaptcha reaches 0.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Code 10103 resends the tapped command through SecurityPwdActivity, choosing the same code
     * per position and selected value as the click switch; any other code only shows resultDesc.
     */
    @Override
    public void getControlFail(int code, String resultDesc) {
        if (10103 == code) {//10103 验证码或权限码错误
            switch (gridPosition) {
                case 0:
                    // Each request code equals the command code, so onActivityResult can restore
                    // opType from requestCode; the intent carries the whole dataS list, the
                    // position, the target state and a title.
                    Intent intent0 = new Intent(getContext(), SecurityPwdActivity.class);
                    intent0.putExtra("statueData", (Serializable) dataS);
                    intent0.putExtra("position", 0);
                    if (dataS.get(gridPosition).getSelected() == 1) {
                        intent0.putExtra("code", QUXIAOMD);
                        intent0.putExtra("TITLE", dataS.get(gridPosition).getTitle());
                        intent0.putExtra("statue", 2);
                        startActivityForResult(intent0, QUXIAOMD);
                    } else {
                        intent0.putExtra("code", MINGDI);
                        intent0.putExtra("TITLE", "打开鸣笛");
                        intent0.putExtra("statue", 2);
                        startActivityForResult(intent0, MINGDI);
                    }
                    break;
                case 1:
                    Intent intent1 = new Intent(getContext(), SecurityPwdActivity.class);
                    intent1.putExtra("statueData", (Serializable) dataS);
                    intent1.putExtra("position", 1);
                    if (dataS.get(gridPosition).getSelected() == 1) {
                        intent1.putExtra("statue", 2);
                        intent1.putExtra("code", SUODING);
                        intent1.putExtra("TITLE", "上锁");
                        startActivityForResult(intent1, SUODING);
                    } else {
                        intent1.putExtra("statue", 1);
                        intent1.putExtra("code", JIESUO);
                        intent1.putExtra("TITLE", "开锁");
                        startActivityForResult(intent1, JIESUO);
                    }
                    break;
                case 2:
                    Intent intent2 = new Intent(getContext(), SecurityPwdActivity.class);
                    intent2.putExtra("position", 2);
                    intent2.putExtra("statueData", (Serializable) dataS);
                    if (dataS.get(gridPosition).getSelected() == 1) {
                        intent2.putExtra("statue", 2);
                        intent2.putExtra("code", QXSANDENG);
                        intent2.putExtra("TITLE", dataS.get(gridPosition).getTitle());
                        startActivityForResult(intent2, QXSANDENG);
                    } else {
                        intent2.putExtra("statue", 2);
                        intent2.putExtra("code", SANDENG);
                        intent2.putExtra("TITLE", "打开双闪");
                        startActivityForResult(intent2, SANDENG);
                    }
                    break;
                case 3:
                    Intent intent3 = new Intent(getContext(), SecurityPwdActivity.class);
                    intent3.putExtra("position", 3);
                    intent3.putExtra("statueData", (Serializable) dataS);
                    if (dataS.get(gridPosition).getSelected() == 1) {
                        intent3.putExtra("statue", 2);
                        intent3.putExtra("code", GUANKT);
                        intent3.putExtra("airConMode", "20");
                        intent3.putExtra("TITLE", "关闭采暖");
                        startActivityForResult(intent3, GUANKT);
                    } else {
                        intent3.putExtra("statue", 1);
                        intent3.putExtra("code", KAIKT);
                        intent3.putExtra("airConMode", "20");
                        intent3.putExtra("TITLE", "打开采暖");
                        startActivityForResult(intent3, KAIKT);
                    }
                    break;
                case 4:
                    Intent intent4 = new Intent(getContext(), SecurityPwdActivity.class);
                    intent4.putExtra("statueData", (Serializable) dataS);
                    intent4.putExtra("position", 4);
                    // With selected 1 the intent is built but never started.
                    if (dataS.get(gridPosition).getSelected() == 1) {
                        showToast("请手动关闭");
                    } else {
                        intent4.putExtra("statue", 1);
                        intent4.putExtra("code", KAIQIHOUBEIXIANG);
                        intent4.putExtra("TITLE", "打开后备箱");
                        startActivityForResult(intent4, KAIQIHOUBEIXIANG);
                    }
                    break;
                case 5:
                    Intent intent5 = new Intent(getContext(), SecurityPwdActivity.class);
                    intent5.putExtra("position", 5);
                    intent5.putExtra("statueData", (Serializable) dataS);
                    if (dataS.get(gridPosition).getSelected() == 1) {
                        intent5.putExtra("statue", 2);
                        intent5.putExtra("code", GUANKT);
                        intent5.putExtra("airConMode", "10");
                        intent5.putExtra("TITLE", "关闭制冷");
                        startActivityForResult(intent5, GUANKT);
                    } else {
                        intent5.putExtra("statue", 1);
                        intent5.putExtra("code", KAIKT);
                        intent5.putExtra("airConMode", "10");
                        intent5.putExtra("TITLE", "打开制冷");
                        startActivityForResult(intent5, KAIKT);
                    }
                    break;
            }
        } else {
            showToast(resultDesc);
        }
    }

    /**
     * Command codes sent to the presenter and also used as startActivityForResult request codes;
     * they must stay distinct from REQUEST_SCYSPWD (3), which onActivityResult checks first.
     */
    private static final int KAIQIHOUBEIXIANG = 12;
    private static final int MINGDI = 13;
    private static final int QUXIAOMD = 14;
    private static final int SANDENG = 15;
    private static final int QXSANDENG = 16;
    private static final int SUODING = 11;
    private static final int JIESUO = 10;
    private static final int KAIKT = 17;
    private static final int GUANKT = 18;
    private static final int REQUEST_SCYSPWD = 3;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The task and timer are cancelled and pending handler messages are removed, so no tick or
        // query reaches a destroyed view.
        if (timerTask != null) {
            timerTask.cancel();
        }
        timer.cancel();
        if (handlerTimer != null) {
            handlerTimer.removeCallbacksAndMessages(null);
            handlerTimer = null;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // Pairs with the register call in initListener; without it EventBus would keep a reference
        // to this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only RESULT_OK is handled. A return from the password screen triggers a new login; any other
     * request code is a command code from getControlFail, whose screen returns the menu snapshot
     * in opDatas before the same countdown as getControlSucc starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
           if (requestCode == REQUEST_SCYSPWD){
               presenter.getLogin(AccountUtils.getToken());
           }else {
               // The unchecked cast assumes opDatas holds a List of ControlCarMenu; this list
               // becomes the snapshot that getLastRemoteSucc restores.
               menuData = (List<ControlCarMenu>) data.getSerializableExtra("opDatas");
               queryLastVehicleStatusCount = 0;
               countCaptcha = 4;
               canControl = false;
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
               // Set after scheduling, but the first query comes about 3 s later on the main
               // thread, so opType already holds the request code by then.
               opType = requestCode;
           }
        }
    }

    /**
     * Pull-to-refresh reruns the full login and status chain.
     */
    @Override
    public void onRefreshBegin() {
        doNetWork();
    }

    /**
     * Delivered on the main thread; only the "event_login" message is handled, by closing the bind
     * dialog and logging in again with the current token, and other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        String msg = event.getMsg();
        switch (msg) {
            case "event_login":
                if (dialog != null) {
                    dialog.dismiss();
                }
                showProgress();
                presenter.getLogin(AccountUtils.getToken());
                break;
        }
    }
}
