// 本文件是应用后端的替身（厂商车队平台的替身，不是重建）的一部分：HTTP 服务、路由、应答信封、token 校验、
// 请求参数（查询串、表单、JSON 体、multipart）。数据都在 {@link State} 里，各接口在 *Api 类里按业务分开。
// 启动：Backend.start()（测试里）或 main（命令行）。
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {

    /** 成功码 */
    public static final int OK = 10000000;
    /** 一般业务错误，app 直接显示 msg */
    public static final int FAIL = -2;
    /** token 过期/不存在：http 层转成 InvalidTokenMessage(-1)，app 自动重新登录 */
    public static final int TOKEN_EXPIRED = 10000004;
    /** token 被挤下线：http 层转成 InvalidTokenMessage(-8)，app 回到登录页 */
    public static final int TOKEN_KICKED = 10000008;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static Backend sInstance;

    private final State mState;
    private final HttpServer mHttp;
    private final PushServer mPush;
    private final Map<String, Route> mRoutes = new HashMap<>();
    private final Map<String, Boolean> mOpen = new HashMap<>();

    /** 一个接口：由请求算出应答的 data（或 Envelope / Raw） */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** 业务错误：以 code/msg 作为信封返回 */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** 整个应答体（code 不是成功码，或 msg 要特定值时用） */
    public static class Envelope {
        final int code;
        final String msg;
        final Object data;

        public Envelope(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** 不套信封的原样应答 */
    public static class Raw {
        final int status;
        final String type;
        final byte[] body;

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Raw text(String type, String s) {
            return new Raw(200, type, s.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** 上传的文件 */
    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** 一次请求：方法、路径、合并后的参数、JSON 体、上传文件、登录用户 */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public JsonElement json;
        public JsonObject user;
        public String token;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public boolean has(String name) {
            String v = params.get(name);
            return v != null && !v.isEmpty() && !"null".equals(v);
        }

        public String str(String name) {
            return has(name) ? params.get(name).trim() : "";
        }

        public int integer(String name, int def) {
            try {
                return has(name) ? (int) Double.parseDouble(str(name)) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double dbl(String name, double def) {
            try {
                return has(name) ? Double.parseDouble(str(name)) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** 必填参数，缺了按业务错误返回 */
        public String need(String name) {
            if (!has(name)) {
                throw new ApiError(FAIL, "缺少参数" + name);
            }
            return str(name);
        }

        public int uid() {
            return user == null ? 0 : user.get("uid").getAsInt();
        }

        public JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }
    }

    private Backend(State state, int port, int pushPort) throws IOException {
        mState = state;
        mHttp = HttpServer.create(new InetSocketAddress(port), 0);
        mHttp.createContext("/", this::serve);
        mHttp.setExecutor(Executors.newCachedThreadPool());
        mPush = new PushServer(state, pushPort);
        AccountApi.register(this);
        DeviceApi.register(this);
        AlarmApi.register(this);
        CommandApi.register(this);
        PhotoApi.register(this);
        InstallApi.register(this);
        OrderApi.register(this);
        SelfHelpApi.register(this);
        ShareApi.register(this);
        LbsApi.register(this);
        FileApi.register(this);
    }

    /** 启动（同一进程里只启动一次）：HTTP 端口取系统属性 bycda.port（默认 8090），推送 8091 */
    public static synchronized Backend start() {
        if (sInstance != null) {
            return sInstance;
        }
        try {
            String server = System.getProperty("bycda.server", "http://127.0.0.1:8090");
            int pushPort = Integer.getInteger("bycda.pushPort", 8091);
            String pushAddress = URI.create(server).getHost() + ":" + pushPort;
            State state;
            try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
                state = new State(in, server, pushAddress);
            }
            Backend b = new Backend(state, Integer.getInteger("bycda.port", 8090), pushPort);
            b.mHttp.start();
            b.mPush.start();
            sInstance = b;
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("后端替身启动失败", e);
        }
    }

    /** 状态回到种子数据（每个测试开始时） */
    public void reset() {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            synchronized (mState) {
                mState.reset(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void stop() {
        mHttp.stop(0);
        try {
            mPush.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (Backend.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        Backend b = start();
        System.out.println("backend stand-in on " + b.mState.server + " (push ws://" + b.mState.pushAddress + ")");
        Thread.currentThread().join();
    }

    public State state() {
        return mState;
    }

    public PushServer push() {
        return mPush;
    }

    /** 登记 app 接口（路径在 /app 之下），需要 token */
    void app(String path, Route route) {
        mRoutes.put("/app" + path, route);
    }

    /** 登记 app 接口，不需要 token */
    void appOpen(String path, Route route) {
        mRoutes.put("/app" + path, route);
        mOpen.put("/app" + path, true);
    }

    /** 登记其它路径（配置、微信、上传、地图、H5……），不检查 token */
    void other(String path, Route route) {
        mRoutes.put(path, route);
        mOpen.put(path, true);
    }

    private void serve(HttpExchange ex) throws IOException {
        Object result;
        try {
            Req req = read(ex);
            Route route = mRoutes.get(req.path);
            if (route == null && req.path.startsWith("/files/")) {
                route = mRoutes.get("/files/");
            }
            if (route == null && req.path.startsWith("/h5")) {
                route = mRoutes.get("/h5");
            }
            if (route == null) {
                result = new Raw(404, "text/plain; charset=utf-8", ("not found: " + req.path).getBytes(StandardCharsets.UTF_8));
            } else {
                synchronized (mState) {
                    if (!mOpen.containsKey(req.path) && req.path.startsWith("/app")) {
                        checkToken(req);
                    }
                    result = route.handle(req);
                }
            }
        } catch (ApiError e) {
            result = new Envelope(e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            result = new Envelope(-1, "服务器内部错误: " + e, null);
        }
        Raw raw;
        if (result instanceof Raw) {
            raw = (Raw) result;
        } else {
            Envelope env = result instanceof Envelope ? (Envelope) result : new Envelope(OK, "成功", result);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", env.code);
            body.put("msg", env.msg);
            body.put("data", env.data);
            raw = Raw.text("application/json; charset=utf-8", GSON.toJson(body));
        }
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }

    /** token 取参数 token，没有再取请求头 token */
    private void checkToken(Req req) {
        String token = req.has("token") ? req.str("token") : req.headers.getOrDefault("token", "");
        req.token = token;
        if (mState.kicked.contains(token)) {
            throw new ApiError(TOKEN_KICKED, "您的账号已在其他设备登录");
        }
        Integer uid = mState.sessions.get(token);
        if (uid == null) {
            throw new ApiError(TOKEN_EXPIRED, "登录已失效，请重新登录");
        }
        req.user = mState.user(uid);
    }

    private static Req read(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath().replaceAll("/+$", "");
        Req req = new Req(ex.getRequestMethod(), path.isEmpty() ? "/" : path);
        if (uri.getPath().startsWith("/files/")) {
            req.params.put("key", uri.getPath().substring("/files/".length()));
        }
        for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
            req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        parseQuery(uri.getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = req.headers.getOrDefault("content-type", "");
        if (path.equals("/bugly")) {
            return req;
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, type, req);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            String trimmed = text.trim();
            if (type.contains("json") || trimmed.startsWith("{") || trimmed.startsWith("[")) {
                req.json = new JsonParser().parse(trimmed);
                if (req.json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : req.json.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            req.params.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            } else {
                parseQuery(text, req.params);
            }
        }
        return req;
    }

    static void parseQuery(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** multipart/form-data：有文件名的部分进 files，其余进 params */
    private static void parseMultipart(byte[] body, String type, Req req) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (fileName != null) {
                req.files.put(name, new Upload(fileName, content));
            } else if (name != null) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return headers.substring(s, headers.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        if (from < 0) {
            return -1;
        }
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
