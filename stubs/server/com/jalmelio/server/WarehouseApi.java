// Stand-in for the app's REST server, which can't be had: my local warehouse (本地仓), my stock of
// each product specification. Stock is kept in units and shown in the product's packaging; what my
// open orders of the local warehouse (status 0 or 1, I the seller) hold is frozen, the rest is
// available. A manual stock-in adds to a row.
package com.jalmelio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalmelio.server.Model.Order;
import com.jalmelio.server.Model.OrderProductInfo;
import com.jalmelio.server.Model.Product;
import com.jalmelio.server.Model.ProductSpecification;
import com.jalmelio.server.Model.User;
import com.jalmelio.server.Model.WarehouseStock;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static com.jalmelio.server.Json.isEmpty;
import static com.jalmelio.server.Json.obj;
import static com.jalmelio.server.Json.str;

final class WarehouseApi {
    private WarehouseApi() {
    }

    static void register(Routes r) {
        r.get("/warehouse/query-stockinfo-list", WarehouseApi::warehouseQueryStockInfoList)
                .get("/warehouse/query-detail/{id}", WarehouseApi::warehouseQueryDetail)
                .post("/warehouse/update-warehouse-stock", WarehouseApi::warehouseUpdateWarehouseStock);
    }

    /** My stock rows, keyword in the product's brand or name, in the order asked, a page of them. */
    static Object warehouseQueryStockInfoList(Call c) {
        User me = c.me();
        String keyword = c.query("keyword");
        List<JsonObject> rows = c.store.warehouseStocks.stream()
                .filter(s -> s.ownerUserId.equals(me.id))
                .filter(s -> isEmpty(keyword) || (c.store.product(s.productId).brandName + c.store.product(s.productId).name).contains(keyword.trim()))
                .map(s -> stock(c.store, s, "specificationsInfos")).collect(Collectors.toList());
        if ("desc".equals(c.query("order"))) {
            Collections.reverse(rows);
        }
        return ProductApi.page(c, rows);
    }

    static Object warehouseQueryDetail(Call c) {
        return obj("detail", stock(c.store, mine(c, c.path("id")), "specificationsInfo"));
    }

    static Object warehouseUpdateWarehouseStock(Call c) {
        JsonObject body = c.json();
        WarehouseStock s = mine(c, str(body, "id"));
        String specificationsId = str(body, "specificationsId");
        if (specificationsId != null && !specificationsId.equals(s.specificationsId)) {
            throw new Refusal("商品规格不符");
        }
        long units = ProductApi.units(c.store.product(s.productId), ProductApi.count(body, "boxs"),
                ProductApi.count(body, "box"), ProductApi.count(body, "num"));
        if (units == 0) {
            throw new Refusal("请输入数量");
        }
        s.units += units;
        return Reply.EMPTY;
    }

    private static WarehouseStock mine(Call c, String id) {
        User me = c.me();
        return c.store.warehouseStocks.stream().filter(s -> s.id.equals(id) && s.ownerUserId.equals(me.id)).findFirst()
                .orElseThrow(() -> new Refusal("库存不存在"));
    }

    /** A stock row with its product, available and frozen stock in packaging, and the product's specifications. */
    private static JsonObject stock(Store store, WarehouseStock s, String specificationsKey) {
        Product p = store.product(s.productId);
        long frozen = frozen(store, s);
        long[] available = ProductApi.split(p, Math.max(0, s.units - frozen));
        long[] freeze = ProductApi.split(p, frozen);
        JsonArray specs = new JsonArray();
        for (ProductSpecification spec : p.specifications) {
            specs.add(obj("id", spec.id, "specifications", spec.specifications, "defaulted", spec.defaulted));
        }
        return obj("id", s.id, "name", p.name, "brandName", p.brandName, "typeName", p.typeName, "photo", p.photo,
                "antiFake", p.antiFake, "productSpecification", p.productSpecification, "productUnit", p.productUnit,
                "boxsName", p.boxsName, "boxName", p.boxName,
                "boxs", available[0], "box", available[1], "num", available[2],
                "freezeBoxs", freeze[0], "freezeBox", freeze[1], "freezeNum", freeze[2], specificationsKey, specs);
    }

    /** Units of the row's specification in the owner's open orders of the local warehouse. */
    private static long frozen(Store store, WarehouseStock s) {
        long units = 0;
        for (Order o : store.orders) {
            if (s.ownerUserId.equals(o.sellerUserId) && o.poolType == 2 && (o.status == 0 || o.status == 1)) {
                for (OrderProductInfo line : o.productInfos) {
                    if (s.productId.equals(line.productId) && s.specificationsId.equals(line.specificationsId)) {
                        units += ProductApi.units(store.product(s.productId), line.boxs, line.box, line.num);
                    }
                }
            }
        }
        return units;
    }
}
