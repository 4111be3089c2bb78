/*
 * Implements the service module's requests by turning each call's arguments into a parameter map
 * and handing it, with a relative path and the caller's callback, to one of the helpers inherited
 * from CommonApiImpl: get, postJson or postForm. getBaseUrl overrides the inherited base address
 * with the build-configured host plus "/api/". Some beans are flattened with CommonUtils.bean2Map
 * and then pruned, so that a zero id or an empty code is left out of the request; paged lists send
 * a fixed page size of 10. The class declares no fields, and the IBaseView goes straight to the
 * parent constructor, so calls need no set order.
 */
package com.galnovex.module.service.api;

import android.text.TextUtils;

import com.galnovex.business.api.CommonApiImpl;
import com.galnovex.business.bean.AppointmentTimeBean;
import com.galnovex.business.bean.DealerListBean;
import com.galnovex.business.bean.DeliveryAddressBean;
import com.galnovex.business.bean.HomeMenuBean;
import com.galnovex.business.bean.InvoiceBean;
import com.galnovex.business.bean.InvoiceRecordBean;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.module.service.bean.CarKnowledgeBean;
import com.galnovex.module.service.bean.CarPurchaseOrderListBean;
import com.galnovex.module.service.bean.CartypeAndFeeIdBean;
import com.galnovex.module.service.bean.DriveAppointmentDetialBean;
import com.galnovex.module.service.bean.DriveAppointmentListBean;
import com.galnovex.module.service.bean.DriveAppointmentParam;
import com.galnovex.module.service.bean.DriverInfoBean;
import com.galnovex.module.service.bean.EasyDlConfigBean;
import com.galnovex.module.service.bean.FinancialInstitutionBean;
import com.galnovex.module.service.bean.FinancialSchemeBean;
import com.galnovex.module.service.bean.MaintenanceAppointmentBean;
import com.galnovex.module.service.bean.MaintenanceAppointmentListBean;
import com.galnovex.module.service.bean.MonthlyInstallmentBean;
import com.galnovex.module.service.bean.NecessaryCostBean;
import com.galnovex.module.service.bean.PeccancyDetailBean;
import com.galnovex.module.service.bean.PeccancyMainInfo;
import com.galnovex.module.service.bean.PickupCarDetailBean;
import com.galnovex.module.service.bean.PickupCarListInfo;
import com.galnovex.module.service.bean.PickupCarProgressBean;
import com.galnovex.module.service.bean.PickupTrackBean;
import com.galnovex.module.service.bean.PurchaseTaxBean;
import com.galnovex.module.service.bean.TravelTaxInsuranceListBean;
import com.galnovex.module.service.bean.TroubleLightDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceApiImpl extends CommonApiImpl implements IServiceApi {

    /**
     * The view is passed unchanged to CommonApiImpl; this class keeps no reference of its own.
     */
    public ServiceApiImpl(IBaseView view) {
        super(view);
    }

    @Override
    public String getBaseUrl() {
        // Returns HTTP_BASE_URL with "/api/" appended; none of the relative paths used below begin
        // with a slash.
        return BuildConfigHelper.HTTP_BASE_URL + "/api/";
    }

    /**
     * Passes null instead of an empty map, as do the other parameterless calls in this class.
     */
    @Override
    public void getAppointmentList(HttpCallback<List<DriveAppointmentListBean>> callback) {
        get("drive/app/appointment/list", null, callback);
    }

    @Override
    public void getAppointmentDetail(int id, HttpCallback<DriveAppointmentDetialBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        get("drive/app/appointment/detail", params, callback);
    }

    @Override
    public void getRescueDealerList(double lat, double lng, HttpCallback<List<DealerListBean>> callback) {
        // lat and lng go out with a fixed rescueStatus value on every call, and the map is posted
        // as a JSON body rather than sent through get.
        HashMap<String, Object> params = new HashMap<>();
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("rescueStatus", 10041001);
        postJson("sysbase/app/dealerBaseSelectApp/assistance/dealer", params, callback);
    }

    @Override
    public void commitAppointment(DriveAppointmentParam param, HttpCallback<String> callback) {
        // bean2Map flattens the appointment bean, and checkCode is then dropped when it is empty.
        // toString is called on the entry directly, so the map must hold a non-null checkCode
        // value. For example, checkCode "" is removed, while "1234" is kept and posted.
        Map<String, Object> params = CommonUtils.bean2Map(param);
        if (TextUtils.isEmpty(params.get("checkCode").toString()))
            params.remove("checkCode");

        postJson("drive/app/appointment/save", params, callback);
    }

    @Override
    public void saveDriveComment(int id, String comment, HttpCallback<DriveAppointmentDetialBean.CommentBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("driveId", id);
        params.put("content", comment);
        // Unlike most saves in this class, the comment goes out as a form post, keyed driveId and
        // content.
        postForm("drive/app/evaluation/save", params, callback);
    }

    @Override
    public void saveAddress(DeliveryAddressBean bean, HttpCallback callback) {
        Map<String, Object> params = CommonUtils.bean2Map(bean);
        // An id of 0 counts as unset. A bean with id 0 is posted without an id key, while id 42 is
        // posted with it, so the single addOrUpdate path receives the two cases in different
        // shapes.
        if (bean.getId() == 0)
            params.remove("id");

        postJson("customer/app/address/addOrUpdate", params, callback);
    }

    @Override
    public void getAddressList(HttpCallback<List<DeliveryAddressBean>> callback) {
        get("customer/app/address/list", null, callback);
    }

    @Override
    public void commitMaintenanceAppointment(MaintenanceAppointmentBean bean, HttpCallback callback) {
        Map<String, Object> params = CommonUtils.bean2Map(bean);
        // boId is read from the flattened map and cast to int, so bean2Map must store it as a
        // non-null Integer. When it is 0 the key is removed, e.g. a booking not yet saved posts
        // without boId.
        if ((int)params.get("boId") == 0)
            params.remove("boId");

        postJson("reservation/app/booking/save", params, callback);
    }

    @Override
    public void getMaintainAppointmentDetail(int id, boolean isBookingCode, double lat, double lng, HttpCallback<MaintenanceAppointmentBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The customer coordinates are added before the branch so that both detail paths receive
        // them.
        params.put("customerLat", lat);
        params.put("customerLng", lng);
        // Chooses the key and path together. For example, (15, true, …) sends boId=15 to
        // booking/detail, and (15, false, …) sends roId=15 to repair/booking/detail.
        if (isBookingCode) {
            params.put("boId", id);
            get("reservation/app/booking/detail", params, callback);
        } else {
            params.put("roId", id);
            get("reservation/app/repair/booking/detail", params, callback);
        }
    }

    @Override
    public void getMaintainAppointmentList(int status, int page, HttpCallback<MaintenanceAppointmentListBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // A status of 0 means all statuses. For example, status 0 and page 3 send only page=3 and
        // limit=10, while status 2 adds status=2.
        if (status != 0)
            params.put("status", status);

        params.put("page", page);
        // The page size is fixed at 10 here, as in the pickup-order and knowledge lists.
        params.put("limit", 10);

        get("reservation/app/booking/list", params, callback);
    }

    @Override
    public void cancelMaintainAppointment(int id, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Cancel and delete both send the booking id as boId through get and differ only in path.
        params.put("boId", id);
        get("reservation/app/booking/cancel", params, callback);
    }

    @Override
    public void deleteMaintainAppointment(int id, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("boId", id);
        get("reservation/app/booking/del", params, callback);
    }

    @Override
    public void cancelPickupCarOrder(int id, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The same id is sent under both id and idealersId. The four fixed code values below
        // accompany it on every cancel, and the whole map is posted as JSON.
        params.put("idealersId", id);
        params.put("cancelType", 10111002);
        params.put("serviceType", 10071001);
        params.put("msgSrc", 10091001);
        params.put("dealerType", 10081002);
        postJson("pickup/app/cancel", params, callback);
    }

    @Override
    public void getPickupCarOrderList(ArrayList<Integer> status, int page, HttpCallback<PickupCarListInfo> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The ArrayList goes into the map as is, so orderStatus reaches postJson as a list value;
        // an empty list is still sent.
        params.put("orderStatus", status);
        params.put("page", page);
        params.put("limit", 10);

        postJson("pickup/app/pageList", params, callback);
    }

    @Override
    public void getPickupCarOrderDetail(int id, String billCode, HttpCallback<PickupCarDetailBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Each identifier is added only when set. (7, null) sends id=7 alone, (0, "B1") sends
        // billCode alone, and (0, null) sends an empty map.
        if (id != 0)
            params.put("id", id);
        if (!TextUtils.isEmpty(billCode))
            params.put("billCode", billCode);

        get("pickup/app/detail", params, callback);
    }

    @Override
    public void deletePickupCarOrder(int id, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        get("pickup/app/delete", params, callback);
    }

    @Override
    public void getPickupCarProgress(int id, HttpCallback<PickupCarProgressBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        get("pickup/app/pickupLog", params, callback);
    }

    @Override
    public void getDriverInfo(int id, HttpCallback<DriverInfoBean> callback) {
        // Initial capacity 1 matches the single entry the map holds.
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("id", id);
        get("pickup/app/driver", params, callback);
    }

    @Override
    public void getPickupCarTrackInfo(int id, HttpCallback<PickupTrackBean> callback) {
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("id", id);
        get("pickup/app/track", params, callback);
    }

    @Override
    public void getKnowledgeList(int page, int type, String keyword, HttpCallback<CarKnowledgeBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", 10);
        // type is always sent as ext1. title is added only for a non-empty keyword, so a null or
        // empty keyword sends just page, limit and ext1.
        params.put("ext1", type);
        if (!TextUtils.isEmpty(keyword))
            params.put("title", keyword);
        get("knowledge/app/list", params, callback);
    }

    @Override
    public void getPeccancyMainInfo(String engine, String vin, String registNo, HttpCallback<List<PeccancyMainInfo>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // engine, registNo and vin are put as given, including null or empty values.
        params.put("engine", engine);
        params.put("registNo", registNo);
        params.put("vin", vin);
        get("extinfo/app/halfRegulationsList", params, callback);
    }

    @Override
    public void getPeccancyList(int regulationId, HttpCallback<List<PeccancyDetailBean>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("regulationId", regulationId);
        get("extinfo/app/getRegulationsDetailList", params, callback);
    }

    @Override
    public void getCarPurchaseOrderList(HttpCallback<List<CarPurchaseOrderListBean>> callback) {
        get("online/app/userOrderList", null, callback);
    }


    /**
     * 取消订单
     */
    @Override
    public void cancelPurchaseCarOrder(String orderId, HttpCallback callback){
        // The order id is a String here, unlike the int ids used by the pickup and maintenance
        // calls.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        get("online/app/cancelOrder", params, callback);
    }

    /**
     * 删除订单
     */
    @Override
    public void deletePurchaseCarOrder(String orderId, HttpCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        get("online/app/deleteOrder", params, callback);
    }

    @Override
    public void getServiceHomeMenuList(HttpCallback<List<HomeMenuBean>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The fixed groupType value is sent on every call; the method takes no arguments of its
        // own.
        params.put("groupType", 20251002);
        get("appbase/app/menu/service", params, callback);
    }

    @Override
    public void getStationCount(String bookingDate, String stationCode, HttpCallback<List<AppointmentTimeBean>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookingDate", bookingDate);
        // stationCode is sent under the key dealerCode, next to the bookingDate string exactly as
        // the caller formatted it.
        params.put("dealerCode", stationCode);
        get("reservation/web/bookingLimit/queryWorkTime", params, callback);
    }

    @Override
    public void queryTroubleDetail(final String troubleNum,final HttpCallback<TroubleLightDetailBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The trouble number is sent as classification.
        params.put("classification", troubleNum);
        get("extinfo/app/light/query", params, callback);
    }

    @Override
    public void queryTroubleLightSearchHistory( HttpCallback<List<TroubleLightDetailBean>> callback) {
        get("extinfo/app/light/list", null, callback);
    }

    @Override
    public void deleteTroubleLightSearchHistory( String title, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The history entry to delete is identified by its title string.
        params.put("title", title);
        get("extinfo/app/light/delHistory", params, callback);
    }

    @Override
    public void getEasyDlConfig(HttpCallback<EasyDlConfigBean> callback) {
        get("extinfo/app/light/config", null, callback);
    }

    @Override
    public void getFinancialInstitutionList(HttpCallback<List<FinancialInstitutionBean>> callback) {
        // Posts as a form with null in place of a parameter map, so no caller input is sent.
        postForm("online/carPurchaseCalculator/queryBankList", null, callback);
    }

    @Override
    public void getFinancialSchemeList(int id, HttpCallback<List<FinancialSchemeBean>> callback) {
        HashMap<String,Object> params=new HashMap<>();
        // The institution id goes out as bankId, the key also used by the rate and installment
        // calls below.
        params.put("bankId",id);
        postForm("online/carPurchaseCalculator/queryBankPlanById", params, callback);
    }

    @Override
    public void getCarTypeAndFeeId(int id, HttpCallback<CartypeAndFeeIdBean> callback) {
        HashMap<String,Object> params=new HashMap<>();
        // The model id is sent as modelId through get, unlike the neighbouring calculator calls,
        // which post forms.
        params.put("modelId",id);
        get("base/app/base/getCarTypeAndFeeIdByModelId", params, callback);
    }

    @Override
    public void getVehicleTaxInsurance(String carType, ArrayList<Integer> id,int provinceId, HttpCallback<List<NecessaryCostBean>> callback) {
        HashMap<String,Object> params=new HashMap<>();
        params.put("carType",carType);
        // The id list is sent as definitionIds in a JSON post, whereas the other calculator calls
        // in this class post forms.
        params.put("definitionIds",id);
        params.put("provinceId",provinceId);
        postJson("online/carPurchaseCalculator/queryFeeByIds", params, callback);
    }

    @Override
    public void getLoanRate(int id,int timeLimit,int proportion, HttpCallback<String> callback) {
        HashMap<String,Object> params=new HashMap<>();
        // The loan term goes out as nepr, the same key getMonthlyInstallment uses for loanYear.
        params.put("bankId",id);
        params.put("nepr",timeLimit);
        params.put("",proportion);
        postForm("online/carPurchaseCalculator/queryFinancialRateByIdAndNepr", params, callback);
    }

    @Override
    public void getMonthlyInstallment(int pAmount, int loanYear, int bankId, int planId, HttpCallback<MonthlyInstallmentBean> callback) {
        HashMap<String,Object> params=new HashMap<>();
        // pAmount is sent as loanAmount and loanYear as nepr, together with the bank and plan ids
        // in one form post.
        params.put("loanAmount",pAmount);
        params.put("nepr",loanYear);
        params.put("bankId",bankId);
        params.put("planId",planId);
        postForm("online/carPurchaseCalculator/queryCalculationFee", params, callback);
    }

    @Override
    public void getPurchaseTax(int taxType, int displacement, HttpCallback<PurchaseTaxBean> callback) {
        HashMap<String,Object> params=new HashMap<>();
        params.put("carType",taxType);
        params.put("provinceId",displacement);
        postForm("online/carPurchaseCalculator/queryTmRegionalFeeByIdAndType", params, callback);
    }

    @Override
    public void getTravelTaxInsuranceList(String registDate, int displacement, int factoryPrice, HttpCallback<List<TravelTaxInsuranceListBean>> callback) {
        HashMap<String,Object> params=new HashMap<>();
        params.put("carType",registDate);
        params.put("provinceId",displacement);
        params.put("type",factoryPrice);
        postForm("online/carPurchaseCalculator/queryListAndFeeDto", params, callback);
    }

    @Override
    public void applyInvoice(InvoiceBean invoiceBean, HttpCallback callback) {
        // The whole invoice bean is flattened with bean2Map and posted as JSON, with no field
        // removed first.
        postJson("payservice/app/invoice/new", CommonUtils.bean2Map(invoiceBean), callback);
    }

    @Override
    public void queryLastInvoiceRecord(HttpCallback<InvoiceRecordBean> callback) {
        get("payservice/app/invoice/recentInvoice", null, callback);
    }

    @Override
    public void queryInvoiceDetail(String invoiceNumber, HttpCallback<List<InvoiceBean>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The invoice number is sent under billCode in a JSON post.
        params.put("billCode", invoiceNumber);
        postJson("payservice/app/invoice/query", params, callback);
    }

    @Override
    public void modifyPickupCarOrder(PickupCarDetailBean bean, HttpCallback httpCallback) {
        // The bean goes to postJson directly, without bean2Map, so none of its fields are pruned
        // beforehand, unlike in saveAddress and the appointment saves.
        postJson("pickup/app/updateOrder", bean, httpCallback);
    }
}
