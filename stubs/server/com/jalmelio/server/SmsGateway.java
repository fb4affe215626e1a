// Stand-in for the app's REST server, which can't be had: its SMS gateway. No message can be sent
// from here, so each code is written to the server's log (standard output), where a user reads it.
package com.jalmelio.server;

import com.jalmelio.server.Model.SmsCode;

import java.util.concurrent.TimeUnit;

final class SmsGateway {
    static final long VALID_MILLIS = TimeUnit.MINUTES.toMillis(5);
    static final long RESEND_MILLIS = TimeUnit.SECONDS.toMillis(60);

    private SmsGateway() {
    }

    /** Sends a new 6-digit code to a mobile for a brand; refused within 60 s of the last one. */
    static void send(Store store, String mobile, String brandBusinessNo) {
        long now = System.currentTimeMillis();
        SmsCode last = latest(store, mobile, brandBusinessNo);
        if (last != null && now - last.createdAt < RESEND_MILLIS) {
            throw new Refusal("验证码已发送，请60秒后再试");
        }
        SmsCode c = new SmsCode();
        c.mobile = mobile;
        c.brandBusinessNo = brandBusinessNo;
        c.code = Store.randomDigits(6);
        c.createdAt = now;
        c.expiresAt = now + VALID_MILLIS;
        store.smsCodes.add(c);
        System.out.println("[SMS] " + mobile + " 的验证码：" + c.code + "（5分钟内有效）");
    }

    /** Whether code is the last code sent to the mobile, unused and in time; it is used up when it is. */
    static boolean verify(Store store, String mobile, String brandBusinessNo, String code) {
        SmsCode last = latest(store, mobile, brandBusinessNo);
        if (last == null || last.used || last.expiresAt < System.currentTimeMillis() || !last.code.equals(code)) {
            return false;
        }
        last.used = true;
        return true;
    }

    private static SmsCode latest(Store store, String mobile, String brandBusinessNo) {
        SmsCode found = null;
        for (SmsCode c : store.smsCodes) {
            if (c.mobile.equals(mobile) && c.brandBusinessNo.equals(brandBusinessNo)) {
                found = c;
            }
        }
        return found;
    }
}
