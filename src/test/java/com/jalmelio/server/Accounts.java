package com.jalmelio.server;

import com.google.gson.JsonObject;
import com.jalmelio.server.Model.SmsCode;
import com.jalmelio.server.Model.User;

/** What the account jobs' tests read in the server stand-in's store. */
public final class Accounts {
    private Accounts() {
    }

    /** The last SMS code sent to a mobile, as a user reads it in the stand-in's log; null when none. */
    public static String smsCode(String mobile) {
        String code = null;
        for (SmsCode c : TestServer.get().store().smsCodes) {
            if (c.mobile.equals(mobile)) code = c.code;
        }
        return code;
    }

    /** The user of a mobile as the server sends it (no password), or null. */
    public static JsonObject user(String mobile) {
        User u = TestServer.get().store().userByMobile(mobile);
        return u == null ? null : Views.user(u);
    }

    /** Whether an access token still opens a session on the server. */
    public static boolean sessionLive(String accessToken) {
        return TestServer.get().store().session(accessToken) != null;
    }
}
