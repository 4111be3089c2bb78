/*
 * Registers the home-tab routes on the server, and in this stub each one is answered from the
 * store's in-memory tables and seed data. Menu codes resolve to rows of "menus", and a code with
 * no row fails with E_BAD_PARAM. The city tree is grouped under first letters in alphabetical
 * order, because the map behind it is a TreeMap.
 */
package com.galnovex.backend;

import com.galnovex.backend.BackendServer.ApiError;
import com.galnovex.backend.BackendServer.Call;
import com.galnovex.backend.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.galnovex.backend.BackendServer.E_BAD_PARAM;
import static com.galnovex.backend.BackendServer.E_NOT_FOUND;

/**
 * The home tab's data: menus (home, all, the user's own), hot spots, the recommended feed, score
 * rules, weather, the city list and province ids.
 */
final class HomeHandlers {

    static final int MENU_GROUP_USER = 20251001;
    static final int REGION_PROVINCE = 20241001;
    static final int REGION_CITY = 20241002;

    private HomeHandlers() {
    }

    static void register(BackendServer s) {
        s.get("customer/app/home/material/carInfo", c -> CommonHandlers.cars(c.store, c.user()));
        s.get("appbase/app/menu/home", c -> menus(c.store, myMenuCodes(c)));
        s.get("compose/app/hotSpot/list", c -> c.store.table("hotSpots"));
        s.get("compose/app/recommended/list", HomeHandlers::recommended);
        s.get("extinfo/app/weather", c -> {
            String location = c.need("location");
            for (JsonObject row : c.store.table("weather")) {
                if (location.contains(Store.text(row, "location"))) {
                    return row;
                }
            }
            throw new ApiError(E_NOT_FOUND, "暂无该地天气");
        });
        s.get("appbase/app/menu/all", HomeHandlers::allMenus);
        s.post("appbase/app/menu/myself/set", HomeHandlers::saveMyMenus);
        s.post("points/integral/getIntegralConfigList", c -> {
            List<JsonObject> rules = c.store.table("scoreRules");
            JsonObject result = new JsonObject();
            result.addProperty("total", rules.size());
            result.add("dataList", Store.array(Store.page(rules, c.integer("pageNum", 1), c.integer("pageSize", 10))));
            return result;
        });
        s.get("sysbase/region/listCityTree", HomeHandlers::cityTree);
        s.post("online/carPurchaseCalculator/queryIdByName", c -> {
            String name = c.need("name");
            for (JsonObject province : c.store.table("regions")) {
                String fullName = Store.text(province, "regionFullname");
                if (name.equals(fullName) || strip(name).equals(strip(fullName))) {
                    return Store.text(province, "regionId");
                }
            }
            throw new ApiError(E_NOT_FOUND, "未找到省份：" + name);
        });
    }

    /** The logged-in user's saved menu, else the default home menu of the seed. */
    private static List<Integer> myMenuCodes(Call c) {
        User user = c.userOrNull();
        if (user != null && user.menuCodes != null) {
            return user.menuCodes;
        }
        List<Integer> codes = new ArrayList<>();
        for (JsonElement e : c.store.seed("homeMenuCodes").getAsJsonArray()) {
            codes.add(e.getAsInt());
        }
        return codes;
    }

    /** The menu items of the codes, in their order. */
    private static JsonArray menus(Store store, List<Integer> codes) {
        JsonArray list = new JsonArray();
        for (int code : codes) {
            list.add(menu(store, code));
        }
        return list;
    }

    private static JsonObject menu(Store store, int code) {
        List<JsonObject> rows = store.rows("menus", "code", code);
        if (rows.isEmpty()) {
            throw new ApiError(E_BAD_PARAM, "菜单不存在：" + code);
        }
        return rows.get(0);
    }

    /** The user's group first, then every catalogue group with its items. */
    private static Object allMenus(Call c) {
        JsonArray groups = new JsonArray();
        JsonObject mine = new JsonObject();
        mine.addProperty("groupType", MENU_GROUP_USER);
        mine.addProperty("title", "我的应用");
        mine.add("list", menus(c.store, myMenuCodes(c)));
        groups.add(mine);
        for (JsonObject group : c.store.table("menuGroups")) {
            List<Integer> codes = new ArrayList<>();
            for (String code : Store.texts(group, "codes")) {
                codes.add(Integer.parseInt(code));
            }
            JsonObject g = new JsonObject();
            g.add("groupType", group.get("groupType"));
            g.add("title", group.get("title"));
            g.add("list", menus(c.store, codes));
            groups.add(g);
        }
        return groups;
    }

    private static Object saveMyMenus(Call c) {
        User user = c.user();
        List<Integer> codes = new ArrayList<>();
        for (String code : c.list("menuCode")) {
            int value;
            try {
                value = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                throw new ApiError(E_BAD_PARAM, "菜单不存在：" + code);
            }
            menu(c.store, value);
            codes.add(value);
        }
        user.menuCodes = codes;
        return null;
    }

    /** Newest first; {total, rows}. */
    private static Object recommended(Call c) {
        List<JsonObject> rows = new ArrayList<>(c.store.table("recommends"));
        rows.sort((a, b) -> Long.compare(Store.number(b, "publishTime"), Store.number(a, "publishTime")));
        return Store.totalAndRows(rows, c.integer("page", 1), c.integer("pageSize", 10));
    }

    /** Every city of the region tree, grouped under the first letter of its spelling. */
    private static Object cityTree(Call c) {
        Map<String, JsonArray> byLetter = new TreeMap<>();
        for (JsonObject province : c.store.table("regions")) {
            for (JsonElement e : province.getAsJsonArray("children")) {
                JsonObject city = e.getAsJsonObject();
                JsonObject child = new JsonObject();
                for (String field : new String[]{"regionId", "regionFullname", "spell", "regionType", "parentId"}) {
                    child.add(field, city.get(field));
                }
                String letter = Store.text(city, "spell").substring(0, 1).toUpperCase();
                byLetter.computeIfAbsent(letter, k -> new JsonArray()).add(child);
            }
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : byLetter.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("regionFullname", entry.getKey());
            group.add("childs", entry.getValue());
            groups.add(group);
        }
        return groups;
    }

    /** "广东省" and "广东" name the same province. */
    static String strip(String name) {
        return name.replaceAll("(省|市|自治区|壮族自治区|回族自治区|维吾尔自治区|特别行政区)$", "");
    }
}
