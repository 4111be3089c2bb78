/*
 * Shows a vehicle inspection result: an overall state icon and label above a list of inspection
 * entries. doNetWork shows a progress dialog and asks the presenter for the data.
 * getCarDetectionSucc appends the returned entries to the list shared with the adapter and sets
 * the overall state. Pull-to-refresh clears the list before requesting again, so entries are not
 * appended to old ones. Tapping the state label opens AbnormalDetailActivity with only the entries
 * not marked normal.
 */
package com.galnovex.module.telematics.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnovex.common.base.BaseRefreshActivity;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.adapter.CarExaminationAdapter;
import com.galnovex.module.telematics.presenter.ICarDetectionPresenter;
import com.galnovex.module.telematics.presenter.impl.CarDetectionPresenterImp;
import com.galnovex.module.telematics.response.CarStatueResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车况检测
 */
public class CarDetectionActivity extends BaseRefreshActivity<ICarDetectionPresenter> implements ICarDetectionPresenter.ICarDetectionView {
    private ImageView detectionCarIvState;
    private TextView detectionCarTvState;
    private SwipeRefreshLayout detectionCarRefresh;
    private ListView detectionCarLvState;
    private CarExaminationAdapter mAdapter;
    /**
     * Backing list of mAdapter; onRefreshBegin clears it and getCarDetectionSucc appends to it.
     */
    private List<CarStatueResponse.DetectionInfoBean> detectionInfoBeans = new ArrayList<>();

    @Override
    public void initParam(Bundle bundle) {
    }

    @Override
    public void initData() {
        initTitleBar(getString(R.string.title_car_examination));
        mAdapter = new CarExaminationAdapter(mContext, detectionInfoBeans, R.layout.list_item_examinaion_state);
        detectionCarLvState.setAdapter(mAdapter);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_detection_car;
    }

    @Override
    public int getTitleBarColor() {
        return R.color.common_color_black;
    }

    @Override
    public void initView(View view) {
        detectionCarIvState = findViewById(R.id.detection_car_iv_state);
        detectionCarTvState = findViewById(R.id.detection_car_tv_state);
        detectionCarRefresh = findViewById(R.id.detection_car_refresh);
        detectionCarLvState = findViewById(R.id.detection_car_lv_state);
    }

    @Override
    public void onViewClick(View v) {
        // Any isNormal other than 1 counts as abnormal; for entries with isNormal 1, 0 and 2, the
        // 0 and 2 entries are sent. The label is clickable in both states, so with no abnormal
        // entries an empty list is passed.
        if (v.getId() == R.id.detection_car_tv_state) {
            List<CarStatueResponse.DetectionInfoBean> detection=new ArrayList<>();
            for (CarStatueResponse.DetectionInfoBean info:detectionInfoBeans) {
                if (info.getIsNormal()!=1){
                    detection.add(info);
                }
            }
            Intent intent = new Intent(mContext, AbnormalDetailActivity.class);
            // The cast is allowed because ArrayList implements Serializable.
            intent.putExtra("detail", (Serializable) detection);
            startActivity(intent);
        }
    }

    @Override
    public void initListener() {
        detectionCarTvState.setOnClickListener(this);
    }

    @Override
    public void doNetWork() {
        // Only the initial load shows a progress dialog; the refresh path relies on the swipe
        // indicator.
        showProgress("");
        presenter.getCarDetectionBack();
    }

    @Override
    protected ICarDetectionPresenter getPresenter() {
        return new CarDetectionPresenterImp(this);
    }

    @Override
    public void getCarDetectionSucc(CarStatueResponse obj) {
        // Both indicators are stopped because either the initial load or a refresh may have
        // started the request.
        setRefreshComplete();
        dismissProgress();
        // Appends after any existing entries; after a refresh the list was emptied first, so the
        // result replaces the old rows.
        for (int i = 0; i < obj.getDetectionInfo().size(); i++) {
            detectionInfoBeans.add(obj.getDetectionInfo().get(i));
        }
        // With no entries, the icon and label keep whatever they showed before.
        if (!detectionInfoBeans.isEmpty()) {
            // The overall state comes from the first entry only. The underline is set on the
            // abnormal branch and cleared on the normal one.
            if (detectionInfoBeans.get(0).getIsNormal() != 1) {
                detectionCarIvState.setImageResource(R.mipmap.icon_tsyichang);
                detectionCarTvState.setText("异常");
                detectionCarTvState.getPaint().setFlags(detectionCarTvState.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                detectionCarIvState.setImageResource(R.mipmap.icon_tstijian);
                detectionCarTvState.setText("正常");
                detectionCarTvState.getPaint().setFlags(detectionCarTvState.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCarDetectionFail() {
        // On failure the list is left as it was, which after a refresh means empty.
        dismissProgress();
        setRefreshComplete();
    }

    @Override
    public void onRefreshBegin() {
        // Clearing and redrawing before the request stops the old rows from showing while loading
        // and keeps the new result from being appended to them.
        detectionInfoBeans.clear();
        mAdapter.notifyDataSetChanged();
        presenter.getCarDetectionBack();
    }
}
