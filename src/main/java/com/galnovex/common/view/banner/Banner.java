/*
 * A ViewPager carousel over a list of page data of any type. setPages copies the data and stores a
 * page holder, and start() installs an adapter that builds each page through that holder. A posted
 * runnable moves forward one page every three seconds, wraps to the first page, and posts itself
 * again. update replaces the data, rebuilds every page and restarts the timer, and detaching from
 * the window stops the timer.
 */
package com.galnovex.common.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnovex.common.view.banner.holder.BannerViewHolder;
import com.galnovex.common.view.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：setPages(数据, 页面holder) 后 start()，可自动翻页(默认开启)；update 替换数据
 */
public class Banner extends ViewPager {

    private static final int DELAY_TIME = 3000;

    /**
     * The banner's own copy of the caller's list, read by both the adapter and the auto-play task.
     */
    private final List<Object> datas = new ArrayList<>();
    private BannerViewHolder holder;
    private boolean isAutoPlay = true;
    private int bannerStyle;
    private OnBannerClickListener onBannerClickListener;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (datas.size() > 1) {
                // Wraps around: with 4 pages, page 3 goes to (3 + 1) % 4 = 0.
                setCurrentItem((getCurrentItem() + 1) % datas.size());
            }
            // Posts again even when there is at most one page, so the timer keeps running after
            // update adds pages.
            postDelayed(this, DELAY_TIME);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setPages(List<?> list, BannerViewHolder holder) {
        datas.clear();
        // A null list leaves the banner empty instead of failing.
        if (list != null) {
            datas.addAll(list);
        }
        this.holder = holder;
        return this;
    }

    /**
     * Kept for callers; no indicator is drawn by the banner itself (0 = none).
     */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner start() {
        // setPages must come first, because the adapter reads datas and holder whenever it creates
        // pages.
        setAdapter(new BannerPagerAdapter());
        startAutoPlay();
        return this;
    }

    public void update(List<?> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        // Requires start() to have run, since the adapter is only created there.
        getAdapter().notifyDataSetChanged();
        setCurrentItem(0, false);
        startAutoPlay();
    }

    public void startAutoPlay() {
        // Removing the task first keeps at most one pending, so repeated calls do not speed up
        // paging.
        removeCallbacks(playTask);
        if (isAutoPlay) {
            postDelayed(playTask, DELAY_TIME);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(playTask);
    }

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending task so the view does not keep posting after it is detached.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // createView and onBind run back to back, so one holder instance can serve every page.
            View view = holder.createView(getContext());
            holder.onBind(getContext(), position, datas.get(position));
            // Each page keeps its own position, and the listener receives the shared data list.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerClickListener != null) {
                        onBannerClickListener.onBannerClick(datas, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // object is the page view that instantiateItem returned.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt after update.
            return POSITION_NONE;
        }
    }
}
