// Stand-in for the app's REST server, which can't be had: agent authorization (invitation code →
// draft → submitted application → review). The inviter reviews first; when the level's invite way
// puts the new agent under someone else (RECOMMEND: the inviter's superior), that agent reviews
// next. An application passed by every reviewer is passed (the company's own review is not kept)
// and its applicant becomes an agent; a refusal ends it, and the applicant may apply again.
package com.jalmelio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalmelio.server.Model.Agent;
import com.jalmelio.server.Model.AgentAuthorization;
import com.jalmelio.server.Model.AgentLevel;
import com.jalmelio.server.Model.AuditRecord;
import com.jalmelio.server.Model.InviteCode;
import com.jalmelio.server.Model.InvitePermission;
import com.jalmelio.server.Model.Team;
import com.jalmelio.server.Model.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static com.jalmelio.server.Json.isEmpty;
import static com.jalmelio.server.Json.obj;
import static com.jalmelio.server.Json.str;

final class AuthorizationApi {
    static final String APPLY_TYPE = "AUTHORIZATION";
    static final int DRAFT = -1;
    static final int SUPERIOR_REVIEW = 0;
    static final int SUPERIOR_REFUSED = 1;
    static final int PASSED = 4;
    static final int INVITER_REFUSED = 5;
    static final int INVITER_REVIEW = 6;

    private AuthorizationApi() {
    }

    static void register(Routes r) {
        r.get("/agent-authorization-audit/apply/pre/{inviteCode}", AuthorizationApi::applyPre)
                .post("/agent-authorization-audit/apply", AuthorizationApi::apply)
                .get("/agent-authorization-audit/apply/last-id", AuthorizationApi::lastApplyId)
                .get("/agent-authorization-audit/apply/detail/{id}", AuthorizationApi::authorizationDetail)
                .get("/agent-authorization-audit/apply/list", AuthorizationApi::applyList)
                .get("/agent-authorization-audit/apply/count/audit-process/wait-audit",
                        c -> obj("value", waiting(c.store, c.me().id, List.of("0", "6")).size()))
                .get("/agent-authorization-audit/rechargeable/{userId}", AuthorizationApi::rechargeable)
                .get("/audit/list/{applyId}", AuthorizationApi::auditList)
                .post("/agent-authorization-audit/audit/pass", c -> audit(c, true))
                .post("/agent-authorization-audit/audit/refuse", c -> audit(c, false));
    }

    /** My draft for an invitation code, made from my profile when I have none. */
    static Object applyPre(Call c) {
        User me = c.me();
        InviteCode code = c.store.inviteCode(c.path("inviteCode").trim());
        if (code == null || code.expiresDate < System.currentTimeMillis()) {
            throw new Refusal("邀请码无效或已过期");
        }
        if (c.store.agentOf(me.id) != null) {
            throw new Refusal("您已经是代理商");
        }
        AgentAuthorization draft = null;
        for (AgentAuthorization a : c.store.agentAuthorizations) {
            if (a.applyUserId.equals(me.id) && (a.auditProcess == INVITER_REVIEW || a.auditProcess == SUPERIOR_REVIEW)) {
                throw new Refusal("您的代理申请正在审核中");
            }
            if (a.applyUserId.equals(me.id) && a.auditProcess == DRAFT && a.inviteCode.equals(code.code)) {
                draft = a;
            }
        }
        if (draft == null) {
            draft = new AgentAuthorization();
            draft.id = c.store.newId();
            draft.applyUserId = me.id;
            draft.brandBusinessId = me.brandBusinessId;
            draft.inviteCode = code.code;
            draft.refereeUserId = code.creatorUserId;
            draft.agentLevelId = code.agentLevelId;
            draft.auditProcess = DRAFT;
            draft.name = me.name;
            draft.mobile = me.mobile;
            draft.countryAreaCode = me.countryAreaCode;
            draft.province = me.province;
            draft.city = me.city;
            draft.address = me.address;
            draft.wechatId = me.wechatId;
            draft.qrcode = me.qrcode;
            draft.certificateType = me.certificateType;
            draft.idNumber = me.idNumber;
            draft.gender = me.gender;
            draft.createTime = System.currentTimeMillis();
            c.store.agentAuthorizations.add(draft);
        }
        return Views.authorizationDetail(c.store, draft);
    }

