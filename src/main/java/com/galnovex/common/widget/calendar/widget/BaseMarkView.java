/*
 * Adds no members to BaseCellView; it only sets marked-date cell views apart from plain ones by
 * type.
 */
package com.galnovex.common.widget.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标记日期单元格视图的基类，自定义标记布局的根节点须是它的子类
 */
public abstract class BaseMarkView extends BaseCellView {

    public BaseMarkView(Context context) {
        super(context);
    }

    public BaseMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
