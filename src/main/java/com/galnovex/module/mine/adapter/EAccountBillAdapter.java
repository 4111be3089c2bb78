/*
 * Lists e-account bills grouped by month. Rows of type 0 are month headers, and rows of type 1 are
 * bill entries with a type, date and amount. The base class picks the layout from the registered
 * types, and convert switches on the bean's getViewType to fill it.
 */
package com.galnovex.module.mine.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseMultiTypeAdapter;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.bean.EAccountBillBean;

import java.util.List;

public class EAccountBillAdapter extends MyBaseMultiTypeAdapter<EAccountBillBean, BaseViewHolder> {
    public EAccountBillAdapter(List<EAccountBillBean> data) {
        super(data);
        addItemType(0, R.layout.item_account_bill_group);
        addItemType(1, R.layout.item_account_bill_child);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, EAccountBillBean eAccountBill) {
        switch (eAccountBill.getViewType()) {
            case 0:
                baseViewHolder.setText(R.id.tvMonth, eAccountBill.getMonth());
                break;
            // Any view type other than 0 is bound as a bill row.
            default:
                baseViewHolder.setText(R.id.tvType, eAccountBill.getBillType())
                        .setText(R.id.tvDate, eAccountBill.getDate())
                        .setText(R.id.tvAmount, eAccountBill.getAmount());
                break;
        }
    }


}
