/*
 * A JsBridge WebView that overlays a 2 dp horizontal progress bar and reports vertical scrolling.
 * Its chrome client shows and fills the bar while a page loads. onScrollChanged moves the bar by
 * the scroll offset so that it stays at the top of the visible area. It then passes the new top
 * offset to an optional listener.
 */
package com.galnovex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.galnovex.common.utils.UIUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * 带顶部加载进度条的 JsBridge WebView，可监听竖直滚动
 */
public class ProgressWebView extends BridgeWebView {

    private ProgressBar progressBar;
    private OnWebViewScrollListener onWebViewScrollListener;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView's absolute LayoutParams take width, height, x and y; x and y start at 0 and are
        // updated on every scroll.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dp2px(context, 2), 0, 0));
        addView(progressBar);
        // This replaces any existing chrome client, and a later setWebChromeClient call would drop
        // these progress updates.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Shown while the page loads, hidden once it is complete.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Keeps the bar at the top of the visible area.
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        // The listener receives t, the new vertical scroll position.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onWebViewScrollListener != null) {
            onWebViewScrollListener.onScrollChanged(t);
        }
    }

    public void setOnWebViewScrollListener(OnWebViewScrollListener onWebViewScrollListener) {
        this.onWebViewScrollListener = onWebViewScrollListener;
    }

    public interface OnWebViewScrollListener {
        void onScrollChanged(int scrollY);
    }
}
