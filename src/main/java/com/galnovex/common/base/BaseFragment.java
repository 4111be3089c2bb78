/*
 * Lays out a fragment the same way as the activity base, but without a title bar. mContext is set
 * in onAttach and then used for inflating the wrapper, the empty panel and navigation. Arguments
 * are read in onCreate. The view, possibly wrapped with the empty panel, is built in onCreateView.
 * The view hooks run in onViewCreated, so initView always gets the created view.
 */
package com.galnovex.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.common.bean.HttpResponse;

/**
 * Fragment base: the view is bindLayout() (with the empty/error panel over it when
 * isShowEmptyView()); initParam gets the arguments, if any, in onCreate; initView, initData,
 * initListener and doNetWork run in onViewCreated. Arguments "arg_param_obj/str" are kept in
 * mParam*.
 */
public abstract class BaseFragment<P extends IBasePresenter> extends BasePresenterFragment<P>
        implements IBaseViewControler, View.OnClickListener {
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected Object mParamObj;
    protected String mParamStr;
    /**
     * Null unless isShowEmptyView() returns true.
     */
    protected BaseEmptyView baseEmptyView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before onCreate and onCreateView, which rely on it being non-null.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unlike the activity base, only the object and string arguments are kept here, with
            // no int or boolean.
            mParamObj = bundle.get("arg_param_obj");
            mParamStr = bundle.getString("arg_param_str");
            initParam(bundle);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = getContentView(inflater, container);
        // Without the panel, the content is returned as it is and keeps its own layout params.
        if (!isShowEmptyView()) {
            return contentView;
        }
        FrameLayout flContent = new FrameLayout(mContext);
        // Here the content is forced to MATCH_PARENT, replacing whatever params its root declared.
        flContent.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        baseEmptyView = new BaseEmptyView(mContext);
        flContent.addView(baseEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return flContent;
    }

    /**
     * The fragment's own content; BaseRefreshFragment wraps it in its pull-to-refresh layout.
     */
    protected View getContentView(LayoutInflater inflater, ViewGroup container) {
        // Not attached here, because the framework attaches the returned view to the container
        // itself.
        return inflater.inflate(bindLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view passed here is the wrapping FrameLayout when the empty panel is shown, and
        // otherwise the content itself.
        initView(view);
        initData();
        initListener();
        doNetWork();
    }

    public boolean isShowEmptyView() {
        return false;
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    /**
     * Opens an ARouter path.
     */
    public void startActivity(String path) {
        startActivity(path, null);
    }

    public void startActivity(String path, Bundle bundle) {
        // Navigation uses the attached context, so it works only while the fragment is attached.
        ARouter.getInstance().build(path).with(bundle).navigation(mContext);
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(mContext, clz));
    }

    @Override
    public void showErrorView(HttpResponse httpResponse) {
        // A null httpResponse falls back to the generic error text in the panel.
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
            // 0 hides the panel and any other value shows the empty state. Without a panel the
            // call does nothing.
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
}
