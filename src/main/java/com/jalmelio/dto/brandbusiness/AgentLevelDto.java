package com.jalmelio.dto.brandbusiness;

import java.io.Serializable;

/**
 * An agent level as read from JSON, plus a selected flag that callers can set after parsing.
 */
public class AgentLevelDto implements Serializable {
    private String id;
    private String name;
    /**
     * score and securityDeposit are boxed Longs and enableSecurityDeposit is a boxed Boolean, so
     * each may be null.
     */
    private Long score;
    private Long securityDeposit;
    private Boolean enableSecurityDeposit;
    private String way;
    /**
     * The only primitive field, so it reads false unless the reply or setSelected changes it.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getScore() {
        return score;
    }

    public Long getSecurityDeposit() {
        return securityDeposit;
    }

    public Boolean getEnableSecurityDeposit() {
        return enableSecurityDeposit;
    }

    public String getWay() {
        return way;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
