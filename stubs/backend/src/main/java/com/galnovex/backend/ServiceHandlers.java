package com.galnovex.backend;

import com.galnovex.backend.BackendServer.ApiError;
import com.galnovex.backend.BackendServer.Call;
import com.galnovex.backend.BackendServer.Kind;
import com.galnovex.backend.Store.Upload;
import com.galnovex.backend.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import static com.galnovex.backend.BackendServer.E_BAD_PARAM;
import static com.galnovex.backend.BackendServer.E_NOT_FOUND;
import static com.galnovex.backend.BackendServer.E_SMS_CODE;
import static com.galnovex.backend.BackendServer.E_STATE;

/**
 * The service tab: its menu, rescue dealers, test-drive appointments ("driveAppointments"),
 * maintenance bookings ("serviceBookings", time slots from "bookingSlots") with their pickup and
 * return orders ("pickupOrders", drivers in "serviceDrivers"), car purchase orders
 * ("purchaseOrders"), car knowledge, delivery addresses, e-invoices, warning lights
 * ("troubleLights", history in "troubleLightHistory"), traffic violations ("violations") and the purchase cost calculator ("banks",
 * "bankPlans", "feeDefinitions", "regionalFees"). Also the two outside services the app calls by
 * their own hosts, answered here under /ext/: the gas-station search ("gasStations") and the
 * warning-light image classifier (token in "easyDlConfig"). Dates are epoch millis.
 */
final class ServiceHandlers {

    static final int SUBMITTED = 20291001;
    static final int COMPLETED = 20291003;
    static final int CANCELLED = 20291004;
    static final int MODE_SELF = 20411001;
    static final int PICKUP_AND_RETURN = 10471001;
    static final int PICKUP_ONLY = 10471002;
    static final int RETURN_ONLY = 10471003;
    static final int PICKUP_UNCONFIRMED = 20431001;
    static final int PICKUP_CANCELLED = 20431006;
    static final int SMS_TEST_DRIVE = 20181006;
    static final int INVOICE_DONE = 30621004;

    private ServiceHandlers() {
    }

