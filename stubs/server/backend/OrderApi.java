/*
 * The backend stand-in's services, orders and payment endpoints (held services, hours and top-up goods,
 * orders, refunds, pre-pay data, payment state, payment history).
 *
 * A held service (Store.certs) is kept under the names of SylanixServiceRsEntity plus studentId:
 * cerId, providerType (1 school, 2 independent coach, 3 a school's direct coach), schoolCode (the
 * school, or a direct coach's school), teacherId (the coach, 0 for a school), cerState (0 sent and
 * waiting, 1 confirmed by the school or coach, 3 released, 4 revoked), stage2time/stage3time (hours
 * left), hastime/hastime3 (hours booked), costBalance, limit and hourOrCost (from the catalogue's
 * sellerTerms), title, teachScopeDec, providerName/Phone/Img, addTime, orderCount.
 *
 * An order (Store.orders) is kept under the names of Order, its details under those of GoodDetail.
 * The order and each of its details share one state, numbered as the screens read it: -1 unpaid,
 * 0 paid, 1 finished, 2 expired, 3 refunding, 4 refunded, 5 cancelled. Goods types: 1 a service
 * (enrolment, with its form and auth code under the detail's "enroll"), 2 lesson hours, 3 a top-up.
 * An enrolment takes one of its goods' places (the catalogue's goodsCount) when it is made, and a
 * cancelled one gives it back.
 * A deleted order stays with "deleted" true and leaves the student's list.
 *
 * Payments: pre-pay data (6036 Alipay, 6041 WeChat) marks the order as handed to a payment provider;
 * the provider's notice (paymentNotice, which a test calls when it makes the payment stand-in answer
 * paid) marks it paid. Paid hours and top-ups are credited to the held service at once (state 1); a
 * paid service order waits (state 0, refundable) until the school takes the auth code (schoolVerifies,
 * state 1). The school's or coach's confirmation of a sent certification is providerConfirms; a
 * school's makes it the student's school in the profile that login gives.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

public final class OrderApi {
    private static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter NUM = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** The WeChat app id the app checks the WeChat install with. */
    private static final String WECHAT_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";

    private OrderApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // 6003: the services the student holds or has asked for.
        s.on("/profile/myservice", c -> {
            Store.Account a = c.user();
            JsonArray content = new JsonArray();
            for (JsonObject cert : st.certs) {
                int state = cert.get("cerState").getAsInt();
                if (str(cert, "studentId").equals(a.id) && (state == 0 || state == 1)) {
                    content.add(cert);
                }
            }
            JsonObject data = new JsonObject();
            data.add("content", content);
            return BackendServer.ok(data);
        });

        // 6018: releases a confirmed service (state 3) or revokes a request still waiting (state 4).
        s.on("/profile/cancelcert", c -> {
            Store.Account a = c.user();
            JsonObject cert = null;
            for (JsonObject o : st.certs) {
                if (str(o, "cerId").equals(c.str("cerId")) && str(o, "studentId").equals(a.id)) {
                    cert = o;
                }
            }
            if (cert == null) {
                throw new BackendServer.Refusal(106100, "该服务不存在");
            }
            int now = cert.get("cerState").getAsInt();
            int wanted = c.num("state", 0);
            if (!(wanted == 3 && now == 1) && !(wanted == 4 && now == 0)) {
                throw new BackendServer.Refusal(106200, "服务状态已变更,请刷新后重试");
            }
            cert.addProperty("cerState", wanted);
            return BackendServer.ok(new JsonObject());
        });

        // 6009: schools and coaches whose name or phone holds the keyword, a page at a time.
        s.on("/profile/searchcert", c -> {
            String key = c.str("keyword").trim();
            List<JsonObject> found = new ArrayList<>();
            if (!key.isEmpty()) {
                for (JsonElement e : st.list("schools")) {
                    JsonObject o = e.getAsJsonObject();
                    if (matches(o, key)) {
                        found.add(searchRow(s, o, 1));
                    }
                }
                for (JsonElement e : st.list("coaches")) {
                    JsonObject o = e.getAsJsonObject();
                    if (matches(o, key)) {
                        found.add(searchRow(s, o, o.get("type").getAsInt()));
                    }
                }
            }
            return BackendServer.ok(page(c, found, "result"));
        });

        // 4011: asks a school (schoolCode) or a coach (teacherId) to confirm the student as theirs.
        s.on("/profile/addcert", c -> {
            Store.Account a = c.user();
            boolean school = !c.str("schoolCode").isEmpty();
            String id = school ? c.str("schoolCode") : c.str("teacherId");
            JsonObject p = school ? st.find("schools", "schoolId", id) : st.find("coaches", "schoolId", id);
            if (p == null) {
                throw new BackendServer.Refusal(106300, "该驾校或教练不存在");
            }
            for (JsonObject o : st.certs) {
                int state = o.get("cerState").getAsInt();
                if (str(o, "studentId").equals(a.id) && providerId(o).equals(id) && (state == 0 || state == 1)) {
                    throw new BackendServer.Refusal(106400, state == 1 ? "您已是该驾校或教练的学员" : "您已发送过认证申请,请等待对方确认");
                }
            }
            int type = school ? 1 : p.get("type").getAsInt();
            JsonObject terms = terms(st, id);
            JsonObject cert = new JsonObject();
            cert.addProperty("cerId", Integer.parseInt(st.newId()));
            cert.addProperty("serverId", 0);
            cert.addProperty("studentId", Integer.parseInt(a.id));
            cert.addProperty("providerType", type);
            cert.addProperty("schoolCode", school ? id : str(p, "belongSchoolId"));
            cert.addProperty("teacherId", school ? 0 : Integer.parseInt(id));
            cert.addProperty("providerName", str(p, "schoolName"));
            cert.addProperty("providerPhone", phone(p));
            cert.addProperty("providerImg", image(s, p, school));
            cert.addProperty("title", str(terms, "title"));
            cert.addProperty("teachScope", str(terms, "teachScope"));
            cert.addProperty("teachScopeDec", str(terms, "teachScopeDec"));
            cert.addProperty("limit", str(terms, "limit"));
            cert.addProperty("hourOrCost", str(terms, "hourOrCost"));
            cert.addProperty("costBalance", terms != null && terms.has("costGoods") ? "0" : "");
            cert.addProperty("stage2time", 0);
            cert.addProperty("stage3time", 0);
            cert.addProperty("hastime", 0);
            cert.addProperty("hastime3", 0);
            cert.addProperty("orderCount", 0);
            cert.addProperty("cerState", 0);
            cert.addProperty("addTime", LocalDateTime.now().format(FULL));
            st.certs.add(cert);
            JsonObject data = new JsonObject();
            data.addProperty("content", "认证申请已发送给" + str(p, "schoolName"));
            return BackendServer.ok(data);
        });

        // 6038: the seller's lesson hours of a stage, with its hour packs; none when it sells none.
        s.on("/profile/hourgoods", c -> {
            Store.Account a = c.user();
            heldSchool(st, a, c.str("seller"));
            JsonObject terms = terms(st, c.str("seller"));
            int stage = c.num("stage", 2);
            if (terms != null && terms.has("hourGoods")) {
                for (JsonElement e : terms.getAsJsonArray("hourGoods")) {
                    if (e.getAsJsonObject().get("stage").getAsInt() == stage) {
                        return BackendServer.ok(goods(st, c.str("seller"), e.getAsJsonObject(), 2));
                    }
                }
            }
            return BackendServer.ok(JsonNull.INSTANCE);
        });

        // 6039: the seller's top-up goods; none when it takes no top-ups.
        s.on("/profile/costgoods", c -> {
            Store.Account a = c.user();
            heldSchool(st, a, c.str("seller"));
            JsonObject terms = terms(st, c.str("seller"));
            if (terms == null || !terms.has("costGoods")) {
                return BackendServer.ok(JsonNull.INSTANCE);
            }
            return BackendServer.ok(goods(st, c.str("seller"), terms.getAsJsonObject("costGoods"), 3));
        });

        // 6034: an unpaid order for lesson hours or a top-up, priced as the seller prices them.
        s.on("/protal/buildorder", c -> {
            Store.Account a = c.user();
            JsonArray lines = array(c.p.get("details"));
            if (lines.size() == 0) {
                throw new BackendServer.Refusal(107100, "订单中没有商品");
            }
            JsonArray details = new JsonArray();
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject();
                String seller = str(line, "seller");
                heldSchool(st, a, seller);
                JsonObject terms = terms(st, seller);
                int type = line.get("goodsType").getAsInt();
                BigDecimal price = money(str(line, "goodsPrice"));
                int count = line.get("goodsCount").getAsInt();
                BigDecimal total;
                JsonObject detail;
                if (type == 2) {
                    JsonObject hours = hourGoods(terms, str(line, "businessId"));
                    if (hours == null) {
                        throw new BackendServer.Refusal(107200, "该学时商品不存在");
                    }
                    if (count < 1 || count > 100 || price.compareTo(money(str(hours, "price"))) != 0) {
                        throw new BackendServer.Refusal(107300, "订单金额有误");
                    }
                    total = price.multiply(BigDecimal.valueOf(count));
                    for (JsonElement p : hours.getAsJsonArray("huiListBeans")) {
                        if (p.getAsJsonObject().get("timeCount").getAsInt() == count) {
                            total = money(str(p.getAsJsonObject(), "orginalPrice"));
                        }
                    }
                    detail = goods(st, seller, hours, 2);
                    detail.remove("huiListBeans");
                } else if (type == 3) {
                    if (terms == null || !terms.has("costGoods")
                            || !str(line, "businessId").equals(str(terms.getAsJsonObject("costGoods"), "costGoodsId"))) {
                        throw new BackendServer.Refusal(107200, "该充值商品不存在");
                    }
                    if (count != 1 || price.signum() <= 0 || price.compareTo(BigDecimal.valueOf(99999)) > 0) {
                        throw new BackendServer.Refusal(107300, "订单金额有误");
                    }
                    total = price;
                    detail = goods(st, seller, terms.getAsJsonObject("costGoods"), 3);
                } else {
                    throw new BackendServer.Refusal(107200, "该商品不能在此购买");
                }
                if (total.compareTo(money(str(line, "totalPrice"))) != 0) {
                    throw new BackendServer.Refusal(107300, "订单金额有误");
                }
                detail.addProperty("businessId", str(line, "businessId"));
                detail.addProperty("goodsPrice", plain(price));
                detail.addProperty("goodsCount", count);
                detail.addProperty("totalPrice", plain(total));
                details.add(detail);
            }
            return BackendServer.ok(newOrder(st, a, c, details));
        });

        // 6035: an enrolment in a service goods with its unpaid order; it takes one of the goods' places.
        s.on("/protal/buildenrollandorder", c -> {
            Store.Account a = c.user();
            if (c.str("enrollUser").isEmpty() || c.str("enrollMobile").isEmpty() || c.str("enrollIdNum").isEmpty()) {
                throw new BackendServer.Refusal(107400, "报名信息不完整");
            }
            JsonArray lines = array(c.p.get("details"));
            if (lines.size() != 1) {
                throw new BackendServer.Refusal(107100, "订单中没有商品");
            }
            JsonObject line = lines.get(0).getAsJsonObject();
            JsonObject g = serviceGoods(st, str(line, "goodsId"));
            if (g == null) {
                throw new BackendServer.Refusal(107200, "该服务不存在");
            }
            if (g.has("state") && g.get("state").getAsInt() != 1) {
                throw new BackendServer.Refusal(107500, "该服务已停止报名");
            }
            if (str(g, "goodsCount").equals("0")) {
                throw new BackendServer.Refusal(107500, "该服务名额已满");
            }
            JsonObject seller = st.find("schools", "schoolId", str(g, "seller"));
            if (seller == null) {
                seller = st.find("coaches", "schoolId", str(g, "seller"));
            }
            BigDecimal price = money(str(g, "goodsPrice"));
            if (price.compareTo(money(str(line, "goodsPrice"))) != 0 || price.compareTo(money(str(line, "totalPrice"))) != 0) {
                throw new BackendServer.Refusal(107300, "订单金额有误");
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("businessId", str(g, "goodsId"));
            detail.addProperty("goodsId", str(g, "goodsId"));
            detail.addProperty("goodsName", str(g, "goodsName"));
            detail.addProperty("goodsDesc", serviceDesc(g));
            detail.addProperty("goodsType", 1);
            detail.addProperty("goodsPrice", plain(price));
            detail.addProperty("goodsCount", 1);
            detail.addProperty("totalPrice", plain(price));
            detail.addProperty("seller", str(g, "seller"));
            detail.addProperty("sellerName", str(seller, "schoolName"));
            detail.addProperty("sellerType", str(seller, "type"));
            JsonObject enroll = new JsonObject();
            enroll.addProperty("enrollId", st.newId());
            for (String k : new String[] {"enrollUser", "enrollMobile", "enrollAreaCode", "enrollIdNum", "remark"}) {
                enroll.addProperty(k, c.str(k));
            }
            enroll.addProperty("authCode", "");
            enroll.addProperty("authCodeState", "0");
            detail.add("enroll", enroll);
            JsonArray details = new JsonArray();
            details.add(detail);
            JsonObject order = newOrder(st, a, c, details);
            places(g, -1);
            return BackendServer.ok(order);
        });

        // 6030: the student's orders, newest first, a page at a time.
        s.on("/protal/findmyorder", c -> {
            Store.Account a = c.user();
            List<JsonObject> mine = new ArrayList<>();
            for (int i = st.orders.size() - 1; i >= 0; i--) {
                JsonObject o = st.orders.get(i);
                if (str(o, "owner").equals(a.id) && !o.get("deleted").getAsBoolean()) {
                    mine.add(o);
                }
            }
            return BackendServer.ok(page(c, mine, "result"));
        });

        // 6031: one of the student's orders.
        s.on("/protal/getorderinfo", c -> BackendServer.ok(order(st, c.user(), c.str("orderNum"))));

        // 6032: the enrolment form and auth code of a service order's detail.
        s.on("/protal/getenrollinfobydetailid", c -> {
            JsonObject detail = detail(st, c.user(), c.str("detailId"));
            if (!detail.has("enroll")) {
                throw new BackendServer.Refusal(107600, "该订单没有报名信息");
            }
            JsonObject info = detail.getAsJsonObject("enroll").deepCopy();
            info.addProperty("detailId", str(detail, "detailId"));
            return BackendServer.ok(info);
        });

        // 6033: the review of a finished order's detail, once.
        s.on("/protal/revieworder", c -> {
            Store.Account a = c.user();
            JsonObject detail = detail(st, a, c.str("detailId"));
            int level = c.num("reviewLevel", 0);
            if (detail.get("detailState").getAsInt() != 1) {
                throw new BackendServer.Refusal(107700, "订单完成后才能评价");
            }
            if (detail.get("isReview").getAsInt() == 1) {
                throw new BackendServer.Refusal(107800, "该订单已评价");
            }
            if (level < 1 || level > 5) {
                throw new BackendServer.Refusal(107900, "请为本次服务评分");
            }
            boolean anonymous = c.num("isAnonymous", 0) == 1;
            String time = LocalDateTime.now().format(FULL);
            detail.addProperty("isReview", 1);
            detail.addProperty("reviewLevel", String.valueOf(level));
            detail.addProperty("reviewContent", c.str("reviewContent"));
            detail.addProperty("isAnonymous", anonymous ? 1 : 0);
            detail.addProperty("reviewTime", time);
            // Under the names of the catalogue's reviews, so the goods and its seller show it.
            JsonObject review = new JsonObject();
            review.addProperty("goodsId", str(detail, "goodsId"));
            review.addProperty(str(detail, "sellerType").equals("1") ? "schoolId" : "teacherId", str(detail, "seller"));
            review.addProperty("studentId", a.id);
            review.addProperty("studentName", anonymous ? "匿名学员" : str(a.info, "StudentName"));
            review.addProperty("studentImg", anonymous ? "" : str(a.info, "Photos"));
            review.addProperty("level", String.valueOf(level));
            review.addProperty("reviews", c.str("reviewContent"));
            review.addProperty("drivingTime", time);
            st.reviews.add(review);
            return BackendServer.ok(new JsonObject());
        });

        // 6036 (payType 1, Alipay) and 6041 (payType 2, WeChat): the pre-pay data of an unpaid order.
        s.on("/protal/prepayparameter", c -> {
            JsonObject o = order(st, c.user(), c.str("orderNum"));
            int payType = c.num("payType", 0);
            if (o.get("orderState").getAsInt() != -1) {
                throw new BackendServer.Refusal(108100, "订单" + stateName(o.get("orderState").getAsInt()) + ",无需支付");
            }
            if (payType != 1 && payType != 2) {
                throw new BackendServer.Refusal(108200, "不支持该支付方式");
            }
            o.addProperty("prepayType", payType);
            JsonObject first = o.getAsJsonArray("details").get(0).getAsJsonObject();
            JsonObject data = new JsonObject();
            if (payType == 1) {
                data.addProperty("service", "mobile.securitypay.pay");
                data.addProperty("partner", "2088000000000000");
                data.addProperty("_input_charset", "utf-8");
                data.addProperty("it_b_pay", "30m");
                data.addProperty("notify_url", s.address() + BackendServer.API + "/protal/paynotify");
                data.addProperty("out_trade_no", str(o, "orderNum"));
                data.addProperty("subject", str(first, "goodsName"));
                data.addProperty("payment_type", "1");
                data.addProperty("seller_id", "pay@haoxueche.example");
                data.addProperty("total_fee", money(str(o, "payPrice")).doubleValue());
                data.addProperty("body", str(first, "goodsName") + " " + str(first, "sellerName"));
                data.addProperty("sign_type", "RSA");
                data.addProperty("show_url", "m.alipay.com");
                // The sign here is not the RSA signature that Alipay's mobile pay checks against
                // the merchant's key. It is sign()'s digest of the JSON fields added so far, so
                // sign_type "RSA" names a scheme that this stub does not apply.
                data.addProperty("sign", sign(data.toString()));
            } else {
                data.addProperty("appid", WECHAT_APP_ID);
                data.addProperty("partnerid", "1230000000");
                // In WeChat Pay the prepayid is returned by its unified-order call. This stub
                // instead builds one locally from "wx", the current time and the order number,
                // without contacting WeChat.
                data.addProperty("prepayid", "wx" + LocalDateTime.now().format(NUM) + str(o, "orderNum"));
                data.addProperty("noncestr", Long.toHexString(new Random().nextLong()));
                data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // WeChat Pay signs the sorted key=value string of these fields with the merchant's
                // API key. This stub signs the JSON text with sign(), which uses no key.
                data.addProperty("sign", sign(data.toString()));
            }
            return BackendServer.ok(data);
        });

        // 6042: whether the payment provider has told this server that the order was paid.
        s.on("/protal/queryorderstate", c -> {
            JsonObject o = order(st, c.user(), c.str("orderNum"));
            JsonObject data = new JsonObject();
            data.addProperty("code", str(o, "payTime").isEmpty() ? 0 : 1);
            return BackendServer.ok(data);
        });

        // 6037: cancels an unpaid order (optType 1) or deletes one that is over (optType 2).
        s.on("/protal/removeorder", c -> {
            JsonObject o = order(st, c.user(), c.str("orderNum"));
            int state = o.get("orderState").getAsInt();
            int opt = c.num("optType", 0);
            if (opt == 1) {
                if (state != -1) {
                    throw new BackendServer.Refusal(108300, "订单" + stateName(state) + ",不能取消");
                }
                setState(o, 5);
                if (type(o) == 1) {
                    places(serviceGoods(st, str(o.getAsJsonArray("details").get(0).getAsJsonObject(), "goodsId")), 1);
                }
            } else if (opt == 2) {
                if (state == -1) {
                    throw new BackendServer.Refusal(108400, "待支付的订单请先取消");
                }
                if (state == 3 || state == 0 && type(o) == 1) {
                    throw new BackendServer.Refusal(108400, "订单" + stateName(state) + ",不能删除");
                }
                o.addProperty("deleted", true);
            } else {
                throw new BackendServer.Refusal(108500, "不支持该操作");
            }
            return BackendServer.ok(new JsonObject());
        });

        // 6040: a refund request for a paid service whose auth code the school has not taken.
        s.on("/protal/refundorderdetail", c -> {
            Store.Account a = c.user();
            JsonObject detail = detail(st, a, c.str("detailId"));
            int state = detail.get("detailState").getAsInt();
            if (detail.get("goodsType").getAsInt() != 1) {
                throw new BackendServer.Refusal(108600, "该订单不支持退款");
            }
            if (state == 1) {
                throw new BackendServer.Refusal(108700, "驾校已核销验证码,不能退款");
            }
            if (state != 0) {
                throw new BackendServer.Refusal(108700, "订单" + stateName(state) + ",不能退款");
            }
            detail.addProperty("refundReason", c.str("refundReason"));
            detail.addProperty("refundPrice", str(detail, "payPrice"));
            setState(orderOf(st, detail), 3);
            return BackendServer.ok(1);
        });

        // 6001: the student's top-ups, newest first (TCount: how many there are).
        s.on("/profile/chargehistory", c -> {
            Store.Account a = c.user();
            List<JsonObject> rows = new ArrayList<>();
            for (int i = st.orders.size() - 1; i >= 0; i--) {
                JsonObject o = st.orders.get(i);
                JsonObject d = o.getAsJsonArray("details").get(0).getAsJsonObject();
                if (str(o, "owner").equals(a.id) && type(o) == 3 && !str(o, "payTime").isEmpty()
                        && (c.str("schoolCode").isEmpty() || c.str("schoolCode").equals(str(d, "seller")))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", Integer.parseInt(str(d, "detailId")));
                    row.addProperty("StudentId", Integer.parseInt(a.id));
                    row.addProperty("StudentName", str(o, "ownerName"));
                    row.addProperty("CostType", "充值");
                    row.addProperty("cost", money(str(o, "payPrice")).floatValue());
                    row.addProperty("CostStr", "充值 " + str(o, "payPrice") + "元");
                    row.addProperty("OperateTime", str(o, "payTime"));
                    row.addProperty("USER_NAME", str(d, "sellerName"));
                    rows.add(row);
                }
            }
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).addProperty("sn", i + 1);
                rows.get(i).addProperty("TCount", rows.size());
            }
            return BackendServer.ok(page(c, rows, "content"));
        });

        // 6002: the student's purchases of lesson hours, oldest first (number: the nth purchase of
        // TCount).
        s.on("/profile/purchasehistory", c -> {
            Store.Account a = c.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : st.orders) {
                JsonObject d = o.getAsJsonArray("details").get(0).getAsJsonObject();
                if (str(o, "owner").equals(a.id) && type(o) == 2 && !str(o, "payTime").isEmpty()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("number", rows.size() + 1);
                    row.addProperty("OrderId", Integer.parseInt(str(d, "detailId")));
                    row.addProperty("StudentName", str(o, "ownerName"));
                    row.addProperty("Phone", str(o, "ownerMobile"));
                    row.addProperty("TheType", str(d, "goodsName"));
                    row.addProperty("modeName", str(d, "goodsName"));
                    row.addProperty("USER_NAME", str(d, "sellerName"));
                    row.addProperty("Ordertime", d.get("goodsCount").getAsFloat());
                    row.addProperty("OrderMoney", money(str(o, "payPrice")).floatValue());
                    row.addProperty("StrOrderDate", str(o, "payTime"));
                    rows.add(row);
                }
            }
            for (JsonObject row : rows) {
                row.addProperty("TCount", rows.size());
            }
            return BackendServer.ok(page(c, rows, "content"));
        });
    }

    /**
     * The school or coach confirms the student's waiting certification (what their own app does);
     * returns the held service. A school becomes the student's school: the profile takes its code,
     * its name and its terms' limit, which the booking screens read after the next login.
     */
    public static JsonObject providerConfirms(BackendServer s, String studentId, String providerId) {
        synchronized (s) {
            for (JsonObject cert : s.store.certs) {
                if (str(cert, "studentId").equals(studentId) && providerId(cert).equals(providerId)
                        && cert.get("cerState").getAsInt() == 0) {
                    cert.addProperty("cerState", 1);
                    JsonObject school = s.store.find("schools", "schoolId", providerId);
                    if (cert.get("providerType").getAsInt() == 1 && school != null) {
                        JsonObject info = s.store.accounts.get(studentId).info;
                        info.addProperty("SchoolCode", str(school, "schoolId"));
                        info.addProperty("SchoolName", str(school, "schoolName"));
                        info.addProperty("StudentLimit", str(cert, "limit"));
                    }
                    return cert;
                }
            }
            throw new IllegalStateException("no certification waiting from " + studentId + " to " + providerId);
        }
    }

    /**
     * The payment provider's notice that an order handed to it (pre-pay data given) was paid: what a
     * test calls when it makes the payment stand-in answer paid. Hours and top-ups are credited to
     * the held service; a service gets its auth code.
     */
    public static void paymentNotice(BackendServer s, String orderNum) {
        synchronized (s) {
            Store st = s.store;
            JsonObject o = null;
            for (JsonObject x : st.orders) {
                if (str(x, "orderNum").equals(orderNum)) {
                    o = x;
                }
            }
            if (o == null || !o.has("prepayType") || o.get("orderState").getAsInt() != -1) {
                throw new IllegalStateException("order " + orderNum + " is not waiting for a payment");
            }
            String time = LocalDateTime.now().format(FULL);
            o.addProperty("payType", o.get("prepayType").getAsInt());
            o.addProperty("payClient", 1);
            o.addProperty("payTime", time);
            o.addProperty("paySerialNum", LocalDateTime.now().format(NUM) + st.newId());
            for (JsonElement e : o.getAsJsonArray("details")) {
                JsonObject d = e.getAsJsonObject();
                d.addProperty("payTime", time);
                JsonObject cert = heldSchoolCert(st, str(o, "owner"), str(d, "seller"));
                if (d.get("goodsType").getAsInt() == 2 && cert != null) {
                    String key = d.get("stage").getAsInt() == 3 ? "stage3time" : "stage2time";
                    cert.addProperty(key, cert.get(key).getAsFloat() + d.get("goodsCount").getAsInt());
                } else if (d.get("goodsType").getAsInt() == 3 && cert != null) {
                    cert.addProperty("costBalance", plain(money(str(cert, "costBalance")).add(money(str(d, "payPrice")))));
                } else if (d.has("enroll")) {
                    JsonObject enroll = d.getAsJsonObject("enroll");
                    enroll.addProperty("authCode", String.format("%06d", new Random().nextInt(1000000)));
                    enroll.addProperty("authCodeCreateTime", time);
                }
            }
            setState(o, type(o) == 1 ? 0 : 1);
        }
    }

    /** The school takes the auth code of a paid service order: the service has begun (finished order). */
    public static void schoolVerifies(BackendServer s, String orderNum) {
        synchronized (s) {
            for (JsonObject o : s.store.orders) {
                if (str(o, "orderNum").equals(orderNum) && o.get("orderState").getAsInt() == 0 && type(o) == 1) {
                    JsonObject enroll = o.getAsJsonArray("details").get(0).getAsJsonObject().getAsJsonObject("enroll");
                    enroll.addProperty("authCodeState", "1");
                    enroll.addProperty("authCodeUseTime", LocalDateTime.now().format(FULL));
                    setState(o, 1);
                    return;
                }
            }
            throw new IllegalStateException("order " + orderNum + " is not a paid service order");
        }
    }

    private static JsonObject newOrder(Store st, Store.Account a, BackendServer.Call c, JsonArray details) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : details) {
            sum = sum.add(money(str(e.getAsJsonObject(), "totalPrice")));
        }
        if (sum.compareTo(money(c.str("payPrice"))) != 0 || sum.compareTo(money(c.str("payOrginalPrice"))) != 0) {
            throw new BackendServer.Refusal(107300, "订单金额有误");
        }
        String time = LocalDateTime.now().format(FULL);
        String orderNum = LocalDateTime.now().format(NUM) + st.newId();
        JsonObject o = new JsonObject();
        o.addProperty("orderNum", orderNum);
        o.addProperty("owner", a.id);
        o.addProperty("ownerName", c.str("studentName").isEmpty() ? str(a.info, "StudentName") : c.str("studentName"));
        o.addProperty("ownerMobile", c.str("studentMobile").isEmpty() ? a.phone : c.str("studentMobile"));
        o.addProperty("buildTime", time);
        o.addProperty("createTime", time);
        o.addProperty("remark", c.str("remark"));
        o.addProperty("orginalPrice", plain(sum));
        o.addProperty("payOrginalPrice", plain(sum));
        o.addProperty("payPrice", plain(sum));
        o.addProperty("feePrice", "0");
        o.addProperty("payTime", "");
        o.addProperty("deleted", false);
        for (JsonElement e : details) {
            JsonObject d = e.getAsJsonObject();
            d.addProperty("detailId", st.newId());
            d.addProperty("orderNum", orderNum);
            d.addProperty("orginalPrice", str(d, "totalPrice"));
            d.addProperty("payPrice", str(d, "totalPrice"));
            d.addProperty("payTime", "");
            d.addProperty("isReview", 0);
        }
        o.add("details", details);
        setState(o, -1);
        st.orders.add(o);
        return o;
    }

    /** An order and its details move to a state together. */
    private static void setState(JsonObject o, int state) {
        o.addProperty("orderState", state);
        o.addProperty("modifyTime", LocalDateTime.now().format(FULL));
        for (JsonElement e : o.getAsJsonArray("details")) {
            e.getAsJsonObject().addProperty("detailState", state);
        }
    }

    private static int type(JsonObject order) {
        return order.getAsJsonArray("details").get(0).getAsJsonObject().get("goodsType").getAsInt();
    }

    private static String stateName(int state) {
        String[] names = {"待支付", "已支付", "已完成", "已过期", "退款中", "已退款", "已取消"};
        return state >= -1 && state <= 5 ? names[state + 1] : "状态异常";
    }

    /** The student's order of that number (not deleted), or a refusal. */
    private static JsonObject order(Store st, Store.Account a, String orderNum) {
        for (JsonObject o : st.orders) {
            if (str(o, "orderNum").equals(orderNum) && str(o, "owner").equals(a.id) && !o.get("deleted").getAsBoolean()) {
                return o;
            }
        }
        throw new BackendServer.Refusal(108000, "订单不存在");
    }

    private static JsonObject detail(Store st, Store.Account a, String detailId) {
        for (JsonObject o : st.orders) {
            for (JsonElement e : o.getAsJsonArray("details")) {
                if (str(e.getAsJsonObject(), "detailId").equals(detailId) && str(o, "owner").equals(a.id)
                        && !o.get("deleted").getAsBoolean()) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new BackendServer.Refusal(108000, "订单不存在");
    }

    private static JsonObject orderOf(Store st, JsonObject detail) {
        for (JsonObject o : st.orders) {
            if (str(o, "orderNum").equals(str(detail, "orderNum"))) {
                return o;
            }
        }
        throw new IllegalStateException("detail without order");
    }

    /** The student's confirmed service with that school, or null. */
    private static JsonObject heldSchoolCert(Store st, String studentId, String seller) {
        for (JsonObject cert : st.certs) {
            if (str(cert, "studentId").equals(studentId) && cert.get("providerType").getAsInt() == 1
                    && str(cert, "schoolCode").equals(seller) && cert.get("cerState").getAsInt() == 1) {
                return cert;
            }
        }
        return null;
    }

    private static void heldSchool(Store st, Store.Account a, String seller) {
        if (heldSchoolCert(st, a.id, seller) == null) {
            throw new BackendServer.Refusal(107000, "您还不是该驾校的学员");
        }
    }

    /** The catalogue's terms of a school or coach (sellerTerms), or null. */
    private static JsonObject terms(Store st, String providerId) {
        return st.find("sellerTerms", "seller", providerId);
    }

    private static JsonObject hourGoods(JsonObject terms, String hourGoodsId) {
        if (terms != null && terms.has("hourGoods")) {
            for (JsonElement e : terms.getAsJsonArray("hourGoods")) {
                if (str(e.getAsJsonObject(), "hourGoodsId").equals(hourGoodsId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Hours or top-up goods under GoodDetail's names, sold by the school. */
    private static JsonObject goods(Store st, String seller, JsonObject g, int goodsType) {
        JsonObject school = st.find("schools", "schoolId", seller);
        JsonObject o = g.deepCopy();
        o.addProperty("goodsType", goodsType);
        o.addProperty("seller", seller);
        o.addProperty("sellerName", school == null ? "" : str(school, "schoolName"));
        o.addProperty("sellerType", "1");
        return o;
    }

    /** A service goods (1017's data) by its id: the catalogue's goods. */
    private static JsonObject serviceGoods(Store st, String goodsId) {
        return st.find("goods", "goodsId", goodsId);
    }

    /** Changes the places left of a service goods that counts them. */
    private static void places(JsonObject goods, int change) {
        if (goods != null && !str(goods, "goodsCount").isEmpty()) {
            goods.addProperty("goodsCount", String.valueOf(Integer.parseInt(str(goods, "goodsCount")) + change));
        }
    }

    /** The order line's description of a service: "mode;scope;feature,feature". */
    private static String serviceDesc(JsonObject g) {
        return str(g, "teachMode") + ";" + str(g, "teachScope") + ";" + str(g, "teachFeature");
    }

    private static boolean matches(JsonObject provider, String key) {
        return str(provider, "schoolName").contains(key) || !phone(provider).isEmpty() && phone(provider).contains(key);
    }

    private static JsonObject searchRow(BackendServer s, JsonObject p, int type) {
        String id = str(p, "schoolId");
        JsonObject row = new JsonObject();
        row.addProperty("teacherid", id);
        row.addProperty("teachername", str(p, "schoolName"));
        row.addProperty("teacherimg", image(s, p, type == 1));
        row.addProperty("teachermobile", phone(p));
        row.addProperty("certification", str(p, "certification").equals("1") ? 1 : 0);
        row.addProperty("type", type);
        row.addProperty("address", address(s.store, p));
        return row;
    }

    /** The school's or coach's phone. */
    private static String phone(JsonObject p) {
        return str(p, "schoolMobile");
    }

    private static String image(BackendServer s, JsonObject p, boolean school) {
        String img = str(p, "schoolImg");
        if (img.isEmpty()) {
            return s.image((school ? "school_" : "coach_") + str(p, "schoolId") + ".png");
        }
        return img.startsWith("http") ? img : s.image(img);
    }

    private static String address(Store st, JsonObject p) {
        if (!str(p, "address").isEmpty()) {
            return str(p, "address");
        }
        for (JsonElement e : st.list("areas")) {
            JsonObject city = e.getAsJsonObject();
            for (JsonElement sub : city.getAsJsonArray("sub")) {
                if (str(sub.getAsJsonObject(), "areaid").equals(str(p, "areaid"))) {
                    return str(city, "areaname") + str(sub.getAsJsonObject(), "areaname");
                }
            }
        }
        return "";
    }

    private static String providerId(JsonObject cert) {
        return cert.get("providerType").getAsInt() == 1 ? str(cert, "schoolCode") : str(cert, "teacherId");
    }

    /** One page of rows under the list name, with currentPage and totalRow. */
    private static JsonObject page(BackendServer.Call c, List<JsonObject> rows, String name) {
        int size = Math.max(1, c.num("pageSize", 10));
        int current = Math.max(1, c.num("currentPage", 1));
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(rows.size(), current * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add(name, list);
        data.addProperty("currentPage", current);
        data.addProperty("pageSize", size);
        data.addProperty("totalRow", rows.size());
        return data;
    }

    /** The details the app sends: a JSON array, inserted raw or as a string. */
    private static JsonArray array(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return new JsonArray();
        }
        if (e.isJsonPrimitive()) {
            e = JsonParser.parseString(e.getAsString());
        }
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.Refusal(107300, "订单金额有误");
        }
    }

    private static String plain(BigDecimal money) {
        return money.signum() == 0 ? "0" : money.stripTrailingZeros().toPlainString();
    }

    /**
     * Alipay and WeChat Pay sign a sorted key=value string with the merchant's private key or API
     * key. This method instead returns a Base64 SHA-256 digest of whatever text it gets and uses
     * no key at all.
     */
    private static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
