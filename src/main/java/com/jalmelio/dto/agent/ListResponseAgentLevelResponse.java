package com.jalmelio.dto.agent;

import com.jalmelio.dto.brandbusiness.AgentLevelDto;

import java.io.Serializable;
import java.util.List;

/**
 * Agent level list that, unlike ListResponseAgentLeveResponse, does not extend BaseResponse and so
 * carries no error text.
 */
public class ListResponseAgentLevelResponse implements Serializable {
    private List<AgentLevelDto> list;

    public List<AgentLevelDto> getList() {
        return list;
    }
}
