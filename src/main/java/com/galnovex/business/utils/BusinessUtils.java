/*
 * Collects static helpers shared by the business screens. Several of them read state cached
 * through SPUtils: the score-rule map, the user info JSON and the user id. Navigation goes either
 * through ARouter or by starting WebviewActivity with the param_url, param_title and
 * param_is_show_title extras. Push payloads are routed to a native page, an H5 page or the splash
 * screen, depending on whether the app is running. The remaining helpers build dialogs and a
 * countdown timer for UI controls, or strip empty entries from request parameter maps in place.
 */
package com.galnovex.business.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.galnovex.business.base.WebviewActivity;
import com.galnovex.business.bean.MsgExtraBean;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.common.R;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.callback.CommonCallBack;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.utils.SystemUtils;
import com.galnovex.common.widget.MapSelectDialog;
import com.galnovex.common.widget.PayPassDialog;
import com.galnovex.common.widget.PayPassView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：项目专用工具类
 */

public class BusinessUtils {

    /**
     * 提示任务完成的Toast
     *
     * @param context
     * @param type
     */
    public static void showScoreAddToast(Context context, String type) {
        // The score per rule code is read from the map cached under spkey_score_rule. If the map
        // has no entry for this type, the method does nothing: no toast is shown and no event is
        // posted.
        Map<String, Integer> map = SPUtils.readMap(context, "spkey_score_rule", int.class);
        Integer score = map.get(type);
        if (score != null) {
            // A code that has a stored score but is not listed here falls to default. No toast
            // appears, but event_score_changed is still posted below. For example, "1003" with a
            // stored score only posts the event.
            switch (type) {
                case "1001":
                    CommonUtils.showToast(context, "注册成功 +" + score + "分");
                    break;
                case "1002":
                    CommonUtils.showToast(context, "完善个人信息 +" + score + "分");
                    break;
                case "1007":
                    CommonUtils.showToast(context, "预定支付成功 +" + score + "分");
                    break;
                case "1005":
                    CommonUtils.showToast(context, "分享成功 +" + score + "分");
                    break;
                case "1006":
                    CommonUtils.showToast(context, "发帖成功 +" + score + "分");
                    break;
                case "1017":
                    CommonUtils.showToast(context, "评论成功 +" + score + "分");
                    break;
                case "1019":
                    CommonUtils.showToast(context, "收藏成功 +" + score + "分");
                    break;
                case "1018":
                    CommonUtils.showToast(context, "点赞成功 +" + score + "分");
                    break;
                case "1015":
                    CommonUtils.showToast(context, "报名成功 +" + score + "分");
                    break;
                default:
                    break;
            }

            //积分变化事件
            EventBus.getDefault().post(new MessageEvent("event_score_changed"));
        }
    }

    /**
     * 导航选择弹框
     *
     * @param context
     * @param dLatitude  纬度
     * @param dLongitude 经度
     * @param dName      目标名称
     */
    public static void showNavigateDialog(Context context, double dLatitude, double dLongitude, String dName) {
        // Both callbacks capture the same target coordinates and name. The dialog's choice only
        // decides whether Baidu or AMap navigation is started.
        MapSelectDialog selectDialog = new MapSelectDialog(context, new MapSelectDialog.OnDialogClickListener() {
            @Override
            public void onBaiduSelect() {
                CommonUtils.baiduNavigate(context, dLatitude, dLongitude, dName);
            }

            @Override
            public void onAmapSelect() {
                CommonUtils.aMapNavigate(context, dLatitude, dLongitude, dName);
            }
        });
        selectDialog.show();
    }

