// A stand-in for the university's news API server (http://news.example/api/mobile-app/), which
// cannot be reached here. It serves the data in news.json and the images in images/, and keeps the
// comments and contact messages it is sent in memory.
package newsapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public class NewsApiServer {

    private static final String PREFIX = "/api/mobile-app/";
    private static final List<String> GET_CALLS = Arrays.asList(
            "groups", "group-news", "news", "category", "about", "sliders", "search", "systems");
    private static final List<String> POST_CALLS = Arrays.asList("comment", "contact");
    private static final int SEARCH_PAGE_SIZE = 10;
    private static final int RELATED_COUNT = 3;
    private static final int ABOUT_ID = 25;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final File dataDir;
    private final List<JsonObject> groups;
    private final List<JsonObject> sliders;
    private final Map<Integer, JsonObject> categories = new HashMap<>();
    // News items, newest first; each item's category is the category object.
    private final List<JsonObject> news = new ArrayList<>();
    private final Map<Integer, JsonArray> comments = new HashMap<>();
    private final List<JsonObject> contacts = new ArrayList<>();
    private int lastCommentId;

    private NewsApiServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String text = new String(Files.readAllBytes(new File(dataDir, "news.json").toPath()), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(text.replace("{base}", baseUrl())).getAsJsonObject();
        groups = objects(data.getAsJsonArray("groups"));
        sliders = objects(data.getAsJsonArray("sliders"));
        objects(data.getAsJsonArray("categories")).forEach(category -> categories.put(id(category), category));
        for (JsonObject item : objects(data.getAsJsonArray("news"))) {
            item.add("category", categories.get(item.get("category").getAsInt()));
            news.add(item);
        }
        news.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        for (JsonObject comment : objects(data.getAsJsonArray("comments"))) {
            int newsId = comment.remove("newsId").getAsInt();
            lastCommentId = Math.max(lastCommentId, id(comment));
            commentsOf(newsId).add(comment);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public static NewsApiServer start(File dataDir, int port) {
        try {
            return new NewsApiServer(dataDir, port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String call = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
            if (call.startsWith("images/") && exchange.getRequestMethod().equals("GET")) {
                sendImage(exchange, call.substring("images/".length()));
                return;
            }
            if (!GET_CALLS.contains(call) && !POST_CALLS.contains(call)) {
                throw new ApiError(404, "آدرس درخواست شده وجود ندارد.");
            }
            String method = POST_CALLS.contains(call) ? "POST" : "GET";
            if (!exchange.getRequestMethod().equals(method)) {
                throw new ApiError(405, "این درخواست باید با روش " + method + " فرستاده شود.");
            }
            Map<String, String> params = params(exchange);
            if (!params.containsKey("password")) {
                throw new ApiError(400, "رمز دسترسی فرستاده نشده است.");
            }
            send(exchange, 200, answer(call, params));
        } catch (ApiError e) {
            send(exchange, e.code, message(300, e.getMessage()));
        } catch (RuntimeException e) {
            send(exchange, 500, message(300, "خطای داخلی سرور."));
        }
    }

    private JsonObject answer(String call, Map<String, String> params) {
        switch (call) {
            case "groups":
                return items(groups);
            case "group-news":
                int groupId = number(params, "groupId", null);
                if (groups.stream().noneMatch(group -> id(group) == groupId)) {
                    throw new ApiError(404, "گروه خبری پیدا نشد.");
                }
                return items(page(ofCategory(groupId), number(params, "count", 10), number(params, "page", 1)));
            case "news":
                return ok("item", withDetails(find(number(params, "id", null))));
            case "category":
                return items(ofCategory(category(number(params, "categoryId", null))));
            case "about":
                return ok("item", find(ABOUT_ID));
            case "sliders":
                return items(page(sliders, number(params, "count", sliders.size()), 1));
            case "search":
                return items(page(search(text(params, "phrase")), SEARCH_PAGE_SIZE, number(params, "page", 1)));
            case "systems":
                JsonObject answer = new JsonObject();
                answer.add("systems", items(ofCategory(category(number(params, "systemsId", null)))));
                answer.add("apps", items(ofCategory(category(number(params, "appsId", null)))));
                return answer;
            case "comment":
                return addComment(params);
            default:
                return addContact(params);
        }
    }

    private JsonObject addComment(Map<String, String> params) {
        int newsId = number(params, "newsId", null);
        if (news.stream().noneMatch(item -> id(item) == newsId)) {
            throw new ApiError(400, "خبری که برای آن نظر فرستاده شده وجود ندارد.");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", ++lastCommentId);
        comment.addProperty("author", text(params, "name"));
        comment.addProperty("email", params.containsKey("email") ? params.get("email").trim() : "");
        comment.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        comment.addProperty("content", text(params, "comment"));
        commentsOf(newsId).add(comment);
        return message(200, "نظر شما با موفقیت ثبت شد.");
    }

    private JsonObject addContact(Map<String, String> params) {
        JsonObject contact = new JsonObject();
        for (String key : Arrays.asList("name", "email", "subject", "message")) {
            contact.addProperty(key, text(params, key));
        }
        contacts.add(contact);
        return message(200, "پیام شما با موفقیت فرستاده شد.");
    }

    // The item with its related news (others of its category) and its comments, as a copy.
    private JsonObject withDetails(JsonObject item) {
        JsonObject details = item.deepCopy();
        JsonArray related = new JsonArray();
        ofCategory(id(item.getAsJsonObject("category"))).stream().filter(other -> other != item).limit(RELATED_COUNT)
                .forEach(other -> {
                    JsonObject link = new JsonObject();
                    link.add("id", other.get("id"));
                    link.add("title", other.get("title"));
                    related.add(link);
                });
        details.add("related_news", related);
        details.add("comments", commentsOf(id(item)).deepCopy());
        return details;
    }

    private List<JsonObject> ofCategory(int categoryId) {
        return news.stream().filter(item -> id(item.getAsJsonObject("category")) == categoryId)
                .collect(Collectors.toList());
    }

    // Items whose title or text (the content without its HTML tags) contains the phrase.
    private List<JsonObject> search(String phrase) {
        String lower = phrase.toLowerCase(Locale.ROOT);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject item : news) {
            String text = item.get("title").getAsString() + " " + item.get("content").getAsString().replaceAll("<[^>]*>", " ");
            if (text.toLowerCase(Locale.ROOT).contains(lower)) result.add(item);
        }
        return result;
    }

    private static List<JsonObject> page(List<JsonObject> all, int count, int page) {
        if (count < 1 || page < 1) throw new ApiError(400, "شماره صفحه یا تعداد درخواستی نادرست است.");
        long from = (long) (page - 1) * count;
        if (from >= all.size()) return new ArrayList<>();
        return all.subList((int) from, (int) Math.min(all.size(), from + count));
    }

    private int category(int categoryId) {
        if (!categories.containsKey(categoryId)) throw new ApiError(404, "دسته بندی پیدا نشد.");
        return categoryId;
    }

    private JsonObject find(int newsId) {
        return news.stream().filter(item -> id(item) == newsId).findFirst()
                .orElseThrow(() -> new ApiError(404, "خبر مورد نظر پیدا نشد."));
    }

    private JsonArray commentsOf(int newsId) {
        return comments.computeIfAbsent(newsId, key -> new JsonArray());
    }

    private static int id(JsonObject object) {
        return object.get("id").getAsInt();
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> result = new ArrayList<>();
        array.forEach(element -> result.add(element.getAsJsonObject()));
        return result;
    }

    private static JsonObject items(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return ok("items", array);
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.add(key, value);
        return answer;
    }

    private static JsonObject message(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private static int number(Map<String, String> params, String key, Integer fallback) {
        String value = params.get(key);
        if ((value == null || value.trim().isEmpty()) && fallback != null) return fallback;
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "مقدار " + key + " فرستاده نشده یا نادرست است.");
        }
    }

    private static String text(Map<String, String> params, String key) {
        String value = params.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(400, "مقدار " + key + " نباید خالی باشد.");
        }
        return value.trim();
    }

    // Query parameters and, for a POST, the form fields of the body.
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        if (exchange.getRequestMethod().equals("POST")) {
            decode(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void decode(String encoded, Map<String, String> params) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException e) {
                throw new ApiError(400, "پارامترهای درخواست درست کدگذاری نشده اند.");
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private void sendImage(HttpExchange exchange, String name) throws IOException {
        File file = new File(new File(dataDir, "images"), name);
        if (!name.matches("[A-Za-z0-9_-]+\\.png") || !file.isFile()) throw new ApiError(404, "تصویر پیدا نشد.");
        send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    private void send(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
