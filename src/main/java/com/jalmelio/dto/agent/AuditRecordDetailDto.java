package com.jalmelio.dto.agent;

import java.io.Serializable;

public class AuditRecordDetailDto implements Serializable {
    private AuditRecordDto auditRecord;

    public AuditRecordDto getAuditRecord() {
        return auditRecord;
    }
}
