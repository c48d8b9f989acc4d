// Stand-in for the app's server: the real one behind Consts.WEB_BASE_URL cannot be had, so this small
// HTTP server (JDK com.sun.net.httpserver, JSON with fastjson) answers the app's ApiService calls
// (POST /<methodName>, JSON body in, {"code":0,"msg":...,"data":...} out) from in-memory state loaded
// fresh from stubs/server/seed.json (path relative to the project root), takes picture uploads
// (POST /upload), and serves files (GET /files/<path>) and article pages (GET /pages/<id>.html).
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiServer {

    private static final Path ROOT = Paths.get("stubs", "server");

    private final HttpServer http;
    private final ServerState state;
    private final Map<String, Api.Route> routes;

    private ApiServer(HttpServer http, ServerState state) {
        this.http = http;
        this.state = state;
        this.routes = new Api(state).routes();
    }

    /** Starts on 127.0.0.1 and the given port (0 = a free one) with a fresh state from the seed file. */
    public static ApiServer start(int port) {
        try {
            String seed = new String(Files.readAllBytes(ROOT.resolve("seed.json")), StandardCharsets.UTF_8);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            final ApiServer server = new ApiServer(http, new ServerState(JSON.parseObject(seed)));
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code "sent" by SMS to this number, or null. */
    public String smsCode(String mobileNo) {
        synchronized (state) {
            return state.smsCodes.get(mobileNo);
        }
    }

    /** Sets the newest version that getVersion answers (the app's own versionName is "1.0.0"). */
    public void setVersionNum(String versionNum) {
        synchronized (state) {
            state.settings.put("version_num", versionNum);
        }
    }

    /** Sets the update package that getVersion answers: a path under files/ or a whole URL. */
    public void setUpdateFile(String updateFile) {
        synchronized (state) {
            state.settings.put("update_file", updateFile);
        }
    }

    /** Keeps only the first count articles of the seed (a list that ends on a full page, or none). */
    public void keepArticles(int count) {
        synchronized (state) {
            while (state.articles.size() > count) {
                state.articles.remove(count);
            }
        }
    }

    /** From now on the method answers code 0 with no data, as a server may for a list with nothing in it. */
    public void answerNoData(String method) {
        routes.put(method, (req, base) -> null);
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[apiserver] stand-in server listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? baseUrl() : "http://" + host + "/";
            if ("GET".equals(method) && path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if ("GET".equals(method) && path.startsWith("/pages/") && path.endsWith(".html")) {
                servePage(ex, path.substring("/pages/".length(), path.length() - ".html".length()));
            } else if ("POST".equals(method) && path.equals("/upload")) {
                upload(ex, base);
            } else if ("POST".equals(method) && routes.containsKey(path.substring(1))) {
                answer(ex, routes.get(path.substring(1)), base);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, Api.Route route, String base) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, Object> reply = new LinkedHashMap<>();
        String json;
        synchronized (state) {
            try {
                JSONObject req = body.trim().isEmpty() ? null : JSON.parseObject(body);
                Object data = route.call(req == null ? new JSONObject() : req, base);
                reply.put("code", 0);
                reply.put("msg", "成功");
                reply.put("data", data);
            } catch (Api.Refusal r) {
                reply.put("code", 1);
                reply.put("msg", r.getMessage());
                reply.put("data", null);
            } catch (com.alibaba.fastjson.JSONException e) {
                reply.put("code", 2);
                reply.put("msg", "请求格式错误");
                reply.put("data", null);
            }
            json = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
        }
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void upload(HttpExchange ex, String base) throws IOException {
        String name = ex.getRequestHeaders().getFirst("X-File-Name");
        name = name == null ? "" : name.substring(name.replace('\\', '/').lastIndexOf('/') + 1);
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        byte[] bytes = readAll(ex.getRequestBody());
        String path;
        synchronized (state) {
            path = "upload/" + state.newId("") + "-" + (name.isEmpty() ? "file" : name);
            state.uploads.put(path, bytes);
        }
        JSONObject data = new JSONObject(true);
        data.put("path", path);
        data.put("url", base + "files/" + path);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("msg", "ok");
        reply.put("data", data);
        send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        synchronized (state) {
            bytes = state.uploads.get(path);
        }
        if (bytes == null) {
            Path dir = ROOT.resolve("files").toAbsolutePath().normalize();
            Path file = dir.resolve(path).normalize();
            if (file.startsWith(dir) && Files.isRegularFile(file)) {
                bytes = Files.readAllBytes(file);
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, contentType(path), bytes);
        }
    }

    /** An article's page, made from the article's row. */
    private void servePage(HttpExchange ex, String articleId) throws IOException {
        JSONObject a;
        synchronized (state) {
            a = ServerState.find(state.articles, "article_id", articleId);
        }
        if (a == null) {
            send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(escape(a.getString("title")))
                .append("</title></head><body><h1>").append(escape(a.getString("title"))).append("</h1><p>")
                .append(escape(a.getString("ori"))).append(" ").append(escape(a.getString("author"))).append(" ")
                .append(escape(a.getString("crt_time"))).append("</p>");
        for (Object paragraph : a.getJSONArray("body")) {
            html.append("<p>").append(escape(String.valueOf(paragraph))).append("</p>");
        }
        html.append("</body></html>");
        send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        } else if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (p.endsWith(".gif")) {
            return "image/gif";
        } else if (p.endsWith(".webp")) {
            return "image/webp";
        } else if (p.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
