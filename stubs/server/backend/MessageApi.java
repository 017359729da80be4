/*
 * The backend stand-in's message-centre endpoints (user info of chat peers, messages, notices).
 *
 * A message (Store.messages) has the fields of SylanixMessageRsEntity plus studentId, the student
 * it goes to: id, messageType (5 = a coach's booking invitation, whose businessId is the
 * booking's orderId), businessId, teacherId, teacherName, schoolCode, schoolName, messageState
 * (0 unopened, 1 accepted, 2 refused), messageStateName, beginTime, endTime, addTime, updateTime.
 * isExpire is worked out when the message is read: an invitation whose lesson has begun.
 * A notice (Store.notices) has the fields of SylanixNoticeRsEntity; getUserId 0 means every
 * student, an empty getSchoolCode every school. The catalogue's "notices" are put into
 * Store.notices once after each reset (when the catalogue is read afresh).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class MessageApi {
    /** The catalogue whose notices Store.notices holds (reset reads a new one). */
    private static JsonObject seededFrom;

    private MessageApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // 5006: the name and picture of each chat peer; search is a JSON array of {id, type},
        // type "2" a student (an account), else a coach or school of the catalogue.
        s.on("/protal/finduserinfo", c -> {
            c.user();
            JsonArray search;
            try {
                search = JsonParser.parseString(c.str("search")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new BackendServer.Refusal(100100, "参数错误");
            }
            JsonArray content = new JsonArray();
            for (JsonElement e : search) {
                String id = str(e.getAsJsonObject(), "id");
                String type = str(e.getAsJsonObject(), "type");
                JsonObject info = new JsonObject();
                if (type.equals("2")) {
                    Store.Account a = st.accounts.get(id);
                    if (a == null) {
                        continue;
                    }
                    info.addProperty("name", str(a.info, "StudentName"));
                    info.addProperty("img", str(a.info, "Photos"));
                } else {
                    JsonObject t = st.find("coaches", "schoolId", id);
                    if (t == null) {
                        t = st.find("schools", "schoolId", id);
                    }
                    if (t == null) {
                        continue;
                    }
                    String img = str(t, "schoolImg");
                    info.addProperty("name", str(t, "schoolName"));
                    info.addProperty("img", img.startsWith("http") ? img : s.image(img));
                }
                info.addProperty("id", id);
                info.addProperty("type", type);
                content.add(info);
            }
            JsonObject data = new JsonObject();
            data.add("content", content);
            return BackendServer.ok(data);
        });
        // 5007: the newest notice the student gets (data null when there is none).
        s.on("/profile/freshnotice", c -> {
            List<JsonObject> list = notices(st, c.user());
            return BackendServer.ok(list.isEmpty() ? null : list.get(0));
        });
        // 5008: the student's newest message (data null when there is none).
        s.on("/profile/freshmessage", c -> {
            List<JsonObject> list = messages(st, c.user());
            return BackendServer.ok(list.isEmpty() ? null : list.get(0));
        });
        // 5009: how many of the student's messages are still unopened (invitations not answered), less
        // those the centre shows as expired.
        s.on("/profile/remind", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("count", messages(st, c.user()).stream()
                    .filter(m -> m.get("messageState").getAsInt() == 0 && m.get("isExpire").getAsInt() == 0).count());
            return BackendServer.ok(data);
        });
        // 6010: the student's messages, newest first, a page at a time.
        s.on("/profile/messagepage", c -> BackendServer.ok(page(c, messages(st, c.user()))));
        // 6011: the notices the student gets, newest first, a page at a time.
        s.on("/profile/noticepage", c -> BackendServer.ok(page(c, notices(st, c.user()))));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The student's messages, newest first, each with isExpire as of now. */
    private static List<JsonObject> messages(Store st, Store.Account a) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : st.messages) {
            if (str(m, "studentId").equals(a.id)) {
                String begin = str(m, "beginTime");
                m.addProperty("isExpire", !begin.isEmpty() && begin.compareTo(now) <= 0 ? 1 : 0);
                list.add(0, m);
            }
        }
        list.sort(Comparator.comparing((JsonObject m) -> str(m, "addTime")).reversed());
        return list;
    }

    /** The notices for every student, for this student, or for the student's school; newest first. */
    private static List<JsonObject> notices(Store st, Store.Account a) {
        if (seededFrom != st.catalogue) {
            seededFrom = st.catalogue;
            for (JsonElement e : st.list("notices")) {
                st.notices.add(e.getAsJsonObject().deepCopy());
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : st.notices) {
            String user = str(n, "getUserId");
            String school = str(n, "getSchoolCode");
            if ((user.isEmpty() || user.equals("0") || user.equals(a.id))
                    && (school.isEmpty() || school.equals(str(a.info, "SchoolCode")))) {
                list.add(0, n);
            }
        }
        list.sort(Comparator.comparing((JsonObject n) -> str(n, "noticeTime")).reversed());
        return list;
    }

    /** One page (currentPage, pageSize of the request) of a list, with its paging fields. */
    private static JsonObject page(BackendServer.Call c, List<JsonObject> all) {
        int size = Math.max(1, c.num("pageSize", 10));
        int current = Math.max(1, c.num("currentPage", 1));
        JsonArray result = new JsonArray();
        for (int i = (current - 1) * size; i < all.size() && i < current * size; i++) {
            result.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        data.addProperty("currentPage", current);
        data.addProperty("pageSize", size);
        data.addProperty("totalRow", all.size());
        return data;
    }
}