    /** Submits my draft: the form goes into the application and my profile, and the inviter gets it to review. */
    static Object apply(Call c) {
        User me = c.me();
        JsonObject body = c.json();
        AgentAuthorization a = c.store.authorization(str(body, "applyId"));
        if (a == null || !a.applyUserId.equals(me.id) || a.auditProcess != DRAFT) {
            throw new Refusal("申请不存在或已提交");
        }
        JsonObject userInfo = body.has("userInfo") ? body.getAsJsonObject("userInfo") : new JsonObject();
        JsonObject agentInfo = body.has("agentInfo") ? body.getAsJsonObject("agentInfo") : new JsonObject();
        if (isEmpty(str(userInfo, "name"))) {
            throw new Refusal("请输入真实姓名");
        }
        if (isEmpty(str(userInfo, "province")) || isEmpty(str(userInfo, "city"))) {
            throw new Refusal("请选择地区");
        }
        String gender = str(userInfo, "gender");
        me.name = a.name = str(userInfo, "name").trim();
        me.province = a.province = str(userInfo, "province");
        me.city = a.city = str(userInfo, "city");
        me.address = a.address = str(userInfo, "address");
        me.wechatId = a.wechatId = str(userInfo, "wechatId");
        me.qrcode = a.qrcode = str(userInfo, "qrcode");
        me.certificateType = a.certificateType = str(userInfo, "certificateType");
        me.idNumber = a.idNumber = str(userInfo, "idNumber");
        me.gender = a.gender = "1".equals(gender) || "2".equals(gender) ? Integer.valueOf(gender) : null;
        if (!isEmpty(str(userInfo, "countryAreaCode"))) {
            me.countryAreaCode = a.countryAreaCode = str(userInfo, "countryAreaCode");
        }
        a.identificationPhoto = str(agentInfo, "identificationPhoto");
        a.paymentVoucherList = new ArrayList<>();
        if (agentInfo.has("paymentVoucherList") && agentInfo.get("paymentVoucherList").isJsonArray()) {
            for (JsonElement url : agentInfo.getAsJsonArray("paymentVoucherList")) {
                a.paymentVoucherList.add(url.getAsString());
            }
        }
        a.readDisclaimer = "true".equals(str(agentInfo, "readDisclaimer"));
        a.applyTime = System.currentTimeMillis();
        a.auditProcess = INVITER_REVIEW;
        openRecord(c.store, a, a.refereeUserId);
        return Views.authorizationDetail(c.store, a);
    }

    /** The id of my latest application (drafts too); none when I have never applied. */
    static Object lastApplyId(Call c) {
        String me = c.me().id;
        AgentAuthorization last = null;
        for (AgentAuthorization a : c.store.agentAuthorizations) {
            if (a.applyUserId.equals(me)) {
                last = a;
            }
        }
        return last == null ? new JsonObject() : obj("id", last.id);
    }

    static Object authorizationDetail(Call c) {
        AgentAuthorization a = c.store.authorization(c.path("id"));
        if (a == null) {
            throw new Refusal("申请不存在");
        }
        readable(c, a.id);
        return Views.authorizationDetail(c.store, a);
    }

    static Object auditList(Call c) {
        readable(c, c.path("applyId"));
        return obj("auditRecords", Views.auditRecords(c.store, c.path("applyId")));
    }

