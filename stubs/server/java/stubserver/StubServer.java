// Stands in for the app's servers on this machine: the API host of ApiClient (LoginApi, ApiService,
// ApiRequests, AlmanacApi, the JS-domain whitelist), the weather and geo hosts of WeatherClient and
// WeChat's OAuth token API. Listens on 127.0.0.1 only; state is kept in memory, fixed content is read
// from stubs/server/data/ (relative to the working directory).
package stubserver;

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
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    // uploaded files by path under /uploads/
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final File dataDir = new File("stubs/server/data");
    private HttpServer http;
    private ExecutorService pool;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        System.out.println("stub server on http://127.0.0.1:" + server.port() + "/ (run the app with -Dapi.base.url=http://127.0.0.1:" + server.port() + "/)");
        for (String path : server.routes.keySet()) {
            System.out.println("  " + path);
        }
    }

    /**
     * port 0 picks a free port; port() tells which.
     */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        Accounts accounts = new Accounts();
        new PassRoutes(accounts, server).register(server.routes);
        new AppRoutes(accounts, server).register(server.routes);
        new PayRoutes(accounts).register(server.routes);
        new OutsideRoutes(server).register(server.routes);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.pool = Executors.newFixedThreadPool(4);
        server.http.setExecutor(server.pool);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    JsonElement data(String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    File dataFile(String name) {
        return new File(dataDir, name);
    }

    /**
     * Keeps the file and answers its URL ({base} stands for this server).
     */
    synchronized String upload(String name, byte[] bytes) {
        String path = "uploads/" + (uploads.size() + 1) + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put("/" + path, bytes);
        return "{base}" + path;
    }

    synchronized byte[] uploaded(String path) {
        return uploads.get(path);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req req = new Req(exchange);
            String path = exchange.getRequestURI().getPath();
            Handler handler = routes.get(path);
            if (handler == null) {
                // prefix routes end with '/'
                for (Map.Entry<String, Handler> route : routes.entrySet()) {
                    if (route.getKey().endsWith("/") && path.startsWith(route.getKey()) && path.length() > route.getKey().length()) {
                        handler = route.getValue();
                    }
                }
            }
            reply = handler == null ? new Reply(404, "text/plain", "no such path: " + path) : handler.handle(req);
        } catch (Accounts.SessionException e) {
            reply = session(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e));
        }
        byte[] body = reply.body;
        if (reply.type.startsWith("application/json")) {
            // data files name the server's own address as {base}
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /************************************ replies ************************************/

    static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        Reply(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    static Reply json(JsonElement body) {
        return new Reply(200, "application/json; charset=utf-8", body.toString());
    }

    /**
     * The envelope ApiSubscriber reads: status 1 hands data to the caller.
     */
    static Reply ok(Object data) {
        JsonObject body = envelope(0, 1, "");
        body.add("data", toJson(data));
        return json(body);
    }

    /**
     * status 0: the caller gets onError(-3, msg).
     */
    static Reply fail(String msg) {
        return json(envelope(0, 0, msg));
    }

    /**
     * 20000 not logged in, 20002 logged in on another device: the app drops its session.
     */
    static Reply session(int errorCode, String msg) {
        return json(envelope(errorCode, 0, msg));
    }

    private static JsonObject envelope(int errorCode, int status, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("error_code", errorCode);
        body.addProperty("status", status);
        body.addProperty("msg", msg);
        return body;
    }

    static JsonElement toJson(Object value) {
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        JsonArray holder = new JsonArray();
        if (value instanceof Boolean) {
            holder.add((Boolean) value);
        } else if (value instanceof Number) {
            holder.add((Number) value);
        } else {
            holder.add(String.valueOf(value));
        }
        return holder.get(0);
    }

    /************************************ requests ************************************/

    /**
     * Query, url-encoded form and multipart fields in one map; uploaded files apart.
     */
    static class Req {
        final String path;
        final String remote;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        Req(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            remote = exchange.getRemoteAddress().getAddress().getHostAddress();
            for (String name : exchange.getRequestHeaders().keySet()) {
                headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
            }
            decode(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = headers.containsKey("content-type") ? headers.get("content-type") : "";
            if (type.startsWith("application/x-www-form-urlencoded")) {
                decode(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9));
            }
        }

        String get(String name) {
            return params.containsKey(name) ? params.get(name) : "";
        }

        int getInt(String name, int otherwise) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        private void decode(String text) throws UnsupportedEncodingException {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        /**
         * Parts are cut on the boundary in ISO-8859-1, which keeps every byte as one char.
         */
        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = attribute(head, "name");
                String filename = attribute(head, "filename");
                if (filename != null) {
                    files.put(files.size() + "/" + new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                            content.getBytes(StandardCharsets.ISO_8859_1));
                } else if (name != null) {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String attribute(String head, String name) {
            int at = head.indexOf(" " + name + "=\"");
            if (at < 0) {
                at = head.indexOf(";" + name + "=\"");
            }
            if (at < 0) {
                return null;
            }
            int start = at + name.length() + 3;
            return head.substring(start, head.indexOf('"', start));
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
