package com.jalmelio.server;

import android.app.Application;

import com.google.gson.JsonObject;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

/**
 * The one REST server stand-in of a test JVM. Engine fixes its base URL at first use, so get()
 * starts the server and sets api.base.url before any test touches Engine; reset() puts the store
 * back to the seed for a test that needs a fresh one. A server answer that reaches the main thread
 * after its test has ended is dropped: Robolectric keeps the main looper for the next test, which
 * would otherwise run it over the last test's screens.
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
            RxAndroidPlugins.setMainThreadSchedulerHandler(TestServer::ofThisTest);
        }
        return server;
    }

    private static Scheduler ofThisTest(Scheduler main) {
        return new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = main.createWorker();
                Application test = RuntimeEnvironment.getApplication();
                return new Worker() {
                    @Override
                    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                        return worker.schedule(() -> {
                            if (RuntimeEnvironment.getApplication() == test) run.run();
                        }, delay, unit);
                    }

                    @Override
                    public void dispose() {
                        worker.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return worker.isDisposed();
                    }
                };
            }
        };
    }

    public static void reset() {
        get().reset();
    }

    /** Sets a setting of the seed's brand, for a test of what the app does with it. */
    public static void setting(String code, String value) {
        get().store().settings.stream().filter(s -> s.code.equals(code)).forEach(s -> s.value = value);
    }

    /** Adds a city to a province of the region dictionary (province_city). */
    public static void addCity(String province, String city) {
        Model.DictNode node = new Model.DictNode();
        node.name = city;
        get().store().dicts.stream().filter(d -> d.code.equals("province_city")).flatMap(d -> d.nodes.stream())
                .filter(p -> p.name.equals(province)).forEach(p -> p.children.add(node));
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

    /** Adds copies of an application (agent or upgrade) and of its open review record, for a list longer than a page. */
    public static void copyApplication(String id, int copies) {
        Store store = get().store();
        Model.AuditRecord open = store.auditRecords.stream().filter(r -> r.applyId.equals(id) && r.result == null).findFirst().get();
        for (int i = 0; i < copies; i++) {
            Model.AuditRecord record = Json.GSON.fromJson(Json.GSON.toJson(open), Model.AuditRecord.class);
            record.id = store.newId();
            record.applyId = store.newId();
            store.auditRecords.add(record);
            if (store.authorization(id) != null) {
                Model.AgentAuthorization copy = Json.GSON.fromJson(Json.GSON.toJson(store.authorization(id)), Model.AgentAuthorization.class);
                copy.id = record.applyId;
                store.agentAuthorizations.add(copy);
            } else {
                Model.UpgradeApplication copy = Json.GSON.fromJson(Json.GSON.toJson(store.upgradeApplications.stream()
                        .filter(a -> a.id.equals(id)).findFirst().get()), Model.UpgradeApplication.class);
                copy.id = record.applyId;
                store.upgradeApplications.add(copy);
            }
        }
    }

    /** Changes a product as edit changes its JSON (fields as in seed.json), for a test of what the app makes of it. */
    public static void editProduct(String id, Consumer<JsonObject> edit) {
        Store store = get().store();
        Model.Product product = store.product(id);
        JsonObject json = Json.GSON.toJsonTree(product).getAsJsonObject();
        edit.accept(json);
        store.products.set(store.products.indexOf(product), Json.GSON.fromJson(json, Model.Product.class));
    }

    /** Adds copies of a seeded warehouse stock row, for a warehouse longer than a page. */
    public static void copyStock(String id, int copies) {
        Store store = get().store();
        Model.WarehouseStock stock = store.warehouseStocks.stream().filter(s -> s.id.equals(id)).findFirst().get();
        for (int i = 0; i < copies; i++) {
            Model.WarehouseStock copy = Json.GSON.fromJson(Json.GSON.toJson(stock), Model.WarehouseStock.class);
            copy.id = store.newId();
            store.warehouseStocks.add(copy);
        }
    }

    /** Adds a province with its cities to the region dictionary (province_city). */
    public static void addRegion(String province, String... cities) {
        Model.DictNode node = new Model.DictNode();
        node.name = province;
        for (String city : cities) {
            Model.DictNode child = new Model.DictNode();
            child.name = city;
            node.children.add(child);
        }
        get().store().dicts.stream().filter(d -> d.code.equals("province_city")).findFirst().get().nodes.add(node);
    }

    /** count new agents of a level, invited by and placed below superiorUserId. */
    public static void addAgents(String superiorUserId, String levelId, int count) {
        Store store = get().store();
        for (int i = 0; i < count; i++) {
            Model.User u = new Model.User();
            u.id = store.newId();
            u.brandBusinessId = "b1";
            u.userName = u.mobile = "137" + u.id;
            u.name = "新代理" + u.id;
            u.countryAreaCode = "+86";
            store.users.add(u);
            Model.Agent a = new Model.Agent();
            a.id = store.newId();
            a.userId = u.id;
            a.brandBusinessId = "b1";
            a.levelId = a.initLevelId = levelId;
            a.superiorUserId = a.refereeUserId = superiorUserId;
            store.agents.add(a);
        }
    }

    /** An order placed now. */
    public static void addOrder(String buyerUserId, String sellerUserId, int status, int confirm, long totalPrice) {
        Model.Order o = new Model.Order();
        o.id = get().store().newId();
        o.orderNo = "NO" + o.id;
        o.buyerUserId = buyerUserId;
        o.sellerUserId = sellerUserId;
        o.status = status;
        o.confirm = confirm;
        o.totalPrice = totalPrice;
        o.createTime = System.currentTimeMillis();
        get().store().orders.add(o);
    }
}