    /** The applications waiting for my review in the states asked, matching keyword (name or mobile), newest first, a page of them. */
    static Object applyList(Call c) {
        String keyword = c.query("keyword") == null ? "" : c.query("keyword").trim();
        List<AgentAuthorization> found = waiting(c.store, c.me().id, c.queries("auditProcesss")).stream()
                .filter(a -> String.valueOf(a.name).contains(keyword) || String.valueOf(a.mobile).contains(keyword))
                .sorted(Comparator.comparing((AgentAuthorization a) -> a.applyTime).reversed())
                .collect(Collectors.toList());
        int pageSize = c.query("pageSize") == null ? 20 : Integer.parseInt(c.query("pageSize"));
        int from = (c.query("page") == null ? 0 : Integer.parseInt(c.query("page")) - 1) * pageSize;
        JsonArray list = new JsonArray();
        for (AgentAuthorization a : found.subList(Math.min(from, found.size()), Math.min(from + pageSize, found.size()))) {
            list.add(obj("agentAuthorization", Views.authorization(c.store, a)));
        }
        return obj("list", list, "total", found.size());
    }

    /**
     * Empty (rechargeable) when I hold the waiting record of an application of that user, who is
     * not an agent yet: my pass may then give the applicant initial coins from my balance.
     */
    static Object rechargeable(Call c) {
        String me = c.me().id;
        String userId = c.path("userId");
        boolean mine = c.store.agentAuthorizations.stream()
                .anyMatch(a -> a.applyUserId.equals(userId) && me.equals(auditorOf(c.store, a)));
        if (!mine || c.store.agentOf(me) == null || c.store.agentOf(userId) != null) {
            throw new Refusal("不能给该用户初始亿币");
        }
        return Reply.EMPTY;
    }

    /**
     * Passes or refuses the waiting record auditRecordId, which must be mine. A refusal needs a
     * remark; a pass may give initial coins (score) from my balance to the applicant.
     */
    static Object audit(Call c, boolean pass) {
        User me = c.me();
        JsonObject body = c.json();
        AuditRecord r = c.store.auditRecord(str(body, "auditRecordId"));
        if (r == null || !APPLY_TYPE.equals(r.applyType) || r.result != null || !r.auditUserId.equals(me.id)) {
            throw new Refusal("该申请已审核或不由您审核");
        }
        String remark = str(body, "remark");
        if (!pass && isEmpty(remark)) {
            throw new Refusal("请输入拒绝理由");
        }
        AgentAuthorization a = c.store.authorization(r.applyId);
        long score = 0;
        if (pass && str(body, "score") != null) {
            try {
                score = new BigDecimal(str(body, "score")).longValueExact();
            } catch (ArithmeticException | NumberFormatException e) {
                throw new Refusal("请输入正确的初始亿币");
            }
            if (score < 0 || score > c.store.account(me.id).score) {
                throw new Refusal("初始亿币不能大于我的账号余额");
            }
        }
        r.result = pass ? "PASS" : "REFUSE";
        r.remark = remark;
        r.score = pass ? score : null;
        r.auditTime = System.currentTimeMillis();
        if (!pass) {
            a.auditProcess = r.auditProcess == INVITER_REVIEW ? INVITER_REFUSED : SUPERIOR_REFUSED;
            MessageApi.send(c.store, a.applyUserId, 13, "您的代理申请未通过，请完善资料",
                    obj("title", "您的代理申请未通过：" + remark, "applyUserName", a.name, "redirectPageUri", "/auth/info"));
            return Reply.EMPTY;
        }
        if (score > 0) {
            scoreMoved(c.store, me.id, -score);
            scoreMoved(c.store, a.applyUserId, score);
        }
        String superior = superiorOf(c.store, a);
        if (!superior.equals(me.id)) {
            a.auditProcess = SUPERIOR_REVIEW;
            openRecord(c.store, a, superior);
        } else {
            a.auditProcess = PASSED;
            makeAgent(c.store, a, superior);
            MessageApi.send(c.store, a.applyUserId, 7, "您的代理申请已通过", obj("first", "您的代理申请已通过", "name", a.name,
                    "type", "成为" + c.store.level(a.agentLevelId).name, "redirectPageUri", "/agent/info"));
        }
        return Reply.EMPTY;
    }

