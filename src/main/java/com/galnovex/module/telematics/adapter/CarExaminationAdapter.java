/*
 * Fills detection result rows through CommonAdapter: the item name, the description text, and a
 * fill color on the status ring. The ring is green only when the description is exactly "正常"; any
 * other text, or null, makes it red.
 */
package com.galnovex.module.telematics.adapter;

import android.content.Context;

import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.adapter.commonadapter.CommonAdapter;
import com.galnovex.module.telematics.adapter.commonadapter.ViewHolder;
import com.galnovex.module.telematics.response.CarStatueResponse.DetectionInfoBean;
import com.galnovex.module.telematics.util.TextUtil;

import java.util.List;

public class CarExaminationAdapter extends CommonAdapter<DetectionInfoBean> {

	public CarExaminationAdapter(Context context, List<DetectionInfoBean> mDatas,
								 int layoutId) {
		super(context, mDatas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, DetectionInfoBean bean, final int position) {
		// An empty item name leaves the title view as it was.
		if (!TextUtil.isEmpty(bean.getDetectionItem())) {
			helper.setText(R.id.item_title, bean.getDetectionItem());
		}
		String message = bean.getDetectionDesc();
		helper.setText(R.id.item_state, bean.getDetectionDesc());
		// The constant comes first, so a null description gives red instead of a
		// NullPointerException.
		if ("正常".equals(message)) {
			helper.setFillColor(R.id.exa_rv_statue, R.color.color_green);
		} else {
			helper.setFillColor(R.id.exa_rv_statue, R.color.text_red);
		}
	}

}
