package com.jalmelio.dto.agent;

import java.io.Serializable;

/**
 * Pairs an audit stage code with a count of items; both are ints, so missing values read 0.
 */
public class AuditCountDto implements Serializable {
    private int auditProcess;
    private int count;

    public int getAuditProcess() {
        return auditProcess;
    }

    public int getCount() {
        return count;
    }
}