    /**
     * 跳转在线客服，传递身份信息
     *
     * @param context 上下文
     */
    public static void goOnlineService(Context context, String salesmanCode, String imType, String appId) {

        // Without cached user info the method returns silently and no page is opened.
        String strUserInfo = SPUtils.readString(context, "spkey_user_info");
        if (!TextUtils.isEmpty(strUserInfo)) {
            Gson gson = new Gson();
            UserInfo info = gson.fromJson(strUserInfo, UserInfo.class);
            String headImgUrl = "";
            String nickName = "";
            if (null != info) {
                try {
                    // The avatar and nickname are URL-encoded as UTF-8, with null mapped to "", so
                    // characters such as '&' or spaces cannot break the query string. If encoding
                    // throws, a value that was not yet set stays "".
                    headImgUrl = URLEncoder.encode(info.getAvatar() == null ? "" : info.getAvatar(), "utf-8");//头像
                    nickName = URLEncoder.encode(info.getNickname() == null ? "" : info.getNickname(), "utf-8");//昵称
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // sourceId falls back to 0 when no user id is stored. appId, salesmanCode and imType
            // are appended exactly as passed, without encoding.
            long userId = SPUtils.readLong(context, "spkey_user_id", 0L);
            String url = "https://im.example/im_h5/im/index.html" + "?appId=" + appId + "&salesmanCode=" + salesmanCode + "&sourceId=" + userId + "&imType=" + imType
                    + "&headImgurl=" + headImgUrl + "&nickname=" + nickName;
            context.startActivity(new Intent(context, WebviewActivity.class).putExtra("param_title", "在线客服")
                    .putExtra("param_url", url));
        }

    }

    /**
     * The timer is returned unstarted; the caller must call start() and should cancel it when the
     * view goes away. It runs 60 s with 1 s ticks. Each tick disables the view, colors it blue and
     * shows the whole seconds left, truncated by integer division: 42500 ms left shows "42s".
     */
    public static CountDownTimer getSmsCodeTimer(final Context context, final TextView tvSendCode) {
        return new CountDownTimer(60000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCode.setEnabled(false);
                tvSendCode.setTextColor(context.getResources().getColor(R.color.common_color_blue));
                tvSendCode.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the retry text is restored and the view is enabled
                // again so another code can be requested.
                tvSendCode.setText(context.getString(R.string.again_get_verify_code));
                tvSendCode.setEnabled(true);
            }
        };
    }

    /**
     * 处理极光推送过来的数据
     *
     * @param context
     * @param jPushStr
     */
    public static void handleScheme(Context context, String jPushStr) {
        // The bundle stays empty unless the native-page branch fills it, or the not-running branch
        // adds param_jpush.
        Bundle bundle = new Bundle();
        // If the app is alive, the payload is parsed and routed here. Otherwise the raw JSON is
        // passed to the splash screen under param_jpush, and an empty payload does nothing at all.
        boolean isApplicationRunning = SystemUtils.isAppRunning(context);
        if (isApplicationRunning) {//应用程序存活
            // A payload that is empty or exactly "{}" counts as no payload and just opens the
            // splash screen.
            if (!TextUtils.isEmpty(jPushStr) && !"{}".equals(jPushStr)) {
                Gson gson = new Gson();
                MsgExtraBean bean = gson.fromJson(jPushStr, MsgExtraBean.class);

                // A native route in android_url takes priority over h5_url. When neither is set,
                // the splash screen is opened.
                if (!TextUtils.isEmpty(bean.getAndroid_url())) {
                    HashMap<String, String> paramMap = new HashMap<>();
                    if (bean != null && !TextUtils.isEmpty(bean.getBiz_param())) {
                        String strParams = bean.getBiz_param();
                        // biz_param is a comma-separated list of key=value pairs. Each pair is
                        // split at its first '=' only, so values may contain '='. A pair without
                        // '=' maps to "", and a repeated key keeps its last value. For example,
                        // "id=12,qneId=3,qneType=1" yields id→12, qneId→3, qneType→1.
                        String[] strings = strParams.split(",");
                        for (String str : strings) {
                            String[] kv = str.split("=", 2);
                            paramMap.put(kv[0], kv.length > 1 ? kv[1] : "");
                        }
                    }
                    // All three ints are put into the bundle whatever page the route targets. Each
                    // one is parsed from paramMap.get, which gives null for a missing key.
                    bundle.putInt("business_id", NumberUtils.parseInt(paramMap.get("id")));//活动消息传递ID
                    bundle.putInt("param_questionnaire_id", NumberUtils.parseInt(paramMap.get("qneId")));//问卷消息传递问卷ID
                    bundle.putInt("param_questionnaire_type", NumberUtils.parseInt(paramMap.get("qneType")));//问卷消息传递问卷的类型,1填写页，2问卷结果页
                    // 跳转原生页面
                    ARouter.getInstance().build(bean.getAndroid_url()).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).with(bundle).navigation(context);
                } else if (!TextUtils.isEmpty(bean.getH5_url())) {//跳转到H5页面
                    // Commas in biz_param become '&', and the URL gets '?' or '&' as needed before
                    // the parameters are appended. For example, h5 "/news" with "id=5,type=2"
                    // gives "/news?id=5&type=2", "/news?a=1" gives "/news?a=1&id=5&type=2", and a
                    // URL already ending in '?' or '&' gets nothing added.
                    String p = TextUtils.isEmpty(bean.getBiz_param()) ? "" : bean.getBiz_param().replace(",", "&");
                    String h5Url = bean.getH5_url();
                    if (!h5Url.contains("?")) {
                        h5Url = h5Url + "?";
                    } else if (!h5Url.endsWith("?") && !h5Url.endsWith("&")) {
                        h5Url = h5Url + "&";
                    }
                    // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, and
                    // param_is_show_title=false hides the web page's title bar.
                    context.startActivity(new Intent(context, WebviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("param_url", h5Url + p).putExtra("param_is_show_title", false));
                } else {//正常启动页
                    launchApp(context, bundle);
                }
            } else {//正常启动页
                launchApp(context, bundle);
            }
        } else {
            if (!TextUtils.isEmpty(jPushStr)) {
                bundle.putString("param_jpush", jPushStr);
                launchApp(context, bundle);
            }
        }
    }

    /**
     * Every fallback path in handleScheme ends here: the splash route opens in a new task and
     * carries whatever the bundle holds.
     */
    private static void launchApp(Context context, Bundle bundle) {
        ARouter.getInstance().build(RouterPath.ACTIVITY_SPLASH).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).with(bundle).navigation(context);
    }

