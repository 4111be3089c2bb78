// Stand-in for JsBridge (com.github.lzyzsd:jsbridge), not served by any registry: a WebView with a two-way message bridge.
// JS -> native: window.WebViewJavascriptBridge.callHandler(name, data, cb) reaches the handler registered under name
// (or the default handler) through a JavaScript interface; native -> JS: callHandler/send run the page's registered
// handler (or its default from init) through evaluateJavascript, answers come back to the CallBackFunction.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var h={},c={},n=0,s=function(d){return typeof d==='string'?d:JSON.stringify(d)};"
            + "window.WebViewJavascriptBridge={"
            + "init:function(f){h['']=f},registerHandler:function(k,f){h[k]=f},"
            + "callHandler:function(k,d,f){var id='';if(f){id='js_'+(++n);c[id]=f}AndroidBridge.send(k||'',d==null?'':s(d),id)},"
            + "send:function(d,f){this.callHandler('',d,f)},"
            + "_fromNative:function(m){if(m.responseId){var f=c[m.responseId];delete c[m.responseId];if(f)f(m.data);return}"
            + "var g=h[m.handlerName]||h[''];if(g)g(m.data,function(r){if(m.callbackId)AndroidBridge.response(m.callbackId,r==null?'':s(r))})}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e)})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), "AndroidBridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the JS handler registered under handlerName. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        try {
            m.put("handlerName", handlerName == null ? "" : handlerName);
            m.put("data", data);
            if (callBack != null) {
                String id = "native_" + (++uniqueId);
                callbacks.put(id, callBack);
                m.put("callbackId", id);
            }
        } catch (JSONException ignored) {
        }
        dispatch(m);
    }

    /** Sends data to the page's default handler. */
    public void send(String data) {
        callHandler(null, data, null);
    }

    /** Runs the JS side of the bridge in the current page; called when a page has loaded. */
    public void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    private void dispatch(JSONObject message) {
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._fromNative(" + message + ");", null);
    }

    private void onJsMessage(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String responseData) {
                if (callbackId == null || callbackId.isEmpty()) {
                    return;
                }
                JSONObject m = new JSONObject();
                try {
                    m.put("responseId", callbackId);
                    m.put("data", responseData);
                } catch (JSONException ignored) {
                }
                dispatch(m);
            }
        });
    }

    /** Called by the page on the bridge thread; the work is moved to the UI thread. */
    private class JsInterface {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    onJsMessage(handlerName, data, callbackId);
                }
            });
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction f = callbacks.remove(callbackId);
                    if (f != null) {
                        f.onCallBack(data);
                    }
                }
            });
        }
    }
}
