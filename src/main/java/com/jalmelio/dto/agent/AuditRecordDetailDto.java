package com.jalmelio.dto.agent;

import com.jalmelio.dto.user.UserDto;

import java.io.Serializable;

/**
 * Pairs one audit record with the user who audited it, as two nested objects that may each be
 * null.
 */
public class AuditRecordDetailDto implements Serializable {
    private AuditRecordDto auditRecord;
    private UserDto auditUser;

    public AuditRecordDto getAuditRecord() {
        return auditRecord;
    }

    public UserDto getAuditUser() {
        return auditUser;
    }
}
