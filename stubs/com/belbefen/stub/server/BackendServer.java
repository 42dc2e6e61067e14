/*
 * Stands in for the app's backend (the server behind http/ApiService, reached through ApiManager at
 * Constant.BASE_URL, and the chat host's HTTP side at Constant.CHAT_CONNECT_URL). It listens on
 * 127.0.0.1 only. Its answers are computed from the data files in data/ (products, store tabs,
 * banners, activities, countries, ads, FAQ videos and questions, colours, versions) and from what
 * the app sent before: feedback, uploads, colour presets, scene edits and usage, clicks, page views,
 * synced devices and user info, timers and chat messages; /files/ also serves the pictures in
 * data/files. APIUtil's signature is not checked.
 */
package com.belbefen.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final Pattern FAQ = Pattern.compile("/ai/(video|question)/([^/]+)/search");
    private static final Pattern PAGE_VIEW = Pattern.compile("/ai/product/page-view/([^/]*)/(.*)");

    private final Gson gson = new Gson();
    private final HttpServer http;
    private ChatServer chat;
    /** This server's address, e.g. http://127.0.0.1:8080. */
    public final String url;
    private final Path dataDir;
    private final JsonObject store, faq, colours, versions;
    private final List<JsonObject> products = new ArrayList<>();
    /** The discount codes of the products that have one, by product id; the lists leave them out. */
    private final Map<String, Object> codes = new HashMap<>();

    private final AtomicLong nextId = new AtomicLong(1000);
    private final Map<String, Integer> clicks = new HashMap<>();
    private final Map<String, Integer> pageViews = new HashMap<>();
    private final Map<String, Integer> sceneUsage = new HashMap<>();
    /** Colour presets the app added, by id; edits replace their fields and deletes remove them. */
    private final Map<Long, Map<String, Object>> presets = new LinkedHashMap<>();
    /** Default scenes the app edited, keyed by device id and scene id. */
    private final Map<String, Map<String, Object>> sceneEdits = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> devices = new HashMap<>();
    private final Map<String, Map<String, String>> userInfo = new HashMap<>();
    private final List<Object> timers = new ArrayList<>();
    private final List<Map<String, Object>> messages = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        dataDir = Paths.get(System.getProperty("belbefen.stub.data", "stubs/com/belbefen/stub/server/data"));
        store = readData("store.json").getAsJsonObject();
        faq = readData("faq.json").getAsJsonObject();
        colours = readData("colours.json").getAsJsonObject();
        versions = readData("versions.json").getAsJsonObject();
        for (JsonElement product : readData("products.json").getAsJsonArray()) {
            products.add(product.getAsJsonObject());
            codes.put(product.getAsJsonObject().get("id").getAsString(), product.getAsJsonObject().remove("code"));
        }
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts the backend on port (0 picks a free one) and the chat socket on chatPort, and sets the
     * properties that Constant reads: belbefen.backend.url, belbefen.chat.url (both this server)
     * and belbefen.chat.socket.url.
     */
    public static BackendServer start(int port, int chatPort) throws IOException {
        BackendServer server = new BackendServer(port);
        server.chat = ChatServer.start(chatPort, server);
        System.setProperty("belbefen.backend.url", server.url);
        System.setProperty("belbefen.chat.url", server.url);
        System.setProperty("belbefen.chat.socket.url", server.chat.url);
        return server;
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, 0);
    }

    /** The chat's socket.io address, e.g. http://127.0.0.1:8036. */
    public String chatUrl() {
        return chat.url;
    }

    public void stop() {
        chat.stop();
        http.stop(0);
    }

    /** Ports from the arguments, 8080 and 8036 if none are given. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Integer.parseInt(args[1]) : 8036);
        System.out.println("backend " + server.url + ", chat socket " + server.chatUrl());
    }

    private JsonElement readData(String name) throws IOException {
        String text = new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{base}", url));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = readAll(exchange.getRequestBody());
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Object answer;
            synchronized (this) {
                answer = route(path, params, type, body);
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                send(exchange, 200, path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", (byte[]) answer);
            } else if (answer instanceof String) {
                send(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json; charset=utf-8", gson.toJson(result(1, e.toString(), null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object route(String path, Map<String, String> p, String type, byte[] body) throws IOException {
        String uid = p.getOrDefault("uid", "");
        switch (path) {
            case "/a.gif": // the network check's reachability probe
                return new byte[0];
            case "/ai/product/homedata": {
                Map<String, Object> shop = new LinkedHashMap<>();
                shop.put("products", inRegion(products, p.get("code")));
                shop.put("viewpager", inRegion(store.getAsJsonArray("banners"), p.get("code")));
                return ok(shop);
            }
            case "/ai/product/homedata/countrys":
                return ok(store.get("countries"));
            case "/ai/product/homedata/catelist":
                return ok(store.get("tabs"));
            case "/ai/product/slideshow":
                return ok(Collections.singletonMap("viewpager", inRegion(store.getAsJsonArray("banners"), p.get("code"))));
            case "/ai/product/activity":
                return ok(Collections.singletonMap("classify", inRegion(store.getAsJsonArray("activities"), p.get("code"))));
            case "/ai/product/classify":
                return ok(Collections.singletonMap("classify", inRegion(store.getAsJsonArray("classify"), p.get("code"))));
            case "/ai/product/product-list": {
                // Trending: the region's products, those clicked most first.
                List<JsonObject> list = inRegion(products, p.get("code"));
                list.sort((a, b) -> clicks.getOrDefault(b.get("id").getAsString(), 0) - clicks.getOrDefault(a.get("id").getAsString(), 0));
                return ok(Collections.singletonMap("products", list));
            }
            case "/ai/product/select-by-name": {
                String name = p.getOrDefault("name", "").toLowerCase(Locale.ROOT);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject product : products) {
                    if (product.get("name").getAsString().toLowerCase(Locale.ROOT).contains(name)) {
                        list.add(product);
                    }
                }
                return ok(Collections.singletonMap("products", list));
            }
            case "/ai/product/detail": {
                JsonObject product = product(p.get("pid"));
                if (product == null) {
                    return null;
                }
                return "<!DOCTYPE html><html><body><h1>" + product.get("name").getAsString() + "</h1><p>" + product.get("title").getAsString()
                        + "</p><p>" + product.get("currencyName").getAsString() + product.get("price").getAsString() + "</p></body></html>";
            }
            case "/ai/storeCrStat/onclick":
                return ok(count(clicks, id(p.get("pid"))));
            case "/ai/v1/api/app/store/getcode": {
                Object code = codes.get(id(p.get("pid")));
                if (code == null) {
                    return result(0, "This product has no code.", null);
                }
                return ok(code);
            }
            case "/ai/pushDevtags/get/tags": {
                // The language, the user's country (sent as "county") and the categories of the user's synced devices.
                Set<String> tags = new LinkedHashSet<>();
                tags.add("lang_" + p.getOrDefault("lang", "en"));
                Map<String, String> info = userInfo.get(uid);
                if (info != null && !info.getOrDefault("county", "").isEmpty()) {
                    tags.add("country_" + info.get("county"));
                }
                for (Map<String, Object> device : devices.getOrDefault(uid, Collections.emptyList())) {
                    if (device.get("category") != null) {
                        tags.add(String.valueOf(device.get("category")));
                    }
                }
                return ok(new ArrayList<>(tags));
            }
            case "/ai/v1/api/mainpage/ad/list":
                return ok(store.get("ads"));
            case "/ai/smartdevScene/app/list":
                return ok(colours.get("bgColors"));
            case "/ai/deviceSettings/app/list": {
                // The data file's presets for the bulb's kind, then those the app added for each id asked
                // (the scene lists ask for their scenes' colours at once, the ids joined by commas).
                String devId = p.getOrDefault("devId", "");
                List<String> ids = Arrays.asList(devId.split(","));
                JsonArray list = scenes("presets", p.get("verType"), devId);
                for (Map<String, Object> preset : presets.values()) {
                    if (ids.contains(preset.get("devId"))) {
                        list.add(gson.toJsonTree(preset));
                    }
                }
                return ok(list);
            }
            case "/ai/deviceSettings/app/add": {
                Map<String, Object> preset = new LinkedHashMap<>();
                long id = nextId.incrementAndGet();
                preset.put("id", id);
                preset.put("devId", p.get("devId"));
                preset.put("data", p.get("data"));
                preset.put("category", Integer.parseInt(p.getOrDefault("category", "0")));
                preset.put("defaultScene", false);
                presets.put(id, preset);
                return ok(id);
            }
            case "/ai/deviceSettings/app/edit": {
                Map<String, Object> preset = presets.get(id(p.get("id")) == null ? -1L : Long.parseLong(id(p.get("id"))));
                if (preset == null) {
                    return result(1, "No such preset.", null);
                }
                preset.put("data", p.get("data"));
                if (p.get("devId") != null) {
                    preset.put("devId", p.get("devId"));
                }
                return ok(preset.get("id"));
            }
            case "/ai/deviceSettings/app/delete": {
                Map<String, Object> preset = presets.remove(id(p.get("id")) == null ? -1L : Long.parseLong(id(p.get("id"))));
                return preset == null ? result(1, "No such preset.", null) : ok(preset.get("id"));
            }
            case "/ai/v1/api/device/scenes":
                return ok(scenes("defaultScenes", p.get("verType"), p.getOrDefault("devId", "")));
            case "/ai/v1/api/device/scene/edit": {
                Map<String, Object> edit = gson.fromJson(p.get("postData"), new TypeToken<Map<String, Object>>() {}.getType());
                sceneEdits.put(edit.get("devId") + "#" + id(edit.get("id")), edit);
                return ok(id(edit.get("id")));
            }
            case "/ai/v1/api/app/scene/usage":
                return ok(count(sceneUsage, p.get("pid") + "#" + p.get("sceneId")));
            case "/ai/smarthomeDev/sync": {
                List<Map<String, Object>> list = gson.fromJson(p.getOrDefault("data", "[]"), new TypeToken<List<Map<String, Object>>>() {}.getType());
                devices.put(uid, list);
                return ok(list.size());
            }
            case "/ai/userinfo/app/sync": {
                Map<String, String> info = new HashMap<>();
                for (String key : Arrays.asList("ui", "ud")) {
                    if (p.get(key) != null) {
                        Map<String, Object> part = gson.fromJson(p.get(key), new TypeToken<Map<String, Object>>() {}.getType());
                        part.forEach((k, v) -> info.put(k, String.valueOf(v)));
                    }
                }
                userInfo.put(uid, info);
                return ok(info.size());
            }
            case "/ai/v1/api/device/timer/sync": { // AddScheduleAct's fade timers
                List<Object> list = gson.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<List<Object>>() {}.getType());
                timers.addAll(list);
                return ok(timers.size());
            }
            case "/ai/v1/api/feedback": {
                Map<String, Object> entry = gson.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {}.getType());
                entry.put("id", nextId.incrementAndGet());
                feedback.add(entry);
                return ok(entry.get("id"));
            }
            case "/ai/version/isUp": {
                JsonObject latest = versions.getAsJsonObject(p.getOrDefault("platform", "android").toLowerCase(Locale.ROOT));
                String version = p.getOrDefault("version", "0");
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("code", 0);
                answer.put("isUp", latest != null && compareVersions(version, latest.get("version").getAsString()) < 0);
                answer.put("forceUpdate", latest != null && compareVersions(version, latest.get("minVersion").getAsString()) < 0 ? 1 : 0);
                answer.put("version", latest == null ? version : latest.get("version").getAsString());
                answer.put("description", latest == null ? "" : latest.get("description").getAsString());
                return answer;
            }
            case "/im/image/upload":
                return ok(upload(type, body));
            case "/im/chat/hist/message": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> message : messages) {
                    if (p.get("userid") == null || p.get("userid").equals(message.get("userid"))) {
                        list.add(message);
                    }
                }
                return ok(list);
            }
            case "/message/mark": {
                List<String> ids = Arrays.asList(p.getOrDefault("msgIds", "").split(","));
                int marked = 0;
                for (Map<String, Object> message : messages) {
                    if (ids.contains(String.valueOf(message.get("id"))) && !Boolean.TRUE.equals(message.put("read", true))) {
                        marked++;
                    }
                }
                return ok(marked);
            }
            default:
                break;
        }
        Matcher faqMatch = FAQ.matcher(path);
        if (faqMatch.matches()) {
            // FAQ videos or questions in the asked language (English if there are none); questions
            // are filtered by the title searched for.
            JsonObject byLanguage = faq.getAsJsonObject("video".equals(faqMatch.group(1)) ? "videos" : "questions");
            JsonElement list = byLanguage.has(faqMatch.group(2)) ? byLanguage.get(faqMatch.group(2)) : byLanguage.get("en");
            List<Map<String, Object>> answer = new ArrayList<>();
            String title = p.getOrDefault("title", "").toLowerCase(Locale.ROOT);
            for (Map<String, Object> item : gson.<List<Map<String, Object>>>fromJson(list, new TypeToken<List<Map<String, Object>>>() {}.getType())) {
                if (String.valueOf(item.get("title")).toLowerCase(Locale.ROOT).contains(title)) {
                    answer.add(item);
                }
            }
            return ok(answer);
        }
        Matcher view = PAGE_VIEW.matcher(path);
        if (view.matches()) {
            return ok(count(pageViews, view.group(1) + "/" + view.group(2)));
        }
        if (files.containsKey(path.substring(1))) {
            return files.get(path.substring(1));
        }
        if ((path.startsWith("/docs/") || path.startsWith("/files/")) && !path.contains("..")) {
            Path file = dataDir.resolve(path.substring(1));
            return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        }
        return null;
    }

    /** Keeps a chat message that came through the chat socket, for the history endpoint. */
    synchronized void keepMessage(Map<String, Object> message) {
        message.put("id", nextId.incrementAndGet());
        message.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        messages.add(message);
    }

    /**
     * The scenes of a data file section for a device, with the app's edits applied: those of its
     * kind, verType 0 for old bulbs (data points 1-10), 1 for new ones (20-25); none for another.
     */
    private JsonArray scenes(String section, String verType, String devId) {
        JsonObject byKind = colours.getAsJsonObject(section);
        JsonArray list = verType != null && byKind.has(verType) ? byKind.getAsJsonArray(verType).deepCopy() : new JsonArray();
        for (JsonElement element : list) {
            JsonObject scene = element.getAsJsonObject();
            scene.addProperty("devId", devId);
            scene.addProperty("defaultScene", true);
            Map<String, Object> edit = sceneEdits.get(devId + "#" + scene.get("id").getAsString());
            if (edit != null) {
                scene.addProperty("data", String.valueOf(edit.get("data")));
            }
        }
        return list;
    }

    /** Keeps the file parts of a multipart upload under /files/; answers the last one's path. */
    private String upload(String type, byte[] body) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String kept = null;
        for (String part : text.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
            if (headerEnd < 0 || !name.find() || headerEnd < name.start()) {
                continue;
            }
            String content = part.substring(headerEnd + 4, part.length() - 2);
            kept = "files/" + nextId.incrementAndGet() + "-" + name.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(kept, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        if (kept == null) {
            throw new IllegalArgumentException("no file in the upload");
        }
        return kept;
    }

    /** The entries shown in the region whose code the app sent (each entry lists its regions), all if it sent none. */
    private static List<JsonObject> inRegion(Iterable<? extends JsonElement> entries, String code) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement entry : entries) {
            if (code == null || code.isEmpty() || entry.getAsJsonObject().getAsJsonArray("regions").contains(new JsonPrimitive(code))) {
                list.add(entry.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject product(Object pid) {
        for (JsonObject product : products) {
            if (product.get("id").getAsString().equals(id(pid))) {
                return product;
            }
        }
        return null;
    }

    /** A number as the app sends it ("7", "7.0" or 7.0) in its whole-number form. */
    private static String id(Object value) {
        if (value == null) {
            return null;
        }
        String text = String.valueOf(value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    private static int count(Map<String, Integer> counts, String key) {
        return counts.merge(key, 1, Integer::sum);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int n = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (m != n) {
                return Integer.compare(m, n);
            }
        }
        return 0;
    }

    private static Map<String, Object> ok(Object data) {
        return result(0, "success", data);
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
