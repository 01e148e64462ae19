// A stand-in of the app's HTTP backend, for tests and local runs. It is not the real server: it
// keeps all state in memory (per instance), seeded from /stub-backend/seed.json on the class path.
package com.evtaza.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Every reply is HTTP 200 with {"code":..,"msg":..,"data":..}; code 200 means success. Paths under
 * /app/api/ need "Authorization: Bearer &lt;token&gt;" with an issued token, else code 402.
 */
public final class StubBackend {

    /** Handles one path. The account is null outside /app/api/. Returns data (bytes: a PDF document) or throws Fail. */
    interface Handler { Object handle(Account account, JsonObject body); }

    /** A business error: sent as {"code":code,"msg":message,"data":null}. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static final class Account {
        final String phone;
        String nationalCode, password, token;
        final JsonObject student;
        Account(String phone, String nationalCode, String password, JsonObject student) {
            this.phone = phone; this.nationalCode = nationalCode; this.password = password; this.student = student;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> files = new HashMap<>();     // path -> bytes PUT there
    private final Map<String, Handler> routes = new HashMap<>();   // "METHOD /path" -> handler
    private final Map<String, List<JsonObject>> received = new HashMap<>(); // "METHOD /path" -> bodies, in order
    private final Map<String, Account> accounts = new HashMap<>(); // phone -> account
    private final Map<String, Account> byToken = new HashMap<>();
    private final Set<String> retiredTokens = new HashSet<>(); // replaced by a later login of their account
    private final Map<String, String> codes = new HashMap<>();     // "login:phone" / "reset:phone" -> code
    private final Map<String, String> lastCodes = new HashMap<>(); // phone -> last code, any purpose
    private final Set<String> resetValidated = new HashSet<>();    // phones whose reset code was checked
    private final JsonObject config;
    private int nextStudentId = 20001;
    private HttpServer server;

    private StubBackend(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            String phone = a.get("phone").getAsString();
            accounts.put(phone, new Account(phone, a.get("nationalCode").getAsString(),
                    a.get("password").getAsString(), a.getAsJsonObject("student")));
        }
        config = seed.getAsJsonObject("config");

        on("POST /app/auth/start", (acc, b) -> {
            String deviceId = str(b, "deviceId");
            JsonObject r = new JsonObject();
            r.addProperty("deviceId", deviceId);
            r.addProperty("startTime", System.currentTimeMillis());
            return r;
        });
        on("POST /app/auth/code", (acc, b) -> issueCode("login", phone(b)));
        on("POST /app/auth/phone/login", (acc, b) -> {
            String phone = phone(b);
            checkCode("login", phone, b, true);
            Account a = accounts.get(phone);
            if (a == null) { // phone-code login registers an unknown phone, as such logins usually do
                JsonObject student = new JsonObject();
                student.addProperty("studentId", String.valueOf(nextStudentId++));
                student.addProperty("nickname", "学员" + phone.substring(Math.max(0, phone.length() - 4)));
                a = new Account(phone, str(b, "nationalCode"), null, student);
                accounts.put(phone, a);
            }
            return login(a);
        });
        on("POST /app/auth/account/login", (acc, b) -> {
            Account a = account(phone(b));
            if (a.password == null || !a.password.equals(str(b, "password"))) throw new Fail(1001, "密码错误");
            return login(a);
        });
        on("POST /app/auth/forgetcode", (acc, b) -> issueCode("reset", account(phone(b)).phone));
        on("POST /app/auth/forgetCodeValidate", (acc, b) -> {
            String phone = account(phone(b)).phone;
            checkCode("reset", phone, b, false);
            resetValidated.add(phone);
            return "";
        });
        on("POST /app/auth/forgetUpdatePwd", (acc, b) -> {
            Account a = account(phone(b));
            if (!resetValidated.contains(a.phone)) throw new Fail(1001, "请先验证验证码");
            String password = str(b, "password");
            if (password.isEmpty()) throw new Fail(400, "密码不能为空");
            checkCode("reset", a.phone, b, true);
            resetValidated.remove(a.phone);
            a.password = password;
            return "";
        });
        on("GET /app/api/v1/config", (acc, b) -> config.deepCopy());
        HomeApi.install(this);
        SettingsApi.install(this);
        StudyApi.install(this);
        RestApi.install(this);
        UserApi.install(this);
    }

    /** Registers a handler; key is "METHOD /path". The parts of the app add theirs in their own files. */
    void on(String key, Handler h) { routes.put(key, h); }

