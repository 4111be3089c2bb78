/*
 * Holds the backend endpoint paths for the service module as string constants, grouped by feature
 * under short headings. Every literal path is relative, with no leading slash and no host, and
 * begins with a segment such as reservation, sysbase, online, pickup, extinfo or payservice, so
 * the paths for one feature share a prefix. BAIDU_EASYDL_API is the one value not written as a
 * literal; it is read from BuildConfigHelper.
 */
package com.galnovex.module.service.constant;

import com.galnovex.common.utils.BuildConfigHelper;

/**
 * Every literal here is a compile-time constant, so Java copies its value into each class that
 * reads it; after changing a path, rebuild the callers too or they keep the old string.
 */
public class ApiConstants {
    // 保养预约相关接口
    public static final String GET_STATION_COUNT = "reservation/web/bookingLimit/queryWorkTime";
    public static final String GET_MAINTENANCE_APPOINTMENT_LIST = "reservation/app/booking/list";
    public static final String GET_MAINTAIN_APPOINTMENT_DETAIL = "reservation/app/booking/detail";
    public static final String CANCEL_MAINTENANCE_APPOINTMENT = "reservation/app/booking/cancel";
    /**
     * The final segment is del, while the pickup delete path ends in delete; keep each spelling as
     * it stands.
     */
    public static final String DELETE_MAINTENANCE_APPOINTMENT = "reservation/app/booking/del";
    public static final String SAVE_MAINTENANCE_APPOINTMENT = "reservation/app/booking/save";
    /**
     * Reads booking detail from reservation/app/repair/booking rather than
     * reservation/app/booking; IMaintainAppointmentDetailPresenter.getAppointmentDetail takes an
     * isRepair flag next to the id.
     */
    public static final String GET_MAINTAIN_APPOINTMENT_DETAIL_BY_ROID = "reservation/app/repair/booking/detail";

    // 公共接口
    public static final String GET_CITY_LIST = "sysbase/region/listTree";
    public static final String GET_DEALER_LIST = "sysbase/app/dealerBaseSelectApp/nearbyDealerList";
    public static final String GET_CARTYPE_FEEID = "base/app/base/getCarTypeAndFeeIdByModelId";
    /**
     * Shares the dealerBaseSelectApp prefix with GET_DEALER_LIST but ends in assistance/dealer, a
     * different endpoint from the nearby-dealer one.
     */
    public static final String GET_RESCUE_DEALER_LIST = "sysbase/app/dealerBaseSelectApp/assistance/dealer";
    public static final String GET_HOME_MENU_LIST = "appbase/app/menu/service";
    /**
     * Sits directly under customer/ with no app/ segment, unlike the address paths in the same
     * customer module.
     */
    public static final String GET_VERIFY_CODE = "customer/produceCheckCode";

    // 购车计算器相关接口
    public static final String GET_VEHICLET_TAX_INSURANCE_LIST = "online/carPurchaseCalculator/queryListAndFeeDto";
    public static final String GET_PURCHASE_TAX = "online/carPurchaseCalculator/queryTmRegionalFeeByIdAndType";
    public static final String GET_LOAN_RATE = "online/carPurchaseCalculator/queryFinancialRateByIdAndNepr";
    public static final String GET_DOWN_PAYMENT = "online/carPurchaseCalculator/queryCalculationFee";
    public static final String GET_FINANCIAL_INSTITUTIONS = "online/carPurchaseCalculator/queryBankList";
    public static final String GET_FINANCIAL_SCHEMES = "online/carPurchaseCalculator/queryBankPlanById";
    public static final String GET_VEHICLET_TAX_INSURANCE = "online/carPurchaseCalculator/queryFeeByIds";

    // 订车相关接口
    public static final String CAR_PURCHASE_ORDER_LIST = "online/app/userOrderList";
    public static final String DELETE_CAR_PURCHASE_ORDER = "online/app/deleteOrder";
    public static final String CANCEL_CAR_PURCHASE_ORDER = "online/app/cancelOrder";

    // 小牛接送车相关接口
    public static final String GET_PICKUP_CAR_ORDER_LIST = "pickup/app/pageList";
    public static final String GET_PICKUP_CAR_ORDER_DETAIL = "pickup/app/detail";
    public static final String DELETE_PICKUP_CAR_ORDER = "pickup/app/delete";
    public static final String GET_PICKUP_CAR_TRACK_INFO = "pickup/app/track";
    public static final String CANCEL_PICKUP_CAR_ORDER = "pickup/app/cancel";
    /**
     * Despite the GET_ prefix in its name, the path ends in updateOrder.
     */
    public static final String GET_PICKUP_CAR_ORDER_UPDATE = "pickup/app/updateOrder";
    public static final String GET_PICKUP_CAR_DRIVER_INFO = "pickup/app/driver";
    public static final String GET_PICKUP_CAR_PROGRESS = "pickup/app/pickupLog";

    // 违章查询相关接口
    public static final String QUERY_PECCANCY_MAININFO_LIST = "extinfo/app/halfRegulationsList";
    public static final String QUERY_PECCANCY_DETAIL_LIST = "extinfo/app/getRegulationsDetailList";

    // 个人中心相关接口
    public static final String GET_ADDRESS_LIST = "customer/app/address/list";
    public static final String SAVE_ADDRESS = "customer/app/address/addOrUpdate";

    // 电子发票相关接口
    public static final String APPLY_ELECTRONIC_INVOICE = "payservice/app/invoice/new";
    public static final String QUERY_LAST_INVOICE = "payservice/app/invoice/recentInvoice";
    public static final String QUERY_INVOICE_DETAIL = "payservice/app/invoice/query";

    // 汽车知识相关接口
    public static final String GET_CAR_KNOWLEDGE_LIST = "knowledge/app/list";

    // 车型数据接口
    public static final String GET_CAR_MODEL_LIST = "sysbase/app/carBaseDataSelectApp/getModelList";

    // 试驾预约相关接口
    public static final String GET_DRIVE_APPOINTMENT_LIST = "drive/app/appointment/list";
    public static final String GET_DRIVE_APPOINTMENT_DETAIL = "drive/app/appointment/detail";
    public static final String DRIVE_APPOINTMENT_COMMIT = "drive/app/appointment/save";
    public static final String DRIVE_COMMENT_SAVE = "drive/app/evaluation/save";

    // 故障灯百度EasyDl接口
    public static final String GET_EASYDL_CONFIG = "extinfo/app/light/config";
    /**
     * This is an absolute URL to an external service (set by the build). Joining it to the module base as the
     * relative paths are joined would give a broken address.
     */
    public static final String BAIDU_EASYDL_API = BuildConfigHelper.EASYDL_API_URL;
    public static final String GET_TROUBLE_LIGHT_DETAIL = "extinfo/app/light/query";
    public static final String GET_TROUBLE_LIGHT_HISTORY = "extinfo/app/light/list";
    public static final String DELETE_TROUBLE_LIGHT_HISTORY = "extinfo/app/light/delHistory";

}
