/*
 * The backend stand-in's booking endpoints (services to book, time slots, bookings, cancelling, add-ons, ratings).
 *
 * A booking (Store.bookings) is kept under the names of the booking list's rows
 * (SylanixBookMyDriveCarRsEntity): OrderId, StudentId, TeacherId, TeacherName, SchoolCode, SchoolName,
 * BusinessType ("1" a school's coach, "2" an independent coach), OrderStage ("2", "3", "5"),
 * begintime/endtime ("yyyy-MM-dd HH:mm:ss"), OrderDate, OrderMoney, Ordertime (class hours), CarNumber,
 * Score, and OrderState as stored: "0" booked, "1" an add-on a coach offers (waiting for the student),
 * "-1" cancelled, "-2" refused. The list shows "2" (started), "3" (finished, to rate) and "4" (rated)
 * from the clock and the rating. A rating adds dscore, evaluateInfo, evaluateTime and items (the
 * chosen evaluateTypeIds). Bookings "0" and "1" hold their coach's slot and the student's time.
 *
 * Slots come from the catalogue's slotTemplate: per stage, BeginTime/EndTime (HH:mm), EndDay (days
 * after the slot's day that it ends; long-distance lessons), ClassHour and Cost. One coach teaches one
 * student in a slot.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class BookingApi {
    private static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter READ = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm[:ss]");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    private BookingApi() {
    }

    /** One slot of a day: its stage, times and price. */
    static final class Slot {
        final int stage;
        final LocalDateTime begin;
        final LocalDateTime end;
        final String classHour;
        final String cost;

        Slot(int stage, LocalDateTime begin, LocalDateTime end, String classHour, String cost) {
            this.stage = stage;
            this.begin = begin;
            this.end = end;
            this.classHour = classHour;
            this.cost = cost;
        }
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // 2001: the student's bookings, newest first, a page at a time, with the tip bar's text.
        s.on("/order/getorders", c -> {
            Store.Account a = c.user();
            LocalDateTime now = LocalDateTime.now();
            List<JsonObject> mine = new ArrayList<>();
            int upcoming = 0;
            int toRate = 0;
            for (JsonObject b : st.bookings) {
                String state = shownState(b, now);
                if (b.get("StudentId").getAsString().equals(a.id) && state != null) {
                    mine.add(b);
                    upcoming += state.equals("0") || state.equals("1") ? 1 : 0;
                    toRate += state.equals("3") ? 1 : 0;
                }
            }
            mine.sort(Comparator.comparing((JsonObject b) -> b.get("begintime").getAsString()).reversed());
            int size = Math.max(1, c.num("pageSize", 10));
            int from = (Math.max(1, c.num("currentPage", 1)) - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(mine.size(), from + size); i++) {
                JsonObject row = mine.get(i).deepCopy();
                row.addProperty("OrderState", shownState(mine.get(i), now));
                row.addProperty("Photos", photo(s, coach(st, row.get("TeacherId").getAsString())));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("Prompt", "您有" + upcoming + "节待上的课程，" + toRate + "节课程待评价");
            data.add("list", list);
            return BackendServer.ok(data);
        });

        // 2002: the services the student holds (certified), as the booking drawer's rows.
        s.on("/order/getservices", c -> {
            Store.Account a = c.user();
            JsonArray content = new JsonArray();
            for (JsonObject cert : st.certs) {
                if (!str(cert, "studentId").equals(a.id) || !str(cert, "cerState").equals("1")) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String k : new String[] {"cerId", "serverId", "teacherId", "studentId", "schoolCode", "title",
                        "serviceIsGuaranteed", "stage2time", "stage3time", "hastime", "hastime3", "studyState",
                        "providerName", "providerPhone", "providerImg", "providerIsGuaranteed", "begintime",
                        "endtime", "orderStage", "ordertimeSj", "orderId", "orderState", "cerState", "limit"}) {
                    if (cert.has(k) && !cert.get(k).isJsonNull()) {
                        row.addProperty(k, cert.get(k).getAsString());
                    }
                }
                row.addProperty("providerType", cert.get("providerType").getAsInt());
                row.addProperty("noOrderTime", cert.get("providerType").getAsInt() == 1 ? str(a.info, "NoOrderTime") : "");
                content.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("content", content);
            return BackendServer.ok(data);
        });

        // 2003: a day's slots of a stage, for a school (type 1: free while one of its coaches is) or
        // for one coach (type 2).
        s.on("/order/gettimes", c -> {
            Store.Account a = c.user();
            LocalDateTime now = LocalDateTime.now();
            boolean school = !c.str("type").equals("2");
            int stage = c.num("stage", 2);
            List<JsonObject> coaches = new ArrayList<>();
            if (school) {
                coaches = coachesOf(st, c.str("schoolCode"));
            } else if (coach(st, c.str("teacherId")) != null) {
                coaches.add(coach(st, c.str("teacherId")));
            }
            JsonArray list = new JsonArray();
            for (Slot slot : slots(st, stage, day(c.str("time")))) {
                JsonObject row = new JsonObject();
                row.addProperty("BeginTime", stage == 5 ? slot.begin.format(MINUTES) : slot.begin.format(HM));
                row.addProperty("EndTime", stage == 5 ? slot.end.format(MINUTES) : slot.end.format(HM));
                row.addProperty("ClassHour", slot.classHour);
                row.addProperty("Cost", slot.cost);
                row.addProperty("OrderStage", stage);
                row.addProperty("StageName", "");
                JsonObject own = studentBusy(st, a.id, slot.begin, slot.end);
                int busy = 0;
                for (JsonObject coach : coaches) {
                    busy += coachBusy(st, coach.get("schoolId").getAsString(), slot.begin, slot.end) ? 1 : 0;
                }
                String staues;
                if (own != null) {
                    // 1 已约 for a coach's slot, 3 for a school's; the row names the lesson's stage and coach
                    // (the screen reads them from fields 0 and 1 for a school, 1 and 2 for a coach).
                    staues = school ? "3" : "1";
                    row.addProperty("teacherId", own.get("TeacherId").getAsString());
                    row.addProperty("StageName", (school ? "" : "|") + stageName(Integer.parseInt(own.get("OrderStage").getAsString()))
                            + "|" + own.get("TeacherName").getAsString() + "|" + photo(s, coach(st, own.get("TeacherId").getAsString())));
                } else if (!slot.begin.isAfter(now)) {
                    staues = school ? "2" : "3";
                } else if (coaches.isEmpty() || busy == coaches.size()) {
                    staues = school ? "4" : "2";
                } else {
                    staues = "0";
                }
                row.addProperty("Staues", staues);
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("tomorrow", LocalDate.now().plusDays(1).toString());
            return BackendServer.ok(data);
        });

        // 2004: the school's coaches free for a slot, found by name, a page at a time.
        s.on("/order/getteachers", c -> {
            c.user();
            LocalDateTime begin = time(c.str("begintime"));
            LocalDateTime end = time(c.str("endtime"));
            List<JsonObject> free = new ArrayList<>();
            for (JsonObject coach : coachesOf(st, c.str("schoolCode"))) {
                String id = coach.get("schoolId").getAsString();
                if (coach.get("schoolName").getAsString().contains(c.str("teacherStr").trim())
                        && begin != null && end != null && !coachBusy(st, id, begin, end)) {
                    free.add(coach);
                }
            }
            int size = Math.max(1, c.num("pageSize", 10));
            int from = (Math.max(1, c.num("currentPage", 1)) - 1) * size;
            JsonArray content = new JsonArray();
            for (int i = from; i < Math.min(free.size(), from + size); i++) {
                JsonObject coach = free.get(i);
                String id = coach.get("schoolId").getAsString();
                JsonObject row = new JsonObject();
                row.addProperty("TeacherId", id);
                row.addProperty("schoolId", id);
                row.addProperty("schoolName", coach.get("schoolName").getAsString());
                row.addProperty("TeacherName", coach.get("schoolName").getAsString());
                row.addProperty("type", str(coach, "type"));
                row.addProperty("belongSchoolId", str(coach, "belongSchoolId"));
                row.addProperty("Photos", photo(s, coach));
                row.addProperty("security", flag(coach, "security"));
                row.addProperty("preferred", flag(coach, "preferred"));
                row.addProperty("CarNumber", "");
                row.addProperty("CarTypeName", "");
                row.addProperty("STCount", String.valueOf(lessons(st, id)));
                content.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("content", content);
            return BackendServer.ok(data);
        });

        // 2005: books each slot of the list unless its coach or the student is taken then.
        s.on("/order/addorderinfo", c -> {
            Store.Account a = c.user();
            JsonElement p = c.p.get("p");
            if (p != null && p.isJsonPrimitive()) {
                p = JsonParser.parseString(p.getAsString());
            }
            if (p == null || !p.isJsonArray() || p.getAsJsonArray().size() == 0) {
                throw new BackendServer.Refusal(1, "请选择预约时段");
            }
            LocalDateTime now = LocalDateTime.now();
            int booked = 0;
            JsonArray red = new JsonArray();
            for (JsonElement e : p.getAsJsonArray()) {
                JsonObject info = e.getAsJsonObject();
                int stage = info.has("orderStage") ? info.get("orderStage").getAsInt() : 2;
                // The long-distance stage sends its real times in be/en.
                LocalDateTime begin = time(stage == 5 && !str(info, "be").isEmpty() ? str(info, "be") : str(info, "begintime"));
                LocalDateTime end = time(stage == 5 && !str(info, "en").isEmpty() ? str(info, "en") : str(info, "endtime"));
                Slot slot = null;
                if (begin != null && end != null) {
                    for (Slot t : slots(st, stage, begin.toLocalDate())) {
                        if (t.begin.equals(begin) && t.end.equals(end)) {
                            slot = t;
                        }
                    }
                }
                JsonObject coach = coach(st, str(info, "teacherId"));
                String why = null;
                if (slot == null) {
                    why = "该时段不可预约";
                } else if (coach == null) {
                    why = "请选择教练";
                } else if (!begin.isAfter(now)) {
                    why = "该时段已过";
                } else if (coachBusy(st, coach.get("schoolId").getAsString(), begin, end)) {
                    why = "该时段教练已约满";
                } else if (studentBusy(st, a.id, begin, end) != null) {
                    why = "与您已约的时段冲突";
                }
                if (why != null) {
                    JsonObject fail = new JsonObject();
                    String from = begin == null ? str(info, "begintime") : begin.format(MINUTES);
                    String to = end == null ? str(info, "endtime")
                            : end.format(begin != null && end.toLocalDate().equals(begin.toLocalDate()) ? HM : MINUTES);
                    fail.addProperty("failTime", from + "-" + to + " " + why);
                    red.add(fail);
                    continue;
                }
                JsonObject b = newBooking(st, a.id, coach, slot, "0");
                st.bookings.add(b);
                countInServices(st, b, 1);
                booked++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("green", booked > 0 ? "成功预约" + booked + "个时段" : "");
            data.add("red", red);
            return BackendServer.ok(data);
        });

        // 2006: cancels a booking that has not started; its slot is free again.
        s.on("/order/cancelorder", c -> {
            Store.Account a = c.user();
            JsonObject b = own(st, a, c.str("orderId"));
            if (!"0".equals(shownState(b, LocalDateTime.now()))) {
                throw new BackendServer.Refusal(2, "该预约已不能取消");
            }
            b.addProperty("OrderState", "-1");
            countInServices(st, b, -1);
            JsonObject data = new JsonObject();
            data.addProperty("ret", "取消预约成功");
            return BackendServer.ok(data);
        });

        // 2007: accepts (state 1) or refuses (2) an add-on a coach offered: the booking and the
        // student's invitation message (businessId = orderId) change together.
        s.on("/order/updateorder", c -> {
            Store.Account a = c.user();
            String orderId = c.str("orderId");
            String state = c.str("state");
            if (!state.equals("1") && !state.equals("2")) {
                throw new BackendServer.Refusal(1, "操作类型不正确");
            }
            JsonObject b = find(st.bookings, "OrderId", orderId);
            JsonObject m = null;
            for (JsonObject msg : st.messages) {
                if (str(msg, "businessId").equals(orderId) && str(msg, "studentId").equals(a.id)) {
                    m = msg;
                }
            }
            if (b != null && !b.get("StudentId").getAsString().equals(a.id) || b == null && m == null) {
                throw new BackendServer.Refusal(3, "该预约不存在");
            }
            if (b != null ? !b.get("OrderState").getAsString().equals("1") : m.get("messageState").getAsInt() != 0) {
                throw new BackendServer.Refusal(4, "该预约邀请已处理");
            }
            if (b != null) {
                b.addProperty("OrderState", state.equals("1") ? "0" : "-2");
            }
            if (m != null) {
                m.addProperty("messageState", Integer.parseInt(state));
                m.addProperty("messageStateName", state.equals("1") ? "已同意" : "已拒绝");
                m.addProperty("updateTime", LocalDateTime.now().format(FULL));
            }
            JsonObject data = new JsonObject();
            data.addProperty("ret", state.equals("1") ? "您已同意该预约" : "您已拒绝该预约");
            return BackendServer.ok(data);
        });

        // 2010: a finished lesson to rate, with the tags to choose from.
        s.on("/order/getevatoadd", c -> {
            JsonObject b = own(st, c.user(), c.str("orderId"));
            return BackendServer.ok(rating(s, b));
        });
        // 2008: a given rating.
        s.on("/order/getevatoreview", c -> {
            JsonObject b = own(st, c.user(), c.str("orderId"));
            if (!b.has("dscore")) {
                throw new BackendServer.Refusal(5, "该预约尚未评价");
            }
            return BackendServer.ok(rating(s, b));
        });
        // 2009: rates a finished lesson once: stars, text and tags.
        s.on("/order/addeva", c -> {
            JsonObject b = own(st, c.user(), c.str("orderId"));
            String shown = shownState(b, LocalDateTime.now());
            if ("4".equals(shown)) {
                throw new BackendServer.Refusal(6, "您已评价过该条预约");
            }
            if (!"3".equals(shown)) {
                throw new BackendServer.Refusal(7, "课程结束后才能评价");
            }
            int score = c.num("dscore", 0);
            if (score < 1 || score > 5) {
                throw new BackendServer.Refusal(8, "请选择评分");
            }
            JsonArray ids = new JsonArray();
            JsonElement items = c.p.get("items");
            if (items != null && items.isJsonPrimitive()) {
                items = JsonParser.parseString(items.getAsString());
            }
            if (items != null && items.isJsonArray()) {
                for (JsonElement i : items.getAsJsonArray()) {
                    ids.add(str(i.getAsJsonObject(), "evaluateTypeId"));
                }
            }
            b.addProperty("dscore", String.valueOf(score));
            b.addProperty("Score", String.valueOf(score));
            b.addProperty("evaluateInfo", c.str("evaluateInfo"));
            b.addProperty("evaluateTime", LocalDateTime.now().format(FULL));
            b.add("items", ids);
            return BackendServer.ok(new JsonObject());
        });

        // 6025: the coaches of the student's school for a stage, found by name, ten a page; each
        // row says whether the coach has a free slot in the days the student may book.
        s.on("/new/order/queryByTeacher", c -> {
            Store.Account a = c.user();
            int stage = c.num("stage", 2);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject coach : coachesOf(st, c.str("schoolCode"))) {
                if (coach.get("schoolName").getAsString().contains(c.str("teacherName").trim())) {
                    found.add(coach);
                }
            }
            int size = Math.max(1, c.num("pageSize", 10));
            int from = (Math.max(1, c.num("pageIndex", 1)) - 1) * size;
            JsonArray content = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + size); i++) {
                JsonObject coach = found.get(i);
                String id = coach.get("schoolId").getAsString();
                JsonObject row = new JsonObject();
                row.addProperty("number", i + 1);
                row.addProperty("Count", found.size());
                row.addProperty("TeacherId", id);
                row.addProperty("TeacherName", coach.get("schoolName").getAsString());
                row.addProperty("StageName", stageName(stage));
                row.addProperty("Photos", photo(s, coach));
                row.addProperty("Stage", stage);
                row.addProperty("CarNumber", "");
                row.addProperty("CarTypeName", "");
                row.addProperty("STCount", lessons(st, id));
                row.addProperty("IsOptimization", Integer.parseInt(flag(coach, "preferred")));
                row.addProperty("IsGuaranteed", Integer.parseInt(flag(coach, "security")));
                int[] score = score(st, id);
                row.addProperty("EvaluateCount", score[1]);
                row.addProperty("EvaluateScore", score[0]);
                row.addProperty("IsOrder", hasFreeSlot(st, a, id, stage) ? 1 : 0);
                content.add(row);
            }
            JsonObject data = new JsonObject();
            if (content.size() > 0) {
                data.add("content", content);
            }
            return BackendServer.ok(data);
        });

        // 6026: one coach's slots of a stage on a day.
        s.on("/new/order/queryByTeacherTime", c -> {
            Store.Account a = c.user();
            LocalDateTime now = LocalDateTime.now();
            int stage = c.num("stage", 2);
            String teacherId = c.str("teacherId");
            JsonArray content = new JsonArray();
            if (coach(st, teacherId) != null) {
                for (Slot slot : slots(st, stage, day(c.str("time")))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("BeginTime", slot.begin.format(HM));
                    row.addProperty("EndTime", slot.end.format(HM));
                    row.addProperty("be", slot.begin.format(FULL));
                    row.addProperty("en", slot.end.format(FULL));
                    row.addProperty("ClassHour", Float.parseFloat(slot.classHour));
                    row.addProperty("Cost", Float.parseFloat(slot.cost));
                    row.addProperty("TrainingType", stage);
                    JsonObject mine = studentBusy(st, a.id, slot.begin, slot.end);
                    int staues;
                    if (mine != null && mine.get("TeacherId").getAsString().equals(teacherId)) {
                        staues = 3;
                        row.addProperty("StageName", "已约" + stageName(Integer.parseInt(mine.get("OrderStage").getAsString())));
                    } else if (mine != null) {
                        // The student has another lesson then: 时段已约, naming it.
                        staues = 5;
                        row.addProperty("StageName", "已约" + stageName(Integer.parseInt(mine.get("OrderStage").getAsString()))
                                + " " + mine.get("TeacherName").getAsString());
                    } else if (!slot.begin.isAfter(now)) {
                        staues = 6;
                    } else if (coachBusy(st, teacherId, slot.begin, slot.end)) {
                        staues = 4;
                    } else {
                        staues = 0;
                    }
                    row.addProperty("Staues", staues);
                    content.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("content", content);
            return BackendServer.ok(data);
        });
    }

    /**
     * A lesson the student has booked with a coach (state "0"; one whose time has passed is a
     * finished lesson to rate). Returns the booking.
     */
    public static JsonObject booked(Store st, Store.Account a, String coachId, int stage, LocalDateTime begin, LocalDateTime end) {
        Slot slot = new Slot(stage, begin, end, "0", "0");
        for (Slot t : slots(st, stage, begin.toLocalDate())) {
            slot = t.begin.equals(begin) && t.end.equals(end) ? t : slot;
        }
        JsonObject b = newBooking(st, a.id, coach(st, coachId), slot, "0");
        st.bookings.add(b);
        return b;
    }

    /**
     * An add-on a coach offers a student: a booking waiting for the student's answer (state "1")
     * and the invitation message (messageType 5, businessId = the booking's OrderId) that the
     * message centre shows; 2007 answers both. Returns the booking.
     */
    public static JsonObject invite(Store st, Store.Account a, String coachId, int stage, LocalDateTime begin, LocalDateTime end) {
        JsonObject b = booked(st, a, coachId, stage, begin, end);
        b.addProperty("OrderState", "1");
        JsonObject m = new JsonObject();
        m.addProperty("id", Integer.parseInt(st.newId()));
        m.addProperty("studentId", a.id);
        m.addProperty("messageType", 5);
        m.addProperty("businessId", Integer.parseInt(b.get("OrderId").getAsString()));
        m.addProperty("teacherId", Integer.parseInt(coachId));
        m.addProperty("userId", 0);
        m.addProperty("state", 3);
        m.addProperty("getUserType", 1);
        m.addProperty("schoolCode", b.get("SchoolCode").getAsString());
        m.addProperty("schoolName", b.get("SchoolName").getAsString());
        m.addProperty("teacherName", b.get("TeacherName").getAsString());
        m.addProperty("userName", "");
        m.addProperty("messageState", 0);
        m.addProperty("messageStateName", "预约邀请");
        m.addProperty("stageName", stageName(stage));
        m.addProperty("businessAddTime", LocalDateTime.now().format(FULL));
        m.addProperty("beginTime", b.get("begintime").getAsString());
        m.addProperty("endTime", b.get("endtime").getAsString());
        m.addProperty("addTime", LocalDateTime.now().format(FULL));
        m.addProperty("updateTime", LocalDateTime.now().format(FULL));
        m.addProperty("isExpire", 0);
        st.messages.add(m);
        return b;
    }

    private static JsonObject newBooking(Store st, String studentId, JsonObject coach, Slot slot, String state) {
        String schoolCode = str(coach, "belongSchoolId");
        JsonObject school = schoolCode.isEmpty() ? null : st.find("schools", "schoolId", schoolCode);
        JsonObject b = new JsonObject();
        b.addProperty("OrderId", st.newId());
        b.addProperty("StudentId", studentId);
        b.addProperty("TeacherId", coach.get("schoolId").getAsString());
        b.addProperty("TeacherName", coach.get("schoolName").getAsString());
        b.addProperty("SchoolCode", schoolCode);
        b.addProperty("SchoolName", school == null ? "" : school.get("schoolName").getAsString());
        b.addProperty("BusinessType", str(coach, "type").equals("2") ? "2" : "1");
        b.addProperty("OrderStage", String.valueOf(slot.stage));
        b.addProperty("StageName", stageName(slot.stage));
        b.addProperty("begintime", slot.begin.format(FULL));
        b.addProperty("endtime", slot.end.format(FULL));
        b.addProperty("OrderDate", slot.begin.toLocalDate().toString());
        b.addProperty("OrderMoney", slot.cost);
        b.addProperty("Ordertime", slot.classHour);
        b.addProperty("CarNumber", "");
        b.addProperty("Score", "");
        b.addProperty("OrderState", state);
        return b;
    }

    /**
     * A lesson booked (1) or cancelled (-1) counts in the student's held services: the school's booked
     * hours of its stage (hastime for 科目二, else hastime3) and the coach's orderCount.
     */
    private static void countInServices(Store st, JsonObject b, int sign) {
        for (JsonObject cert : st.certs) {
            if (str(cert, "studentId").equals(str(b, "StudentId")) && cert.get("cerState").getAsInt() == 1) {
                if (cert.get("providerType").getAsInt() == 1 && str(cert, "schoolCode").equals(str(b, "SchoolCode"))) {
                    String key = str(b, "OrderStage").equals("2") ? "hastime" : "hastime3";
                    cert.addProperty(key, cert.get(key).getAsFloat() + sign * Float.parseFloat(str(b, "Ordertime")));
                } else if (str(cert, "teacherId").equals(str(b, "TeacherId"))) {
                    cert.addProperty("orderCount", cert.get("orderCount").getAsInt() + sign);
                }
            }
        }
    }

    /** The rating screen's data: the lesson, its coach's totals and the tags (chosen ones marked). */
    private static JsonObject rating(BackendServer s, JsonObject b) {
        Store st = s.store;
        String teacherId = b.get("TeacherId").getAsString();
        JsonObject d = new JsonObject();
        d.addProperty("orderId", b.get("OrderId").getAsString());
        d.addProperty("teacherId", teacherId);
        d.addProperty("teacherName", b.get("TeacherName").getAsString());
        d.addProperty("photos", photo(s, coach(st, teacherId)));
        d.addProperty("schoolName", b.get("SchoolName").getAsString());
        d.addProperty("schoolCode", b.get("SchoolCode").getAsString());
        d.addProperty("businessType", b.get("BusinessType").getAsString());
        d.addProperty("begintime", b.get("begintime").getAsString());
        d.addProperty("endtime", b.get("endtime").getAsString());
        d.addProperty("orderStage", b.get("OrderStage").getAsString());
        d.addProperty("orderDate", b.get("OrderDate").getAsString());
        d.addProperty("carNumber", b.get("CarNumber").getAsString());
        int[] score = score(st, teacherId);
        d.addProperty("totalEvaScore", score[0]);
        d.addProperty("totalEvaCount", score[1]);
        d.addProperty("orderCount", lessons(st, teacherId));
        d.addProperty("teachScopeDec", "");
        d.addProperty("dscore", str(b, "dscore"));
        d.addProperty("evaluateInfo", str(b, "evaluateInfo"));
        d.addProperty("evaluateTime", str(b, "evaluateTime"));
        JsonArray chosen = b.has("items") ? b.getAsJsonArray("items") : new JsonArray();
        JsonArray items = new JsonArray();
        for (JsonElement e : st.list("evaluateItems")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("isSelected", chosen.contains(item.get("evaluateTypeId")) ? "1" : "0");
            items.add(item);
        }
        d.add("items", items);
        return d;
    }

    /** The student's own booking of that id; any other ends the call. */
    private static JsonObject own(Store st, Store.Account a, String orderId) {
        JsonObject b = find(st.bookings, "OrderId", orderId);
        if (b == null || !b.get("StudentId").getAsString().equals(a.id)) {
            throw new BackendServer.Refusal(3, "该预约不存在");
        }
        return b;
    }

    /** The state the booking list shows, or null for one it no longer shows (cancelled, refused). */
    static String shownState(JsonObject b, LocalDateTime now) {
        String state = b.get("OrderState").getAsString();
        if (state.startsWith("-")) {
            return null;
        }
        if (state.equals("1")) {
            return state;
        }
        if (!now.isBefore(time(b.get("endtime").getAsString()))) {
            return b.has("dscore") ? "4" : "3";
        }
        return now.isBefore(time(b.get("begintime").getAsString())) ? "0" : "2";
    }

    /** Whether the booking holds its coach's slot and the student's time (booked or offered). */
    private static boolean holds(JsonObject b) {
        String state = b.get("OrderState").getAsString();
        return state.equals("0") || state.equals("1");
    }

    private static boolean overlaps(JsonObject b, LocalDateTime begin, LocalDateTime end) {
        return time(b.get("begintime").getAsString()).isBefore(end) && begin.isBefore(time(b.get("endtime").getAsString()));
    }

    private static boolean coachBusy(Store st, String teacherId, LocalDateTime begin, LocalDateTime end) {
        for (JsonObject b : st.bookings) {
            if (holds(b) && b.get("TeacherId").getAsString().equals(teacherId) && overlaps(b, begin, end)) {
                return true;
            }
        }
        return false;
    }

    /** The student's booking that overlaps the time (of any stage), or null. */
    private static JsonObject studentBusy(Store st, String studentId, LocalDateTime begin, LocalDateTime end) {
        for (JsonObject b : st.bookings) {
            if (holds(b) && b.get("StudentId").getAsString().equals(studentId) && overlaps(b, begin, end)) {
                return b;
            }
        }
        return null;
    }

    /** Whether the coach has a free future slot of the stage in the days the student may book (TheDay). */
    private static boolean hasFreeSlot(Store st, Store.Account a, String teacherId, int stage) {
        int days = 7;
        try {
            days = Integer.parseInt(str(a.info, "TheDay"));
        } catch (NumberFormatException e) {
            // the default week
        }
        LocalDateTime now = LocalDateTime.now();
        for (int i = 0; i <= days; i++) {
            for (Slot slot : slots(st, stage, LocalDate.now().plusDays(i))) {
                if (slot.begin.isAfter(now) && !coachBusy(st, teacherId, slot.begin, slot.end)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The day's slots of a stage from the catalogue's template. */
    static List<Slot> slots(Store st, int stage, LocalDate day) {
        List<Slot> out = new ArrayList<>();
        JsonObject template = st.catalogue.getAsJsonObject("slotTemplate");
        if (day == null || template == null || !template.has(String.valueOf(stage))) {
            return out;
        }
        for (JsonElement e : template.getAsJsonArray(String.valueOf(stage))) {
            JsonObject t = e.getAsJsonObject();
            LocalDateTime begin = day.atTime(java.time.LocalTime.parse(t.get("BeginTime").getAsString()));
            LocalDateTime end = day.plusDays(t.has("EndDay") ? t.get("EndDay").getAsInt() : 0)
                    .atTime(java.time.LocalTime.parse(t.get("EndTime").getAsString()));
            out.add(new Slot(stage, begin, end, t.get("ClassHour").getAsString(), t.get("Cost").getAsString()));
        }
        return out;
    }

    /** A school's own coaches (type 3). */
    private static List<JsonObject> coachesOf(Store st, String schoolCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("coaches")) {
            JsonObject coach = e.getAsJsonObject();
            if (!schoolCode.isEmpty() && str(coach, "type").equals("3") && str(coach, "belongSchoolId").equals(schoolCode)) {
                out.add(coach);
            }
        }
        return out;
    }

    private static JsonObject coach(Store st, String id) {
        return id == null || id.isEmpty() ? null : st.find("coaches", "schoolId", id);
    }

    /** A coach's photo: the catalogue's image (a name this server serves, or an address). */
    private static String photo(BackendServer s, JsonObject coach) {
        if (coach == null) {
            return "";
        }
        String img = str(coach, "schoolImg");
        if (img.isEmpty()) {
            return s.image("coach_" + coach.get("schoolId").getAsString() + ".png");
        }
        return img.startsWith("http") ? img : s.image(img);
    }

    /** How many lessons a coach has given or has booked. */
    private static int lessons(Store st, String teacherId) {
        int n = 0;
        for (JsonObject b : st.bookings) {
            n += b.get("TeacherId").getAsString().equals(teacherId) && !b.get("OrderState").getAsString().startsWith("-") ? 1 : 0;
        }
        return n;
    }

    /** A coach's ratings: {rounded average stars, count}. */
    private static int[] score(Store st, String teacherId) {
        int sum = 0;
        int n = 0;
        for (JsonObject b : st.bookings) {
            if (b.get("TeacherId").getAsString().equals(teacherId) && b.has("dscore")) {
                sum += Integer.parseInt(b.get("dscore").getAsString());
                n++;
            }
        }
        return new int[] {n == 0 ? 0 : Math.round((float) sum / n), n};
    }

    static String stageName(int stage) {
        return stage == 2 ? "科目二" : stage == 3 ? "科目三" : "科目三长途";
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String flag(JsonObject o, String key) {
        return str(o, key).equals("1") ? "1" : "0";
    }

    private static LocalDate day(String s) {
        try {
            return LocalDate.parse(s);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static LocalDateTime time(String s) {
        try {
            return LocalDateTime.parse(s.trim(), READ);
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
    }
}
