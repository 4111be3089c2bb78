/*
 * Shows a dropdown menu in a focusable PopupWindow. The chained setters only record options;
 * showAsDropDown rebuilds every row from menuItems, applies the animation and dim settings, and
 * then shows the popup. Dimming lowers the whole activity window's alpha while the menu is open,
 * and the dismiss listener sets it back to 1. A row click reports its index in menuItems and
 * closes the popup.
 */
package com.galnovex.common.widget.toprightmenu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovex.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 右上角弹出菜单（PopupWindow），链式配置后 showAsDropDown 显示；点击一项回调其位置并关闭菜单
 */
public class TopRightMenu {
    private Activity activity;
    private PopupWindow popupWindow;
    private LinearLayout llMenu;
    /**
     * Only grows: each addMenuList appends, so adding the same list twice shows every item twice.
     */
    private List<MenuItem> menuItems = new ArrayList<>();
    private boolean showIcon = true;
    private boolean dimBackground = true;
    private boolean needAnimationStyle = true;
    private OnMenuItemClickListener onMenuItemClickListener;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
        View content = View.inflate(activity, R.layout.trm_popup_menu, null);
        llMenu = content.findViewById(R.id.ll_menu);
        // Passing true makes the popup focusable so it takes key and back presses; together with
        // outside touch and a non-null background, a tap outside dismisses it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // When dimming is on, full opacity is restored on every dismissal, whether from an
                // item click, an outside tap or back.
                if (dimBackground) setBackgroundAlpha(1f);
            }
        });
    }

    public TopRightMenu showIcon(boolean show) {
        showIcon = show;
        return this;
    }

    public TopRightMenu dimBackground(boolean dim) {
        dimBackground = dim;
        return this;
    }

    public TopRightMenu needAnimationStyle(boolean need) {
        needAnimationStyle = need;
        return this;
    }

    public TopRightMenu addMenuList(List<MenuItem> items) {
        menuItems.addAll(items);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
        return this;
    }

    public TopRightMenu showAsDropDown(View anchor, int xoff, int yoff) {
        // Rows are rebuilt on each show, so items and options changed since the last show take
        // effect.
        llMenu.removeAllViews();
        for (int i = 0; i < menuItems.size(); i++) {
            // Copied into a final local so each row's listener keeps its own index; with three
            // items, the second row reports 1.
            final int position = i;
            View itemView = LayoutInflater.from(activity).inflate(R.layout.trm_item_popup_menu, llMenu, false);
            ImageView ivIcon = itemView.findViewById(R.id.iv_menu_icon);
            ivIcon.setImageResource(menuItems.get(i).getIcon());
            ivIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
            ((TextView) itemView.findViewById(R.id.tv_menu_text)).setText(menuItems.get(i).getText());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the popup is dismissed.
                    if (onMenuItemClickListener != null) onMenuItemClickListener.onMenuItemClick(position);
                    popupWindow.dismiss();
                }
            });
            llMenu.addView(itemView);
        }
        // 0 means no window animation.
        popupWindow.setAnimationStyle(needAnimationStyle ? android.R.style.Animation_Dialog : 0);
        if (dimBackground) setBackgroundAlpha(0.75f);
        popupWindow.showAsDropDown(anchor, xoff, yoff);
        return this;
    }

    private void setBackgroundAlpha(float alpha) {
        // Changes the alpha of the activity's whole window, not only the area behind the popup.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }
}
