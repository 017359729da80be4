/*
 * The backend stand-in's account endpoints: SMS codes, registration, login by phone or account,
 * the profile.
 */
package backend;

import com.google.gson.JsonObject;

final class AccountApi {
    private AccountApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // 4003: a registration (or phone change) code; a phone that has an account can't register.
        s.on("/user/register/code", c -> {
            String phone = c.str("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new BackendServer.Refusal(103400, "手机号码格式不正确");
            }
            if (st.byPhone(phone) != null && st.sessions.get(c.sid) == null) {
                throw new BackendServer.Refusal(103200, "该手机号码已注册");
            }
            s.sendSms(phone);
            return BackendServer.ok(new JsonObject());
        });
        // 4002: registers with the code the phone received.
        s.on("/user/register", c -> {
            String phone = c.str("phone");
            if (st.byPhone(phone) != null) {
                throw new BackendServer.Refusal(103200, "该手机号码已注册");
            }
            if (!s.useSmsCode(phone, c.str("code"))) {
                throw new BackendServer.Refusal(103100, "验证码错误");
            }
            if (c.str("password").length() < 6) {
                throw new BackendServer.Refusal(103300, "密码至少六位");
            }
            return BackendServer.ok(st.addAccount(phone, c.str("password")).info);
        });
        // 4001: phone and password give a session.
        s.on("/user/login", c -> {
            Store.Account a = st.byPhone(c.str("phone"));
            if (a == null || !a.password.equals(c.str("password"))) {
                throw new BackendServer.Refusal(103500, "手机号码或密码错误");
            }
            JsonObject data = new JsonObject();
            data.addProperty("sid", st.login(a));
            return BackendServer.ok(data);
        });
        // 6027: the same check by account name (here the phone), for accounts without a phone.
        s.on("/user/validateuser", c -> {
            Store.Account a = st.byPhone(c.str("username"));
            if (a == null || !a.password.equals(c.str("password"))) {
                throw new BackendServer.Refusal(103500, "账号或密码错误");
            }
            JsonObject data = new JsonObject();
            data.addProperty("isSuccess", 1);
            data.addProperty("id", a.id);
            data.addProperty("userName", a.info.get("StudentName").getAsString());
            data.addProperty("photo", a.info.get("Photos").getAsString());
            data.addProperty("mobile", a.phone);
            return BackendServer.ok(data);
        });
        // 4015: the session's profile.
        s.on("/user/info", c -> BackendServer.ok(c.user().info));
    }
}
