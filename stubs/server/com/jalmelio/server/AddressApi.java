// Stand-in for the app's REST server, which can't be had: a user's receiving (收货) and sender (发货)
// addresses, which follow the same rules. Saving without an id adds one; with an id it changes one
// of mine, keeping what the request leaves out. The first address and one saved as default become
// the default, and deleting the default makes the next one the default.
package com.jalmelio.server;

import com.google.gson.JsonObject;
import com.jalmelio.server.Model.Address;
import com.jalmelio.server.Model.User;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static com.jalmelio.server.Json.isEmpty;
import static com.jalmelio.server.Json.obj;
import static com.jalmelio.server.Json.str;

final class AddressApi {
    /** What a save may set; "defaulted" comes as the text "true" or "false". */
    private static final String[] FIELDS = {"name", "phone", "countryAreaCode", "province", "city", "address", "postcode", "defaulted"};

    private AddressApi() {
    }

    static void register(Routes r) {
        r.post("/receiving-address/save", c -> save(c, c.store.receivingAddresses))
                .get("/receiving-address/list", c -> list(c, c.store.receivingAddresses))
                .delete("/receiving-address/delete/{id}", c -> delete(c, c.store.receivingAddresses))
                .post("/sender-address/save", c -> save(c, c.store.senderAddresses))
                .get("/sender-address/list", c -> list(c, c.store.senderAddresses))
                .delete("/sender-address/delete/{id}", c -> delete(c, c.store.senderAddresses));
    }

    static Object save(Call c, List<Address> addresses) {
        User me = c.me();
        JsonObject body = c.json();
        String id = str(body, "id");
        Address old = id == null ? null : mine(addresses, me, id);
        JsonObject merged = old == null ? new JsonObject() : Json.GSON.toJsonTree(old).getAsJsonObject();
        for (String field : FIELDS) {
            if (body.has(field)) {
                merged.add(field, body.get(field));
            }
        }
        Address a = Json.GSON.fromJson(merged, Address.class);
        if (isEmpty(a.name) || isEmpty(a.phone)) {
            throw new Refusal("请填写姓名和手机号码");
        }
        if (isEmpty(a.province) || isEmpty(a.city) || isEmpty(a.address)) {
            throw new Refusal("请填写完整的地址");
        }
        a.id = old == null ? c.store.newId() : old.id;
        a.userId = me.id;
        List<Address> others = addresses.stream().filter(x -> x.userId.equals(me.id) && x != old).collect(Collectors.toList());
        if (others.isEmpty()) {
            a.defaulted = true;
        }
        if (a.defaulted) {
            others.forEach(x -> x.defaulted = false);
        }
        if (old == null) {
            addresses.add(a);
        } else {
            addresses.set(addresses.indexOf(old), a);
        }
        return Reply.EMPTY;
    }

    /** My addresses, the default first. */
    static Object list(Call c, List<Address> addresses) {
        User me = c.me();
        return obj("list", addresses.stream().filter(a -> a.userId.equals(me.id))
                .sorted(Comparator.comparing(a -> !a.defaulted)).collect(Collectors.toList()));
    }

    static Object delete(Call c, List<Address> addresses) {
        User me = c.me();
        Address a = mine(addresses, me, c.path("id"));
        addresses.remove(a);
        if (a.defaulted) {
            addresses.stream().filter(x -> x.userId.equals(me.id)).findFirst().ifPresent(x -> x.defaulted = true);
        }
        return Reply.EMPTY;
    }

    /** One of my addresses; refused when it is not there or not mine. */
    static Address mine(List<Address> addresses, User me, String id) {
        return addresses.stream().filter(a -> a.id.equals(id) && a.userId.equals(me.id)).findFirst()
                .orElseThrow(() -> new Refusal("地址不存在"));
    }
}