    static void register(BackendServer s) {
        s.get("appbase/app/menu/service", ServiceHandlers::menu);
        s.post("sysbase/app/dealerBaseSelectApp/assistance/dealer", ServiceHandlers::rescueDealers);

        s.post("drive/app/appointment/save", ServiceHandlers::saveDrive);
        s.get("drive/app/appointment/list", c -> {
            List<JsonObject> rows = new ArrayList<>(c.store.rows("driveAppointments", "userId", c.user().userId));
            rows.sort(Comparator.comparingLong((JsonObject r) -> Store.number(r, "id")).reversed());
            return Store.array(rows);
        });
        s.get("drive/app/appointment/detail", c -> mine(c, "driveAppointments", "id", c.need("id")));
        s.post("drive/app/evaluation/save", ServiceHandlers::saveComment);

        s.get("reservation/web/bookingLimit/queryWorkTime", c -> slots(c.store, c.need("dealerCode"), Store.millis(c.need("bookingDate"))));
        s.post("reservation/app/booking/save", ServiceHandlers::saveBooking);
        s.get("reservation/app/booking/detail", c -> bookingDetail(c, mine(c, "serviceBookings", "boId", c.need("boId"))));
        s.get("reservation/app/repair/booking/detail", c -> bookingDetail(c, mine(c, "serviceBookings", "roId", c.need("roId"))));
        s.get("reservation/app/booking/list", ServiceHandlers::bookings);
        s.get("reservation/app/booking/cancel", ServiceHandlers::cancelBooking);
        s.get("reservation/app/booking/del", c -> {
            JsonObject booking = mine(c, "serviceBookings", "boId", c.need("boId"));
            requireStatus(booking, "status", CANCELLED, "只能删除已取消的预约");
            c.store.table("serviceBookings").remove(booking);
            return null;
        });

        s.post("pickup/app/pageList", ServiceHandlers::pickupOrders);
        s.post("pickup/app/cancel", c -> {
            JsonObject order = mine(c, "pickupOrders", "id", c.need("id"));
            requireStatus(order, "orderStatus", PICKUP_UNCONFIRMED, "订单已确认，不能取消");
            order.addProperty("orderStatus", PICKUP_CANCELLED);
            return null;
        });
        s.get("pickup/app/delete", c -> {
            JsonObject order = mine(c, "pickupOrders", "id", c.need("id"));
            requireStatus(order, "orderStatus", PICKUP_CANCELLED, "只能删除已取消的订单");
            c.store.table("pickupOrders").remove(order);
            return null;
        });
        s.get("pickup/app/detail", c -> c.str("id") != null ? mine(c, "pickupOrders", "id", c.str("id"))
                : mine(c, "pickupOrders", "takeDeliveryId", c.need("billCode")));
        s.get("pickup/app/driver", c -> driver(c.store, mine(c, "pickupOrders", "id", c.need("id"))));
        s.get("pickup/app/track", c -> track(c.store, mine(c, "pickupOrders", "id", c.need("id"))));
        s.get("pickup/app/pickupLog", c -> {
            JsonObject order = mine(c, "pickupOrders", "id", c.need("id"));
            JsonObject log = new JsonObject();
            log.add("statusLog", order.has("statusLog") ? order.get("statusLog") : new JsonArray());
            log.add("pickOrderBO", order);
            return log;
        });
        s.post("pickup/app/updateOrder", ServiceHandlers::updatePickupOrder);

        s.get("online/app/userOrderList", c -> Store.array(c.store.rows("purchaseOrders", "userId", c.user().userId)));
        s.get("online/app/cancelOrder", c -> {
            JsonObject order = mine(c, "purchaseOrders", "orderId", c.need("orderId"));
            requireStatus(order, "status", 20451001, "只能取消待支付的订单");
            order.addProperty("status", 20451002);
            order.addProperty("updateDate", System.currentTimeMillis());
            return null;
        });
        s.get("online/app/deleteOrder", c -> {
            JsonObject order = mine(c, "purchaseOrders", "orderId", c.need("orderId"));
            requireStatus(order, "status", 20451002, "只能删除已取消的订单");
            c.store.table("purchaseOrders").remove(order);
            return null;
        });

        s.get("knowledge/app/list", ServiceHandlers::knowledge);

        s.get("customer/app/address/list", c -> {
            List<JsonObject> rows = new ArrayList<>(c.store.rows("addresses", "userId", c.user().userId));
            rows.sort(Comparator.comparingLong((JsonObject r) -> Store.number(r, "isDefault")));
            return Store.array(rows);
        });
        s.post("customer/app/address/addOrUpdate", ServiceHandlers::saveAddress);

        s.get("payservice/app/invoice/recentInvoice", ServiceHandlers::recentInvoice);
        s.post("payservice/app/invoice/new", ServiceHandlers::applyInvoice);
        s.post("payservice/app/invoice/query", c -> {
            User user = c.user();
            JsonArray list = new JsonArray();
            for (JsonObject invoice : c.store.rows("invoices", "billCode", c.need("billCode"))) {
                if (Store.number(invoice, "userId") == user.userId) {
                    list.add(invoice);
                }
            }
            return list;
        });

        s.get("extinfo/app/halfRegulationsList", ServiceHandlers::violationSummary);
        s.get("extinfo/app/getRegulationsDetailList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : c.store.rows("violations", "regulationId", c.need("regulationId"))) {
                JsonObject item = row.deepCopy();
                String[] at = Store.text(row, "occurDate").split("[- :]");
                item.addProperty("year", at[0]);
                item.addProperty("monthDay", at[1] + "-" + at[2]);
                item.addProperty("hourMin", at[3] + ":" + at[4]);
                list.add(item);
            }
            return list;
        });
        s.get("extinfo/app/light/config", c -> c.store.seed("easyDlConfig"));
        s.get("extinfo/app/light/query", ServiceHandlers::troubleLight);
        s.get("extinfo/app/light/list", c -> {
            List<JsonObject> rows = new ArrayList<>(c.store.rows("troubleLightHistory", "userId", c.user().userId));
            rows.sort(Comparator.comparingLong((JsonObject r) -> Store.number(r, "time")).reversed());
            return Store.array(rows);
        });
        s.get("extinfo/app/light/delHistory", c -> {
            User user = c.user();
            c.store.table("troubleLightHistory").removeIf(r -> Store.number(r, "userId") == user.userId
                    && c.need("title").equals(Store.text(r, "title")));
            return null;
        });

        s.post("online/carPurchaseCalculator/queryBankList", c -> c.store.table("banks"));
        s.post("online/carPurchaseCalculator/queryBankPlanById", c -> Store.array(c.store.rows("bankPlans", "bankId", c.need("bankId"))));
        s.post("online/carPurchaseCalculator/queryCalculationFee", ServiceHandlers::installment);
        s.get("base/app/base/getCarTypeAndFeeIdByModelId", ServiceHandlers::carTypeAndFeeIds);
        s.post("online/carPurchaseCalculator/queryFeeByIds", ServiceHandlers::feesByIds);
        s.post("online/carPurchaseCalculator/queryListAndFeeDto", c -> {
            JsonArray list = new JsonArray();
            regionalFee(c.store, c.need("provinceId"));
            for (JsonObject fee : c.store.rows("feeDefinitions", "carType", c.need("carType"))) {
                if (c.need("type").equals(Store.text(fee, "definitionType"))) {
                    JsonObject item = new JsonObject();
                    item.add("definitionName", fee.get("definitionName"));
                    item.add("type", fee.get("definitionType"));
                    item.add("customFee", fee.get("customFee"));
                    item.add("currencyFee", fee.get("currencyFee"));
                    list.add(item);
                }
            }
            return list;
        });

        s.route("GET", "/ext/juhe/oil/local", Kind.RAW, ServiceHandlers::gasStations);
        s.route("POST", "/ext/easydl/rpc/2.0/ai_custom/v1/classification/faultLight", Kind.RAW, ServiceHandlers::classify);
    }

    // ---- shared helpers

    /** The row of a table with the field equal to the value that belongs to the logged-in user. */
    private static JsonObject mine(Call c, String table, String field, String value) {
        User user = c.user();
        for (JsonObject row : c.store.rows(table, field, value)) {
            if (Store.number(row, "userId") == user.userId) {
                return row;
            }
        }
        throw new ApiError(E_NOT_FOUND, "记录不存在");
    }

    private static void requireStatus(JsonObject row, String field, int status, String errMsg) {
        if (Store.number(row, field) != status) {
            throw new ApiError(E_STATE, errMsg);
        }
    }

    private static JsonObject dealer(Store store, String code) {
        List<JsonObject> rows = store.rows("dealers", "code", code);
        if (rows.isEmpty()) {
            throw new ApiError(E_BAD_PARAM, "经销商不存在：" + code);
        }
        return rows.get(0);
    }

    private static JsonObject car(Call c, User user, String licenseNo) {
        for (JsonObject car : c.store.rows("cars", "userId", user.userId)) {
            if (licenseNo != null && licenseNo.equals(Store.text(car, "licenseNo"))) {
                return car;
            }
        }
        throw new ApiError(E_BAD_PARAM, "请选择您绑定的车辆");
    }

    private static JsonObject status(int status, String name, long time, long appointmentTime, String counselor) {
        JsonObject step = new JsonObject();
        step.addProperty("appointmentStatus", status);
        step.addProperty("statusName", name);
        step.addProperty("operateTime", time);
        step.addProperty("appointmentTime", appointmentTime);
        step.addProperty("counselorName", counselor);
        return step;
    }

    // ---- menu and dealers

    private static Object menu(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject group : c.store.rows("menuGroups", "groupType", c.need("groupType"))) {
            for (String code : Store.texts(group, "codes")) {
                list.addAll(Store.array(c.store.rows("menus", "code", code)));
            }
        }
        return list;
    }

    /** The three rescue dealers nearest to lat/lng, each with its distance in metres. */
    private static Object rescueDealers(Call c) {
        double lat = Double.parseDouble(c.need("lat"));
        double lng = Double.parseDouble(c.need("lng"));
        User user = c.userOrNull();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : c.store.rows("dealers", "rescueStatus", Store.YES)) {
            JsonObject dealer = row.deepCopy();
            dealer.addProperty("distance", Math.round(CommonHandlers.distance(lat, lng,
                    row.get("lat").getAsDouble(), row.get("lng").getAsDouble())));
            dealer.addProperty("firstChoice", user != null && Store.text(row, "code").equals(user.dealerCode) ? Store.YES : Store.NO);
            result.add(dealer);
        }
        result.sort(Comparator.comparingLong(d -> Store.number(d, "distance")));
        return Store.array(Store.page(result, 1, 3));
    }

    // ---- test drive

    private static Object saveDrive(Call c) {
        User user = c.user();
        for (String field : new String[]{"carModelCode", "carModelName", "dealerCode", "appointmentTime", "name", "phoneNum"}) {
            c.need(field);
        }
        JsonObject dealer = dealer(c.store, c.need("dealerCode"));
        long time = Store.millis(c.need("appointmentTime") + ":00");
        if (time < System.currentTimeMillis()) {
            throw new ApiError(E_BAD_PARAM, "请选择未来的试驾时间");
        }
        int driveType = c.integer("driveType", 0);
        if (driveType != 20301001 && driveType != 20301002) {
            throw new ApiError(E_BAD_PARAM, "试驾方式不正确");
        }
        String phone = c.need("phoneNum");
        if (!phone.equals(user.phone) && !c.store.checkSmsCode(phone, SMS_TEST_DRIVE, c.str("checkCode"), true)) {
            throw new ApiError(E_SMS_CODE, "验证码错误");
        }
        JsonObject row = new JsonObject();
        long id = c.store.nextId();
        row.addProperty("id", id);
        row.addProperty("userId", user.userId);
        for (String field : new String[]{"carModelCode", "carModelName", "dealerCode", "dealerName", "driveAddress", "purchaseCarPlan", "name"}) {
            row.addProperty(field, c.str(field));
        }
        row.addProperty("carModeName", c.str("carModelName"));
        row.addProperty("dealerName", Store.text(dealer, "shortName"));
        row.addProperty("driveType", driveType);
        row.addProperty("sex", c.integer("sex", 0));
        row.addProperty("phoneNum", phone);
        row.addProperty("appointmentTime", time);
        row.addProperty("appointmentStatus", SUBMITTED);
        JsonArray follow = new JsonArray();
        follow.add(status(SUBMITTED, "已提交", System.currentTimeMillis(), time, ""));
        row.add("followList", follow);
        row.add("evaluationList", new JsonArray());
        c.store.table("driveAppointments").add(row);
        return String.valueOf(id);
    }

    private static Object saveComment(Call c) {
        JsonObject appointment = mine(c, "driveAppointments", "id", c.need("driveId"));
        requireStatus(appointment, "appointmentStatus", COMPLETED, "试驾完成后才能评价");
        JsonObject comment = new JsonObject();
        comment.addProperty("content", c.need("content"));
        comment.addProperty("createTime", System.currentTimeMillis());
        appointment.getAsJsonArray("evaluationList").add(comment);
        return comment;
    }

    // ---- maintenance bookings

    /** The dealer's slots of the day, each with the places still free. */
    private static JsonArray slots(Store store, String dealerCode, long date) {
        dealer(store, dealerCode);
        JsonArray list = new JsonArray();
        for (JsonObject slot : store.table("bookingSlots")) {
            JsonObject item = new JsonObject();
            item.add("id", slot.get("id"));
            item.add("startTime", slot.get("startTime"));
            item.addProperty("count", Math.max(0, Store.number(slot, "capacity") - taken(store, dealerCode, date, Store.number(slot, "id"))));
            list.add(item);
        }
        return list;
    }

    private static long taken(Store store, String dealerCode, long date, long slotId) {
        long n = 0;
        for (JsonObject b : store.rows("serviceBookings", "dealerCode", dealerCode)) {
            if (Store.number(b, "bookingTime") == date && Store.number(b, "status") != CANCELLED
                    && b.has("item") && b.get("item").isJsonObject() && Store.number(b.getAsJsonObject("item"), "bookingLimitItemId") == slotId) {
                n++;
            }
        }
        return n;
    }

    /** A new booking (no boId) or a change of a submitted one; its pickup/return orders follow it. */
    private static Object saveBooking(Call c) {
        User user = c.user();
        JsonObject body = c.json() != null && c.json().isJsonObject() ? c.json().getAsJsonObject() : new JsonObject();
        JsonObject old = c.str("boId") == null ? null : mine(c, "serviceBookings", "boId", c.str("boId"));
        if (old != null) {
            requireStatus(old, "status", SUBMITTED, "预约已确认，不能修改");
        }
        JsonObject car = car(c, user, c.str("licenseNo"));
        JsonObject dealer = dealer(c.store, c.need("dealerCode"));
        if (c.integer("type", 0) == 0) {
            throw new ApiError(E_BAD_PARAM, "请选择预约项目");
        }
        int mode = c.integer("mode", 0);
        int pickUpType = c.integer("pickUpType", 0);
        if (mode == MODE_SELF) {
            long date = (long) c.number("bookingTime", 0);
            JsonObject item = body.has("item") && body.get("item").isJsonObject() ? body.getAsJsonObject("item") : new JsonObject();
            long slotId = Store.number(item, "bookingLimitItemId");
            boolean sameSlot = old != null && date == Store.number(old, "bookingTime") && old.has("item")
                    && Store.number(old.getAsJsonObject("item"), "bookingLimitItemId") == slotId;
            if (date == 0 || slotId == 0) {
                throw new ApiError(E_BAD_PARAM, "请选择到店时间");
            }
            if (!sameSlot && slotCount(c.store, Store.text(dealer, "code"), date, slotId) <= 0) {
                throw new ApiError(E_STATE, "该时段已约满，请重新选择");
            }
            c.need("name");
            c.need("phone");
        } else if (mode == 20411002) {
            c.need("pickTime");
            c.need("upName");
            c.need("upPhone");
            c.need("area");
        } else {
            throw new ApiError(E_BAD_PARAM, "请选择到店模式");
        }
        JsonObject booking = old != null ? old : new JsonObject();
        for (String key : body.keySet()) {
            booking.add(key, body.get(key));
        }
        long boId = old != null ? Store.number(old, "boId") : c.store.nextId();
        booking.addProperty("boId", boId);
        booking.addProperty("userId", user.userId);
        booking.addProperty("vin", Store.text(car, "vin"));
        booking.addProperty("modelName", Store.text(car, "modelName"));
        booking.addProperty("dealerName", Store.text(dealer, "shortName"));
        booking.addProperty("status", SUBMITTED);
        booking.addProperty("backgroudStatus", SUBMITTED);
        if (mode == MODE_SELF) {
            booking.addProperty("bookingTimCombine", Store.date(Store.number(booking, "bookingTime"), "yyyy-MM-dd") + " " + Store.text(booking, "bookingTimeLable"));
        }
        if (old == null) {
            c.store.table("serviceBookings").add(booking);
        }
        // the pickup and return orders of this booking are written anew
        c.store.table("pickupOrders").removeIf(o -> Store.number(o, "boId") == boId && Store.number(o, "userId") == user.userId);
        if (pickUpType == PICKUP_AND_RETURN || pickUpType == PICKUP_ONLY) {
            pickupOrder(c.store, booking, dealer, car, PICKUP_ONLY);
        }
        if (pickUpType == PICKUP_AND_RETURN || pickUpType == RETURN_ONLY) {
            pickupOrder(c.store, booking, dealer, car, RETURN_ONLY);
        }
        return String.valueOf(boId);
    }

    private static long slotCount(Store store, String dealerCode, long date, long slotId) {
        for (JsonElement e : slots(store, dealerCode, date)) {
            if (Store.number(e.getAsJsonObject(), "id") == slotId) {
                return Store.number(e.getAsJsonObject(), "count");
            }
        }
        throw new ApiError(E_BAD_PARAM, "预约时段不存在");
    }

    /** An unconfirmed pickup (from the user to the dealer) or return (back to the user) order. */
    private static void pickupOrder(Store store, JsonObject booking, JsonObject dealer, JsonObject car, int type) {
        boolean pickup = type == PICKUP_ONLY;
        long id = store.nextId();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.add("userId", booking.get("userId"));
        order.add("boId", booking.get("boId"));
        order.addProperty("takeDeliveryType", type);
        order.addProperty("takeDeliveryId", "TD" + id);
        order.add("plateNumber", car.get("licenseNo"));
        order.add("vin", car.get("vin"));
        order.add("model", car.get("modelName"));
        order.add("dealerCode", dealer.get("code"));
        order.add("dealerName", dealer.get("shortName"));
        order.addProperty("startTime", pickup ? Store.number(booking, "pickTime") : 0);
        order.addProperty("startLinkman", pickup ? Store.text(booking, "upName") : Store.text(dealer, "shortName"));
        order.addProperty("startPhone", pickup ? Store.text(booking, "upPhone") : Store.text(dealer, "serviceLine"));
        order.addProperty("startArea", pickup ? Store.text(booking, "area") : Store.text(dealer, "address"));
        order.addProperty("startAddr", pickup ? Store.text(booking, "address") : "");
        order.addProperty("destLinkman", pickup ? Store.text(dealer, "shortName") : Store.text(booking, "returnName"));
        order.addProperty("destPhone", pickup ? Store.text(dealer, "serviceLine") : Store.text(booking, "returnPhone"));
        order.addProperty("destArea", pickup ? Store.text(dealer, "address") : Store.text(booking, "returnArea"));
        order.addProperty("destAddr", pickup ? "" : Store.text(booking, "addressto"));
        order.add("startAddrlat", pickup ? booking.get("customerLat") : dealer.get("lat"));
        order.add("startAddrlng", pickup ? booking.get("customerLng") : dealer.get("lng"));
        order.add("destAddrlat", pickup ? dealer.get("lat") : booking.get("lat"));
        order.add("destAddrlng", pickup ? dealer.get("lng") : booking.get("lng"));
        order.addProperty("orderStatus", PICKUP_UNCONFIRMED);
        order.addProperty("payStatus", 10451001);
        order.addProperty("invoiceStatus", 0);
        order.addProperty("accountPrice", 0);
        store.table("pickupOrders").add(order);
    }

    /** The booking with its dealer's address, line and distance from the customer's position. */
    private static Object bookingDetail(Call c, JsonObject booking) {
        JsonObject detail = booking.deepCopy();
        JsonObject dealer = dealer(c.store, Store.text(booking, "dealerCode"));
        detail.add("dealerAddress", dealer.get("address"));
        detail.add("serviceLine", dealer.get("serviceLine"));
        double lat = c.number("customerLat", 0);
        double lng = c.number("customerLng", 0);
        if (lat != 0 || lng != 0) {
            double metres = CommonHandlers.distance(lat, lng, dealer.get("lat").getAsDouble(), dealer.get("lng").getAsDouble());
            detail.addProperty("distanceName", metres < 1000 ? Math.round(metres) + "m" : String.format("%.2fkm", metres / 1000));
        } else {
            detail.addProperty("distanceName", "--");
        }
        return detail;
    }

    private static Object bookings(Call c) {
        User user = c.user();
        String status = c.str("status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : c.store.rows("serviceBookings", "userId", user.userId)) {
            if (status == null || status.equals(Store.text(b, "status"))) {
                rows.add(b);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> Store.number(r, "boId")).reversed());
        return Store.totalAndRows(rows, c.integer("page", 1), c.integer("limit", 10));
    }

    /** A submitted booking is cancelled together with its pickup and return orders. */
    private static Object cancelBooking(Call c) {
        JsonObject booking = mine(c, "serviceBookings", "boId", c.need("boId"));
        requireStatus(booking, "status", SUBMITTED, "预约已确认，不能取消");
        booking.addProperty("status", CANCELLED);
        booking.addProperty("backgroudStatus", CANCELLED);
        for (JsonObject order : c.store.rows("pickupOrders", "boId", Store.text(booking, "boId"))) {
            order.addProperty("orderStatus", PICKUP_CANCELLED);
        }
        return null;
    }

    // ---- pickup orders

    private static Object pickupOrders(Call c) {
        User user = c.user();
        List<String> statuses = c.list("orderStatus");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : c.store.rows("pickupOrders", "userId", user.userId)) {
            if (statuses.isEmpty() || statuses.contains(Store.text(o, "orderStatus"))) {
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> Store.number(r, "id")).reversed());
        return Store.totalAndRows(rows, c.integer("page", 1), c.integer("limit", 10));
    }

    private static Object driver(Store store, JsonObject order) {
        for (JsonObject driver : store.rows("serviceDrivers", "driverNo", Store.text(order, "driverNo"))) {
            JsonObject info = driver.deepCopy();
            info.add("verifyCode", order.get("verifyCode"));
            return info;
        }
        throw new ApiError(E_STATE, "暂未派单");
    }

    /**
     * The driver's track of an order with a driver: the way to the start point (await), the drive from there to
     * where the driver is now (drive), and the start, the driver's position and the destination as points.
     */
    private static Object track(Store store, JsonObject order) {
        JsonObject driver = (JsonObject) driver(store, order);
        String start = point(order, "startAddrlat", "startAddrlng");
        String now = point(driver, "lat", "lng");
        JsonObject track = new JsonObject();
        track.add("await", new JsonArray());
        track.getAsJsonArray("await").add(start);
        track.add("drive", new JsonArray());
        track.getAsJsonArray("drive").add(now);
        JsonArray points = new JsonArray();
        String[][] steps = {{"就位", start, "司机已就位"}, {"开车", now, "司机驾车中"}, {"完成", point(order, "destAddrlat", "destAddrlng"), "送达" + Store.text(order, "destLinkman")}};
        for (String[] step : steps) {
            JsonObject point = new JsonObject();
            point.addProperty("status", step[0]);
            point.addProperty("point", step[1]);
            point.addProperty("content", step[2]);
            points.add(point);
        }
        track.add("point", points);
        return track;
    }

    /**
     * The violations of a car (its plate, and its vin and engine number or their last digits): unhandled count,
     * points and fines, the same for the handled ones, and the id to list them by; an empty list for a clean car.
     */
    private static Object violationSummary(Call c) {
        String plate = c.need("registNo");
        String vin = c.need("vin");
        String engine = c.need("engine");
        JsonObject summary = null;
        for (JsonObject row : c.store.rows("violations", "registNo", plate)) {
            if (!Store.text(row, "vin").endsWith(vin) || !Store.text(row, "engine").endsWith(engine)) {
                continue;
            }
            if (summary == null) {
                summary = new JsonObject();
                summary.add("regulationId", row.get("regulationId"));
                for (String key : new String[]{"count", "totalScore", "totalMoney", "processedCount", "processedTotalScore", "processedTotalMoney"}) {
                    summary.addProperty(key, 0);
                }
            }
            String[] keys = "1".equals(Store.text(row, "status")) ? new String[]{"processedCount", "processedTotalScore", "processedTotalMoney"}
                    : new String[]{"count", "totalScore", "totalMoney"};
            add(summary, keys[0], 1);
            add(summary, keys[1], Integer.parseInt(Store.text(row, "fen")));
            add(summary, keys[2], Integer.parseInt(Store.text(row, "money")));
        }
        JsonArray list = new JsonArray();
        if (summary != null) {
            list.add(summary);
        }
        return list;
    }

    private static void add(JsonObject row, String key, int amount) {
        row.addProperty(key, row.get(key).getAsInt() + amount);
    }

    /** A place as "lat|lon". */
    private static String point(JsonObject row, String lat, String lng) {
        return row.get(lat).getAsDouble() + "|" + row.get(lng).getAsDouble();
    }

    /** The contact, phone and place of an unconfirmed order may change: the start for a pickup, the destination for a return. */
    private static Object updatePickupOrder(Call c) {
        JsonObject order = mine(c, "pickupOrders", "id", c.need("id"));
        requireStatus(order, "orderStatus", PICKUP_UNCONFIRMED, "订单已确认，不能修改");
        String prefix = Store.number(order, "takeDeliveryType") == PICKUP_ONLY ? "start" : "dest";
        for (String field : new String[]{"Linkman", "Phone", "Area", "Addr"}) {
            order.addProperty(prefix + field, c.need(prefix + field));
        }
        order.addProperty(prefix + "Addrlat", c.number(prefix + "Addrlat", 0));
        order.addProperty(prefix + "Addrlng", c.number(prefix + "Addrlng", 0));
        if (prefix.equals("start")) {
            order.addProperty("startTime", Long.parseLong(c.need("startTime")));
        }
        return null;
    }

    // ---- knowledge, addresses, invoices

    private static Object knowledge(Call c) {
        String title = c.str("title");
        String type = c.str("ext1");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject k : c.store.table("knowledge")) {
            if ((title == null || Store.text(k, "title").contains(title)) && (type == null || type.equals(Store.text(k, "ext1")))) {
                rows.add(k);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> Store.number(r, "publishTime")).reversed());
        return Store.totalAndRows(rows, c.integer("page", 1), c.integer("limit", 10));
    }

    /** One default address per user: a new default clears the others. */
    private static Object saveAddress(Call c) {
        User user = c.user();
        JsonObject address = c.str("id") == null ? new JsonObject() : mine(c, "addresses", "id", c.str("id"));
        for (String field : new String[]{"addressee", "phone", "province", "city", "address"}) {
            address.addProperty(field, c.need(field));
        }
        address.addProperty("county", c.str("county"));
        int isDefault = c.integer("isDefault", Store.NO) == Store.YES ? Store.YES : Store.NO;
        if (isDefault == Store.YES) {
            for (JsonObject other : c.store.rows("addresses", "userId", user.userId)) {
                other.addProperty("isDefault", Store.NO);
            }
        }
        address.addProperty("isDefault", isDefault);
        if (!address.has("id")) {
            address.addProperty("id", c.store.nextId());
            address.addProperty("userId", user.userId);
            c.store.table("addresses").add(address);
        }
        return null;
    }

    /** The newest personal (taxpayerType 1) and unit (2) header; {} when there is none. */
    private static Object recentInvoice(Call c) {
        User user = c.user();
        JsonObject result = new JsonObject();
        result.add("person", new JsonObject());
        result.add("unit", new JsonObject());
        for (JsonObject invoice : c.store.rows("invoices", "userId", user.userId)) {
            String key = Store.number(invoice, "taxpayerType") == 1 ? "person" : "unit";
            if (Store.number(invoice, "timestamp") >= Store.number(result.getAsJsonObject(key), "timestamp")) {
                result.add(key, invoice);
            }
        }
        return result;
    }

    /** Issues the invoice at once (its image is served under /files/) and marks the billed order invoiced. */
    private static Object applyInvoice(Call c) {
        User user = c.user();
        String billCode = c.need("billCode");
        c.need("buyerName");
        int taxpayerType = c.integer("taxpayerType", 0);
        if (taxpayerType != 1 && taxpayerType != 2) {
            throw new ApiError(E_BAD_PARAM, "抬头类型不正确");
        }
        if (taxpayerType == 2) {
            c.need("taxpayerIdentificationNumber");
        }
        for (JsonObject invoice : c.store.rows("invoices", "billCode", billCode)) {
            if (Store.number(invoice, "userId") == user.userId) {
                throw new ApiError(E_STATE, "该订单已开票");
            }
        }
        JsonObject invoice = c.json().getAsJsonObject().deepCopy();
        long id = c.store.nextId();
        invoice.addProperty("id", String.valueOf(id));
        invoice.addProperty("userId", user.userId);
        invoice.addProperty("timestamp", System.currentTimeMillis());
        invoice.addProperty("invoiceUrl", invoiceImage(c.store, id, billCode, c.str("totalPriceAmount")));
        c.store.table("invoices").add(invoice);
        String[][] billed = {{"pickupOrders", "takeDeliveryId"}, {"repairOrders", "roNo"}, {"shopOrders", "orderCode"}};
        for (String[] t : billed) {
            for (JsonObject order : c.store.rows(t[0], t[1], billCode)) {
                if (Store.number(order, "userId") == user.userId) {
                    order.addProperty("invoiceStatus", INVOICE_DONE);
                }
            }
        }
        return null;
    }

    private static String invoiceImage(Store store, long id, String billCode, String amount) {
        BufferedImage image = new BufferedImage(480, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 480, 300);
        g.setColor(new Color(0xB71C1C));
        g.drawRect(10, 10, 460, 280);
        g.drawString("E-INVOICE " + id, 30, 50);
        g.drawString("BILL " + billCode, 30, 90);
        g.drawString("AMOUNT " + amount, 30, 130);
        g.dispose();
        Upload upload = new Upload();
        upload.name = "invoice" + id + ".jpg";
        upload.contentType = "image/jpeg";
        upload.bytes = encode(image, "jpg");
        upload.url = store.baseUrl + "/files/invoice/" + upload.name;
        store.uploads.put("/files/invoice/" + upload.name, upload);
        return upload.url;
    }

    private static byte[] encode(BufferedImage image, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- warning lights

    /** The light of a class the classifier named; a logged-in user's query is kept in the history. */
    private static Object troubleLight(Call c) {
        List<JsonObject> rows = c.store.rows("troubleLights", "classification", c.need("classification"));
        if (rows.isEmpty()) {
            throw new ApiError(E_NOT_FOUND, "未找到该故障灯");
        }
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"title", "url", "message"}) {
            detail.add(field, rows.get(0).get(field));
        }
        User user = c.userOrNull();
        if (user != null) {
            c.store.table("troubleLightHistory").removeIf(r -> Store.number(r, "userId") == user.userId
                    && Store.text(detail, "title").equals(Store.text(r, "title")));
            JsonObject history = detail.deepCopy();
            history.addProperty("userId", user.userId);
            history.addProperty("time", System.currentTimeMillis());
            c.store.table("troubleLightHistory").add(history);
        }
        return detail;
    }

    /**
     * The classifier: the picture's mean colour against each light's reference colour; score 1 for
     * the same colour, 0 for the farthest. Errors in its own shape (error_code, error_msg).
     */
    private static Object classify(Call c) {
        JsonObject reply = new JsonObject();
        reply.addProperty("log_id", c.store.nextId());
        String token = c.store.seed("easyDlConfig").getAsJsonObject().get("accessToken").getAsString();
        if (!token.equals(c.params().get("access_token"))) {
            reply.addProperty("error_code", 110);
            reply.addProperty("error_msg", "Access token invalid or no longer valid");
            return reply;
        }
        BufferedImage image = null;
        try {
            image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(c.need("image"))));
        } catch (IOException | IllegalArgumentException e) {
            // not a picture: answered below
        }
        if (image == null) {
            reply.addProperty("error_code", 216201);
            reply.addProperty("error_msg", "image format error");
            return reply;
        }
        long r = 0, g = 0, b = 0;
        int n = image.getWidth() * image.getHeight();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                r += (rgb >> 16) & 0xff;
                g += (rgb >> 8) & 0xff;
                b += rgb & 0xff;
            }
        }
        // The scores in this stub come only from the picture's average colour compared with each
        // light's seeded reference colour. The EasyDL classification service instead runs the
        // account's trained model on the image content.
        List<JsonObject> results = new ArrayList<>();
        for (JsonObject light : c.store.table("troubleLights")) {
            int ref = Integer.parseInt(Store.text(light, "color").substring(1), 16);
            double d = Math.sqrt(Math.pow(r / (double) n - ((ref >> 16) & 0xff), 2)
                    + Math.pow(g / (double) n - ((ref >> 8) & 0xff), 2) + Math.pow(b / (double) n - (ref & 0xff), 2));
            JsonObject result = new JsonObject();
            result.add("name", light.get("classification"));
            result.addProperty("score", Math.round((1 - d / 441.673) * 10000) / 10000.0);
            results.add(result);
        }
        results.sort(Comparator.comparingDouble((JsonObject o) -> o.get("score").getAsDouble()).reversed());
        int top = c.json() != null && c.json().getAsJsonObject().has("top_num") ? c.json().getAsJsonObject().get("top_num").getAsInt() : 6;
        reply.add("results", Store.array(Store.page(results, 1, Math.max(1, top))));
        return reply;
    }

    // ---- gas stations (outside service)

    /** Stations within r metres of lat/lon, in the outside service's own shape (resultcode, reason, result.data). */
    private static Object gasStations(Call c) {
        JsonObject reply = new JsonObject();
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(c.need("lat"));
            lon = Double.parseDouble(c.need("lon"));
        } catch (RuntimeException e) {
            reply.addProperty("resultcode", "202");
            reply.addProperty("reason", "经纬度不正确");
            return reply;
        }
        double radius = c.number("r", 3000);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject station : c.store.table("gasStations")) {
            double d = CommonHandlers.distance(lat, lon, Double.parseDouble(Store.text(station, "lat")), Double.parseDouble(Store.text(station, "lon")));
            if (d <= radius) {
                JsonObject item = station.deepCopy();
                item.addProperty("distance", Math.round(d));
                found.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.add("data", Store.array(found));
        reply.addProperty("resultcode", "200");
        reply.addProperty("reason", "Successed!");
        reply.add("result", result);
        return reply;
    }

    // ---- purchase cost calculator

    /** Equal monthly payments at the plan's yearly rate: {result: monthly, interest: total interest, rate}. */
    private static Object installment(Call c) {
        List<JsonObject> plans = c.store.rows("bankPlans", "confgiId", c.need("planId"));
        if (plans.isEmpty() || !c.need("bankId").equals(Store.text(plans.get(0), "bankId"))) {
            throw new ApiError(E_BAD_PARAM, "贷款方案不存在");
        }
        int months = c.integer("nepr", 0);
        if (!Arrays.asList(Store.text(plans.get(0), "nper").split(",")).contains(String.valueOf(months))) {
            throw new ApiError(E_BAD_PARAM, "不支持的贷款期数：" + months);
        }
        double principal = c.number("loanAmount", 0);
        double rate = plans.get(0).get("rate").getAsDouble();
        double r = rate / 12;
        double monthly = principal * r * Math.pow(1 + r, months) / (Math.pow(1 + r, months) - 1);
        JsonObject bean = new JsonObject();
        bean.addProperty("result", Math.round(monthly * 100) / 100.0);
        bean.addProperty("interest", Math.round((monthly * months - principal) * 100) / 100.0);
        bean.addProperty("rate", rate);
        return bean;
    }

    /** The model's car type and its default insurance and vehicle-tax definitions. */
    private static Object carTypeAndFeeIds(Call c) {
        String modelId = c.need("modelId");
        String carType = null;
        for (JsonObject series : c.store.table("carModels")) {
            for (JsonElement e : series.getAsJsonArray("modelList")) {
                if (modelId.equals(Store.text(e.getAsJsonObject(), "id"))) {
                    carType = Store.text(e.getAsJsonObject(), "carType");
                }
            }
        }
        if (carType == null) {
            throw new ApiError(E_NOT_FOUND, "车型不存在");
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("carType", carType);
        for (JsonObject fee : c.store.rows("feeDefinitions", "carType", carType)) {
            if (fee.get("isDefault").getAsBoolean()) {
                bean.add(Store.number(fee, "definitionType") == 10531002 ? "travelTaxId" : "toPayHighInsuranceId", fee.get("definitionId"));
            }
        }
        return bean;
    }

    /** The definitions asked for, each with the province's licence fee, excise and purchase tax. */
    private static Object feesByIds(Call c) {
        JsonObject regional = regionalFee(c.store, c.need("provinceId"));
        JsonArray list = new JsonArray();
        for (String id : c.list("definitionIds")) {
            for (JsonObject fee : c.store.rows("feeDefinitions", "definitionId", id)) {
                if (c.need("carType").equals(Store.text(fee, "carType"))) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"definitionType", "definitionName", "customFee", "currencyFee"}) {
                        item.add(field, fee.get(field));
                    }
                    for (String field : new String[]{"licensingFee", "exciseTax", "purchaseTax"}) {
                        item.add(field, regional.get(field));
                    }
                    list.add(item);
                }
            }
        }
        if (list.size() == 0) {
            throw new ApiError(E_NOT_FOUND, "未找到费用信息");
        }
        return list;
    }

    private static JsonObject regionalFee(Store store, String provinceId) {
        List<JsonObject> rows = store.rows("regionalFees", "provinceId", provinceId);
        if (rows.isEmpty()) {
            throw new ApiError(E_NOT_FOUND, "暂不支持该省份：" + provinceId);
        }
        return rows.get(0);
    }
}
