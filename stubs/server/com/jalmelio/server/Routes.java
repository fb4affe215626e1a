// Stand-in for the app's REST server, which can't be had: the route table. Each area of the API
// adds its endpoints in its own register(Routes) method; a path segment written {name} matches any
// one segment and is handed to the handler by that name. A trailing "/" is ignored.
package com.jalmelio.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Routes {
    interface Handler {
        /**
         * Returns an object to send as JSON, or a Reply; null when the resource is not there (HTTP
         * 404, for plain GETs only). Throws Refusal to refuse.
         */
        Object handle(Call call) throws Exception;
    }

    static final class Match {
        final Handler handler;
        final Map<String, String> vars;

        Match(Handler handler, Map<String, String> vars) {
            this.handler = handler;
            this.vars = vars;
        }
    }

    private static final class Route {
        final String method;
        final List<String> segments;
        final Handler handler;

        Route(String method, List<String> segments, Handler handler) {
            this.method = method;
            this.segments = segments;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    Routes get(String path, Handler handler) {
        return add("GET", path, handler);
    }

    Routes post(String path, Handler handler) {
        return add("POST", path, handler);
    }

    Routes delete(String path, Handler handler) {
        return add("DELETE", path, handler);
    }

    private Routes add(String method, String path, Handler handler) {
        routes.add(new Route(method, segments(path), handler));
        return this;
    }

    /** The route for a method and a decoded path's segments, or null. */
    Match find(String method, List<String> path) {
        for (Route r : routes) {
            if (!r.method.equals(method) || r.segments.size() != path.size()) {
                continue;
            }
            Map<String, String> vars = new HashMap<>();
            boolean same = true;
            for (int i = 0; i < path.size() && same; i++) {
                String want = r.segments.get(i);
                if (want.startsWith("{") && want.endsWith("}")) {
                    vars.put(want.substring(1, want.length() - 1), path.get(i));
                } else {
                    same = want.equals(path.get(i));
                }
            }
            if (same) {
                return new Match(r.handler, vars);
            }
        }
        return null;
    }

    static List<String> segments(String path) {
        List<String> out = new ArrayList<>(Arrays.asList(path.split("/")));
        out.removeIf(String::isEmpty);
        return out;
    }
}
