/*
 * Implements IMineApi by turning each call's arguments into a string-keyed parameter map and
 * handing it, with a relative endpoint path and the caller's callback, to one of the get, postForm
 * or postJson helpers inherited from CommonApiImpl. This class declares no fields. Every method
 * builds a fresh map, passes null, or passes a parameter bean directly, so nothing carries over
 * from one call to the next. getBaseUrl supplies the root these relative paths are written
 * against, and the IBaseView given to the constructor goes to the superclass unchanged.
 */
package com.galnovex.module.mine.api;

import com.galnovex.business.api.CommonApiImpl;
import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.business.bean.MsgHomeBean;
import com.galnovex.business.utils.BusinessUtils;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.common.utils.CommonUtils;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The choice of get, postForm or postJson is made per endpoint, and one path can appear with two
 * helpers: shopping/app/return/logistics is read with get in getLogisticsInfo and written with
 * postJson in saveLogisticsInfo.
 */
public class MineApiImp extends CommonApiImpl implements IMineApi{

    /**
     * The view is passed straight to CommonApiImpl; this class keeps no reference of its own.
     */
    public MineApiImp(IBaseView view) {
        super(view);
    }

    @Override
    public String getBaseUrl() {
        // The result ends with a slash, and each endpoint path in this class begins without one.
        return BuildConfigHelper.HTTP_BASE_URL + "/api/";
    }

    /**
     * Only the VIN is sent, under the key vinCode, to the vinCheck endpoint; the String callback
     * receives whatever that check returns.
     */
    @Override
    public void addNewCar(String vinCode, HttpCallback<String> callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("vinCode",vinCode);
        get("customer/app/customerbinding/material/vinCheck",map,callback);
    }

    /**
     * The VIN key is vinCode here and in the other two verification methods, but vin in
     * activeCarnet, so parameter keys cannot be copied from one endpoint to another.
     */
    @Override
    public void verifyCarByEngine(String engineCode, String vinCode, String licenseNo, HttpCallback callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("engineCode",engineCode);
        map.put("vinCode",vinCode);
        map.put("licenseNo",licenseNo);
        postForm("customer/app/customerbinding/material/engineCodeCheck",map,callback);
    }

    /**
     * msgType is sent unchanged as an integer; this class attaches no meaning to its values.
     */
    @Override
    public void getAuthCode(String phone, int msgType, HttpCallback<String> callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("phone",phone);
        map.put("msgType",msgType);
        get("customer/produceCheckCode",map,callback);
    }

    /**
     * This class keeps nothing between calls, so any code obtained through getAuthCode must be
     * passed back in by the caller as captcha.
     */
    @Override
    public void verifyCarByMobile(String engineCode, String vinCode, String phone, String captcha, HttpCallback callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("engineCode",engineCode);
        map.put("vinCode",vinCode);
        map.put("phone",phone);
        map.put("captcha",captcha);
        postForm("customer/app/customerbinding/material/phoneCheck",map,callback);
    }

    /**
     * Same shape as the other two verification calls; only the third key, idNumber, and the
     * certificateCheck path differ.
     */
    @Override
    public void verifyCarByCredential(String engineCode, String vinCode, String idNumber, HttpCallback callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("engineCode",engineCode);
        map.put("vinCode",vinCode);
        map.put("idNumber",idNumber);
        postForm("customer/app/customerbinding/material/certificateCheck",map,callback);
    }

    @Override
    public void getCarDetailInfo(int id, HttpCallback<CarDetailBean> callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        get("customer/app/customerbinding/material/carDetail",map,callback);
    }

    @Override
    public void modifyCarInfo(CarDetailBean bean, HttpCallback callback) {
        // Builds the map from the bean with CommonUtils.bean2Map, then passes it to
        // BusinessUtils.removeNullZeroParam, whose return value is ignored, so only changes that
        // helper makes to this map itself affect what postJson sends.
        Map<String,Object> map= CommonUtils.bean2Map(bean);
        BusinessUtils.removeNullZeroParam(map);
        postJson("customer/app/update/carInfo",map,callback);
    }

    @Override
    public void modifyLicense(int id, String licenseNo, HttpCallback callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        map.put("licenseNo",licenseNo);
        postForm("customer/app/update/licenseNo",map,callback);
    }

    @Override
    public void unbindCar(int id, HttpCallback callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        postForm("customer/app/customerbinding/material/cancelBinding",map,callback);
    }

