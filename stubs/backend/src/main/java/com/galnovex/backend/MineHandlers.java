/*
 * Registers the mine-tab routes, and in this stub each one works directly on the store's in-memory
 * tables. Binding a car copies fields from a "carArchives" row into a new "cars" row. The points
 * balance is summed again from "scoreRecords" on every read. Order and after-sale status changes
 * are plain field writes on the stored rows.
 */
package com.galnovex.backend;

import com.galnovex.backend.BackendServer.ApiError;
import com.galnovex.backend.BackendServer.Call;
import com.galnovex.backend.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static com.galnovex.backend.BackendServer.E_BAD_PARAM;
import static com.galnovex.backend.BackendServer.E_NOT_FOUND;
import static com.galnovex.backend.BackendServer.E_SMS_CODE;
import static com.galnovex.backend.BackendServer.E_STATE;
import static com.galnovex.backend.BackendServer.E_TAKEN;

/**
 * The mine tab. Cars are bound from "carArchives" (factory records: vin, engine, the owner's phone
 * and id number, plate, model, due dates) into "cars"; WeChat binding; messages and per-user alert
 * options ("alertOptions"); daily sign-in ("signIns") and points ("scoreRecords": direct 1 gained,
 * 2 spent); novice tasks; questionnaires ("questionnaires", "questionnaireQuestions", submissions
 * in "questionnaireAnswers"); mall orders ("shopOrders") with logistics, points payment and
 * after-sale requests ("afterSales"); repair orders ("repairOrders"). Dates are epoch millis.
 */
final class MineHandlers {

    static final int SMS_BIND_CAR = 20181004;
    static final int MSG_UNREAD = 20691001;
    static final int MSG_READ = 20691002;
    static final int ALERT_ON = 10031001;
    static final int ALERT_OFF = 10031002;
    static final List<Integer> MSG_TYPES = Arrays.asList(11011001, 11011002, 11011003);
    static final int ORDER_UNPAID = 20311001;
    static final int ORDER_CLOSED = 20311002;
    static final int ORDER_TO_SHIP = 20311003;
    static final int ORDER_TO_RECEIVE = 20311004;
    static final int ORDER_DONE = 20311005;
    static final int SERVICE_NONE = 20391001;
    static final int SERVICE_REFUNDING = 20391002;
    static final int RETURN_COMMITTED = 20371001;
    static final int RETURN_WAIT_GOODS = 20371003;
    static final int RETURN_CLOSED = 20371006;
    static final int REFUND_ONLY = 20351001;
    static final int RETURN_GOODS = 20351002;

    private MineHandlers() {
    }

