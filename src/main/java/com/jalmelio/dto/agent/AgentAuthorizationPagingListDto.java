package com.jalmelio.dto.agent;

import java.io.Serializable;

/**
 * List entry that only wraps a single AgentAuthorizationDto under the agentAuthorization key.
 */
public class AgentAuthorizationPagingListDto implements Serializable {
    private AgentAuthorizationDto agentAuthorization;

    public AgentAuthorizationDto getAgentAuthorization() {
        return agentAuthorization;
    }
}
