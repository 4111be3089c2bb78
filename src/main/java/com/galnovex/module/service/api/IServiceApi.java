/*
 * Declares the asynchronous requests of the service module on top of the calls inherited from
 * ICommonApi. These cover test-drive appointments, delivery addresses, maintenance bookings,
 * pickup-car orders, peccancy and trouble-light lookups, purchase orders, the purchase calculator
 * and invoices. No method returns a value: each takes an HttpCallback as its last argument, and
 * results are handed to that callback. Methods declared with the raw HttpCallback type carry no
 * typed result. ServiceApiImpl implements every method and is built from an IBaseView.
 */
package com.galnovex.module.service.api;

import com.galnovex.business.api.ICommonApi;
import com.galnovex.business.bean.AppointmentTimeBean;
import com.galnovex.business.bean.DealerListBean;
import com.galnovex.business.bean.DeliveryAddressBean;
import com.galnovex.business.bean.HomeMenuBean;
import com.galnovex.business.bean.InvoiceBean;
import com.galnovex.business.bean.InvoiceRecordBean;
import com.galnovex.common.http.HttpCallback;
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
import java.util.List;

public interface IServiceApi extends ICommonApi {
    void getAppointmentList(HttpCallback<List<DriveAppointmentListBean>> callback);

    void getAppointmentDetail(int id, HttpCallback<DriveAppointmentDetialBean> callback);

    void getRescueDealerList(double lat, double lng, HttpCallback<List<DealerListBean>> callback);

    void commitAppointment(DriveAppointmentParam param, HttpCallback<String> callback);

    /**
     * The callback is typed as the CommentBean nested in DriveAppointmentDetialBean, the same type
     * a detail response carries, so the saved comment arrives in the shape the detail already
     * uses.
     */
    void saveDriveComment(int id, String comment, HttpCallback<DriveAppointmentDetialBean.CommentBean> callback);

    /**
     * One method covers both adding and updating: the implementation drops the id key when the
     * bean's id is 0 and sends it otherwise, both to the same addOrUpdate path.
     */
    void saveAddress(DeliveryAddressBean bean, HttpCallback callback);

    void getAddressList(HttpCallback<List<DeliveryAddressBean>> callback);

    void commitMaintenanceAppointment(MaintenanceAppointmentBean bean, HttpCallback<String> callback);

    /**
     * isBookingCode decides what id names: true treats it as a booking id sent as boId, false as a
     * repair id sent as roId, each to its own detail path; lat and lng travel with either.
     */
    void getMaintainAppointmentDetail(int id, boolean isBookingCode, double lat, double lng, HttpCallback<MaintenanceAppointmentBean> callback);

    /**
     * A status of 0 means no status filter; page is sent with a fixed page size of 10.
     */
    void getMaintainAppointmentList(int status, int page, HttpCallback<MaintenanceAppointmentListBean> callback);

    void cancelMaintainAppointment(int id, HttpCallback callback);

    void deleteMaintainAppointment(int id, HttpCallback callback);

    void cancelPickupCarOrder(int id, HttpCallback callback);

    /**
     * status is a list so that several order states can be asked for in one call; it goes out as
     * the JSON array orderStatus.
     */
    void getPickupCarOrderList(ArrayList<Integer> status, int page, HttpCallback<PickupCarListInfo> callback);

    /**
     * Either identifier may be left unset: an id of 0, or a null or empty billCode, is not sent,
     * so callers pass whichever one they hold.
     */
    void getPickupCarOrderDetail(int id, String billCode, HttpCallback<PickupCarDetailBean> callback);

    void deletePickupCarOrder(int id, HttpCallback callback);

    void getPickupCarProgress(int id, HttpCallback<PickupCarProgressBean> callback);

    void getDriverInfo(int id, HttpCallback<DriverInfoBean> callback);

    void getPickupCarTrackInfo(int id, HttpCallback<PickupTrackBean> callback);

    /**
     * keyword is optional: a null or empty value sends no title filter, while type always goes out
     * as ext1 with page and a page size of 10.
     */
    void getKnowledgeList(int page, int type, String keyword, HttpCallback<CarKnowledgeBean> callback);

    /**
     * All three vehicle identifiers are sent exactly as given; no check for null or empty values
     * is made before the request.
     */
    void getPeccancyMainInfo(String engine, String vin, String registNo, HttpCallback<List<PeccancyMainInfo>> callback);

    void getPeccancyList(int regulationId, HttpCallback<List<PeccancyDetailBean>> callback);

    void getCarPurchaseOrderList(HttpCallback<List<CarPurchaseOrderListBean>> callback);

    void cancelPurchaseCarOrder(String orderId, HttpCallback callback);

    void deletePurchaseCarOrder(String orderId, HttpCallback callback);

    void getServiceHomeMenuList(HttpCallback<List<HomeMenuBean>> callback);

    void getStationCount(String bookingDate, String stationCode, HttpCallback<List<AppointmentTimeBean>> callback);

    /**
     * The trouble number travels under the key classification.
     */
    void queryTroubleDetail(final String troubleNum, HttpCallback<TroubleLightDetailBean> callback);

    void queryTroubleLightSearchHistory(HttpCallback<List<TroubleLightDetailBean>> callback);

    /**
     * The string identifies the history entry by title; the implementation sends it under the key
     * title, not as a numeric id.
     */
    void deleteTroubleLightSearchHistory(String id, HttpCallback callback);
    void getEasyDlConfig(HttpCallback<EasyDlConfigBean> callback);
    void getFinancialInstitutionList(HttpCallback<List<FinancialInstitutionBean>> callback);
    void getFinancialSchemeList(int id, HttpCallback<List<FinancialSchemeBean>> callback);
    void getCarTypeAndFeeId(int id, HttpCallback<CartypeAndFeeIdBean> callback);
    /**
     * id is a list of fee definition ids, sent as definitionIds together with carType and
     * provinceId in one JSON body.
     */
    void getVehicleTaxInsurance(String carType, ArrayList<Integer> id,int provinceId, HttpCallback<List<NecessaryCostBean>> callback);
    void getLoanRate(int id,int timeLimit,int Proportion , HttpCallback<String> callback);
    void getMonthlyInstallment(int pAmount,int loanYear,int bankId,int planId, HttpCallback<MonthlyInstallmentBean> callback);
    void getPurchaseTax(int taxType,int displacement, HttpCallback< PurchaseTaxBean > callback);
    void getTravelTaxInsuranceList(String registDate, int displacement, int factoryPrice, HttpCallback<List<TravelTaxInsuranceListBean>> callback);
    /**
     * The whole InvoiceBean is flattened to a map and posted as JSON with no field removed.
     */
    void applyInvoice(InvoiceBean invoiceBean, HttpCallback callback);

    void queryLastInvoiceRecord(HttpCallback<InvoiceRecordBean> httpCallback);

    void queryInvoiceDetail(String invoiceNumber,HttpCallback<List<InvoiceBean>> callback);

    /**
     * The bean itself is posted as the JSON body, unlike the other bean-taking methods here, which
     * first flatten the bean to a map.
     */
    void modifyPickupCarOrder(PickupCarDetailBean bean, HttpCallback httpCallback);
}