    @Override
    public void getCodeActiveCarnet(HttpCallback callback) {
        // Posts an empty new map rather than null, unlike getTotalScore, signIn and
        // querySignInStatus, which pass null. Each value is handed to the helper as it stands.
        postJson("iov/tsp/user/verify",new HashMap<>(),callback);
    }

    @Override
    public void activeCarnet(String vin, String smsCode, HttpCallback callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("vin",vin);
        map.put("smsCode",smsCode);
        postJson("iov/tsp/vehicle/bindInternet",map,callback);
    }

    /**
     * Only the account type identifies what to unlink; no thirdId is sent, unlike
     * bindThirdAccount.
     */
    @Override
    public void unbindThirdAccount(int thirdType, HttpCallback callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("thirdType",thirdType);
        get("customer/app/thirdId/cancel",map,callback);
    }

    @Override
    public void bindThirdAccount(String thirdId, int thirdType, HttpCallback callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("thirdId",thirdId);
        map.put("thirdType",thirdType);
        postForm("customer/app/thirdId/bind",map,callback);
    }

    @Override
    public void getOrderList(int page, int status, HttpCallback<OrderListData> callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("limit",10);
        map.put("page",page);
        // Zero is the sentinel for all statuses and is never sent. For example, page 2 with status
        // 0 sends only limit=10 and page=2, while status 3 adds status=3.
        if(status!=0){
            map.put("status",status);
        }
        get("shopping/app/order/list",map,callback);
    }

    @Override
    public void cancelOrder(int id, HttpCallback callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        get("shopping/app/order/cancelOrder",map,callback);
    }

    /**
     * Uses the same fixed limit of ten as getOrderList but has no status filter at all.
     */
    @Override
    public void getRefundOrderList(int page, HttpCallback<AfterSaleOrderListBean> callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("limit",10);
        map.put("page",page);
        get("shopping/app/return/list",map,callback);
    }

    @Override
    public void applyRefund(ApplyRefundParam param, HttpCallback callback) {
        // Unlike modifyCarInfo, the converted bean map is posted without any entries being
        // removed.
        postJson("shopping/app/return/apply",CommonUtils.bean2Map(param),callback);
    }

    @Override
    public void getRefundOrderDetail(int orderId, HttpCallback<AfterSaleOrderDetailBean> callback) {
        // Only an orderId key is sent; no other identifier is passed to this endpoint.
        Map<String,Object> map=new HashMap<>();
        map.put("orderId",orderId);
        get("shopping/app/return/idOrOrderid",map,callback);
    }

    @Override
    public void getLogisticsInfo(int returnId, HttpCallback<RefundLogisticsBean> callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("returnId",returnId);
        get("shopping/app/return/logistics",map,callback);
    }

    @Override
    public void saveLogisticsInfo(RefundLogisticsParam param, HttpCallback callback) {
        // Shares its path with getLogisticsInfo; the helper used, postJson here and get there, is
        // what separates saving from reading.
        postJson("shopping/app/return/logistics",CommonUtils.bean2Map(param),callback);
    }

    @Override
    public void cancelRefund(int id, HttpCallback callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        postForm("shopping/app/return/cancel",map,callback);
    }

    @Override
    public void getLogisticsCompanyList(HttpCallback<List<LogisticsCompanyBean>> callback) {
        get("shopping/app/logistics/list",null,callback);
    }

    @Override
    public void confirmReceipt(int id, HttpCallback callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        get("shopping//app/order/receive",map,callback);
    }

    /**
     * Like cancelOrder and payPoints, this call changes an order through get, with the id as its
     * only parameter.
     */
    @Override
    public void deleteOrder(int id, HttpCallback callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        get("shopping/app/order/del",map,callback);
    }

    /**
     * orderType is sent alongside orderId exactly as given; this class does not interpret it.
     */
    @Override
    public void queryLogisticsInfo(int orderId, int orderType, HttpCallback<LogisticsInfoBean> callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("orderId",orderId);
        map.put("orderType",orderType);
        get("shopping/app/logistics/search",map,callback);
    }

    @Override
    public void payPoints(int id, HttpCallback callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        get("shopping/app/order/paypoints",map,callback);
    }

    @Override
    public void queryMaintenanceOrderList(int page, int status, HttpCallback<MaintenanceOrderListBean> callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("limit",10);
        map.put("page",page);
        // Applies the same paging and zero-means-unfiltered rule as getOrderList. For example,
        // page 1 with status 0 sends only limit=10 and page=1.
        if(status!=0){
            map.put("status",status);
        }
        get("reservation/app/repair/list",map,callback);
    }

