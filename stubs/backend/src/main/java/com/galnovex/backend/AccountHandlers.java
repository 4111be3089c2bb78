package com.galnovex.backend;

import com.galnovex.backend.BackendServer.ApiError;
import com.galnovex.backend.BackendServer.Call;
import com.galnovex.backend.Store.SmsCode;
import com.galnovex.backend.Store.User;
import com.google.gson.JsonObject;

import static com.galnovex.backend.BackendServer.E_BAD_PARAM;
import static com.galnovex.backend.BackendServer.E_EXPERIENCE_EXPIRED;
import static com.galnovex.backend.BackendServer.E_NOT_FOUND;
import static com.galnovex.backend.BackendServer.E_NO_USER;
import static com.galnovex.backend.BackendServer.E_PASSWORD;
import static com.galnovex.backend.BackendServer.E_SMS_CODE;
import static com.galnovex.backend.BackendServer.E_STATE;
import static com.galnovex.backend.BackendServer.E_TAKEN;
import static com.galnovex.backend.BackendServer.E_WECHAT_NOT_BOUND;

/**
 * customer/...: log in (code, password, WeChat), register, SMS codes, user info, passwords,
 * phone change, WeChat binding, experience (trial account) status and novice tasks.
 */
final class AccountHandlers {

    static final int SIGN_IN_CODE = 20381001;
    static final int SIGN_IN_PWD = 20381002;
    static final int SIGN_IN_WECHAT_BIND = 20381003;
    static final int SMS_LOGIN = 20181002;
    static final int SMS_FORGOT_PWD = 20181003;
    static final int SMS_CHANGE_PHONE = 20181005;
    static final int THIRD_WECHAT = 20191002;
    static final String EXPERIENCE_EXPIRED = "30311004";
    static final String EXPERIENCE_POSTPONE_APPLIED = "30311005";

    private AccountHandlers() {
    }

    static void register(BackendServer s) {
        s.post("customer/appLogin", AccountHandlers::login);
        s.post("customer/appRegister", AccountHandlers::register);
        s.get("customer/produceCheckCode", c -> c.store.issueSmsCode(c.need("phone"), c.integer("msgType", 0)));
        s.get("customer/validCheckCode", AccountHandlers::validCheckCode);
        s.get("customer/app/getUser", c -> {
            c.user();
            User user = c.store.user(c.integer("userId", 0));
            if (user == null) {
                throw new ApiError(E_NOT_FOUND, "用户不存在");
            }
            return c.store.userInfo(user);
        });
        s.post("customer/app/user/update", AccountHandlers::updateUser);
        s.get("customer/app/login/userInfo", c -> c.store.userInfo(c.user()));
        s.get("customer/app/thirdId/cancel", c -> {
            User user = c.user();
            if (c.integer("thirdType", 0) != THIRD_WECHAT) {
                throw new ApiError(E_BAD_PARAM, "不支持的第三方账号类型");
            }
            user.unionId = null;
            user.openId = null;
            return null;
        });
        s.post("customer/app/pwd/set", c -> {
            c.user().password = c.need("pwd");
            return null;
        });
        s.post("customer/app/pwd/forgot", AccountHandlers::forgotPassword);
        s.post("customer/app/pwd/reset", c -> {
            User user = c.user();
            if (user.password == null || !user.password.equalsIgnoreCase(c.need("oldPwd"))) {
                throw new ApiError(E_PASSWORD, "原密码错误");
            }
            user.password = c.need("newPwd");
            return null;
        });
        s.post("customer/app/phone/update", AccountHandlers::changePhone);
        s.get("customer/wx/signIn", AccountHandlers::wechatSignIn);
        s.get("customer/app/experience/postpone/apply", AccountHandlers::applyPostpone);
        s.get("customer/app/experience/status", c -> c.user().experienceStatus);
        // true when this call completed the task, false when it was done before
        s.get("customer/app/noviceTask/completeNoviceTasks2", c -> {
            User user = c.user();
            int businessType = c.integer("businessType", 0);
            if (businessType == 0) {
                throw new ApiError(E_BAD_PARAM, "businessType is required");
            }
            return user.doneTasks.add(businessType);
        });
    }

    /** Signs in by SMS code (registering a new phone), password, WeChat binding, or openId. */
    private static Object login(Call c) {
        Store store = c.store;
        String password = c.str("password");
        String checkCode = c.str("checkCode");
        int type = c.integer("signInType", password != null ? SIGN_IN_PWD : checkCode != null ? SIGN_IN_CODE : 0);
        User user;
        boolean isNew = false;
        if (type == SIGN_IN_PWD) {
            user = store.userByPhone(c.need("phone"));
            if (user == null) {
                throw new ApiError(E_NO_USER, "该手机号未注册");
            }
            if (user.password == null) {
                throw new ApiError(E_PASSWORD, "尚未设置密码，请使用验证码登录");
            }
            if (!user.password.equalsIgnoreCase(c.need("password"))) {
                throw new ApiError(E_PASSWORD, "密码错误");
            }
        } else if (type == SIGN_IN_CODE || type == SIGN_IN_WECHAT_BIND) {
            String phone = c.need("phone");
            if (!store.checkSmsCode(phone, SMS_LOGIN, c.need("checkCode"), true)) {
                throw new ApiError(E_SMS_CODE, "验证码错误或已失效");
            }
            user = store.userByPhone(phone);
            if (user == null) {
                user = store.createUser(phone);
                isNew = true;
            }
            if (type == SIGN_IN_WECHAT_BIND) {
                String unionId = c.need("unionId");
                for (User other : store.users.values()) {
                    if (other != user && unionId.equals(other.unionId)) {
                        throw new ApiError(E_TAKEN, "该微信已绑定其他账号");
                    }
                }
                user.unionId = unionId;
                if (c.str("openId") != null) {
                    user.openId = c.str("openId");
                }
            }
        } else {
            String openId = c.need("openId");
            user = null;
            for (User u : store.users.values()) {
                if (openId.equals(u.openId)) {
                    user = u;
                }
            }
            if (user == null) {
                throw new ApiError(E_WECHAT_NOT_BOUND, "微信未绑定手机号");
            }
        }
        checkExperience(user);
        JsonObject rData = new JsonObject();
        rData.addProperty("userId", user.userId);
        rData.addProperty("telPhone", user.phone);
        rData.addProperty("isNew", isNew ? Store.YES : Store.NO);
        JsonObject account = new JsonObject();
        account.addProperty("jwt", store.login(user));
        account.add("rData", rData);
        return account;
    }

