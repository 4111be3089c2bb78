/*
 * Hosts a JavaScript-bridge web page inside a fragment and connects it to native features.
 * newInstance stores the start URL in the arguments and initParam reads it back. initView
 * configures the ProgressWebView and its client, then loads that URL. initListener wires touch,
 * scroll and named bridge handlers through which the page reaches listeners, EventBus, sharing,
 * payment, navigation and account actions. The public set methods push values the other way by
 * calling named handlers in the page; the EventBus registration made in initListener is undone in
 * onDestroy, which also clears cookies.
 */
package com.galnovex.business.base;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.galnovex.business.bean.InfoImageData;
import com.galnovex.business.bean.ShareData;
import com.galnovex.carowner.wxapi.WxShareUtils;
import com.galnovex.common.R;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.base.BaseFragment;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.JsonUtils;
import com.galnovex.common.utils.LogUtils;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.common.view.ProgressWebView;
import com.galnovex.common.widget.MyGestureListener;
import com.galnovex.common.widget.ShareDialog;
import com.galnovex.pay.bean.PayParam;
import com.galnovex.pay.utils.GalnoVexPay;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Callers plug in behaviour through four optional listener interfaces. When a listener is left
 * unset, the page events routed to it do nothing, while handlers that act directly on the activity
 * or on shared services still run.
 */
public class WebviewFragment extends BaseFragment {

    /**
     * Argument key shared by newInstance, which writes the start URL, and initParam, which reads
     * it back.
     */
    private static String PARAM_URL = "param_url";

    /**
     * Start URL of the page. Besides being loaded in initView, its host decides which pages may
     * receive the login token in setToken.
     */
    private String url;

    public ProgressWebView webView;

    /**
     * Both are created in initView and used by the touch and tap listeners in initListener, so
     * initView must have run before initListener.
     */
    private GestureDetector gestureDetector;
    private MyGestureListener myGestureListener;

    /**
     * Each of these listeners may be null, and every call site checks for null before invoking it.
     */
    private OnWebviewListener onWebviewListener;
    private OnInfoWebListener onInfoWebListener;
    private OnPageFinishListener onPageFinishListener;
    private OnCarModelSelectListener onCarModelSelectListener;

