package com.jalmelio.dto.agent;

import java.io.Serializable;

public class AuditRecordDto implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