    /** An expired experience account may not sign in: 40109 with the status in data. */
    private static void checkExperience(User user) {
        if (EXPERIENCE_EXPIRED.equals(user.experienceStatus) || EXPERIENCE_POSTPONE_APPLIED.equals(user.experienceStatus)) {
            JsonObject data = new JsonObject();
            data.addProperty("status", user.experienceStatus);
            throw new ApiError(E_EXPERIENCE_EXPIRED, "体验账号已到期", data);
        }
    }

    private static Object register(Call c) {
        String phone = c.need("phone");
        if (c.store.userByPhone(phone) != null) {
            throw new ApiError(E_TAKEN, "该手机号已注册");
        }
        c.store.createUser(phone).password = c.need("password");
        return null;
    }

    private static Object validCheckCode(Call c) {
        String phone = c.need("phone");
        int msgType = c.integer("msgType", 0);
        if (!c.store.checkSmsCode(phone, msgType, c.need("checkCode"), false)) {
            throw new ApiError(E_SMS_CODE, "验证码错误或已失效");
        }
        c.store.smsCode(phone, msgType).verified = true;
        return null;
    }

    /** Only the fields a user may change; absent ones stay. */
    private static Object updateUser(Call c) {
        User user = c.user();
        if (c.str("nickname") != null) user.nickname = c.str("nickname");
        if (c.str("avatar") != null) user.avatar = c.str("avatar");
        if (c.str("sex") != null) user.sex = c.integer("sex", 0);
        if (c.str("province") != null) user.province = c.str("province");
        if (c.str("city") != null) user.city = c.str("city");
        if (c.str("area") != null) user.area = c.str("area");
        if (c.str("dealerCode") != null) user.dealerCode = c.str("dealerCode");
        if (c.str("dealerName") != null) user.dealerName = c.str("dealerName");
        return null;
    }

    /** Needs the phone's forgot-password code to have passed validCheckCode; uses it up. */
    private static Object forgotPassword(Call c) {
        String phone = c.need("phone");
        SmsCode sms = c.store.smsCode(phone, SMS_FORGOT_PWD);
        if (sms == null || !sms.verified) {
            throw new ApiError(E_SMS_CODE, "请先验证手机号");
        }
        User user = c.store.userByPhone(phone);
        if (user == null) {
            throw new ApiError(E_NO_USER, "该手机号未注册");
        }
        user.password = c.need("pwd");
        c.store.smsCodes.remove(phone + ":" + SMS_FORGOT_PWD);
        return null;
    }

    private static Object changePhone(Call c) {
        User user = c.user();
        String phone = c.need("phone");
        if (!c.store.checkSmsCode(phone, c.integer("msgType", SMS_CHANGE_PHONE), c.need("checkCode"), true)) {
            throw new ApiError(E_SMS_CODE, "验证码错误或已失效");
        }
        User other = c.store.userByPhone(phone);
        if (other != null && other != user) {
            throw new ApiError(E_TAKEN, "该手机号已注册");
        }
        user.phone = phone;
        return null;
    }

    /** The auth code stands for a WeChat account (Store.wechatCodes); its bound user gets a token. */
    private static Object wechatSignIn(Call c) {
        String code = c.need("code");
        String unionId = c.store.wechatCodes.getOrDefault(code, code);
        for (User user : c.store.users.values()) {
            if (unionId.equals(user.unionId)) {
                checkExperience(user);
                return c.store.login(user);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("unionId", unionId);
        throw new ApiError(E_WECHAT_NOT_BOUND, "微信未绑定手机号", data);
    }

    private static Object applyPostpone(Call c) {
        User user = c.store.userByPhone(c.need("phone"));
        if (user == null) {
            throw new ApiError(E_NO_USER, "该手机号未注册");
        }
        if (EXPERIENCE_POSTPONE_APPLIED.equals(user.experienceStatus)) {
            throw new ApiError(E_STATE, "已申请顺延，请耐心等待");
        }
        if (!EXPERIENCE_EXPIRED.equals(user.experienceStatus)) {
            throw new ApiError(E_STATE, "体验未到期，无需申请顺延");
        }
        user.experienceStatus = EXPERIENCE_POSTPONE_APPLIED;
        return null;
    }
}
