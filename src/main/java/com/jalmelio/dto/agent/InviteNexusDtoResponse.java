package com.jalmelio.dto.agent;

import com.jalmelio.api.BaseResponse;

import java.util.List;

/**
 * Reply holding the top-level invite tree nodes, each with its nested children.
 */
public class InviteNexusDtoResponse extends BaseResponse {
    private List<InviteNexusDto> list;

    public List<InviteNexusDto> getList() {
        return list;
    }
}
