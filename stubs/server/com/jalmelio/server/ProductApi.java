// Stand-in for the app's REST server, which can't be had: the product centre (products on sale,
// each specification priced for the caller's agent level) and the cart. Quantities come in big
// boxes (boxs), boxes (box) and units (num) and are counted in units with the product's packaging;
// a cart line's price is its amount: its units at the caller's unit price.
package com.jalmelio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalmelio.server.Model.Agent;
import com.jalmelio.server.Model.CartItem;
import com.jalmelio.server.Model.LevelPrice;
import com.jalmelio.server.Model.Product;
import com.jalmelio.server.Model.ProductSpecification;
import com.jalmelio.server.Model.User;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static com.jalmelio.server.Json.isEmpty;
import static com.jalmelio.server.Json.obj;
import static com.jalmelio.server.Json.str;

final class ProductApi {
    private ProductApi() {
    }

    static void register(Routes r) {
        r.get("/product-center/list", ProductApi::queryProductList)
                .get("/product-center/detail/{id}", ProductApi::getProductDetail)
                .post("/shopping-cart/change-product-incart", ProductApi::changeShoppingCart)
                .get("/shopping-cart/query-list", ProductApi::queryShoppingCart);
    }

    /** The products of my brand with the status and type asked, keyword in the brand or name, a page of them. */
    static Object queryProductList(Call c) {
        User me = c.me();
        String keyword = c.query("keyword");
        List<JsonObject> rows = c.store.products.stream()
                .filter(p -> p.brandBusinessId.equals(me.brandBusinessId)
                        && (c.query("status") == null || String.valueOf(p.status).equals(c.query("status")))
                        && (c.query("type") == null || String.valueOf(p.type).equals(c.query("type")))
                        && (c.query("typeId") == null || c.query("typeId").equals(p.typeId))
                        && (isEmpty(keyword) || (p.brandName + p.name).contains(keyword.trim())))
                .map(p -> product(c.store, me, p)).collect(Collectors.toList());
        return page(c, rows);
    }

    static Object getProductDetail(Call c) {
        User me = c.me();
        Product p = c.store.product(c.path("id"));
        if (p == null || !p.brandBusinessId.equals(me.brandBusinessId)) {
            throw new Refusal("商品不存在");
        }
        return obj("product", product(c.store, me, p));
    }

    /** Adds the quantities to my cart line of the product's specification (the default one when none is sent). */
    static Object changeShoppingCart(Call c) {
        User me = c.me();
        JsonObject body = c.json();
        Product p = c.store.product(String.valueOf(str(body, "productId")));
        if (p == null || p.status != 1) {
            throw new Refusal("商品不存在或已下架");
        }
        ProductSpecification spec = spec(p, str(body, "specificationsId"));
        long boxs = count(body, "boxs");
        long box = count(body, "box");
        long num = count(body, "num");
        if (units(p, boxs, box, num) == 0) {
            throw new Refusal("请输入拿货量");
        }
        CartItem line = c.store.cartItems.stream()
                .filter(i -> i.userId.equals(me.id) && i.type == 1 && i.productId.equals(p.id) && i.specificationsId.equals(spec.id))
                .findFirst().orElse(null);
        if (line == null) {
            line = new CartItem();
            line.id = c.store.newId();
            line.userId = me.id;
            line.type = 1;
            line.productId = p.id;
            line.specificationsId = spec.id;
            line.selected = true;
            line.createTime = System.currentTimeMillis();
            c.store.cartItems.add(line);
        }
        line.boxs += boxs;
        line.box += box;
        line.num += num;
        return Reply.EMPTY;
    }

    /** My cart lines of a type, newest first, at most pageSize of them. */
    static Object queryShoppingCart(Call c) {
        User me = c.me();
        String type = c.query("type") == null ? "1" : c.query("type");
        int pageSize = c.query("pageSize") == null ? 20 : Integer.parseInt(c.query("pageSize"));
        return obj("list", c.store.cartItems.stream()
                .filter(i -> i.userId.equals(me.id) && String.valueOf(i.type).equals(type))
                .sorted(Comparator.comparing((CartItem i) -> i.createTime).reversed())
                .limit(pageSize).map(i -> cartLine(c.store, me, i)).collect(Collectors.toList()));
    }

