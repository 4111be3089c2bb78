/*
 * Base LinearLayout for custom views in which every constructor funnels into the three-argument
 * one. That constructor creates the inflater, then calls setAttrs before initView, so subclasses
 * read their attributes before building children. Both hooks run inside this constructor, before
 * any subclass field initializers run.
 */
package com.galnovex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public abstract class BaseCustomView extends LinearLayout {
    protected LayoutInflater inflater;

    public BaseCustomView(Context context) {
        this(context, null);
    }

    public BaseCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BaseCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        setAttrs(attrs);
        initView();
    }

    /**
     * 设置自定义的属性
     */
    protected abstract void setAttrs(AttributeSet attrs);

    /**
     * 初始化View
     */
    protected abstract void initView();
}
