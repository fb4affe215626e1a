// Stand-in for the app's REST server, which can't be had: one request as a handler sees it: path
// variables, query parameters, the JSON or multipart body, and the session of the "Access-Token"
// header that the app's HeaderInterceptor sends.
package com.jalmelio.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalmelio.server.Model.LoginSession;
import com.jalmelio.server.Model.User;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Call {
    static final String TOKEN_HEADER = "Access-Token";
    static final String CLIENT_TYPE_HEADER = "Client-Type";

    final Store store;
    private final Map<String, String> vars;
    private final Map<String, List<String>> query;
    private final Headers headers;
    private final byte[] body;

    Call(Store store, Map<String, String> vars, Map<String, List<String>> query, Headers headers, byte[] body) {
        this.store = store;
        this.vars = vars;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    /** A path variable of the route, e.g. {userId}. */
    String path(String name) {
        return vars.get(name);
    }

    /** The first value of a query parameter, or null when it is not sent. */
    String query(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** Every value of a repeated query parameter (codes=a&codes=b), in the order sent. */
    List<String> queries(String name) {
        return query.getOrDefault(name, Collections.emptyList());
    }

    String header(String name) {
        return headers.getFirst(name);
    }

    /** The JSON object of the body; an empty body is an empty object. */
    JsonObject json() {
        String text = new String(body, StandardCharsets.UTF_8);
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement e;
        try {
            e = JsonParser.parseString(text);
        } catch (RuntimeException ex) {
            throw new Refusal("请求格式错误");
        }
        if (!e.isJsonObject()) {
            throw new Refusal("请求格式错误");
        }
        return e.getAsJsonObject();
    }

    Multipart form() {
        return new Multipart(body, header("Content-Type"));
    }

    /** The live session of the request's token, or null. */
    LoginSession session() {
        return store.session(header(TOKEN_HEADER));
    }

    /** The user of the request's session; refuses the request when there is none. */
    User me() {
        LoginSession s = session();
        User u = s == null ? null : store.user(s.userId);
        if (u == null) {
            throw new Refusal("请先登录");
        }
        return u;
    }
}
