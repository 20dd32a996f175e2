package backendstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's REST backend (a remote server that can't be had here): a plain
 * com.sun.net.httpserver server on 127.0.0.1 (ephemeral port). It keeps in memory what the app
 * sends and what a test seeds through BackendStore, and answers from it in the JSON envelope that
 * response/ResponseParser and the okhttplib callbacks read: {"result":"ok","data":...} or
 * {"result":ERROR_CODE}. Paths are added with register(path, handler); UserPaths holds those of the
 * app's start. Files go both ways: a multipart upload is kept in the store, and registerFile paths
 * answer with a picture. The app reaches it through its base-url setting: prefs TeldatroCache/BaseUrlKey =
 * getHostAndPort().
 */
public class BackendStub {

    /**
     * One request as a handler sees it.
     */
    public static class Call {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, List<String>> headers;
        public final BackendStore store;

        Call(String path, Map<String, String> params, Map<String, List<String>> headers, BackendStore store) {
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.store = store;
        }

        public String param(String name) {
            return params.get(name);
        }

        /**
         * First non-empty of the named params.
         */
        public String anyParam(String... names) {
            for (String name : names) {
                String value = params.get(name);
                if (value != null && !value.isEmpty()) {
                    return value;
                }
            }
            return null;
        }
    }

    /** Answers a call: the envelope, or for a few paths a bare JSON array. */
    public interface Handler {
        JSON handle(Call call);
    }

    /** A path answered with the bytes of a file (a picture), or 404 when there is none. */
    public interface FileHandler {
        byte[] handle(Call call);
    }

    /** The folder of the support server's paths (server map supportServerUrl). */
    static final String SUPPORT_FOLDER = "support/";

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, FileHandler> fileHandlers = new ConcurrentHashMap<>();
    private final BackendStore store = new BackendStore();
    private HttpServer server;
    private WebSocketStub webSocket;
    private OssStub oss;

    public BackendStub() {
        UserPaths.register(this);
        DevicePaths.register(this);
        TaskPaths.register(this);
        PatrolPaths.register(this);
        AlarmPaths.register(this);
        ImPaths.register(this);
        ShellPaths.register(this);
        MembershipPaths.register(this);
        CrmPaths.register(this);
        ProblemPaths.register(this);
        PicturePaths.register(this);
        OfficePaths.register(this);
        WorkCirclePaths.register(this);
        TrainingPaths.register(this);
        ContactPaths.register(this);
        StorePaths.register(this);
        ShopReportPaths.register(this);
        FilePaths.register(this);
        HomePaths.register(this);
        OssStub.register(this);
    }

    /**
     * @param path without leading '/', e.g. "service/getMyInfo.action"
     */
    public void register(String path, Handler handler) {
        if (handlers.putIfAbsent(path, handler) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
    }

    /** A path answered with a file (image/png): the picture codes, the uploaded files. */
    public void registerFile(String path, FileHandler handler) {
        if (handlers.containsKey(path) || fileHandlers.putIfAbsent(path, handler) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
    }

    public BackendStore store() {
        return store;
    }

    public BackendStub start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        store.setOwnBaseUrl("http://" + getHostAndPort() + "/");
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        if (webSocket != null) {
            webSocket.shutdown();
        }
        if (oss != null) {
            oss.stop();
        }
    }

    /** The OSS object storage stand-in, started on first use; its STS side is common/getStsPolicy. */
    public synchronized OssStub oss() {
        if (oss == null) {
            try {
                oss = new OssStub().start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return oss;
    }

    /**
     * The websocket push server, started on first use and named in the server map
     * (websocketServerUrl), so the app connects to it once it has fetched the map.
     */
    public synchronized WebSocketStub webSocket() {
        if (webSocket == null) {
            webSocket = new WebSocketStub().listen();
            store.putServer("websocketServerUrl", webSocket.getUrl());
        }
        return webSocket;
    }

    /**
     * "127.0.0.1:port", the form the app's BaseUrlKey setting takes.
     */
    public String getHostAndPort() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("result", "ok");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    /**
     * {"result":"ok","data":{"data":entity}}: the entity form the app's parsers and page callbacks
     * unwrap.
     */
    public static JSONObject okEntity(Object entity) {
        JSONObject data = new JSONObject(true);
        data.put("data", entity);
        return ok(data);
    }

    public static JSONObject fail(String result) {
        JSONObject answer = new JSONObject(true);
        answer.put("result", result);
        return answer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        // a path sent as "//service/x" is not read as the authority "service"
        String path = java.net.URI.create(exchange.getRequestURI().toString().replaceFirst("^/+", "/")).getPath()
                .replaceFirst("^/+", "").replaceAll("/{2,}", "/")
                .replaceFirst("^" + SUPPORT_FOLDER, "");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] bytes = readBody(exchange.getRequestBody());
        String body = new String(bytes, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(bytes, type.substring(type.indexOf("boundary=") + 9), params);
        } else if (type != null && type.startsWith("application/json")) {
            JSONObject json = JSON.parseObject(body);
            if (json != null) {
                for (Map.Entry<String, Object> entry : json.entrySet()) {
                    params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        } else if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        }
        Handler handler = handlers.get(path);
        FileHandler fileHandler = fileHandlers.get(path);
        byte[] out = null;
        int status;
        if (fileHandler != null) {
            store.record(path, params);
            out = fileHandler.handle(new Call(path, params, exchange.getRequestHeaders(), store));
            status = out == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK;
            out = out == null ? new byte[0] : out;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else if (handler == null) {
            status = HttpURLConnection.HTTP_NOT_FOUND;
            out = ("no handler for " + path).getBytes(StandardCharsets.UTF_8);
        } else {
            store.record(path, params);
            status = HttpURLConnection.HTTP_OK;
            // an object met twice (one user as a problem's creator and handler) is written out
            // twice, not as a fastjson "$ref" the app's parsers don't resolve; a user's token goes
            // only to that user (its own token) and in the login answers
            boolean login = path.equals("service/mobileLogin.action") || path.equals("service/phoneRegister.action");
            String own = params.get("token");
            out = JSON.toJSONString(handler.handle(new Call(path, params, exchange.getRequestHeaders(), store)),
                    (com.alibaba.fastjson.serializer.PropertyFilter) (object, name, value) -> login || !"token".equals(name) || String.valueOf(value).equals(own),
                    com.alibaba.fastjson.serializer.SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream responseBody = exchange.getResponseBody()) {
            responseBody.write(out);
        }
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int count;
        while ((count = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, count);
        }
        return buffer.toByteArray();
    }

    /**
     * The parts of a multipart form: a text part becomes a param, a file part is kept in the store
     * and its param is the url the stand-in serves it at.
     */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        // ISO-8859-1 keeps one char per byte, so the file bytes come back unchanged
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headerEnd < 0 || !name.find() || name.start() > headerEnd) {
                continue;
            }
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            byte[] raw = content.getBytes(StandardCharsets.ISO_8859_1);
            boolean file = part.substring(0, headerEnd).contains("filename=");
            String value = file ? store.keepUpload(raw) : new String(raw, StandardCharsets.UTF_8);
            // several files under one name (a patrol's two signatures): their urls joined by commas
            into.put(name.group(1), file && into.containsKey(name.group(1)) ? into.get(name.group(1)) + "," + value : value);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }
}