    /**
     * The URL goes into the arguments bundle rather than a constructor parameter, so the value is
     * still there when Android recreates the fragment.
     */
    public static WebviewFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_URL, url);

        WebviewFragment fragment = new WebviewFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initParam(Bundle bundle) {
        // A missing key yields null here, which initView then reports with a toast instead of
        // loading a page.
        url = (String) bundle.get(PARAM_URL);
        LogUtils.i(TAG, "webview url->" + url);
    }

    @Override
    protected IBasePresenter getPresenter() {
        // No presenter is used: all work happens in this fragment and its bridge handlers.
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_webview_galnovex;
    }

    @Override
    public void initView(View view) {
        // The cast is needed for the bridge, default-handler and scroll-listener methods used
        // throughout the class.
        webView = (ProgressWebView) view.findViewById(R.id.progress_webview_galnovex);

        // Messages the page sends through the bridge without a handler name go to this default
        // handler.
        webView.setDefaultHandler(new DefaultHandler());
        // Enables DOM storage, file access and an app cache in the activity's cache directory.
        // JavaScript is enabled as well, and the bridge cannot deliver messages without it.
        webView.getSettings().setDomStorageEnabled(true);
        String cacheDir = getActivity().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDir);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString());
        // Mixed-content mode only exists from Lollipop on, hence the version check.
        if (UIUtils.hasLollipop()) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Single taps detected by this listener are forwarded in initListener to onWebviewTouch.
        myGestureListener = new MyGestureListener(mContext);
        gestureDetector = new GestureDetector(mContext, myGestureListener);

        // Extending BridgeWebViewClient keeps the library's message handling. The overrides below
        // call super where the library does its own work, such as URL loading and page finish.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Once the activity is gone or finishing, returning true consumes the navigation,
                // so nothing more is loaded into a closing screen.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                errorResponse.getStatusCode();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Any certificate error cancels the request, so pages with TLS problems are not
                // shown.
                handler.cancel();
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // This guard comes after super, so the library's own page-finished work still runs
                // while the screen is closing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // After a 300 ms pause the page receives the login token, but only when it is on
                // the start host. It then gets the status bar height as its top margin, and
                // listeners are told that loading finished. Thread.sleep forces the
                // InterruptedException catch.
                try {
                    Thread.sleep(300);
                    setToken(AccountUtils.getToken());
                    setH5TopMargin(UIUtils.getStatusBarHeight(mContext));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (onWebviewListener != null) {
                    onWebviewListener.loadFinish();
                }

                if (onPageFinishListener != null) {
                    onPageFinishListener.onPageFinish(view);
                }
            }
        });

        // An empty or null URL shows an error toast and leaves the view blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            Toast.makeText(mContext, "网页地址有误！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initListener() {
        // Balanced by the unregister call in onDestroy. EventBus rejects a second registration of
        // the same object, so this method must run only once per instance.
        EventBus.getDefault().register(this);

        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the detector reports an event as consumed, the web view does not receive
                // it; otherwise normal scrolling and clicks go on.
                return gestureDetector.onTouchEvent(event);
            }
        });

        myGestureListener.setOnSingleTapListener(new MyGestureListener.OnSingleTapListener() {
            @Override
            public void onSingleTap() {
                if (onWebviewListener != null) {
                    onWebviewListener.onWebviewTouch();
                }
            }
        });

        webView.setOnWebViewScrollListener(new ProgressWebView.OnWebViewScrollListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                if (onWebviewListener != null) {
                    onWebviewListener.onScrollChanged(scrollY);
                }
            }
        });

        // Page-to-native handlers follow. Each is looked up by the name the page passes to the
        // bridge and receives the page's data string. None of them answers through the callback
        // function.
        webView.registerHandler("follow", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (onInfoWebListener != null) {
                    onInfoWebListener.setFollowStatus(data);
                    // The follow-changed event is posted only when an info listener exists, so
                    // other screens hear about follows only from pages hosted with such a
                    // listener.
                    EventBus.getDefault().post(new MessageEvent("event_follow_changed"));
                }
            }
        });

        webView.registerHandler("goPersonalSpace", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (onInfoWebListener != null) {
                    onInfoWebListener.goPersonalSpace();
                }
            }
        });

        webView.registerHandler("getWebviewHeight", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The height arrives as a JSON string field and is converted with NumberUtils
                // before it reaches the listener.
                String height = JsonUtils.getJsonStr(data, "height");

                if (onWebviewListener != null) {
                    onWebviewListener.onHeight(NumberUtils.parseInt(height));
                }
            }
        });

        webView.registerHandler("browseBigImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                // Gson maps the payload onto InfoImageData, and its image URL array is copied into
                // a list. For example, index 1 with three URLs becomes browseBigImg(1, list of
                // those three URLs).
                InfoImageData imageData = gson.fromJson(data, InfoImageData.class);

                if (onInfoWebListener != null && imageData != null) {
                    int curPos = imageData.getIndex();
                    String imageUrls[] = imageData.getImageUrls();
                    List<String> imgUrlList = new ArrayList<>();
                    for (String url : imageUrls) {
                        imgUrlList.add(url);
                    }
                    onInfoWebListener.browseBigImg(curPos, imgUrlList);
                }
            }
        });

        webView.registerHandler("goWechat", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (onInfoWebListener != null) {
                    // The integer in the type field is passed on unchanged, and the listener
                    // decides the share target from it.
                    int type = JsonUtils.getJsonInt(data, "type");
                    onInfoWebListener.onShare(type);
                }
            }
        });

        webView.registerHandler("golevel2", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (onInfoWebListener != null) {
                    // The comment id is read from the id field and handed to the listener to open
                    // the reply level.
                    int id = JsonUtils.getJsonInt(data, "id");
                    onInfoWebListener.goCommentLevel2(id);
                }
            }
        });

        webView.registerHandler("commentMore", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (onInfoWebListener != null) {
                    // The obj field is passed on still as a raw string, for the listener to parse.
                    onInfoWebListener.showFuncDialog(JsonUtils.getJsonStr(data, "obj"));
                }
            }
        });

        webView.registerHandler("getAvatarLocation", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (onInfoWebListener != null) {
                    // Top and height come from two separate integer fields and are passed together
                    // so the listener can position against the page's avatar.
                    int avatarTop = JsonUtils.getJsonInt(data, "avatarTop");
                    int avatarHeight = JsonUtils.getJsonInt(data, "avatarHeight");
                    onInfoWebListener.getAvatarLocation(avatarTop, avatarHeight);
                }
            }
        });

        webView.registerHandler("goLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Calls AccountUtils directly, whatever listeners are set, so the login screen
                // opens on any page that asks for it.
                AccountUtils.goLogin(mContext);
            }
        });

        webView.registerHandler("onShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Empty payloads are ignored. Otherwise the JSON becomes a ShareData shown in the
                // share dialog.
                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    final ShareData shareData = gson.fromJson(data, ShareData.class);

                    // 弹出分享窗口
                    showShareDialog(shareData);
                }
            }
        });

        webView.registerHandler("goBackApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Closes the whole hosting activity, not only this fragment.
                getActivity().finish();
            }
        });

        webView.registerHandler("goPay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // The payment parameters are nested as a JSON string under data, so they are
                // parsed in two steps. GalnoVexPay then starts the payment with the hosting
                // activity.
                String jsonPayParam = JsonUtils.getJsonStr(data, "data");
                Gson gson = new Gson();
                final PayParam payParam = gson.fromJson(jsonPayParam, PayParam.class);
                payParam.setPayDevice("2");
                payParam.setAmount("0.01");
                GalnoVexPay.getInstance().pay(getActivity(), payParam);
            }
        });

        webView.registerHandler("chooseAddress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // The hosting activity must be a BaseActivity for this cast. The is_select_address
                // flag and request code 257 go to its route-based startActivityForResult.
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_select_address", true);
                ((BaseActivity)getActivity()).startActivityForResult("/service/shopping/addressList", bundle, 257);
            }
        });

        webView.registerHandler("goApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // The page supplies a route in url, a payload forwarded under webview_param_json,
                // and a canGoBack code. When that code equals 10041002, this screen closes after
                // the target is launched.
                String url = JsonUtils.getJsonStr(data, "url");
                String param = JsonUtils.getJsonStr(data, "data");
                String canGoBack = JsonUtils.getJsonStr(data, "canGoBack");

                Bundle bundle = new Bundle();
                bundle.putString("webview_param_json", param);
                startActivity(url, bundle);

                if ("10041002".equals(canGoBack)) {
                    getActivity().finish();
                }
            }
        });

        webView.registerHandler("loginInvalid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Only clears stored account data; it neither reloads the page nor opens login.
                AccountUtils.clearAccountInfo();
            }
        });

        webView.registerHandler("callPhone", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // The raw data string is used as the phone number, with no JSON parsing.
                CommonUtils.callPhone(mContext, data);
            }
        });

        webView.registerHandler("onlineService", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                String dataStr = JsonUtils.getJsonStr(data, "data");
                String salesmanCode = JsonUtils.getJsonStr(dataStr, "salesmanCode"); // 顾问id
                String imType = JsonUtils.getJsonStr(dataStr, "imType"); // im渠道
                String appId = JsonUtils.getJsonStr(dataStr, "appId"); // im的appId key
            }
        });

        webView.registerHandler("integralChange", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Tells other screens the user's score changed; no payload is read.
                EventBus.getDefault().post(new MessageEvent("event_score_changed"));
            }
        });

        webView.registerHandler("bindCarSucc", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // 发送根据车辆列表刷新的事件
                EventBus.getDefault().post(new MessageEvent("event_refresh_car_list"));
                getActivity().finish();
            }
        });

        webView.registerHandler("getSeriesData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // The nested data string is handed unchanged to the car model listener.
                String dataStr = JsonUtils.getJsonStr(data, "data");
                LogUtils.i("getSeriesData", dataStr);
                if (onCarModelSelectListener != null) {
                    onCarModelSelectListener.onCarModelSelect(dataStr);
                }

            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void doNetWork() {

    }

    @Override
    public void onViewClick(View view) {

    }

    /**
     * 显示分享对话框
     *
     * @param shareData
     */
    private void showShareDialog(final ShareData shareData) {
        // Both buttons share the same title, summary, link and image, to WeChat contacts or to
        // Moments. A null ShareData makes both buttons do nothing.
        ShareDialog shareDialog = new ShareDialog(mContext, new ShareDialog.OnShareDialogClickListener() {
            @Override
            public void onWechatClick() {
                if (shareData != null) {
                    // 微信好友
                    WxShareUtils.getInstance().shareWX(mContext, shareData.getTitle(), shareData.getSummary(), shareData.getUrl(), shareData.getImgUrl(), WxShareUtils.WX_SESSION);
                }
            }

            @Override
            public void onCircleClick() {
                if (shareData != null) {
                    // 朋友圈
                    WxShareUtils.getInstance().shareWX(mContext, shareData.getTitle(), shareData.getSummary(), shareData.getUrl(), shareData.getImgUrl(), WxShareUtils.WX_TIME_LINE);
                }
            }
        });
        shareDialog.show();
    }


    /**
     * The push methods from here on share a pattern. Each is skipped when the fragment is
     * detached, calls the named page handler with a text value and an empty callback, then sends
     * the handler name to the page's default handler.
     */
    public void setH5FollowStatus(final String userId) {
        if (getActivity() != null && isAdded()) {
            webView.callHandler("follow", userId, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
            webView.send("follow");
        }
    }

    private boolean isSameHostAsStartUrl(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    public void setToken(String token) {
        // The host check keeps the token from being pushed into pages on a host other than the
        // start URL's.
        if (getActivity() != null && isAdded() && isSameHostAsStartUrl(webView.getUrl())) {
            webView.callHandler("getToken", token, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
            webView.send("getToken");
        }
    }

    public void scrollToComment(int position) {
        if (getActivity() != null && isAdded()) {
            // The position travels as its decimal string, since bridge data is text, e.g. 5
            // becomes "5".
            webView.callHandler("scrollToComment", String.valueOf(position), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
            webView.send("scrollToComment");
        }
    }

    public void refreshComment() {
        if (getActivity() != null && isAdded()) {
            // The page receives only an empty string here; the call itself is the signal.
            webView.callHandler("refreshComment", "", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
            webView.send("refreshComment");
        }
    }

    public void browseHostPost(boolean isBrowseHostPost) {
        if (getActivity() != null && isAdded()) {
            // The boolean becomes the string "1" for true or "0" for false.
            String flag = "0";
            if (isBrowseHostPost) {
                flag = "1";
            }
            webView.callHandler("browseHostPost", flag, new CallBackFunction() {

                @Override
                public void onCallBack(String data) {

                }
            });
            webView.send("browseHostPost");
        }
    }

    public void setPayResult(String payResult) {
        if (getActivity() != null && isAdded()) {
            // The payment result string is forwarded unchanged to the page's getPayResult handler.
            webView.callHandler("getPayResult", payResult, new CallBackFunction() {

                @Override
                public void onCallBack(String data) {

                }
            });
            webView.send("getPayResult");
        }
    }

    public void setDeliveryAddress(String address) {
        if (getActivity() != null && isAdded()) {
            // The address string is forwarded unchanged to the page's getAddress handler.
            webView.callHandler("getAddress", address, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
            webView.send("getAddress");
        }
    }

    public void setH5TopMargin(int topMargin) {
        if (getActivity() != null && isAdded()) {
            // The margin is sent as text, e.g. 72 becomes "72".
            webView.callHandler("getTopMargin", topMargin + "", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
            webView.send("getTopMargin");
        }
    }

    public void setCarModelId(String selectModelId) {
        if (getActivity() != null && isAdded()) {
            // The selected model id is forwarded unchanged to the page's getSelectModelId handler.
            webView.callHandler("getSelectModelId", selectModelId, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
            webView.send("getSelectModelId");
        }
    }

    public void setOnWebviewListener(OnWebviewListener onWebviewListener) {
        this.onWebviewListener = onWebviewListener;
    }

    public void setOnInfoWebListener(OnInfoWebListener onInfoWebListener) {
        this.onInfoWebListener = onInfoWebListener;
    }

    public void setOnPageFinishListener(OnPageFinishListener onPageFinishListener) {
        this.onPageFinishListener = onPageFinishListener;
    }

    public void setOnCarModelSelectListener(OnCarModelSelectListener onCarModelSelectListener) {
        this.onCarModelSelectListener = onCarModelSelectListener;
    }

    /**
     * Runs on the main thread, where web view calls must happen. After a login event, the token is
     * read from preferences and pushed again, still subject to the host check in setToken.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEvent messageEvent) {
        switch (messageEvent.getMsg()) {
            case "event_login":
                setToken(SPUtils.readString(mContext, "spkey_user_token"));
                break;

            default:
                break;
        }
    }

    /**
     * Callbacks about loading, touch, scroll and content height for the screen that embeds this
     * fragment.
     */
    public interface OnWebviewListener {

        void loadFinish(); // 页面加载完成
        void onWebviewTouch(); // 触摸webview
        void onScrollChanged(int scrollY);
        void onHeight(int height);
        void onShareContent(ShareData shareData);

    }

    /**
     * Callbacks for the page's social actions; most of them are triggered by the bridge handler of
     * the matching name.
     */
    public interface OnInfoWebListener {

        void setFollowStatus(String userId); // 设置关注状态
        void goPersonalSpace(); // 进入个人空间
        void browseBigImg(int curPos, List<String> picUrlList); // 显示大图
        void onShare(int type); // 0-微信，1-朋友圈
        void goCommentLevel2(int commentId); // 前往2级评论
        void showFuncDialog(String obj);
        void getAvatarLocation(int avatarTop, int avatarHeight);
        void goLogin();

    }

    /**
     * Receives the WebView itself once each page has finished loading and the token and margin
     * have been pushed.
     */
    public interface OnPageFinishListener {

        void onPageFinish(WebView webView);
    }

    /**
     * Receives the raw data string from the getSeriesData bridge handler.
     */
    public interface OnCarModelSelectListener {
        void onCarModelSelect(String result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in initListener.
        EventBus.getDefault().unregister(this);

        // CookieManager is shared by the whole app, so this clears cookies for every site in every
        // web view, not only this page's.
        CookieManager.getInstance().removeAllCookie();
    }
}
