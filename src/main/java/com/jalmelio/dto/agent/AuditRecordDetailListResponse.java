package com.jalmelio.dto.agent;

import com.jalmelio.api.BaseResponse;

import java.util.List;

/**
 * Audit history reply whose list sits under the auditRecords key rather than under list.
 */
public class AuditRecordDetailListResponse extends BaseResponse {
    private List<AuditRecordDetailDto> auditRecords;

    public List<AuditRecordDetailDto> getAuditRecords() {
        return auditRecords;
    }
}
