package com.jalmelio.dto.agent;

import java.io.Serializable;

/**
 * A team's name and slogan, nested inside AgentDto; both strings stay null if absent.
 */
public class TeamDto implements Serializable {
    private String name;
    private String slogan;

    public String getName() {
        return name;
    }

    public String getSlogan() {
        return slogan;
    }
}
