/*
 * Groups stateless static helpers for screens. Dialogs use the framework AlertDialog and report
 * taps through CommonCallBack. Keyboard helpers go through InputMethodManager, and intent helpers
 * open the dialer, notification settings or one of two map apps. bean2Map turns an object into the
 * Map<String, Object> that HttpHelper's request methods take. The intent helpers add
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because starting an activity from a
 * non-Activity context requires it.
 */
package com.galnovex.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.Toast;

import com.galnovex.common.R;
import com.galnovex.common.callback.CommonCallBack;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用工具：弹框、软键盘、拨号、导航、参数转换
 */
public class CommonUtils {
    private static final String PACKAGE_AMAP = "com.autonavi.minimap";
    private static final String PACKAGE_BAIDU_MAP = "com.baidu.BaiduMap";

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Bean转Map：取类及父类中所有非静态字段，值为null的不放入
     */
    public static Map<String, Object> bean2Map(Object bean) {
        // Walks from the bean's class up to but not including Object; subclasses are visited
        // first, so containsKey lets a subclass field hide a same-named parent field. E.g.
        // Child{name="a"} extending Parent{name="b", age=null} gives {name=a}.
        Map<String, Object> map = new HashMap<>();
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Synthetic fields, such as an inner class's reference to its outer instance, are
                // skipped.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                // setAccessible lets private fields be read; if a read still fails, the trace is
                // printed and only that field is left out.
                field.setAccessible(true);
                try {
                    Object value = field.get(bean);
                    if (value != null) {
                        map.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    /**
     * 居中确认弹框：取消、确定，点确定回调callBack
     */
    public static void showCenterDialog(Context context, String content, CommonCallBack callBack) {
        // The left button only dismisses the dialog, because its callback is null; the right one
        // runs callBack.
        showCenterDialog(context, content, context.getString(R.string.utils_dialog_cancel),
                context.getString(R.string.utils_dialog_confirm), null, callBack);
    }

    /**
     * 居中弹框：左右两个按钮，分别回调leftCallBack、rightCallBack（可为null）
     */
    public static void showCenterDialog(Context context, String content, String leftText, String rightText,
                                        CommonCallBack leftCallBack, CommonCallBack rightCallBack) {
        // Either button also dismisses the dialog; CommonCallBack.call always receives null, since
        // no result value is passed.
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setNegativeButton(leftText, (dialog, which) -> {
                    if (leftCallBack != null) leftCallBack.call(null);
                })
                .setPositiveButton(rightText, (dialog, which) -> {
                    if (rightCallBack != null) rightCallBack.call(null);
                })
                .show();
    }

    /**
     * 居中单按钮弹框，cancelable为false时只能点按钮关闭
     */
    public static void showCenterDialog(Context context, String content, String btnText, boolean cancelable,
                                        CommonCallBack callBack) {
        // callBack must not be null here, unlike in the two-button version; when cancelable,
        // dismissing with back calls nothing.
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setCancelable(cancelable)
                .setPositiveButton(btnText, (dialog, which) -> callBack.call(null))
                .show();
    }

    /**
     * 底部确认弹框，title、content为空时不显示，点确定回调callBack
     */
    public static void showBottomDialog(Activity activity, String title, String content, CommonCallBack callBack) {
        // AlertDialog hides the title or message area for null, so empty strings are turned into
        // null.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(title) ? null : title)
                .setMessage(TextUtils.isEmpty(content) ? null : content)
                .setNegativeButton(R.string.utils_dialog_cancel, null)
                .setPositiveButton(R.string.utils_dialog_confirm, (d, which) -> callBack.call(null))
                .create();
        // The gravity is set on the created dialog's window, which moves it from the center to the
        // bottom edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 输入过滤：filterEmoji时不允许输入表情，maxLength大于0时限制长度
     */
    public static InputFilter[] getInputFilters(boolean filterEmoji, int maxLength) {
        // Rejects the whole insertion if any character is a surrogate (half of a character outside
        // the BMP, as most emoji are) or an OTHER_SYMBOL. Returning "" drops the text and null
        // keeps it unchanged, so pasting "hi😀" inserts nothing.
        InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        };
        // Filters run in array order, so emoji are removed before the length limit is applied.
        if (filterEmoji && maxLength > 0) {
            return new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(maxLength)};
        } else if (filterEmoji) {
            return new InputFilter[]{emojiFilter};
        } else if (maxLength > 0) {
            return new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
        }
        // With no emoji filter and a maxLength of 0 or less, an empty array is returned; setting
        // it on an EditText removes all filters.
        return new InputFilter[0];
    }

    /**
     * 是否为http/https网络地址
     */
    public static boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    /**
     * 打开拨号界面
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer and does not place the call; the number is neither
        // checked nor encoded.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开本应用的通知设置
     */
    public static void goSetting(Context context) {
        Intent intent;
        // Android 8.0 and later open the app's notification page directly; older versions open the
        // app details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 高德地图驾车导航到目标点（高德坐标），未安装时提示
     */
    public static void aMapNavigate(Context context, double dLatitude, double dLongitude, String dName) {
        // When the app is not installed, only a toast is shown and no intent is started.
        if (!SystemUtils.isInstall(context, PACKAGE_AMAP)) {
            showToast(context, context.getString(R.string.utils_install_amap));
            return;
        }
        // Only the destination name is URI-encoded; coordinates go in as Java's double text, e.g.
        // 31.2304.
        Uri uri = Uri.parse("androidamap://route?sourceApplication=" + context.getPackageName()
                + "&dlat=" + dLatitude + "&dlon=" + dLongitude + "&dname=" + Uri.encode(dName) + "&dev=0&t=0");
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(PACKAGE_AMAP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 百度地图驾车导航到目标点（高德坐标），未安装时提示
     */
    public static void baiduNavigate(Context context, double dLatitude, double dLongitude, String dName) {
        if (!SystemUtils.isInstall(context, PACKAGE_BAIDU_MAP)) {
            showToast(context, context.getString(R.string.utils_install_baidu_map));
            return;
        }
        // coord_type=gcj02 declares GCJ-02 coordinates, the system AMap uses, so the same point
        // can be passed to both navigation helpers.
        Uri uri = Uri.parse("baidumap://map/direction?destination=name:" + Uri.encode(dName) + "|latlng:"
                + dLatitude + "," + dLongitude + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName());
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(PACKAGE_BAIDU_MAP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 关闭软键盘（context需为Activity）
     */
    public static void closeKeyBoard(Context context) {
        // Non-Activity contexts return at once, because only an Activity supplies the focused view
        // and window used below.
        if (!(context instanceof Activity)) {
            return;
        }
        View view = ((Activity) context).getCurrentFocus();
        // With nothing focused, the decor view's window token is used, which belongs to the same
        // window.
        if (view == null) {
            view = ((Activity) context).getWindow().getDecorView();
        }
        getInputMethodManager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openKeyBoard(Context context, EditText editText) {
        editText.requestFocus();
        // The focus request comes first, because showSoftInput acts on the view that has focus.
        getInputMethodManager(context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 软键盘显示时关闭，关闭时显示
     */
    public static void openOrHideKeyBoard(Context context) {
        getInputMethodManager(context).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 软键盘是否弹出：窗口可见区域比整屏少四分之一以上（context需为Activity）
     */
    public static boolean isOpenKeyBoard(Context context) {
        View decorView = ((Activity) context).getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int height = decorView.getHeight();
        // Treats the keyboard as open when the hidden part below the visible frame exceeds a
        // quarter of the decor height: height 2000 and rect.bottom 1200 give 800 > 500, so open. A
        // small gap, such as a navigation bar, counts as closed.
        return height - rect.bottom > height / 4;
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
