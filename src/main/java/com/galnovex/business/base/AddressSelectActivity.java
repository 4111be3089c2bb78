/*
 * Lets the user pick an address from an AddressSelectRecyclerView. The list is filled by a nearby
 * search once onLocateSucc delivers a location, or by a keyword search typed into the edit box.
 * The title bar's right button stays disabled until a list item is clicked. Pressing it returns
 * the current PoiItem under "arg_param_obj" with RESULT_OK when a selection index exists, and
 * otherwise just finishes.
 */
package com.galnovex.business.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.galnovex.business.R;
import com.galnovex.business.view.AddressSelectRecyclerView;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.base.BaseLocateActivity;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.utils.CommonUtils;

/**
 * @Des 配送地址选择页
 */
public class AddressSelectActivity extends BaseLocateActivity {
	
	private AddressSelectRecyclerView recyclerAddress;
	private EditText etAddress;
	
	@Override
	public int bindLayout() {
		return R.layout.activity_address_select;
	}
	
	@Override
	public void initParam(Bundle bundle) {
	}
	
	@Override
	public void initView(View view) {
		etAddress = (EditText) findViewById(R.id.et_address);
		recyclerAddress = (AddressSelectRecyclerView) findViewById(R.id.recycler_address);

		// mParamBoolean comes from the base class and is forwarded to the list only when it is
		// true.
		if ( mParamBoolean )
			recyclerAddress.isNeedNoDisplayItem ( mParamBoolean );
		
		// Starts disabled; onItemClick enables it, and the colour state list gives it the matching
		// disabled or enabled look.
		tvRight.setEnabled(false);
		tvRight.setTextColor(getResources().getColorStateList(R.color.selector_color_title_right_text));   //颜色状态选择器
		initTitleBar(getString(R.string.geographic_position), getString(R.string.finish), new BaseActivity.OnRightClickListener() {
			@Override
			public void onRightClick(View v) {
				PoiItem poiItem = recyclerAddress.getCurrentData();
				// An index of -1 means nothing was chosen. The activity then finishes without
				// calling setResult, so the caller gets the default cancelled result.
				if ( -1 != recyclerAddress.getSelectedIndex() ){
					Intent intent = new Intent();
					intent.putExtra ( "arg_param_obj", poiItem );
					setResult(RESULT_OK, intent);
				}
				
				finish();
			}
		});
	}
	
	@Override
	public void onLocateSucc(AMapLocation mLocation) {
		//根据当前城市和经纬度加载附近数据信息
		String city = mLocation.getCity();
		double latitude = mLocation.getLatitude();
		double longitude = mLocation.getLongitude();
		// The nearby search uses the located city and coordinates, with the fixed radius argument
		// passed as written.
		recyclerAddress.goPeripheralRetrieval(city, latitude, longitude, 1000000000);
	}
	
	@Override
	public void onViewClick(View v) {
	}
	
	@Override
	public void onLocateFailure() {
	}
	
	@Override
	public void initListener() {
		//监听回车键搜索
		etAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only actionId IME_NULL triggers a search. A blank keyword shows a toast and
				// consumes the event; otherwise the keyboard closes and the keyword search runs,
				// and false is returned.
				if (actionId == EditorInfo.IME_NULL) {
					String keyWord = v.getText().toString().trim();
					if (TextUtils.isEmpty(keyWord)) {
						Toast.makeText(mContext, R.string.please_input_search_content, Toast.LENGTH_SHORT).show();
						return true;
					}
					//关闭键盘
					CommonUtils.closeKeyBoard(mContext);
					//加载关键字模糊查询搜索信息
					recyclerAddress.goKeyWordRetrieval(keyWord);
				}
				return false;
			}
		});
		
		//条目选中监听器
		recyclerAddress.setOnItemClickListener(new AddressSelectRecyclerView.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// This is the only place that enables the button, and nothing here disables it
				// again.
				tvRight.setEnabled(true);  //地址选中完成按钮可用
			}
		});
	}
	
	@Override
	public void doNetWork() {
	}
	
	@Override
	protected IBasePresenter getPresenter() {
		return null;
	}
	
}
