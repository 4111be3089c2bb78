/*
 * Binds rows of a shipment-tracking timeline. Each event's time string is parsed and split into a
 * date part and an hour part, and the row shows the status and description. Rows whose status name
 * matches the shipment's current status, looked up with LogisticsStatus.getName, are drawn in
 * black, and all other rows in grey. A switch on the status text picks the icon, its padding and
 * which connector lines show. getPhoneNum pulls phone-number-like runs out of the description
 * text.
 */
package com.galnovex.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.utils.DateFormatUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.bean.LogisticsInfoBean;
import com.galnovex.module.mine.bean.LogisticsStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 物流详情
 */
public class LogisticsInfoAdapter extends MyBaseQuickAdapter<LogisticsInfoBean.InfoBean.DataBean, BaseViewHolder> {

    /**
     * The status code of the whole shipment. It is fixed for the adapter and is compared by name
     * against each row's status.
     */
    private int status;

    public LogisticsInfoAdapter(int layoutResId, @Nullable List<LogisticsInfoBean.InfoBean.DataBean> data, int status) {
        super(layoutResId, data);
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsInfoBean.InfoBean.DataBean item) {
        // The full "yyyy-MM-dd HH:mm:ss" string is parsed once, then formatted twice to show
        // month-day and hour-minute.
        long time = DateFormatUtils.strToLong(item.getTime(), "yyyy-MM-dd HH:mm:ss");

        helper.setText(R.id.tv_date, DateFormatUtils.longToStr(time, "MM-dd"))
                .setText(R.id.tv_hour, DateFormatUtils.longToStr(time, "HH:mm"))
                .setText(R.id.tv_status, item.getStatus())
                .setText(R.id.tv_content, item.getContext());


        TextView tvDate = helper.getView(R.id.tv_date);
        TextView tvHour = helper.getView(R.id.tv_hour);
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvContent = helper.getView(R.id.tv_content);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        View lineTop = helper.getView(R.id.line_top);
        View lineBottom = helper.getView(R.id.line_bottom);

        // The row status must not be null. Every row sharing the current status is highlighted, so
        // several in-transit events can all be black.
        if (item.getStatus().equals(LogisticsStatus.getName(status))) {//当前状态，黑色
            tvDate.setTextColor(getContext().getResources().getColor(R.color.common_text_color_black));
            tvHour.setTextColor(getContext().getResources().getColor(R.color.common_text_color_black));
            tvStatus.setTextColor(getContext().getResources().getColor(R.color.common_text_color_black));
            tvContent.setTextColor(getContext().getResources().getColor(R.color.common_text_color_black));
        } else {//灰色
            tvDate.setTextColor(getContext().getResources().getColor(R.color.common_text_color_grey));
            tvHour.setTextColor(getContext().getResources().getColor(R.color.common_text_color_grey));
            tvStatus.setTextColor(getContext().getResources().getColor(R.color.common_text_color_grey));
            tvContent.setTextColor(getContext().getResources().getColor(R.color.common_text_color_grey));
        }

        // Pickup hides the bottom line and signed hides the top line, which fits a timeline with
        // signed at the top and pickup at the bottom. Statuses with no case are drawn like
        // in-transit rows.
        switch (item.getStatus()) {
            case "揽收":
                // The pickup icon is blue only while pickup is the current shipment status.
                ivIcon.setImageResource(item.getStatus().equals(LogisticsStatus.getName(status)) ? R.drawable.ic_shopping_collected_blue : R.drawable.ic_shopping_collected_grey);
                // Every case sets the icon, padding and both lines, so a recycled row never keeps
                // the look of its previous status.
                ivIcon.setPadding(0, UIUtils.dp2px(getContext(), 5), 0, UIUtils.dp2px(getContext(), 5));
                lineTop.setVisibility(View.VISIBLE);
                lineBottom.setVisibility(View.INVISIBLE);
                break;
            case "在途":
                // In-transit rows always use the small grey dot, with side padding instead of top
                // and bottom padding, whether or not they are highlighted.
                ivIcon.setImageResource(R.drawable.shape_oval_grey_stroke_small);
                ivIcon.setPadding(UIUtils.dp2px(getContext(), 6), 0, UIUtils.dp2px(getContext(), 6), 0);
                lineTop.setVisibility(View.VISIBLE);
                lineBottom.setVisibility(View.VISIBLE);
                break;
            case "派件":
                ivIcon.setImageResource(item.getStatus().equals(LogisticsStatus.getName(status)) ? R.drawable.ic_delivery_blue : R.drawable.ic_delivery_grey);
                ivIcon.setPadding(0, UIUtils.dp2px(getContext(), 5), 0, UIUtils.dp2px(getContext(), 5));
                lineTop.setVisibility(View.VISIBLE);
                lineBottom.setVisibility(View.VISIBLE);
                break;
            case "签收":
                // Signed rows always use the checked icon, whatever the current status.
                ivIcon.setImageResource(R.drawable.ic_circle_checked);
                ivIcon.setPadding(0, UIUtils.dp2px(getContext(), 5), 0, UIUtils.dp2px(getContext(), 5));
                lineTop.setVisibility(View.INVISIBLE);
                lineBottom.setVisibility(View.VISIBLE);
                break;
            default:
                ivIcon.setImageResource(R.drawable.shape_oval_grey_stroke_small);
                ivIcon.setPadding(UIUtils.dp2px(getContext(), 6), 0, UIUtils.dp2px(getContext(), 6), 0);
                lineTop.setVisibility(View.VISIBLE);
                lineBottom.setVisibility(View.VISIBLE);
                break;
        }

        //获取物流信息中的电话
        getPhoneNum(item.getContext());
    }

    /**
     * 获取物流信息中的电话
     */
    private List<String> getPhoneNum(String msg) {
        List<String> list = new ArrayList<>();

        // The pattern matches eleven consecutive digits, or three digits, a hyphen and eight
        // digits. For example, "call 123-45678901" yields "123-45678901". A longer digit run
        // yields its first eleven digits and then continues scanning. msg must not be null.
        Pattern p1 = Pattern.compile("(\\d{" + 11 + "}|\\d{" + 3 + "}-\\d{" + 8 + "})");
        Matcher m1 = p1.matcher(msg);

        while (m1.find()) {
            String s1 = m1.group(1);
            list.add(s1);
        }
        return list;
    }
}
