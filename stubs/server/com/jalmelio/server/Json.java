// Stand-in for the app's REST server, which can't be had: the JSON conventions of its replies
// and requests (dates as epoch milliseconds, null members left out, numbers that may come as strings).
package com.jalmelio.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Json {
    /** Null members are left out, so a successful reply never carries "errMsg". */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** An object from name/value pairs; a null value leaves its name out. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v != null) {
                o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
            }
        }
        return o;
    }

    /** A member as text, whether it came as a string, a number or a boolean; null when absent. */
    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
