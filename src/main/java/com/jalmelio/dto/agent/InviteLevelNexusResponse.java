package com.jalmelio.dto.agent;

import com.jalmelio.api.BaseResponse;

import java.util.List;

/**
 * Reply with a list of per-level counts; the list is null when the field is missing.
 */
public class InviteLevelNexusResponse extends BaseResponse {
    private List<InviteLevelNexusDto> list;

    public List<InviteLevelNexusDto> getList() {
        return list;
    }
}
