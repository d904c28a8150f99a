/*
 * Stand-in for the app's servers (content, sign-in, operator billing, streaming), for tests and
 * the start command: a small HTTP server on 127.0.0.1 that answers the endpoints of
 * datasync/ApiInterface from stubs/server/data.json, computing each reply from the request and
 * keeping comments, ratings, view counts, saved lists and issued codes in memory. Sign-in and
 * billing answer as an unpaid service: no number is subscribed unless a test calls subscribe().
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class StubServer {
    public static final int PORT = 8089;
    public static final String USER = "smyouth_app", PASSWORD = "smyouth_local";
    static final int PAGE = 10;

    private static StubServer running;

    private final HttpServer http;
    private final JsonObject data;
    public final Map<String, JsonArray> comments = new HashMap<>();
    public final Map<String, Integer> counts = new HashMap<>();
    public final Map<String, List<Integer>> ratings = new HashMap<>();
    public final Map<String, String> saved = new HashMap<>();
    public final Map<String, String> phones = new HashMap<>();
    public final Map<String, String> otps = new HashMap<>();
    public final Set<String> subscribed = new HashSet<>();
    public final Set<String> stopped = new HashSet<>();
    /** Numbers a test marked as subscribed but short of balance to renew. */
    public final Set<String> pending = new HashSet<>();
    /** Days of data pack left on a number, as a test sets them or a registered top-up code adds. */
    public final Map<String, Integer> packDays = new HashMap<>();
    /** Top-up codes a test registered, with the days each gives; a code is used once. */
    public final Map<String, Integer> topUpCodes = new HashMap<>();
    /** This device's own number, as the operator's header enrichment reports it; none on Wi-Fi. */
    public volatile String devicePhone = "";
    public final List<String> hits = new ArrayList<>();
    /** Milliseconds the reply to a path waits, as a test sets them (a slow network). */
    public final Map<String, Long> delays = new java.util.concurrent.ConcurrentHashMap<>();

    private StubServer() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(base(), "stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create();
        http.createContext("/", this::handle);
    }

    private static String base() {
        return System.getProperty("smyouth.base", System.getProperty("user.dir"));
    }

    /** Starts the server once for this JVM and gives it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer();
            try {
                running.http.bind(new InetSocketAddress("127.0.0.1", PORT), 0);
                running.http.start();
            } catch (java.net.BindException e) {
                // another test sandbox of this JVM loaded this class too and serves the port
            }
        }
        return running;
    }

    /** For a test only: the operator marks this number as paid. */
    public void subscribe(String phone) {
        subscribed.add(phone);
        stopped.remove(phone);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject req = raw.trim().startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : new JsonObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) for (String kv : query.split("&")) {
            String[] p = kv.split("=", 2);
            req.addProperty(p[0], p.length > 1 ? p[1] : "");
        }
        Object reply;
        try {
            Thread.sleep(delays.getOrDefault(path, 0L));
            reply = answer(path, req);
        } catch (InterruptedException | RuntimeException e) {
            reply = null;
        }
        byte[] out = (reply == null ? "{}" : reply instanceof String ? (String) reply : new Gson().toJson(reply)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", path.startsWith("movie/") ? "text/html; charset=utf-8"
                : reply instanceof String ? "text/plain; charset=utf-8" : "application/json");
        ex.sendResponseHeaders(reply == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonArray articles() {
        return data.getAsJsonArray("articles");
    }

    private JsonObject article(String id) {
        for (JsonElement a : articles()) if (s(a.getAsJsonObject(), "id").equals(id)) return withRate(a.getAsJsonObject());
        return null;
    }

    private JsonObject withRate(JsonObject a) {
        JsonObject copy = a.deepCopy();
        List<Integer> r = ratings.get(s(a, "id"));
        if (r != null && !r.isEmpty()) copy.addProperty("rate", r.stream().mapToInt(Integer::intValue).average().orElse(0));
        return copy;
    }

    /** Child category ids of a category, or the id itself for a child category. */
    private Set<String> childIds(String id) {
        Set<String> ids = new HashSet<>(Arrays.asList(id));
        for (JsonElement c : data.getAsJsonArray("category")) {
            JsonObject cat = c.getAsJsonObject();
            if (s(cat, "id").equals(id)) for (JsonElement ch : cat.getAsJsonArray("child_list")) ids.add(s(ch.getAsJsonObject(), "id"));
        }
        return ids;
    }

    private JsonArray filter(java.util.function.Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement a : articles()) if (keep.test(a.getAsJsonObject())) out.add(withRate(a.getAsJsonObject()));
        return out;
    }

    private boolean authorised(JsonObject req) {
        return USER.equals(s(req, "api_user")) && PASSWORD.equals(s(req, "api_password"));
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    Object answer(String path, JsonObject req) {
        if (req.has("api_user") && !authorised(req)) return obj("status", "error", "message", "wrong credentials");
        switch (path) {
            case "category": {
                JsonObject r = new JsonObject();
                r.add("slider", data.get("slider"));
                r.add("category", data.get("category"));
                r.addProperty("date", s(data, "date"));
                return r;
            }
            case "initial_home": {
                JsonObject r = new JsonObject();
                JsonArray slider = new JsonArray();
                for (JsonElement sl : data.getAsJsonArray("slider")) {
                    JsonObject o = obj("id", s(sl.getAsJsonObject(), "id"));
                    o.add("article", sl.getAsJsonObject().get("article"));
                    slider.add(o);
                }
                r.add("slider", slider);
                JsonArray latest = new JsonArray();
                for (JsonElement a : articles()) if (latest.size() < PAGE) latest.add(withRate(a.getAsJsonObject()));
                r.add("article", latest);
                return r;
            }
            case "category_article": {
                Set<String> ids = childIds(s(req, "category_id"));
                JsonArray all = filter(a -> ids.contains(s(a, "category_id")));
                int page = Math.max(1, req.has("page") ? req.get("page").getAsInt() : 1);
                JsonArray out = new JsonArray();
                for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) out.add(all.get(i));
                return out;
            }
            case "search": {
                String q = s(req, "query").toLowerCase();
                return filter(a -> !q.isEmpty() && (s(a, "title").toLowerCase().contains(q) || s(a, "body").toLowerCase().contains(q)));
            }
            case "today_news": {
                Set<String> cats = new HashSet<>();
                // the stored choice is a JSON array of ids ("[\"11\",\"12\"]"); ids joined by "-" work too
                for (String c : s(req, "category").split("[^0-9]+")) if (!c.isEmpty()) cats.addAll(childIds(c));
                String today = s(data, "date");
                return filter(a -> cats.contains(s(a, "category_id")) && today.equals(s(a, "date")));
            }
            case "get_article": {
                List<String> ids = Arrays.asList(s(req, "article_list").split("-"));
                return filter(a -> ids.contains(s(a, "id")));
            }
            case "save_article":
                saved.put(s(req, "phone"), s(req, "article_list"));
                return obj("status", "ok");
            case "save_count": {
                String id = s(req, "news_story_id");
                if (article(id) == null) return obj("status", "not found");
                counts.merge(id, 1, Integer::sum);
                return obj("status", "ok");
            }
            case "rating": {
                String id = s(req, "news_story_id");
                int rate = Integer.parseInt(s(req, "rate").replaceAll("\\..*", ""));
                if (article(id) == null || rate < 1 || rate > 5) return "error";
                ratings.computeIfAbsent(id, k -> new ArrayList<>()).add(rate);
                return "ok";
            }
            case "user_comment": {
                String id = s(req, "news_story_id");
                if (s(req, "description").trim().isEmpty() || article(id) == null) return "error";
                JsonArray list = comments.computeIfAbsent(id, k -> new JsonArray());
                list.add(obj("id", String.valueOf(list.size() + 1), "subscriber_id", s(req, "phone"),
                        "subscriber_name", s(req, "name"), "news_story_id", id, "description", s(req, "description"), "approved", "1"));
                return "ok";
            }
            case "get_article_comment":
                return comments.getOrDefault(s(req, "news_story_id"), new JsonArray());
            case "get_setting_content": {
                JsonObject texts = data.getAsJsonObject("texts");
                // a JSON string: the client that reads it (HeCall) converts with Gson only
                return new com.google.gson.JsonPrimitive(texts.has(s(req, "request")) ? s(texts, s(req, "request")) : "");
            }
            // the terms pages that the sign-in screens show: the full terms and the landing page's short ones
            case "movie/tandc_plain":
                return s(data.getAsJsonObject("texts"), "tc");
            case "movie/tandc_plain_short":
                return s(data.getAsJsonObject("texts"), "tc_lp");
            case "custom_noti":
                return data.get("admin_noti");
            case "app_noti_hit":
                hits.add(s(req, "request_id"));
                return obj("status", "ok", "message", "recorded");
            case "send_phone":
                phones.put(s(req, "phone"), s(req, "cat_data"));
                return obj("status", "ok", "date", s(data, "date"));
            case "bal/get.php":
                return "http://127.0.0.1:" + PORT + "/vod/" + s(req, "stream");
            case "gensign.php":
                return "validminutes=20&id=" + s(req, "msisdn") + "&hash=" + sha256(s(req, "stream") + "|" + s(req, "msisdn"));
            case "subscribe_status":
                return obj("message", "sub-enabled");
            case "check_operator": {
                String phone = s(req, "phone");
                return obj("result", phone.startsWith("9597") || phone.startsWith("097") ? "telenor" : phone.startsWith("959") || phone.startsWith("09") ? "mpt" : "other");
            }
            case "multi_operator_sms": {
                String code = String.valueOf(1000 + new Random().nextInt(9000));
                otps.put(s(req, "phone"), code);
                return obj("code", code);
            }
            // MPT's charging gateway answers XML; a verified code proves the number and charges nothing
            case "GetOtp": {
                String code = String.valueOf(100000 + new Random().nextInt(900000));
                otps.put(s(req, "mobile"), code);
                return cg("OTP sent", s(req, "transId"));
            }
            case "VerifyOtp":
                return cg(!s(req, "otp").isEmpty() && s(req, "otp").equals(otps.get(s(req, "mobile"))) ? "Verified" : "Invalid OTP", s(req, "transId"));
            case "CGUnsubscribe":
                return cg(unsubscribe(s(req, "MSISDN")) ? "UNSUBSCRIPTION_REQ_SUBMITTED" : "NOT_SUBSCRIBED", s(req, "transId"));
            // ATOM's gateway takes the number without "95"; a request is taken, and the number
            // stays unpaid until the operator confirms it (a test's subscribe())
            case "telenor_subscribe":
                return "telenor".equals(s((JsonObject) answer("check_operator", obj("phone", atom(s(req, "phone")))), "result"))
                        ? obj("status", "success", "message", "request received") : obj("error", "not_atom", "message", "not an ATOM number");
            case "telenor_unsubscribe":
                return unsubscribe(atom(s(req, "phone"))) ? obj("status", "success", "message", "unsubscribed")
                        : obj("error", "not_subscribed", "message", "not subscribed");
            case "balance": {
                JsonObject r = obj("status", "ok");
                r.addProperty("rem_days", packDays.getOrDefault(s(req, "phone"), 0));
                return r;
            }
            case "other_subscriber_info":
                return obj("status", "not_found");
            case "topup": {
                Integer days = topUpCodes.remove(s(req, "code"));
                if (days == null) return obj("status", "invalid", "message", "unknown code");
                packDays.merge(s(req, "phone"), days, Integer::sum);
                JsonObject r = obj("status", "ok");
                r.addProperty("numdays", days);
                return r;
            }
            case "he": {
                // header enrichment: the number (in the message) and its status, or no number
                if (devicePhone.isEmpty()) return obj("status", "not_found", "message", "no msisdn");
                JsonObject r = status(devicePhone);
                r.addProperty("message", devicePhone);
                return r;
            }
            case "subscriber_info":
            case "mstream/check_user":
                return status(s(req, "phone"));
            default:
                return null;
        }
    }

    /** The operator stops a paid number; false when the number was not paid. */
    boolean unsubscribe(String phone) {
        if (!subscribed.remove(phone)) return false;
        stopped.add(phone);
        return true;
    }

    /** An ATOM number in the 959 form, whether given with or without its "95". */
    static String atom(String phone) {
        return phone.startsWith("959") && phone.length() > 10 ? phone : "95" + phone;
    }

    static String cg(String desc, String transId) {
        return "<cgResponse><cgId>" + transId + "</cgId><errorDesc>" + desc + "</errorDesc><transId>" + transId
                + "</transId><error_code>0</error_code></cgResponse>";
    }

    /** Subscriber status: paid only where a test subscribed the number; stopped once it unsubscribed. */
    JsonObject status(String phone) {
        return pending.contains(phone) ? obj("status", "pending_service", "message", "low balance")
                : subscribed.contains(phone) ? obj("status", "using_service", "message", "subscribed")
                : stopped.contains(phone) ? obj("status", "stop_service", "message", "unsubscribed")
                : obj("status", "new_user", "message", "not subscribed");
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
