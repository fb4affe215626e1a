// Stand-in for the app's REST server, which can't be had: account and session endpoints (SMS code,
// sign-up, login, logout, current user, mobile check, password reset).
package com.jalmelio.server;

import com.google.gson.JsonObject;
import com.jalmelio.server.Model.BrandBusiness;
import com.jalmelio.server.Model.LoginSession;
import com.jalmelio.server.Model.User;

import static com.jalmelio.server.Json.isEmpty;
import static com.jalmelio.server.Json.obj;
import static com.jalmelio.server.Json.str;

final class AccountApi {
    /** The role of a user who signs up in the app. */
    static final String ROLE_USER = "2";

    private AccountApi() {
    }

    static void register(Routes r) {
        r.post("/sms/verification-code/brand-business-no", AccountApi::smsVerificationCode)
                .post("/account/register/user/v2", AccountApi::newRegisterUser)
                .post("/account/login", AccountApi::userLogin)
                .get("/account/logout", AccountApi::logout)
                .get("/account/current-user-info", AccountApi::currentUserInfo)
                .post("/account/check-mobile", AccountApi::checkMobile)
                .post("/account/reset-password", AccountApi::resetPassword);
    }

    static Object smsVerificationCode(Call c) {
        JsonObject body = c.json();
        String mobile = str(body, "mobile");
        BrandBusiness brand = brandByNo(c.store, str(body, "brandBusinessNo"));
        if (isEmpty(mobile)) {
            throw new Refusal("请输入手机号码");
        }
        SmsGateway.send(c.store, mobile.trim(), brand.brandBusinessNo);
        return Reply.EMPTY;
    }

    static Object newRegisterUser(Call c) {
        Multipart form = c.form();
        BrandBusiness brand = brandByNo(c.store, form.text("brandBusinessNo"));
        String userName = form.text("userName");
        String password = form.text("password");
        String countryAreaCode = form.text("countryAreaCode");
        if (isEmpty(userName) || isEmpty(password)) {
            throw new Refusal("请输入手机号和密码");
        }
        userName = userName.trim();
        if (c.store.userByUserName(userName) != null) {
            throw new Refusal("该手机号已注册");
        }
        // Only mainland numbers are asked for a code in the app.
        if (smsOn(c.store, brand) && "+86".equals(countryAreaCode)
                && !SmsGateway.verify(c.store, userName, brand.brandBusinessNo, form.text("mobileVerifyCode"))) {
            throw new Refusal("验证码错误或已过期");
        }
        User u = new User();
        u.id = c.store.newId();
        u.brandBusinessId = brand.id;
        u.userName = userName;
        u.mobile = userName;
        u.password = password;
        u.name = form.text("name");
        u.nickname = u.name;
        u.countryAreaCode = countryAreaCode;
        u.roleId = ROLE_USER;
        u.createTime = System.currentTimeMillis();
        Multipart.Part headImg = form.file("headImg");
        if (headImg != null) {
            u.headImg = ContentApi.keep(c.store, headImg, headImg.filename).url;
        }
        c.store.users.add(u);
        LoginSession s = c.store.openSession(u, clientType(c, form.text("clientType")), true);
        return obj("loginSession", Views.session(s));
    }

    static Object userLogin(Call c) {
        JsonObject body = c.json();
        String password = str(body, "password");
        User u = c.store.userByUserName(String.valueOf(str(body, "userName")).trim());
        if (u == null || password == null || !password.equalsIgnoreCase(u.password)) {
            throw new Refusal("用户名或密码错误");
        }
        LoginSession s = c.store.openSession(u, clientType(c, str(body, "clientType")), "true".equals(str(body, "isRemember")));
        return obj("loginSession", Views.session(s));
    }

    static Object logout(Call c) {
        LoginSession s = c.session();
        if (s != null) {
            s.revoked = true;
        }
        return Reply.EMPTY;
    }

    /** Without a live session: an empty object, so that the app drops the session it keeps. */
    static Object currentUserInfo(Call c) {
        LoginSession s = c.session();
        User u = s == null ? null : c.store.user(s.userId);
        if (u == null) {
            return new JsonObject();
        }
        return obj("user", Views.user(u),
                "loginSession", Views.session(s),
                "agent", Views.agent(c.store, c.store.agentOf(u.id)),
                "brandBusiness", Views.brand(c.store.brand(u.brandBusinessId)));
    }

    static Object checkMobile(Call c) {
        String mobile = str(c.json(), "mobile");
        User u = mobile == null ? null : c.store.userByMobile(mobile.trim());
        if (u == null) {
            throw new Refusal("该手机号未注册");
        }
        return obj("userId", u.id, "brandBusinessNo", c.store.brand(u.brandBusinessId).brandBusinessNo);
    }

    /** Sets a new password and ends every session of the user. */
    static Object resetPassword(Call c) {
        JsonObject body = c.json();
        String mobile = str(body, "mobile");
        String password = str(body, "password");
        User u = c.store.user(String.valueOf(str(body, "userId")));
        if (u == null || !u.mobile.equals(mobile)) {
            throw new Refusal("手机号与账号不符");
        }
        if (isEmpty(password)) {
            throw new Refusal("请输入新密码");
        }
        BrandBusiness brand = c.store.brand(u.brandBusinessId);
        if (smsOn(c.store, brand) && !SmsGateway.verify(c.store, mobile, brand.brandBusinessNo, str(body, "mobileVerifyCode"))) {
            throw new Refusal("验证码错误或已过期");
        }
        u.password = password;
        MessageApi.send(c.store, u.id, 6, "您的登录密码已重置",
                obj("first", "您的登录密码已重置", "businessType", "登录密码", "result", "修改成功", "time", System.currentTimeMillis()));
        for (LoginSession s : c.store.sessions) {
            if (s.userId.equals(u.id)) {
                s.revoked = true;
            }
        }
        return Reply.EMPTY;
    }

    static BrandBusiness brandByNo(Store store, String brandBusinessNo) {
        BrandBusiness brand = brandBusinessNo == null ? null : store.brandByNo(brandBusinessNo);
        if (brand == null) {
            throw new Refusal("品牌不存在");
        }
        return brand;
    }

    private static boolean smsOn(Store store, BrandBusiness brand) {
        return "1".equals(store.setting(brand.id, "SMSVerification"));
    }

    private static String clientType(Call c, String sent) {
        return sent != null ? sent : c.header(Call.CLIENT_TYPE_HEADER);
    }
}
