package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the project's servers (the app's backend, the JuMeng SDK's hosts, the ad strategy
 * and tracking servers), which can't be had here. It listens on 127.0.0.1 on a free port and
 * points the one server setting, the system property {@value #SETTING}, at itself. Each area
 * registers its paths in {@link #routes()}; the answers are computed from the requests.
 */
public final class StandInServer {
    /** The one setting that names the server's base URL ("http://host:port/"). */
    public static final String SETTING = "talrevo.server";

    /** What came in: method, path without the leading "/", query and form fields, raw body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, Map<String, String> params, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }
    }

    /** One path's handler; it returns the response body (JSON text). */
    public interface Route {
        String answer(Request request) throws Exception;
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final List<Request> RECEIVED = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;

    private StandInServer() {
    }

    /** Each area's routes; one line per area. */
    private static void routes() {
        BaseRoutes.register();
        AdRoutes.register();
        JuMengRoutes.register();
    }

    /** Starts the server once and returns its base URL, which the setting now holds. */
    public static synchronized String start() throws Exception {
        if (server == null) {
            routes();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StandInServer::handle);
            server.start();
            System.setProperty(SETTING, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
        return System.getProperty(SETTING);
    }

    /** Answers the path with this route from now on; gives back the route it had, if any. */
    public static Route route(String path, Route route) {
        return ROUTES.put(path, route);
    }

    /** The requests received so far, oldest first. */
    public static List<Request> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }

    /** The latest request to a path, or null. */
    public static Request last(String path) {
        List<Request> all = received();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    private static void handle(HttpExchange exchange) {
        int status = 200;
        String answer;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String body = read(exchange.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body, params);
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (String name : exchange.getRequestHeaders().keySet()) {
                headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
            }
            Request request = new Request(exchange.getRequestMethod(), path, params, headers, body);
            RECEIVED.add(request);
            Route route = ROUTES.get(path);
            if (route == null) {
                status = 404;
                answer = "{\"code\":404,\"msg\":\"no such path: " + path + "\"}";
            } else {
                answer = route.answer(request);
            }
        } catch (Exception e) {
            status = 500;
            answer = "{\"code\":500,\"msg\":\"" + e + "\"}";
        }
        try {
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception ignored) {
            exchange.close();
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void parse(String text, Map<String, String> into) throws Exception {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
