package com.jalmelio.server;

import com.jalmelio.server.Model.SmsCode;

/** What the message jobs' tests read in the server stand-in's store. */
public final class Messages {
    private Messages() {
    }

    /** The last SMS code sent to a mobile, as a user reads it in the stand-in's log. */
    public static String smsCode(String mobile) {
        String code = null;
        for (SmsCode c : TestServer.get().store().smsCodes) {
            if (c.mobile.equals(mobile)) code = c.code;
        }
        return code;
    }
}
