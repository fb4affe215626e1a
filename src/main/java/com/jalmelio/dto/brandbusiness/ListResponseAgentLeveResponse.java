package com.jalmelio.dto.brandbusiness;

import com.jalmelio.api.BaseResponse;

import java.util.List;

/**
 * Agent level list reply that extends BaseResponse, so it also carries error text.
 */
public class ListResponseAgentLeveResponse extends BaseResponse {
    private List<AgentLevelDto> list;

    public List<AgentLevelDto> getList() {
        return list;
    }
}
