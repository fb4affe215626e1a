/*
 * Holds read-only message content of three strings: name, reason and statement. It is one of the
 * optional slots in TemplateMessageAllRecordDto.
 */
package com.jalmelio.dto.templatemessage;

import java.io.Serializable;

public class AgentExitTemplateMessage implements Serializable {
    private String name;
    private String reason;
    private String statement;

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }

    public String getStatement() {
        return statement;
    }
}