    /** The handler of a key, for a part that adds to another part's reply. */
    Handler handler(String key) { return routes.get(key); }

    /** Serves these bytes at this path, as if they had been uploaded there. */
    synchronized void putFile(String path, byte[] bytes) { files.put(path, bytes); }

    /** A one-page PDF document that shows [text]. */
    static byte[] pdf(String text) {
        String content = "BT /F1 24 Tf 72 760 Td (" + text + ") Tj ET";
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>", "<</Length " + content.length() + ">>stream\n" + content + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<</Size ").append(objects.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A stand-in video, as the LiteAV stand-ins read them: its "STANDIN-VIDEO <ms> <w>x<h>" header, then what it shows. */
    static byte[] video(long millis, String what) {
        return ("STANDIN-VIDEO " + millis + " 1280x720\n" + what).getBytes(StandardCharsets.UTF_8);
    }

    /** A PNG picture of one solid colour. */
    static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 320; x++) for (int y = 0; y < 240; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A seed file of a part, /stub-backend/NAME on the class path. */
    static JsonObject seed(String name) {
        try (InputStream in = StubBackend.class.getResourceAsStream("/stub-backend/" + name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bytes that were PUT at this path (an upload through the OSS stand-in), or null. */
    public synchronized byte[] file(String path) { return files.get(path); }

    /** Starts a backend on a free loopback port. */
    public static StubBackend start() {
        try (InputStream in = StubBackend.class.getResourceAsStream("/stub-backend/seed.json")) {
            if (in == null) throw new IllegalStateException("/stub-backend/seed.json not on the class path");
            StubBackend b = new StubBackend(JsonParser.parseReader(
                    new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            b.server.createContext("/", b::serve);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); }

    /** The bodies (a GET's query as string fields) of the requests to "METHOD /path", oldest first. */
    public synchronized List<JsonObject> received(String key) {
        return new ArrayList<>(received.getOrDefault(key, List.of()));
    }

    /** The last SMS code issued to this phone (login or reset), or null. */
    public synchronized String lastCode(String phone) { return lastCodes.get(phone); }

    /** The current token of the account with this phone, or null. */
    public synchronized String tokenOf(String phone) {
        Account a = accounts.get(phone);
        return a == null ? null : a.token;
    }

    /** The national code of the account with this phone (as sent when a phone login created it), or null. */
    public synchronized String nationalCodeOf(String phone) {
        Account a = accounts.get(phone);
        return a == null ? null : a.nationalCode;
    }

    /** The student record of the account with this phone, as JSON, or null. */
    public synchronized String studentOf(String phone) {
        Account a = accounts.get(phone);
        return a == null ? null : a.student.toString();
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        // A doubled slash counts as one, as web servers take it (the request line "//a/b" parses as the authority "a").
        URI uri = ex.getRequestURI();
        String path = ((uri.getAuthority() == null ? "" : "/" + uri.getAuthority()) + uri.getPath()).replaceAll("/{2,}", "/");
        if (ex.getRequestMethod().equals("PUT")) { // a file upload: kept, and served back by GET
            files.put(path, ex.getRequestBody().readAllBytes());
            send(ex, 200, "application/octet-stream", new byte[0]);
            return;
        }
        if (files.containsKey(path)) {
            send(ex, 200, "application/octet-stream", files.get(path));
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            String key = ex.getRequestMethod() + " " + path;
            JsonObject body = body(ex);
            received.computeIfAbsent(key, k -> new ArrayList<>()).add(body);
            Handler h = routes.get(key);
            if (h == null) throw new Fail(404, "接口不存在: " + ex.getRequestMethod() + " " + path);
            Account account = null;
            if (path.startsWith("/app/api/")) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                account = auth != null && auth.startsWith("Bearer ") ? byToken.get(auth.substring(7)) : null;
                // The main server (/app/api/main/) tells a replaced login (409) from an unknown one (403).
                if (account == null && path.startsWith("/app/api/main/")) {
                    boolean replaced = auth != null && retiredTokens.contains(auth.substring(Math.min(7, auth.length())));
                    throw new Fail(replaced ? 409 : 403, replaced ? "账号已在其他设备登录" : "登录信息失效");
                }
                if (account == null) throw new Fail(402, "未登录");
            }
            reply.addProperty("code", 200);
            reply.addProperty("msg", "");
            Object data = h.handle(account, body);
            if (data instanceof byte[]) { // a document, not JSON
                send(ex, 200, "application/pdf", (byte[]) data);
                return;
            }
            reply.add("data", GSON.toJsonTree(data));
        } catch (RuntimeException e) { // e.g. a field of the wrong JSON type
            Fail f = e instanceof Fail ? (Fail) e : new Fail(500, "服务器错误: " + e);
            reply = new JsonObject();
            reply.addProperty("code", f.code);
            reply.addProperty("msg", f.getMessage());
            reply.add("data", null);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** The JSON body; a request without one (a GET) gives its query parameters as string fields. */
    private static JsonObject body(HttpExchange ex) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) return form(raw, type.substring(type.indexOf("boundary=") + 9));
        String text = new String(raw, StandardCharsets.UTF_8);
        if (text.isBlank()) {
            JsonObject query = new JsonObject();
            String q = ex.getRequestURI().getRawQuery();
            for (String pair : q == null ? new String[0] : q.split("&")) {
                String[] kv = pair.split("=", 2);
                query.addProperty(java.net.URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            return query;
        }
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "请求格式错误");
        }
    }

    /** A multipart form: each field by its name; a file as {"filename":..,"data": its bytes as ISO-8859-1 text}. */
    private static JsonObject form(byte[] raw, String boundary) {
        JsonObject form = new JsonObject();
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) continue;
            String data = part.substring(split + 4, part.length() - 2); // each part ends with CRLF
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (file.find()) {
                JsonObject f = new JsonObject();
                f.addProperty("filename", file.group(1));
                f.addProperty("data", data);
                form.add(name.group(1), f);
            } else {
                form.addProperty(name.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static String str(JsonObject b, String name) {
        JsonElement e = b.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String phone(JsonObject b) {
        String phone = str(b, "phone");
        if (phone.isEmpty()) throw new Fail(400, "手机号不能为空");
        return phone;
    }

    Account account(String phone) {
        Account a = accounts.get(phone);
        if (a == null) throw new Fail(1001, "账号不存在");
        return a;
    }

    private String issueCode(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(purpose + ":" + phone, code);
        lastCodes.put(phone, code);
        if (purpose.equals("reset")) resetValidated.remove(phone); // a new reset code must be checked again
        return "";
    }

    private void checkCode(String purpose, String phone, JsonObject b, boolean consume) {
        String captcha = str(b, "captcha");
        if (captcha.isEmpty() || !captcha.equals(codes.get(purpose + ":" + phone))) throw new Fail(1001, "验证码错误");
        if (consume) codes.remove(purpose + ":" + phone);
    }

    /** Replaces a valid token by a fresh one (the old one stops working) and returns it. */
    String refreshToken(String token) {
        Account a = byToken.get(token);
        if (a == null) throw new Fail(4003, "token无效");
        return login(a).get("token").getAsString();
    }

    /** Issues a fresh token (the old one stops working) and builds the LoginResult. */
    private JsonObject login(Account a) {
        if (a.token != null) {
            byToken.remove(a.token);
            retiredTokens.add(a.token);
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte x : bytes) token.append(String.format("%02x", x));
        a.token = token.toString();
        byToken.put(a.token, a);
        JsonObject r = new JsonObject();
        r.add("student", a.student.deepCopy());
        r.addProperty("token", a.token);
        return r;
    }
}
