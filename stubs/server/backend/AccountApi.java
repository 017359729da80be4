/*
 * The backend stand-in's account endpoints: SMS codes, registration, login by phone or account,
 * binding a phone, finding a lost password, the profile.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class AccountApi {
    private AccountApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // 4003: a code for a phone that has no account yet (registering, binding or changing to it).
        s.on("/user/register/code", c -> {
            String phone = c.str("phone");
            if (!isPhone(phone)) {
                throw new BackendServer.Refusal(103400, "手机号码格式不正确");
            }
            if (st.byPhone(phone) != null) {
                throw new BackendServer.Refusal(103200, "该手机号码已注册");
            }
            s.sendSms(phone);
            return BackendServer.ok(new JsonObject());
        });
        // 4002: registers with the code the phone received.
        s.on("/user/register", c -> {
            String phone = c.str("phone");
            if (!isPhone(phone)) {
                throw new BackendServer.Refusal(103400, "手机号码格式不正确");
            }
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
        // 6027: checks an account name (LoginAccount, the phone unless the account has none) and
        // password; tells the account's mobile, empty when it still has to bind one.
        s.on("/user/validateuser", c -> {
            Store.Account a = byLoginAccount(st, c.str("username"));
            if (a == null || !a.password.equals(c.str("password"))) {
                throw new BackendServer.Refusal(103500, "账号或密码错误");
            }
            JsonObject data = new JsonObject();
            data.addProperty("isSuccess", 1);
            data.addProperty("id", a.id);
            data.addProperty("userName", a.info.get("StudentName").getAsString());
            data.addProperty("photo", a.info.get("Photos").getAsString());
            data.addProperty("mobile", a.phone == null ? "" : a.phone);
            return BackendServer.ok(data);
        });
        // 6028: binds a phone, with the code sent to it, to an account that has none.
        s.on("/user/bindmobile", c -> {
            Store.Account a = st.accounts.get(c.str("id"));
            String mobile = c.str("mobile");
            if (a == null) {
                throw new BackendServer.Refusal(103600, "账号不存在");
            }
            if (a.phone != null && !a.phone.isEmpty()) {
                throw new BackendServer.Refusal(103700, "该账号已绑定手机");
            }
            if (!isPhone(mobile)) {
                throw new BackendServer.Refusal(103400, "手机号码格式不正确");
            }
            if (st.byPhone(mobile) != null) {
                throw new BackendServer.Refusal(103200, "该手机号码已注册");
            }
            if (!s.useSmsCode(mobile, c.str("code"))) {
                throw new BackendServer.Refusal(103100, "验证码错误");
            }
            a.phone = mobile;
            a.info.addProperty("Phone", mobile);
            JsonObject data = new JsonObject();
            data.addProperty("id", a.id);
            data.addProperty("mobile", mobile);
            return BackendServer.ok(data);
        });
        // 6017: a code for resetting the password of the phone's account.
        s.on("/user/resetpass/code", c -> {
            Store.Account a = registered(st, c.str("phone"));
            s.sendSms(a.phone);
            JsonObject data = new JsonObject();
            data.addProperty("UserId", Integer.parseInt(a.id));
            data.addProperty("SchoolCode", a.info.get("SchoolCode").getAsString());
            return BackendServer.ok(data);
        });
        // 6016: sets a new password with that code; the outcome is in data[0].Result/ResultMsg.
        s.on("/user/resetpass", c -> {
            Store.Account a = registered(st, c.str("phone"));
            if (!a.id.equals(c.str("userId"))) {
                return results(0, "请重新获取验证码");
            }
            if (!s.useSmsCode(a.phone, c.str("code"))) {
                return results(0, "验证码错误");
            }
            if (c.str("password").length() < 6) {
                return results(0, "密码至少六位");
            }
            a.password = c.str("password");
            return results(1, "密码重置成功");
        });
        // 4015: the session's profile, with the app version the stand-in offers.
        s.on("/user/info", c -> {
            JsonObject info = c.user().info.deepCopy();
            JsonObject v = ProfileApi.version(s);
            info.addProperty("Version", v.get("Version").getAsString());
            info.addProperty("URLaddress", v.get("URLaddress").getAsString());
            info.addProperty("ForcedUpdate", v.get("ForcedUpdate").getAsString());
            return BackendServer.ok(info);
        });
    }

    static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** The account of a phone for the find-password calls: 103400 bad phone, 3200 unregistered. */
    private static Store.Account registered(Store st, String phone) {
        if (!isPhone(phone)) {
            throw new BackendServer.Refusal(103400, "手机号码有误");
        }
        Store.Account a = st.byPhone(phone);
        if (a == null) {
            throw new BackendServer.Refusal(3200, "手机号码未注册");
        }
        return a;
    }

    private static Store.Account byLoginAccount(Store st, String name) {
        for (Store.Account a : st.accounts.values()) {
            if (!name.isEmpty() && name.equals(a.info.get("LoginAccount").getAsString())) {
                return a;
            }
        }
        return null;
    }

    /** errcode 0 with the outcome as a one-entry list of Result/ResultMsg. */
    private static JsonObject results(int result, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("Result", result);
        r.addProperty("ResultMsg", message);
        JsonArray list = new JsonArray();
        list.add(r);
        return BackendServer.ok(list);
    }
}
