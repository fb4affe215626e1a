package com.jalmelio.ext.dto;

import java.io.Serializable;
import java.util.Date;

public class LoginSession implements Serializable {
    private String id;
    private String accessToken;
    private Date loginTime;
    private Date expiresAt;

    public String getId() {
        return id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Date getLoginTime() {
        return loginTime;
    }

    public Date getExpiresAt() {
        return expiresAt;
    }
}
