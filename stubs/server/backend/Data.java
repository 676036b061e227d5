package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend: the data it serves. The seed file (/backend/seed.json) and the
 * per-user state kept in memory (users by mid, collections, messages, cards, orders, groups, codes).
 * Records are Gson JsonObjects; the handlers in Endpoints read and change them.
 */
class Data {

    final int pageSize;
    final List<JsonObject> stores;
    final List<JsonObject> adverts;
    final List<JsonObject> articles;
    final List<JsonObject> goods;
    final List<JsonObject> zlActs;
    final List<JsonObject> ptActs;
    final List<JsonObject> schools;
    final List<JsonObject> grades;
    final List<JsonObject> versions;
    final JsonObject html;
    final JsonObject share;

    // per-user state
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final List<JsonObject> collections = new ArrayList<>();//{mid,type,id,time}
    final List<JsonObject> messages = new ArrayList<>();//{mid,msgId,...,isRead}
    final List<JsonObject> cards = new ArrayList<>();//{mid,goodsDetailId,goodsId,isFree,used,effectTime,cardKey,createTime}
    final List<JsonObject> claims = new ArrayList<>();//{mid,goodsId}
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> ptGroups = new ArrayList<>();//{groupId,actId,leaderMid,leaderPhone,members[],pending[],paid,createTime,endTime}
    final List<JsonObject> zlGroups = new ArrayList<>();//{groupId,actId,mid,helpers,createTime,endTime}
    final Map<String, String> pushIds = new HashMap<>();//registration_id -> mid

    // sign-in stand-in
    final Map<String, String> captchas = new HashMap<>();//code UUID -> text
    final Map<String, String> smsCodes = new HashMap<>();//phone -> code not used yet
    final Map<String, String> sentSms = new ConcurrentHashMap<>();//phone -> last code sent; read by tests from their thread

    private long nextId = 100001;//above the seed's ids

    Data() {
        JsonObject seed;
        try (Reader in = new InputStreamReader(Data.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /backend/seed.json", e);
        }
        pageSize = seed.get("pageSize").getAsInt();
        stores = list(seed, "stores");
        adverts = list(seed, "adverts");
        articles = list(seed, "articles");
        goods = list(seed, "goods");
        zlActs = list(seed, "zlActs");
        ptActs = list(seed, "ptActs");
        schools = list(seed, "schools");
        grades = list(seed, "grades");
        versions = list(seed, "versions");
        html = seed.getAsJsonObject("html");
        share = seed.getAsJsonObject("share");
        long now = System.currentTimeMillis();
        for (JsonObject u : list(seed, "users")) {
            String mid = u.get("mid").getAsString();
            for (JsonObject m : list(u, "messages")) {
                m.addProperty("mid", mid);
                messages.add(m);
            }
            for (JsonObject c : list(u, "cards")) {
                c.addProperty("mid", mid);
                cards.add(c);
                claims.add(claim(mid, c.get("goodsId").getAsString()));
            }
            for (JsonObject c : list(u, "collections")) {
                c.addProperty("mid", mid);
                collections.add(c);
            }
            u.remove("messages");
            u.remove("cards");
            u.remove("collections");
            users.put(mid, u);
        }
        // group times are given relative to the start: hoursLeft until the end
        for (JsonObject g : list(seed, "ptGroups")) {
            long end = now + g.get("hoursLeft").getAsLong() * 3600000L;
            g.remove("hoursLeft");
            g.addProperty("endTime", end);
            g.addProperty("createTime", end - 24 * 3600000L);
            g.add("pending", new JsonArray());
            g.addProperty("paid", true);
            ptGroups.add(g);
        }
        for (JsonObject g : list(seed, "zlGroups")) {
            long end = now + g.get("hoursLeft").getAsLong() * 3600000L;
            g.remove("hoursLeft");
            g.addProperty("endTime", end);
            g.addProperty("createTime", end - 24 * 3600000L);
            zlGroups.add(g);
        }
        orders.addAll(list(seed, "orders"));
    }

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    static JsonObject claim(String mid, String goodsId) {
        JsonObject c = new JsonObject();
        c.addProperty("mid", mid);
        c.addProperty("goodsId", goodsId);
        return c;
    }

    /** A new id, unique in this run, with the given prefix. */
    String newId(String prefix) {
        return prefix + String.format("%06d", nextId++);
    }

    /** A new numeric mid, one above the largest known. */
    String newMid() {
        long max = 10000;
        for (String mid : users.keySet()) {
            max = Math.max(max, Long.parseLong(mid));
        }
        return String.valueOf(max + 1);
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (phone.equals(str(u, "phone"))) {
                return u;
            }
        }
        return null;
    }

    JsonObject userByRecommendCode(String code) {
        for (JsonObject u : users.values()) {
            if (code.equalsIgnoreCase(str(u, "recommendCode"))) {
                return u;
            }
        }
        return null;
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : list) {
            if (value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** A string member, "" when missing or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Rows of a 1-based page of N rows; past the end, none. */
    <T> List<T> page(List<T> all, int pageIndex) {
        return slice(all, (Math.max(pageIndex, 1) - 1) * pageSize);
    }

    /** N rows from a 0-based offset. */
    <T> List<T> slice(List<T> all, int offset) {
        int from = Math.min(Math.max(offset, 0), all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size())));
    }

    int totalPage(int count) {
        return (count + pageSize - 1) / pageSize;
    }

    // time

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static String time(long ms) {
        return new SimpleDateFormat(TIME).format(new Date(ms));
    }

    /** Milliseconds of "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" (end of that day). */
    static long parseTime(String s) {
        try {
            if (s.length() <= 10) {
                return new SimpleDateFormat(TIME).parse(s + " 23:59:59").getTime();
            }
            return new SimpleDateFormat(TIME).parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
