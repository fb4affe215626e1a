// Stand-in for the app's REST server, which can't be had: the agent network (the levels I may
// invite and their invitation codes, the agents I invited by level, the tree of agents below me).
// Lists page by cursor: the rows after the one whose userId is the "id" sent.
package com.jalmelio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalmelio.server.Model.Agent;
import com.jalmelio.server.Model.AgentLevel;
import com.jalmelio.server.Model.InviteCode;
import com.jalmelio.server.Model.InvitePermission;
import com.jalmelio.server.Model.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static com.jalmelio.server.Json.obj;

final class NetworkApi {
    /** How long an invitation code can be used. */
    static final long INVITE_CODE_DAYS = 7;

    private NetworkApi() {
    }

    static void register(Routes r) {
        r.get("/agent-level/agent-invite-permission/my", NetworkApi::myAgentInvitePermission)
                .get("/agent-level/agent-invite/my", NetworkApi::myAgentLvlInviteList)
                .get("/agent-authorization-audit/invite-agent/invite-code/{agentLevelId}", NetworkApi::getInviteCode)
                .get("/agent/invite-num/list/{userId}", NetworkApi::agentInviteNum)
                .get("/agent/invite/list", NetworkApi::agentInviteList)
                .get("/agent/invite-nexus/list", NetworkApi::agentInviteNexus);
    }

    /** The invite permissions of my level; none for a user who is not an agent. */
    private static List<InvitePermission> permissions(Call c) {
        Agent me = c.store.agentOf(c.me().id);
        AgentLevel level = me == null ? null : c.store.level(me.levelId);
        return level == null ? new ArrayList<>() : level.invitePermissions;
    }

    /** The levels I may invite. */
    static Object myAgentInvitePermission(Call c) {
        return obj("list", permissions(c).stream().map(p -> Views.level(c.store.level(p.levelId))).collect(Collectors.toList()));
    }

    /** Every level of my brand in rank order, with the way I invite to it ("EXPAND" or "RECOMMEND") where I may. */
    static Object myAgentLvlInviteList(Call c) {
        User me = c.me();
        List<InvitePermission> permissions = permissions(c);
        JsonArray levels = new JsonArray();
        c.store.agentLevels.stream().filter(l -> l.brandBusinessId.equals(me.brandBusinessId))
                .sorted(Comparator.comparingInt(l -> l.rank)).forEach(l -> {
                    JsonObject o = Views.level(l);
                    permissions.stream().filter(p -> p.levelId.equals(l.id)).findFirst().ifPresent(p -> o.addProperty("way", p.way));
                    levels.add(o);
                });
        return obj("agentLevels", levels);
    }

    /** My unexpired code for a level I may invite, or a new one. */
    static Object getInviteCode(Call c) {
        String me = c.me().id;
        String levelId = c.path("agentLevelId");
        if (permissions(c).stream().noneMatch(p -> p.levelId.equals(levelId))) {
            throw new Refusal("无权邀请该等级的代理");
        }
        long now = System.currentTimeMillis();
        InviteCode code = c.store.inviteCodes.stream()
                .filter(i -> i.creatorUserId.equals(me) && i.agentLevelId.equals(levelId) && i.expiresDate > now)
                .findFirst().orElse(null);
        if (code == null) {
            code = new InviteCode();
            code.code = Store.randomHex(4);
            code.creatorUserId = me;
            code.agentLevelId = levelId;
            code.createTime = now;
            code.expiresDate = now + INVITE_CODE_DAYS * Store.DAY;
            c.store.inviteCodes.add(code);
        }
        return obj("inviteCode", code.code, "expiresDate", code.expiresDate);
    }

    /** Per level of the brand: how many agents of that level the user invited. */
    static Object agentInviteNum(Call c) {
        String userId = BalanceApi.visible(c);
        User user = c.store.user(userId);
        JsonArray list = new JsonArray();
        c.store.agentLevels.stream().filter(l -> l.brandBusinessId.equals(user.brandBusinessId))
                .sorted(Comparator.comparingInt(l -> l.rank)).forEach(l -> list.add(obj("levelId", l.id, "levelName", l.name,
                        "count", c.store.agents.stream().filter(a -> userId.equals(a.refereeUserId) && l.id.equals(a.levelId)).count())));
        return obj("list", list);
    }

    /** The agents the user invited, of one level when levelId is sent, keyword on name or mobile. */
    static Object agentInviteList(Call c) {
        String userId = BalanceApi.visible(c);
        String levelId = c.query("levelId");
        String keyword = c.query("keyword");
        List<Agent> invited = c.store.agents.stream()
                .filter(a -> userId.equals(a.refereeUserId) && (levelId == null || levelId.equals(a.levelId)))
                .filter(a -> Json.isEmpty(keyword) || matches(c.store.user(a.userId), keyword.trim()))
                .collect(Collectors.toList());
        return obj("list", page(c, invited).stream().map(a -> Views.agent(c.store, a)).collect(Collectors.toList()));
    }

    /** The agents right below the user in the tree, each with its counts of agents below. */
    static Object agentInviteNexus(Call c) {
        String userId = BalanceApi.visible(c);
        JsonArray list = new JsonArray();
        for (Agent a : page(c, below(c.store, userId))) {
            User u = c.store.user(a.userId);
            AgentLevel level = c.store.level(a.levelId);
            list.add(obj("userId", a.userId, "levelId", a.levelId, "levelName", level == null ? null : level.name,
                    "name", u.name, "headImg", u.headImg, "mobile", u.mobile,
                    "directCount", below(c.store, a.userId).size(), "allCount", allBelow(c.store, a.userId),
                    "children", new JsonArray()));
        }
        return obj("list", list);
    }

    private static boolean matches(User u, String keyword) {
        return u != null && ((u.name != null && u.name.contains(keyword)) || keyword.equals(u.mobile));
    }

    /** The pageSize rows (default 20) after the one whose userId is the cursor "id"; from the start without one. */
    private static List<Agent> page(Call c, List<Agent> rows) {
        String cursor = c.query("id");
        int from = 0;
        if (!Json.isEmpty(cursor)) {
            from = rows.size();
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).userId.equals(cursor)) {
                    from = i + 1;
                }
            }
        }
        int size;
        try {
            size = Integer.parseInt(c.query("pageSize"));
        } catch (RuntimeException e) {
            size = 20;
        }
        return rows.subList(from, Math.min(rows.size(), from + Math.max(size, 0)));
    }

    private static List<Agent> below(Store store, String userId) {
        return store.agents.stream().filter(a -> userId.equals(a.superiorUserId)).collect(Collectors.toList());
    }

    private static int allBelow(Store store, String userId) {
        int count = 0;
        for (Agent a : below(store, userId)) {
            count += 1 + allBelow(store, a.userId);
        }
        return count;
    }
}
