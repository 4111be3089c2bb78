package com.galnovex.backend;

import com.galnovex.backend.BackendServer.ApiError;
import com.galnovex.backend.BackendServer.Call;
import com.galnovex.backend.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.galnovex.backend.BackendServer.E_STATE;

/**
 * The user's coupons (table "coupons", owner in ownerId, dates "yyyy-MM-dd"): pages by status,
 * type, dealer and model, counts per status, the coupons usable for an order, and using or
 * writing them off. An unused coupon past its expiry day counts as expired.
 */
final class CouponHandlers {

    static final int UNUSED = 30061002;
    static final int USED = 30061003;
    /** held by an order (usecoupon), not yet written off */
    static final int IN_USE = 30061005;
    static final int WRITTEN_OFF_OTHER = 30061006;
    static final int EXPIRED = 30061007;
    private static final List<Integer> USED_STATES = Arrays.asList(USED, IN_USE, WRITTEN_OFF_OTHER);

    private CouponHandlers() {
    }

    static void register(BackendServer s) {
        s.post("coupon/app/couponInfo/pageList", CouponHandlers::pageList);
        s.post("coupon/app/couponInfo/myCouponStat", CouponHandlers::myCouponStat);
        s.post("coupon/app/couponInfo/queryUsefulCoupon", CouponHandlers::usable);
        s.post("coupon/web/couponInfo/usecoupon", c -> changeStatus(c, IN_USE, Arrays.asList(UNUSED)));
        s.post("coupon/web/couponInfo/payover", c -> changeStatus(c, USED, Arrays.asList(UNUSED, IN_USE)));
    }

    /** The status as of now: an unused coupon past its expiry day is expired. */
    static int status(JsonObject coupon, long now) {
        int status = (int) Store.number(coupon, "couponStatus");
        String expiry = Store.text(coupon, "expiryDate");
        long end = Store.millis(expiry) + (expiry != null && expiry.length() <= 10 ? 86400000L - 1 : 0);
        return status == UNUSED && expiry != null && now > end ? EXPIRED : status;
    }

    /** The row as MyCouponBean.RowsBean (dates as text), with its current status. */
    private static JsonObject row(JsonObject coupon, long now) {
        JsonObject row = coupon.deepCopy();
        row.addProperty("couponStatus", status(coupon, now));
        return row;
    }

    private static List<JsonObject> couponsOf(Call c, User user) {
        return c.store.rows("coupons", "ownerId", user.userId);
    }

    /** CouponBean: {total, rows} with dates as millis. */
    private static Object pageList(Call c) {
        User user = c.user();
        long now = System.currentTimeMillis();
        int status = c.integer("couponStatus", 0);
        int type = c.integer("couponType", 0);
        String dealerCode = c.str("dealerCode");
        String modelCode = c.str("modelCode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject coupon : couponsOf(c, user)) {
            List<String> dealers = Store.texts(coupon, "stintDealer");
            List<String> cars = Store.texts(coupon, "stintCar");
            if (status != 0 && status(coupon, now) != status
                    || type != 0 && Store.number(coupon, "couponType") != type
                    || dealerCode != null && !dealers.isEmpty() && !dealers.contains(dealerCode)
                    || modelCode != null && !cars.isEmpty() && !cars.contains(modelCode)) {
                continue;
            }
            JsonObject row = row(coupon, now);
            row.addProperty("effectiveDate", Store.millis(Store.text(coupon, "effectiveDate")));
            row.addProperty("expiryDate", Store.millis(Store.text(coupon, "expiryDate")));
            rows.add(row);
        }
        return Store.totalAndRows(rows, c.integer("page", 1), c.integer("limit", 10));
    }

