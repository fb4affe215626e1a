// Stand-in for the app's REST server, which can't be had: agent upgrades and renewals (the levels I
// may move up to, the brand's upgrade plans, my upgrade application, the superior's review of it,
// renewing my authorization).
package com.jalmelio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalmelio.server.Model.Agent;
import com.jalmelio.server.Model.AgentLevel;
import com.jalmelio.server.Model.AuditRecord;
import com.jalmelio.server.Model.LoginSession;
import com.jalmelio.server.Model.RenewalApplication;
import com.jalmelio.server.Model.UpgradeApplication;
import com.jalmelio.server.Model.UpgradePlan;
import com.jalmelio.server.Model.User;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static com.jalmelio.server.Json.isEmpty;
import static com.jalmelio.server.Json.obj;
import static com.jalmelio.server.Json.str;

/**
 * An upgrade application starts as a draft (audit process 0) whose superior is the applicant's
 * superior; states 0, 1 and 3 count as open, and a draft is refused while the applicant has an
 * open one. Reviewers are found through UPGRADE audit records that have no result yet, both for
 * listing and for access to a detail. A pass sets state 5, moves the agent to the target level and
 * messages the applicant; a refusal sets state 2 and messages the remark. A renewal request is
 * stored for the agent's superior.
 */
final class UpgradeApi {
    static final String UPGRADE = "UPGRADE";

    private UpgradeApi() {
    }

    static void register(Routes r) {
        r.get("/agent-level/list/apply-upgrade", c -> obj("list", higherLevels(c.store, c.me()).stream().map(Views::level).collect(Collectors.toList())))
                .get("/agent-level/list/higher/exists", c -> obj("value", !higherLevels(c.store, c.me()).isEmpty()))
                .get("/agent-multiple-upgrade/plans/{levelId}/{targetLevelId}", UpgradeApi::agentMultipleUpgradePlans)
                .get("/agent-multiple-upgrade/apply/latest", UpgradeApi::agentMultipleUpgradeAppLatest)
                .post("/agent-multiple-upgrade/apply/draft", UpgradeApi::agentMultipleUpgradeApplyDraft)
                .get("/agent-multiple-upgrade/apply/detail/{id}", UpgradeApi::agentMultipleUpgradeApplyDetail)
                .get("/agent-multiple-upgrade/list", UpgradeApi::agentMultipleUpgradeList)
                .get("/agent-multiple-upgrade/apply/count/audit-process/wait-audit",
                        c -> obj("value", waitingFor(c.store, c.me().id, List.of("1")).size()))
                .post("/agent-multiple-upgrade/audit/pass", c -> audit(c, true))
                .post("/agent-multiple-upgrade/audit/refuse", c -> audit(c, false))
                .post("/agent-renewal/apply", UpgradeApi::agentRenewalApply);
    }

    /** The levels above mine, the nearest first; the top level is the brand's own, so none applies for it. */
    static List<AgentLevel> higherLevels(Store store, User me) {
        Agent agent = store.agentOf(me.id);
        AgentLevel mine = agent == null ? null : store.level(agent.levelId);
        if (mine == null) {
            return new ArrayList<>();
        }
        return store.agentLevels.stream()
                .filter(l -> l.brandBusinessId.equals(mine.brandBusinessId) && l.rank > 0 && l.rank < mine.rank)
                .sorted(Comparator.comparingInt((AgentLevel l) -> l.rank).reversed())
                .collect(Collectors.toList());
    }

    /** The plans from one level to another, a JSON array (the app reads it unwrapped). */
    static Object agentMultipleUpgradePlans(Call c) {
        c.me();
        return plans(c.store, c.path("levelId"), c.path("targetLevelId"));
    }

    private static List<UpgradePlan> plans(Store store, String levelId, String targetLevelId) {
        return store.upgradePlans.stream().filter(p -> p.levelId.equals(levelId) && p.targetLevelId.equals(targetLevelId))
                .collect(Collectors.toList());
    }

