package com.jalmelio.dto.agent;

import com.jalmelio.api.BaseResponse;

import java.util.Date;

/**
 * An invite code with its expiry date; it extends BaseResponse, so it also carries the server's
 * error text.
 */
public class InviteCodeInfo extends BaseResponse {
    private String inviteCode;
    private Date expiresDate;

    public String getInviteCode() {
        return inviteCode;
    }

    public Date getExpiresDate() {
        return expiresDate;
    }
}
