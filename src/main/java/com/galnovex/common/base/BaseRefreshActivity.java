package com.galnovex.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.common.view.CustomPtrFrameLayout;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Screen base with pull to refresh: getRecyclerContentView() (by default the bindLayout() content)
 * sits in a CustomPtrFrameLayout. A pull calls onRefreshBegin() while isEnableRefresh() holds and
 * nothing inside can scroll further up; setRefreshComplete() closes the header.
 */
public abstract class BaseRefreshActivity<P extends IBasePresenter> extends BaseActivity<P> implements ISwipeRefreshView {
    protected CustomPtrFrameLayout swipeRefreshLayout;

    @Override
    protected View getContentView() {
        swipeRefreshLayout = createRefreshLayout(this, getRecyclerContentView(), this);
        return swipeRefreshLayout;
    }

    @Override
    public View getRecyclerContentView() {
        return View.inflate(mContext, bindLayout(), null);
    }

    @Override
    public boolean isEnableRefresh() {
        return true;
    }

    @Override
    public void setRefreshComplete() {
        swipeRefreshLayout.refreshComplete();
    }

    /**
     * Shared with BaseRefreshFragment. The content goes in first, so CustomPtrFrameLayout takes it
     * as its content view, then the header.
     */
    static CustomPtrFrameLayout createRefreshLayout(Context context, View content, final ISwipeRefreshView refreshView) {
        CustomPtrFrameLayout ptrFrameLayout = new CustomPtrFrameLayout(context);
        ptrFrameLayout.addView(content);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return refreshView.isEnableRefresh() && !canScrollUp(content);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshView.onRefreshBegin();
            }
        });
        return ptrFrameLayout;
    }

    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
