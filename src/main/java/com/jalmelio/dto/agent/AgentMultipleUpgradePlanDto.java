package com.jalmelio.dto.agent;

import java.io.Serializable;

/**
 * A plan held as an id and a name, both strings that stay null if absent.
 */
public class AgentMultipleUpgradePlanDto implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
