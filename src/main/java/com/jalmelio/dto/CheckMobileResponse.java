package com.jalmelio.dto;

import com.jalmelio.api.BaseResponse;

/**
 * Reply to a mobile-number check, with a user id and a brand business number plus the inherited
 * error text.
 */
public class CheckMobileResponse extends BaseResponse {
    private String userId;
    private String brandBusinessNo;

    public String getUserId() {
        return userId;
    }

    public String getBrandBusinessNo() {
        return brandBusinessNo;
    }
}
