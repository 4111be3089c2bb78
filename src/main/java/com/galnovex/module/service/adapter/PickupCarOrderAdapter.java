/*
 * Renders each pickup or return order as a card: plate, addresses, a time line that depends on the
 * delivery type, and a status section that decides which status text or icon, amount and action
 * buttons are visible. The six TextView fields hold the views of the row currently being bound.
 * convert must assign them before it calls setAmount or setTextColor, because both helpers write
 * to whatever those fields point at. Rows are recycled, so each status branch sets the visibility
 * of the views it uses rather than relying on defaults.
 */
package com.galnovex.module.service.adapter;

import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.business.enums.InvoiceStatus;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.utils.DateFormatUtils;
import com.galnovex.common.utils.MySpannableStringBuilder;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.module.service.R;
import com.galnovex.module.service.bean.PickupCarDetailBean;
import com.galnovex.module.service.constant.ServiceConstants;

import java.util.List;

/**
 * 取送车订单列表adapter
 */
public class PickupCarOrderAdapter extends MyBaseQuickAdapter<PickupCarDetailBean, BaseViewHolder> {
    /**
     * These views are shared with the helper methods and are valid only during the current convert
     * call, because each bind overwrites them.
     */
    private TextView tvAmount, tvType, tvCarInfo, tvTime, tvStartAddress, tvDestination;