    /** Applications whose waiting record is userId's, in one of the states asked. */
    private static List<AgentAuthorization> waiting(Store store, String userId, List<String> auditProcesses) {
        return store.agentAuthorizations.stream()
                .filter(a -> auditProcesses.contains(String.valueOf(a.auditProcess)) && userId.equals(auditorOf(store, a)))
                .collect(Collectors.toList());
    }

    /** Who holds the waiting record of an application, or null when none waits. */
    private static String auditorOf(Store store, AgentAuthorization a) {
        return store.auditRecords.stream().filter(r -> r.applyId.equals(a.id) && r.result == null)
                .map(r -> r.auditUserId).findFirst().orElse(null);
    }

    /** The applicant and the reviewers may read an application and its records. */
    private static void readable(Call c, String applyId) {
        String me = c.me().id;
        AgentAuthorization a = c.store.authorization(applyId);
        if ((a == null || !a.applyUserId.equals(me))
                && c.store.auditRecords.stream().noneMatch(r -> r.applyId.equals(applyId) && r.auditUserId.equals(me))) {
            throw new Refusal("无权查看该申请");
        }
    }

    private static void openRecord(Store store, AgentAuthorization a, String auditUserId) {
        AuditRecord r = new AuditRecord();
        r.id = store.newId();
        r.applyType = APPLY_TYPE;
        r.applyId = a.id;
        r.auditUserId = auditUserId;
        r.auditProcess = a.auditProcess;
        r.createTime = System.currentTimeMillis();
        store.auditRecords.add(r);
        MessageApi.send(store, auditUserId, 12, a.name + "申请成为代理", obj("title", a.name + "申请成为代理",
                "applyUserName", a.name, "brandBusinessName", store.brand(a.brandBusinessId).name,
                "level", store.level(a.agentLevelId).name, "applyTime", a.applyTime, "createTime", r.createTime,
                "redirectPageUri", "/auth/pendingApproval"));
    }

    /** Moves change coins into (or, negative, out of) a user's score balance and tells the user. */
    private static void scoreMoved(Store store, String userId, long change) {
        store.account(userId).score += change;
        MessageApi.send(store, userId, 8, "您的亿币发生变动", obj("first", "您的亿币发生变动", "changeTime", System.currentTimeMillis(),
                "changeMoney", (change > 0 ? "+" : "") + change, "balance", String.valueOf(store.account(userId).score),
                "remark", "代理授权初始亿币"));
    }

    /**
     * The agent the new agent will be under: the inviter for a level the inviter may add under
     * itself (EXPAND), the inviter's superior for one it may only recommend (RECOMMEND).
     */
    private static String superiorOf(Store store, AgentAuthorization a) {
        Agent inviter = store.agentOf(a.refereeUserId);
        AgentLevel level = inviter == null ? null : store.level(inviter.levelId);
        boolean recommend = level != null && level.invitePermissions.stream()
                .anyMatch((InvitePermission p) -> p.levelId.equals(a.agentLevelId) && "RECOMMEND".equals(p.way));
        return recommend && inviter.superiorUserId != null ? inviter.superiorUserId : a.refereeUserId;
    }

    /** The applicant of a passed application becomes an agent of its level for a year, with a team. */
    private static void makeAgent(Store store, AgentAuthorization a, String superiorUserId) {
        Team team = new Team();
        team.id = store.newId();
        team.agentUserId = a.applyUserId;
        team.name = a.name + "团队";
        Agent agent = new Agent();
        agent.id = store.newId();
        agent.userId = a.applyUserId;
        agent.brandBusinessId = a.brandBusinessId;
        agent.levelId = a.agentLevelId;
        agent.initLevelId = a.agentLevelId;
        agent.superiorUserId = superiorUserId;
        agent.refereeUserId = a.refereeUserId;
        agent.authorizationNo = String.format("SQ%06d", store.agents.size() + 1);
        agent.authorizationTime = System.currentTimeMillis();
        agent.expireTime = agent.authorizationTime + 365 * Store.DAY;
        agent.teamId = team.id;
        store.teams.add(team);
        store.agents.add(agent);
    }
}
