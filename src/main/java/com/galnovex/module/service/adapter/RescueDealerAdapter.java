/*
 * Lists rescue dealers, one per row. The title line holds the 1-based position, the short name and
 * an optional image tag, followed by the distance and address, the business hours, a nearest
 * marker on the first row, an exclusive marker and a call button. The dealer's buy-shop and
 * repair-shop flags choose which of the three tag drawables is shown, if any.
 */
package com.galnovex.module.service.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.business.bean.DealerListBean;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.MySpannableStringBuilder;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.module.service.R;

import java.util.List;

/**
 * 救援服务商adapter
 */
public class RescueDealerAdapter extends MyBaseQuickAdapter<DealerListBean, BaseViewHolder> {

    public RescueDealerAdapter(int layoutResId, List<DealerListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealerListBean item) {
        // A flag counts as set only when it equals 10041001.
        boolean isPurchaseShop = item.getBuyShop() == 10041001 ? true : false;
        boolean isMaintainShop = item.getRepairShop() == 10041001 ? true : false;
        // A resId of 0 means neither flag is set, so no tag is appended.
        int resId = 0;
        //判断此服务商是购车店还是保修店
        //如果是购车店&&是保修店,显示保修店+购车店
        if (isPurchaseShop && isMaintainShop) {
            resId = R.drawable.tag_purchase_storage_dealer;
        } else if (isPurchaseShop) {
            resId = R.drawable.tag_purchase_dealer;
        } else if (isMaintainShop) {
            resId = R.drawable.tag_storage_dealer;
        }
        // Row numbers start at 1, so the first dealer reads "1 " followed by its name. The name is
        // black, bold and 20dp, with two trailing spaces before the tag.
        MySpannableStringBuilder spannableString = new MySpannableStringBuilder()
                .appendSpannable((helper.getLayoutPosition() + 1) + " " + item.getShortName() + "  ",
                        new ForegroundColorSpan(getContext().getResources().getColor(R.color.common_text_color_black)),
                        new AbsoluteSizeSpan(20, true),
                        new StyleSpan(Typeface.BOLD)
                );
        if (resId != 0) {
            // The text only reserves characters; the ImageSpan spanning its full length draws the
            // tag drawable in their place.
            SpannableString spannableStringTag = new SpannableString("购车店");
            Drawable drawable = getContext().getResources().getDrawable(resId);
            // The bounds must be set to the drawable's intrinsic size, or the ImageSpan would have
            // no area to draw into.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannableStringTag.setSpan(imageSpan, 0, spannableStringTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.appendSpannable(spannableStringTag);
        }
        helper.setText(R.id.tv_dealer_name, spannableString);
        Double distance = item.getDistance();

        // A distance under 1000 is shown in whole metres, truncated by intValue, so 856.7 shows as
        // "856m".
        if (distance < 1000) {
            helper.setText(R.id.tv_distance, distance.intValue() + "m | " + item.getAddress());
        } else {
            // A distance of 1000 or more is divided by 1000 to two decimal places and shown in km.
            // The address follows after a " | " separator in both cases.
            helper.setText(R.id.tv_distance, NumberUtils.divide(distance.toString(), "1000", 2) + "km" + " | " + item.getAddress());
        }
        // The nearest marker is shown only on layout position 0. The exclusive marker is shown
        // only when firstChoice equals 10041001.
        helper.setText(R.id.tv_address, item.getAddress())
                .setText(R.id.tv_business_hours, getContext().getString(R.string.business_hours_prefix) + item.getBusinessHours())
                .setGone(R.id.iv_nearest, helper.getLayoutPosition() == 0 ? false : true)
                .setGone(R.id.tv_exclusicve, item.getFirstChoice() == 10041001 ? false : true)
                .getView(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the item captured for this bind, so the phone number dialled is
                // the service line of the dealer in this row.
                CommonUtils.callPhone(getContext(), item.getServiceLine());
            }
        });
    }
}
