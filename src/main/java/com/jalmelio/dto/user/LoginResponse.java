/*
 * Adds one LoginSession, which may be null, to BaseResponse. CurrentUserInfoResponse carries the
 * same session type next to the user data.
 */
package com.jalmelio.dto.user;

import com.jalmelio.api.BaseResponse;
import com.jalmelio.ext.dto.LoginSession;

public class LoginResponse extends BaseResponse {
    private LoginSession loginSession;

    public LoginSession getLoginSession() {
        return loginSession;
    }
}
