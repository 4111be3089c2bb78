/*
 * Implements ICommonApi by mapping each call to a relative endpoint and handing it, with the
 * caller's HttpCallback, to BaseApi's get, postJson or postFiles; the callback receives the typed
 * result. Bean parameters are flattened with CommonUtils.bean2Map and passed through BusinessUtils
 * cleanup helpers before posting. Other methods build their maps by hand with explicit defaults.
 * The IBaseView given to the constructor is passed straight to BaseApi.
 */
package com.galnovex.business.api;

import android.text.TextUtils;

import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.business.bean.CarModelBean;
import com.galnovex.business.bean.CouponListParam;
import com.galnovex.business.bean.DealerListBean;
import com.galnovex.business.bean.DealerListData;
import com.galnovex.business.bean.DealerListParam;
import com.galnovex.business.bean.ModifyUserInfoParam;
import com.galnovex.business.bean.MsgHomeBean;
import com.galnovex.business.bean.SelectCouponBean;
import com.galnovex.business.bean.SelectCouponParam;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.business.utils.BusinessUtils;
import com.galnovex.common.base.BaseApi;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.bean.CouponBean;
import com.galnovex.common.bean.MyCouponBean;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonApiImpl extends BaseApi implements ICommonApi {
	
	
	public CommonApiImpl(IBaseView baseView) {
		super(baseView);
	}
	
	@Override
	public String getBaseUrl() {
		// Returns the configured host followed by "/api/". The relative paths used below carry no
		// leading slash, so they are written to follow this prefix.
		return BuildConfigHelper.HTTP_BASE_URL + "/api/";
	}
	
	@Override
	public void uploadFiles(ArrayList<String> filePaths, HttpCallback<Map<String, String>> httpCallback) {
		// The local file paths go to postFiles as they are, and the callback is typed to receive a
		// map of strings.
		postFiles("file/oss/uploads", filePaths, httpCallback);
	}
	
	@Override
	public void getProvinceList(HttpCallback<String> httpCallback) {
		get("sysbase/region/listTree", null, httpCallback);
	}
	
	@Override
	public void getCarList(HttpCallback<ArrayList<CarDetailBean>> httpCallback) {
		get("customer/app/customerbinding/material/bindingQuery", null, httpCallback);
	}
	
	@Override
	public void getVerifyCode(String phoneStr, int msgType, HttpCallback<String> httpCallback) {
		// Both values travel as parameters of a GET; verifyCode sends the same two keys plus
		// checkCode.
		HashMap<String, Object> params = new HashMap<>();
		params.put("msgType", msgType);
		params.put("phone", phoneStr);
		get("customer/produceCheckCode", params, httpCallback);
	}
	
	@Override
	public void verifyCode(String phoneStr, String code, int msgType, HttpCallback httpCallback) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("msgType", msgType);
		params.put("phone", phoneStr);
		params.put("checkCode", code);
		get("customer/validCheckCode", params, httpCallback);
	}
	
	@Override
	public void getDealerList(DealerListParam param, HttpCallback<List<DealerListBean>> httpCallback) {
		// The bean is flattened first, then passed through removeEmptyParam and then
		// removeNullZeroParam before it becomes the JSON body.
		Map<String, Object> params = CommonUtils.bean2Map(param);
		BusinessUtils.removeEmptyParam(params);
		BusinessUtils.removeNullZeroParam(params);
		postJson("sysbase/app/dealerBaseSelectApp/nearbyDealerList", params, httpCallback);
	}
	
	@Override
	public void getDealerPageList(DealerListParam param, HttpCallback<DealerListData> httpCallback) {
		Map<String, Object> params = CommonUtils.bean2Map(param);
		// limit is added before the two cleanup calls, so it passes through them together with the
		// bean's own fields.
		params.put("limit", 10);
		BusinessUtils.removeEmptyParam(params);
		BusinessUtils.removeNullZeroParam(params);
		postJson("sysbase/app/dealerBaseSelectApp/nearbyDealerListPage", params, httpCallback);
	}
	
	@Override
	public void getCouponList(CouponListParam param, HttpCallback<CouponBean> httpCallback) {
		HashMap<String, Object> params = new HashMap<>();
		// A zero field counts as unset here: limit falls back to 10 and page to 1. For example,
		// limit 0 with page 3 sends limit=10 and page=3. dealerCode is sent only when non-empty,
		// and modelCode, couponStatus and couponType only when non-zero.
		if (param.getLimit() != 0)
			params.put("limit", param.getLimit());
		else
			params.put("limit", 10);
		if (param.getPage() != 0)
			params.put("page", param.getPage());
		else
			params.put("page", 1);
		if (!TextUtils.isEmpty(param.getDealerCode()))
			params.put("dealerCode", param.getDealerCode());
		if (param.getModelCode() != 0)
			params.put("modelCode", param.getModelCode());
		if (param.getCouponStatus() != 0)
			params.put("couponStatus", param.getCouponStatus());
		if (param.getCouponType() != 0)
			params.put("couponType", param.getCouponType());
		postJson("coupon/app/couponInfo/pageList", params, httpCallback);
	}
	
	@Override
	public void getCouponList(int page, List<Integer> couponStatuss, HttpCallback<MyCouponBean> httpCallback) {
		HashMap<String, Object> params = new HashMap<>();
		// The page size is fixed at 10. The statuses travel as a list under "couponStatuss".
		params.put("limit", 10);
		params.put("page", page);
		params.put("couponStatuss", couponStatuss);
		postJson("coupon/app/couponInfo/myCouponStat", params, httpCallback);
	}
	
	@Override
	public void modifyUserInfo(ModifyUserInfoParam param, HttpCallback httpCallback) {
		Map<String, Object> params = CommonUtils.bean2Map(param);
		// Only removeNullZeroParam runs on this map. Both modifyUserInfo overloads post to the
		// same endpoint and differ only in which bean is flattened.
		BusinessUtils.removeNullZeroParam(params);
		postJson("customer/app/user/update", params, httpCallback);
	}
	
	@Override
	public void modifyUserInfo(UserInfo userInfo, HttpCallback httpCallback) {
		Map<String, Object> params = CommonUtils.bean2Map(userInfo);
		BusinessUtils.removeNullZeroParam(params);
		postJson("customer/app/user/update", params, httpCallback);
	}

	@Override
	public void getCurrentUserInfo(HttpCallback<UserInfo> httpCallback) {
		get("customer/app/login/userInfo", null, httpCallback);
	}
	
	@Override
	public void getUnreadMsgCount(HttpCallback<MsgHomeBean> httpCallback) {
		HashMap<String, Object> params = new HashMap<>();
		// onlyCount is always sent as 1 on this summary request.
		params.put("onlyCount", 1);
		get("usermsg/app/message/summary", params, httpCallback);
	}
	
	@Override
	public void getCarModelList(HttpCallback<List<CarModelBean>> httpCallback) {
		get("base/app/base/getModelAll", null, httpCallback);
	}
	
	@Override
	public void getExperienceStatus(HttpCallback<String> httpCallback) {
		get("customer/app/experience/status", null, httpCallback);
	}
	
	@Override
	public void completeTask(int businessType, HttpCallback<Boolean> httpCallback) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("businessType", businessType);
		get("customer/app/noviceTask/completeNoviceTasks2", params, httpCallback);
	}
	
	@Override
	public void queryAvailableCoupon(int bizScene, SelectCouponParam param, HttpCallback<SelectCouponBean> httpCallback) {
		Map map = CommonUtils.bean2Map(param);
		BusinessUtils.removeNullZeroParam(map);
		// bizScene is appended to the query string, while the cleaned parameter map becomes the
		// JSON body.
		String url = "coupon/app/couponInfo/queryUsefulCoupon?bizSceneId=" + bizScene;
		postJson(url, map, httpCallback);
	}
	
	@Override
	public void useCoupon(List<String> dealerCouponCodeList, HttpCallback httpCallback) {
		// The list itself is the JSON body, so the server receives a bare array of coupon codes.
		postJson("coupon/web/couponInfo/usecoupon", dealerCouponCodeList, httpCallback);
	}
	
	@Override
	public void writeOffCoupon(List<String> dealerCouponCodeList, HttpCallback httpCallback) {
		// Same body shape as useCoupon, posted to a different endpoint.
		postJson("coupon/web/couponInfo/payover", dealerCouponCodeList, httpCallback);
	}
	
}
