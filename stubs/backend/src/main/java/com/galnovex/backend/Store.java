package com.galnovex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In-memory state of the backend stand-in. reset() loads backend-data.json (class path root;
 * "${base}" in it becomes this server's address): its "users" become User objects, every other
 * array of objects a mutable table (table("dealers")...), other values stay readable through
 * seed(name). Requests add users, sessions, SMS codes, uploads and pay orders. Requests run while
 * holding this object's lock; tests that change state while the app runs should do the same.
 */
public class Store {

    public static final int YES = 10041001;
    public static final int NO = 10041002;
    /** How long an SMS code stays valid. */
    public static final long SMS_CODE_LIFETIME_MS = 5 * 60 * 1000;
    public static final String EXPERIENCE_NORMAL = "30311001";

    public final String baseUrl;
    public final Map<Long, User> users = new LinkedHashMap<>();
    /** token -> userId */
    public final Map<String, Long> sessions = new HashMap<>();
    /** phone + ":" + msgType -> the code last issued for it */
    public final Map<String, SmsCode> smsCodes = new LinkedHashMap<>();
    /** WeChat auth code -> unionId; a code not listed stands for the unionId equal to itself. */
    public final Map<String, String> wechatCodes = new HashMap<>();
    /** path ("/files/...") -> uploaded file */
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** payCode -> pay order */
    public final Map<String, PayOrder> payOrders = new LinkedHashMap<>();

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private JsonObject seed = new JsonObject();
    private long nextId;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    public Store(String baseUrl) {
        this.baseUrl = baseUrl;
        reset();
    }

    /** Drops all state and reloads the seed file. */
    public synchronized void reset() {
        users.clear();
        sessions.clear();
        smsCodes.clear();
        wechatCodes.clear();
        uploads.clear();
        payOrders.clear();
        tables.clear();
        nextId = 1000;
        try (InputStream in = Store.class.getResourceAsStream("/backend-data.json")) {
            if (in == null) {
                throw new IllegalStateException("backend-data.json is not on the class path");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${base}", baseUrl);
            seed = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (!entry.getValue().isJsonArray()) {
                continue;
            }
            JsonArray array = entry.getValue().getAsJsonArray();
            if ("users".equals(entry.getKey())) {
                for (JsonElement e : array) {
                    User user = gson.fromJson(e, User.class);
                    users.put(user.userId, user);
                }
            } else if (array.size() > 0 && array.get(0).isJsonObject()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : array) {
                    rows.add(e.getAsJsonObject());
                }
                tables.put(entry.getKey(), rows);
            }
        }
    }

    /** A mutable table of the seed (empty and kept when the seed has none). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A top-level value of the seed file, or null. */
    public synchronized JsonElement seed(String name) {
        return seed.get(name);
    }

    /** A fresh id, above every id of the seed. */
    public synchronized long nextId() {
        return ++nextId;
    }

    /** Rows of a table whose field equals the value (compared as text). */
    public synchronized List<JsonObject> rows(String table, String field, Object value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(String.valueOf(value))) {
                result.add(row);
            }
        }
        return result;
    }

    // ---- users and sessions

    public synchronized User user(long userId) {
        return users.get(userId);
    }

    public synchronized User userByPhone(String phone) {
        for (User user : users.values()) {
            if (phone != null && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    /** Registers a user with no password. */
    public synchronized User createUser(String phone) {
        User user = new User();
        user.userId = nextId();
        user.phone = phone;
        user.userName = phone;
        user.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        users.put(user.userId, user);
        return user;
    }

    /** Issues a new token for the user. */
    public synchronized String login(User user) {
        String token = hex(16);
        sessions.put(token, user.userId);
        return token;
    }

    /** The user a token belongs to, or null. */
    public synchronized User userOf(String token) {
        Long userId = sessions.get(token);
        return userId == null ? null : users.get(userId);
    }

    /** The UserInfo the app reads for a user. */
    public synchronized JsonObject userInfo(User user) {
        JsonObject info = new JsonObject();
        info.addProperty("userId", user.userId);
        info.addProperty("userName", user.userName);
        info.addProperty("nickname", user.nickname);
        info.addProperty("avatar", user.avatar);
        info.addProperty("sex", user.sex);
        info.addProperty("phone", user.phone);
        info.addProperty("province", user.province);
        info.addProperty("city", user.city);
        info.addProperty("area", user.area);
        info.addProperty("dealerCode", user.dealerCode);
        info.addProperty("dealerName", user.dealerName);
        info.addProperty("carBindStatus", rows("cars", "userId", user.userId).isEmpty() ? NO : YES);
        info.addProperty("pwdSetStatus", user.password == null ? NO : YES);
        info.addProperty("openIdBindStatus", user.unionId == null && user.openId == null ? NO : YES);
        return info;
    }

    // ---- SMS codes

    /** Issues a random 6-digit code for the phone and message type and returns it. */
    public synchronized String issueSmsCode(String phone, int msgType) {
        SmsCode sms = new SmsCode();
        sms.phone = phone;
        sms.msgType = msgType;
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.issuedAt = System.currentTimeMillis();
        smsCodes.put(phone + ":" + msgType, sms);
        return sms.code;
    }

    /** The last code issued to the phone (any message type), or null. */
    public synchronized String lastSmsCode(String phone) {
        SmsCode last = null;
        for (SmsCode sms : smsCodes.values()) {
            if (sms.phone.equals(phone) && (last == null || sms.issuedAt >= last.issuedAt)) {
                last = sms;
            }
        }
        return last == null ? null : last.code;
    }

    /** The unexpired code issued to the phone for the message type, or null. */
    public synchronized SmsCode smsCode(String phone, int msgType) {
        SmsCode sms = smsCodes.get(phone + ":" + msgType);
        return sms != null && System.currentTimeMillis() - sms.issuedAt <= SMS_CODE_LIFETIME_MS ? sms : null;
    }

    /** True when code is the unexpired code of the phone and type; consume removes it then. */
    public synchronized boolean checkSmsCode(String phone, int msgType, String code, boolean consume) {
        SmsCode sms = smsCode(phone, msgType);
        if (sms == null || !sms.code.equals(code)) {
            return false;
        }
        if (consume) {
            smsCodes.remove(phone + ":" + msgType);
        }
        return true;
    }

    // ---- helpers shared by the handlers

    /** Random lowercase hex of the given number of bytes. */
    public String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** "yyyy-MM-dd" (or "yyyy-MM-dd HH:mm:ss") as epoch millis in the local zone; 0 when blank. */
    public static long millis(String date) {
        if (date == null || date.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat(date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad date: " + date);
        }
    }

    public static String date(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(millis);
    }

    /** Page (from 1) of a list. */
    public static <T> List<T> page(List<T> list, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        return from >= list.size() || limit <= 0 ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + limit)));
    }

    /** A list answer: {total, rows} with the rows of that page (from 1). */
    public static JsonObject totalAndRows(List<JsonObject> rows, int page, int limit) {
        JsonObject result = new JsonObject();
        result.addProperty("total", rows.size());
        result.add("rows", array(page(rows, page, limit)));
        return result;
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    /** Text of a field of a row, or null. */
    public static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static long number(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /** The texts of an array field of a row (empty when absent). */
    public static List<String> texts(JsonObject row, String field) {
        List<String> values = new ArrayList<>();
        JsonElement e = row.get(field);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                values.add(x.getAsString());
            }
        }
        return values;
    }

    public static boolean intersects(Collection<String> a, Collection<String> b) {
        for (String x : a) {
            if (b.contains(x)) {
                return true;
            }
        }
        return false;
    }

    // ---- state records

    /** A registered user. password holds what the app sends: the md5 hex of the password. */
    public static class User {
        public long userId;
        public String phone;
        public String password;
        public String userName;
        public String nickname;
        public String avatar;
        public int sex;
        public String province;
        public String city;
        public String area;
        public String dealerCode;
        public String dealerName;
        public String unionId;
        public String openId;
        /** 30311001 normal, 30311004 experience expired, 30311005 postponement applied for */
        public String experienceStatus = EXPERIENCE_NORMAL;
        /** The user's home menu codes, in order; null until the user saves a menu. */
        public List<Integer> menuCodes;
        /** Business types of the novice tasks the user completed. */
        public Set<Integer> doneTasks = new LinkedHashSet<>();
    }

    public static class SmsCode {
        public String phone;
        public int msgType;
        public String code;
        public long issuedAt;
        /** Set by a successful validCheckCode (a verified phone may reset its password). */
        public boolean verified;
    }

    public static class Upload {
        public String name;
        public String contentType;
        public byte[] bytes;
        public String url;
    }

    /** A payment: its pay code, the signed fields issued for it, and the gateway's trade id. */
    public static class PayOrder {
        public String payCode;
        public long createdAt;
        /** The signed fields (request fields plus issued ones, without sign). */
        public Map<String, String> signed;
        public String paySeq;
        public String sign;
        public String tradeId;
        /** The trade id the app bound to this pay code (bindTradeId). */
        public String boundTradeId;
        /** The payment never completes here. */
        public String status = "unpaid";
    }
}
