/*
 * Shows an order's status log as a vertical timeline, one entry per row. Row 0 is drawn as the
 * current step, and each entry's driver status picks its message. The constructor takes the log as
 * the adapter data and keeps the order detail and its delivery type. Some messages read the
 * dealer, phone or destination from that detail. tvTime and tvContent are reassigned on every bind
 * and then used by setTextColor.
 */
package com.galnovex.module.service.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.utils.DateFormatUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.service.R;
import com.galnovex.module.service.bean.PickupCarDetailBean;
import com.galnovex.module.service.bean.PickupCarProgressBean;

/**
 * 类描述：取送车进度查看
 */
public class PickupCarProgressAdapter extends MyBaseQuickAdapter<PickupCarProgressBean.StatusLogBean, BaseViewHolder> {
    private TextView tvTime, tvContent;
    private final PickupCarDetailBean pickOrderDetail;
    /**
     * Stays 0 when the order detail is null, which makes every type-specific branch below fall to
     * its else path or to no text.
     */
    private int orderType;

    public PickupCarProgressAdapter(int layoutResId, PickupCarProgressBean data) {
        super(layoutResId, data.getStatusLog());
        this.pickOrderDetail = data.getPickOrderBO();
        if (pickOrderDetail != null) {
            this.orderType = pickOrderDetail.getTakeDeliveryType();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PickupCarProgressBean.StatusLogBean item) {

        // Adapter position 0 is treated as the newest, highlighted step.
        boolean isSelected = helper.getAdapterPosition() == 0 ? true : false;
        // In a single-entry log both flags are true, so both connector lines are hidden.
        boolean isEnd = helper.getAdapterPosition() == getData().size() - 1 ? true : false;
        tvTime = helper.getView(R.id.tv_time);
        tvContent = helper.getView(R.id.tv_content);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        View lineTop = helper.getView(R.id.line_top);
        View lineBottom = helper.getView(R.id.line_bottom);
        tvTime.setText(DateFormatUtils.longToStr(item.getCreationtime(), "MM-dd")
                + "\n" + DateFormatUtils.longToStr(item.getCreationtime(), "HH:mm"));

        // The first row hides the line above its icon and the last row hides the line below, so
        // the timeline has open ends.
        lineTop.setVisibility(isSelected ? View.INVISIBLE : View.VISIBLE);
        lineBottom.setVisibility(isEnd ? View.INVISIBLE : View.VISIBLE);

        if (isSelected) {
            setTextColor(getContext().getResources().getColor(R.color.common_text_color_black));
            ivIcon.setImageResource(R.drawable.shape_oval_blue_stroke_small);
            ivIcon.setPadding(0, 0, 0, 0);
        } else {
            setTextColor(getContext().getResources().getColor(R.color.common_text_color_grey));
            ivIcon.setImageResource(R.drawable.shape_oval_grey_stroke_small);
            // Non-current icons get 6dp of horizontal padding on each side, while the current one
            // gets none. Because padding is set in both branches, a recycled row cannot keep the
            // wrong padding.
            ivIcon.setPadding(UIUtils.dp2px(getContext(), 6), 0, UIUtils.dp2px(getContext(), 6), 0);
        }
        //取送车司机服务状态    20441001（待派工）、20441003（已送达）、20441005（已接单）、20441006（已就位）、20441007（已开始）
        tvContent.setText("");
        // The content was cleared just before this switch, so a driver status not handled here, or
        // status 20441003 with an unmatched order type, shows an empty line instead of a recycled
        // row's old text.
        switch (item.getDriverStatus()) {
            case 20441001:
                tvContent.setText("正在为您安排司机，请耐心等待");
                break;
            case 20441003:
                // For type 10471002 the delivered message names the dealer and the destination
                // phone. For type 10471003 it names the destination area and address.
                if (orderType == 10471002) {
                    tvContent.setText("司机已将您的爱车送至" + pickOrderDetail.getDealerName() + "\n" + "服务顾问 " + pickOrderDetail.getDestPhone() + " 已接收车辆");
                } else if (orderType == 10471003) {
                    tvContent.setText("司机已将您的爱车送至" + pickOrderDetail.getDestArea() + pickOrderDetail.getDestAddr());
                }
                break;
            case 20441005:
                tvContent.setText("司机已接单\n到达前与您联系，请保持电话畅通");
                break;
            case 20441006:
                tvContent.setText("司机已就位");
                break;
            case 20441007:
                // Type 10471002 names the dealer as the destination. Every other type, including 0
                // when no detail was given, uses the destination area and address.
                if (orderType == 10471002) {
                    tvContent.setText("司机开始驾车前往" + pickOrderDetail.getDealerName());
                } else {
                    tvContent.setText("司机开始驾车前往" + pickOrderDetail.getDestArea() + pickOrderDetail.getDestAddr());
                }
                break;
            default:
                break;
        }
    }

    private void setTextColor(int grey) {
        tvTime.setTextColor(grey);
        tvContent.setTextColor(grey);
    }
}