    public PickupCarOrderAdapter(int layoutResId, List<PickupCarDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PickupCarDetailBean item) {
        tvType = helper.getView(R.id.tv_type);
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvLeft = helper.getView(R.id.tv_left);
        TextView tvRight = helper.getView(R.id.tv_right);
        // The button is re-enabled on every bind because the invoicing-in branch disables it, and
        // a recycled row would otherwise stay disabled.
        tvRight.setEnabled(true);

        tvCarInfo = helper.getView(R.id.tv_car_info);
        tvTime = helper.getView(R.id.tv_time);
        tvStartAddress = helper.getView(R.id.tv_start_address);
        tvDestination = helper.getView(R.id.tv_destination);
        tvAmount = helper.getView(R.id.tv_amount);
        ImageView ivStatus = helper.getView(R.id.iv_status);
        LinearLayout llBtn = helper.getView(R.id.ll_btn);

        tvCarInfo.setText(item.getPlateNumber());
        // Addresses are shown as a prefix string followed by the area and then the detail address,
        // with no separator.
        tvStartAddress.setText(getContext().getString(R.string.start_address_pre) + item.getStartArea() + item.getStartAddr());
        tvDestination.setText(getContext().getString(R.string.destination_pre) + item.getDestArea() + item.getDestAddr());
        // Type 10471002 takes the collect-car label and always formats the start time. Type
        // 10471003 takes the return-car label, and its time text comes from getReturnTime. Any
        // other value leaves the type and time views untouched.
        switch (item.getTakeDeliveryType()) {
            case 10471002:
                tvType.setText(getContext().getString(R.string.collect_car));
                tvTime.setText(getContext().getString(R.string.collect_car_time_pre) + DateFormatUtils.longToStr(item.getStartTime(), "yyyy-MM-dd HH:mm"));
                break;
            case 10471003:
                tvType.setText(getContext().getString(R.string.return_car));
                getReturnTime(item);
                // Only the second call's result is displayed; the time text is the return-time
                // prefix followed by whatever getReturnTime returns.
                tvTime.setText(getContext().getString(R.string.return_car_time_pre) + getReturnTime(item));
                break;
            default:
                break;
        }
        //取送车订单状态 20431001：待确认 20431002：待派工 20431003：服务中 20431004:支付中 20431005：已完成 20431006：已取消
        switch (item.getOrderStatus()) {
            // An unconfirmed order shows the status text and both buttons, with cancel on the left
            // and modify on the right. The amount and icon are hidden.
            case ServiceConstants.PICKUP_STATUS_UNCONFIRM:
                setTextColor(getContext().getResources().getColor(R.color.common_text_color_black));
                tvStatus.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
                tvAmount.setVisibility(View.GONE);
                llBtn.setVisibility(View.VISIBLE);
                tvStatus.setText(getContext().getString(R.string.pickup_car_status_unconfirm));
                tvStatus.setTextColor(getContext().getResources().getColor(R.color.common_text_color_black));
                tvRight.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText(getContext().getString(R.string.btn_text_cancel));
                tvRight.setText(getContext().getString(R.string.modify));
                break;
            // An order waiting for dispatch hides the whole button bar, so the left and right
            // buttons keep whatever text they had.
            case ServiceConstants.PICKUP_STATUS_UNSEND:
                setTextColor(getContext().getResources().getColor(R.color.common_text_color_black));
                tvStatus.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
                tvAmount.setVisibility(View.GONE);
                tvStatus.setText(getContext().getString(R.string.pickup_car_status_unsend));
                tvStatus.setTextColor(getContext().getResources().getColor(R.color.common_text_color_black));
                llBtn.setVisibility(View.GONE);
                break;
            // While the order is in service, the status text is blue and the left button is
            // hidden.
            case ServiceConstants.PICKUP_STATUS_SERVING:
                setTextColor(getContext().getResources().getColor(R.color.common_text_color_black));
                tvStatus.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
                tvAmount.setVisibility(View.GONE);
                llBtn.setVisibility(View.VISIBLE);
                tvStatus.setText(getContext().getString(R.string.pickup_car_status_serving));
                tvStatus.setTextColor(getContext().getResources().getColor(R.color.common_text_color_blue));
                tvLeft.setVisibility(View.GONE);
                //司机已接单后可以查看行程
                if (item.getDriverStatus() > 20441005) {
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText(getContext().getString(R.string.check_the_track));
                } else {
                    tvRight.setVisibility(View.GONE);
                }
                break;
            // For the paying state, the visibility of the amount is not set here. setAmount at the
            // end of the case makes it visible.
            case ServiceConstants.PICKUP_STATUS_UNPAID:
                setTextColor(getContext().getResources().getColor(R.color.common_text_color_black));
                tvStatus.setVisibility(View.VISIBLE);
                ivStatus.setVisibility(View.GONE);
                llBtn.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(getContext().getResources().getColor(R.color.common_text_color_blue));
                tvLeft.setVisibility(View.GONE);
                //  10451001 未支付   10451005 支付单异常关闭
                if (item.getPayStatus() == 10451001 || item.getPayStatus() == 10451005) {
                    tvStatus.setText(getContext().getString(R.string.pickup_car_status_unpaid));
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText(getContext().getString(R.string.pay));
                } else {
                    tvStatus.setText(getContext().getString(R.string.pay_status_paying));
                    tvRight.setVisibility(View.GONE);
                }
                setAmount(item);
                break;
            // A completed order shows the complete icon in place of the status text, grey card
            // text and the amount.
            case ServiceConstants.PICKUP_STATUS_COMPLETED:
                //已完成订单不显示操作按钮
                llBtn.setVisibility(View.GONE);
                setTextColor(getContext().getResources().getColor(R.color.common_text_color_grey));
                tvStatus.setVisibility(View.GONE);
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.ic_complete);
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.VISIBLE);
                // The left button is hidden, so this track text does not appear on the row.
                tvLeft.setText(getContext().getString(R.string.check_the_track));
                int invoiceStatus = item.getInvoiceStatus();
                // The right button's text follows the invoice status. To be invoiced and failed
                // both offer apply; succeeded and open-to-change both offer view. An invoice
                // status matching none of these keeps the text from the previous bind.
                if (invoiceStatus == InvoiceStatus.TO_BE_INVOICED.getStatus() || invoiceStatus == InvoiceStatus.INVOICE_FAILUER.getStatus()) {
                    //待开票
                    //开票失败
                    tvRight.setText(getContext().getString(R.string.apply_invoice));
                    tvRight.setEnabled(true);
                } else if (invoiceStatus == InvoiceStatus.INVOICEING_IN.getStatus()) {
                    //开票中
                    tvRight.setText(getContext().getString(R.string.invoicing_in));
                    // Disabling the button while invoicing is in progress is why the method
                    // re-enables tvRight at the top of every bind.
                    tvRight.setEnabled(false);
                } else if (invoiceStatus == InvoiceStatus.INVOICE_SUCC.getStatus() || invoiceStatus == InvoiceStatus.OPEN_TO_CHANGE.getStatus()) {
                    //开票成功
                    tvRight.setText(getContext().getString(R.string.check_invoice));
                    tvRight.setEnabled(true);
                }
                setAmount(item);
                break;
            // A cancelled order shows the cancel icon and grey text, and offers only a delete
            // button on the left.
            case ServiceConstants.PICKUP_STATUS_CANCELED:
                llBtn.setVisibility(View.VISIBLE);
                setTextColor(getContext().getResources().getColor(R.color.common_text_color_grey));
                tvStatus.setVisibility(View.GONE);
                tvAmount.setVisibility(View.GONE);
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.ic_cancel);
                tvRight.setVisibility(View.GONE);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText(getContext().getString(R.string.delete));
                break;
            default:
                break;
        }
    }

    /**
     * Shows the amount line as "合计：" at 12dp followed by "¥ " and the account price at 16dp. The
     * price is converted to a string and then formatted to two decimals by NumberUtils. Callers
     * must have assigned tvAmount in convert first.
     */
    private void setAmount(PickupCarDetailBean item) {
        tvAmount.setVisibility(View.VISIBLE);
        tvAmount.setText(new MySpannableStringBuilder()
                .appendSpannable("合计：", new AbsoluteSizeSpan(12, true))
                .appendSpannable("¥ " + NumberUtils.numberToDecimal(String.valueOf(item.getAccountPrice()), 2),
                        new AbsoluteSizeSpan(16, true)));
    }

    //获取返程时间
    private String getReturnTime(PickupCarDetailBean item) {
        // The formatted time is computed up front, even for the status that returns "待定" without
        // using it.
        String timeStr = DateFormatUtils.longToStr(item.getStartTime(), "yyyy-MM-dd HH:mm");
        // An unconfirmed order always reads "待定", whatever its start time.
        if (item.getOrderStatus() == ServiceConstants.PICKUP_STATUS_UNCONFIRM) {
            return "待定";
        } else if (item.getOrderStatus() == ServiceConstants.PICKUP_STATUS_CANCELED) {
            // A cancelled order reads "待定" when the start time is 0. A serving order with a start
            // time of 0 falls through to the last branch and gets an empty string, so only the
            // prefix is shown.
            return item.getStartTime() == 0 ? "待定" : timeStr;
        } else {
            return item.getStartTime() == 0 ? "" : timeStr;
        }
    }

    /**
     * Applies the given colour to the five card text views. The parameter name is grey, but
     * callers pass black as well as grey.
     */
    private void setTextColor(int grey) {
        tvType.setTextColor(grey);
        tvCarInfo.setTextColor(grey);
        tvTime.setTextColor(grey);
        tvStartAddress.setTextColor(grey);
        tvDestination.setTextColor(grey);
    }
}
