/*
 * Bundles the current user's UserDto with a LoginSession, an AgentDto and a BrandBusinessDto, on
 * top of BaseResponse. Each part is a separate nullable reference, so a response can carry a user
 * without agent or brand-business data.
 */
package com.jalmelio.dto.user;

import com.jalmelio.api.BaseResponse;
import com.jalmelio.dto.agent.AgentDto;
import com.jalmelio.dto.brandbusiness.BrandBusinessDto;
import com.jalmelio.ext.dto.LoginSession;

public class CurrentUserInfoResponse extends BaseResponse {
    private UserDto user;
    /**
     * This is the same LoginSession type that LoginResponse returns on its own.
     */
    private LoginSession loginSession;
    private AgentDto agent;
    private BrandBusinessDto brandBusiness;

    public UserDto getUser() {
        return user;
    }

    public LoginSession getLoginSession() {
        return loginSession;
    }

    public AgentDto getAgent() {
        return agent;
    }

    public BrandBusinessDto getBrandBusiness() {
        return brandBusiness;
    }
}
