/*
 * Declares the server operations behind the personal-center screens: binding, verifying and
 * editing vehicles, connected-vehicle activation, third-party account links, shop orders, returns
 * and their logistics, repair appointments, points, coupons, questionnaires, messages and their
 * alert settings, WeChat code exchange, daily sign-in and the task list. Callers hold an IMineApi
 * and invoke one method per request. MineApiImp in the same package implements every method by
 * building a parameter map and choosing an endpoint. Because the interface extends ICommonApi, any
 * operation declared there is reachable through the same reference.
 */
package com.galnovex.module.mine.api;

import com.galnovex.business.api.ICommonApi;
import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.business.bean.MsgHomeBean;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.bean.AfterSaleOrderDetailBean;
import com.galnovex.module.mine.bean.AfterSaleOrderListBean;
import com.galnovex.module.mine.bean.ApplyRefundParam;
import com.galnovex.module.mine.bean.CouponCountBean;
import com.galnovex.module.mine.bean.LogisticsCompanyBean;
import com.galnovex.module.mine.bean.LogisticsInfoBean;
import com.galnovex.module.mine.bean.MaintenanceOrderDetailBean;
import com.galnovex.module.mine.bean.MaintenanceOrderListBean;
import com.galnovex.module.mine.bean.MsgDetailListBean;
import com.galnovex.module.mine.bean.MsgListParam;
import com.galnovex.module.mine.bean.MsgSettingBean;
import com.galnovex.module.mine.bean.NoobTaskBean;
import com.galnovex.module.mine.bean.OrderListData;
import com.galnovex.module.mine.bean.QuestionListBean;
import com.galnovex.module.mine.bean.QuestionnaireDetailBean;
import com.galnovex.module.mine.bean.QuestionnaireParam;
import com.galnovex.module.mine.bean.RefundLogisticsBean;
import com.galnovex.module.mine.bean.RefundLogisticsParam;
import com.galnovex.module.mine.bean.ScoreBean;
import com.galnovex.module.mine.bean.TotalScoreBean;
import com.galnovex.module.mine.bean.UpdateMsgStatusParam;
import com.galnovex.module.mine.bean.WechatUserInfoBean;

import java.util.List;

/**
 * Every method returns void, so a result reaches the caller only through the HttpCallback passed
 * last; its type argument names the expected payload, and methods taking a raw HttpCallback leave
 * the payload type open. The three verifyCar methods are alternatives that all take an engine code
 * and a VIN plus one more proof: an ID number, a phone with a captcha, or a licence number. Paged
 * lists take a page number from the caller while the implementation fixes ten items per page, and
 * a status of 0 on the order and repair lists means no status filter.
 */
public interface IMineApi extends ICommonApi{
     /*获取车辆详情信息*/
    void getCarDetailInfo(int id, HttpCallback<CarDetailBean> callback);

    /*添加新车*/
    void addNewCar(String vinCode, HttpCallback<String> callback);

    /*修改车辆信息*/
    void modifyCarInfo(CarDetailBean bean, HttpCallback callback);

    /*修改车牌号*/
    void modifyLicense(int id,String licenseNo,HttpCallback callback);

    /*解绑车辆*/
    void unbindCar(int id,HttpCallback callback);

    /*身份证方式绑定*/
    void verifyCarByCredential(String engineCode,String vinCode,String idNumber,HttpCallback callback);

    /*手机号方式绑定*/
    void verifyCarByMobile(String engineCode,String vinCode,String phone,String captcha,HttpCallback callback);

    /*车牌号方式绑定*/
    void verifyCarByEngine(String engineCode,String vinCode,String licenseNo,HttpCallback callback);

    /*短信验证码*/
    void getAuthCode(String phone, int msgType, HttpCallback<String> callback);

    /*获取激活信息码*/
    void getCodeActiveCarnet(HttpCallback callback);

    /*开通互联*/
    void activeCarnet(String vin,String smsCode,HttpCallback callback);

    /*解绑第三方账号*/
    void unbindThirdAccount(int thirdType,HttpCallback callback);

    /*绑定第三方账号*/
    void bindThirdAccount(String thirdId,int thirdType,HttpCallback callback);

    /*订单列表*/
    void getOrderList(int page, int status, HttpCallback<OrderListData> callback);

    /*取消订单*/
    void cancelOrder(int id,HttpCallback callback);

    /*退货列表*/
    void getRefundOrderList(int page,HttpCallback<AfterSaleOrderListBean> callback);

    /*申请退货*/
    void applyRefund(ApplyRefundParam param,HttpCallback callback);

    /*退货详情*/
    void getRefundOrderDetail(int orderId,HttpCallback<AfterSaleOrderDetailBean> callback);

    /*退货物流信息*/
    void getLogisticsInfo(int returnId,HttpCallback<RefundLogisticsBean> callback);

    /*退货物流信息保存*/
    void saveLogisticsInfo(RefundLogisticsParam param,HttpCallback callback);

    /*取消退货*/
    void cancelRefund(int id,HttpCallback callback);

    /*物流公司列表*/
    void getLogisticsCompanyList(HttpCallback<List<LogisticsCompanyBean>> callback);

    /*验收*/
    void confirmReceipt(int id,HttpCallback callback);

    /*删除订单*/
    void deleteOrder(int id,HttpCallback callback);

    /*查询物流*/
    void queryLogisticsInfo(int orderId,int orderType,HttpCallback<LogisticsInfoBean> callback);

    /*去支付*/
    void payPoints(int id,HttpCallback callback);

    /*获取用户维修预约单*/
    void queryMaintenanceOrderList(int page, int status, HttpCallback<MaintenanceOrderListBean> callback);

    /*查询维修预约单详情信息*/
    void queryMaintenanceOrderDetail(int roId,HttpCallback<MaintenanceOrderDetailBean> callback);

    /*查询用户总积分*/
    void getTotalScore(HttpCallback<TotalScoreBean> callback);

    /*查询积分明细*/
    void getScoreDetailInfo(int pageNum,HttpCallback<ScoreBean> callback);

    /*统计各状态优惠券数量*/
    void getCouponCount(HttpCallback<List<CouponCountBean>> callback);

    /*获取问卷模板列表*/
    void getQuestionnaireList(HttpCallback<List<QuestionListBean>> callback);

    /*获取单张问卷模板详情信息*/
    void queryQuestionnaireDetail(int qneId,HttpCallback<List<QuestionnaireDetailBean>> callback);

    /*提交问卷信息*/
    void commitQuestionnaire(List<QuestionnaireParam> list,HttpCallback callback);

    /*首页消息概览信息*/
    void getHomeMsgList(HttpCallback<MsgHomeBean> callback);

    /*消息明细列表*/
    void getMsgDetailList(MsgListParam param,HttpCallback<List<MsgDetailListBean>> callback);

    /*更新消息读取标记*/
    void updateMsgStatus(UpdateMsgStatusParam param,HttpCallback callback);

    /*查询消息各分类通知设置信息*/
    void getMsgSettingStatusList(HttpCallback<List<MsgSettingBean>> callback);

    /*更新消息通知设置*/
    void updateMsgSettingStatus(List<MsgSettingBean> list,HttpCallback callback);

    /*通过微信授权码获取用户信息*/
    void getWechatUserInfo(String code,HttpCallback<WechatUserInfoBean> callback);

    /*签到*/
    void signIn(HttpCallback<String> callback);

    /*查询是否签到 true false*/
    void querySignInStatus(HttpCallback<String> callback);

    /*获取新手任务*/
    void getTaskList(int businessKind,HttpCallback<List<NoobTaskBean>> callback);
}