    /** My draft or open application; an empty body when I have none. */
    static Object agentMultipleUpgradeAppLatest(Call c) {
        UpgradeApplication a = latest(c.store, c.me().id);
        return a == null ? Reply.EMPTY : view(c.store, a);
    }

    private static UpgradeApplication latest(Store store, String userId) {
        return store.upgradeApplications.stream()
                .filter(a -> a.agentUserId.equals(userId) && (a.auditProcess == 0 || a.auditProcess == 1 || a.auditProcess == 3))
                .max(Comparator.comparingLong(a -> a.createTime)).orElse(null);
    }

    /** Saves my application as a draft: targetLevelId, one of the levels above mine, and planId (none: the top-up condition). */
    static Object agentMultipleUpgradeApplyDraft(Call c) {
        User me = c.me();
        JsonObject body = c.json();
        String targetLevelId = str(body, "targetLevelId");
        String planId = str(body, "planId");
        Agent agent = c.store.agentOf(me.id);
        if (higherLevels(c.store, me).stream().noneMatch(l -> l.id.equals(targetLevelId))) {
            throw new Refusal("请选择要升级的代理");
        }
        if (planId == null ? c.store.setting(agent.brandBusinessId, "UPGRADE_CONDITION") == null
                : plans(c.store, agent.levelId, targetLevelId).stream().noneMatch(p -> p.id.equals(planId))) {
            throw new Refusal("请选择升级条件");
        }
        if (latest(c.store, me.id) != null) {
            throw new Refusal("已有升级申请，请勿重复提交");
        }
        UpgradeApplication a = new UpgradeApplication();
        a.id = c.store.newId();
        a.agentUserId = me.id;
        a.superiorUserId = agent.superiorUserId;
        a.levelId = agent.levelId;
        a.targetLevelId = targetLevelId;
        a.planId = planId;
        a.createTime = System.currentTimeMillis();
        c.store.upgradeApplications.add(a);
        return view(c.store, a);
    }

    /** An application, to its applicant and its reviewers; an empty body otherwise (the app shows any body). */
    static Object agentMultipleUpgradeApplyDetail(Call c) {
        LoginSession s = c.session();
        UpgradeApplication a = c.store.upgradeApplications.stream().filter(x -> x.id.equals(c.path("id"))).findFirst().orElse(null);
        if (s == null || a == null
                || !a.agentUserId.equals(s.userId) && records(c.store, a).stream().noneMatch(r -> r.auditUserId.equals(s.userId))) {
            return Reply.EMPTY;
        }
        return view(c.store, a);
    }

    /** Applications in the states asked whose open review is mine, by applicant name or mobile, newest first. */
    static Object agentMultipleUpgradeList(Call c) {
        User me = c.me();
        String keyword = c.query("keyword") == null ? "" : c.query("keyword").trim();
        List<UpgradeApplication> found = waitingFor(c.store, me.id, c.queries("auditProcesss")).stream().filter(a -> {
            User applicant = c.store.user(a.agentUserId);
            return applicant.name.contains(keyword) || applicant.mobile.contains(keyword);
        }).sorted(Comparator.comparingLong((UpgradeApplication a) -> a.createTime).reversed()).collect(Collectors.toList());
        int page = Math.max(1, number(c.query("page"), 1));
        int pageSize = Math.max(1, number(c.query("pageSize"), 20));
        JsonArray list = new JsonArray();
        found.stream().skip((long) (page - 1) * pageSize).limit(pageSize).forEach(a -> list.add(view(c.store, a)));
        return obj("list", list, "total", found.size());
    }

    private static List<UpgradeApplication> waitingFor(Store store, String userId, List<String> states) {
        return store.upgradeApplications.stream()
                .filter(a -> states.contains(String.valueOf(a.auditProcess))
                        && records(store, a).stream().anyMatch(r -> r.result == null && r.auditUserId.equals(userId)))
                .collect(Collectors.toList());
    }

