// Stand-in for the app's REST server, which can't be had: an HTTP server on a loopback port that
// answers the app's API (src/main/java/com/jalmelio/api/RxJavaApi.java) from an in-memory store
// seeded from seed.json. Failures are HTTP 200 with {"errMsg": ...}; an empty body is
// Content-Length 0. Start it in a test JVM with start(port), or as a process with main.
package com.jalmelio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {
    private final Routes routes = new Routes();
    private final HttpServer http;
    private final String baseUrl;
    private final Map<String, Integer> failures = new HashMap<>();
    private Store store;

    private StubServer(int port) throws IOException {
        // Each area of the API adds its routes here.
        AccountApi.register(routes);
        ContentApi.register(routes);
        BalanceApi.register(routes);
        NetworkApi.register(routes);
        AuthorizationApi.register(routes);
        MessageApi.register(routes);
        UpgradeApi.register(routes);
        ProductApi.register(routes);
        AddressApi.register(routes);
        WarehouseApi.register(routes);
        OrderApi.register(routes);

        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        baseUrl = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort() + "/";
        store = Store.seed(baseUrl);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a loopback port; port 0 picks a free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The URL the app takes as api.base.url, ending with "/". */
    public String baseUrl() {
        return baseUrl;
    }

    public synchronized Store store() {
        return store;
    }

    /** Puts the store back to the seed: what requests wrote is gone. */
    public synchronized void reset() {
        store = Store.seed(baseUrl);
        failures.clear();
    }

    /**
     * Until the next reset, answers a method and path (such as "POST", "/order/submit") with this
     * HTTP status and no body, as a failing server does: for a test of the app's error paths.
     */
    public synchronized void fail(String method, String path, int status) {
        failures.put(method + " " + Routes.segments(path), status);
    }

    public void stop() {
        http.stop(0);
    }

    /** Runs the server as a process: the port is the first argument (default 8080, 0 for a free one). */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("REST server stand-in at " + server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            List<String> path = new ArrayList<>();
            for (String s : Routes.segments(ex.getRequestURI().getRawPath())) {
                path.add(decode(s.replace("+", "%2B")));
            }
            Integer failure;
            synchronized (this) {
                failure = failures.get(ex.getRequestMethod() + " " + path);
            }
            if (failure != null) {
                send(ex, failure, "text/plain;charset=UTF-8", "failure".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Routes.Match match = routes.find(ex.getRequestMethod(), path);
            if (match == null) {
                send(ex, 404, "text/plain;charset=UTF-8", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object result;
            synchronized (this) {
                try {
                    result = match.handler.handle(new Call(store, match.vars, query(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders(), body));
                } catch (Refusal r) {
                    result = Json.obj("errMsg", r.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    result = Json.obj("errMsg", "服务器内部错误");
                }
            }
            if (result == null) {
                send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (result == Reply.EMPTY) {
                ex.sendResponseHeaders(200, -1);
            } else if (result instanceof Reply) {
                send(ex, 200, ((Reply) result).contentType, ((Reply) result).bytes);
            } else {
                send(ex, 200, "application/json;charset=UTF-8", Json.GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, List<String>> query(String rawQuery) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                query.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }
        return query;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
