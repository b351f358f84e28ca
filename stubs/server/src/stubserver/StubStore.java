// Stand-in for the app's backend server, which can't be had here: in-memory, for local runs and tests.
// This file holds the state and the rules; StubServer does the HTTP side.
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;

final class StubStore {

    /** A broken rule; the server answers {"code":0,"msg":message} with HTTP 200. */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refused(String message) { super(message); }
    }

    private static final class User {
        String id, userAccount, password, nickname, avatar, city, province, openId, unionId;
        int gender, loginType, minutes;
        Map<String, String> style; // bgUrl, mottoTitle, mottoDesc; null until first updatestyle

        String userKey() { // account, else the QQ (openId) / WeChat (unionId, else openId) key
            return userAccount != null ? userAccount : loginType == 2 && !empty(unionId) ? unionId : openId;
        }
    }

    private static final class Category {
        String id, userId, title, desc;
    }

    private static final class Sub {
        String id, categoryId, userId, status, desc;
    }

    private static final class Order {
        String id, userId, productId, status;
        int type, amount;
    }

    static final String[][] PRODUCTS = {
            {"1", "500", "请作者喝杯咖啡"}, {"2", "1000", "请作者吃顿午饭"}, {"3", "2000", "支持作者持续开发"}};
    private static final List<String> STATUSES = Arrays.asList("todo", "doing", "done");

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, String> tokens = new HashMap<String, String>(); // token -> user id
    private final Map<String, Category> categories = new LinkedHashMap<String, Category>();
    private final Map<String, Sub> subs = new LinkedHashMap<String, Sub>();
    private final List<Order> orders = new ArrayList<Order>();
    private long seq;

    // ---- users ----

    synchronized JsonElement register(JsonObject in) {
        String account = str(in, "userAccount");
        String password = str(in, "password");
        if (empty(account) || empty(password)) throw new Refused("account and password are required");
        if (byAccount(account) != null) throw new Refused("account already registered: " + account);
        User u = newUser(0);
        u.userAccount = account;
        u.password = password;
        u.nickname = empty(str(in, "nickname")) ? account : str(in, "nickname");
        return userJson(u, newToken(u));
    }

    synchronized JsonElement login(JsonObject in) {
        int type = num(in, "loginType", 0);
        User u;
        if (type == 0) {
            u = byAccount(str(in, "userAccount"));
            if (u == null || u.password == null || !u.password.equals(str(in, "password"))) {
                throw new Refused("wrong account or password");
            }
            return userJson(u, newToken(u));
        } else if (type == 1 || type == 2) {
            String openId = str(in, "openId"), unionId = str(in, "unionId");
            String key = type == 2 && !empty(unionId) ? unionId : openId;
            if (empty(key)) throw new Refused(type == 1 ? "openId is required" : "unionId or openId is required");
            u = null;
            for (User x : users.values()) if (x.loginType == type && key.equals(x.userKey())) u = x;
            if (u == null) {
                u = newUser(type);
                u.openId = openId;
                u.unionId = unionId;
            }
            if (!empty(str(in, "nickname"))) u.nickname = str(in, "nickname");
            if (!empty(str(in, "avatar"))) u.avatar = str(in, "avatar");
            if (!empty(str(in, "city"))) u.city = str(in, "city");
            if (!empty(str(in, "province"))) u.province = str(in, "province");
            if (in.has("gender")) u.gender = num(in, "gender", 0);
            return userJson(u, newToken(u));
        }
        throw new Refused("unknown loginType: " + type);
    }

    synchronized JsonElement updateLearnTime(String token, JsonObject in) {
        User u = auth(token);
        int add;
        try {
            add = Integer.parseInt(str(in, "learnTime").trim());
        } catch (RuntimeException e) {
            throw new Refused("learnTime must be a whole number of minutes");
        }
        if (add < 0) throw new Refused("learnTime must not be negative");
        u.minutes = (int) Math.min(Integer.MAX_VALUE, (long) u.minutes + add);
        return opt("更新成功");
    }

    synchronized JsonElement rankList(int page, int pageSize) {
        if (page < 1) page = 1;
        if (pageSize < 1) pageSize = 20;
        List<User> all = new ArrayList<User>(users.values());
        Collections.sort(all, (a, b) -> Integer.compare(b.minutes, a.minutes)); // stable: ties keep creation order
        JsonArray out = new JsonArray();
        long from = (long) (page - 1) * pageSize;
        for (long i = from; i < all.size() && i < from + pageSize; i++) {
            User u = all.get((int) i);
            out.add(json("avatar", u.avatar, "nickname", u.nickname, "learnTime", u.minutes));
        }
        return out;
    }

    // ---- categories (Task) and subtasks (SubTask) ----

    synchronized JsonElement categoryList(String token) {
        User u = auth(token);
        JsonArray list = new JsonArray();
        for (Category c : categories.values()) {
            if (c.userId.equals(u.id)) list.add(json("id", c.id, "title", c.title, "scheduleCategoryDesc", c.desc));
        }
        return json("scheduleCategoryList", list);
    }

    synchronized JsonElement addCategories(String token, JsonElement body) {
        User u = auth(token);
        if (body == null || !body.isJsonArray()) throw new Refused("body must be a JSON array of tasks");
        // Check everything first so a refused call changes nothing.
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject t = obj(e);
            if (empty(str(t, "id"))) {
                if (empty(str(t, "title"))) throw new Refused("title is required");
            } else {
                ownCategory(u, str(t, "id"));
                for (JsonElement s : arr(t, "content")) {
                    checkStatus(str(obj(s), "status"));
                    if (empty(str(obj(s), "scheduleDesc"))) throw new Refused("scheduleDesc is required");
                }
            }
        }
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject();
            if (empty(str(t, "id"))) {
                Category c = new Category();
                c.id = nextId("c");
                c.userId = u.id;
                c.title = str(t, "title");
                c.desc = str(t, "scheduleCategoryDesc") == null ? "" : str(t, "scheduleCategoryDesc");
                categories.put(c.id, c);
            } else {
                for (JsonElement s : arr(t, "content")) {
                    Sub sub = new Sub();
                    sub.id = nextId("s");
                    sub.categoryId = str(t, "id");
                    sub.userId = u.id;
                    sub.status = str(s.getAsJsonObject(), "status");
                    sub.desc = str(s.getAsJsonObject(), "scheduleDesc");
                    subs.put(sub.id, sub);
                }
            }
        }
        return opt("添加成功");
    }

    synchronized JsonElement updateCategory(String token, JsonObject in) {
        Category c = ownCategory(auth(token), str(in, "id"));
        if (empty(str(in, "title"))) throw new Refused("title is required");
        c.title = str(in, "title");
        if (str(in, "scheduleCategoryDesc") != null) c.desc = str(in, "scheduleCategoryDesc");
        return opt("修改成功");
    }

    synchronized JsonElement deleteCategory(String token, JsonObject in) {
        Category c = ownCategory(auth(token), str(in, "id"));
        categories.remove(c.id);
        subs.values().removeIf(s -> s.categoryId.equals(c.id)); // its subtasks go too
        return opt("删除成功");
    }

    /** categoryId and status may be null (Retrofit leaves them out); page 0 is the first page. */
    synchronized JsonElement subTaskList(String token, String categoryId, String status, int page, int size) {
        User u = auth(token);
        if (page < 0) page = 0;
        if (size < 1) size = 20;
        JsonArray list = new JsonArray();
        long skip = (long) page * size;
        for (Sub s : subs.values()) {
            if (!s.userId.equals(u.id) || (!empty(categoryId) && !categoryId.equals(s.categoryId))
                    || (!empty(status) && !status.equals(s.status))) continue;
            if (skip-- > 0) continue;
            if (list.size() >= size) break;
            list.add(json("id", s.id, "status", s.status, "scheduleDesc", s.desc));
        }
        return json("scheduleList", list);
    }

    synchronized JsonElement updateSubTask(String token, JsonObject in) {
        Sub s = ownSub(auth(token), str(in, "id"));
        checkStatus(str(in, "status"));
        s.status = str(in, "status");
        if (!empty(str(in, "scheduleDesc"))) s.desc = str(in, "scheduleDesc");
        return opt("修改成功");
    }

    synchronized JsonElement deleteSubTask(String token, JsonObject in) {
        subs.remove(ownSub(auth(token), str(in, "id")).id);
        return opt("删除成功");
    }

    // ---- style ----

    synchronized JsonElement getStyle(String token) {
        // a guest has no saved style: the app then shows its default one
        String id = token == null ? null : tokens.get(token);
        User u = id == null ? null : users.get(id);
        if (u == null || u.style == null) return null;
        return json("bgUrl", u.style.get("bgUrl"), "mottoTitle", u.style.get("mottoTitle"),
                "mottoDesc", u.style.get("mottoDesc"));
    }

    synchronized JsonElement updateStyle(String token, JsonObject in) {
        User u = auth(token);
        if (u.style == null) u.style = new LinkedHashMap<String, String>();
        for (String k : new String[]{"bgUrl", "mottoTitle", "mottoDesc"}) {
            if (!empty(str(in, k))) u.style.put(k, str(in, k));
        }
        return opt("修改成功");
    }

    // ---- shop ----

    static JsonElement productList() {
        JsonArray out = new JsonArray();
        for (String[] p : PRODUCTS) out.add(json("id", p[0], "price", Integer.parseInt(p[1]), "name", p[2]));
        return out;
    }

    /** Answers the pay info as a plain string: an Alipay order string (type 1) or WeChat JSON text (type 2). */
    synchronized String pay(String token, JsonObject in) {
        User u = auth(token);
        String[] product = null;
        for (String[] p : PRODUCTS) if (p[0].equals(str(in, "productId"))) product = p;
        if (product == null) throw new Refused("unknown product: " + str(in, "productId"));
        int type = num(in, "type", 0);
        if (type != 1 && type != 2) throw new Refused("unknown pay type: " + type + " (1 Alipay, 2 WeChat)");
        Order o = new Order();
        o.id = "O" + System.currentTimeMillis() + nextId("_");
        o.userId = u.id;
        o.productId = product[0];
        o.type = type;
        o.amount = Integer.parseInt(product[1]);
        o.status = "unpaid";
        orders.add(o);
        if (type == 1) {
            // A real Alipay app-pay order string is signed and carries app_id, method and
            // biz_content; this stub sends only out_trade_no, total_amount and subject, unsigned.
            return "out_trade_no=" + o.id + "&total_amount="
                    + String.format(Locale.ROOT, "%d.%02d", o.amount / 100, o.amount % 100)
                    + "&subject=" + product[2];
        }
        Map<String, String> f = new TreeMap<String, String>(); // sorted keys, as the sign is built
        f.put("appid", "wxstubappid0000000");
        f.put("partnerid", "1900000000");
        f.put("prepayid", o.id);
        f.put("package", "Sign=WXPay");
        f.put("noncestr", hex(16));
        f.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        JsonObject w = new JsonObject();
        for (Map.Entry<String, String> e : f.entrySet()) {
            signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            w.addProperty(e.getKey(), e.getValue());
        }
        // WeChat Pay's MD5 sign adds &key= and the merchant API key to the sorted pairs before
        // hashing; this stub hashes the pairs alone.
        w.addProperty("sign", md5Upper(signed.toString()));
        return new GsonBuilder().disableHtmlEscaping().create().toJson(w);
    }

    // ---- read-only view for tests ----

    /** Copies of everything held: users (with learnTime, style, token count), categories, subtasks, orders. */
    synchronized Map<String, Object> snapshot() {
        List<Object> us = new ArrayList<Object>(), cs = new ArrayList<Object>(), ss = new ArrayList<Object>(),
                os = new ArrayList<Object>();
        for (User u : users.values()) us.add(userView(u));
        for (Category c : categories.values()) {
            cs.add(map("id", c.id, "user", users.get(c.userId).userKey(), "title", c.title,
                    "scheduleCategoryDesc", c.desc));
        }
        for (Sub s : subs.values()) {
            ss.add(map("id", s.id, "user", users.get(s.userId).userKey(), "categoryId", s.categoryId,
                    "status", s.status, "scheduleDesc", s.desc));
        }
        for (Order o : orders) {
            os.add(map("id", o.id, "user", users.get(o.userId).userKey(), "productId", o.productId,
                    "type", o.type, "amount", o.amount, "status", o.status));
        }
        return map("users", us, "categories", cs, "subtasks", ss, "orders", os);
    }

    /** The user whose userAccount, openId or unionId equals key, as in snapshot(); null if none. */
    synchronized Map<String, Object> user(String key) {
        for (User u : users.values()) {
            if (key != null && (key.equals(u.userAccount) || key.equals(u.openId) || key.equals(u.unionId))) {
                return userView(u);
            }
        }
        return null;
    }

    private Map<String, Object> userView(User u) {
        int n = 0;
        for (String id : tokens.values()) if (id.equals(u.id)) n++;
        return map("userAccount", u.userAccount, "nickname", u.nickname, "avatar", u.avatar, "gender", u.gender,
                "city", u.city, "province", u.province, "openId", u.openId, "unionId", u.unionId,
                "loginType", u.loginType, "learnTime", u.minutes, "tokens", n,
                "style", u.style == null ? null : new LinkedHashMap<String, String>(u.style));
    }

    // ---- helpers ----

    private User auth(String token) {
        String id = token == null ? null : tokens.get(token);
        if (id == null) throw new Refused("not logged in");
        return users.get(id);
    }

    private Category ownCategory(User u, String id) {
        Category c = id == null ? null : categories.get(id);
        if (c == null || !c.userId.equals(u.id)) throw new Refused("no such task category: " + id);
        return c;
    }

    private Sub ownSub(User u, String id) {
        Sub s = id == null ? null : subs.get(id);
        if (s == null || !s.userId.equals(u.id)) throw new Refused("no such subtask: " + id);
        return s;
    }

    private static void checkStatus(String status) {
        if (!STATUSES.contains(status)) throw new Refused("status must be todo, doing or done, not " + status);
    }

    private User byAccount(String account) {
        for (User u : users.values()) if (account != null && account.equals(u.userAccount)) return u;
        return null;
    }

    private User newUser(int loginType) {
        User u = new User();
        u.id = nextId("u");
        u.loginType = loginType;
        users.put(u.id, u);
        return u;
    }

    private String newToken(User u) {
        String t = hex(16);
        tokens.put(t, u.id);
        return t;
    }

    private static JsonObject userJson(User u, String token) { // AppUser without the password
        return json("userAccount", u.userAccount, "nickname", u.nickname, "avatar", u.avatar, "gender", u.gender,
                "city", u.city, "province", u.province, "openId", u.openId, "unionId", u.unionId,
                "loginType", u.loginType, "token", token);
    }

    private static JsonObject opt(String message) {
        return json("optResult", message);
    }

    /** A JSON object from key/value pairs (String, Number or JsonElement); null values are left out. */
    private static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    private String nextId(String prefix) {
        return prefix + (++seq);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    static String md5Upper(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static JsonObject obj(JsonElement e) {
        if (e == null || !e.isJsonObject()) throw new Refused("expected a JSON object");
        return e.getAsJsonObject();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (!e.isJsonArray()) throw new Refused(key + " must be a JSON array");
        return e.getAsJsonArray();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) throw new Refused(key + " must be a plain value");
        return e.getAsString();
    }

    private static int num(JsonObject o, String key, int dflt) {
        String s = str(o, key);
        if (empty(s)) return dflt;
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Refused(key + " must be a number");
        }
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
