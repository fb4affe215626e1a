package com.jalmelio.dto.brandbusiness;

import com.jalmelio.api.BaseResponse;

import java.util.List;

/**
 * Reply listing agent levels under the agentLevels key instead of under list.
 */
public class MyAgentLevelInviteListResponse extends BaseResponse {
    private List<AgentLevelDto> agentLevels;

    public List<AgentLevelDto> getAgentLevels() {
        return agentLevels;
    }
}
