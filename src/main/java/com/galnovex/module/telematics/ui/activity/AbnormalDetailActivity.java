/*
 * Shows a list of detection alarm entries passed in through the intent extra "detail", one row per
 * entry with its alarm item as the title and its alarm message as the detail. initView reads the
 * views and the list, and initData then binds an adapter to them, so initView must run first. No
 * network call or presenter is used.
 */
package com.galnovex.module.telematics.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.adapter.commonadapter.CommonAdapter;
import com.galnovex.module.telematics.adapter.commonadapter.ViewHolder;
import com.galnovex.module.telematics.response.CarStatueResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AbnormalDetailActivity
 * @Description: 异常详情页
 */
public class AbnormalDetailActivity extends BaseActivity {
    /**
     * Starts empty but is replaced in initView by the intent extra; if the extra is missing,
     * getSerializableExtra returns null and the field becomes null.
     */
    private List<CarStatueResponse.DetectionInfoBean> detectionInfoBeanList=new ArrayList<>();
    private ListView lvDetail;



    @Override
    public void initData() {
        initTitleBar(getString(R.string.title_detection_detail));
        // The adapter receives whatever list the field holds at this moment, so a later
        // reassignment of the field would not reach it.
        CommonAdapter<CarStatueResponse.DetectionInfoBean> adapter=new CommonAdapter<CarStatueResponse.DetectionInfoBean>(mContext,
                detectionInfoBeanList, R.layout.list_item_abnormal_detail) {
            @Override
            public void convert(ViewHolder holder, CarStatueResponse.DetectionInfoBean detectionInfoBean, int position) {
                    holder.setText(R.id.item_title,detectionInfoBean.getDetectionAlarmItem());
                    holder.setText(R.id.item_detail,detectionInfoBean.getDetectionAlarmMessage());
            }
        };
        lvDetail.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initParam(Bundle parme) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_abnormal_detail;
    }

    @Override
    public void initView(View view) {
        UIUtils.setStatusBarColor(this, getResources().getColor(R.color.common_color_black));
        UIUtils.setStatusBarLightMode(this, false);
        lvDetail=findViewById(R.id.lv_detail);
        detectionInfoBeanList =(List<CarStatueResponse.DetectionInfoBean>)getIntent().getSerializableExtra("detail");
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void doNetWork() {

    }



    @Override
    protected IBasePresenter getPresenter() {
        // No presenter is created for this screen.
        return null;
    }


}
