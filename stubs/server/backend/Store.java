/*
 * The backend stand-in's state: accounts and login sessions, the catalogue read from
 * catalogue.json, and what users did (favourites, held services, bookings, orders, messages),
 * all kept in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    /** A student's account: its login and the profile that /user/info returns. */
    public static class Account {
        public final String id;
        public String phone;
        public String password;
        /** The profile under the names of SylanixUserInfoRsEntity (studentId, Phone, StudentName, ...). */
        public final JsonObject info;

        Account(String id, String phone, String password, JsonObject profile) {
            this.id = id;
            this.phone = phone;
            this.password = password;
            this.info = profile;
            info.addProperty("studentId", id);
            info.addProperty("Phone", phone);
            info.addProperty("LoginAccount", phone);
        }
    }

    private final BackendServer server;
    public JsonObject catalogue;
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Account> sessions = new HashMap<>();
    /** Each: studentId, teacherId (a school or coach id), type (1 school, 2 coach). */
    public final List<JsonObject> favorites = new ArrayList<>();
    /** Services a student holds (certifications): the fields of SylanixServiceRsEntity plus studentId. */
    public final List<JsonObject> certs = new ArrayList<>();
    /** Booked lessons (BookingApi's fields). */
    public final List<JsonObject> bookings = new ArrayList<>();
    /** Orders with their goods details (OrderApi's fields). */
    public final List<JsonObject> orders = new ArrayList<>();
    /** Messages and notices to students (MessageApi's fields). */
    public final List<JsonObject> messages = new ArrayList<>();
    public final List<JsonObject> notices = new ArrayList<>();
    /** Enrolment requests (1014) and reviews written by students. */
    public final List<JsonObject> enrolments = new ArrayList<>();
    public final List<JsonObject> reviews = new ArrayList<>();
    /** Feedback students left (6006): studentId, schoolCode, leaveInfo, screenShot (an upload's URL or ""). */
    public final List<JsonObject> feedback = new ArrayList<>();
    /** Pictures students uploaded (avatars, feedback screenshots), by the name the server serves them under. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 1000;

    Store(BackendServer server) {
        this.server = server;
        reset();
    }

    void reset() {
        catalogue = BackendServer.readJson("/backend/catalogue.json");
        accounts.clear();
        sessions.clear();
        favorites.clear();
        certs.clear();
        bookings.clear();
        orders.clear();
        messages.clear();
        notices.clear();
        enrolments.clear();
        reviews.clear();
        feedback.clear();
        uploads.clear();
        nextId = 1000;
    }

    /** A new id, unique in this server's life. */
    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** A new account with the catalogue's default student profile. */
    public Account addAccount(String phone, String password) {
        Account a = new Account(newId(), phone, password, catalogue.getAsJsonObject("studentProfile").deepCopy());
        accounts.put(a.id, a);
        return a;
    }

    public Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (phone != null && phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    /** Opens a session for the account and returns its sid. */
    public String login(Account a) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, a);
        return sid;
    }

    /** The catalogue's list of that name (areas, schools, coaches, ...). */
    public JsonArray list(String name) {
        JsonElement e = catalogue.get(name);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    /** The catalogue entry of a list whose field key equals value, or null. */
    public JsonObject find(String name, String key, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public boolean isFavorite(String studentId, String teacherId) {
        for (JsonObject f : favorites) {
            if (f.get("studentId").getAsString().equals(studentId)
                    && f.get("teacherId").getAsString().equals(teacherId)) {
                return true;
            }
        }
        return false;
    }
}
