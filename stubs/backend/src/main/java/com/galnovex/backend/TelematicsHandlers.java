package com.galnovex.backend;

import com.galnovex.backend.BackendServer.ApiError;
import com.galnovex.backend.BackendServer.Call;
import com.galnovex.backend.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static com.galnovex.backend.BackendServer.E_BAD_PARAM;
import static com.galnovex.backend.BackendServer.E_NOT_FOUND;
import static com.galnovex.backend.BackendServer.E_SMS_CODE;
import static com.galnovex.backend.BackendServer.E_STATE;
import static com.galnovex.backend.BackendServer.E_TAKEN;

/**
 * The connected-car platform (TSP, paths iov/tsp/...). Table "tspVehicles" holds each connected car
 * by vin with its owner (ownerId), last reported state, health check items and driven track;
 * "tspGrants" the owners' grants of their car to other phones (times yyyyMMddHHmmss, no end =
 * permanent). Made by requests: "tspPins" (a user's 6-digit security PIN), "tspChoices" (the car a
 * user has chosen) and "tspCommands" (remote commands: run when their result is asked for and the
 * car is online). State codes: 1 on/open, 2 off/closed.
 */
final class TelematicsHandlers {

    /** SMS message type of the PIN codes (iov/tsp/user/verify). */
    static final int SMS_TSP = 20181010;
    /** The TSP's own codes. */
    static final int E_PIN = 10103;
    static final int E_NO_PIN = 10104;
    static final int E_EXECUTING = 1014;
    static final int E_NOT_BOUND = 1030;
    static final int E_NO_RIGHT = 10301;
    static final int REMOTE_OK = 7;
    static final int REMOTE_FAILED = 8;

    private TelematicsHandlers() {
    }

    static void register(BackendServer s) {
        s.post("iov/tsp/user/login", TelematicsHandlers::login);
        s.post("iov/tsp/user/verify", TelematicsHandlers::verify);
        s.post("iov/tsp/user/setScyPass", c -> setPin(c, false));
        s.post("iov/tsp/user/modifyScyPass", c -> setPin(c, true));
        s.post("iov/tsp/vehicle/getLastVehicleStatus", TelematicsHandlers::status);
        s.post("iov/tsp/vehicle/queryVehicleStatus", TelematicsHandlers::healthCheck);
        s.post("iov/tsp/vehicle/remoteControl", TelematicsHandlers::remoteControl);
        s.post("iov/tsp/vehicle/getLastRemoteResult", TelematicsHandlers::remoteResult);
        s.post("iov/tsp/vehicle/queryMyVehicles", c -> myVehicles(c.store, c.user()));
        s.post("iov/tsp/vehicle/chooseVehicle", TelematicsHandlers::choose);
        s.post("iov/tsp/vehicle/historyTrack", TelematicsHandlers::historyTrack);
        s.get("iov/tsp/vehicle/sysDateTime", c -> String.valueOf(System.currentTimeMillis()));
        s.post("iov/tsp/role/queryGrantHistory", TelematicsHandlers::grantHistory);
        s.post("iov/tsp/role/grant", TelematicsHandlers::grant);
        s.post("iov/tsp/role/cancel", TelematicsHandlers::cancelGrant);
    }

    // ---- vehicles and rights

