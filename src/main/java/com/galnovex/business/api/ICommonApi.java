package com.galnovex.business.api;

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
import com.galnovex.common.base.IBaseApi;
import com.galnovex.common.bean.CouponBean;
import com.galnovex.common.bean.MyCouponBean;
import com.galnovex.common.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Des 通用api
 */
public interface ICommonApi extends IBaseApi {
	
	/**
	 * 上传文件
	 */
	void uploadFiles(ArrayList<String> filePaths, HttpCallback<Map<String, String>> httpCallback);
	
	/**
	 * 获取省份地区列表
	 */
	void getProvinceList(HttpCallback<String> httpCallback);
	
	/**
	 * 获取车辆列表
	 */
	void getCarList(HttpCallback<ArrayList<CarDetailBean>> httpCallback);
	
	/**
	 * 获取验证码
	 */
	void getVerifyCode(String phoneStr, int msgType, HttpCallback<String> httpCallback);
	
	/**
	 * 校验验证码
	 *
	 * @param phoneStr
	 * @param code
	 * @param msgType
	 * @param httpCallback
	 */
	void verifyCode(String phoneStr, String code, int msgType, HttpCallback httpCallback);
	
	/**
	 * 获取经销商列表 ( 非循环加载 )
	 */
	void getDealerList(DealerListParam param, HttpCallback<List<DealerListBean>> httpCallback);
	
	/**
	 * 获取经销商分页列表 ( 循环加载 )
	 */
	void getDealerPageList(DealerListParam param, HttpCallback<DealerListData> httpCallback);
	
	/**
	 * 获取优惠券列表
	 */
	void getCouponList(CouponListParam couponParam, HttpCallback<CouponBean> callback);
	
	/**
	 * @ description 获取我的优惠券列表
	 * @ param [page]
	 */
	void getCouponList(int page, List<Integer> couponStatuss, HttpCallback<MyCouponBean> httpCallback);
	
	/**
	 * 修改用户信息
	 */
	void modifyUserInfo(ModifyUserInfoParam param, HttpCallback httpCallback);

	/**
	 * 修改用户信息
	 */
	void modifyUserInfo(UserInfo userInfo, HttpCallback httpCallback);
	
	/**
	 * 获取当前登录用户信息
	 */
	void getCurrentUserInfo(HttpCallback<UserInfo> httpCallback);

	/**
	 * 获取未读消息数量
	 */
	void getUnreadMsgCount(HttpCallback<MsgHomeBean> httpCallback);

	/**
	 * 查询车型数据
	 */
	void getCarModelList(HttpCallback<List<CarModelBean>> httpCallback);

	/**
	 * 查询体验按钮的状态
	 */
	void getExperienceStatus(HttpCallback<String> httpCallback);

	/**
	 * 完成新手任务
	 */
	void completeTask(int businessType, HttpCallback<Boolean> httpCallback);
	
	/**
	 * @ description 查询可用的优惠券
	 * @ param [bizScene, param, callback]
	 */
	void queryAvailableCoupon(int bizScene, SelectCouponParam param, HttpCallback<SelectCouponBean> callback);
	
	/**
	 * @ description 使用优惠券（提交订单时使用）
	 * @ param [dealerCouponCodeList, callback]
	 */
	void useCoupon(List<String> dealerCouponCodeList, HttpCallback callback);
	
	/**
	 * @ description 核销优惠券
	 * @ param [dealerCouponCodeList, callback]
	 */
	void writeOffCoupon(List<String> dealerCouponCodeList, HttpCallback callback);
}
