/*
 * Pages vertically using ViewPager's horizontal machinery. A page transformer moves each page from
 * its horizontal slot into a vertical stack. Every touch event has x and y swapped and scaled to
 * the view's size before ViewPager handles it, so an upward swipe pages like a leftward one.
 */
package com.galnovex.module.telematics.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 竖向翻页的 ViewPager：页面按纵向排列，触摸事件交换 x / y 后交给 ViewPager 处理
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true draws pages in reverse order. Since no page now moves sideways, a page
        // overlapping another keeps the same drawing order as ViewPager's own layout.
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // 抵消横向位移，再按位置纵向摆放
                page.setTranslationX(page.getWidth() * -position);
                // For position -1, the line above gives translationX of plus one width, which
                // cancels the leftward slot, and this line puts the page one height above.
                page.setTranslationY(position * page.getHeight());
            }
        });
        // No over-scroll glow is drawn when dragging past the first or last page.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Maps y onto x and x onto y, each rescaled to the other axis. On a 1080×1920 view, a
        // touch at (0, 1920) becomes (1080, 0).
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps the coordinates back, because the same event object is then dispatched to child
        // views.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
