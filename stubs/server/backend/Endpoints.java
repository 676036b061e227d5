/*
 * Each POST path maps in routes to one handler. The handler gets a Req built from the flat body,
 * reads and changes the shared lists and maps in Data in place, and answers through ok or fail.
 * Apart from the SecureRandom behind captcha texts, SMS codes and pay strings, every piece of
 * state lives in Data, so handlers see each other's writes. For example, sendMessage fills
 * smsCodes, and doLogin or doRegister then take that code once through useSms. Likewise,
 * unifyCreateOrder adds groups and orders that getPtActDetail, queryMyNactGroupList and
 * limitReached then count.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.Data.find;
import static backend.Data.str;

/**
 * Stand-in for the app's backend: the JSON endpoints (POST /app/...), one method each, answering
 * the envelope {"success","msg","result"} from the seed and the per-user state in Data.
 * The user is the body key "mid"; an empty or unknown mid reads empty data and may not write.
 */
class Endpoints {

    interface Handler {
        JsonObject handle(Req r);
    }

    /** The request body: a flat JSON object of strings; "" and null are absent. */
    static class Req {
        final Map<String, String> params;

        Req(Map<String, String> params) {
            this.params = params;
        }

        String s(String key) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? null : v;
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (Exception e) {
                return def;
            }
        }

