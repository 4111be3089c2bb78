/*
 * Besides running the hooks, the base screen derives the status bar and title bar styling from the
 * luminance of the title bar colour. It wires the left title view to finish(). It routes
 * navigation either through ARouter paths or through Intents to classes. showErrorView and
 * showEmptyView act on baseEmptyView and do nothing when the screen has no empty panel.
 * showErrorView first ends any progress and refresh state.
 */
package com.galnovex.common.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.common.R;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.utils.UIUtils;


/**
 * Screen base: builds the window from an optional title bar (getTitleBarId()) and the content of
 * bindLayout(), with the empty/error panel over the content when isShowEmptyView(). Then it runs
 * the IBaseViewControler hooks in order: initParam (only with extras), initView, initData,
 * initListener, doNetWork. Extras under "arg_param_obj/str/int/boolean" are kept in mParam*.
 */
public abstract class BaseActivity<P extends IBasePresenter> extends BasePresenterActivity<P>
        implements IBaseViewControler, View.OnClickListener {
    /**
     * This is the runtime subclass's simple name, not "BaseActivity".
     */
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected Activity activity;
    protected Object mParamObj;
    protected String mParamStr;
    protected int mParamInt;
    protected boolean mParamBoolean;
    /**
     * Title bar views; null when the screen has no title bar or its own without these ids.
     */
    protected TextView tvLeft, tvTitle, tvRight;
    /**
     * Null unless isShowEmptyView() returns true.
     */
    protected BaseEmptyView baseEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activity = this;
        // With no extras, initParam is not called and mParam* keep null, 0 and false. When a key
        // is missing, getInt and getBoolean also give 0 and false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mParamObj = bundle.get("arg_param_obj");
            mParamStr = bundle.getString("arg_param_str");
            mParamInt = bundle.getInt("arg_param_int");
            mParamBoolean = bundle.getBoolean("arg_param_boolean");
            initParam(bundle);
        }
        // The content is created before the window is assembled. initView receives this content
        // view, not the window root. In the refresh subclass, that content view is the refresh
        // layout.
        View contentView = getContentView();
        setContentView(createWindowView(contentView));
        initView(contentView);
        initData();
        initListener();
        doNetWork();
    }

    /**
     * The screen's own content; BaseRefreshActivity wraps it in its pull-to-refresh layout.
     */
    protected View getContentView() {
        // The content is inflated against a throwaway FrameLayout without attaching, so the root's
        // layout_* attributes become FrameLayout.LayoutParams that createWindowView reuses.
        return getLayoutInflater().inflate(bindLayout(), new FrameLayout(this), false);
    }

    private View createWindowView(View contentView) {
        FrameLayout flContent = new FrameLayout(this);
        // MATCH_PARENT is the fallback when the content has no params, for example a view built in
        // code.
        flContent.addView(contentView, contentView.getLayoutParams() != null ? contentView.getLayoutParams()
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (isShowEmptyView()) {
            baseEmptyView = new BaseEmptyView(this);
            // The panel is added after the content, so it is drawn over it and can cover it
            // completely.
            flContent.addView(baseEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // getTitleBarColor returns a resource id, which is resolved here to an ARGB int that is
        // used for the bar, the status bar and the luminance test.
        int titleBarColor = getResources().getColor(getTitleBarColor());
        // The title bar is inflated with flContent only to get layout params, and it is attached
        // below depending on the mode.
        View titleBar = getTitleBarId() == 0 ? null : getLayoutInflater().inflate(getTitleBarId(), flContent, false);
        ViewGroup root;
        if (isFullScreen()) {
            // Content fills the window under the status bar; the title bar floats over it.
            UIUtils.setTranslucentStatusEnable(this);
            root = flContent;
            if (titleBar != null) {
                // Top padding equal to the status bar height keeps the title bar's views below the
                // translucent status bar.
                titleBar.setPadding(0, UIUtils.getStatusBarHeight(this), 0, 0);
                // The title bar is made transparent so the content under it shows through.
                titleBar.setBackgroundColor(0);
                flContent.addView(titleBar);
            }
        } else {
            UIUtils.setStatusBarColor(this, titleBarColor);
            root = new LinearLayout(this);
            ((LinearLayout) root).setOrientation(LinearLayout.VERTICAL);
            if (titleBar != null) {
                titleBar.setBackgroundColor(titleBarColor);
                root.addView(titleBar);
            }
            // A height of 0 with weight 1 makes the content take all the height left below the
            // title bar.
            root.addView(flContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        // A full-screen screen is never treated as dark, so it keeps the black arrow and default
        // text colours. A white bar has luminance 1.0, which is not below 0.5, so the value is
        // false. A colour with luminance 0.2 gives true, and the bar then gets a white arrow and
        // white texts.
        boolean darkTitleBar = !isFullScreen() && ColorUtils.calculateLuminance(titleBarColor) < 0.5;
        // true is passed unless the title bar counts as dark.
        UIUtils.setStatusBarLightMode(this, !darkTitleBar);
        if (titleBar != null) {
            // A custom title bar that lacks these ids leaves the fields null, and the steps below
            // check tvLeft and tvTitle for that.
            tvLeft = titleBar.findViewById(R.id.tv_left);
            tvTitle = titleBar.findViewById(R.id.tv_title);
            tvRight = titleBar.findViewById(R.id.tv_right);
        }
        if (tvLeft != null) {
            setTvLeftImgRes(darkTitleBar ? R.drawable.ic_arrow_left_white : R.drawable.ic_arrow_left_black);
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (darkTitleBar && tvTitle != null) {
            tvTitle.setTextColor(getResources().getColor(R.color.common_color_white));
            tvRight.setTextColor(getResources().getColor(R.color.common_color_white));
        }
        return root;
    }

    /**
     * Layout of the title bar (ids tv_left, tv_title, tv_right); 0 for none.
     */
    public int getTitleBarId() {
        // The default layout; subclasses return 0 to have no title bar.
        return R.layout.layout_base_titlebar;
    }

    /**
     * Colour resource of the title bar and status bar; a dark colour turns the bar's texts white.
     */
    public int getTitleBarColor() {
        return R.color.common_color_white;
    }

    /**
     * True lays the content under a translucent status bar, with a transparent title bar over it.
     */
    public boolean isFullScreen() {
        return false;
    }

    public boolean isShowEmptyView() {
        return false;
    }

    public void initTitleBar(String title) {
        // This needs a title bar with tv_title, because tvTitle is used without a null check.
        tvTitle.setText(title);
    }

    public void initTitleBar(String title, String rightText, OnRightClickListener listener) {
        initTitleBar(title, rightText, null, listener);
    }

    public void initTitleBar(String title, Drawable rightDrawable, OnRightClickListener listener) {
        initTitleBar(title, null, rightDrawable, listener);
    }

    /**
     * rightDrawable, if any, is drawn before rightText; a tap on the right view calls listener.
     */
    public void initTitleBar(String title, String rightText, Drawable rightDrawable, final OnRightClickListener listener) {
        initTitleBar(title);
        // The right view is shown only through these overloads.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(rightText);
        if (rightDrawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first, otherwise nothing would show.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        }
        // A null drawable clears any drawable left from an earlier call.
        tvRight.setCompoundDrawables(rightDrawable, null, null, null);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, a tap on the right view does nothing.
                if (listener != null) {
                    listener.onRightClick(v);
                }
            }
        });
    }

    public void setTvLeftImgRes(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // The bounds are set for the same reason as in initTitleBar.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvLeft.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onClick(View v) {
        // Subclasses can pass this activity as a click listener and handle the taps in
        // onViewClick.
        onViewClick(v);
    }

    /**
     * Opens an ARouter path.
     */
    public void startActivity(String path) {
        startActivity(path, null);
    }

    public void startActivity(String path, Bundle bundle) {
        // When called from startActivity(path), the bundle is null.
        ARouter.getInstance().build(path).with(bundle).navigation(this);
    }

    public void startActivityForResult(String path, Bundle bundle, int requestCode) {
        // The result returns through onActivityResult with this requestCode.
        ARouter.getInstance().build(path).with(bundle).navigation(this, requestCode);
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        // A null bundle just starts the class with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showErrorView(HttpResponse httpResponse) {
        // Progress and refresh are ended even when the screen has no empty panel. A null
        // httpResponse passes null, which shows the generic error text.
        dismissProgress();
        setRefreshComplete();
        if (baseEmptyView != null) {
            baseEmptyView.showError(httpResponse == null ? null : httpResponse.getErrMsg());
        }
    }

    /**
     * 0 hides the empty panel, any other value shows it.
     */
    @Override
    public void showEmptyView(int response) {
        if (baseEmptyView != null) {
            if (response == 0) {
                baseEmptyView.setVisibility(View.GONE);
            } else {
                baseEmptyView.showEmpty();
            }
        }
    }

    @Override
    public void setRefreshComplete() {
    }

    public interface OnRightClickListener {
        void onRightClick(View view);
    }
}
