// Stand-in for the game's login, tool and trace servers, which are not part of this project: a plain
// HTTP server on loopback, at the address of the manifest's Login/Tool/Track_HeadUrl_<TYPEURL>
// settings, started in-process by the tests and the start command. It checks each request's sign
// with the manifest's secrets, answers in the {"code","msg","result"} shape MJSDK_RequestManager
// reads, keeps the accounts and tokens it issued, and keeps and prints every request it received.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServerStandIn {
    /** Each request as "path {fields}", in the order received. */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    private static HttpServer server;
    private static Map<String, String> settings;
    private static final Map<String, String> userIds = new HashMap<String, String>();   // account -> user id
    private static final Map<String, String> tokens = new HashMap<String, String>();    // user id -> token
    private static int orderCount;
    private static int reportCount;
    /** Seconds the server's clock is ahead of this machine's, for a test to tell server time apart. */
    public static long clockOffsetSeconds;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        settings = new HashMap<String, String>();
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("android:name=\"([^\"]+)\"\\s+android:value=\"([^\"]*)\"").matcher(manifest);
        while (m.find()) {
            settings.put(m.group(1), m.group(2));
        }
        URI uri = URI.create(settings.get("Login_HeadUrl_" + settings.get("TYPEURL")));
        server = HttpServer.create();
        try {
            server.bind(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        } catch (BindException e) {
            server = null;
            throw e;
        }
        server.createContext("/", ApiServerStandIn::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> fields = new TreeMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        received.add(path + " " + fields);
        System.out.println("[ApiServerStandIn] " + path + " " + fields);
        JSONObject reply;
        try {
            reply = answer(path, fields, exchange.getRemoteAddress().getAddress().getHostAddress());
        } catch (Exception e) {
            reply = new JSONObject(Map.of("code", 500, "msg", e.toString()));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized JSONObject answer(String path, Map<String, String> fields, String remoteIp) throws Exception {
        if (path.equals("/api/common/heartbeat")) {
            return new JSONObject().put("code", 200).put("msg", "ok").put("_", System.currentTimeMillis() / 1000 + clockOffsetSeconds);
        }
        if (!signOk(path, fields)) {
            return fail(10021, "sign error");
        }
        if (path.equals("/api/Ip")) {
            return ok(new JSONObject().put("ip", remoteIp).put("city", "Loopback").put("region", "Local"));
        }
        if (path.startsWith("/api/game_trace/")) {
            return new JSONObject().put("code", 1).put("msg", "ok").put("result", new JSONObject().put("report_id", ++reportCount));
        }
        if (path.startsWith("/api/user/account/") && path.endsWith("Login")) {
            return login(path, fields);
        }
        if (path.equals("/api/user/login/mjServiceLogin")) {
            for (Map.Entry<String, String> e : tokens.entrySet()) {
                if (e.getValue().equals(fields.get("token"))) {
                    return ok(new JSONObject().put("user_id", e.getKey()).put("token", e.getValue()));
                }
            }
            return fail(10010, "token invalid");
        }
        if (path.startsWith("/api/user/")) {
            String userId = fields.get("user_id");
            if (userId == null || !tokens.containsKey(userId) || !tokens.get(userId).equals(fields.get("token"))) {
                return fail(10010, "token invalid");
            }
            return ok(new JSONObject().put("user_id", userId).put("token", tokens.get(userId)));
        }
        if (path.equals("/api/recharge/create")) {
            return ok(new JSONObject().put("order_id", "MJ" + (++orderCount)).put("product_id", fields.get("product_id")));
        }
        if (path.equals("/api/recharge/create/getProduct")) {
            String price = "gem_60".equals(fields.get("product_id")) ? "0.99" : "gem_300".equals(fields.get("product_id")) ? "4.99" : null;
            if (price == null) {
                return fail(40004, "no such product: " + fields.get("product_id"));
            }
            return ok(new JSONObject().put("product_id", fields.get("product_id")).put("price", price));
        }
        if (path.startsWith("/api/recharge/notify/")) {
            String purchase = fields.containsKey("json_data") ? fields.get("json_data") : "{}";
            // the store is asked about the purchase by its token
            if (!new JSONObject(purchase).has("purchaseToken")) {
                return fail(40010, "purchase not verified");
            }
            return ok(new JSONObject().put("verify", 1));
        }
        if (path.equals("/api/translation/google")) {
            return ok(new JSONObject().put("target", fields.get("target")).put("text", "[" + fields.get("target") + "] " + fields.get("text")));
        }
        return fail(404, "no such api: " + path);
    }

    /** One account a platform and the platform's own id of the player; the user id is made from them. */
    private static JSONObject login(String path, Map<String, String> fields) throws Exception {
        String key = path;
        for (String idField : new String[]{"userID", "user_id", "playerID", "imei", "mj_token"}) {
            if (fields.containsKey(idField)) {
                key = path + " " + fields.get(idField);
                break;
            }
        }
        String userId = userIds.get(key);
        if (userId == null) {
            userId = "u" + md5(key).substring(0, 12);
            userIds.put(key, userId);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(userId, token);
        return ok(new JSONObject().put("user_id", userId).put("token", token));
    }

    private static boolean signOk(String path, Map<String, String> fields) throws Exception {
        String sign = fields.get("sign");
        if (sign == null) {
            return false;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (e.getKey().equals("sign")) {
                continue;
            }
            text.append(path.startsWith("/api/game_trace/") ? e.getKey() + "=" + e.getValue() : e.getValue());
        }
        if (path.startsWith("/api/game_trace/")) {
            return sign.equals(md5(text + settings.get("App_buried_secret")));
        }
        String secret = settings.get(path.equals("/api/Ip") ? "App_tool_secret" : "App_login_secret");
        return sign.equals(md5("MJ" + md5(text + secret)));
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static JSONObject ok(Object result) throws Exception {
        return new JSONObject().put("code", 200).put("msg", "ok").put("result", result);
    }

    private static JSONObject fail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }
}