    static void register(BackendServer s) {
        s.get("customer/app/customerbinding/material/carDetail", c -> myCar(c, c.integer("id", 0)).deepCopy());
        s.post("customer/app/update/carInfo", MineHandlers::updateCar);
        s.post("customer/app/customerbinding/material/cancelBinding", c -> {
            c.store.table("cars").remove(myCar(c, c.integer("id", 0)));
            return null;
        });
        s.get("customer/app/customerbinding/material/vinCheck", c -> {
            c.user();
            JsonObject archive = archive(c, c.need("vinCode"));
            if (!c.store.rows("cars", "vin", Store.text(archive, "vin")).isEmpty()) {
                throw new ApiError(E_STATE, "该车辆已被绑定");
            }
            return String.valueOf(Store.YES);
        });
        s.post("customer/app/customerbinding/material/engineCodeCheck", MineHandlers::bindByEngine);
        s.post("customer/app/customerbinding/material/phoneCheck", c -> {
            User user = c.user();
            JsonObject archive = archive(c, c.need("vinCode"));
            String phone = c.need("phone");
            if (!phone.equals(Store.text(archive, "ownerPhone"))) {
                throw new ApiError(E_STATE, "手机号与车主信息不符");
            }
            if (!c.store.checkSmsCode(phone, SMS_BIND_CAR, c.need("captcha"), true)) {
                throw new ApiError(E_SMS_CODE, "验证码错误或已失效");
            }
            return bind(c.store, user, archive, null);
        });
        s.post("customer/app/customerbinding/material/certificateCheck", c -> {
            User user = c.user();
            JsonObject archive = archive(c, c.need("vinCode"));
            if (!c.need("idNumber").equalsIgnoreCase(Store.text(archive, "ownerIdNumber"))) {
                throw new ApiError(E_STATE, "证件号与车主信息不符");
            }
            return bind(c.store, user, archive, null);
        });
        s.post("iov/tsp/vehicle/bindInternet", MineHandlers::bindInternet);
        s.post("customer/app/thirdId/bind", c -> {
            User user = c.user();
            if (c.integer("thirdType", 0) != AccountHandlers.THIRD_WECHAT) {
                throw new ApiError(E_BAD_PARAM, "不支持的第三方账号类型");
            }
            String thirdId = c.need("thirdId");
            for (User other : c.store.users.values()) {
                if (other != user && thirdId.equals(other.unionId)) {
                    throw new ApiError(E_TAKEN, "该微信已绑定其他账号");
                }
            }
            user.unionId = thirdId;
            return null;
        });
        s.get("wechat/user/code2UserInfo", c -> {
            String code = c.need("code");
            JsonObject info = new JsonObject();
            // In this stub, a code with no entry in wechatCodes is sent back unchanged as the
            // unionid.
            info.addProperty("unionid", c.store.wechatCodes.getOrDefault(code, code));
            return info;
        });
        s.post("usermsg/app/message/list", MineHandlers::messages);
        s.post("usermsg/app/message/status", MineHandlers::readMessages);
        s.get("usermsg/app/message/queryAlertoption", c -> Store.array(alertOptions(c.store, c.user())));
        s.post("usermsg/app/message/updateAlertOptions", MineHandlers::updateAlertOptions);
        s.post("customer/app/user/signin", MineHandlers::signIn);
        s.post("customer/app/user/isSign", c -> String.valueOf(signedToday(c.store, c.user())));
        s.post("points/integral/getUserScore", c -> {
            User user = c.user();
            JsonObject score = new JsonObject();
            score.addProperty("useScores", balance(c.store, user));
            score.addProperty("totalScores", sum(c.store, user, 1));
            return score;
        });
        s.post("points/integral/getChangeDetList", MineHandlers::scoreRecords);
        s.get("customer/app/noviceTask/getNoviceTaskList", c -> {
            User user = c.user();
            JsonArray tasks = new JsonArray();
            for (JsonObject task : c.store.rows("noviceTasks", "businessKind", c.need("businessKind"))) {
                JsonObject row = task.deepCopy();
                boolean done = user.doneTasks.contains((int) Store.number(task, "businessType"));
                row.addProperty("finished", done);
                row.addProperty("isFinished", done ? Store.YES : Store.NO);
                row.addProperty("isFinishedName", done ? "已完成" : "未完成");
                tasks.add(row);
            }
            return tasks;
        });
        s.get("questionnaire/app/questionNaireSurveyApp/questionNaireType", MineHandlers::questionnaires);
        s.get("questionnaire/app/questionNaireSurveyApp/questionNaireDetail", c -> {
            c.user();
            questionnaire(c.store, c.integer("qneId", 0));
            return Store.array(c.store.rows("questionnaireQuestions", "qneId", c.integer("qneId", 0)));
        });
        s.post("questionnaire/app/questionNaireSurveyApp/commitNaires", MineHandlers::commitQuestionnaire);
        s.get("shopping/app/order/list", c -> {
            User user = c.user();
            int status = c.integer("status", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : c.store.rows("shopOrders", "userId", user.userId)) {
                if (status == 0 || Store.number(order, "status") == status) {
                    rows.add(order);
                }
            }
            return page(c, rows);
        });
        s.get("shopping/app/order/del", c -> {
            JsonObject order = myRow(c, "shopOrders", c.integer("id", 0), "订单不存在");
            if (Store.number(order, "status") != ORDER_CLOSED) {
                throw new ApiError(E_STATE, "该订单不能删除");
            }
            c.store.table("shopOrders").remove(order);
            return null;
        });
        s.get("shopping/app/order/receive", c -> {
            JsonObject order = myRow(c, "shopOrders", c.integer("id", 0), "订单不存在");
            if (Store.number(order, "status") != ORDER_TO_RECEIVE) {
                throw new ApiError(E_STATE, "该订单不能确认收货");
            }
            order.addProperty("status", ORDER_DONE);
            return null;
        });
        s.get("shopping/app/logistics/search", c -> {
            JsonElement logistics = myRow(c, "shopOrders", c.integer("orderId", 0), "订单不存在").get("logistics");
            return logistics == null ? null : logistics;
        });
        s.get("shopping/app/order/paypoints", MineHandlers::payPoints);
        s.get("shopping/app/return/list", c -> page(c, c.store.rows("afterSales", "userId", c.user().userId)));
        s.get("shopping/app/return/idOrOrderid", c -> {
            User user = c.user();
            int orderId = c.integer("orderId", 0);
            for (JsonObject afterSale : sorted(c.store.rows("afterSales", "userId", user.userId))) {
                if (Store.number(afterSale, "orderId") == orderId || Store.number(afterSale, "id") == orderId) {
                    return afterSale;
                }
            }
            throw new ApiError(E_NOT_FOUND, "售后单不存在");
        });
        s.post("shopping/app/return/apply", MineHandlers::applyAfterSale);
        s.get("shopping/app/return/logistics", c -> {
            JsonObject afterSale = myRow(c, "afterSales", c.integer("returnId", 0), "售后单不存在");
            JsonObject logistics = new JsonObject();
            logistics.add("comName", afterSale.get("logisticsCompany"));
            logistics.add("num", afterSale.get("logisticsCode"));
            logistics.add("comCode", afterSale.get("logisticsComCode"));
            return logistics;
        });
        s.post("shopping/app/return/logistics", MineHandlers::saveReturnLogistics);
        s.post("shopping/app/return/cancel", c -> {
            JsonObject afterSale = myRow(c, "afterSales", c.integer("id", 0), "售后单不存在");
            long status = Store.number(afterSale, "returnStatus");
            if (status < RETURN_COMMITTED || status > RETURN_WAIT_GOODS || afterSale.has("logisticsCode")) {
                throw new ApiError(E_STATE, "当前状态不能撤销");
            }
            afterSale.addProperty("returnStatus", RETURN_CLOSED);
            for (JsonObject order : c.store.rows("shopOrders", "id", Store.number(afterSale, "orderId"))) {
                order.addProperty("serviceStatus", SERVICE_NONE);
            }
            return null;
        });
        s.get("shopping/app/logistics/list", c -> Store.array(c.store.table("logisticsCompanies")));
        s.get("reservation/app/repair/list", c -> {
            User user = c.user();
            int status = c.integer("status", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : c.store.rows("repairOrders", "userId", user.userId)) {
                if (status == 0 || Store.number(order, "status") == status) {
                    rows.add(order);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject o) -> Store.number(o, "roCreateDate")).reversed());
            return Store.totalAndRows(rows, c.integer("page", 1), c.integer("limit", 10));
        });
        s.get("reservation/app/repair/detail", c -> {
            User user = c.user();
            for (JsonObject order : c.store.rows("repairOrders", "roId", c.integer("roId", 0))) {
                if (Store.number(order, "userId") == user.userId) {
                    return order;
                }
            }
            throw new ApiError(E_NOT_FOUND, "工单不存在");
        });
    }

    // ---- cars

    /** The user's bound car with this carId. */
    private static JsonObject myCar(Call c, int carId) {
        User user = c.user();
        for (JsonObject car : c.store.rows("cars", "carId", carId)) {
            if (Store.number(car, "userId") == user.userId) {
                return car;
            }
        }
        throw new ApiError(E_NOT_FOUND, "车辆不存在");
    }

    /** Only the plate and the three due dates can be changed. */
    private static Object updateCar(Call c) {
        JsonObject car = myCar(c, c.integer("carId", 0));
        String licenseNo = c.str("licenseNo");
        if (licenseNo != null) {
            if (licenseNo.trim().isEmpty()) {
                throw new ApiError(E_BAD_PARAM, "车牌号不能为空");
            }
            car.addProperty("licenseNo", licenseNo);
        }
        for (String field : new String[]{"nextMaintainTime", "insuranceEndDate", "examineDate"}) {
            if (c.str(field) != null) {
                car.addProperty(field, (long) c.number(field, 0));
            }
        }
        return null;
    }

    /** The factory record whose vin ends with the given characters (any case). */
    private static JsonObject archive(Call c, String vinTail) {
        for (JsonObject archive : c.store.table("carArchives")) {
            if (Store.text(archive, "vin").toUpperCase().endsWith(vinTail.trim().toUpperCase())) {
                return archive;
            }
        }
        throw new ApiError(E_NOT_FOUND, "未找到该车辆，请核对车架号");
    }

    /** The engine number's last characters must match; a given plate must be the recorded one. */
    private static Object bindByEngine(Call c) {
        User user = c.user();
        JsonObject archive = archive(c, c.need("vinCode"));
        String engine = c.need("engineCode").trim().toUpperCase();
        if (!Store.text(archive, "engine").toUpperCase().endsWith(engine)) {
            throw new ApiError(E_STATE, "发动机号不正确");
        }
        String licenseNo = c.str("licenseNo");
        String recorded = Store.text(archive, "licenseNo");
        if (licenseNo != null && !licenseNo.isEmpty() && recorded != null && !recorded.equalsIgnoreCase(licenseNo)) {
            throw new ApiError(E_STATE, "车牌号与车辆信息不符");
        }
        return bind(c.store, user, archive, licenseNo);
    }

    /** Adds the archived car to the user's cars (a car is bound to one user at a time). */
    private static Object bind(Store store, User user, JsonObject archive, String licenseNo) {
        String vin = Store.text(archive, "vin");
        if (!store.rows("cars", "vin", vin).isEmpty()) {
            throw new ApiError(E_STATE, "该车辆已被绑定");
        }
        JsonObject car = new JsonObject();
        car.addProperty("carId", store.nextId());
        car.addProperty("userId", user.userId);
        for (String field : new String[]{"vin", "licenseNo", "modelName", "modelPicture", "configName", "engine",
                "dealerCode", "dealerName", "nextMaintainTime", "insuranceEndDate", "examineDate"}) {
            if (archive.has(field)) {
                car.add(field, archive.get(field));
            }
        }
        if (licenseNo != null && !licenseNo.isEmpty()) {
            car.addProperty("licenseNo", licenseNo.toUpperCase());
        }
        store.table("cars").add(car);
        return null;
    }

    /** Activates the connected-car service of one of the user's cars, with the TSP's SMS code. */
    private static Object bindInternet(Call c) {
        User user = c.user();
        String vin = c.need("vin").trim().toUpperCase();
        JsonObject car = null;
        for (JsonObject row : c.store.rows("cars", "userId", user.userId)) {
            if (vin.equals(Store.text(row, "vin"))) {
                car = row;
            }
        }
        if (car == null) {
            throw new ApiError(E_NOT_FOUND, "请先绑定该车辆");
        }
        if (!c.store.checkSmsCode(user.phone, TelematicsHandlers.SMS_TSP, c.need("smsCode"), true)) {
            throw new ApiError(E_SMS_CODE, "验证码错误或已失效");
        }
        if (!c.store.rows("tspVehicles", "vin", vin).isEmpty()) {
            throw new ApiError(E_STATE, "该车辆已开通车联网");
        }
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("vin", vin);
        vehicle.addProperty("ownerId", user.userId);
        vehicle.add("licenseNo", car.get("licenseNo"));
        vehicle.add("modelName", car.get("modelName"));
        // In this stub, a newly opened vehicle always gets the fixed state 2 and empty detection
        // and track lists.
        vehicle.addProperty("state", 2);
        vehicle.add("detectionInfo", new JsonArray());
        vehicle.add("tracks", new JsonArray());
        c.store.table("tspVehicles").add(vehicle);
        return null;
    }

    // ---- messages

    /** The user's messages of one type whose status is listed, newest first. */
    private static Object messages(Call c) {
        User user = c.user();
        int msgType = c.integer("msgType", 0);
        List<String> statuses = c.list("status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject msg : c.store.rows("messages", "userId", user.userId)) {
            int status = status(msg);
            if (Store.number(msg, "msgType") != msgType || !statuses.isEmpty() && !statuses.contains(String.valueOf(status))) {
                continue;
            }
            JsonObject row = msg.deepCopy();
            row.add("msgId", msg.get("id"));
            row.add("sendTime", msg.get("sendDate"));
            row.addProperty("status", status);
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong((JsonObject m) -> Store.number(m, "sendTime")).reversed());
        return Store.array(rows);
    }

    private static int status(JsonObject msg) {
        if (msg.has("status")) {
            return (int) Store.number(msg, "status");
        }
        return msg.has("read") && msg.get("read").getAsBoolean() ? MSG_READ : MSG_UNREAD;
    }

    /** Sets the status of one message (msgId), one type (msgType) or all of the user's messages. */
    private static Object readMessages(Call c) {
        User user = c.user();
        int status = c.integer("status", 0);
        if (status == 0 || status == MSG_UNREAD) {
            throw new ApiError(E_BAD_PARAM, "status is required");
        }
        int msgId = c.integer("msgId", 0);
        int msgType = c.integer("msgType", 0);
        boolean found = false;
        for (JsonObject msg : c.store.rows("messages", "userId", user.userId)) {
            if (msgId != 0 && Store.number(msg, "id") != msgId || msgType != 0 && Store.number(msg, "msgType") != msgType) {
                continue;
            }
            found = true;
            msg.addProperty("read", true);
            msg.addProperty("status", status);
        }
        if (msgId != 0 && !found) {
            throw new ApiError(E_NOT_FOUND, "消息不存在");
        }
        return null;
    }

    /** The user's alert option per message type; every type starts switched on. */
    private static List<JsonObject> alertOptions(Store store, User user) {
        List<JsonObject> rows = store.rows("alertOptions", "userId", user.userId);
        if (rows.isEmpty()) {
            for (int type : MSG_TYPES) {
                JsonObject row = new JsonObject();
                row.addProperty("id", store.nextId());
                row.addProperty("userId", user.userId);
                row.addProperty("msgType", type);
                row.addProperty("isAlert", ALERT_ON);
                store.table("alertOptions").add(row);
                rows.add(row);
            }
        }
        return rows;
    }

    private static Object updateAlertOptions(Call c) {
        User user = c.user();
        JsonElement body = c.json();
        JsonElement options = body != null && body.isJsonObject() ? body.getAsJsonObject().get("options") : null;
        if (options == null || !options.isJsonArray()) {
            throw new ApiError(E_BAD_PARAM, "options is required");
        }
        List<JsonObject> mine = alertOptions(c.store, user);
        List<JsonObject[]> changes = new ArrayList<>();
        for (JsonElement e : options.getAsJsonArray()) {
            JsonObject option = e.getAsJsonObject();
            long id = Store.number(option, "id");
            long type = Store.number(option, "msgType");
            int isAlert = (int) Store.number(option, "isAlert");
            if (isAlert != ALERT_ON && isAlert != ALERT_OFF) {
                throw new ApiError(E_BAD_PARAM, "isAlert must be 10031001 or 10031002");
            }
            JsonObject target = null;
            for (JsonObject row : mine) {
                if (id != 0 ? Store.number(row, "id") == id : Store.number(row, "msgType") == type) {
                    target = row;
                }
            }
            if (target == null) {
                throw new ApiError(E_NOT_FOUND, "提醒设置不存在");
            }
            changes.add(new JsonObject[]{target, option});
        }
        for (JsonObject[] change : changes) {
            change[0].add("isAlert", change[1].get("isAlert"));
        }
        return null;
    }

    // ---- sign-in and points

    private static boolean signedToday(Store store, User user) {
        // In this stub, "today" is the current time formatted by Store.date, so the sign-in check
        // depends on whatever time zone that helper uses.
        String today = Store.date(System.currentTimeMillis(), "yyyy-MM-dd");
        for (JsonObject row : store.rows("signIns", "userId", user.userId)) {
            if (today.equals(Store.text(row, "date"))) {
                return true;
            }
        }
        return false;
    }

    /** Once a day; answers the points gained (the "每日签到" score rule). */
    private static Object signIn(Call c) {
        User user = c.user();
        if (signedToday(c.store, user)) {
            throw new ApiError(E_STATE, "今天已经签到过了");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.userId);
        row.addProperty("date", Store.date(System.currentTimeMillis(), "yyyy-MM-dd"));
        c.store.table("signIns").add(row);
        List<JsonObject> rules = c.store.rows("scoreRules", "interfaceCode", "1002");
        int points = rules.isEmpty() ? 0 : (int) Store.number(rules.get(0), "rewardNum");
        if (points > 0) {
            addScore(c.store, user, points, 1, "每日签到");
        }
        return String.valueOf(points);
    }

    static void addScore(Store store, User user, int amount, int direct, String desc) {
        JsonObject record = new JsonObject();
        record.addProperty("id", store.nextId());
        record.addProperty("userId", user.userId);
        record.addProperty("chgAmount", amount);
        record.addProperty("direct", direct);
        record.addProperty("chgDesc", desc);
        record.addProperty("chgDat", System.currentTimeMillis());
        store.table("scoreRecords").add(record);
    }

    private static int sum(Store store, User user, int direct) {
        int sum = 0;
        for (JsonObject record : store.rows("scoreRecords", "userId", user.userId)) {
            if (Store.number(record, "direct") == direct) {
                sum += Store.number(record, "chgAmount");
            }
        }
        return sum;
    }

    /** Points left: gained minus spent. */
    static int balance(Store store, User user) {
        return sum(store, user, 1) - sum(store, user, 2);
    }

    /** ScoreBean: a page (pageNum, pageSize) of the user's point changes, newest first. */
    private static Object scoreRecords(Call c) {
        User user = c.user();
        List<JsonObject> records = c.store.rows("scoreRecords", "userId", user.userId);
        records.sort(Comparator.comparingLong((JsonObject r) -> Store.number(r, "chgDat")).reversed());
        int pageSize = c.integer("pageSize", 10);
        JsonObject result = new JsonObject();
        result.addProperty("total", records.size());
        result.addProperty("currentPage", c.integer("pageNum", 1));
        result.addProperty("totalPages", (records.size() + pageSize - 1) / Math.max(1, pageSize));
        result.addProperty("totalIntegral", balance(c.store, user));
        result.add("dataList", Store.array(Store.page(records, c.integer("pageNum", 1), pageSize)));
        return result;
    }

    // ---- questionnaires

    private static JsonObject questionnaire(Store store, int qneId) {
        List<JsonObject> rows = store.rows("questionnaires", "qneId", qneId);
        if (rows.isEmpty()) {
            throw new ApiError(E_NOT_FOUND, "问卷不存在");
        }
        return rows.get(0);
    }

    private static JsonObject submission(Store store, User user, long qneId) {
        for (JsonObject row : store.rows("questionnaireAnswers", "userId", user.userId)) {
            if (Store.number(row, "qneId") == qneId) {
                return row;
            }
        }
        return null;
    }

    /** Every questionnaire, with whether (and when) the user answered it; id is the user's copy. */
    private static Object questionnaires(Call c) {
        User user = c.user();
        JsonArray list = new JsonArray();
        for (JsonObject qne : c.store.table("questionnaires")) {
            JsonObject row = qne.deepCopy();
            JsonObject answered = submission(c.store, user, Store.number(qne, "qneId"));
            row.add("id", qne.get("qneId"));
            row.addProperty("isDone", answered != null ? Store.YES : Store.NO);
            row.addProperty("userSubmitDate", answered != null ? Store.number(answered, "submitDate") : 0);
            list.add(row);
        }
        return list;
    }

    /**
     * dtos: one answer per question on the path taken. The questionnaire must be open and not yet
     * answered by the user; every question must be its own, and a required one must have an answer.
     */
    private static Object commitQuestionnaire(Call c) {
        User user = c.user();
        JsonElement body = c.json();
        JsonElement dtos = body != null && body.isJsonObject() ? body.getAsJsonObject().get("dtos") : null;
        if (dtos == null || !dtos.isJsonArray() || dtos.getAsJsonArray().size() == 0) {
            throw new ApiError(E_BAD_PARAM, "没有答案");
        }
        int qneId = Integer.parseInt(Store.text(dtos.getAsJsonArray().get(0).getAsJsonObject(), "questionnaireId"));
        JsonObject qne = questionnaire(c.store, qneId);
        if (Store.number(qne, "qneEndDate") < System.currentTimeMillis()) {
            throw new ApiError(E_STATE, "问卷已截止");
        }
        if (submission(c.store, user, qneId) != null) {
            throw new ApiError(E_STATE, "您已提交过该问卷");
        }
        for (JsonElement e : dtos.getAsJsonArray()) {
            JsonObject dto = e.getAsJsonObject();
            JsonObject question = null;
            for (JsonObject q : c.store.rows("questionnaireQuestions", "qtnId", Store.text(dto, "questionId"))) {
                if (Store.number(q, "qneId") == qneId) {
                    question = q;
                }
            }
            if (question == null || !String.valueOf(qneId).equals(Store.text(dto, "questionnaireId"))) {
                throw new ApiError(E_BAD_PARAM, "问题不属于该问卷：" + Store.text(dto, "questionId"));
            }
            String answer = Store.text(dto, "answer");
            if (Store.number(question, "answer") == Store.YES && (answer == null || answer.trim().isEmpty())) {
                throw new ApiError(E_BAD_PARAM, "请回答必答题：" + Store.text(question, "qtnTitle"));
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.userId);
        row.addProperty("qneId", qneId);
        row.addProperty("submitDate", System.currentTimeMillis());
        row.add("dtos", dtos);
        c.store.table("questionnaireAnswers").add(row);
        return null;
    }

    // ---- mall orders and after-sale

    /** A row of the user's (userId) with this id. */
    private static JsonObject myRow(Call c, String table, int id, String missing) {
        User user = c.user();
        for (JsonObject row : c.store.rows(table, "id", id)) {
            if (Store.number(row, "userId") == user.userId) {
                return row;
            }
        }
        throw new ApiError(E_NOT_FOUND, missing);
    }

    private static List<JsonObject> sorted(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject o) -> Store.number(o, "createDate")).reversed());
        return rows;
    }

    /** {total, rows}: a page (page, limit) of the rows, newest first. */
    private static JsonObject page(Call c, List<JsonObject> rows) {
        return Store.totalAndRows(sorted(rows), c.integer("page", 1), c.integer("limit", 10));
    }

    /** Pays an unpaid order's points part from the user's balance; with no money part it is paid. */
    private static Object payPoints(Call c) {
        User user = c.user();
        JsonObject order = myRow(c, "shopOrders", c.integer("id", 0), "订单不存在");
        int points = (int) Store.number(order, "points");
        if (Store.number(order, "status") != ORDER_UNPAID || points <= 0 || Store.number(order, "pointsPayed") == Store.YES) {
            throw new ApiError(E_STATE, "该订单无需积分支付");
        }
        if (balance(c.store, user) < points) {
            throw new ApiError(E_STATE, "积分不足");
        }
        addScore(c.store, user, points, 2, "积分兑换：" + Store.text(order, "orderCode"));
        order.addProperty("pointsPayed", Store.YES);
        if (order.get("money").getAsDouble() <= 0) {
            order.addProperty("status", ORDER_TO_SHIP);
        }
        return null;
    }

    /** A paid order without a running request may ask for a refund or a return. */
    private static Object applyAfterSale(Call c) {
        User user = c.user();
        JsonObject order = myRow(c, "shopOrders", c.integer("orderId", 0), "订单不存在");
        long status = Store.number(order, "status");
        if (status != ORDER_TO_SHIP && status != ORDER_TO_RECEIVE && status != ORDER_DONE) {
            throw new ApiError(E_STATE, "当前订单状态不能申请售后");
        }
        if (Store.number(order, "serviceStatus") == SERVICE_REFUNDING) {
            throw new ApiError(E_STATE, "该订单已在售后中");
        }
        int returnType = c.integer("returnType", 0);
        if (returnType != REFUND_ONLY && returnType != RETURN_GOODS) {
            throw new ApiError(E_BAD_PARAM, "售后类型不正确");
        }
        long now = System.currentTimeMillis();
        JsonObject afterSale = new JsonObject();
        afterSale.addProperty("id", c.store.nextId());
        afterSale.addProperty("userId", user.userId);
        afterSale.add("orderId", order.get("id"));
        afterSale.addProperty("returnNo", "R" + Store.date(now, "yyyyMMddHHmmss") + afterSale.get("id").getAsLong());
        afterSale.addProperty("returnStatus", RETURN_COMMITTED);
        afterSale.addProperty("returnType", returnType);
        afterSale.addProperty("createDate", now);
        afterSale.addProperty("checkDate", 0L);
        for (String field : new String[]{"points", "money", "totalNum", "skuDto"}) {
            afterSale.add(field, order.get(field));
        }
        afterSale.addProperty("reason", c.need("why"));
        afterSale.addProperty("note", c.str("note"));
        c.store.table("afterSales").add(afterSale);
        order.addProperty("serviceStatus", SERVICE_REFUNDING);
        return null;
    }

    /** The return shipment of an approved return (returnStatus 20371003), with a known carrier. */
    private static Object saveReturnLogistics(Call c) {
        JsonObject afterSale = myRow(c, "afterSales", c.integer("orderReturnId", 0), "售后单不存在");
        if (Store.number(afterSale, "returnType") != RETURN_GOODS || Store.number(afterSale, "returnStatus") != RETURN_WAIT_GOODS) {
            throw new ApiError(E_STATE, "当前状态不能填写物流信息");
        }
        String code = c.need("logisticsComCode");
        List<JsonObject> companies = c.store.rows("logisticsCompanies", "code", code);
        if (companies.isEmpty()) {
            throw new ApiError(E_BAD_PARAM, "物流公司不存在");
        }
        afterSale.addProperty("logisticsCode", c.need("logisticsCode"));
        afterSale.addProperty("logisticsComCode", code);
        afterSale.add("logisticsCompany", companies.get(0).get("name"));
        return null;
    }
}
