package com.jalmelio.dto.agent;

import java.io.Serializable;

/**
 * A level id and level name with a count; count is a plain int, so an absent value reads as 0.
 */
public class InviteLevelNexusDto implements Serializable {
    private String levelId;
    private String levelName;
    private int count;

    public String getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getCount() {
        return count;
    }
}