    /**
     * 显示支付密码弹框
     *
     * @param okCallBack
     */
    public static void showPayPwdDialog(Context context, final CommonCallBack okCallBack) { //支付密码弹窗
        // When the password is finished, the dialog is dismissed before the entered string goes to
        // okCallBack, so okCallBack must not be null. Closing the pay view only dismisses the
        // dialog and never calls back.
        final PayPassDialog dialog = new PayPassDialog(context);
        PayPassView payViewPass = dialog.getPayViewPass();
        payViewPass.setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String pass) {
                dialog.dismiss();
                okCallBack.call(pass);
            }

            @Override
            public void onPayClose() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 删除参数中的null值和数值0
     *
     * @param params
     */
    public static void removeNullZeroParam(Map<String, Object> params) {
        // Entries are removed through the iterator, which avoids ConcurrentModificationException;
        // the map must support Iterator.remove. Only nulls and zero values of Integer, Long or
        // Double are dropped. For example, {a:0, b:0L, c:"", d:null, e:0.0} becomes {c:""}, and a
        // Float or Short zero is kept.
        Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            if (entry.getValue() == null) {
                it.remove();
            } else if (entry.getValue() instanceof Integer && (int) entry.getValue() == 0) {
                it.remove();
            } else if (entry.getValue() instanceof Long && (long) entry.getValue() == 0) {
                it.remove();
            } else if (entry.getValue() instanceof Double && (double) entry.getValue() == 0) {
                it.remove();
            }
        }
    }

    /**
     * 删除参数中的null值、空字符串和空列表
     *
     * @param params
     */
    public static void removeEmptyParam(Map<String, Object> params) {
        // This removes nulls, empty Strings and empty Lists in place, but keeps numeric zeros. For
        // example, {a:"", b:[], c:0} becomes {c:0}.
        Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            if (entry.getValue() == null) {
                it.remove();
            } else if (entry.getValue() instanceof String && TextUtils.isEmpty((String) entry.getValue())) {
                it.remove();
            } else if (entry.getValue() instanceof List && ((List) entry.getValue()).isEmpty()) {
                it.remove();
            }
        }
    }
}
