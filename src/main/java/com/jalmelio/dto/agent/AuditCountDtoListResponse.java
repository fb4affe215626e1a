package com.jalmelio.dto.agent;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps a list of audit counts; unlike most replies here, it does not extend BaseResponse.
 */
public class AuditCountDtoListResponse implements Serializable {
    private List<AuditCountDto> list;

    public List<AuditCountDto> getList() {
        return list;
    }
}
