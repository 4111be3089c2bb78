/*
 * Shows the user's delivery addresses in a recycler list loaded through the address-list
 * presenter, and either hands a tapped address back to the caller or only lists them, depending on
 * the "is_select_address" flag read at start. Adding and editing both open
 * EditDeliveryAddressActivity for a result under one request code; when it returns RESULT_OK the
 * list is reloaded through doNetWork, which pull-to-refresh also calls. getAddressListSucc
 * switches between the recycler and the empty-state layout depending on whether the returned list
 * has entries.
 */
package com.galnovex.module.service.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galnovex.business.bean.DeliveryAddressBean;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.base.BaseRecyclerActivity;
import com.galnovex.module.service.R;
import com.galnovex.module.service.adapter.DeliveryAddressAdapter;
import com.galnovex.module.service.presenter.IAddressListPresenter;
import com.galnovex.module.service.presenter.impl.AddressListPresenterImpl;

import java.util.List;

/**
 * description：提车地址列表
 */
@Route(path = RouterPath.ACTIVITY_SERVICE_SHOPPING_ADDRESS_LIST)
public class DeliveryAddressListActivity extends BaseRecyclerActivity<IAddressListPresenter>
        implements IAddressListPresenter.IAddressListView {

    /**
     * Request code shared by the add and the edit launches, so onActivityResult reloads the list
     * after either one succeeds.
     */
    public static final int REQUEST_CODE_EDIT_ADDRESS = 0x10;

    private LinearLayout llEmpty;

    /**
     * Read from the "is_select_address" extra; when false, tapping a row does nothing and only the
     * edit button on a row reacts.
     */
    private boolean isSelectAddress;//是否是用于选择地址(选择后返回给调用方)

    @Override
    protected IAddressListPresenter getPresenter() {
        return new AddressListPresenterImpl(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_delivery_address_list;
    }

    @Override
    protected int getRecyclerId() {
        return R.id.recycler_address;
    }

    @Override
    protected MyBaseQuickAdapter getRecyclerAdapter() {
        // The adapter starts with no data; rows arrive later through setNewDatas in
        // getAddressListSucc.
        return new DeliveryAddressAdapter(R.layout.item_delivery_address, null);
    }

    @Override
    public void initParam(Bundle bundle) {
        // Bundle.getBoolean yields false when the key is absent, so the screen falls back to plain
        // listing mode.
        isSelectAddress = bundle.getBoolean("is_select_address");
    }

    @Override
    public void initView(View contentView) {
        initTitleBar(getString(R.string.title_delivery_address));
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        // The empty-state text is set once here; whether the empty layout is visible is decided
        // per load in getAddressListSucc.
        TextView tvEmptyDesc = (TextView) findViewById(R.id.tv_empty);
        tvEmptyDesc.setText(getString(R.string.no_data_text));
    }

    @Override
    public void initData() {
        showEmptyView(0);
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加地址
                startActivityForResult(new Intent(mContext, EditDeliveryAddressActivity.class),
                        REQUEST_CODE_EDIT_ADDRESS);
            }
        });
        // In select mode the tapped row's bean goes back under "delivery_address" with RESULT_OK,
        // and the screen closes at once.
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isSelectAddress) {
                    DeliveryAddressBean addressBean = (DeliveryAddressBean) recyclerAdapter.getData().get(position);
                    setResult(RESULT_OK, new Intent().putExtra("delivery_address", addressBean));
                    finish();
                }
            }
        });
        // The edit view must be registered as a child click id, otherwise the child-click listener
        // below never fires for it.
        recyclerAdapter.addChildClickViewIds(R.id.tv_edit);
        recyclerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's bean is looked up by adapter position, so it matches the data last
                // passed to setNewDatas.
                DeliveryAddressBean addressBean = (DeliveryAddressBean) recyclerAdapter.getData().get(position);
                // Same editor as the add button; the two launches differ only by this
                // "delivery_address" extra carrying the row's bean.
                if (view.getId() == R.id.tv_edit) {
                    //编辑地址
                    startActivityForResult(new Intent(mContext, EditDeliveryAddressActivity.class)
                                    .putExtra("delivery_address", addressBean),
                            REQUEST_CODE_EDIT_ADDRESS);
                }
            }
        });
    }

    @Override
    public void doNetWork() {
        presenter.getAddressList();
    }

    @Override
    public void onRefreshBegin() {
        // Pull-to-refresh repeats the initial load.
        doNetWork();
    }

    @Override
    public void getAddressListSucc(List<DeliveryAddressBean> list) {
        showEmptyView(0);
        // Null and empty lists are treated alike; in that case setNewDatas is not called, so the
        // adapter keeps its previous rows, only hidden.
        if (list == null || list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            recyclerAdapter.setNewDatas(list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_EDIT_ADDRESS:
                // Cancelled edits leave the list as it is; only RESULT_OK triggers a reload.
                if (RESULT_OK == resultCode) {
                    doNetWork();
                }
                break;
        }
    }

}
