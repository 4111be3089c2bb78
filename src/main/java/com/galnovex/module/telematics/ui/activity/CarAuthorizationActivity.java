/*
 * Lists the access authorizations granted for the current vehicle and lets the user cancel one or
 * open the screen for adding one. The list is loaded through the presenter on every resume, and a
 * successful or failed cancel triggers another load. The list object is shared with the adapter,
 * so each reply is copied into it in place.
 */
package com.galnovex.module.telematics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.adapter.CarAuthorizationAdapter;
import com.galnovex.module.telematics.presenter.ICarAuthorizationPresenter;
import com.galnovex.module.telematics.presenter.impl.CarAuthorizationPresenterImp;
import com.galnovex.module.telematics.response.AuthorRecorderReponse;

import java.util.ArrayList;
import java.util.List;

public class CarAuthorizationActivity extends BaseActivity<ICarAuthorizationPresenter> implements ICarAuthorizationPresenter.ICarAuthorizationView,
        CarAuthorizationAdapter.FlowCallback{

    private ListView listView;
    /**
     * The adapter receives this same list, so it is cleared and refilled rather than replaced.
     */
    private List<AuthorRecorderReponse.GrantRoleVOsBean> detectionInfoBeans;

    private CarAuthorizationAdapter mAdapter;
    @Override
    public int bindLayout() {
        return R.layout.activity_car_author;
    }

    @Override
    public void initData() {
        // The title is built from the current account's licence number, and the right-hand icon
        // opens the add screen.
        initTitleBar(AccountUtils.getLicenseNo()+"授权列表", getResources().getDrawable(R.mipmap.icon_add), new OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                startActivity(new Intent(mContext, AddCarAuthorActivity.class));
            }
        });
        detectionInfoBeans= new ArrayList<>();
        mAdapter= new CarAuthorizationAdapter(this,detectionInfoBeans,this);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume makes entries added in AddCarAuthorActivity appear on return.
        presenter.getCarAuthorization();
    }

    @Override
    public int getTitleBarColor() {
        return R.color.common_color_black;
    }



    @Override
    public void initView(View view) {
        listView =(ListView)findViewById(R.id.iv_recorder);

    }

    @Override
    public void onViewClick(View view) {
        if(view.getId() == R.id.iv_add){
            startActivity(new Intent(mContext, AddCarAuthorActivity.class));
        }
        else if(view.getId() == R.id.rl_back){
            finish();
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void doNetWork() {
        presenter.getCarAuthorization();
    }

    @Override
    protected ICarAuthorizationPresenter getPresenter() {
        return new CarAuthorizationPresenterImp(this);
    }



    @Override
    public void getCarAuthorizationSucc(List<AuthorRecorderReponse.GrantRoleVOsBean> respo) {
        // The old entries are dropped before the new ones are copied in, so repeated loads don't
        // duplicate rows.
        detectionInfoBeans.clear();
        for(int i=0; i<respo.size(); i++){
            detectionInfoBeans.add(respo.get(i));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCarAuthorizationFail() {

    }

    @Override
    public void getCancelAuthorizationSucc() {
         presenter.getCarAuthorization();
    }

    @Override
    public void getCancelAuthorizationFail() {
        // On failure the list is emptied first, and then the real state is fetched again.
        detectionInfoBeans.clear();
        mAdapter.notifyDataSetChanged();
        presenter.getCarAuthorization();

    }

    @Override
    public void click(boolean isDelete, String id) {
        // Only isDelete false sends a cancel for the given id; other clicks do nothing.
        if(!isDelete){
            presenter.getCancelAuthorization(id);
        }
    }
}
