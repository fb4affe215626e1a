package com.jalmelio.dto.agent;

import com.jalmelio.api.BaseResponse;
import com.jalmelio.dto.brandbusiness.AgentLevelDto;
import com.jalmelio.dto.user.UserDto;

import java.util.List;

/**
 * Detail reply for one agent authorization: the authorization itself, the applicant and referee
 * users with their levels, the superior agent and the audit trail. Each part is a separate field,
 * so any one of them may be null when the reply omits it.
 */
public class AgentAuthorizationDetailResponse extends BaseResponse {
    private AgentAuthorizationDto agentAuthorization;
    private AgentLevelDto agentLevel;
    private UserDto applyUser;
    private UserDto refereeUser;
    private AgentLevelDto refereeAgentLevel;
    private AgentDto superiorAgent;
    /**
     * Audit history entries, each one pairing a record with the user who audited it.
     */
    private List<AuditRecordDetailDto> auditRecordDetailList;

    public AgentAuthorizationDto getAgentAuthorization() {
        return agentAuthorization;
    }

    public AgentLevelDto getAgentLevel() {
        return agentLevel;
    }

    public UserDto getApplyUser() {
        return applyUser;
    }

    public UserDto getRefereeUser() {
        return refereeUser;
    }

    public AgentLevelDto getRefereeAgentLevel() {
        return refereeAgentLevel;
    }

    public AgentDto getSuperiorAgent() {
        return superiorAgent;
    }

    public List<AuditRecordDetailDto> getAuditRecordDetailList() {
        return auditRecordDetailList;
    }
}
