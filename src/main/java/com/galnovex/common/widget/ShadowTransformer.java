/*
 * Scales and raises the two cards around the current ViewPager scroll position, using the
 * adapter's card views and elevation values. The constructor registers it only as a page change
 * listener. onPageScrolled splits the offset between the left and right card, so one grows as the
 * other shrinks, and no other cards are touched.
 */
package com.galnovex.common.widget;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.galnovex.common.adapter.CardAdapter;

/**
 * 卡片 ViewPager 的滑动效果：当前卡片放大并抬高阴影，滑动时在相邻两张卡片间过渡。
 * 构造时注册为 viewPager 的翻页监听。
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private static final float SCALE = 0.1f;
    private CardAdapter adapter;
    private boolean scalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.adapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 开关当前卡片的放大效果，下次滑动（包括首次布局）时生效
     */
    public void enableScaling(boolean enable) {
        scalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {
    }

    /**
     * position 是左边的卡片，offset 越大右边的卡片越突出
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position >= adapter.getCount()) return;
        // Example: position 2 at offset 0.3 gives card 2 fraction 0.7 and card 3 fraction 0.3,
        // which scale to 1.07 and 1.03 with scaling on.
        applyEffect(adapter.getCardViewAt(position), 1 - positionOffset);
        if (position + 1 < adapter.getCount()) {
            applyEffect(adapter.getCardViewAt(position + 1), positionOffset);
        }
    }

    private void applyEffect(CardView cardView, float fraction) {
        if (cardView == null) return;
        // Fraction 0 gives scale 1 and the base elevation; fraction 1 gives scale 1.1 and base
        // times the max elevation factor.
        float scale = scalingEnabled ? 1 + SCALE * fraction : 1;
        cardView.setScaleX(scale);
        cardView.setScaleY(scale);
        float base = adapter.getBaseElevation();
        cardView.setCardElevation(base + base * (adapter.getMaxElevationFactor() - 1) * fraction);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
