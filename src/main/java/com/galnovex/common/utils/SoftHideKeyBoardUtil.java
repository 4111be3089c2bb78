/*
 * assistActivity attaches a global-layout listener to the first child of the activity's content
 * frame. It must run after setContentView, so that child exists. On each layout pass, the bottom
 * of the visible window frame is compared with the last value seen. When it changes, the child's
 * height is set to that bottom if more than a quarter of the root height is hidden, and back to
 * MATCH_PARENT otherwise.
 */
package com.galnovex.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 沉浸式（内容延伸到状态栏下）界面中adjustResize不生效，软键盘会遮住输入框。
 * 这里监听可见区域变化，键盘弹出时把内容高度缩到可见区域底部，键盘收起时恢复。
 */
public class SoftHideKeyBoardUtil {
    private final View childOfContent;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        // The instance stays reachable only through the listener it registers, which is never
        // removed.
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Before setContentView there is no child, and the next line throws NullPointerException.
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom edge is used instead of the frame height, because the content starts under
        // the status bar. The usable height is therefore measured from the top of the screen.
        int usableHeightNow = r.bottom;
        // requestLayout triggers another layout pass and thus this listener again; the comparison
        // stops that from looping. usableHeightPrevious starts at 0, so the first pass always
        // applies.
        if (usableHeightNow != usableHeightPrevious) {
            int fullHeight = childOfContent.getRootView().getHeight();
            ViewGroup.LayoutParams params = childOfContent.getLayoutParams();
            // 可见区域比整屏少四分之一以上，认为键盘弹出
            params.height = fullHeight - usableHeightNow > fullHeight / 4 ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