    /** A cart line with its product as it is now, priced for me. */
    static JsonObject cartLine(Store store, User me, CartItem i) {
        Product p = store.product(i.productId);
        ProductSpecification spec = spec(p, i.specificationsId);
        return obj("id", i.id, "productId", p.id, "specificationsId", spec.id, "name", p.name, "photo", p.photo,
                "antiFake", p.antiFake, "productSpecification", p.productSpecification, "productUnit", p.productUnit,
                "boxsName", p.boxsName, "boxName", p.boxName, "boxs", i.boxs, "box", i.box, "num", i.num,
                "price", units(p, i.boxs, i.box, i.num) * levelPrice(store, me, spec).goodsMinprice,
                "selected", i.selected, "specificationsInfo", obj("id", spec.id, "specifications", spec.specifications));
    }

    /** A product as the app reads it: its specifications, each with the price row of my level. */
    static JsonObject product(Store store, User me, Product p) {
        JsonObject o = Json.GSON.toJsonTree(p).getAsJsonObject();
        o.remove("specifications");
        JsonArray specs = new JsonArray();
        for (ProductSpecification s : p.specifications) {
            JsonObject so = Json.GSON.toJsonTree(s).getAsJsonObject();
            so.remove("levelPrices");
            so.add("productAgentLevel", Json.GSON.toJsonTree(levelPrice(store, me, s)));
            specs.add(so);
        }
        o.add("productSpecifications", specs);
        return o;
    }

    /** The price row of my agent level; one who is no agent pays the dearest (the lowest level's). */
    static LevelPrice levelPrice(Store store, User me, ProductSpecification spec) {
        Agent agent = store.agentOf(me.id);
        return spec.levelPrices.stream().filter(l -> agent != null && l.agentLevelId.equals(agent.levelId)).findFirst()
                .orElseGet(() -> spec.levelPrices.stream().max(Comparator.comparingLong(l -> l.goodsMinprice)).orElseThrow());
    }

    /** A specification of the product, or its default one when id is null. */
    static ProductSpecification spec(Product p, String id) {
        return p.specifications.stream().filter(s -> id == null ? Boolean.TRUE.equals(s.defaulted) : s.id.equals(id))
                .findFirst().orElseThrow(() -> new Refusal("商品规格不存在"));
    }

    /** Units in a product's big boxes, boxes and units. */
    static long units(Product p, long boxs, long box, long num) {
        return p.productSpecification == 3 ? (boxs * p.boxsBox + box) * p.boxUnit + num : boxs * p.boxsUnit + num;
    }

    /** Units in the product's packaging: {big boxes, boxes, units}. */
    static long[] split(Product p, long units) {
        if (p.productSpecification == 1) {
            return new long[]{0, 0, units};
        }
        if (p.productSpecification == 2) {
            return new long[]{units / p.boxsUnit, 0, units % p.boxsUnit};
        }
        long perBoxs = (long) p.boxsBox * p.boxUnit;
        return new long[]{units / perBoxs, units % perBoxs / p.boxUnit, units % p.boxUnit};
    }

    /** A quantity of the body: "" or absent is 0; refused when it is no whole number of at least 0. */
    static long count(JsonObject body, String name) {
        String text = str(body, name);
        try {
            long n = isEmpty(text) ? 0 : Long.parseLong(text.trim());
            if (n >= 0) {
                return n;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refusal("数量格式错误");
    }

    /** One page of rows (query page from 1, pageSize) and the number of all rows. */
    static JsonObject page(Call c, List<?> rows) {
        int page = c.query("page") == null ? 1 : Math.max(1, Integer.parseInt(c.query("page")));
        int pageSize = c.query("pageSize") == null ? 20 : Integer.parseInt(c.query("pageSize"));
        int from = Math.min(rows.size(), (page - 1) * pageSize);
        return obj("list", rows.subList(from, Math.min(rows.size(), from + pageSize)), "total", rows.size());
    }
}
