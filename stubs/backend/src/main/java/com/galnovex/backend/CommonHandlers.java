package com.galnovex.backend;

import com.galnovex.backend.BackendServer.ApiError;
import com.galnovex.backend.BackendServer.Call;
import com.galnovex.backend.BackendServer.Part;
import com.galnovex.backend.Store.Upload;
import com.galnovex.backend.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.galnovex.backend.BackendServer.E_BAD_PARAM;

/**
 * Endpoints the business layer shares between modules: uploads, the region tree, bound cars,
 * dealers, the unread message summary and the car model catalogue.
 */
final class CommonHandlers {

    private CommonHandlers() {
    }

    static void register(BackendServer s) {
        s.post("file/oss/uploads", CommonHandlers::upload);
        // data is the tree's JSON text: the app stores it and parses it later
        s.get("sysbase/region/listTree", c -> Store.array(c.store.table("regions")).toString());
        s.get("customer/app/customerbinding/material/bindingQuery", c -> cars(c.store, c.user()));
        s.post("sysbase/app/dealerBaseSelectApp/nearbyDealerList", c ->
                Store.array(Store.page(dealers(c), c.integer("page", 1), c.integer("limit", 10))));
        s.post("sysbase/app/dealerBaseSelectApp/nearbyDealerListPage", c ->
                Store.totalAndRows(dealers(c), c.integer("page", 1), c.integer("limit", 10)));
        s.get("usermsg/app/message/summary", CommonHandlers::messageSummary);
        s.get("base/app/base/getModelAll", c -> Store.array(c.store.table("carModels")));
    }

    /** Stores every file part and answers file name -> URL (served under /files/). */
    private static Object upload(Call c) {
        c.user();
        Map<String, String> urls = new LinkedHashMap<>();
        for (Part part : c.parts()) {
            if (part.filename == null) {
                continue;
            }
            Upload upload = new Upload();
            upload.name = part.filename;
            upload.contentType = part.contentType;
            upload.bytes = part.bytes;
            String path = "/files/" + c.store.nextId() + "/"
                    + URLEncoder.encode(part.filename, StandardCharsets.UTF_8).replace("+", "%20");
            upload.url = c.store.baseUrl + path;
            c.store.uploads.put(path, upload);
            urls.put(part.filename, upload.url);
        }
        if (urls.isEmpty()) {
            throw new ApiError(E_BAD_PARAM, "没有上传文件");
        }
        return urls;
    }

    /** The user's cars; the days left until each date are counted now (absent when no date). */
    static JsonArray cars(Store store, User user) {
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject row : store.rows("cars", "userId", user.userId)) {
            JsonObject car = row.deepCopy();
            daysLeft(car, "nextMaintainTime", "maintainDays", now);
            daysLeft(car, "insuranceEndDate", "insuranceDays", now);
            daysLeft(car, "examineDate", "examineDays", now);
            list.add(car);
        }
        return list;
    }

    private static void daysLeft(JsonObject car, String dateField, String daysField, long now) {
        long date = Store.number(car, dateField);
        if (date > 0) {
            car.addProperty(daysField, String.valueOf((long) Math.ceil((date - now) / 86400000.0)));
        }
    }

    /**
     * Dealers filtered by codes, city, name and rescue service; each gets its
     * distance in metres (0 without lat/lng). The user's own dealer (firstChoice) comes first, then the nearest.
     */
    private static List<JsonObject> dealers(Call c) {
        User user = c.userOrNull();
        double lat = c.number("lat", 0);
        double lng = c.number("lng", 0);
        boolean located = lat != 0 || lng != 0;
        String city = c.str("city");
        String name = c.str("dealerName");
        List<String> codes = c.list("codes");
        boolean rescue = c.integer("rescueStatus", 0) == Store.YES;
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : c.store.table("dealers")) {
            String code = Store.text(row, "code");
            if (!codes.isEmpty() && !codes.contains(code)
                    || city != null && !city.isEmpty() && !HomeHandlers.strip(city).equals(HomeHandlers.strip(Store.text(row, "city")))
                    || name != null && !name.isEmpty() && !Store.text(row, "shortName").contains(name)
                    || rescue && Store.number(row, "rescueStatus") != Store.YES) {
                continue;
            }
            JsonObject dealer = row.deepCopy();
            dealer.addProperty("distance", located ? Math.round(distance(lat, lng,
                    row.get("lat").getAsDouble(), row.get("lng").getAsDouble())) : 0);
            dealer.addProperty("firstChoice", user != null && code.equals(user.dealerCode) ? Store.YES : Store.NO);
            result.add(dealer);
        }
        result.sort(Comparator.comparingLong((JsonObject d) -> Store.number(d, "firstChoice"))
                .thenComparingDouble(d -> d.get("distance").getAsDouble()));
        return result;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The user's unread count; unless onlyCount=1 also one group per message type with its
     * unread count and latest message.
     */
    private static Object messageSummary(Call c) {
        User user = c.user();
        int unread = 0;
        Map<Long, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject msg : c.store.rows("messages", "userId", user.userId)) {
            boolean isUnread = !msg.has("read") || !msg.get("read").getAsBoolean();
            if (isUnread) {
                unread++;
            }
            JsonObject group = groups.computeIfAbsent(Store.number(msg, "msgType"), type -> {
                JsonObject g = new JsonObject();
                g.addProperty("msgType", type);
                g.addProperty("cnt", 0);
                g.addProperty("sendDate", 0L);
                return g;
            });
            if (isUnread) {
                group.addProperty("cnt", group.get("cnt").getAsInt() + 1);
            }
            if (Store.number(msg, "sendDate") >= Store.number(group, "sendDate")) {
                group.addProperty("sendDate", Store.number(msg, "sendDate"));
                group.add("content", msg.get("content"));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("unReadMsgCount", unread);
        if (c.integer("onlyCount", 0) != 1) {
            JsonArray list = new JsonArray();
            groups.values().forEach(list::add);
            result.add("msgGroups", list);
        }
        return result;
    }
}
