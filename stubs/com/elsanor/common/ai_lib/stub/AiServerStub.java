/*
 * Serves the AI endpoints over HTTP: handle strips an optional "/api/" prefix from the path, then
 * picks a branch by the rest of the path and the request method. Most branches answer with JSON
 * built by ok or status; the exceptions are the streamed chat reply, the model file and the PNG
 * pictures. RuntimeExceptions from parsing and lookups, such as a missing required query value,
 * are caught and answered with status 400, and every exchange is closed at the end. Conversations,
 * image history, stored pictures, credit counts and unlocked prompts are kept in synchronized
 * collections of one instance, so they last only as long as that instance. The port field is reset
 * on each incoming request, so picture and model URLs name the port of the latest call. baseUrl
 * and stop need an instance made by start, because handler builds one without a server.
 */
package com.elsanor.common.ai_lib.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * STAND-IN for the AI server that the AI page talks to (ChatApi, PromptApi, ImageAiService and
 * ModelApi in com.elsanor.common.ai_lib.data.remote.api; base URL RemoteConstants.CHAT_SERVER_DOMAIN).
 * The real server answers chats with a language model and draws pictures; this one runs on
 * 127.0.0.1 with the JDK's HttpServer, keeps what it is sent for the life of the instance
 * (conversations, image history, unlocked prompts per device) and builds every answer from the
 * request: a chat reply is made from the message it answers, an image is a plain picture whose
 * colours and stripes come from the prompt, lists are paged and filtered by the query. Each device
 * has ten image credits, one a generated or upscaled picture; a Pro prompt is unlocked only for
 * PROMPT_PRICE coins taken from the user's record (hosted by UserBackendServer; alone it has no
 * records and refuses); signed calls are checked as the app signs them (RemoteClient.getSignature).
 * Start it with {@code AiServerStub.start()} and point the app at {@link #baseUrl()}.
 */
public final class AiServerStub {
    private static final Gson GSON = new Gson();

    // The small data set: chat models, prompt catalogue, image categories and styles.
    private static final String[][] MODELS = {
            {"1", "GPT Mini", "gpt-mini", "Fast answers", "0", "1"},
            {"2", "GPT Pro", "gpt-pro", "Longer, careful answers", "1", "0"},
            {"3", "Gemini", "gemini", "Google's model", "1", "0"},
    };
    private static final String[][] PROMPT_CATEGORIES = {
            {"1", "Writing", "Write a short poem about %s", "Rewrite this paragraph: %s", "Summarize %s"},
            {"2", "Study", "Explain %s simply", "Quiz me on %s", "List facts about %s"},
            {"3", "Travel", "Plan a day in %s", "What to pack for %s", "Local food in %s"},
    };
    private static final String[] TOPICS = {"the sea", "autumn", "Paris", "volcanoes", "coffee"};
    private static final String[][] IMAGE_CATEGORIES = {
            {"1", "Anime"}, {"2", "Realistic"}, {"3", "Fantasy"},
    };

    private final HttpServer server;
    private final AtomicInteger ids = new AtomicInteger(1000);
    /** chat_id -> messages (each a map in the ChatHistoryDto shape), in order. */
    private final Map<String, List<Map<String, Object>>> chats = Collections.synchronizedMap(new LinkedHashMap<>());
    /** device_id -> generated images, newest first. */
    private final Map<String, List<Map<String, Object>>> images = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, byte[]> pictures = Collections.synchronizedMap(new LinkedHashMap<>());
    static final String MODEL_VERSION = "3";
    static final int IMAGE_CREDITS = 10;
    static final int PROMPT_PRICE = 5;
    /** The app's default "remote_sign_key" (RemoteClient.getSignKey). */
    private static final String SIGN_KEY = "launcher";
    /** device -> image credits used (generations and upscales). */
    private final Map<String, Integer> imageCreditsUsed = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The user records of the user backend that hosts this one (device id -> record), or none. */
    private final java.util.function.Function<String, JsonObject> users;
    private volatile int port;
    private final Set<String> unlocked = Collections.synchronizedSet(new HashSet<>());
    /** Every request path seen, in order (for tests that check what the app asked). */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private AiServerStub(HttpServer server, java.util.function.Function<String, JsonObject> users) {
        this.server = server;
        this.users = users;
    }

    public static AiServerStub start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AiServerStub stub = new AiServerStub(http, id -> null);
        http.createContext("/", stub::handle);
        http.start();
        return stub;
    }

    /**
     * The AI calls answered inside another stand-in on the same domain (UserBackendServer), with no server of
     * their own; [users] gives that stand-in's user records, whose coins pay for unlocks.
     */
    public static com.sun.net.httpserver.HttpHandler handler(java.util.function.Function<String, JsonObject> users) {
        return new AiServerStub(null, users)::handle;
    }

    /** The base URL to put in RemoteConstants.CHAT_SERVER_DOMAIN (ends with "/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored messages of a conversation (a copy). */
    public List<Map<String, Object>> conversation(String chatId) {
        List<Map<String, Object>> list = chats.get(chatId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            port = ex.getLocalAddress().getPort(); // the server this call came in on (this one or UserBackendServer)
            requests.add(ex.getRequestMethod() + " " + path);
            String name = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            if (name.equals("send_chat_v3")) {
                sendChat(ex);
            } else if (name.equals("get_history_chat")) {
                json(ex, 200, ok(history(q)));
            } else if (name.equals("get_list_models")) {
                json(ex, 200, ok(models(q)));
            } else if (name.equals("prompt_categories")) {
                json(ex, 200, ok(promptCategories(q)));
            } else if (name.equals("suggested_prompt")) {
                json(ex, 200, ok(suggestedPrompts(q)));
            } else if (name.equals("unlock_suggested_prompt")) {
                json(ex, 200, unlock(GSON.fromJson(body(ex), JsonObject.class)));
            } else if (name.equals("image_prompt_suggestions")) {
                json(ex, 200, imageSuggestions(q));
            } else if (name.equals("prompt_categories_image")) {
                Map<String, Object> data = new LinkedHashMap<>();
                List<Object> cats = new ArrayList<>();
                for (String[] c : IMAGE_CATEGORIES) cats.add(category(Integer.parseInt(c[0]), c[1]));
                data.put("categories", cats);
                json(ex, 200, ok(data));
            } else if (name.equals("image_category_styles")) {
                // Each image category a style category with two styles of its own (ids 10*id+1, 10*id+2).
                List<Object> styles = new ArrayList<>();
                for (String[] c : IMAGE_CATEGORIES) {
                    int id = Integer.parseInt(c[0]);
                    Map<String, Object> cat = category(id, c[1]);
                    cat.put("sub_categories", List.of(category(10 * id + 1, c[1] + " light"), category(10 * id + 2, c[1] + " dark")));
                    styles.add(cat);
                }
                json(ex, 200, ok(Map.of("data", styles)));
            } else if (name.equals("generate_image") && method.equals("POST")) {
                json(ex, 200, generate(GSON.fromJson(body(ex), JsonObject.class)));
            } else if (name.equals("upscale_image") && method.equals("POST")) {
                json(ex, 200, upscale(GSON.fromJson(body(ex), JsonObject.class)));
            } else if (name.equals("image_history") && method.equals("GET")) {
                json(ex, 200, imageHistory(q));
            } else if (name.startsWith("image_history/") && method.equals("DELETE")) {
                String id = name.substring("image_history/".length());
                List<Map<String, Object>> list = images.get(q.getOrDefault("device_id", ""));
                boolean removed = list != null && list.removeIf(m -> id.equals(m.get("id")));
                json(ex, removed ? 200 : 404, status(removed, removed ? "deleted" : "not found"));
            } else if (name.equals("get_remove_bg_model")) {
                // The one background-removal model, signed requests only.
                if (!signed(q)) {
                    json(ex, 401, status(false, "bad signature"));
                    return;
                }
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("version", MODEL_VERSION);
                model.put("key", "remove_bg");
                model.put("url", "http://127.0.0.1:" + port + "/api/models/remove_bg_" + MODEL_VERSION + ".onnx");
                json(ex, 200, ok(List.of(model)));
            } else if (name.equals("models/remove_bg_" + MODEL_VERSION + ".onnx")) {
                // Not a real network: the ONNX stand-in (stubs/ai/onnxruntime) reads no weights.
                byte[] bytes = ("stand-in model remove_bg " + MODEL_VERSION).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
            } else if (name.startsWith("images/")) {
                byte[] png = pictures.get(name.substring("images/".length()));
                if (png == null) {
                    json(ex, 404, status(false, "not found"));
                } else {
                    ex.getResponseHeaders().set("Content-Type", "image/png");
                    ex.sendResponseHeaders(200, png.length);
                    try (OutputStream out = ex.getResponseBody()) { out.write(png); }
                }
            } else {
                json(ex, 404, status(false, "unknown endpoint " + name));
            }
        } catch (RuntimeException e) {
            json(ex, 400, status(false, String.valueOf(e.getMessage())));
        } finally {
            ex.close();
        }
    }

    // ---- chat

    /** Streams the answer as "data: {...}" lines, then stores both messages under the chat. */
    private void sendChat(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = new LinkedHashMap<>();
        List<Map<String, Object>> files = new ArrayList<>();
        multipart(readAll(ex.getRequestBody()), type, form, files);
        String message = form.getOrDefault("message", "").trim();
        if (message.isEmpty() && files.isEmpty()) {
            json(ex, 400, status(false, "empty message"));
            return;
        }
        String model = form.getOrDefault("model", MODELS[0][2]);
        String chatId = form.get("chat_id");
        if (chatId == null || chatId.isEmpty()) chatId = "chat-" + ids.incrementAndGet();
        List<Map<String, Object>> conv = chats.computeIfAbsent(chatId, k -> Collections.synchronizedList(new ArrayList<>()));
        String userId = "m" + ids.incrementAndGet();
        String assistantId = "m" + ids.incrementAndGet();
        String answer = reply(message, files, model, conv.size() / 2);
        List<String> suggestions = suggestions(message);

        conv.add(message(userId, "user", message, model, conv.size(), files));
        conv.add(message(assistantId, "assistant", answer, model, conv.size(), new ArrayList<>()));

        ex.getResponseHeaders().set("Content-Type", "text/event-stream");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            String[] words = answer.split("(?<= )");
            for (int i = 0; i < words.length; i++) {
                Map<String, Object> piece = new LinkedHashMap<>();
                piece.put("is_success", true);
                piece.put("content", words[i]);
                piece.put("is_streaming", i < words.length - 1);
                piece.put("is_full_answer", i == words.length - 1);
                piece.put("chat_id", chatId);
                piece.put("message_id", userId);
                piece.put("assistant_message_id", assistantId);
                if (i == words.length - 1) piece.put("suggested_questions", suggestions);
                out.write(("data: " + GSON.toJson(piece) + "\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        }
    }

    /** The answer to a message, made from it: its words counted, echoed and turned around. */
    static String reply(String message, List<Map<String, Object>> files, String model, int turn) {
        String[] words = message.isEmpty() ? new String[0] : message.split("\\s+");
        StringBuilder sb = new StringBuilder();
        sb.append("You wrote \"").append(message).append("\" (").append(words.length)
                .append(words.length == 1 ? " word" : " words").append(")");
        if (!files.isEmpty()) {
            sb.append(" with ").append(files.size()).append(files.size() == 1 ? " attachment: " : " attachments: ");
            for (int i = 0; i < files.size(); i++) sb.append(i == 0 ? "" : ", ").append(files.get(i).get("filename"));
        }
        sb.append(". Backwards: \"");
        for (int i = words.length - 1; i >= 0; i--) sb.append(words[i]).append(i == 0 ? "" : " ");
        sb.append("\". Answer ").append(turn + 1).append(" of this chat, from ").append(model).append(".");
        return sb.toString();
    }

    static List<String> suggestions(String message) {
        String topic = message.split("\\s+")[0];
        List<String> list = new ArrayList<>();
        list.add("Tell me more about " + topic);
        list.add("Give an example of " + topic);
        return list;
    }

    private static Map<String, Object> message(String id, String role, String text, String model, int index,
                                               List<Map<String, Object>> files) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("message_id", id);
        m.put("role", role);
        m.put("index", index);
        m.put("created", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US) {{
            setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        }}.format(new java.util.Date()));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("content", text);
        content.put("ai_model", model);
        List<Object> contents = new ArrayList<>();
        contents.add(content);
        m.put("contents", contents);
        m.put("file_data", files);
        return m;
    }

    private Map<String, Object> history(Map<String, String> q) {
        String chatId = require(q, "chat_id");
        List<Map<String, Object>> all = conversation(chatId);
        String wanted = q.getOrDefault("message_ids", "");
        if (!wanted.isEmpty()) {
            Set<String> set = new HashSet<>(List.of(wanted.split(",")));
            all.removeIf(m -> !set.contains(m.get("message_id")));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> conv = new LinkedHashMap<>();
        conv.put("chat_id", chatId);
        String first = all.isEmpty() ? null : (String) ((Map<?, ?>) ((List<?>) all.get(0).get("contents")).get(0)).get("content");
        conv.put("name", first);
        data.put("conversation", chats.containsKey(chatId) ? conv : null);
        page(all, q, data, "messages");
        return data;
    }

    // ---- models and prompts

    private Map<String, Object> models(Map<String, String> q) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (String[] m : MODELS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Integer.parseInt(m[0]));
            item.put("name", m[1]);
            item.put("code", m[2]);
            item.put("description", m[3]);
            item.put("icon", "");
            item.put("is_public", 1);
            item.put("pro_type", Integer.parseInt(m[4]));
            item.put("is_default", Integer.parseInt(m[5]));
            all.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        page(all, q, data, "models");
        return data;
    }

    private Map<String, Object> promptCategories(Map<String, String> q) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (String[] c : PROMPT_CATEGORIES) {
            int id = Integer.parseInt(c[0]);
            Map<String, Object> cat = category(id, c[1]);
            Map<String, Object> sub = category(id * 10 + 1, c[1] + " ideas");
            List<Object> subs = new ArrayList<>();
            subs.add(sub);
            cat.put("sub_categories", subs);
            all.add(cat);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        page(all, q, data, "categories");
        return data;
    }

    /** Prompts of a category (or of its one sub-category): each template filled with each topic. */
    private Map<String, Object> suggestedPrompts(Map<String, String> q) {
        int categoryId = Integer.parseInt(require(q, "category_id"));
        if (categoryId > 10) categoryId = categoryId / 10;
        String device = q.getOrDefault("device_id", "");
        List<Map<String, Object>> all = new ArrayList<>();
        for (String[] c : PROMPT_CATEGORIES) {
            if (Integer.parseInt(c[0]) != categoryId) continue;
            for (int t = 2; t < c.length; t++) {
                for (int k = 0; k < TOPICS.length; k++) {
                    int id = categoryId * 1000 + t * 10 + k;
                    all.add(prompt(id, String.format(c[t], TOPICS[k]), device));
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        page(all, q, data, "prompts");
        return data;
    }

    private Map<String, Object> prompt(int id, String text, String device) {
        Map<String, Object> p = new LinkedHashMap<>();
        boolean pro = id % 3 == 0;
        p.put("id", id);
        p.put("is_pro", pro);
        p.put("suggested_prompt", text);
        p.put("is_unlock", !pro || unlocked.contains(device + "/" + id));
        return p;
    }

    /** A Pro prompt is unlocked for PROMPT_PRICE coins of the user's record; a free one needs none. */
    private Map<String, Object> unlock(JsonObject body) {
        if (body == null || !body.has("id") || findPrompt(body.get("id").getAsInt()) == null) return status(false, "no such prompt");
        int id = body.get("id").getAsInt();
        String device = body.has("device_id") ? body.get("device_id").getAsString() : "";
        if (id % 3 == 0 && !unlocked.contains(device + "/" + id)) {
            JsonObject user = users.apply(device);
            if (user == null) return status(false, "unknown device");
            synchronized (user) {
                int balance = Math.max(0, user.get("credit").getAsInt());
                if (balance < PROMPT_PRICE) return status(false, "not enough credit");
                user.addProperty("credit", balance - PROMPT_PRICE);
            }
        }
        unlocked.add(device + "/" + id);
        return status(true, "unlocked");
    }

    /** Takes one of the device's image credits; false when none is left. */
    private boolean takeImageCredit(String device) {
        if (imageCreditsUsed.merge(device, 1, Integer::sum) <= IMAGE_CREDITS) return true;
        imageCreditsUsed.merge(device, -1, Integer::sum);
        return false;
    }

    /** sha256 of device_id, timestamp and the sign key, as RemoteClient.getSignature signs a call with no parameters. */
    private static boolean signed(Map<String, String> q) {
        try {
            byte[] hash = java.security.MessageDigest.getInstance("SHA-256").digest(
                    (require(q, "device_id") + require(q, "timestamp") + SIGN_KEY).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format("%02x", b));
            return hex.toString().equalsIgnoreCase(require(q, "signature"));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object findPrompt(int id) {
        int categoryId = id / 1000, t = (id / 10) % 100, k = id % 10;
        for (String[] c : PROMPT_CATEGORIES) {
            if (Integer.parseInt(c[0]) == categoryId && t >= 2 && t < c.length && k < TOPICS.length) return c;
        }
        return null;
    }

    private static Map<String, Object> category(int id, String name) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("name", name);
        c.put("icon", "");
        c.put("type", "text");
        c.put("hidden", false);
        c.put("is_pro", false);
        c.put("order", id);
        return c;
    }

    // ---- images

    private Map<String, Object> imageSuggestions(Map<String, String> q) {
        List<Map<String, Object>> all = new ArrayList<>();
        String only = q.get("category_id");
        for (String[] c : IMAGE_CATEGORIES) {
            if (only != null && !only.equals(c[0])) continue;
            for (int k = 0; k < TOPICS.length; k++) {
                int id = Integer.parseInt(c[0]) * 100 + k;
                String prompt = c[1] + " picture of " + TOPICS[k];
                String key = "s" + id + ".png";
                pictures.computeIfAbsent(key, x -> picture(prompt, "1:1"));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", id);
                m.put("category_id", Integer.parseInt(c[0]));
                m.put("prompt", prompt);
                m.put("image", imageUrl(key));
                m.put("thumb", imageUrl(key));
                m.put("credit", 1 + k % 2);
                m.put("order", k);
                m.put("view_count", 0);
                m.put("apply_count", 0);
                all.add(m);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", true);
        page(all, q, out, "data");
        return out;
    }

    private Map<String, Object> generate(JsonObject req) {
        String prompt = req != null && req.has("prompt") && !req.get("prompt").isJsonNull() ? req.get("prompt").getAsString().trim() : "";
        String device = req != null && req.has("device_id") ? req.get("device_id").getAsString() : "";
        if (prompt.isEmpty() && (req == null || !req.has("image_base_64"))) return status(false, "empty prompt");
        if (!takeImageCredit(device)) return status(false, "no credit left");
        String style = req.has("style") && !req.get("style").isJsonNull() ? req.get("style").getAsString() : "";
        String ratio = req.has("ratio") && !req.get("ratio").isJsonNull() ? req.get("ratio").getAsString() : "1:1";
        String id = "img" + ids.incrementAndGet();
        pictures.put(id + ".png", picture(prompt + "|" + style, ratio));
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = images.computeIfAbsent(device, k -> Collections.synchronizedList(new ArrayList<>()));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("image_id", id);
        item.put("prompt", prompt);
        item.put("image_url", imageUrl(id + ".png"));
        item.put("credits_used", "1");
        item.put("created", String.valueOf(now));
        item.put("ratio", ratio);
        item.put("created_at", now);
        item.put("updated_at", now);
        item.put("parent_category_id", req.has("category_id") && !req.get("category_id").isJsonNull() ? req.get("category_id").getAsInt() : null);
        item.put("category_id", null);
        item.put("model_id", req.has("model_id") ? req.get("model_id").getAsInt() : null);
        item.put("is_reported", false);
        item.put("suggestion_id", req.has("suggestion_id") && !req.get("suggestion_id").isJsonNull() ? req.get("suggestion_id").getAsInt() : null);
        list.add(0, item);
        Map<String, Object> data = new LinkedHashMap<>(item);
        data.put("remaining_credits", IMAGE_CREDITS - imageCreditsUsed.get(device));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", true);
        out.put("data", data);
        out.put("message", "");
        return out;
    }

    /**
     * Upscales one of this server's pictures (image_url) by scale (2 or 4), one of the device's (token)
     * image credits an upscale.
     */
    private Map<String, Object> upscale(JsonObject req) {
        String url = req != null && req.has("image_url") && !req.get("image_url").isJsonNull() ? req.get("image_url").getAsString() : "";
        int scale = req != null && req.has("scale") ? req.get("scale").getAsInt() : 0;
        String device = req != null && req.has("token") && !req.get("token").isJsonNull() ? req.get("token").getAsString() : "";
        byte[] png = pictures.get(url.substring(url.lastIndexOf('/') + 1));
        if (png == null) return status(false, "unknown image");
        if (scale != 2 && scale != 4) return status(false, "scale must be 2 or 4");
        if (!takeImageCredit(device)) return status(false, "no credit left");
        String id = "up" + ids.incrementAndGet() + ".png";
        try {
            BufferedImage src = ImageIO.read(new java.io.ByteArrayInputStream(png));
            BufferedImage big = new BufferedImage(src.getWidth() * scale, src.getHeight() * scale, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = big.createGraphics();
            g.drawImage(src, 0, 0, big.getWidth(), big.getHeight(), null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(big, "png", out);
            pictures.put(id, out.toByteArray());
        } catch (IOException e) {
            return status(false, "unreadable image");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("image_url", imageUrl(id));
        data.put("remaining_credits", IMAGE_CREDITS - imageCreditsUsed.get(device));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", true);
        out.put("data", data);
        out.put("message", "");
        return out;
    }

    private Map<String, Object> imageHistory(Map<String, String> q) {
        List<Map<String, Object>> list = images.get(require(q, "device_id"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", true);
        page(list == null ? new ArrayList<>() : new ArrayList<>(list), q, out, "data");
        return out;
    }

    private String imageUrl(String key) {
        return "http://127.0.0.1:" + port + "/api/images/" + key;
    }

    /** A plain PNG made from the prompt: stripes whose colours are the prompt's characters. */
    static byte[] picture(String prompt, String ratio) {
        int w = 256, h = 256;
        String[] r = ratio.split(":");
        try {
            if (r.length == 2) h = Math.max(64, Math.min(512, w * Integer.parseInt(r[1].trim()) / Integer.parseInt(r[0].trim())));
        } catch (NumberFormatException ignored) {
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        String s = prompt.isEmpty() ? " " : prompt;
        int stripe = Math.max(1, h / s.length());
        for (int y = 0; y < h; y++) {
            int c = s.charAt(Math.min(s.length() - 1, y / stripe)) + y / stripe;
            int rgb = (int) ((c * 2654435761L) & 0xFFFFFF);
            for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- plumbing

    /** Puts one page of all under key, and the pagination the page and limit queries ask for. */
    private static void page(List<? extends Object> all, Map<String, String> q, Map<String, Object> into, String key) {
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int limit = Math.max(1, Integer.parseInt(q.getOrDefault("limit", "20")));
        int from = Math.min(all.size(), (page - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        into.put(key, new ArrayList<>(all.subList(from, to)));
        int pages = (all.size() + limit - 1) / limit;
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("total", all.size());
        p.put("page", page);
        p.put("limit", limit);
        p.put("current_page", page);
        p.put("per_page", limit);
        p.put("total_pages", pages);
        p.put("has_next_page", page < pages);
        p.put("has_prev_page", page > 1);
        into.put("pagination", p);
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = status(true, "");
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> status(boolean ok, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", ok);
        m.put("message", message);
        return m;
    }

    private static String require(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null || v.isEmpty()) throw new IllegalArgumentException("missing " + name);
        return v;
    }

    private static void json(HttpExchange ex, int code, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            m.put(k, v);
        }
        return m;
    }

    /** Reads multipart/form-data: text fields into form, file parts (name, size) into files. */
    private static void multipart(byte[] body, String contentType, Map<String, String> form, List<Map<String, Object>> files) {
        if (contentType == null || !contentType.contains("boundary=")) return;
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("filename", file.group(1));
                f.put("size", value.length());
                f.put("file_type", headers.contains("image/") ? "image" : "application/pdf");
                files.add(f);
            } else {
                form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
