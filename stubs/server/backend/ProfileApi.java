/*
 * The backend stand-in's My-tab endpoints (profile changes, settings, push channel, feedback, version,
 * favourites list).
 * The profile screens count only a negative errcode as a refusal, so their refusals here are -1;
 * the push switch counts errcode 1.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ProfileApi {
    /** Where the pictures students upload are served. */
    static final String UPLOADS = "/hxc_app/upload/";
    private static final int PAGE_SIZE = 5;
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    private ProfileApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // 4007: a new avatar, sent as URL-encoded base64 PNG; answers the URL it is served at.
        s.on("/user/image", c -> {
            Store.Account a = c.user();
            String url = upload(s, "avatar" + a.id, c.str("imageBase64"));
            if (url == null) {
                throw new BackendServer.Refusal(-1, "图片格式不正确");
            }
            a.info.addProperty("Photos", url);
            JsonObject data = new JsonObject();
            data.addProperty("photo", url);
            return BackendServer.ok(data);
        });
        // 6020, 6021, 6022: name, gender, signature.
        s.on("/profile/updatename", c -> {
            Store.Account a = student(c);
            String name = c.str("studentName").trim();
            if (name.isEmpty()) {
                throw new BackendServer.Refusal(-1, "姓名不能为空");
            }
            a.info.addProperty("StudentName", name);
            return BackendServer.ok(new JsonObject());
        });
        s.on("/profile/updategender", c -> {
            Store.Account a = student(c);
            String gender = c.str("gender");
            if (!gender.equals("男") && !gender.equals("女")) {
                throw new BackendServer.Refusal(-1, "请选择性别");
            }
            a.info.addProperty("Gender", gender);
            return BackendServer.ok(new JsonObject());
        });
        s.on("/profile/updatesignature", c -> {
            Store.Account a = student(c);
            String signature = c.str("signature");
            if (signature.length() > 40) {
                throw new BackendServer.Refusal(-1, "个性签名不能超过40个字");
            }
            a.info.addProperty("Signature", signature);
            return BackendServer.ok(new JsonObject());
        });
        // 6015: moves the account to a new phone, with the code sent to it and the password.
        s.on("/user/update/phone", c -> {
            Store.Account a = student(c);
            String phone = c.str("phone");
            if (!a.password.equals(c.str("password"))) {
                throw new BackendServer.Refusal(-1, "密码错误");
            }
            if (!c.str("oldPhone").equals(a.phone)) {
                throw new BackendServer.Refusal(-1, "原手机号码不符");
            }
            if (!AccountApi.isPhone(phone)) {
                throw new BackendServer.Refusal(-1, "手机号码格式不正确");
            }
            if (st.byPhone(phone) != null) {
                throw new BackendServer.Refusal(-1, "该手机号码已注册");
            }
            if (!s.useSmsCode(phone, c.str("code"))) {
                throw new BackendServer.Refusal(-1, "验证码错误");
            }
            a.phone = phone;
            a.info.addProperty("Phone", phone);
            a.info.addProperty("LoginAccount", phone);
            return BackendServer.ok(result(1, "手机号码修改成功"));
        });
        // 6007: a new password for the old one; the outcome is in data.content[0].
        s.on("/user/update", c -> {
            Store.Account a = c.user();
            if (!a.id.equals(c.str("userId"))) {
                throw new BackendServer.Refusal(-1, "学员信息不符");
            }
            JsonArray content = new JsonArray();
            if (!a.password.equals(c.str("oldPassord"))) {
                content.add(result(0, "原密码错误"));
            } else if (c.str("password").length() < 6) {
                content.add(result(0, "密码至少六位"));
            } else {
                a.password = c.str("password");
                content.add(result(1, "密码修改成功"));
            }
            JsonObject data = new JsonObject();
            data.add("content", content);
            return BackendServer.ok(data);
        });
        // 6005: the push switch, "1" on, "0" off.
        s.on("/profile/setispush", c -> {
            Store.Account a = student(c);
            String isPush = c.str("isPush");
            if (!isPush.equals("1") && !isPush.equals("0")) {
                throw new BackendServer.Refusal(1, "设置失败");
            }
            a.info.addProperty("IsPushAndroid", isPush);
            return BackendServer.ok(new JsonObject());
        });
        // 6023: the push channel (Baidu push's channel and user id) of the logged-in student's phone;
        // the server keeps it in the profile, where /user/info returns it.
        s.on("/common/addUserToPush", c -> {
            Store.Account a = c.user();
            if (!a.id.equals(c.str("userIdKey"))) {
                throw new BackendServer.Refusal(-1, "学员信息不符");
            }
            if (c.str("channelId").isEmpty()) {
                throw new BackendServer.Refusal(-1, "推送通道不能为空");
            }
            a.info.addProperty("ChannelIdAndroid", c.str("channelId"));
            a.info.addProperty("UserIDAndroid", c.str("userId"));
            JsonArray content = new JsonArray();
            content.add(result(1, "推送通道已登记"));
            JsonObject o = BackendServer.answer(0, "");
            o.add("content", content);
            return o;
        });
        // 6006: feedback text with an optional screenshot (URL-encoded base64 PNG).
        s.on("/profile/messageleave", c -> {
            Store.Account a = student(c);
            String info = c.str("leaveInfo").trim();
            if (info.isEmpty()) {
                throw new BackendServer.Refusal(-1, "请填写反馈内容");
            }
            String shot = "";
            if (!c.str("screenShots").isEmpty()) {
                shot = upload(s, "feedback" + st.newId(), c.str("screenShots"));
                if (shot == null) {
                    throw new BackendServer.Refusal(-1, "图片格式不正确");
                }
            }
            JsonObject f = new JsonObject();
            f.addProperty("studentId", a.id);
            f.addProperty("schoolCode", c.str("schoolCode"));
            f.addProperty("leaveInfo", info);
            f.addProperty("screenShot", shot);
            st.feedback.add(f);
            return BackendServer.ok(new JsonObject());
        });
        // 6024: the newest app version (catalogue "version") and where to download it.
        s.on("/user/queryVersion", c -> {
            JsonArray content = new JsonArray();
            content.add(version(s));
            JsonObject data = new JsonObject();
            data.add("content", content);
            return BackendServer.ok(data);
        });
        // 6004: the student's favourite schools and coaches, newest first, a page at a time.
        s.on("/profile/favorites", c -> {
            Store.Account a = student(c);
            JsonArray all = new JsonArray();
            for (int i = st.favorites.size() - 1; i >= 0; i--) {
                JsonObject f = st.favorites.get(i);
                if (f.get("studentId").getAsString().equals(a.id)) {
                    JsonObject row = favoriteRow(s, f.get("teacherId").getAsString());
                    if (row != null) {
                        all.add(row);
                    }
                }
            }
            int page = Math.max(1, c.num("currentPage", 1));
            JsonArray result = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                result.add(all.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("result", result);
            data.addProperty("currentPage", page);
            data.addProperty("pageSize", PAGE_SIZE);
            data.addProperty("totalRow", all.size());
            return BackendServer.ok(data);
        });
    }

    /** The catalogue's newest version: Version, URLaddress (full, on this server), ForcedUpdate. */
    static JsonObject version(BackendServer s) {
        JsonObject v = s.store.catalogue.getAsJsonObject("version").deepCopy();
        v.addProperty("URLaddress", s.address() + v.get("URLaddress").getAsString());
        return v;
    }

    /** The path of the version's download, as the catalogue names it. */
    static String downloadPath(BackendServer s) {
        return s.store.catalogue.getAsJsonObject("version").get("URLaddress").getAsString();
    }

    /** The file served as the version's download: a small zip, as an APK is. */
    static byte[] download(BackendServer s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            ZipEntry e = new ZipEntry("version.txt");
            e.setTime(0);
            z.putNextEntry(e);
            z.write(s.store.catalogue.getAsJsonObject("version").get("Version").getAsString()
                    .getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return b.toByteArray();
    }

    /** The logged-in student, who must be the studentId the call names. */
    private static Store.Account student(BackendServer.Call c) {
        Store.Account a = c.user();
        if (!a.id.equals(c.str("studentId"))) {
            throw new BackendServer.Refusal(-1, "学员信息不符");
        }
        return a;
    }

    /** Keeps an uploaded URL-encoded base64 PNG and returns the URL it is served at, or null if it is none. */
    private static String upload(BackendServer s, String name, String encoded) {
        byte[] png;
        try {
            png = Base64.getDecoder().decode(URLDecoder.decode(encoded, "utf-8"));
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
        if (png.length < PNG.length || !Arrays.equals(Arrays.copyOf(png, PNG.length), PNG)) {
            return null;
        }
        String file = name + "_" + s.store.newId() + ".png";
        s.store.uploads.put(file, png);
        return s.address() + UPLOADS + file;
    }

    private static JsonObject result(int result, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("Result", result);
        r.addProperty("ResultMsg", message);
        return r;
    }

    /** A favourite's row (SylanixFavoriteRsEntity): the school's or coach's row as the home screens count it. */
    private static JsonObject favoriteRow(BackendServer s, String id) {
        JsonObject e = s.store.find("schools", "schoolId", id);
        if (e == null) {
            e = s.store.find("coaches", "schoolId", id);
        }
        return e == null ? null : HomeApi.row(s, e);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
