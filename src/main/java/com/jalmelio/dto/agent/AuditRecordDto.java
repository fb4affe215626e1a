package com.jalmelio.dto.agent;

import java.io.Serializable;
import java.util.Date;

/**
 * One audit entry: result and remark are free strings, and auditTime is a Date parsed with the
 * date handling of the Gson in use.
 */
public class AuditRecordDto implements Serializable {
    private String id;
    private String result;
    private String remark;
    private Date auditTime;

    public String getId() {
        return id;
    }

    public String getResult() {
        return result;
    }

    public String getRemark() {
        return remark;
    }

    public Date getAuditTime() {
        return auditTime;
    }
}
