package com.jalmelio.dto.agent;

import com.jalmelio.api.BaseResponse;
import com.jalmelio.dto.brandbusiness.AgentLevelDto;
import com.jalmelio.dto.user.UserDto;

import java.math.BigDecimal;
import java.util.Date;

/**
 * An agent as the server describes it: ids, the linked user, current and initial levels, team,
 * score balance and authorization details, plus the inherited error text.
 */
public class AgentDto extends BaseResponse {
    private String userId;
    private String levelId;
    private UserDto user;
    private AgentLevelDto agentLevel;
    /**
     * initAgentLevel sits beside agentLevel, so the starting level and the current level are both
     * available.
     */
    private AgentLevelDto initAgentLevel;
    private TeamDto team;
    /**
     * BigDecimal keeps the score balance exact instead of rounding it through a double.
     */
    private BigDecimal scoreBalance;
    private String authorizationNo;
    private String authorizationCertificateUrl;
    /**
     * Both Date fields are parsed with the date handling of the Gson in use.
     */
    private Date authorizationTime;
    private Date expireTime;

    public String getUserId() {
        return userId;
    }

    public String getLevelId() {
        return levelId;
    }

    public UserDto getUser() {
        return user;
    }

    public AgentLevelDto getAgentLevel() {
        return agentLevel;
    }

    public AgentLevelDto getInitAgentLevel() {
        return initAgentLevel;
    }

    public TeamDto getTeam() {
        return team;
    }

    public BigDecimal getScoreBalance() {
        return scoreBalance;
    }

    public String getAuthorizationNo() {
        return authorizationNo;
    }

    public String getAuthorizationCertificateUrl() {
        return authorizationCertificateUrl;
    }

    public Date getAuthorizationTime() {
        return authorizationTime;
    }

    public Date getExpireTime() {
        return expireTime;
    }
}
