package com.jalmelio.dto.agent;

import com.jalmelio.api.BaseResponse;

import java.util.List;

/**
 * Reply that lists agents, each one an AgentDto with its own user and level.
 */
public class agentInviteListResponse extends BaseResponse {
    private List<AgentDto> list;

    public List<AgentDto> getList() {
        return list;
    }
}
