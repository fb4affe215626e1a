// Stand-in for the app's REST server, which can't be had: the JSON shapes in which its replies
// show the stored entities (the app's UserDto, LoginSession, AgentLevelDto, AgentDto, BrandBusinessDto,
// AgentAuthorizationDetailResponse, AuditRecordDetailDto, TemplateMessageAllRecordDto).
package com.jalmelio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalmelio.server.Model.Agent;
import com.jalmelio.server.Model.AgentAuthorization;
import com.jalmelio.server.Model.AgentLevel;
import com.jalmelio.server.Model.AuditRecord;
import com.jalmelio.server.Model.BrandBusiness;
import com.jalmelio.server.Model.LoginSession;
import com.jalmelio.server.Model.TemplateMessage;
import com.jalmelio.server.Model.User;

import java.util.Map;

final class Views {
    private Views() {
    }

    /** A user without the password. */
    static JsonObject user(User u) {
        if (u == null) {
            return null;
        }
        JsonObject o = Json.GSON.toJsonTree(u).getAsJsonObject();
        o.remove("password");
        return o;
    }

    static JsonObject session(LoginSession s) {
        JsonObject o = Json.GSON.toJsonTree(s).getAsJsonObject();
        o.remove("revoked");
        return o;
    }

    static JsonObject level(AgentLevel l) {
        if (l == null) {
            return null;
        }
        JsonObject o = Json.GSON.toJsonTree(l).getAsJsonObject();
        o.remove("invitePermissions");
        return o;
    }

    static JsonObject brand(BrandBusiness b) {
        return Json.GSON.toJsonTree(b).getAsJsonObject();
    }

    /** An agent with its user, level, first level, team and score balance. */
    static JsonObject agent(Store store, Agent a) {
        if (a == null) {
            return null;
        }
        JsonObject o = Json.GSON.toJsonTree(a).getAsJsonObject();
        o.add("user", user(store.user(a.userId)));
        o.add("agentLevel", level(store.level(a.levelId)));
        o.add("initAgentLevel", level(store.level(a.initLevelId)));
        o.add("team", Json.GSON.toJsonTree(store.team(a.teamId)));
        o.addProperty("scoreBalance", store.account(a.userId).score);
        return o;
    }

    /** An application with its level (inside and beside it). */
    static JsonObject authorization(Store store, AgentAuthorization a) {
        JsonObject o = Json.GSON.toJsonTree(a).getAsJsonObject();
        o.add("agentLevel", level(store.level(a.agentLevelId)));
        return o;
    }

    /**
     * An application with its applicant, inviter and the inviter's level, the audit records and,
     * while a record waits, the agent who holds it (superiorAgent, with the balance the initial
     * coins come from).
     */
    static JsonObject authorizationDetail(Store store, AgentAuthorization a) {
        Agent referee = store.agentOf(a.refereeUserId);
        AuditRecord pending = store.auditRecords.stream().filter(r -> r.applyId.equals(a.id) && r.result == null)
                .findFirst().orElse(null);
        return Json.obj("agentAuthorization", authorization(store, a),
                "agentLevel", level(store.level(a.agentLevelId)),
                "applyUser", user(store.user(a.applyUserId)),
                "refereeUser", user(store.user(a.refereeUserId)),
                "refereeAgentLevel", referee == null ? null : level(store.level(referee.levelId)),
                "superiorAgent", pending == null ? null : agent(store, store.agentOf(pending.auditUserId)),
                "auditRecordDetailList", auditRecords(store, a.id));
    }

    /** The audit records of an application, newest first, each with its auditor and the auditor's level. */
    static JsonArray auditRecords(Store store, String applyId) {
        JsonArray list = new JsonArray();
        for (int i = store.auditRecords.size() - 1; i >= 0; i--) {
            AuditRecord r = store.auditRecords.get(i);
            if (r.applyId.equals(applyId)) {
                Agent auditor = store.agentOf(r.auditUserId);
                list.add(Json.obj("auditRecord", r, "auditUser", user(store.user(r.auditUserId)),
                        "auditAgentLevel", auditor == null ? null : level(store.level(auditor.levelId))));
            }
        }
        return list;
    }

    /** The member of the app's TemplateMessageAllRecordDto that holds each type's card; the other types have none. */
    private static final Map<Integer, String> MESSAGE_DETAIL = Map.ofEntries(
            Map.entry(1, "agentExitTemplateMessageDto"),
            Map.entry(2, "agentMultipleUpgradeTemplateMessageDto"),
            Map.entry(3, "agentUpgradeTemplateMessageDto"),
            Map.entry(4, "bindingWechatNoticeTemplateMessageDto"),
            Map.entry(6, "infoChangeNoticeTemplateMessageDto"),
            Map.entry(7, "levelChangeTemplateMessageDto"),
            Map.entry(8, "moneyChangeNoticeTemplateDto"),
            Map.entry(9, "rechargeNoticeTemplateMessageDto"),
            Map.entry(10, "scanSuccessNoticeTemplateMessageDto"),
            Map.entry(11, "agentUpgradeTemplateMessageDto"),
            Map.entry(12, "authorizationNoticeDto"),
            Map.entry(13, "perfectDataNoticeDto"),
            Map.entry(17, "agentScoreApplyTakecashTemplateMessageDto"),
            Map.entry(18, "courserTemplateMessageDto"),
            Map.entry(19, "orderTemplateMessageDto"),
            Map.entry(20, "rebateTemplateMessageDto"),
            Map.entry(21, "messageContentDto"));

    /** A message with its card under the member of its type. */
    static JsonObject templateMessage(TemplateMessage m) {
        JsonObject o = Json.obj("id", m.id, "type", m.type, "first", m.first, "read", m.read, "createTime", m.createTime);
        if (m.detail != null && MESSAGE_DETAIL.containsKey(m.type)) {
            o.add(MESSAGE_DETAIL.get(m.type), m.detail);
        }
        return o;
    }
}