    /** MyCouponBean: counts of every status group, and a page of the coupons in couponStatuss. */
    private static Object myCouponStat(Call c) {
        User user = c.user();
        long now = System.currentTimeMillis();
        List<String> wanted = c.list("couponStatuss");
        int nonuse = 0;
        int used = 0;
        int due = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject coupon : couponsOf(c, user)) {
            int status = status(coupon, now);
            if (status == UNUSED) {
                nonuse++;
            } else if (USED_STATES.contains(status)) {
                used++;
            } else if (status == EXPIRED) {
                due++;
            }
            if (wanted.isEmpty() || wanted.contains(String.valueOf(status))) {
                rows.add(row(coupon, now));
            }
        }
        JsonObject result = Store.totalAndRows(rows, c.integer("page", 1), c.integer("limit", 10));
        result.addProperty("nonuseCount", nonuse);
        result.addProperty("useCount", used);
        result.addProperty("dueCount", due);
        return result;
    }

    /**
     * SelectCouponBean for an order: of the user's unused coupons, those of the business scene
     * (bizSceneId), in force, allowed for one of the dealers and car models, and whose threshold
     * (usableAmount) the order amount (the sum of amountLimit's amounts) reaches, are usable.
     */
    private static Object usable(Call c) {
        User user = c.user();
        long now = System.currentTimeMillis();
        String scene = c.str("bizSceneId");
        List<String> dealers = c.list("dealers");
        List<String> models = c.list("carModels");
        double amount = 0;
        JsonElement body = c.json();
        JsonElement limits = body != null && body.isJsonObject() ? body.getAsJsonObject().get("amountLimit") : null;
        if (limits != null && limits.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : limits.getAsJsonObject().entrySet()) {
                for (JsonElement item : entry.getValue().getAsJsonArray()) {
                    amount += item.getAsJsonObject().get("amount").getAsDouble();
                }
            }
        }
        JsonArray use = new JsonArray();
        JsonArray unuse = new JsonArray();
        for (JsonObject coupon : couponsOf(c, user)) {
            if (status(coupon, now) != UNUSED) {
                continue;
            }
            List<String> stintDealer = Store.texts(coupon, "stintDealer");
            List<String> stintCar = Store.texts(coupon, "stintCar");
            String couponScene = Store.text(coupon, "bizSceneId");
            boolean ok = Store.millis(Store.text(coupon, "effectiveDate")) <= now
                    && (couponScene == null || couponScene.isEmpty() || couponScene.equals(scene))
                    && (stintDealer.isEmpty() || Store.intersects(stintDealer, dealers))
                    && (stintCar.isEmpty() || Store.intersects(stintCar, models))
                    && amount >= Store.number(coupon, "usableAmount");
            JsonObject row = row(coupon, now);
            row.addProperty("canUse", ok ? 1 : 0);
            (ok ? use : unuse).add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("useCount", use.size());
        result.addProperty("unuseCount", unuse.size());
        result.add("use", use);
        result.add("unuse", unuse);
        return result;
    }

    /**
     * The body is a JSON array of the user's coupons (id or couponNo); each must be in one of the
     * allowed states, else nothing changes.
     */
    private static Object changeStatus(Call c, int newStatus, List<Integer> allowed) {
        User user = c.user();
        long now = System.currentTimeMillis();
        List<JsonObject> targets = new ArrayList<>();
        for (JsonElement e : c.jsonArray()) {
            String key = e.getAsString();
            JsonObject found = null;
            for (JsonObject coupon : couponsOf(c, user)) {
                if (key.equals(Store.text(coupon, "id")) || key.equals(Store.text(coupon, "couponNo"))) {
                    found = coupon;
                }
            }
            if (found == null) {
                throw new ApiError(E_STATE, "优惠券不存在：" + key);
            }
            if (!allowed.contains(status(found, now))) {
                throw new ApiError(E_STATE, "优惠券不可用：" + key);
            }
            targets.add(found);
        }
        for (JsonObject coupon : targets) {
            coupon.addProperty("couponStatus", newStatus);
            if (newStatus == USED) {
                coupon.addProperty("useedDate", Store.date(now, "yyyy-MM-dd HH:mm:ss"));
            }
        }
        return null;
    }
}
