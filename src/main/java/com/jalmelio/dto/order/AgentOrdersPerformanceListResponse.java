package com.jalmelio.dto.order;

import java.io.Serializable;
import java.util.List;

/**
 * List of performance entries that does not extend BaseResponse, so it carries no error text.
 */
public class AgentOrdersPerformanceListResponse implements Serializable {
    private List<AgentOrdersPerformanceDto> list;

    public List<AgentOrdersPerformanceDto> getList() {
        return list;
    }
}
