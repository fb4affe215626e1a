package com.jalmelio.server;

import com.jalmelio.server.Model.Agent;
import com.jalmelio.server.Model.Order;
import com.jalmelio.server.Model.User;

/** Rows a test adds to the server stand-in's store beyond the seed, and what it reads back. */
public final class TeamRows {
    private TeamRows() {
    }

    private static Store store() {
        return TestServer.get().store();
    }

    /** count new agents of a level, invited by and placed below superiorUserId. */
    public static void addAgents(String superiorUserId, String levelId, int count) {
        for (int i = 0; i < count; i++) {
            User u = new User();
            u.id = store().newId();
            u.brandBusinessId = "b1";
            u.userName = u.mobile = "137" + u.id;
            u.name = "新代理" + u.id;
            u.countryAreaCode = "+86";
            store().users.add(u);
            Agent a = new Agent();
            a.id = store().newId();
            a.userId = u.id;
            a.brandBusinessId = "b1";
            a.levelId = a.initLevelId = levelId;
            a.superiorUserId = a.refereeUserId = superiorUserId;
            store().agents.add(a);
        }
    }

    /** An order placed now. */
    public static void addOrder(String buyerUserId, String sellerUserId, int status, long totalPrice) {
        Order o = new Order();
        o.id = store().newId();
        o.orderNo = "NO" + o.id;
        o.buyerUserId = buyerUserId;
        o.sellerUserId = sellerUserId;
        o.status = status;
        o.totalPrice = totalPrice;
        o.createTime = System.currentTimeMillis();
        store().orders.add(o);
    }

    /** The invitation code the store holds for a creator and level, or null. */
    public static String inviteCode(String creatorUserId, String agentLevelId) {
        return store().inviteCodes.stream().filter(c -> c.creatorUserId.equals(creatorUserId) && c.agentLevelId.equals(agentLevelId))
                .map(c -> c.code).findFirst().orElse(null);
    }
}