    static JsonObject vehicle(Store store, String vin) {
        List<JsonObject> rows = store.rows("tspVehicles", "vin", vin);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static boolean isOwner(JsonObject vehicle, User user) {
        return Store.number(vehicle, "ownerId") == user.userId;
    }

    /** A grant counts while it is not cancelled and its end (if any) has not passed. */
    static boolean active(JsonObject grant, long now) {
        String end = Store.text(grant, "endTime");
        return !grant.get("isCancel").getAsBoolean() && (end == null || end.isEmpty() || millis(end) > now);
    }

    /** The active grant of the vehicle to the user's phone, or null. */
    static JsonObject grantTo(Store store, String vin, User user) {
        for (JsonObject grant : store.rows("tspGrants", "vin", vin)) {
            if (user.phone != null && user.phone.equals(Store.text(grant, "toUserId")) && active(grant, System.currentTimeMillis())) {
                return grant;
            }
        }
        return null;
    }

    /** The connected car the user owns or holds a grant for; fails otherwise. */
    static JsonObject accessible(Call c, User user) {
        JsonObject vehicle = vehicle(c.store, c.need("vin"));
        if (vehicle == null) {
            throw new ApiError(E_NOT_FOUND, "车辆未接入车联网");
        }
        if (!isOwner(vehicle, user) && grantTo(c.store, Store.text(vehicle, "vin"), user) == null) {
            throw new ApiError(E_NO_RIGHT, "无权操作该车辆");
        }
        return vehicle;
    }

    /** The user's cars: owned first, then granted; isChoosed marks the chosen one (else the first). */
    static JsonArray myVehicles(Store store, User user) {
        List<JsonObject> vehicles = new ArrayList<>();
        for (JsonObject vehicle : store.table("tspVehicles")) {
            if (isOwner(vehicle, user)) {
                vehicles.add(vehicle);
            }
        }
        for (JsonObject vehicle : store.table("tspVehicles")) {
            if (!isOwner(vehicle, user) && grantTo(store, Store.text(vehicle, "vin"), user) != null) {
                vehicles.add(vehicle);
            }
        }
        List<JsonObject> choice = store.rows("tspChoices", "userId", user.userId);
        String chosen = choice.isEmpty() ? null : Store.text(choice.get(0), "vin");
        boolean chosenFound = false;
        for (JsonObject vehicle : vehicles) {
            chosenFound |= Store.text(vehicle, "vin").equals(chosen);
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < vehicles.size(); i++) {
            JsonObject vehicle = vehicles.get(i);
            JsonObject car = new JsonObject();
            car.addProperty("vin", Store.text(vehicle, "vin"));
            car.addProperty("licenseNo", Store.text(vehicle, "licenseNo"));
            car.addProperty("modelName", Store.text(vehicle, "modelName"));
            car.addProperty("yearCode", Store.text(vehicle, "yearCode"));
            car.addProperty("isOwner", isOwner(vehicle, user) ? 1 : 0);
            boolean isChosen = chosenFound ? Store.text(vehicle, "vin").equals(chosen) : i == 0;
            car.addProperty("isChoosed", isChosen ? 1 : 0);
            list.add(car);
        }
        return list;
    }

    // ---- session, PIN

    /** The TSP session of the app user: the car to work on, {vin, licenseNo}; 1030 without one. */
    private static Object login(Call c) {
        User user = c.user();
        for (JsonElement e : myVehicles(c.store, user)) {
            JsonObject car = e.getAsJsonObject();
            if (car.get("isChoosed").getAsInt() == 1) {
                JsonObject session = new JsonObject();
                session.addProperty("vin", Store.text(car, "vin"));
                session.addProperty("licenseNo", Store.text(car, "licenseNo"));
                return session;
            }
        }
        throw new ApiError(E_NOT_BOUND, "设备未绑定");
    }

    /** Sends a code to the account's phone (the code is kept per phone). */
    private static Object verify(Call c) {
        User user = c.user();
        c.store.issueSmsCode(user.phone, SMS_TSP);
        return null;
    }

    static String pin(Store store, User user) {
        List<JsonObject> rows = store.rows("tspPins", "userId", user.userId);
        return rows.isEmpty() ? null : Store.text(rows.get(0), "scyPwd");
    }

    /**
     * Sets (or, modify, replaces) the PIN after the SMS code; a given oldScyPwd must match. Setting
     * again when one exists is refused: that is a change.
     */
    private static Object setPin(Call c, boolean modify) {
        User user = c.user();
        String old = pin(c.store, user);
        String scyPwd = c.need("scyPwd");
        if (!scyPwd.matches("\\d{6}")) {
            throw new ApiError(E_BAD_PARAM, "密码为6位数字");
        }
        if (!modify && old != null) {
            throw new ApiError(E_STATE, "安防密码已设置");
        }
        String oldScyPwd = c.str("oldScyPwd");
        if (modify && oldScyPwd != null && !oldScyPwd.isEmpty() && !oldScyPwd.equals(old)) {
            throw new ApiError(E_PIN, "原密码错误");
        }
        if (!c.store.checkSmsCode(user.phone, SMS_TSP, c.need("smsCode"), true)) {
            throw new ApiError(E_SMS_CODE, "验证码错误或已过期");
        }
        c.store.table("tspPins").removeAll(c.store.rows("tspPins", "userId", user.userId));
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.userId);
        row.addProperty("scyPwd", scyPwd);
        c.store.table("tspPins").add(row);
        return null;
    }