    /**
     * Closes my open review record with the remark. A refusal sends the application back to the
     * applicant (2); a pass finishes it, since the company step has no caller in the app (5), and
     * the applicant's agent moves up to the level applied for.
     */
    static Object audit(Call c, boolean pass) {
        User me = c.me();
        JsonObject body = c.json();
        String recordId = str(body, "auditRecordId");
        AuditRecord r = c.store.auditRecords.stream().filter(x -> UPGRADE.equals(x.applyType) && x.id.equals(recordId))
                .findFirst().orElse(null);
        if (r == null || r.result != null || !me.id.equals(r.auditUserId)) {
            throw new Refusal("该申请已审核或不归您审核");
        }
        UpgradeApplication a = c.store.upgradeApplications.stream().filter(x -> x.id.equals(r.applyId)).findFirst().orElse(null);
        r.result = pass ? "PASS" : "REFUSE";
        r.remark = isEmpty(str(body, "remark")) ? null : str(body, "remark");
        r.auditTime = System.currentTimeMillis();
        a.auditProcess = pass ? 5 : 2;
        if (pass) {
            c.store.agentOf(a.agentUserId).levelId = a.targetLevelId;
            MessageApi.send(c.store, a.agentUserId, 7, "您的代理等级已变更", obj("first", "您的代理等级已变更",
                    "name", c.store.user(a.agentUserId).name, "type", "升级为" + c.store.level(a.targetLevelId).name, "redirectPageUri", "/agent/info"));
        } else {
            MessageApi.send(c.store, a.agentUserId, 6, "您的升级申请未通过", obj("first", "您的升级申请未通过", "businessType", "代理升级",
                    "result", "未通过" + (r.remark == null ? "" : "：" + r.remark), "time", r.auditTime));
        }
        return Reply.EMPTY;
    }

    /** Asks my superior to extend my authorization by a year and a day from its expiry. */
    static Object agentRenewalApply(Call c) {
        User me = c.me();
        Agent agent = c.store.agentOf(me.id);
        if (agent == null) {
            throw new Refusal("您还不是代理，无法续期");
        }
        if (c.store.renewalApplications.stream().anyMatch(x -> x.agentUserId.equals(me.id) && x.auditProcess == 0)) {
            throw new Refusal("已有续期申请在审核中");
        }
        RenewalApplication a = new RenewalApplication();
        a.id = c.store.newId();
        a.agentUserId = me.id;
        a.approverUserId = agent.superiorUserId;
        a.fromDate = agent.authorizationTime;
        a.toDate = Instant.ofEpochMilli(agent.expireTime).atZone(ZoneId.systemDefault()).plusYears(1).plusDays(1).toInstant().toEpochMilli();
        a.createTime = System.currentTimeMillis();
        c.store.renewalApplications.add(a);
        return Reply.EMPTY;
    }

    private static List<AuditRecord> records(Store store, UpgradeApplication a) {
        return store.auditRecords.stream().filter(r -> UPGRADE.equals(r.applyType) && r.applyId.equals(a.id))
                .collect(Collectors.toList());
    }

    /** The application with its applicant, superior, levels and review records, the newest record first. */
    private static JsonObject view(Store store, UpgradeApplication a) {
        JsonObject o = Json.GSON.toJsonTree(a).getAsJsonObject();
        o.add("agent", Views.agent(store, store.agentOf(a.agentUserId)));
        o.add("superior", Views.agent(store, store.agentOf(a.superiorUserId)));
        o.add("level", Views.level(store.level(a.levelId)));
        o.add("targetLevel", Views.level(store.level(a.targetLevelId)));
        JsonArray details = new JsonArray();
        List<AuditRecord> records = records(store, a);
        for (int i = records.size() - 1; i >= 0; i--) {
            details.add(obj("auditRecord", records.get(i), "auditUser", Views.user(store.user(records.get(i).auditUserId))));
        }
        o.add("auditRecordDetailList", details);
        return o;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
