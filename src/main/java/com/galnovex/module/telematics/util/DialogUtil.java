/*
 * Builds and shows the module's dialogs. The int overloads resolve resource ids to strings and,
 * like the single-button overload, end in the six-argument showDialog, which builds a
 * CarNetDialog. Two more methods inflate custom layouts, one for an authorization record and one
 * for an indicator light. jPushDialog, getSysTime and createDialogTtile form a chain in which
 * confirming the prompt fetches the server time, and the gap from the given time decides between
 * opening the charging-appointment screen and showing a timeout notice.
 */
package com.galnovex.module.telematics.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.http.HttpHelper;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.common.utils.LogUtils;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.bean.IndicatorLight;
import com.galnovex.module.telematics.customer.IosAlertDialog;
import com.galnovex.module.telematics.response.LastVehicleStatusResponse;
import com.galnovex.module.telematics.ui.activity.AppointmentReChargeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class DialogUtil {

    /**
     *
     * showDalog(展示对话框). <br/>
     * @see #showDialog(Context, String, String, android.content.DialogInterface.OnClickListener, String,
     * android.content.DialogInterface.OnClickListener)
     * @param context
     * @param msgId
     * @param btnId
     * @param listener
     * @return
     */
    public static Dialog showDialog(Context context, int msgId, int btnId,
            DialogInterface.OnClickListener listener) {

        // Both ids are resolved through TextUtil.getString before delegating, so the dialog is
        // built just as in the String overload.
        return showDialog(context, TextUtil.getString(context, msgId), TextUtil.getString(context, btnId), listener);
    }

    /**
     *
     * showDalog(单选框dialog). <br/>
     * @see #showDialog(Context, String, String, android.content.DialogInterface.OnClickListener, String,
     * android.content.DialogInterface.OnClickListener)
     * @param context
     * @param msg
     * @param button
     * @param listener
     * @return
     */
    public static Dialog showDialog(Context context, String msg, String button,
            DialogInterface.OnClickListener listener) {

        // Passes null for the second button's text and listener, so the caller configures only the
        // first button.
        return showDialog(context, msg, button, listener, null, null);
    }

    /**
     *
     * showDalog(双按钮dialog，先读取字符串). <br/>
     * @see #showDialog(Context, String, String, android.content.DialogInterface.OnClickListener, String,
     * android.content.DialogInterface.OnClickListener)
     * @param context
     * @param msgId
     * @param btnId
     * @param listener
     * @param neturalId
     * @return
     */
    public static Dialog showDialog(Context context, int msgId, int btnId,
            DialogInterface.OnClickListener listener, int neturalId, DialogInterface.OnClickListener neturalListener) {

        // Resolves the message, first-button and second-button ids, then hands all of them to the
        // String version.
        return showDialog(context, TextUtil.getString(context, msgId), TextUtil.getString(context, btnId), listener,
                TextUtil.getString(context, neturalId), neturalListener);
    }

    /**
     * 直接展示带确认和取消按钮的dialog. <br/>
     * @param msg
     * @param button
     * @param neturalButton
     * @param listener
     * @return
     */
    public static Dialog showDialog(Context context, String msg, String button,
            DialogInterface.OnClickListener listener, String neturalButton,
            DialogInterface.OnClickListener neturalListener) {

        // The first button pair goes to setPositiveButton and the second ("netural") pair goes to
        // setNegativeButton; the dialog is already showing when it is returned, so callers can
        // dismiss it later.
        CarNetDialog.Builder builder = new CarNetDialog.Builder(context);
        builder.setMessage(msg);
        builder.setPositiveButton(button, listener);
        builder.setNegativeButton(neturalButton, neturalListener);
        CarNetDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * 授权信息弹框
     * @param context
     * @param grantInfoBean
     * @return
     */
    public static Dialog showAuthorInfoDialog(Context context, LastVehicleStatusResponse.GrantInfoBean grantInfoBean) {

        // The dialog reference is final so the anonymous click listener below can dismiss it.
        final CarNetDialog.Builder builder = new CarNetDialog.Builder(context);

        final CarNetDialog dialog = builder.create();

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_author_info, null);
        //授权记录生成时间
        TextView tvCreatTime = (TextView) v.findViewById(R.id.tv_creat_time);
        //授权记录状态
        TextView tvState = (TextView) v.findViewById(R.id.tv_state);
        //授权用户信息
        TextView tvName = (TextView) v.findViewById(R.id.tv_name);
        //授权用户手机
        TextView tvPhone = (TextView) v.findViewById(R.id.tv_phone);
        //授权类型
        TextView tvAuthorType = (TextView) v.findViewById(R.id.tv_author_type);
        //授权开始时间
        TextView tvAuthorStartTime = (TextView) v.findViewById(R.id.tv_author_start_time);
        //授权结束时间
        TextView tvAuthorEndTime = (TextView) v.findViewById(R.id.tv_author_end_time);
        //状态icon
        ImageView ivState = (ImageView) v.findViewById(R.id.iv_state);
        // The create time is treated as an epoch value in milliseconds and shown as year-month-day
        // hour:minute, while the begin and end times are strings shown as received.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        if (!TextUtil.isEmpty("" + grantInfoBean.getCreateTime())) {
            tvCreatTime.setText(simpleDateFormat.format(new Date(grantInfoBean.getCreateTime())));
        }
        // Each text field is set only when the bean's value is non-empty; otherwise the layout's
        // own text stays.
        if (!TextUtil.isEmpty(grantInfoBean.getUserName())) {
            tvName.setText(grantInfoBean.getUserName());
        }
        if (!TextUtil.isEmpty(grantInfoBean.getPhone())) {
            tvPhone.setText(grantInfoBean.getPhone());
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (!TextUtil.isEmpty(grantInfoBean.getBeginTime())) {
            tvAuthorStartTime.setText(grantInfoBean.getBeginTime());
        }
        if (!TextUtil.isEmpty(grantInfoBean.getEndTime())) {
            tvAuthorEndTime.setText(grantInfoBean.getEndTime());
        }
        // isIsCancel picks the state: true shows 已失效 with bg_ring_red, and false shows 已授权 with
        // bg_ring.
        if (grantInfoBean.isIsCancel()) {
            tvState.setText("已失效");
            ivState.setBackgroundResource(R.drawable.bg_ring_red);
        } else {
            tvState.setText("已授权");
            ivState.setBackgroundResource(R.drawable.bg_ring);
        }
        // A tap on the inflated content view closes the dialog.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setContentView(v);
        return dialog;
    }
    //故障灯简介
    public static Dialog showIndictorLightDialog(Context context, IndicatorLight indicatorLight) {

        final CarNetDialog.Builder builder = new CarNetDialog.Builder(context);

        final CarNetDialog dialog = builder.create();

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_indictor_light_detail, null);

        // The four IndicatorLight values are copied into the view with no empty checks, and no
        // click-to-dismiss listener is set here.
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        TextView tvState = (TextView) v.findViewById(R.id.tv_statue);
        TextView tvReason = (TextView) v.findViewById(R.id.tv_light_reason);
        TextView tvPut = (TextView) v.findViewById(R.id.tv_close_way);
        tvTitle.setText(indicatorLight.getTitle());
        tvState.setText(indicatorLight.getStatue());
        tvReason.setText(indicatorLight.getLightenReason());
        tvPut.setText(indicatorLight.getExtinguishWay());

        dialog.show();
        dialog.setContentView(v);
        return dialog;
    }
    //    返回根据当前时间，进行预约充电操作
    public static void jPushDialog(Context context, String beforeTime) {
        // Not cancelable, so the user must pick 是 or 否; 否 passes no listener.
        new IosAlertDialog(context).builder().setCancelable(false).setTitle("提示").setMsg("充电时间未到，是否立即充电？")
                .setPositiveButton("是", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // beforeTime is parsed only when 是 is tapped, so a non-numeric string
                        // throws NumberFormatException at that moment rather than when the dialog
                        // is built.
                        Long time = Long.parseLong(beforeTime);
                        getSysTime(context, time);
                    }
                }).setNegativeButton("否", null).show();
    }

    //得到当前时间的接口
    public static void getSysTime(final Context context, final Long localTime) {

        // The vehicle's VIN from AccountUtils is the only query parameter, and the response body
        // is parsed as a numeric timestamp.
        HashMap params = new HashMap<>();
        params.put("vin", AccountUtils.getVin());
        HttpHelper.getInstance().get(BuildConfigHelper.HTTP_BASE_URL + "/api/iov/tsp/vehicle/sysDateTime", params, null,
                new HttpCallback<String>() {
                    @Override
                    public void onSuccess(final String object) {
                        // Subtracting the given time from the server time and dividing by 1000
                        // with integer truncation gives whole seconds; for example, 150,500 ms
                        // becomes 150 s.
                        Long wxTime = Long.parseLong(object) - localTime;
                        //两个时间秒差
                        Long sysTime = wxTime / 1000;
                        LogUtils.e("当前系统时间差", "" + sysTime);
                        //两个时间 -60 秒大
                        if (sysTime - 60 > 0) {
                            createDialogTtile(context);
                        } else {
                            // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity
                            // context, and FLAG_ACTIVITY_CLEAR_TOP clears any activities above an
                            // existing AppointmentReChargeActivity; status "0" is passed as an
                            // extra.
                            context.startActivity(
                                    new Intent(context, AppointmentReChargeActivity.class).putExtra("status", "0")
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    }

                    @Override
                    public void onFailure(HttpResponse httpResponse) {

                    }
                });
    }

    /**
     * Shows a single-button notice that cannot be cancelled; 我知道了 passes no listener, so nothing
     * else runs after the user confirms.
     */
    public static void createDialogTtile(Context context) {
        new IosAlertDialog(context).builder().setCancelable(false).setTitle("提示").setMsg("指令下发已超时，默认采用定时充电!")
                .setPositiveButton("我知道了", null).show();
    }
}
