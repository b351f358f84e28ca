// Stand-in for the app's backend server, which can't be had here: in-memory, for local runs and tests.
// HTTP side: routing, the {"code":..} envelope, and the generated image files. Rules live in StubStore.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StubServer {
    public static final int DEFAULT_PORT = 18080;
    private static final int BG_COUNT = 4;
    private static final List<String> GETS = Arrays.asList("ranklist", "schedule/getScheduleCategoryList",
            "schedule/getScheduleList", "getstyle", "getbglist", "product/list");
    private static final List<String> POSTS = Arrays.asList("user/register", "user/login", "user/updateLearnTime",
            "schedule/updateUserSchedule", "schedule/deleteUserSchedule", "schedule/updateUserScheduleCategory",
            "schedule/deleteUserScheduleCategory", "schedule/addUserScheduleCategory", "updatestyle", "pay");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final StubStore store = new StubStore();
    private final Map<String, byte[]> images = new HashMap<String, byte[]>(); // path without leading '/'
    private final HttpServer http;
    private final ExecutorService pool;

    private StubServer(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        Color[] bg = {new Color(0x3F51B5), new Color(0x009688), new Color(0xFF9800), new Color(0x9C27B0)};
        for (int i = 0; i < BG_COUNT; i++) images.put("images/bg/" + (i + 1) + ".png", image(bg[i], "png"));
        images.put("images/didaclock/alipay_receiver_qrcode.jpg", image(new Color(0x1677FF), "jpg"));
        images.put("images/didaclock/wechat_receiver_qrcode.jpg", image(new Color(0x07C160), "jpg"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Binds 127.0.0.1:port (0 = any free port) and starts serving. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Read-only copy of the state: "users", "categories", "subtasks", "orders" (lists of maps). */
    public Map<String, Object> snapshot() {
        return store.snapshot();
    }

    /** One user by userAccount, openId or unionId (keys as in snapshot()), or null. */
    public Map<String, Object> user(String key) {
        return store.user(key);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Stub backend listening on http://127.0.0.1:" + s.port() + "/");
        // The HTTP dispatcher thread is not a daemon, so the JVM keeps running until killed.
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            String method = ex.getRequestMethod().toUpperCase();
            byte[] img = images.get(path);
            if (img != null && (method.equals("GET") || method.equals("HEAD"))) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", img);
            } else if (GETS.contains(path) || POSTS.contains(path)) {
                if (!method.equals(GETS.contains(path) ? "GET" : "POST")) {
                    sendJson(ex, 405, error("method " + method + " not allowed for /" + path));
                } else {
                    sendJson(ex, 200, answer(ex, path));
                }
            } else {
                sendJson(ex, 404, error("not found: /" + path));
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, error("stub server error: " + e));
        } finally {
            ex.close();
        }
    }

    private String answer(HttpExchange ex, String path) throws IOException {
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String token = ex.getRequestHeaders().getFirst("token");
            JsonElement body = readBody(ex);
            JsonObject in = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            if (POSTS.contains(path) && !path.equals("schedule/addUserScheduleCategory") && !body.isJsonObject()) {
                throw new StubStore.Refused("body must be a JSON object");
            }
            JsonElement data;
            if (path.equals("user/register")) data = store.register(in);
            else if (path.equals("user/login")) data = store.login(in);
            else if (path.equals("user/updateLearnTime")) data = store.updateLearnTime(token, in);
            else if (path.equals("ranklist")) data = store.rankList(intParam(q, "page", 1), intParam(q, "pageSize", 20));
            else if (path.equals("schedule/getScheduleCategoryList")) data = store.categoryList(token);
            else if (path.equals("schedule/getScheduleList")) {
                data = store.subTaskList(token, q.get("categoryId"), q.get("status"),
                        intParam(q, "page", 0), intParam(q, "size", 20));
            } else if (path.equals("schedule/addUserScheduleCategory")) data = store.addCategories(token, body);
            else if (path.equals("schedule/updateUserScheduleCategory")) data = store.updateCategory(token, in);
            else if (path.equals("schedule/deleteUserScheduleCategory")) data = store.deleteCategory(token, in);
            else if (path.equals("schedule/updateUserSchedule")) data = store.updateSubTask(token, in);
            else if (path.equals("schedule/deleteUserSchedule")) data = store.deleteSubTask(token, in);
            else if (path.equals("getstyle")) data = store.getStyle(token);
            else if (path.equals("updatestyle")) data = store.updateStyle(token, in);
            else if (path.equals("getbglist")) data = bgList(ex);
            else if (path.equals("product/list")) data = StubStore.productList();
            else data = new JsonPrimitive(store.pay(token, in)); // "pay"
            return "{\"code\":1,\"data\":" + (data == null ? "null" : gson.toJson(data)) + "}";
        } catch (StubStore.Refused r) {
            return error(r.getMessage());
        }
    }

    private JsonElement bgList(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (StubStore.empty(host)) host = "127.0.0.1:" + port();
        JsonArray out = new JsonArray();
        for (int i = 1; i <= BG_COUNT; i++) out.add("http://" + host + "/images/bg/" + i + ".png");
        return out;
    }

    private String error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", message);
        return gson.toJson(o);
    }

    private static JsonElement readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return JsonNull.INSTANCE;
        try {
            return JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw new StubStore.Refused("body is not valid JSON");
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return q;
    }

    private static int intParam(Map<String, String> q, String key, int dflt) {
        String v = q.get(key);
        if (StubStore.empty(v)) return dflt;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new StubStore.Refused(key + " must be a whole number");
        }
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] image(Color colour, String format) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(img, format, out)) throw new IOException("no ImageIO writer for " + format);
        return out.toByteArray();
    }
}
