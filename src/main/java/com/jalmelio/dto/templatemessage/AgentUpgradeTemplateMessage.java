/*
 * Holds a read-only message payload: name, level, newLevel, redirectPageUri and applyTime. It has
 * the same fields as AgentMultipleUpgradeTemplateMessage but is a separate type, so a change to
 * one needs a matching change to the other.
 */
package com.jalmelio.dto.templatemessage;

import java.io.Serializable;
import java.util.Date;

public class AgentUpgradeTemplateMessage implements Serializable {
    private String name;
    private String level;
    private String newLevel;
    private String redirectPageUri;
    private Date applyTime;

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getNewLevel() {
        return newLevel;
    }

    public String getRedirectPageUri() {
        return redirectPageUri;
    }

    public Date getApplyTime() {
        return applyTime;
    }
}
