package com.jalmelio.server;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The one REST server stand-in of a test JVM. Engine fixes its base URL at first use, so get()
 * starts the server and sets api.base.url before any test touches Engine; reset() puts the store
 * back to the seed for a test that needs a fresh one.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("api.base.url", server.baseUrl());
        }
        return server;
    }

    public static void reset() {
        get().reset();
    }

    /** Sets a setting of the seed's brand, for a test of what the app does with it. */
    public static void setting(String code, String value) {
        get().store().settings.stream().filter(s -> s.code.equals(code)).forEach(s -> s.value = value);
    }

    /** Adds copies of a seeded product, named after it with a number, for a list longer than a page. */
    public static void copyProduct(String id, int copies) {
        Store store = get().store();
        Model.Product product = store.product(id);
        for (int i = 1; i <= copies; i++) {
            Model.Product copy = Json.GSON.fromJson(Json.GSON.toJson(product), Model.Product.class);
            copy.id = store.newId();
            copy.name = product.name + i;
            store.products.add(copy);
        }
    }
}