        Double d(String key) {
            try {
                return Double.valueOf(s(key).trim());
            } catch (Exception e) {
                return null;
            }
        }
    }

    private static final String LOGIN_FIRST = "请先登录";
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXY3456789";

    final Data d;
    final Map<String, Handler> routes = new HashMap<>();
    private final Random random = new SecureRandom();

    Endpoints(Data d) {
        this.d = d;
        routes.put("/app/user/doLogin", this::doLogin);
        routes.put("/app/user/doRegister", this::doRegister);
        routes.put("/app/user/doRegister2", this::doRegister2);
        routes.put("/app/user/regint2", this::regint2);
        routes.put("/app/msg/sendMessage", this::sendMessage);
        routes.put("/app/advert/findAdvertList", this::findAdvertList);
        routes.put("/app/bmerMerchant/queryBmerMerchant", this::queryBmerMerchant);
        routes.put("/app/bmerMerchant/merchantDetail", this::merchantDetail);
        routes.put("/app/collection/addCollection", this::addCollection);
        routes.put("/app/collection/cancelCollection", this::cancelCollection);
        routes.put("/app/collection/merchantCollectionList", this::merchantCollectionList);
        routes.put("/app/collection/appArticleCollectionList", this::appArticleCollectionList);
        routes.put("/app/article/qrpayArticleListPage", this::qrpayArticleListPage);
        routes.put("/app/nact/findIndexGoodsList", this::findIndexGoodsList);
        routes.put("/app/nact/getGoodsDetail", this::getGoodsDetail);
        routes.put("/app/nact/goodsForFree", this::goodsForFree);
        routes.put("/app/nact/qrpayZLNactTopThree", this::qrpayZLNactTopThree);
        routes.put("/app/nact/findPtActList", this::findPtActList);
        routes.put("/app/nact/getPtActStatus", this::getPtActStatus);
        routes.put("/app/nact/getPtActDetail", this::getPtActDetail);
        routes.put("/app/nact/createOrderBeforStatus", this::createOrderBeforStatus);
        routes.put("/app/nactOrder/unifyCreateOrder", this::unifyCreateOrder);
        routes.put("/app/nact/queryPTNactDetail", this::queryPTNactDetail);
        routes.put("/app/nact/queryMyNactGroupList", this::queryMyNactGroupList);
        routes.put("/app/nact/orderDetail", this::orderDetail);
        routes.put("/app/nactOrder/queryPayFruit", this::queryPayFruit);
        routes.put("/app/nactOrder/payFruitNotifyHandle", this::payFruitNotifyHandle);
        routes.put("/app/nact/findZlNactListPage", this::findZlNactListPage);
        routes.put("/app/nact/findZlNactGroupListPage", this::findZlNactGroupListPage);
        routes.put("/app/nact/findMyVipcardListPage", this::findMyVipcardListPage);
        routes.put("/app/nact/goodskeysDetail", this::goodskeysDetail);
        routes.put("/app/internalMsg/queryNoReadMsg", this::queryNoReadMsg);
        routes.put("/app/internalMsg/internalMsgListPage", this::internalMsgListPage);
        routes.put("/app/internalMsg/readInternalMsg", this::readInternalMsg);
        routes.put("/app/static/html", this::staticHtml);
        routes.put("/app/version/updateAppVersion", this::updateAppVersion);
        routes.put("/app/user/updateMemberDetail", this::updateMemberDetail);
        routes.put("/app/user/getMemberDetail", this::getMemberDetail);
        routes.put("/app/school/querySchoolByName", this::querySchoolByName);
        routes.put("/app/user/index", this::userIndex);
        routes.put("/app/user/myWallet", this::myWallet);
        routes.put("/app/push/relationJPushId", this::relationJPushId);
        routes.put("/app/push/removeJPushId", this::removeJPushId);
    }

    // envelope

    static JsonObject ok(JsonElement result) {
        return ok(result, "");
    }

    static JsonObject ok(JsonElement result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("msg", msg);
        o.add("result", result);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("msg", msg);
        return o;
    }

    /** A copy of the named members of src that are present. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) {
                o.add(k, src.get(k));
            }
        }
        return o;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    /** The user of the body key mid, or null when empty or unknown. */
    private JsonObject user(Req r) {
        String mid = r.s("mid");
        return mid == null ? null : d.users.get(mid);
    }

    private static String midOf(JsonObject user) {
        return user == null ? "" : str(user, "mid");
    }

    /** Rows newest first by a key; on equal keys the one added later first. */
    private static List<JsonObject> newestFirst(List<JsonObject> rows, final String key) {
        List<JsonObject> l = new ArrayList<>(rows);
        Collections.reverse(l);
        Collections.sort(l, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get(key).getAsString().compareTo(a.get(key).getAsString());
            }
        });
        return l;
    }

    private static List<JsonObject> ofMid(List<JsonObject> rows, String mid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : rows) {
            if (str(o, "mid").equals(mid)) {
                l.add(o);
            }
        }
        return l;
    }

    private static String maskPhone(String p) {
        return p.length() == 11 ? p.substring(0, 3) + "****" + p.substring(7) : p;
    }

    // account and sign-in stand-in

    /** A new captcha text for the client's code UUID, remembered for sendMessage. */
    String newCaptcha(String code) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        d.captchas.put(code == null ? "" : code, sb.toString());
        return sb.toString();
    }

    private JsonObject sendMessage(Req r) {
        String phone = r.s("phone");
        if (phone == null) {
            return fail("请输入手机号");
        }
        String code = r.s("code");
        if (code != null && d.captchas.containsKey(code)) {
            if (!d.captchas.get(code).equalsIgnoreCase(String.valueOf(r.s("imgCode")))) {
                return fail("图形验证码错误");
            }
            d.captchas.remove(code);
        }
        String sms = String.format("%06d", random.nextInt(1000000));
        d.smsCodes.put(phone, sms);
        d.sentSms.put(phone, sms);
        System.out.println("SMS code for " + phone + ": " + sms);
        return ok(new JsonObject(), "验证码已发送");
    }

    /** Takes the SMS code sent to phone, once. */
    private boolean useSms(String phone, String code) {
        String sent = d.smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        d.smsCodes.remove(phone);
        return true;
    }

    private JsonObject newUser(String phone, String inviterMid) {
        String mid = d.newMid();
        JsonObject u = new JsonObject();
        u.addProperty("mid", mid);
        u.addProperty("phone", phone);
        u.addProperty("recommendCode", "SFD" + mid);
        u.addProperty("inviter", inviterMid == null ? "" : inviterMid);
        for (String k : new String[]{"mbRealname", "sex", "mbBirthday", "identity", "school", "schoolId",
                "grade", "gradeId", "alipay", "webchat"}) {
            u.addProperty(k, "");
        }
        u.addProperty("voucherCount", 0);
        JsonObject w = new JsonObject();
        w.addProperty("amount", 0.0);
        w.addProperty("changeAmount", 0.0);
        w.addProperty("freezeAmount", 0.0);
        w.addProperty("fundStatus", 1);
        w.addProperty("totalAmount", 0.0);
        w.addProperty("delFlag", 0);
        w.addProperty("createTime", System.currentTimeMillis());
        w.addProperty("updateTime", System.currentTimeMillis());
        u.add("wallet", w);
        d.users.put(mid, u);
        return u;
    }

    private JsonObject doLogin(Req r) {
        String phone = r.s("phone");
        if (phone == null) {
            return fail("请输入手机号");
        }
        if (!useSms(phone, r.s("smsCode"))) {
            return fail("短信验证码错误或已失效");
        }
        JsonObject u = d.userByPhone(phone);
        if (u == null) {
            u = newUser(phone, null);
        }
        JsonObject res = new JsonObject();
        res.addProperty("mid", midOf(u));
        return ok(res);
    }

    private JsonObject doRegister(Req r) {
        String mobile = r.s("mobile");
        if (mobile == null) {
            return fail("请输入手机号");
        }
        if (d.userByPhone(mobile) != null) {
            return fail("该手机号已注册，请直接登录");
        }
        JsonObject inviter = null;
        if (r.s("recommendCode") != null) {
            inviter = d.userByRecommendCode(r.s("recommendCode"));
            if (inviter == null) {
                return fail("推荐码不存在");
            }
        }
        if (!useSms(mobile, r.s("verify"))) {
            return fail("短信验证码错误或已失效");
        }
        JsonObject u = newUser(mobile, inviter == null ? null : midOf(inviter));
        JsonObject res = new JsonObject();
        res.addProperty("mid", midOf(u));
        res.addProperty("bizType", profileComplete(u) ? 1 : 0);
        return ok(res);
    }

    private static boolean profileComplete(JsonObject u) {
        return !str(u, "school").isEmpty() && !str(u, "grade").isEmpty() && !str(u, "mbBirthday").isEmpty();
    }

    /** Stores mbBirthday, mbSchool and mbGrade (school and grade given as seed id or name). */
    private void setProfile(JsonObject u, Req r) {
        if (r.s("mbBirthday") != null) {
            u.addProperty("mbBirthday", r.s("mbBirthday"));
        }
        setRef(u, r.s("mbSchool"), d.schools, "school", "schoolId");
        setRef(u, r.s("mbGrade"), d.grades, "grade", "gradeId");
    }

    private static void setRef(JsonObject u, String value, List<JsonObject> seed, String nameKey, String idKey) {
        if (value == null) {
            return;
        }
        JsonObject o = find(seed, "id", value);
        if (o == null) {
            o = find(seed, "name", value);
        }
        u.addProperty(nameKey, o == null ? value : str(o, "name"));
        u.addProperty(idKey, o == null ? "" : str(o, "id"));
    }

    private JsonObject doRegister2(Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return fail(LOGIN_FIRST);
        }
        setProfile(u, r);
        JsonObject res = new JsonObject();
        res.addProperty("mid", midOf(u));
        return ok(res);
    }

    private JsonObject regint2(Req r) {
        JsonObject res = new JsonObject();
        res.addProperty("mid", r.s("mid") == null ? "" : r.s("mid"));
        JsonArray names = new JsonArray();
        for (JsonObject g : d.grades) {
            names.add(new JsonPrimitive(str(g, "name")));
        }
        res.add("userGradeList", names);
        return ok(res);
    }

    // banners

    private JsonObject findAdvertList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : d.adverts) {
            if (str(a, "advertPosition").equals(r.s("advertPosition"))) {
                rows.add(pick(a, "imgUrl", "linkedUrl", "appMenuType", "advertContent"));
            }
        }
        JsonObject res = new JsonObject();
        res.add("resultList", array(rows));
        return ok(res);
    }

    // stores

    /** Great-circle distance in metres. */
    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A store list row, distance from (lat,lng) in whole metres (0 without a location). */
    private static JsonObject storeRow(JsonObject s, Double lat, Double lng) {
        JsonObject row = pick(s, "merId", "merName", "merAddress", "merIndusOne", "discount", "picUrl", "msgText",
                "highLight", "merType", "actTips", "merMid", "merTop", "merCountyName");
        double distance = lat == null || lng == null ? 0 : Math.round(haversine(lat, lng,
                Double.parseDouble(str(s, "merLat")), Double.parseDouble(str(s, "merLng"))));
        row.addProperty("distance", distance);
        return row;
    }

    private static boolean sameCity(String a, String b) {
        return a.startsWith(b) || b.startsWith(a);
    }

    private JsonObject queryBmerMerchant(Req r) {
        final boolean byDiscount = "1".equals(r.s("type"));
        String merName = r.s("merName");
        String city = r.s("cityName");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : d.stores) {
            int discount = s.get("discount").getAsInt();
            if (merName != null && !str(s, "merName").toLowerCase().contains(merName.toLowerCase())) {
                continue;
            }
            if (city != null && !sameCity(str(s, "cityName"), city)) {
                continue;
            }
            if (byDiscount && (discount <= 0 || discount >= 100)) {
                continue;
            }
            rows.add(storeRow(s, r.d("lat"), r.d("lng")));
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if (byDiscount) {
                    int c = Integer.compare(a.get("discount").getAsInt(), b.get("discount").getAsInt());
                    if (c != 0) {
                        return c;
                    }
                }
                return Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble());
            }
        });
        JsonObject res = new JsonObject();
        // lat and lng go back exactly as sent: the main page drops a page whose location differs
        res.addProperty("lng", r.params.get("lng") == null ? "" : r.params.get("lng"));
        res.addProperty("lat", r.params.get("lat") == null ? "" : r.params.get("lat"));
        res.addProperty("type", byDiscount ? "1" : "0");
        res.addProperty("totalCount", rows.size());
        res.add("list", array(d.page(rows, r.i("pageNum", 1))));
        return ok(res);
    }

    private JsonObject merchantDetail(Req r) {
        JsonObject s = find(d.stores, "merId", r.s("merId"));
        if (s == null) {
            return fail("商户不存在");
        }
        JsonObject res = pick(s, "merId", "merAddress", "merLat", "merLng", "merIndusName", "msgText", "reason",
                "merName", "contactPhone", "picUrl", "actAmount");
        res.addProperty("discount", str(s, "discount"));
        res.addProperty("merType", String.format("%02d", s.get("merType").getAsInt()));
        res.addProperty("highligh", s.get("highLight").getAsInt());
        res.addProperty("collectionFlag", collection(midOf(user(r)), "1", str(s, "merId")) == null ? 0 : 1);
        return ok(res);
    }

    // collections

    private JsonObject collection(String mid, String type, String id) {
        for (JsonObject c : d.collections) {
            if (str(c, "mid").equals(mid) && str(c, "type").equals(type) && str(c, "id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject addCollection(Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return fail(LOGIN_FIRST);
        }
        String type = r.s("collectionType");
        String id = r.s("collectionId");
        if (!"1".equals(type) && !"2".equals(type)) {
            return fail("收藏类型错误");
        }
        if ("1".equals(type) ? find(d.stores, "merId", id) == null : find(d.articles, "id", id) == null) {
            return fail("收藏的内容不存在");
        }
        if (collection(midOf(u), type, id) == null) {
            JsonObject c = new JsonObject();
            c.addProperty("mid", midOf(u));
            c.addProperty("type", type);
            c.addProperty("id", id);
            c.addProperty("time", System.currentTimeMillis());
            d.collections.add(c);
        }
        return ok(new JsonObject(), "收藏成功");
    }

    private JsonObject cancelCollection(Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return fail(LOGIN_FIRST);
        }
        d.collections.remove(collection(midOf(u), r.s("collectionType"), r.s("collectionId")));
        return ok(new JsonObject(), "已取消收藏");
    }

    /** The user's collections of a type, newest first. */
    private List<JsonObject> collectionsOf(JsonObject u, String type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : newestFirst(ofMid(d.collections, midOf(u)), "time")) {
            if (str(c, "type").equals(type)) {
                l.add(c);
            }
        }
        return u == null ? new ArrayList<JsonObject>() : l;
    }

    private JsonObject merchantCollectionList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : collectionsOf(user(r), "1")) {
            rows.add(storeRow(find(d.stores, "merId", str(c, "id")), r.d("lat"), r.d("lng")));
        }
        JsonObject res = new JsonObject();
        res.addProperty("lng", r.params.get("lng") == null ? "" : r.params.get("lng"));
        res.addProperty("lat", r.params.get("lat") == null ? "" : r.params.get("lat"));
        res.addProperty("totalCount", rows.size());
        res.add("list", array(d.slice(rows, r.i("lastIndex", 0))));
        return ok(res);
    }

    private static JsonObject articleRow(JsonObject a) {
        return pick(a, "id", "artType", "artDisplayType", "artTitle", "artDes", "artLogo", "detailUrl", "readNum",
                "releaseTime");
    }

    private JsonObject appArticleCollectionList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : collectionsOf(user(r), "2")) {
            rows.add(articleRow(find(d.articles, "id", str(c, "id"))));
        }
        JsonObject res = new JsonObject();
        res.add("resultList", array(d.slice(rows, r.i("lastIndex", 0))));
        return ok(res);
    }

    // discovery

    private JsonObject qrpayArticleListPage(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : newestFirst(d.articles, "releaseTime")) {
            if (r.s("artType") == null || str(a, "artType").equals(r.s("artType"))) {
                rows.add(articleRow(a));
            }
        }
        int index = r.i("currentIndex", 1);
        JsonObject res = new JsonObject();
        res.addProperty("totalCount", rows.size());
        res.addProperty("currentIndex", String.valueOf(index));
        res.addProperty("totalPage", d.totalPage(rows.size()));
        res.add("resultList", array(d.page(rows, index)));
        return ok(res);
    }

    // equity goods

    private boolean claimed(String mid, String goodsId) {
        for (JsonObject c : d.claims) {
            if (str(c, "mid").equals(mid) && str(c, "goodsId").equals(goodsId)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject findIndexGoodsList(Req r) {
        String mid = midOf(user(r));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : d.goods) {
            if (r.s("goodsLocation") == null || str(g, "goodsLocation").equals(r.s("goodsLocation"))) {
                JsonObject row = pick(g, "id", "goodsName", "goodsLogoUrl", "salePrice", "offPrice", "saleCount",
                        "effectEndTime");
                row.addProperty("receiveFlag", claimed(mid, str(g, "id")) ? 2 : 0);
                rows.add(row);
            }
        }
        JsonObject res = new JsonObject();
        // the equity tab stops loading when totalPage equals the page asked: never 0
        res.addProperty("totalPage", String.valueOf(Math.max(1, d.totalPage(rows.size()))));
        res.add("resultList", array(d.page(rows, r.i("currentIndex", 1))));
        return ok(res);
    }

    private JsonObject getGoodsDetail(Req r) {
        JsonObject g = find(d.goods, "id", r.s("id"));
        if (g == null) {
            return fail("商品不存在");
        }
        JsonObject res = pick(g, "goodsBetch", "goodsName", "goodsDes", "salePrice", "offPrice", "saleCount",
                "goodsImgUrl", "goodsLogoUrl", "effectEndTime", "goodsDetail", "remnantRepertory");
        res.addProperty("id", Integer.parseInt(str(g, "id")));
        return ok(res);
    }

    private JsonObject goodsForFree(Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return fail(LOGIN_FIRST);
        }
        JsonObject g = find(d.goods, "id", r.s("goodsId"));
        if (g == null || !"1".equals(str(g, "goodsLocation"))) {
            return fail("该商品不是免费商品");
        }
        if (claimed(midOf(u), str(g, "id"))) {
            return fail("您已领取过该商品");
        }
        if (g.get("remnantRepertory").getAsInt() <= 0) {
            return fail("商品已领完");
        }
        d.claims.add(Data.claim(midOf(u), str(g, "id")));
        g.addProperty("remnantRepertory", g.get("remnantRepertory").getAsInt() - 1);
        g.addProperty("saleCount", g.get("saleCount").getAsInt() + 1);
        JsonObject card = newCard(midOf(u), g, 0, "");
        JsonObject res = new JsonObject();
        res.addProperty("couponId", str(card, "goodsDetailId"));
        res.addProperty("goodsId", str(g, "id"));
        res.addProperty("goodsDetailId", str(card, "goodsDetailId"));
        return ok(res, "领取成功");
    }

    private JsonObject newCard(String mid, JsonObject goods, int isFree, String cardKey) {
        JsonObject c = new JsonObject();
        c.addProperty("mid", mid);
        c.addProperty("goodsDetailId", d.newId("GD"));
        c.addProperty("goodsId", str(goods, "id"));
        c.addProperty("isFree", isFree);
        c.addProperty("used", false);
        c.addProperty("effectTime", str(goods, "effectEndTime"));
        c.addProperty("cardKey", cardKey);
        c.addProperty("createTime", Data.time(System.currentTimeMillis()));
        d.cards.add(c);
        return c;
    }

    // VIP cards

    /** 0 usable; 1 used or past its effectTime. */
    private static int isUseful(JsonObject card) {
        boolean expired = Data.parseTime(str(card, "effectTime")) < System.currentTimeMillis();
        return card.get("used").getAsBoolean() || expired ? 1 : 0;
    }

    private JsonObject cardRow(JsonObject c) {
        JsonObject g = find(d.goods, "id", str(c, "goodsId"));
        JsonObject row = pick(c, "goodsId", "goodsDetailId", "effectTime", "isFree");
        row.addProperty("cardName", g == null ? "" : str(g, "goodsName"));
        row.addProperty("goodsLogoUrl", g == null ? "" : str(g, "goodsLogoUrl"));
        return row;
    }

    private JsonObject findMyVipcardListPage(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : newestFirst(ofMid(d.cards, midOf(user(r))), "createTime")) {
            if (r.s("isUseful") == null || String.valueOf(isUseful(c)).equals(r.s("isUseful"))) {
                rows.add(cardRow(c));
            }
        }
        JsonObject res = new JsonObject();
        res.add("resultList", array(d.page(rows, r.i("currentIndex", 1))));
        return ok(res);
    }

    private JsonObject goodskeysDetail(Req r) {
        JsonObject c = find(ofMid(d.cards, midOf(user(r))), "goodsDetailId", r.s("goodsId"));
        if (c == null) {
            return fail("会员卡不存在");
        }
        JsonObject g = find(d.goods, "id", str(c, "goodsId"));
        JsonObject res = cardRow(c);
        res.addProperty("isUseful", isUseful(c));
        res.addProperty("cardKey", str(c, "cardKey"));
        res.addProperty("goodsDetail", g == null ? "" : str(g, "goodsDetail"));
        return ok(res);
    }

    // help power

    private static boolean over(JsonObject act) {
        return Data.parseTime(str(act, "endTime")) < System.currentTimeMillis();
    }

    private static List<JsonObject> open(List<JsonObject> acts) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : acts) {
            if (!over(a)) {
                l.add(a);
            }
        }
        return l;
    }

    private JsonObject qrpayZLNactTopThree(Req r) {
        List<JsonObject> acts = open(d.zlActs);
        Collections.sort(acts, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(b.get("joinNum").getAsInt(), a.get("joinNum").getAsInt());
            }
        });
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : acts.subList(0, Math.min(3, acts.size()))) {
            rows.add(pick(a, "id", "actName", "nactLogoUrl", "joinNum", "salesCount"));
        }
        JsonObject res = new JsonObject();
        res.add("resultList", array(rows));
        return ok(res);
    }

    /** A paged list body of the help-power and group-booking lists. */
    private JsonObject pageOf(List<JsonObject> rows, int index, boolean indexAsText) {
        JsonObject res = new JsonObject();
        res.addProperty("totalCount", rows.size());
        if (indexAsText) {
            res.addProperty("currentIndex", String.valueOf(index));
        } else {
            res.addProperty("currentIndex", index);
        }
        res.addProperty("totalPage", d.totalPage(rows.size()));
        res.add("resultList", array(d.page(rows, index)));
        return res;
    }

    private JsonObject findZlNactListPage(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : open(d.zlActs)) {
            JsonObject row = pick(a, "id", "actName", "nactLogoUrl");
            row.addProperty("joinNum", str(a, "joinNum"));
            row.addProperty("salesCount", str(a, "salesCount"));
            rows.add(row);
        }
        return ok(pageOf(rows, r.i("currentIndex", 1), true));
    }

    /**
     * btnFlag of a help-power group: "1" in progress (share); "4" done (gotoUrlType = the act's reward:
     * "1" coupon, "2" VIP card); failed: "3" with gotoUrlType "2" and gotoGroupId when the user has
     * another group of the act in progress, "3" with "1" (start again) while the act is open, else "2".
     */
    private JsonObject zlRow(JsonObject g, List<JsonObject> mine) {
        JsonObject act = find(d.zlActs, "id", str(g, "actId"));
        JsonObject row = pick(act, "actName", "nactLogoUrl");
        row.addProperty("groupId", str(g, "groupId"));
        row.addProperty("actId", str(g, "actId"));
        String btn;
        String gotoType = "";
        String gotoGroup = "";
        if (g.get("helpers").getAsInt() >= act.get("joinNum").getAsInt()) {
            btn = "4";
            gotoType = str(act, "rewardType");
        } else if (g.get("endTime").getAsLong() > System.currentTimeMillis()) {
            btn = "1";
        } else {
            btn = over(act) ? "2" : "3";
            gotoType = over(act) ? "" : "1";
            for (JsonObject o : mine) {
                if (o != g && str(o, "actId").equals(str(g, "actId"))
                        && o.get("endTime").getAsLong() > System.currentTimeMillis()
                        && o.get("helpers").getAsInt() < act.get("joinNum").getAsInt()) {
                    btn = "3";
                    gotoType = "2";
                    gotoGroup = str(o, "groupId");
                }
            }
        }
        row.addProperty("btnFlag", btn);
        row.addProperty("gotoUrlType", gotoType);
        row.addProperty("gotoGroupId", gotoGroup);
        return row;
    }

    private JsonObject findZlNactGroupListPage(Req r) {
        List<JsonObject> mine = ofMid(d.zlGroups, midOf(user(r)));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : newestFirst(mine, "createTime")) {
            rows.add(zlRow(g, mine));
        }
        return ok(pageOf(rows, r.i("currentIndex", 1), true));
    }

    // group booking

    private static List<String> strings(JsonObject o, String key) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) {
            l.add(e.getAsString());
        }
        return l;
    }

    private JsonObject ptAct(String id) {
        return find(d.ptActs, "id", id);
    }

    /** Members paid in, plus the slots reserved by unpaid join orders. */
    private static int taken(JsonObject g) {
        return g.getAsJsonArray("members").size() + g.getAsJsonArray("pending").size();
    }

    private static boolean inGroup(JsonObject g, String mid) {
        return strings(g, "members").contains(mid) || strings(g, "pending").contains(mid);
    }

    /** groupStatus: 0 waiting for the leader's payment, 1 in progress, 2 success, 3 failed. */
    private int groupStatus(JsonObject g) {
        if (!g.get("paid").getAsBoolean()) {
            return 0;
        }
        if (g.getAsJsonArray("members").size() >= ptAct(str(g, "actId")).get("joinNum").getAsInt()) {
            return 2;
        }
        return g.get("endTime").getAsLong() < System.currentTimeMillis() ? 3 : 1;
    }

    private static long secondsLeft(JsonObject g) {
        return Math.max(0, (g.get("endTime").getAsLong() - System.currentTimeMillis()) / 1000);
    }

    /** Stock gone, or the user leads countNum (>0) groups of the act that are not over. */
    private boolean limitReached(JsonObject act, String mid) {
        if (act.get("remnantRepertory").getAsInt() <= 0) {
            return true;
        }
        int led = 0;
        for (JsonObject g : d.ptGroups) {
            int st = groupStatus(g);
            if (str(g, "actId").equals(str(act, "id")) && str(g, "leaderMid").equals(mid) && (st == 0 || st == 1)) {
                led++;
            }
        }
        int countNum = act.get("countNum").getAsInt();
        return countNum > 0 && led >= countNum;
    }

    private JsonObject findPtActList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : open(d.ptActs)) {
            JsonObject row = pick(a, "id", "nactLogoUrl", "actName");
            row.addProperty("joinNum", str(a, "joinNum"));
            row.addProperty("salesCount", str(a, "salesCount"));
            rows.add(row);
        }
        return ok(pageOf(rows, r.i("currentIndex", 1), true));
    }

    private static JsonObject status(String status, String actId, String groupId, String msg) {
        JsonObject res = new JsonObject();
        res.addProperty("status", status);
        res.addProperty("actId", actId);
        res.addProperty("groupId", groupId);
        res.addProperty("msg", msg);
        return res;
    }

    private JsonObject getPtActStatus(Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return fail(LOGIN_FIRST);
        }
        JsonObject act = ptAct(r.s("actId"));
        if (act == null) {
            return fail("活动不存在");
        }
        if (over(act)) {
            return ok(status("1", str(act, "id"), "", "活动已结束"));
        }
        if (limitReached(act, midOf(u))) {
            return ok(status("2", str(act, "id"), "", "已达到开团上限"));
        }
        return ok(status("0", str(act, "id"), "", ""));
    }

    private JsonObject getPtActDetail(Req r) {
        JsonObject act = ptAct(r.s("id"));
        if (act == null) {
            return fail("活动不存在");
        }
        JsonObject res = pick(act, "actName", "goodsName", "nactImgUrl", "goodsId", "goodsLogoUrl");
        res.addProperty("actId", str(act, "id"));
        res.addProperty("actPrice", str(act, "actPrice"));
        res.addProperty("goodsSalePrice", str(act, "goodsSalePrice"));
        res.addProperty("goodsPrice", str(act, "goodsPrice"));
        res.addProperty("joinNum", str(act, "joinNum"));
        res.addProperty("orderType", "1");
        res.addProperty("groupId", "");
        res.addProperty("listIndex", 0);
        List<JsonObject> rows = new ArrayList<>();
        int joinNum = act.get("joinNum").getAsInt();
        for (JsonObject g : d.ptGroups) {
            if (str(g, "actId").equals(str(act, "id")) && groupStatus(g) == 1 && taken(g) < joinNum) {
                JsonObject row = new JsonObject();
                row.addProperty("mbPhone", maskPhone(str(g, "leaderPhone")));
                row.addProperty("surplusNum", String.valueOf(joinNum - taken(g)));
                row.addProperty("surplusTime", String.valueOf(secondsLeft(g)));
                row.addProperty("groupId", str(g, "groupId"));
                row.addProperty("actId", str(act, "id"));
                row.addProperty("groupStatus", String.valueOf(groupStatus(g)));
                row.addProperty("endTime", Data.time(g.get("endTime").getAsLong()));
                rows.add(row);
            }
        }
        res.add("resultList", array(rows));
        return ok(res);
    }

    private JsonObject createOrderBeforStatus(Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return fail(LOGIN_FIRST);
        }
        JsonObject g = find(d.ptGroups, "groupId", r.s("groupId"));
        if (g == null) {
            return fail("拼团不存在");
        }
        JsonObject act = ptAct(str(g, "actId"));
        String actId = str(act, "id");
        if (inGroup(g, midOf(u))) {
            return ok(status("3", actId, str(g, "groupId"), "您已参加该拼团"));
        }
        if (over(act) || groupStatus(g) == 3) {
            return ok(status("1", actId, str(g, "groupId"), "拼团已结束"));
        }
        if (groupStatus(g) != 1 || taken(g) >= act.get("joinNum").getAsInt()
                || act.get("remnantRepertory").getAsInt() <= 0) {
            return ok(status("2", actId, str(g, "groupId"), "拼团人数已满"));
        }
        return ok(status("0", actId, str(g, "groupId"), ""));
    }

    /**
     * Creates an unpaid order (payStatus 0). orderType "0" buys goods; "1" opens a group (it waits
     * for the leader's payment); "2" reserves a slot in groupId (it waits for payment). The pay
     * parameters are made up: the billing stand-in never pays.
     */
    private JsonObject unifyCreateOrder(Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return fail(LOGIN_FIRST);
        }
        String mid = midOf(u);
        String type = r.s("orderType");
        JsonObject order = new JsonObject();
        order.addProperty("goodsId", "");
        order.addProperty("actId", "");
        order.addProperty("groupId", "");
        if ("0".equals(type)) {
            JsonObject g = find(d.goods, "id", r.s("goodsId"));
            if (g == null) {
                return fail("商品不存在");
            }
            if (g.get("remnantRepertory").getAsInt() <= 0) {
                return fail("商品已售罄");
            }
            order.addProperty("goodsId", str(g, "id"));
            order.addProperty("amount", g.get("salePrice").getAsDouble());
        } else if ("1".equals(type) || "2".equals(type)) {
            JsonObject g = null;
            JsonObject act;
            if ("2".equals(type)) {
                g = find(d.ptGroups, "groupId", r.s("groupId"));
                if (g == null || (r.s("actId") != null && !r.s("actId").equals(str(g, "actId")))) {
                    return fail("拼团不存在");
                }
                act = ptAct(str(g, "actId"));
                if (inGroup(g, mid)) {
                    return fail("您已参加该拼团");
                }
                if (over(act) || groupStatus(g) != 1 || taken(g) >= act.get("joinNum").getAsInt()) {
                    return fail("该拼团已结束或人数已满");
                }
            } else {
                act = ptAct(r.s("actId"));
                if (act == null) {
                    return fail("活动不存在");
                }
                if (over(act)) {
                    return fail("活动已结束");
                }
            }
            if (limitReached(act, "2".equals(type) ? "" : mid)) {
                return fail("已达到开团上限或商品已售罄");
            }
            if (g == null) {
                long now = System.currentTimeMillis();
                g = new JsonObject();
                g.addProperty("groupId", d.newId("PG"));
                g.addProperty("actId", str(act, "id"));
                g.addProperty("leaderMid", mid);
                g.addProperty("leaderPhone", str(u, "phone"));
                JsonArray members = new JsonArray();
                members.add(new JsonPrimitive(mid));
                g.add("members", members);
                g.add("pending", new JsonArray());
                g.addProperty("paid", false);
                g.addProperty("createTime", now);
                g.addProperty("endTime", now + act.get("countTime").getAsLong() * 3600000L);
                d.ptGroups.add(g);
            } else {
                g.getAsJsonArray("pending").add(new JsonPrimitive(mid));
            }
            order.addProperty("actId", str(act, "id"));
            order.addProperty("groupId", str(g, "groupId"));
            order.addProperty("amount", act.get("actPrice").getAsDouble());
        } else {
            return fail("订单类型错误");
        }
        long now = System.currentTimeMillis();
        order.addProperty("orderId", d.newId("O"));
        order.addProperty("orderNo", "SFD" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(now)
                + str(order, "orderId").substring(1));
        order.addProperty("mid", mid);
        order.addProperty("orderType", type);
        order.addProperty("payStatus", 0);
        order.addProperty("createTime", Data.time(now));
        order.addProperty("ip", r.s("ip") == null ? "" : r.s("ip"));
        d.orders.add(order);

        JsonObject res = pick(order, "orderNo", "orderId");
        res.addProperty("appid", "YOUR_WECHAT_APP_ID");
        res.addProperty("partnerid", "YOUR_WECHAT_MCH_ID");
        res.addProperty("prepayid", "wx" + hex(16));
        res.addProperty("packageValue", "Sign=WXPay");
        res.addProperty("noncestr", hex(16));
        res.addProperty("timestamp", String.valueOf(now / 1000));
        res.addProperty("sign", md5(str(res, "prepayid") + str(res, "noncestr") + str(res, "timestamp")));
        return ok(res);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    private static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, h));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject queryPTNactDetail(Req r) {
        JsonObject g = find(d.ptGroups, "groupId", r.s("groupId"));
        if (g == null) {
            return fail("拼团不存在");
        }
        JsonObject act = ptAct(str(g, "actId"));
        JsonObject res = pick(act, "actName", "nactImgUrl", "nactLogoUrl", "shareTitle", "shareDesc", "goodsId",
                "goodsPrice", "goodsSalePrice", "actPrice", "joinNum", "countNum", "isZwGroup");
        res.addProperty("actId", str(act, "id"));
        res.addProperty("groupId", str(g, "groupId"));
        res.addProperty("shareUrl", "/h5/groupbooking?groupId=" + str(g, "groupId"));
        res.addProperty("isJoinGroup", inGroup(g, midOf(user(r))) ? 1 : 0);
        res.addProperty("countTime", secondsLeft(g));
        res.addProperty("groupStatus", groupStatus(g));
        res.addProperty("zwNum", g.getAsJsonArray("members").size());
        return ok(res);
    }

    /**
     * type of a row of the user's groups: 3 order not paid; leader 0 success / 1 failed; member
     * 4 success / 5 failed; 2 in progress.
     */
    private JsonObject myGroupRow(JsonObject order) {
        JsonObject g = find(d.ptGroups, "groupId", str(order, "groupId"));
        JsonObject act = ptAct(str(g, "actId"));
        int st = groupStatus(g);
        boolean leader = "1".equals(str(order, "orderType"));
        int type = 2;
        if (order.get("payStatus").getAsInt() != 1) {
            type = 3;
        } else if (st == 2) {
            type = leader ? 0 : 4;
        } else if (st == 3) {
            type = leader ? 1 : 5;
        }
        JsonObject row = pick(act, "nactLogoUrl", "actName", "actPrice");
        row.addProperty("type", type);
        row.addProperty("orderId", str(order, "orderId"));
        row.addProperty("groupId", str(g, "groupId"));
        row.addProperty("actId", str(act, "id"));
        row.addProperty("actStatus", over(act) ? "1" : "0");
        row.addProperty("mbPhone", maskPhone(str(g, "leaderPhone")));
        long s = secondsLeft(g);
        row.addProperty("surplusTime", String.format("%d天%d时%d分%d秒", s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60));
        row.addProperty("groupStatus", st);
        row.addProperty("delFlag", "0");
        row.addProperty("actRemnantRepertory", act.get("remnantRepertory").getAsInt());
        row.addProperty("endTime", Data.time(g.get("endTime").getAsLong()));
        String num = g.getAsJsonArray("members").size() + "/" + str(act, "joinNum");
        row.addProperty("surplusNum", num);
        row.addProperty("surplusNumConfig", num);
        row.addProperty("gotoUrlType", "");
        row.addProperty("gotoGroupId", "");
        row.addProperty("btnFlag", "");
        return row;
    }

    private JsonObject queryMyNactGroupList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : newestFirst(ofMid(d.orders, midOf(user(r))), "createTime")) {
            if (!str(o, "groupId").isEmpty()) {
                rows.add(myGroupRow(o));
            }
        }
        return ok(pageOf(rows, r.i("currentIndex", 1), false));
    }

    private JsonObject orderOf(Req r, String key, String value) {
        return find(ofMid(d.orders, midOf(user(r))), key, value);
    }

    private JsonObject orderDetail(Req r) {
        JsonObject o = orderOf(r, "orderId", r.s("orderId"));
        if (o == null) {
            return fail("订单不存在");
        }
        JsonObject res = pick(o, "orderId", "orderNo", "orderType", "payStatus", "createTime", "actId", "groupId",
                "goodsId", "amount");
        JsonObject act = ptAct(str(o, "actId"));
        JsonObject g = find(d.goods, "id", act == null ? str(o, "goodsId") : str(act, "goodsId"));
        res.addProperty("actName", act == null ? "" : str(act, "actName"));
        res.addProperty("goodsId", g == null ? "" : str(g, "id"));
        res.addProperty("goodsName", act == null ? str(g, "goodsName") : str(act, "goodsName"));
        res.addProperty("nactLogoUrl", act == null ? str(g, "goodsLogoUrl") : str(act, "nactLogoUrl"));
        return ok(res);
    }

    private static JsonObject payFruit(JsonObject o) {
        JsonObject res = pick(o, "orderNo", "goodsId", "groupId", "actId", "payStatus");
        res.addProperty("groupType", Integer.parseInt(str(o, "orderType")));
        res.addProperty("goodsDetailId", "");
        return res;
    }

    private JsonObject queryPayFruit(Req r) {
        JsonObject o = orderOf(r, "orderNo", r.s("orderNo"));
        return o == null ? fail("订单不存在") : ok(payFruit(o));
    }

    /** Records the client's pay result only; the order stays as billing left it (unpaid). */
    private JsonObject payFruitNotifyHandle(Req r) {
        if (user(r) == null) {
            return fail(LOGIN_FIRST);
        }
        JsonObject o = orderOf(r, "orderNo", r.s("orderNo"));
        if (o == null) {
            return fail("订单不存在");
        }
        o.addProperty("resultCode", r.s("resultCode") == null ? "" : r.s("resultCode"));
        return ok(payFruit(o));
    }

    // messages

    private JsonObject queryNoReadMsg(Req r) {
        int n = 0;
        for (JsonObject m : ofMid(d.messages, midOf(user(r)))) {
            if (m.get("isRead").getAsInt() == 0) {
                n++;
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("noReadCount", n);
        return ok(res);
    }

    private JsonObject internalMsgListPage(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : newestFirst(ofMid(d.messages, midOf(user(r))), "createTime")) {
            rows.add(pick(m, "msgId", "msgTitle", "msgContent", "createTime", "isRead"));
        }
        return ok(pageOf(rows, r.i("currentIndex", 1), false));
    }

    private JsonObject readInternalMsg(Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return fail(LOGIN_FIRST);
        }
        JsonObject m = find(ofMid(d.messages, midOf(u)), "msgId", r.s("msgId"));
        if (m == null) {
            return fail("消息不存在");
        }
        m.addProperty("isRead", 1);
        return ok(new JsonObject());
    }

    // mine

    private JsonObject staticHtml(Req r) {
        return ok(pick(d.html, "aboutUsUrl", "introductionUrl"));
    }

    /** Compares dotted versions part by part as numbers ("1.10" after "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private JsonObject updateAppVersion(Req r) {
        String cur = r.s("curVersion");
        if (cur == null) {
            return fail("缺少当前版本号");
        }
        JsonObject v = find(d.versions, "appPlatformId", r.s("appPlatformId"));
        if (v == null) {
            v = d.versions.get(0);
        }
        int type = 1;
        if (compareVersions(cur, str(v, "minimum")) < 0) {
            type = 3;
        } else if (compareVersions(cur, str(v, "latest")) < 0) {
            type = 2;
        }
        JsonObject res = pick(v, "updateContent", "appPlatformId");
        res.addProperty("newVersion", str(v, "latest"));
        res.addProperty("downloadUrl", "/download/app.apk");
        res.addProperty("updateType", type);
        return ok(res);
    }

    private JsonObject updateMemberDetail(Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return fail(LOGIN_FIRST);
        }
        setProfile(u, r);
        return ok(new JsonPrimitive(""), "修改成功");
    }

    private JsonObject getMemberDetail(Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return ok(new JsonObject());
        }
        JsonObject res = pick(u, "mbRealname", "sex", "mbBirthday", "identity", "school", "grade", "gradeId",
                "schoolId", "alipay", "webchat");
        res.addProperty("mbPhone", str(u, "phone"));
        return ok(res);
    }

    private JsonObject querySchoolByName(Req r) {
        String name = r.s("name") == null ? "" : r.s("name").toLowerCase();
        JsonArray res = new JsonArray();
        for (JsonObject s : d.schools) {
            if (str(s, "name").toLowerCase().contains(name)) {
                res.add(pick(s, "id", "name"));
            }
        }
        return ok(res);
    }

    private JsonObject userIndex(Req r) {
        JsonObject u = user(r);
        JsonObject res = new JsonObject();
        int cards = 0;
        for (JsonObject c : ofMid(d.cards, midOf(u))) {
            cards += 1 - isUseful(c);
        }
        res.addProperty("phone", u == null ? "" : str(u, "phone"));
        res.addProperty("amount", u == null ? "0" : str(u.getAsJsonObject("wallet"), "amount"));
        res.addProperty("voucherCount", u == null ? "0" : str(u, "voucherCount"));
        res.addProperty("vipCard", String.valueOf(cards));
        res.addProperty("recommendCode", u == null ? "" : str(u, "recommendCode"));
        res.addProperty("shareTitle", u == null ? "" : str(d.share, "shareTitle"));
        res.addProperty("shareDesc", u == null ? "" : str(d.share, "shareDesc"));
        return ok(res);
    }

    private JsonObject myWallet(Req r) {
        JsonObject u = user(r);
        JsonObject w;
        if (u == null) {
            w = new JsonObject();
            for (String k : new String[]{"amount", "changeAmount", "createTime", "delFlag", "freezeAmount",
                    "fundStatus", "mid", "totalAmount", "updateTime"}) {
                w.addProperty(k, 0);
            }
        } else {
            w = pick(u.getAsJsonObject("wallet"), "amount", "changeAmount", "createTime", "delFlag",
                    "freezeAmount", "fundStatus", "totalAmount", "updateTime");
            w.addProperty("mid", Long.parseLong(midOf(u)));
        }
        JsonObject res = new JsonObject();
        res.addProperty("merid", "");
        res.add("cmbFundAct", w);
        return ok(res);
    }

    // push

    private JsonObject relationJPushId(Req r) {
        JsonObject u = user(r);
        if (u == null) {
            return fail(LOGIN_FIRST);
        }
        if (r.s("registration_id") == null) {
            return fail("缺少设备号");
        }
        d.pushIds.put(r.s("registration_id"), midOf(u));
        return ok(new JsonPrimitive(""));
    }

    private JsonObject removeJPushId(Req r) {
        if (user(r) == null) {
            return fail(LOGIN_FIRST);
        }
        if (r.s("registration_id") != null) {
            d.pushIds.remove(r.s("registration_id"));
        }
        return ok(new JsonPrimitive(""));
    }
}