    @Override
    public void queryMaintenanceOrderDetail(int roId, HttpCallback<MaintenanceOrderDetailBean> callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("roId",roId);
        get("reservation/app/repair/detail",map,callback);
    }

    @Override
    public void getTotalScore(HttpCallback<TotalScoreBean> callback) {
        // Posts with a null map because the total needs no parameters.
        postForm("points/integral/getUserScore",null,callback);
    }

    @Override
    public void getScoreDetailInfo(int pageNum, HttpCallback<ScoreBean> callback) {
        Map<String,Object> map=new HashMap<>();
        // Paging here uses the keys pageNum and pageSize instead of page and limit. chgType is
        // always 2 and pageSize always 10, so callers can choose neither a change type nor a page
        // size.
        map.put("chgType",2);
        map.put("pageNum",pageNum);
        map.put("pageSize",10);
        postForm("points/integral/getChangeDetList",map,callback);
    }

    @Override
    public void getCouponCount(HttpCallback<List<CouponCountBean>> callback) {
        get("coupon/app/couponInfo/couponStatusCount",null,callback);
    }

    @Override
    public void getQuestionnaireList(HttpCallback<List<QuestionListBean>> callback) {
        get("questionnaire/app/questionNaireSurveyApp/questionNaireType",null,callback);
    }

    @Override
    public void queryQuestionnaireDetail(int qneId, HttpCallback<List<QuestionnaireDetailBean>> callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("qneId",qneId);
        get("questionnaire/app/questionNaireSurveyApp/questionNaireDetail",map,callback);
    }

    @Override
    public void commitQuestionnaire(List<QuestionnaireParam> list, HttpCallback callback) {
        Map<String,Object> map=new HashMap<>();
        // The answer list is wrapped under the single key dtos, so the posted map holds every
        // answer in one entry.
        map.put("dtos",list);
        postJson("questionnaire/app/questionNaireSurveyApp/commitNaires",map,callback);
    }

    @Override
    public void getHomeMsgList(HttpCallback<MsgHomeBean> callback) {
        get("usermsg/app/message/summary",null,callback);
    }

    @Override
    public void getMsgDetailList(MsgListParam param, HttpCallback<List<MsgDetailListBean>> callback) {
        // Passes the parameter object itself rather than a map, so its own fields decide what is
        // sent; nothing is added or removed here.
        postJson("usermsg/app/message/list",param,callback);
    }

    @Override
    public void updateMsgStatus(UpdateMsgStatusParam param, HttpCallback callback) {
        // Same pattern as getMsgDetailList: the parameter object is posted as given.
        postJson("usermsg/app/message/status",param,callback);
    }

    @Override
    public void getMsgSettingStatusList(HttpCallback<List<MsgSettingBean>> callback) {
        get("usermsg/app/message/queryAlertoption",null,callback);
    }

    @Override
    public void updateMsgSettingStatus(List<MsgSettingBean> list, HttpCallback callback) {
        Map<String,Object> map=new HashMap<>();
        // The full settings list goes under the single key options in one request.
        map.put("options",list);
        postJson("usermsg/app/message/updateAlertOptions",map,callback);
    }

    @Override
    public void getWechatUserInfo(String code, HttpCallback<WechatUserInfoBean> callback) {
        Map<String,Object> map=new HashMap<>();
        map.put("appId","YOUR_WECHAT_APP_ID");
        // The code argument is forwarded under the key code, together with a fixed appId entry set
        // on the line above.
        map.put("code",code);
        get("wechat/user/code2UserInfo",map,callback);
    }

    @Override
    public void signIn(HttpCallback<String> callback) {
        // Both sign-in calls post with a null map and hand back a String result for the caller to
        // read.
        postForm("customer/app/user/signin",null,callback);
    }

    @Override
    public void querySignInStatus(HttpCallback<String> callback) {
        // The answer arrives as a String and is not parsed into a boolean here.
        postForm("customer/app/user/isSign",null,callback);
    }

    @Override
    public void getTaskList(int businessKind, HttpCallback<List<NoobTaskBean>> callback) {
        // The map is sized for its single entry.
        Map<String,Object> params=new HashMap<>(1);
        params.put("businessKind",businessKind);
        get("customer/app/noviceTask/getNoviceTaskList",params,callback);
    }
}
