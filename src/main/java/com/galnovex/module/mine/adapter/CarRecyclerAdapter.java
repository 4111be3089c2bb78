/*
 * Shows the user's cars in a multi-type list. Type 0 is a car card with the license plate, model,
 * picture, and day counts until maintenance, insurance expiry and inspection. Type 1 is an add-car
 * layout that needs no data. initDaysUi turns each day string into styled text.
 */
package com.galnovex.module.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.common.adapter.MyBaseMultiTypeAdapter;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.module.mine.R;

import java.util.List;

public class CarRecyclerAdapter extends MyBaseMultiTypeAdapter<CarDetailBean, BaseViewHolder> {
    public CarRecyclerAdapter(List<CarDetailBean> data) {
        super(data);
        addItemType(0, R.layout.item_recycler_cars);
        addItemType(1, R.layout.item_recycler_add_car);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarDetailBean item) {
        // Only type-0 rows are filled in, and add-car rows show their static layout as it is.
        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.tv_license, item.getLicenseNo()).setText(R.id.tv_model, item.getModelName());
            initDaysUi((TextView) helper.getView(R.id.tv_days_maintenance), item.getMaintainDays());
            initDaysUi((TextView) helper.getView(R.id.tv_days_effective), item.getInsuranceDays());
            initDaysUi((TextView) helper.getView(R.id.tv_days_inspection), item.getExamineDays());
            // The default car drawable is used as a placeholder or fallback while the model
            // picture loads.
            GlideUtils.loadImage(getContext(), item.getModelPicture(), (ImageView) helper.getView(R.id.iv_picture), R.drawable.img_mine_car_default);
        }
    }

    /**
     * There are three outcomes. A null or empty value prompts the user to set car info, in black
     * at 10sp. A value that parses above zero, such as "30", becomes "30天" in black at 14sp. Any
     * other value, including 0 or a negative number, shows past-due in red at 10sp.
     */
    private void initDaysUi(TextView textView, String days) {
        if (!TextUtils.isEmpty(days)) {
            if (NumberUtils.parseInt(days) > 0) {
                textView.setText(days + "天");
                textView.setTextSize(14f);
                textView.setTextColor(getContext().getResources().getColor(R.color.common_text_color_black));
            } else {
                textView.setText(R.string.past_due);
                textView.setTextSize(10f);
                textView.setTextColor(getContext().getResources().getColor(R.color.common_text_color_red));
            }
        } else {
            textView.setText(R.string.go_set_car_info);
            textView.setTextSize(10f);
            textView.setTextColor(getContext().getResources().getColor(R.color.common_text_color_black));
        }
    }

}
