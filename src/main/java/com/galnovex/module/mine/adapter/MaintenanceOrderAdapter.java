/*
 * Fills each maintenance order row with its repair type, status, licence plate, dealer and a time
 * line, and picks labels, visibilities and colours from the order's status. convert first stores
 * the row's text views in fields. setTextColor and the completed branch then recolour those views.
 * initPayOrInvoiceStatus fills the shared pay/invoice label only for the waiting-for-return and
 * completed statuses. The fields are reassigned on every bind, so they only refer to the row
 * currently being bound.
 */
package com.galnovex.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.business.enums.InvoiceStatus;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.utils.DateFormatUtils;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.bean.MaintenanceOrderListBean;
import com.galnovex.module.mine.constant.MineConstants;

import java.util.List;

public class MaintenanceOrderAdapter
        extends MyBaseQuickAdapter<MaintenanceOrderListBean.RowsBean, BaseViewHolder> {

    /**
     * These hold the views of the row being bound; setTextColor reads them, so it must run only
     * after convert has assigned all five.
     */
    private TextView tvMaintenanceType;
    private TextView tvMaintenanceStatus;
    private TextView tvModel;
    private TextView tvTime;
    private TextView tvStore;

    public MaintenanceOrderAdapter(int layoutResId,
            @Nullable List<MaintenanceOrderListBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaintenanceOrderListBean.RowsBean item) {
        TextView tvPayStatus = helper.getView(R.id.tv_pay_status);
        tvMaintenanceType = helper.getView(R.id.tv_maintenance_type);
        tvMaintenanceStatus = helper.getView(R.id.tv_maintenance_status);
        tvModel = helper.getView(R.id.tv_model);
        tvStore = helper.getView(R.id.tv_store);
        tvTime = helper.getView(R.id.tv_time);
        ImageView ivStatus = helper.getView(R.id.iv_status);

        // Repair type codes outside the four known constants leave the type label empty.
        String type = item.getRepairTypeCode();
        String maintenanceType = "";
        String maintenanceStatus = "";
        switch (type) {
            case MineConstants.MAINTENANCE_TYPE_GENERAL_REPAIR:
                maintenanceType = getContext().getString(R.string.maintenance_type_general_repair);
                break;
            case MineConstants.MAINTENANCE_TYPE_IMPORTANT_REPAIR:
                maintenanceType =
                        getContext().getString(R.string.maintenance_type_important_repair);
                break;
            case MineConstants.MAINTENANCE_TYPE_ROUTINE:
                maintenanceType = getContext().getString(R.string.maintenance_type_routine);
                break;
            case MineConstants.MAINTENANCE_TYPE_PRE_SALE_REPAIR:
                maintenanceType =
                        getContext().getString(R.string.maintenance_type_pre_sale_repair);
                break;
        }

        // Status labels are taken from the tab names array by fixed index 1 to 3, so the array's
        // order must stay in step with these branches; completed rows get no label text and hide
        // it.
        String[] statusArray = getContext().getResources().getStringArray(R.array.tab_names_maintenance_order);
        switch (item.getStatus()) {
            case MineConstants.MAINTENANCE_ORDER_STATUS_NO_MAINTAIN:
                // Rows that are not yet maintained or are in maintenance hide both the pay label
                // and the status image, and show the expected delivery time.
                setTextColor(MineConstants.MAINTENANCE_ORDER_STATUS_NO_MAINTAIN);
                tvMaintenanceStatus.setVisibility(View.VISIBLE);
                tvPayStatus.setVisibility(View.GONE);
                ivStatus.setVisibility(View.GONE);
                maintenanceStatus = statusArray[1];
                helper.setText(R.id.tv_time, "预计交车时间：" + DateFormatUtils.longToStr(
                        item.getEndTimeSupposed(), "yyyy-MM-dd HH:mm"));
                break;
            case MineConstants.MAINTENANCE_ORDER_STATUS_MAINTAINING:
                setTextColor(MineConstants.MAINTENANCE_ORDER_STATUS_MAINTAINING);
                tvMaintenanceStatus.setVisibility(View.VISIBLE);
                tvPayStatus.setVisibility(View.GONE);
                ivStatus.setVisibility(View.GONE);
                maintenanceStatus = statusArray[2];
                helper.setText(R.id.tv_time, "预计交车时间：" + DateFormatUtils.longToStr(
                        item.getEndTimeSupposed(), "yyyy-MM-dd HH:mm"));
                break;
            // Rows waiting for return keep the expected delivery time, but hand the pay label to
            // initPayOrInvoiceStatus instead of hiding it.
            case MineConstants.MAINTENANCE_ORDER_STATUS_WAIT_RETURN:
                setTextColor(MineConstants.MAINTENANCE_ORDER_STATUS_WAIT_RETURN);
                tvMaintenanceStatus.setVisibility(View.VISIBLE);
                maintenanceStatus = statusArray[3];
                ivStatus.setVisibility(View.GONE);
                helper.setText(R.id.tv_time, "预计交车时间：" + DateFormatUtils.longToStr(
                        item.getEndTimeSupposed(), "yyyy-MM-dd HH:mm"));
                initPayOrInvoiceStatus(item, tvPayStatus);
                break;
            // Completed rows swap the status text for the completion icon and show the delivery
            // date as the completion time.
            case MineConstants.MAINTENANCE_ORDER_STATUS_COMPLETED:
                setTextColor(MineConstants.MAINTENANCE_ORDER_STATUS_COMPLETED);
                tvMaintenanceStatus.setVisibility(View.GONE);
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.ic_complete);
                // These greys are applied after setTextColor, so for a completed row they override
                // whatever colour it chose for the type, plate, time and store.
                tvMaintenanceType.setTextColor(
                        getContext().getResources().getColor(R.color.common_text_color_grey));
                tvModel.setTextColor(
                        getContext().getResources().getColor(R.color.common_text_color_grey));
                tvTime.setTextColor(
                        getContext().getResources().getColor(R.color.common_text_color_grey));
                tvStore.setTextColor(
                        getContext().getResources().getColor(R.color.common_text_color_grey));
                helper.setText(R.id.tv_time, "完成时间：" + DateFormatUtils.longToStr(
                        item.getDeliveryDate(), "yyyy-MM-dd HH:mm"));
                initPayOrInvoiceStatus(item, tvPayStatus);
                break;
        }
        // The texts common to every status are set last; the plate number goes into the model
        // view.
        helper.setText(R.id.tv_maintenance_type, maintenanceType)
                .setText(R.id.tv_maintenance_status, maintenanceStatus)
                .setText(R.id.tv_model, item.getLicenseNo())
                .setText(R.id.tv_store, "销售店：" + item.getDealerName());
    }

    /**
     * Sets the text, enabled state and colour of the pay/invoice label. Callers pass only
     * waiting-for-return or completed orders, and the label ends visible either way.
     */
    private void initPayOrInvoiceStatus(MaintenanceOrderListBean.RowsBean item,
            TextView tvPayStatus) {
        String status = "";
        if (item.getStatus() == MineConstants.MAINTENANCE_ORDER_STATUS_WAIT_RETURN) {
            // While the order waits for return, the label only reports payment, so it is disabled.
            tvPayStatus.setEnabled(false);
            // Pay status codes are matched literally: the first two show the unpaid text in red,
            // the third shows the completed text in blue, and any other code leaves the text
            // empty.
            switch (item.getPayStatus()) {
                case 10451001:
                case 10451002:
                    status = getContext().getString(R.string.maintenance_pay_status_unpaid);
                    tvPayStatus.setTextColor(getContext().getResources().getColor(R.color.common_text_color_red));
                    break;
                case 10451004:
                    tvPayStatus.setTextColor(getContext().getResources().getColor(R.color.common_text_color_blue));
                    status = getContext().getString(R.string.maintenance_pay_status_pay_completed);
                    break;
                default:
                    break;
            }

        } else if (item.getStatus() == MineConstants.MAINTENANCE_ORDER_STATUS_COMPLETED) {
            // Invoice status chooses the action: to-be-invoiced or failed enables an apply-invoice
            // label, in-progress disables the label, and succeeded or open-to-change enables a
            // view-invoice label; any other value leaves the text empty.
            int invoiceStatus = item.getInvoiceStatus();
            if (invoiceStatus == InvoiceStatus.TO_BE_INVOICED.getStatus() || invoiceStatus == InvoiceStatus.INVOICE_FAILUER.getStatus()){
                status = getContext().getString(R.string.apply_invoice);
                tvPayStatus.setEnabled(true);
            } else if (invoiceStatus == InvoiceStatus.INVOICEING_IN.getStatus()) {
                status = getContext().getString(R.string.invoicing_in);
                tvPayStatus.setEnabled(false);
            } else if (invoiceStatus == InvoiceStatus.INVOICE_SUCC.getStatus() || invoiceStatus == InvoiceStatus.OPEN_TO_CHANGE.getStatus()) {
                status = getContext().getString(R.string.check_invoice);
                tvPayStatus.setEnabled(true);
            }
        }
        tvPayStatus.setText(status);
        // the pay status branch has already chosen its own color
        if (item.getStatus() != MineConstants.MAINTENANCE_ORDER_STATUS_WAIT_RETURN) {
            tvPayStatus.setTextColor(getContext().getResources().getColor(R.color.common_text_color_blue));
        }
        // The label is made visible unconditionally, because other statuses hide it and this view
        // may be recycled from one of them.
        tvPayStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Applies one colour scheme to the five row text views. For status value 20291003 all five
     * turn grey; otherwise the type and status are black, and the plate, time and store are a
     * lighter black.
     */
    private void setTextColor(int status) {
        int mainColor = getContext().getResources().getColor(R.color.common_text_color_grey);
        int titleColor = getContext().getResources().getColor(R.color.common_text_color_black);
        int contentColor = getContext().getResources().getColor(R.color.common_text_color_light_black);

        if (20291003 == status) {
            tvMaintenanceType.setTextColor(mainColor);
            tvMaintenanceStatus.setTextColor(mainColor);
            tvModel.setTextColor(mainColor);
            tvTime.setTextColor(mainColor);
            tvStore.setTextColor(mainColor);
        } else {
            tvMaintenanceType.setTextColor(titleColor);
            tvMaintenanceStatus.setTextColor(titleColor);
            tvModel.setTextColor(contentColor);
            tvTime.setTextColor(contentColor);
            tvStore.setTextColor(contentColor);
        }
    }
}
