// Stand-in for the app's REST server, which can't be had: the JSON shapes in which its replies
// show the stored entities (the app's UserDto, LoginSession, AgentLevelDto, AgentDto, BrandBusinessDto,
// TemplateMessageAllRecordDto).
package com.jalmelio.server;

import com.google.gson.JsonObject;
import com.jalmelio.server.Model.Agent;
import com.jalmelio.server.Model.AgentLevel;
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