    /** 10104 while the user has no PIN, 10103 when the given one is empty or wrong. */
    static void checkPin(Call c, User user) {
        String pin = pin(c.store, user);
        if (pin == null) {
            throw new ApiError(E_NO_PIN, "请先设置安防密码");
        }
        if (!pin.equals(c.str("scyPwd"))) {
            throw new ApiError(E_PIN, "请输入正确的安防密码");
        }
    }

    // ---- state

    /** LastVehicleStatusResponse; a car that is bound to the user but not connected has isBind 0. */
    private static Object status(Call c) {
        User user = c.user();
        String vin = c.need("vin");
        if (vehicle(c.store, vin) == null) {
            for (JsonObject car : c.store.rows("cars", "userId", user.userId)) {
                if (vin.equals(Store.text(car, "vin"))) {
                    JsonObject status = new JsonObject();
                    status.addProperty("vin", vin);
                    status.addProperty("licenseNo", Store.text(car, "licenseNo"));
                    status.addProperty("isBind", 0);
                    return status;
                }
            }
        }
        JsonObject vehicle = accessible(c, user);
        JsonObject status = vehicle.deepCopy();
        status.remove("detectionInfo");
        status.remove("tracks");
        status.remove("ownerId");
        status.addProperty("isBind", 1);
        status.addProperty("isOwner", isOwner(vehicle, user) ? 1 : 0);
        status.addProperty("scyPwd", pin(c.store, user) == null ? "" : "1");
        JsonObject grant = grantTo(c.store, vin, user);
        if (grant != null) {
            status.add("grantInfo", grant.deepCopy());
        }
        return status;
    }

    /** CarStatueResponse: the health check items of the car. */
    private static Object healthCheck(Call c) {
        JsonObject vehicle = accessible(c, c.user());
        JsonObject result = new JsonObject();
        result.addProperty("vin", Store.text(vehicle, "vin"));
        result.addProperty("licenseNo", Store.text(vehicle, "licenseNo"));
        result.addProperty("state", Store.number(vehicle, "state"));
        result.add("detectionInfo", vehicle.has("detectionInfo") ? vehicle.get("detectionInfo").deepCopy() : new JsonArray());
        return result;
    }

    // ---- remote control

    /** Checks the PIN and queues the command; its result is asked for with getLastRemoteResult. */
    private static Object remoteControl(Call c) {
        User user = c.user();
        JsonObject vehicle = accessible(c, user);
        checkPin(c, user);
        int opType = c.integer("opType", 0);
        if (opType < 10 || opType > 25 || opType > 18 && opType < 22) {
            throw new ApiError(E_BAD_PARAM, "不支持的指令");
        }
        if (opType == 22 && !(timeOk(c.str("preStartTime")) && timeOk(c.str("preEndTime")))) {
            throw new ApiError(E_BAD_PARAM, "请选择预约时间");
        }
        JsonObject command = new JsonObject();
        command.addProperty("vin", Store.text(vehicle, "vin"));
        command.addProperty("opType", opType);
        command.addProperty("userId", user.userId);
        command.addProperty("airConMode", c.str("airConMode"));
        command.addProperty("preStartTime", c.str("preStartTime"));
        command.addProperty("preEndTime", c.str("preEndTime"));
        command.addProperty("done", false);
        c.store.table("tspCommands").add(command);
        return null;
    }

    /**
     * The last command of this type on the car: 1014 while the car is offline, else it runs (once)
     * and its result is answered, remoteResult 7 when done.
     */
    private static Object remoteResult(Call c) {
        JsonObject vehicle = accessible(c, c.user());
        int opType = c.integer("opType", 0);
        JsonObject command = null;
        for (JsonObject row : c.store.rows("tspCommands", "vin", Store.text(vehicle, "vin"))) {
            if (Store.number(row, "opType") == opType) {
                command = row;
            }
        }
        if (command == null) {
            throw new ApiError(E_NOT_FOUND, "没有该指令");
        }
        if (Store.number(vehicle, "state") != 1) {
            throw new ApiError(E_EXECUTING, "执行中");
        }
        if (!command.get("done").getAsBoolean()) {
            command.addProperty("failure", execute(vehicle, command));
            command.addProperty("done", true);
        }
        String failure = Store.text(command, "failure");
        JsonObject result = new JsonObject();
        result.addProperty("remoteResult", failure == null ? REMOTE_OK : REMOTE_FAILED);
        result.addProperty("resultMessage", failure == null ? "指令执行成功" : failure);
        return result;
    }

