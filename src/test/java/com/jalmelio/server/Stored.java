package com.jalmelio.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** What the test JVM's server stand-in holds, read as JSON: the rows of the store's lists. */
public final class Stored {
    private Stored() {
    }

    /** The first row of one of the store's lists (named as in seed.json) whose field has the value, or null. */
    public static JsonObject row(String list, String field, String value) {
        try {
            Object rows = Store.class.getDeclaredField(list).get(TestServer.get().store());
            for (JsonElement row : Json.GSON.toJsonTree(rows).getAsJsonArray()) {
                JsonElement e = row.getAsJsonObject().get(field);
                if (e != null && e.getAsString().equals(value)) {
                    return row.getAsJsonObject();
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(list, e);
        }
    }
}
