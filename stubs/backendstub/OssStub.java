/*
 * Imitates OSS object storage and STS token issuing: the credentials it issues are kept in memory,
 * a signed PUT stores the bytes under bucket/key, and a GET returns them.
 */
package backendstub;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Aliyun OSS object storage and its STS token service (remote services that can't be
 * had here), reached by the served OSS Android SDK. The STS side is the support server's
 * common/getStsPolicy (registered on the backend stand-in): each call hands out new temporary
 * credentials. The OSS side is a JDK HttpServer on 127.0.0.1 (ephemeral port) taking path-style
 * requests /bucket/key: a PUT signed with issued credentials (OSS header signature, checked) keeps
 * the object in memory, a GET reads it back. The app reaches it through the setting
 * TeldatroCache/OssEndpointKey = getHostAndPort(), which BaseApplication.initOss reads.
 */
public class OssStub {

    private final Map<String, String[]> credentials = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private HttpServer server;

    static void register(BackendStub stub) {
        stub.register("common/getStsPolicy", call -> {
            JSONObject issued = stub.oss().issue();
            JSONObject policy = new JSONObject(true);
            policy.put("credentials", issued);
            return BackendStub.okEntity(policy);
        });
    }

    OssStub start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    void stop() {
        server.stop(0);
    }

    /** "127.0.0.1:port", the form of the app's OssEndpointKey setting. */
    public String getHostAndPort() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The object stored under bucket/key, or null. */
    public byte[] object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    /** The keys stored in bucket. */
    public List<String> keys(String bucket) {
        List<String> keys = new ArrayList<>();
        for (String name : objects.keySet()) {
            if (name.startsWith(bucket + "/")) {
                keys.add(name.substring(bucket.length() + 1));
            }
        }
        return keys;
    }

    private JSONObject issue() {
        String id = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String secret = UUID.randomUUID().toString().replace("-", "");
        String token = UUID.randomUUID().toString();
        credentials.put(id, new String[]{secret, token});
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject issued = new JSONObject(true);
        issued.put("accessKeyId", id);
        issued.put("accessKeySecret", secret);
        issued.put("securityToken", token);
        // The expiration is only reported, because checkSignature never compares it. Credentials
        // therefore stay valid for the server's whole life, unlike real STS credentials, which are
        // refused once they expire.
        issued.put("expiration", iso.format(new Date(System.currentTimeMillis() + 3600000L)));
        return issued;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String rawPath = exchange.getRequestURI().getRawPath();
        String resource = URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8");
        byte[] body = read(exchange.getRequestBody());
        int status;
        byte[] out = new byte[0];
        String name = resource.replaceFirst("^/+", "");
        if ("PUT".equals(exchange.getRequestMethod())) {
            String error = checkSignature(exchange, resource);
            if (error != null || name.indexOf('/') <= 0) {
                status = HttpURLConnection.HTTP_FORBIDDEN;
                out = ("<Error><Code>" + (error == null ? "InvalidObjectName" : error) + "</Code></Error>")
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                objects.put(name, body);
                status = HttpURLConnection.HTTP_OK;
                // Real OSS returns the body's MD5 hex as the ETag of a simple PUT and rejects a
                // body that does not match a given Content-MD5. This stub returns the hex of
                // Arrays.hashCode and never checks Content-MD5.
                exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            }
        } else if ("GET".equals(exchange.getRequestMethod()) && objects.containsKey(name)) {
            status = HttpURLConnection.HTTP_OK;
            out = objects.get(name);
        } else {
            status = HttpURLConnection.HTTP_NOT_FOUND;
            out = "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream responseBody = exchange.getResponseBody()) {
            responseBody.write(out);
        }
    }

    /** Null when the request carries issued credentials and a matching signature, else the error code. */
    private String checkSignature(HttpExchange exchange, String resource) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("OSS ") || authorization.indexOf(':') < 0) {
            return "AccessDenied";
        }
        String id = authorization.substring(4, authorization.lastIndexOf(':'));
        String[] issued = credentials.get(id);
        if (issued == null || !issued[1].equals(exchange.getRequestHeaders().getFirst("x-oss-security-token"))) {
            return "InvalidAccessKeyId";
        }
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            String key = header.getKey().toLowerCase();
            if (key.startsWith("x-oss-")) {
                ossHeaders.put(key, header.getValue().get(0).trim());
            }
        }
        StringBuilder toSign = new StringBuilder(exchange.getRequestMethod()).append('\n')
                .append(header(exchange, "Content-MD5")).append('\n')
                .append(header(exchange, "Content-Type")).append('\n')
                .append(header(exchange, "Date")).append('\n');
        for (Map.Entry<String, String> header : ossHeaders.entrySet()) {
            toSign.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        toSign.append(resource);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(issued[0].getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = Base64.getEncoder().encodeToString(mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8)));
            return signature.equals(authorization.substring(authorization.lastIndexOf(':') + 1)) ? null : "SignatureDoesNotMatch";
        } catch (Exception e) {
            return "SignatureDoesNotMatch";
        }
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int count;
        while ((count = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, count);
        }
        return buffer.toByteArray();
    }
}
