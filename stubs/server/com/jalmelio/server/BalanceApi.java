// Stand-in for the app's REST server, which can't be had: balances and counters (score, cash and
// security deposit balances, rebates, monthly order totals, requests and orders waiting for me).
// All amounts are whole numbers.
package com.jalmelio.server;

import com.jalmelio.server.Model.Rebate;
import com.jalmelio.server.Model.User;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;

import static com.jalmelio.server.Json.obj;

final class BalanceApi {
    private BalanceApi() {
    }

    static void register(Routes r) {
        r.get("/agent/score-balance/{userId}", c -> obj("value", c.store.account(visible(c)).score))
                .get("/agent/cash-balance/{userId}", c -> obj("value", c.store.account(visible(c)).cash))
                .get("/agent/security-deposit/balance/{userId}", c -> obj("value", c.store.account(visible(c)).securityDeposit))
                .get("/rebate/score-total", BalanceApi::rebateScoreTotal)
                .get("/rebate/my-income", BalanceApi::rebateMyIncome)
                .get("/orders-sales/agent-orders", BalanceApi::agentOrdersAmount)
                .get("/agent/handle-recharges-nums", BalanceApi::rechargesNums)
                .get("/rebate-cash/todo-apply-count", BalanceApi::rebateCashApplyCount)
                .get("/order/orders-num", BalanceApi::orderOrdersNum)
                .get("/order/orders-receive-num", BalanceApi::ordersReceiveNum);
    }

    /** The user asked about (path {userId} or query userId): me or an agent below me; refused otherwise. */
    static String visible(Call c) {
        User me = c.me();
        String userId = c.path("userId") != null ? c.path("userId") : c.query("userId");
        if (userId == null || !c.store.isSelfOrBelow(userId, me.id)) {
            throw new Refusal("无权查看该账户");
        }
        return userId;
    }

    /** My rebates not settled yet. */
    static Object rebateScoreTotal(Call c) {
        String me = c.me().id;
        long total = c.store.rebates.stream().filter(r -> r.userId.equals(me) && !r.settled).mapToLong(r -> r.amount).sum();
        return obj("pendingTotal", total);
    }

    /** My rebates of this month, by kind. */
    static Object rebateMyIncome(Call c) {
        String me = c.me().id;
        YearMonth now = YearMonth.now();
        long[] totals = new long[4];
        String[] kinds = {"INCOME", "SALES", "RECOMMEND", "EXPAND"};
        for (Rebate r : c.store.rebates) {
            if (r.userId.equals(me) && r.createTime != null && YearMonth.from(date(r.createTime)).equals(now)) {
                for (int i = 0; i < kinds.length; i++) {
                    if (kinds[i].equals(r.kind)) {
                        totals[i] += r.amount;
                    }
                }
            }
        }
        return obj("incomeTotal", totals[0], "salesTotal", totals[1], "recommendTotal", totals[2], "expandTotal", totals[3]);
    }

    /** The total of the orders a user bought in a month, cancelled ones (status 4) left out. */
    static Object agentOrdersAmount(Call c) {
        String userId = visible(c);
        YearMonth asked;
        try {
            asked = YearMonth.of(Integer.parseInt(c.query("year")), Integer.parseInt(c.query("month")));
        } catch (RuntimeException e) {
            throw new Refusal("请选择年月");
        }
        long total = c.store.orders.stream()
                .filter(o -> o.buyerUserId.equals(userId) && o.status != 4 && o.createTime != null
                        && YearMonth.from(date(o.createTime)).equals(asked))
                .mapToLong(o -> o.totalPrice).sum();
        return obj("list", new Object[]{obj("userId", userId, "year", asked.getYear(), "month", asked.getMonthValue(), "allAmount", total)});
    }

    /** Top-up requests waiting for me to approve. */
    static Object rechargesNums(Call c) {
        String me = c.me().id;
        return obj("value", c.store.rechargeRequests.stream().filter(r -> me.equals(r.approverUserId) && r.status == 0).count());
    }

    /** Rebate cash applications waiting for me to handle. */
    static Object rebateCashApplyCount(Call c) {
        String me = c.me().id;
        return obj("value", c.store.rebateCashApplies.stream().filter(r -> me.equals(r.handlerUserId) && r.status == 0).count());
    }

    /** Orders sold by me still to ship: waiting for my confirmation, and confirmed but not yet shipped. */
    static Object orderOrdersNum(Call c) {
        String me = c.me().id;
        return obj("toConfirm", c.store.orders.stream().filter(o -> me.equals(o.sellerUserId) && o.status == 0 && o.confirm == 0).count(),
                "toSend", c.store.orders.stream().filter(o -> me.equals(o.sellerUserId) && o.status <= 1 && o.confirm == 1).count());
    }

    /** Orders bought by me that wait for my receipt (status 2). */
    static Object ordersReceiveNum(Call c) {
        String me = c.me().id;
        return obj("toReceive", c.store.orders.stream().filter(o -> me.equals(o.buyerUserId) && o.status == 2).count());
    }

    private static LocalDate date(long epochMillis) {
        return Instant.ofEpochMilli(epochMillis).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