    /** Applies a command to the car's state; returns why it failed, or null. */
    static String execute(JsonObject vehicle, JsonObject command) {
        switch ((int) Store.number(command, "opType")) {
            case 10:
                vehicle.addProperty("centralControlLockState", 1);
                break;
            case 11:
                vehicle.addProperty("centralControlLockState", 2);
                break;
            case 12:
                vehicle.addProperty("trunkStatus", 1);
                break;
            case 13:
            case 14:
                // the horn sounds once and stops by itself
                vehicle.addProperty("carwhistleState", 2);
                break;
            case 15:
                vehicle.addProperty("doubleFlashState", 1);
                break;
            case 16:
                vehicle.addProperty("doubleFlashState", 2);
                break;
            case 17:
                boolean heating = "20".equals(Store.text(command, "airConMode"));
                vehicle.addProperty("airHotState", heating ? 1 : 2);
                vehicle.addProperty("airColdState", heating ? 2 : 1);
                break;
            case 18:
                vehicle.addProperty("airHotState", 2);
                vehicle.addProperty("airColdState", 2);
                break;
            case 22:
                vehicle.addProperty("setChargeStatus", 1);
                vehicle.addProperty("preStartTime", Store.text(command, "preStartTime"));
                vehicle.addProperty("preEndTime", Store.text(command, "preEndTime"));
                if (!"2".equals(Store.text(vehicle, "chargeState"))) {
                    vehicle.addProperty("chargeState", "1");
                }
                break;
            case 23:
                vehicle.addProperty("setChargeStatus", 0);
                vehicle.addProperty("preStartTime", "");
                vehicle.addProperty("preEndTime", "");
                if ("1".equals(Store.text(vehicle, "chargeState"))) {
                    vehicle.addProperty("chargeState", "0");
                }
                break;
            case 24:
                if (!"1".equals(Store.text(vehicle, "chargGunLinkState"))) {
                    return "充电枪未连接";
                }
                if (Store.number(vehicle, "dumpEnergy") >= 100) {
                    return "电量已满";
                }
                vehicle.addProperty("chargeState", "2");
                // 1.5 minutes per percent still missing
                vehicle.addProperty("remainderChargeTime", String.valueOf((100 - Store.number(vehicle, "dumpEnergy")) * 3 / 2));
                break;
            case 25:
                if (!"2".equals(Store.text(vehicle, "chargeState"))) {
                    return "车辆未在充电";
                }
                vehicle.addProperty("chargeState", Store.number(vehicle, "setChargeStatus") == 1 ? "1" : "0");
                vehicle.addProperty("remainderChargeTime", "0");
                break;
            default:
                break;
        }
        return null;
    }

    // ---- choosing, track

