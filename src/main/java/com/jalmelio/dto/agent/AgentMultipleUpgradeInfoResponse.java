package com.jalmelio.dto.agent;

import com.jalmelio.api.BaseResponse;

import java.util.List;

/**
 * A page of upgrade applications with the server's total count; total is an int and reads 0 if
 * absent.
 */
public class AgentMultipleUpgradeInfoResponse extends BaseResponse {
    private List<AgentMultipleUpgradeInfoDto> list;
    private int total;

    public List<AgentMultipleUpgradeInfoDto> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
