/*
 * PtrFrameLayout variant that can be built in code, with its children supplied through addView.
 */
package com.galnovex.common.view;

import android.content.Context;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CustomPtrFrameLayout extends PtrFrameLayout {
    public CustomPtrFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // onFinishInflate normally runs only after XML inflation, so for children added in code it
        // is called here until the base class reports a content view.
        if (getContentView() == null) {
            onFinishInflate();
        }
    }
}