    private static Object choose(Call c) {
        User user = c.user();
        JsonObject vehicle = accessible(c, user);
        c.store.table("tspChoices").removeAll(c.store.rows("tspChoices", "userId", user.userId));
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.userId);
        row.addProperty("vin", Store.text(vehicle, "vin"));
        c.store.table("tspChoices").add(row);
        JsonObject result = new JsonObject();
        result.addProperty("yearCode", Store.text(vehicle, "yearCode"));
        result.addProperty("isOwner", isOwner(vehicle, user) ? 1 : 0);
        return result;
    }

    /** The track points (latitude, longtityde) reported between startDate and endDate. */
    private static Object historyTrack(Call c) {
        JsonObject vehicle = accessible(c, c.user());
        long start = dateTime(c.need("startDate"));
        long end = dateTime(c.need("endDate"));
        if (start > end) {
            throw new ApiError(E_BAD_PARAM, "开始时间不能晚于结束时间");
        }
        JsonArray points = new JsonArray();
        if (vehicle.has("tracks")) {
            for (JsonElement e : vehicle.getAsJsonArray("tracks")) {
                JsonObject point = e.getAsJsonObject();
                long time = dateTime(Store.text(point, "time"));
                if (time >= start && time <= end) {
                    JsonObject p = new JsonObject();
                    p.add("latitude", point.get("latitude"));
                    p.add("longtityde", point.get("longtityde"));
                    points.add(p);
                }
            }
        }
        return points;
    }

    // ---- grants (owner only)

    private static JsonObject owned(Call c, User user) {
        JsonObject vehicle = accessible(c, user);
        if (!isOwner(vehicle, user)) {
            throw new ApiError(E_NO_RIGHT, "您不是车主");
        }
        return vehicle;
    }

    /** Every grant of the car, newest first; isCancel is true once revoked or expired. */
    private static Object grantHistory(Call c) {
        JsonObject vehicle = owned(c, c.user());
        long now = System.currentTimeMillis();
        List<JsonObject> grants = c.store.rows("tspGrants", "vin", Store.text(vehicle, "vin"));
        grants.sort((a, b) -> Long.compare(Store.number(b, "createTime"), Store.number(a, "createTime")));
        JsonArray list = new JsonArray();
        for (JsonObject grant : grants) {
            JsonObject row = grant.deepCopy();
            row.addProperty("createTime", String.valueOf(Store.number(grant, "createTime")));
            row.addProperty("isCancel", !active(grant, now));
            list.add(row);
        }
        return list;
    }

    /** Grants the car to a phone from beginTime to endTime after the owner's PIN. */
    private static Object grant(Call c) {
        User owner = c.user();
        JsonObject vehicle = owned(c, owner);
        checkPin(c, owner);
        String phone = c.need("toUserId");
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new ApiError(E_BAD_PARAM, "请输入正确的手机号");
        }
        if (phone.equals(owner.phone)) {
            throw new ApiError(E_BAD_PARAM, "不能授权给自己");
        }
        String begin = c.need("beginTime");
        String end = c.str("endTime");
        if (!timeOk(begin) || end != null && !end.isEmpty() && (!timeOk(end) || millis(end) <= millis(begin))) {
            throw new ApiError(E_BAD_PARAM, "授权时间有误");
        }
        String vin = Store.text(vehicle, "vin");
        for (JsonObject grant : c.store.rows("tspGrants", "vin", vin)) {
            if (phone.equals(Store.text(grant, "toUserId")) && active(grant, System.currentTimeMillis())) {
                throw new ApiError(E_TAKEN, "该用户已授权");
            }
        }
        User to = c.store.userByPhone(phone);
        JsonObject grant = new JsonObject();
        grant.addProperty("id", c.store.nextId());
        grant.addProperty("vin", vin);
        grant.addProperty("userId", String.valueOf(owner.userId));
        grant.addProperty("toUserId", phone);
        grant.addProperty("userName", to != null && to.nickname != null ? to.nickname : phone);
        grant.addProperty("phone", phone);
        grant.addProperty("funs", c.str("funs"));
        grant.addProperty("beginTime", begin);
        grant.addProperty("endTime", end == null ? "" : end);
        grant.addProperty("createTime", System.currentTimeMillis());
        grant.addProperty("isCancel", false);
        c.store.table("tspGrants").add(grant);
        return null;
    }

    /** Revokes the active grant of the car to the phone. */
    private static Object cancelGrant(Call c) {
        JsonObject vehicle = owned(c, c.user());
        String phone = c.need("toUserId");
        boolean found = false;
        for (JsonObject grant : c.store.rows("tspGrants", "vin", Store.text(vehicle, "vin"))) {
            if (phone.equals(Store.text(grant, "toUserId")) && active(grant, System.currentTimeMillis())) {
                grant.addProperty("isCancel", true);
                found = true;
            }
        }
        if (!found) {
            throw new ApiError(E_NOT_FOUND, "没有生效的授权");
        }
        return null;
    }

    // ---- times

    private static boolean timeOk(String time) {
        return time != null && time.matches("\\d{14}");
    }

    /** yyyyMMddHHmmss as epoch millis. */
    static long millis(String time) {
        return parse(time, "yyyyMMddHHmmss");
    }

    /** yyyy-MM-dd HH:mm:ss as epoch millis. */
    private static long dateTime(String time) {
        return parse(time, "yyyy-MM-dd HH:mm:ss");
    }

    private static long parse(String time, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            return format.parse(time).getTime();
        } catch (ParseException e) {
            throw new ApiError(E_BAD_PARAM, "时间格式有误: " + time);
        }
    }
}
