/*
 * The backend stand-in's home, search and detail endpoints (areas, schools, coaches, services, goods, places, banners, reviews, enrolment, favourites).
 *
 * Catalogue lists: areas (cities with their "sub" areas), schools and coaches (under the names of
 * SylanixIndexAllSchoolCocahRsEntity; "areaid" is a sub-area, a coach's "belongSchoolId" its
 * school), services (SylanixIndexGetServiceDetailInfoRsEntity's names, "schoolid" = the owning
 * school or coach), goods (SylanixIndexGetOrderServiceDetailInfoRsEntity's names, "seller" = the
 * owner), places ("schoolId" = the owner), banners ("areaid" = a city), reviews.
 * A review (catalogue or Store.reviews) is read under SylanixIndexNewAppraiseRsEntity's names:
 * studentId, studentName, studentImg, teacherId, schoolId, level, reviews, drivingTime
 * ("yyyy-MM-dd HH:mm:ss"), plus serviceId or goodsId when it is about a service or goods item.
 * It counts for its school, its coach, its service or goods and their area.
 * Errors answer with negative codes: the detail screens take only a code below 0 as an error.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class HomeApi {
    private HomeApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // 1015: the open cities.
        s.on("/protal/findarea", c -> {
            JsonArray cities = new JsonArray();
            for (JsonObject a : objects(st.list("areas"))) {
                cities.add(area(a));
            }
            return BackendServer.ok(content(cities));
        });
        // 1012: the sub-areas of a city.
        s.on("/protal/findsubarea", c -> {
            JsonObject city = st.find("areas", "areaid", c.str("areaid"));
            JsonArray subs = new JsonArray();
            if (city != null && city.has("sub")) {
                for (JsonObject a : objects(city.getAsJsonArray("sub"))) {
                    subs.add(area(a));
                }
            }
            return BackendServer.ok(content(subs));
        });
        // 1016: is the located city (code cut to the city) open? If not, the first city is offered.
        s.on("/protal/validatearea", c -> {
            JsonObject city = st.find("areas", "areaid", c.str("areaCode"));
            JsonObject data = new JsonObject();
            data.addProperty("isOpen", city != null ? "1" : "0");
            JsonObject dflt = city != null ? city : objects(st.list("areas")).get(0);
            data.addProperty("defaultAreaId", dflt.get("areaid").getAsString());
            data.addProperty("defaultAreaName", dflt.get("areaname").getAsString());
            return BackendServer.ok(data);
        });
        // 1001: a city's banners, at most count.
        s.on("/protal/findbanner", c -> {
            JsonArray banners = new JsonArray();
            for (JsonObject b : objects(st.list("banners"))) {
                if (b.get("areaid").getAsString().equals(c.str("areaid")) && banners.size() < c.num("count", 5)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("imgurl", img(s, str(b, "imgurl")));
                    String link = str(b, "linkurl");
                    o.addProperty("linkurl", link.startsWith("/") ? s.address() + link : link);
                    banners.add(o);
                }
            }
            return BackendServer.ok(content(banners));
        });
        // 1003 and 1004: a city's schools or coaches, preferred ones first, then by stars.
        s.on("/protal/recommendschool", c -> BackendServer.ok(content(recommended(s, "schools", c))));
        s.on("/protal/recommendteacher", c -> BackendServer.ok(content(recommended(s, "coaches", c))));
        // 1005: the paged school/coach list: area (a city or a sub-area), schooltype (1 schools,
        // 2 coaches, 0 both), teachertype (1 independent, 2 a school's direct coach), gender (1 male,
        // 2 female), preferred (1 preferred only), keyword in the name; orderby 1 stars, 2 users who
        // reviewed, 3 reviews (else the catalogue's order).
        s.on("/protal/findschool", c -> {
            String schoolType = c.str("schooltype");
            List<JsonObject> found = new ArrayList<>();
            if (!schoolType.equals("2")) {
                found.addAll(objects(st.list("schools")));
            }
            if (!schoolType.equals("1")) {
                found.addAll(objects(st.list("coaches")));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : found) {
                int type = e.get("type").getAsInt();
                if (inArea(st, str(e, "areaid"), c.str("areaid"))
                        && (!c.str("teachertype").equals("1") || type == 2)
                        && (!c.str("teachertype").equals("2") || type == 3)
                        && (!c.str("gender").matches("[12]") || c.str("gender").equals(str(e, "teachergender")))
                        && (!c.str("preferred").equals("1") || e.get("preferred").getAsInt() == 1)
                        && str(e, "schoolName").contains(c.str("keyword"))) {
                    rows.add(row(s, e));
                }
            }
            String order = c.str("orderby");
            if (order.equals("1")) {
                rows.sort(Comparator.comparingDouble((JsonObject r) -> -Double.parseDouble(str(r, "level"))));
            } else if (order.equals("2")) {
                rows.sort(Comparator.comparingInt((JsonObject r) -> -r.get("reviewsstudentcount").getAsInt()));
            } else if (order.equals("3")) {
                rows.sort(Comparator.comparingInt((JsonObject r) -> -r.get("reviewscount").getAsInt()));
            }
            return BackendServer.ok(page(rows, c.num("pagenum", 1), c.num("pagesize", 20)));
        });
        // 1006: a school (type 1) or a coach (type 2 or 3).
        s.on("/protal/getschoolinfo", c -> BackendServer.ok(row(s, schoolOrCoach(st, c.str("id"), c.str("type")))));
        // 1007: the services and goods of a school or coach.
        s.on("/protal/findservicenew", c -> {
            JsonArray items = new JsonArray();
            for (JsonObject v : objects(st.list("services"))) {
                if (str(v, "schoolid").equals(c.str("id"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(v, "serviceId"));
                    o.addProperty("name", str(v, "serviceName"));
                    o.addProperty("price", str(v, "servicePrice"));
                    o.addProperty("type", "1");
                    o.addProperty("teachScope", str(v, "teachType"));
                    o.addProperty("teachMode", str(v, "pattern"));
                    o.addProperty("teachFeature", str(v, "security"));
                    items.add(o);
                }
            }
            for (JsonObject g : objects(st.list("goods"))) {
                if (str(g, "seller").equals(c.str("id"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(g, "goodsId"));
                    o.addProperty("name", str(g, "goodsName"));
                    o.addProperty("price", str(g, "goodsPrice"));
                    o.addProperty("type", "2");
                    o.addProperty("teachScope", str(g, "teachScope"));
                    o.addProperty("teachMode", str(g, "teachMode"));
                    o.addProperty("teachFeature", str(g, "teachFeature"));
                    o.addProperty("goodsCount", str(g, "goodsCount"));
                    items.add(o);
                }
            }
            return BackendServer.ok(content(items));
        });
        // 1009: a service with its owner, its number of coaches and its reviews.
        s.on("/protal/getserviceinfo", c -> {
            JsonObject v = st.find("services", "serviceId", c.str("serviceid"));
            if (v == null) {
                throw new BackendServer.Refusal(-104200, "服务不存在");
            }
            JsonObject owner = owner(st, str(v, "schoolid"));
            JsonObject d = v.deepCopy();
            d.addProperty("schoolname", str(owner, "schoolName"));
            d.addProperty("schooltype", str(owner, "type"));
            d.addProperty("teachers", "" + serviceCoaches(st, v).size());
            List<JsonObject> revs = reviews(st, "3", str(v, "serviceId"));
            d.addProperty("reviewscount", "" + revs.size());
            d.addProperty("reviewsstudentcount", "" + students(revs));
            return BackendServer.ok(d);
        });
        // 1010: the coaches who teach a service (a school's direct coaches, or the coach who owns it).
        s.on("/protal/findserviceteacher", c -> {
            JsonObject v = st.find("services", "serviceId", c.str("serviceid"));
            JsonArray rows = new JsonArray();
            for (JsonObject e : v == null ? new ArrayList<JsonObject>() : serviceCoaches(st, v)) {
                rows.add(row(s, e));
            }
            return BackendServer.ok(content(rows));
        });
        // 1011: a school's direct coaches.
        s.on("/protal/getschoolteacher", c -> {
            JsonArray rows = new JsonArray();
            for (JsonObject e : directCoaches(st, c.str("id"))) {
                rows.add(row(s, e));
            }
            return BackendServer.ok(content(rows));
        });
        // 1013: the places of a school (type 1) or an independent coach (type 2).
        s.on("/protal/findplace", c -> {
            schoolOrCoach(st, c.str("id"), c.str("type"));
            JsonArray places = new JsonArray();
            for (JsonObject p : objects(st.list("places"))) {
                if (str(p, "schoolId").equals(c.str("id"))) {
                    places.add(p);
                }
            }
            return BackendServer.ok(content(places));
        });
        // 1002: reviews, newest first, paged: type 1 of a school, 2 of a coach, 3 of a service,
        // 4 of a city.
        s.on("/protal/findappraise", c -> {
            JsonArray rows = new JsonArray();
            for (JsonObject r : reviews(st, c.str("type"), c.str("id"))) {
                JsonObject o = r.deepCopy();
                o.addProperty("studentImg", img(s, str(r, "studentImg")));
                o.addProperty("teacherName", str(owner(st, str(r, "teacherId")), "schoolName"));
                o.addProperty("schoolName", str(owner(st, str(r, "schoolId")), "schoolName"));
                rows.add(o);
            }
            return BackendServer.ok(page(objects(rows), c.num("pagenum", 1), c.num("pagesize", 10)));
        });
        // 1018: a goods item's reviews, newest first, paged, under the goods review names.
        s.on("/protal/findgoodsreview", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : reviews(st, "goods", c.str("goodsId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("reviewUserId", str(r, "studentId"));
                o.addProperty("reviewUser", str(r, "studentName"));
                o.addProperty("photoPath", img(s, str(r, "studentImg")));
                o.addProperty("reviewLevel", str(r, "level"));
                o.addProperty("reviewTime", str(r, "drivingTime"));
                o.addProperty("reviewContent", str(r, "reviews"));
                rows.add(o);
            }
            return BackendServer.ok(page(rows, c.num("currentPage", 1), c.num("pageSize", 10)));
        });
        // 1017: a goods item (by its id or business id) with its seller and reviews.
        s.on("/protal/getserviceinfonew", c -> {
            JsonObject g = goods(st, c.str("id"));
            JsonObject owner = owner(st, str(g, "seller"));
            JsonObject d = g.deepCopy();
            d.addProperty("businessId", str(g, "goodsId"));
            d.addProperty("sellerName", str(owner, "schoolName"));
            d.addProperty("sellerType", str(owner, "type"));
            List<JsonObject> revs = reviews(st, "goods", str(g, "goodsId"));
            d.addProperty("reviewsCount", "" + revs.size());
            d.addProperty("reviewsPersonCount", "" + students(revs));
            return BackendServer.ok(d);
        });
        // 1019: a goods item's HTML description.
        s.on("/protal/getservicecontentnew", c -> {
            JsonObject d = new JsonObject();
            d.addProperty("content", str(goods(st, c.str("id")), "goodsDesc"));
            return BackendServer.ok(d);
        });
        // 1014: an enrolment request for a school, coach or service; kept in Store.enrolments.
        s.on("/protal/saveconsulting", c -> {
            if (c.str("studentname").trim().isEmpty()) {
                throw new BackendServer.Refusal(-104400, "请填写报名人姓名");
            }
            if (!c.str("studentphone").matches("1\\d{10}")) {
                throw new BackendServer.Refusal(-104401, "手机号码格式不正确");
            }
            if (owner(st, c.str("schoolid")) == null) {
                throw new BackendServer.Refusal(-104402, "报名的驾校或教练不存在");
            }
            JsonObject e = c.p.deepCopy();
            e.addProperty("id", st.newId());
            st.enrolments.add(e);
            JsonObject d = new JsonObject();
            d.addProperty("state", "1");
            return BackendServer.ok(d);
        });
        // 1008: has the student saved this school or coach?
        s.on("/protal/getisfavorite", c -> {
            JsonObject d = new JsonObject();
            d.addProperty("state", st.isFavorite(c.str("studentid"), c.str("teacherid")) ? "1" : "0");
            return BackendServer.ok(d);
        });
        // 6014: the session's student saves (state 1) or drops (state 0) a school or coach; the
        // app's type 1 is a school, any coach type is kept as 2.
        s.on("/profile/updatefavorite", c -> {
            String studentId = c.user().id;
            String teacherId = c.str("teacherId");
            st.favorites.removeIf(f -> f.get("studentId").getAsString().equals(studentId)
                    && f.get("teacherId").getAsString().equals(teacherId));
            if (c.str("state").equals("1")) {
                JsonObject f = new JsonObject();
                f.addProperty("studentId", studentId);
                f.addProperty("teacherId", teacherId);
                f.addProperty("type", c.str("type").equals("1") ? "1" : "2");
                st.favorites.add(f);
            }
            JsonObject d = new JsonObject();
            d.addProperty("state", c.str("state"));
            return BackendServer.ok(d);
        });
    }

    /** The intro page of a school or coach (host/hxc_app/index.jsp?id=&type=), or null. */
    static String intro(BackendServer s, String query) {
        String id = "";
        String type = "";
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith("id=")) {
                id = pair.substring(3);
            } else if (pair.startsWith("type=")) {
                type = pair.substring(5);
            }
        }
        synchronized (s) {
            JsonObject r;
            try {
                r = row(s, schoolOrCoach(s.store, id, type));
            } catch (BackendServer.Refusal e) {
                return null;
            }
            StringBuilder b = new StringBuilder("<h3>" + str(r, "schoolName") + "</h3>");
            if (r.get("type").getAsInt() == 1) {
                b.append("<p>地址：").append(str(r, "address")).append("</p>");
                b.append("<p>直属教练：").append(r.get("members").getAsInt()).append(" 名</p>");
            } else {
                b.append("<p>").append(r.get("type").getAsInt() == 2 ? "平台认证 独立教练"
                        : str(r, "belongSchoolName") + " 直属教练").append("</p>");
                b.append("<p>教龄：").append(str(r, "teachTime")).append(" 年</p>");
                b.append("<p>").append(str(r, "other")).append("</p>");
            }
            b.append("<p>").append(r.get("reviewscount").getAsInt()).append(" 条评价</p>");
            return b.toString();
        }
    }

    private static JsonObject area(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("areaid", str(a, "areaid"));
        o.addProperty("areaname", str(a, "areaname"));
        return o;
    }

    private static JsonObject content(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("content", items);
        return o;
    }

    /** One page of rows: currentPage, pageSize, totalRow, totalPage and the page's result. */
    private static JsonObject page(List<JsonObject> rows, int pageNum, int pageSize) {
        pageNum = Math.max(pageNum, 1);
        pageSize = Math.max(pageSize, 1);
        JsonArray result = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < rows.size() && i < pageNum * pageSize; i++) {
            result.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("currentPage", pageNum);
        o.addProperty("pageSize", pageSize);
        o.addProperty("totalRow", rows.size());
        o.addProperty("totalPage", (rows.size() + pageSize - 1) / pageSize);
        o.add("result", result);
        return o;
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** An image the catalogue names, as a full address; full addresses stay as they are. */
    private static String img(BackendServer s, String name) {
        return name.startsWith("http") ? name : s.image(name);
    }

    /** The city of an area id (a city, or a sub-area of one), or the id itself. */
    private static String city(Store st, String areaId) {
        for (JsonObject a : objects(st.list("areas"))) {
            if (a.has("sub")) {
                for (JsonObject sub : objects(a.getAsJsonArray("sub"))) {
                    if (str(sub, "areaid").equals(areaId)) {
                        return str(a, "areaid");
                    }
                }
            }
        }
        return areaId;
    }

    /** Whether an entity's sub-area lies in the asked area (a city or a sub-area; none: all). */
    private static boolean inArea(Store st, String entityArea, String asked) {
        return asked.isEmpty() || entityArea.equals(asked) || city(st, entityArea).equals(asked);
    }

    /** A school (type 1) or coach (type 2 or 3) by id; refuses when there is none of that type. */
    private static JsonObject schoolOrCoach(Store st, String id, String type) {
        JsonObject e = type.equals("1") ? st.find("schools", "schoolId", id) : st.find("coaches", "schoolId", id);
        if (e == null) {
            throw new BackendServer.Refusal(-104100, "驾校或教练不存在");
        }
        return e;
    }

    /** The school or coach of an id, whatever its type, or null. */
    private static JsonObject owner(Store st, String id) {
        JsonObject e = st.find("schools", "schoolId", id);
        return e != null ? e : st.find("coaches", "schoolId", id);
    }

    private static JsonObject goods(Store st, String id) {
        JsonObject g = st.find("goods", "goodsId", id);
        if (g == null) {
            throw new BackendServer.Refusal(-104300, "商品不存在");
        }
        return g;
    }

    private static List<JsonObject> directCoaches(Store st, String schoolId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : objects(st.list("coaches"))) {
            if (str(e, "belongSchoolId").equals(schoolId)) {
                l.add(e);
            }
        }
        return l;
    }

    private static List<JsonObject> serviceCoaches(Store st, JsonObject service) {
        JsonObject owner = owner(st, str(service, "schoolid"));
        if (owner == null) {
            return new ArrayList<>();
        }
        if (str(owner, "type").equals("1")) {
            return directCoaches(st, str(owner, "schoolId"));
        }
        List<JsonObject> l = new ArrayList<>();
        l.add(owner);
        return l;
    }

    /** A school or coach row with what is computed: image, owning school, counts, price range. */
    static JsonObject row(BackendServer s, JsonObject e) {
        Store st = s.store;
        JsonObject r = e.deepCopy();
        String id = str(e, "schoolId");
        boolean school = str(e, "type").equals("1");
        r.addProperty("schoolImg", img(s, str(e, "schoolImg")));
        if (school) {
            int n = directCoaches(st, id).size();
            r.addProperty("teachernum", "" + n);
            r.addProperty("members", n);
        } else {
            r.addProperty("belongSchoolName", str(st.find("schools", "schoolId", str(e, "belongSchoolId")), "schoolName"));
        }
        List<JsonObject> revs = reviews(st, school ? "1" : "2", id);
        r.addProperty("reviewscount", revs.size());
        r.addProperty("reviewsstudentcount", "" + students(revs));
        double low = -1;
        double high = -1;
        List<String> prices = new ArrayList<>();
        for (JsonObject v : objects(st.list("services"))) {
            if (str(v, "schoolid").equals(id)) {
                prices.add(str(v, "servicePrice"));
            }
        }
        for (JsonObject g : objects(st.list("goods"))) {
            if (str(g, "seller").equals(id)) {
                prices.add(str(g, "goodsPrice"));
            }
        }
        for (String p : prices) {
            double v = Double.parseDouble(p);
            low = low < 0 || v < low ? v : low;
            high = Math.max(high, v);
        }
        r.addProperty("lowprice", low);
        r.addProperty("highprice", high);
        return r;
    }

    private static JsonArray recommended(BackendServer s, String list, BackendServer.Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : objects(s.store.list(list))) {
            if (inArea(s.store, str(e, "areaid"), c.str("areaid"))) {
                found.add(e);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject e) -> -e.get("preferred").getAsInt())
                .thenComparingDouble(e -> -Double.parseDouble(str(e, "level"))));
        JsonArray rows = new JsonArray();
        for (JsonObject e : found.subList(0, Math.min(found.size(), c.num("count", 6)))) {
            rows.add(row(s, e));
        }
        return rows;
    }

    /**
     * The reviews (catalogue and Store.reviews), newest first, of kind 1 a school, 2 a coach,
     * 3 a service, 4 a city, goods a goods item.
     */
    private static List<JsonObject> reviews(Store st, String kind, String id) {
        List<JsonObject> all = new ArrayList<>(objects(st.list("reviews")));
        all.addAll(st.reviews);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : all) {
            boolean match;
            if (kind.equals("1")) {
                match = str(r, "schoolId").equals(id);
            } else if (kind.equals("2")) {
                match = str(r, "teacherId").equals(id);
            } else if (kind.equals("3")) {
                match = str(r, "serviceId").equals(id);
            } else if (kind.equals("4")) {
                JsonObject about = owner(st, str(r, "schoolId"));
                if (about == null) {
                    about = owner(st, str(r, "teacherId"));
                }
                match = about != null && inArea(st, str(about, "areaid"), id);
            } else {
                match = str(r, "goodsId").equals(id);
            }
            if (match && !id.isEmpty()) {
                l.add(r);
            }
        }
        l.sort(Comparator.comparing((JsonObject r) -> str(r, "drivingTime")).reversed());
        return l;
    }

    /** How many students wrote these reviews. */
    private static int students(List<JsonObject> reviews) {
        Set<String> who = new HashSet<>();
        for (JsonObject r : reviews) {
            who.add(str(r, "studentId").isEmpty() ? str(r, "studentName") : str(r, "studentId"));
        }
        return who.size();
    }
}
