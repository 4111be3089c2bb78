/*
 * Renders each ProvinceNameBean as a text cell labelled by getProvince. A checked bean shows as a
 * solid blue chip with white text, and any other bean as a grey outline with grey text. Selection
 * lives in the beans, so callers change isChecked and refresh the adapter to restyle the cells.
 */
package com.galnovex.business.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.business.R;
import com.galnovex.business.bean.ProvinceNameBean;
import com.galnovex.common.adapter.MyBaseQuickAdapter;

import java.util.List;

/**
 * @Des 地址选择（省/市/区）——适配器
 */
public class ProvinceDialogAdapter extends MyBaseQuickAdapter<ProvinceNameBean, BaseViewHolder> {
	
	public ProvinceDialogAdapter(int layoutResId, List<ProvinceNameBean> data) {
		super(layoutResId, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, ProvinceNameBean item) {
		helper.setText(R.id.tv_province, item.getProvince());
		TextView textView = helper.getView(R.id.tv_province);
		// Both branches set the background and the text colour so that a recycled cell never
		// carries over the previous item's look.
		if (item.isChecked()){
			textView.setBackgroundResource(R.drawable.shape_rect_solid_blue);
			textView.setTextColor(getContext().getResources().getColor(R.color.common_color_white));
		}else {
			textView.setBackgroundResource(R.drawable.shape_rect_grey_stroke);
			textView.setTextColor(getContext().getResources().getColor(R.color.common_text_color_grey));
		}
	}
}
