package com.galnovex.backend;

import com.galnovex.backend.BackendServer.ApiError;
import com.galnovex.backend.BackendServer.Call;
import com.galnovex.backend.BackendServer.Kind;
import com.galnovex.backend.Store.PayOrder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import static com.galnovex.backend.BackendServer.E_BAD_PARAM;
import static com.galnovex.backend.BackendServer.E_NOT_FOUND;

/**
 * The pay service (/pay/app/pay/...: pay code, signing, binding the trade id) and the payment
 * gateway's order call (/gateway/sdk/sdk/order), which checks the sign the pay service issued
 * and answers the form for the pay SDK. No payment ever completes here: orders stay unpaid.
 */
final class PayHandlers {

    static final String GATEWAY_OK = "91200";
    static final int GATEWAY_BAD_SIGN = 91401;
    static final int GATEWAY_NO_ORDER = 91404;
    private static final String MERCHANT_KEY = "galnovex-stand-in-merchant-key";

    private PayHandlers() {
    }

    static void register(BackendServer s) {
        s.route("GET", "/pay/app/pay/paycode", Kind.PAY, PayHandlers::payCode);
        s.route("POST", "/pay/app/pay/sign", Kind.PAY, PayHandlers::sign);
        s.route("POST", "/pay/app/pay/bindTradeId", Kind.PAY, PayHandlers::bindTradeId);
        s.route("POST", "/gateway/sdk/sdk/order", Kind.RAW, PayHandlers::gatewayOrder);
    }

    private static Object payCode(Call c) {
        PayOrder order = new PayOrder();
        order.createdAt = System.currentTimeMillis();
        order.payCode = "PC" + Store.date(order.createdAt, "yyyyMMddHHmmss") + c.store.nextId();
        c.store.payOrders.put(order.payCode, order);
        return order.payCode;
    }

    /** Adds the merchant's fields to the bill (JSON body) and signs them all. */
    private static Object sign(Call c) {
        PayOrder order = order(c, c.need("payCode"));
        try {
            if (Double.parseDouble(c.need("amount")) <= 0) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            throw new ApiError(E_BAD_PARAM, "金额错误：" + c.str("amount"));
        }
        Map<String, String> fields = new LinkedHashMap<>();
        JsonElement body = c.json();
        if (body != null && body.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    fields.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        fields.remove("payCode");
        fields.remove("sign");
        JsonObject issued = new JsonObject();
        issued.addProperty("channel", "app");
        issued.addProperty("curType", "CNY");
        issued.addProperty("groupCode", fields.getOrDefault("dealerCode", "galnovex"));
        issued.addProperty("msgSrc", "galnovex-app");
        issued.addProperty("occurtime", Store.date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        issued.addProperty("paySeq", "PS" + c.store.nextId());
        issued.addProperty("orderLanguage", "zh_CN");
        for (Map.Entry<String, JsonElement> e : issued.entrySet()) {
            fields.put(e.getKey(), e.getValue().getAsString());
        }
        order.signed = fields;
        order.paySeq = fields.get("paySeq");
        order.sign = sign(fields);
        order.tradeId = null;
        issued.addProperty("sign", order.sign);
        return issued;
    }

    private static Object bindTradeId(Call c) {
        PayOrder order = order(c, c.need("payCode"));
        String tradeId = c.need("tradeId");
        if (!tradeId.equals(order.tradeId)) {
            throw new ApiError(E_BAD_PARAM, "流水号不匹配");
        }
        order.boundTradeId = tradeId;
        return true;
    }

    /** The gateway: the posted order must carry the sign issued for its paySeq. */
    private static Object gatewayOrder(Call c) {
        String paySeq = c.need("paySeq");
        PayOrder order = null;
        for (PayOrder o : c.store.payOrders.values()) {
            if (paySeq.equals(o.paySeq)) {
                order = o;
            }
        }
        if (order == null) {
            throw new ApiError(GATEWAY_NO_ORDER, "订单不存在");
        }
        Map<String, String> posted = new LinkedHashMap<>(c.params());
        posted.remove("sign");
        posted.remove("payCode");
        if (!order.sign.equals(c.str("sign")) || !order.sign.equals(sign(posted))) {
            throw new ApiError(GATEWAY_BAD_SIGN, "验签失败");
        }
        if (order.tradeId == null) {
            order.tradeId = "TR" + Store.date(System.currentTimeMillis(), "yyyyMMddHHmmss") + c.store.nextId();
        }
        JsonObject tran = new JsonObject();
        tran.addProperty("tradeId", order.tradeId);
        tran.addProperty("paySeq", paySeq);
        for (String key : new String[]{"amount", "curType", "goodsName", "billCode", "occurtime"}) {
            tran.addProperty(key, posted.get(key));
        }
        String tranData = Base64.getEncoder().encodeToString(tran.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject form = new JsonObject();
        form.addProperty("interfaceName", "sdk.order.pay");
        form.addProperty("interfaceVersion", "1.0.0");
        form.addProperty("tranData", tranData);
        // The merCert value is only the Base64 of "merchant:" and msgSrc, and merSignMsg is a
        // SHA-256 hash keyed by a fixed string. A real bank payment gateway sends an X.509
        // merchant certificate and an RSA signature instead.
        form.addProperty("merCert", Base64.getEncoder().encodeToString(("merchant:" + posted.get("msgSrc")).getBytes(StandardCharsets.UTF_8)));
        form.addProperty("merSignMsg", sha256(MERCHANT_KEY + "&" + tranData));
        JsonObject data = new JsonObject();
        data.add("icbcForm", form);
        data.addProperty("tradeId", order.tradeId);
        data.addProperty("gateReturnMessage", "下单成功");
        JsonObject reply = new JsonObject();
        reply.addProperty("code", GATEWAY_OK);
        reply.add("data", data);
        return reply;
    }

    private static PayOrder order(Call c, String payCode) {
        PayOrder order = c.store.payOrders.get(payCode);
        if (order == null) {
            throw new ApiError(E_NOT_FOUND, "订单号无效");
        }
        return order;
    }

    /** sha256 of the key and the non-empty fields sorted by name ("k=v&..."). */
    static String sign(Map<String, String> fields) {
        StringBuilder text = new StringBuilder(MERCHANT_KEY);
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                text.append('&').append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sha256(text.toString());
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
