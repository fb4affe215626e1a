// Stand-in for the app's REST server, which can't be had: orders. An order is made from my cart
// lines and bought from my superior agent (the brand's top agent when I have none); its amount is
// taken from my score balance and given back when I cancel it before the seller confirms it.
// Freight is a base fee per order (setting FREIGHT_BASE_FEE) and a fee per started big box of
// the products that come in big boxes (FREIGHT_BOXS_FEE); an order fetched by the buyer has none.
package com.jalmelio.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalmelio.server.Model.Account;
import com.jalmelio.server.Model.Address;
import com.jalmelio.server.Model.Agent;
import com.jalmelio.server.Model.CartItem;
import com.jalmelio.server.Model.Order;
import com.jalmelio.server.Model.OrderProductInfo;
import com.jalmelio.server.Model.Product;
import com.jalmelio.server.Model.ProductSpecificationLabel;
import com.jalmelio.server.Model.ReceiveUserInfo;
import com.jalmelio.server.Model.User;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static com.jalmelio.server.Json.isEmpty;
import static com.jalmelio.server.Json.obj;
import static com.jalmelio.server.Json.str;

final class OrderApi {
    private OrderApi() {
    }

    static void register(Routes r) {
        r.get("/order/query-orders", OrderApi::queryOrderList)
                .get("/order/cancel/{orderId}", OrderApi::cancelOrder)
                .get("/order/detail-sendlog/{id}", OrderApi::orderDetailSendLog)
                .get("/order/confirm-goods/{id}", OrderApi::confirmOrder)
                .post("/order/submit-order", OrderApi::submitOrder)
                .post("/order/countfreight", OrderApi::countFreight);
    }

    /**
     * My orders as type asks: 1 bought by me, 2 sold by me to my agents, 5 passed on by me; with
     * the statuses asked (-1 all), the keyword in the order number, the seller's name or the
     * receiver's name or phone, made by the end of the day orderTimeEnd (epoch ms); by createTime.
     */
    static Object queryOrderList(Call c) {
        User me = c.me();
        String type = String.valueOf(c.query("type"));
        List<String> statuses = c.queries("status");
        String keyword = isEmpty(c.query("keyword")) ? null : c.query("keyword").trim();
        long end = isEmpty(c.query("orderTimeEnd")) ? Long.MAX_VALUE
                : Instant.ofEpochMilli(Long.parseLong(c.query("orderTimeEnd"))).atZone(ZoneId.systemDefault()).toLocalDate()
                .plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Comparator<Order> byTime = Comparator.comparing(o -> o.createTime);
        List<Order> rows = c.store.orders.stream()
                .filter(o -> "2".equals(type) ? me.id.equals(o.sellerUserId) && !me.id.equals(o.buyerUserId)
                        : "5".equals(type) ? me.id.equals(o.transferredFromUserId) : me.id.equals(o.buyerUserId))
                .filter(o -> statuses.isEmpty() || statuses.contains("-1") || statuses.contains(String.valueOf(o.status)))
                .filter(o -> keyword == null || (o.orderNo + "|" + c.store.user(o.sellerUserId).name + "|"
                        + o.receiveUserInfo.name + "|" + o.receiveUserInfo.mobile).contains(keyword))
                .filter(o -> o.createTime < end)
                .sorted("desc".equals(c.query("order")) ? byTime.reversed() : byTime)
                .collect(Collectors.toList());
        return ProductApi.page(c, rows);
    }

    /** Cancels my order while the seller has not confirmed it, giving its amount back. */
    static Object cancelOrder(Call c) {
        Order o = bought(c, c.path("orderId"));
        if (o.status != 0 || o.confirm != 0) {
            throw new Refusal("订单已确认，不能取消");
        }
        o.status = 4;
        c.store.account(o.buyerUserId).score += o.totalPrice;
        orderMessage(c.store, o, 3, "订单已取消", "买家已取消订单");
        return Reply.EMPTY;
    }

    /** Confirms that my order waiting for me has come. */
    static Object confirmOrder(Call c) {
        Order o = bought(c, c.path("id"));
        if (o.status != 2) {
            throw new Refusal("订单不是待收货状态");
        }
        o.status = 3;
        orderMessage(c.store, o, 2, "订单已确认收货", "买家已确认收货");
        return Reply.EMPTY;
    }

    /** The shipments of an order I bought or sold. */
    static Object orderDetailSendLog(Call c) {
        User me = c.me();
        Order o = c.store.orders.stream().filter(x -> x.id.equals(c.path("id"))
                && (me.id.equals(x.buyerUserId) || me.id.equals(x.sellerUserId))).findFirst()
                .orElseThrow(() -> new Refusal("订单不存在"));
        return obj("datas", c.store.sendGoodsLogs.stream().filter(l -> l.orderId.equals(o.id)).collect(Collectors.toList()));
    }

    static Object countFreight(Call c) {
        User me = c.me();
        JsonObject body = c.json();
        AddressApi.mine(c.store.receivingAddresses, me, str(body, "addressId"));
        CartItem[] lines = Json.GSON.fromJson(body.get("productNumInfos"), CartItem[].class);
        return obj("value", freight(c.store, me, lines == null ? new CartItem[0] : lines));
    }

