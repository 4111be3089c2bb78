/*
 * Builds a bottom navigation bar from the items added to it. Each item has a fragment class, a
 * title and two icons. build creates one cell per item and selects the first. switchFragment
 * recolors every cell, hides all other known fragments and shows the chosen one, creating it on
 * first use. Fragments are tagged by container and position, so fragments restored by the
 * FragmentManager after recreation are found and reused.
 */
package com.galnovex.module.telematics.customer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galnovex.common.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：每项一个 Fragment 类、标题和未选中/选中两个图标。
 * build() 后选中第一项；切换时隐藏当前 Fragment，首次选中的 Fragment 才创建并加入容器。
 */
public class BottomBar extends LinearLayout {
    /**
     * Must be set before build, because the first switch adds a fragment here and the tags include
     * this id.
     */
    private int containerId;
    private int titleBeforeColor = Color.GRAY;
    private int titleAfterColor = Color.BLACK;
    /**
     * This list and the three after it run in parallel, indexed by item position and filled by
     * addItem.
     */
    private final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Integer> iconsBefore = new ArrayList<>();
    private final List<Integer> iconsAfter = new ArrayList<>();
    private final List<ImageView> ivIcons = new ArrayList<>();
    private final List<TextView> tvTitles = new ArrayList<>();
    /**
     * One slot per item; a slot is null until its fragment is created or found by tag.
     */
    private Fragment[] fragments;
    /**
     * Starts at -1 so the first switchFragment(0) is not skipped as a repeat.
     */
    private int currentPosition = -1;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar setContainer(int containerId) {
        this.containerId = containerId;
        return this;
    }

    /**
     * 未选中与选中时标题的颜色（"#RRGGBB"）
     */
    public BottomBar setTitleBeforeAndAfterColor(String beforeColor, String afterColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        titleBeforeColor = Color.parseColor(beforeColor);
        titleAfterColor = Color.parseColor(afterColor);
        return this;
    }

    /**
     * Items added after build appear only when build is called again.
     */
    public BottomBar addItem(Class<? extends Fragment> fragmentClass, String title, int iconBefore, int iconAfter) {
        fragmentClasses.add(fragmentClass);
        titles.add(title);
        iconsBefore.add(iconBefore);
        iconsAfter.add(iconAfter);
        return this;
    }

    public void build() {
        // Clearing first means a second build rebuilds the bar instead of adding duplicate cells.
        removeAllViews();
        ivIcons.clear();
        tvTitles.clear();
        fragments = new Fragment[fragmentClasses.size()];
        // Reset so the switchFragment(0) at the end runs even if item 0 was already selected.
        currentPosition = -1;
        for (int i = 0; i < fragmentClasses.size(); i++) {
            final int position = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            ImageView ivIcon = new ImageView(getContext());
            // Icons are 22 dp square.
            int size = UIUtils.dp2px(getContext(), 22);
            item.addView(ivIcon, new LayoutParams(size, size));
            TextView tvTitle = new TextView(getContext());
            tvTitle.setText(titles.get(i));
            tvTitle.setTextSize(11);
            item.addView(tvTitle);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchFragment(position);
                }
            });
            // Zero width with weight 1 gives every cell the same share of the bar.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            ivIcons.add(ivIcon);
            tvTitles.add(tvTitle);
        }
        // build needs at least one item, since position 0 is used here.
        switchFragment(0);
    }

    private void switchFragment(int position) {
        // Tapping the selected tab again does nothing.
        if (position == currentPosition) {
            return;
        }
        for (int i = 0; i < ivIcons.size(); i++) {
            boolean selected = i == position;
            ivIcons.get(i).setImageResource(selected ? iconsAfter.get(i) : iconsBefore.get(i));
            tvTitles.get(i).setTextColor(selected ? titleAfterColor : titleBeforeColor);
        }
        // The context must be a FragmentActivity, or this cast throws.
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                // After recreation, the FragmentManager has restored fragments under these tags.
                // Finding them here means they are hidden or shown instead of added a second time.
                fragments[i] = fm.findFragmentByTag(fragmentTag(i));
            }
            if (i != position && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[position] == null) {
            try {
                // newInstance needs a public no-argument constructor; a failure is rethrown as
                // IllegalStateException.
                fragments[position] = fragmentClasses.get(position).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + fragmentClasses.get(position), e);
            }
            transaction.add(containerId, fragments[position], fragmentTag(position));
        } else {
            transaction.show(fragments[position]);
        }
        // commitAllowingStateLoss still commits after the activity state is saved, where commit()
        // would throw; that change may be lost if the state is restored.
        transaction.commitAllowingStateLoss();
        currentPosition = position;
    }

    private String fragmentTag(int position) {
        // For example, container 5 and position 1 give "BottomBar:5:1".
        return "BottomBar:" + containerId + ":" + position;
    }
}
