package com.jalmelio.dto.agent;

import com.jalmelio.api.BaseResponse;

import java.util.List;

/**
 * One page of authorization entries; total is a plain int, so it reads 0 when absent and is
 * independent of the list size.
 */
public class AgentAuthorizationPagineListResponse extends BaseResponse {
    private List<AgentAuthorizationPagingListDto> list;
    private int total;

    public List<AgentAuthorizationPagingListDto> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
