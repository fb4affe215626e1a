// Stand-in for the app's REST server, which can't be had: the JSON shapes in which its replies
// show the stored entities (the app's UserDto, LoginSession, AgentLevelDto, AgentDto, BrandBusinessDto).
package com.jalmelio.server;

import com.google.gson.JsonObject;
import com.jalmelio.server.Model.Agent;
import com.jalmelio.server.Model.AgentLevel;
import com.jalmelio.server.Model.BrandBusiness;
import com.jalmelio.server.Model.LoginSession;
import com.jalmelio.server.Model.User;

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
}
