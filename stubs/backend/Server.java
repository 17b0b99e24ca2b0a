package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server (the real one cannot be had): a plain JDK HTTP server on this
 * machine. POST /api/<path> and /edu/<path> take a JSON body (with "authent" = token) and answer
 * {"code","msg",...,"data"} from Api's handlers; POST /file/upload stores the multipart part
 * "file"; GET /file/download/<fileId> serves it; GET /h5/<name>.html serves a plain page. Each
 * request is logged to stdout. "{server}" in stored text is answered as this server's address.
 * Start: main (port from -Dgk.port, default 8686) or start(port).
 */
public class Server {

    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool;

    public static void main(String[] args) throws Exception {
        Server s = start(Integer.getInteger("gk.port", 8686));
        System.out.println("[backend] listening on http://127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }

    /** Starts a backend with a fresh store from the seed file; port 0 takes a free port. */
    public static Server start(int port) throws IOException {
        return new Server(port, Store.load());
    }

    private Server(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", ex -> serve(ex, () -> api(ex, "/api/")));
        http.createContext("/edu/", ex -> serve(ex, () -> api(ex, "/edu/")));
        http.createContext("/file/upload", ex -> serve(ex, () -> upload(ex)));
        http.createContext("/file/download/", ex -> serve(ex, () -> download(ex)));
        http.createContext("/h5/", ex -> serve(ex, () -> page(ex)));
        pool = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private interface Action {
        void run() throws Exception;
    }

    private void serve(HttpExchange ex, Action action) {
        try {
            action.run();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8"));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String prefix) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath().substring(prefix.length()), "UTF-8").trim();
        String raw = new String(Store.readAll(ex.getRequestBody()), "UTF-8").trim();
        if (raw.isEmpty() && ex.getRequestURI().getRawQuery() != null) {
            raw = ex.getRequestURI().getRawQuery();
        }
        Map<String, Object> body = raw.startsWith("{") ? Store.parse(raw) : form(raw);
        String json;
        Map<String, Object> reply;
        synchronized (store) {
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            reply = call(path, body);
            json = Store.GSON.toJson(reply).replace("{server}", base);
        }
        System.out.println("[backend] " + ex.getRequestMethod() + " " + prefix + path + " -> " + reply.get("code")
                + ("0".equals(reply.get("code")) ? "" : " " + reply.get("msg")));
        send(ex, 200, "application/json; charset=utf-8", json.getBytes("UTF-8"));
    }

    /** The reply envelope of one API call. */
    private Map<String, Object> call(String path, Map<String, Object> body) {
        Map<String, Object> out = new LinkedHashMap<>();
        Api.Route route = Api.ROUTES.get(path);
        String token = body.get("authent") == null ? "" : String.valueOf(body.get("authent"));
        Map<String, Object> session = token.isEmpty() ? null : store.first("sessions", "token", token);
        Map<String, Object> user = session == null ? null : store.byId("users", session.get("userId"));
        boolean replaced = session != null && Boolean.TRUE.equals(session.get("replaced"));
        try {
            if (route == null) {
                throw Api.fail("404", "接口不存在：" + path);
            }
            if (route.user && (user == null || replaced)) {
                throw replaced ? Api.fail("402", "您的账号已在其他设备登录，请重新登录")
                        : Api.fail("401", token.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
            }
            Api.Req r = new Api.Req(store, body, replaced ? null : user);
            Object data = route.handler.handle(r);
            out.put("code", "0");
            out.put("msg", r.msg);
            out.putAll(r.top);
            out.put("data", data);
        } catch (Api.Fail f) {
            out.put("code", f.code);
            out.put("msg", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out.put("code", "1");
            out.put("msg", "系统异常：" + e);
        }
        return out;
    }

    private void upload(HttpExchange ex) throws IOException {
        byte[] body = Store.readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] delim = ("--" + type.replaceAll("(?s).*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes("ISO-8859-1");
        Map<String, Object> reply = Api.map("code", "1", "msg", "没有收到文件");
        for (int at = indexOf(body, delim, 0), next; at >= 0; at = next) {
            next = indexOf(body, delim, at + delim.length);
            int head = at + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), head);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String headers = new String(body, head, headEnd - head, "UTF-8");
            if (headers.matches("(?is).*[;\\s]name=\"file\".*")) {
                String fileId = UUID.randomUUID().toString().replace("-", "");
                byte[] bytes = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                synchronized (store) {
                    store.putFile(fileId, bytes);
                    store.insert("uploads", Api.map("fileId", fileId, "size", bytes.length,
                            "name", headers.matches("(?is).*filename=\"[^\"]*\".*") ? headers.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1") : "",
                            "contentType", headers.matches("(?is).*content-type:\\s*\\S+.*") ? headers.replaceAll("(?is).*content-type:\\s*(\\S+).*", "$1") : "application/octet-stream"));
                }
                reply = Api.map("code", "0", "msg", "", "data", Api.map("fileId", fileId));
                break;
            }
        }
        System.out.println("[backend] POST /file/upload -> " + reply.get("code") + " " + Store.GSON.toJson(reply.get("data")));
        send(ex, 200, "application/json; charset=utf-8", Store.GSON.toJson(reply).getBytes("UTF-8"));
    }

    private void download(HttpExchange ex) throws IOException {
        String fileId = ex.getRequestURI().getPath().substring("/file/download/".length());
        byte[] bytes;
        Map<String, Object> row;
        synchronized (store) {
            bytes = store.file(fileId);
            row = store.first("uploads", "fileId", fileId);
        }
        System.out.println("[backend] GET /file/download/" + fileId + (bytes == null ? " -> 404" : ""));
        if (bytes == null) {
            send(ex, 404, "text/plain", "no such file".getBytes("UTF-8"));
        } else {
            send(ex, 200, row == null ? "application/octet-stream" : String.valueOf(row.get("contentType")), bytes);
        }
    }

    /** Real H5 pages are not available: a plain page naming the page and its query parameters. */
    private void page(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/h5/".length()).replaceAll("\\.html?$", "");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(name)).append("</title></head><body><h1>").append(esc(name)).append("</h1><ul>");
        for (Map.Entry<String, Object> e : form(ex.getRequestURI().getRawQuery()).entrySet()) {
            html.append("<li>").append(esc(e.getKey())).append(" = ").append(esc(String.valueOf(e.getValue()))).append("</li>");
        }
        System.out.println("[backend] GET " + ex.getRequestURI());
        send(ex, 200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString().getBytes("UTF-8"));
    }

    private static Map<String, Object> form(String query) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
