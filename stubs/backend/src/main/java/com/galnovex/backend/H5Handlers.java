/*
 * The H5 pages the app opens in its web view under H5_BASE_URL (this server's "/app"): plain HTML
 * with the title, text and pictures of the store row the page names by id. Pages with nothing
 * behind them (the agreements with their text, the rest with a title only) come from the seed
 * table "h5Pages". An unknown id or page answers a "not found" page with 404.
 */
package com.galnovex.backend;

import com.galnovex.backend.BackendServer.ApiError;
import com.galnovex.backend.BackendServer.Call;
import com.galnovex.backend.BackendServer.Handler;
import com.galnovex.backend.BackendServer.Kind;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.galnovex.backend.BackendServer.E_NOT_FOUND;

final class H5Handlers {

    private H5Handlers() {
    }

    static void register(BackendServer s) {
        for (JsonObject seeded : s.store().table("h5Pages")) {
            String name = Store.text(seeded, "page");
            page(s, name, c -> {
                JsonObject page = row(c.store, "h5Pages", "page", name);
                return html(Store.text(page, "title"), Store.text(page, "content"));
            });
        }
        page(s, "news", c -> {
            JsonObject news = row(c.store, "news", "id", c.str("id"));
            return html(Store.text(news, "title"), Store.text(news, "newsSummary"), Store.text(news, "titleImage"));
        });
        page(s, "commentlist", c -> {
            JsonObject news = row(c.store, "news", "id", c.str("id"));
            List<String> lines = new ArrayList<>();
            for (JsonObject comment : c.store.rows("comments", "businessId", Store.number(news, "id"))) {
                long type = Store.number(comment, "businessType");
                if (type == CommunityHandlers.NEWS_COMMENT || type == CommunityHandlers.NEWS_REPLY) {
                    lines.add(Store.text(CommunityHandlers.userInfo(c.store, Store.number(comment, "userId")), "nickname")
                            + "：" + Store.text(comment, "content"));
                }
            }
            return html(Store.text(news, "title"), String.join("\n", lines));
        });
        page(s, "forum", c -> {
            JsonObject post = row(c.store, "posts", "id", c.str("id"));
            return html(Store.text(post, "title"), Store.text(post, "content").replaceAll("<[^>]*>", "\n"), Store.text(post, "image"));
        });
        page(s, "activity", c -> {
            JsonObject activity = row(c.store, "activities", "id", c.str("id"));
            return html(Store.text(activity, "activityTitle"), Store.text(activity, "activityAddress"), Store.text(activity, "listPic"));
        });
        page(s, "recommendDetail", c -> {
            JsonObject recommend = c.store.seed("recommendActivity").getAsJsonObject();
            return html(Store.text(recommend, "activityTitle"), null, Store.text(recommend, "imgUrl"));
        });
        page(s, "pointRule", c -> {
            List<String> lines = new ArrayList<>();
            for (JsonObject rule : c.store.table("scoreRules")) {
                lines.add(Store.text(rule, "interfaceName") + " +" + Store.number(rule, "rewardNum") + "分");
            }
            return html("积分规则", String.join("\n", lines));
        });
        page(s, "questionnaire", c -> {
            JsonObject questionnaire = row(c.store, "questionnaires", "qneId", c.str("qneId"));
            return html(Store.text(questionnaire, "qneTitle"), Store.text(questionnaire, "qneIntroduction"));
        });
        page(s, "knowledge", c -> {
            JsonObject knowledge = row(c.store, "knowledge", "id", c.str("id"));
            return html(Store.text(knowledge, "title"), null, Store.text(knowledge, "img"));
        });
        page(s, "goodsdetail", c -> {
            for (JsonObject order : c.store.table("shopOrders")) {
                for (JsonElement e : order.getAsJsonArray("skuDto")) {
                    JsonObject sku = e.getAsJsonObject();
                    if (Store.text(sku, "skuId").equals(c.str("skuId"))) {
                        return html(Store.text(sku, "skuName"), Store.text(sku, "skuAttribute"), Store.text(sku, "skuPic"));
                    }
                }
            }
            throw new ApiError(E_NOT_FOUND, "商品不存在");
        });
        page(s, "orderdetail", H5Handlers::shopOrder);
        page(s, "payresult", H5Handlers::shopOrder);
        page(s, "rdetail", c -> {
            JsonObject order = row(c.store, "purchaseOrders", "orderId", c.str("orderId"));
            return html(Store.text(order, "modelTypeName"), "订单号：" + Store.text(order, "orderId"), Store.text(order, "modelUrl"));
        });
    }

    /** A mall order: its code, and each item with its picture. */
    private static String shopOrder(Call c) {
        JsonObject order = row(c.store, "shopOrders", "id", c.str("id"));
        List<String> lines = new ArrayList<>();
        List<String> pictures = new ArrayList<>();
        for (JsonElement sku : order.getAsJsonArray("skuDto")) {
            lines.add(Store.text(sku.getAsJsonObject(), "skuName") + " x" + Store.number(sku.getAsJsonObject(), "num"));
            pictures.add(Store.text(sku.getAsJsonObject(), "skuPic"));
        }
        return html("订单 " + Store.text(order, "orderCode"), String.join("\n", lines), pictures.toArray(new String[0]));
    }

    private static void page(BackendServer s, String page, Handler handler) {
        s.route("GET", "/app/" + page, Kind.HTML, handler);
    }

    private static JsonObject row(Store store, String table, String field, String value) {
        List<JsonObject> rows = store.rows(table, field, value);
        if (rows.isEmpty()) {
            throw new ApiError(E_NOT_FOUND, "没有这一项：" + table + " " + value);
        }
        return rows.get(0);
    }

    /** The page: the title, a paragraph for each line of the text, then the pictures. */
    static String html(String title, String text, String... pictures) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(escape(title)).append("</title></head><body><h1>")
                .append(escape(title)).append("</h1>");
        for (String line : text == null ? new String[0] : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                page.append("<p>").append(escape(line)).append("</p>");
            }
        }
        for (String picture : pictures) {
            if (picture != null) {
                page.append("<img src=\"").append(escape(picture)).append("\">");
            }
        }
        return page.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