    /**
     * Orders my cart lines (ids), to a receiving address of mine (pickUp 0, receiveId) or fetched
     * by me (pickUp 1), paid from my score balance; the lines leave the cart.
     */
    static Object submitOrder(Call c) {
        User me = c.me();
        JsonObject body = c.json();
        List<CartItem> lines = new ArrayList<>();
        if (body.has("ids")) {
            for (JsonElement id : body.getAsJsonArray("ids")) {
                lines.add(c.store.cartItems.stream().filter(i -> i.id.equals(id.getAsString()) && i.userId.equals(me.id))
                        .findFirst().orElseThrow(() -> new Refusal("购物车中没有该商品")));
            }
        }
        if (lines.isEmpty()) {
            throw new Refusal("请选择商品");
        }
        Order o = new Order();
        o.pickUp = "1".equals(str(body, "pickUp")) ? 1 : 0;
        o.receiveUserInfo = new ReceiveUserInfo();
        if (o.pickUp == 0) {
            if (isEmpty(str(body, "receiveId"))) {
                throw new Refusal("请选择配送地址");
            }
            Address a = AddressApi.mine(c.store.receivingAddresses, me, str(body, "receiveId"));
            o.receiveId = a.id;
            fill(o.receiveUserInfo, a.name, a.phone, a.province, a.city, a.address);
            o.freightPrice = freight(c.store, me, lines.toArray(new CartItem[0]));
        } else {
            fill(o.receiveUserInfo, me.name, me.mobile, me.province, me.city, me.address);
        }
        for (CartItem line : lines) {
            JsonObject shown = ProductApi.cartLine(c.store, me, line);
            OrderProductInfo info = Json.GSON.fromJson(shown, OrderProductInfo.class);
            info.productSpecificationsInfo = Json.GSON.fromJson(shown.get("specificationsInfo"), ProductSpecificationLabel.class);
            o.productInfos.add(info);
            o.totalPrice += info.price;
        }
        o.totalPrice += o.freightPrice;
        Account account = c.store.account(me.id);
        if (account.score < o.totalPrice) {
            throw new Refusal("余额不足");
        }
        account.score -= o.totalPrice;
        o.id = c.store.newId();
        o.orderNo = "DD" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + o.id;
        o.buyerUserId = me.id;
        o.sellerUserId = seller(c.store, me);
        o.orderType = 1;
        o.poolType = body.has("poolType") ? body.get("poolType").getAsInt() : 2;
        o.createTime = System.currentTimeMillis();
        c.store.orders.add(o);
        c.store.cartItems.removeAll(lines);
        orderMessage(c.store, o, 1, "您有一笔新订单", o.pickUp == 1 ? "买家自提" : "物流配送");
        return obj("value", 1);
    }

    /** Tells the seller of an order what became of it: messageType 1 a new order, 2 a change, 3 a cancel. */
    private static void orderMessage(Store store, Order o, int messageType, String first, String remark) {
        MessageApi.send(store, o.sellerUserId, 19, first, obj("messageType", messageType, "first", first, "orderNo", o.orderNo,
                "orderType", o.pickUp == 1 ? "自提订单" : "普通订单", "name", store.user(o.buyerUserId).name, "orderTime", o.createTime,
                "remark", remark, "orderContent", o.productInfos.stream().map(i -> i.name).collect(Collectors.joining("、")),
                "redirectPageUri", "/order/detail/" + o.id));
    }

    /** An order I bought; refused when it is not there or not mine. */
    private static Order bought(Call c, String id) {
        User me = c.me();
        return c.store.orders.stream().filter(o -> o.id.equals(id) && me.id.equals(o.buyerUserId)).findFirst()
                .orElseThrow(() -> new Refusal("订单不存在"));
    }

    /** My superior agent, or the top agent of my brand when I have none. */
    private static String seller(Store store, User me) {
        Agent mine = store.agentOf(me.id);
        if (mine != null && mine.superiorUserId != null) {
            return mine.superiorUserId;
        }
        return store.agents.stream().filter(a -> a.superiorUserId == null && a.brandBusinessId.equals(me.brandBusinessId))
                .map(a -> a.userId).findFirst().orElse(me.id);
    }

    private static long freight(Store store, User me, CartItem[] lines) {
        long bigBoxes = 0;
        for (CartItem line : lines) {
            Product p = store.product(String.valueOf(line.productId));
            if (p == null) {
                throw new Refusal("商品不存在");
            }
            long perBigBox = p.productSpecification == 3 ? (long) p.boxsBox * p.boxUnit : p.boxsUnit;
            if (p.productSpecification != 1) {
                bigBoxes += (ProductApi.units(p, line.boxs, line.box, line.num) + perBigBox - 1) / perBigBox;
            }
        }
        return setting(store, me, "FREIGHT_BASE_FEE") + bigBoxes * setting(store, me, "FREIGHT_BOXS_FEE");
    }

    private static long setting(Store store, User me, String code) {
        String value = store.setting(me.brandBusinessId, code);
        return value == null ? 0 : Long.parseLong(value);
    }

    private static void fill(ReceiveUserInfo to, String name, String mobile, String province, String city, String address) {
        to.name = name;
        to.mobile = mobile;
        to.province = province;
        to.city = city;
        to.address = address;
    }
}
