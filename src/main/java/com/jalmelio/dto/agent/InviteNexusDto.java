package com.jalmelio.dto.agent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node in an invite tree: each node carries a user id, a level, a name, two counts and its own
 * list of child nodes.
 */
public class InviteNexusDto implements Serializable {
    private String userId;
    private String levelId;
    private String levelName;
    private String name;
    private int allCount;
    private int directCount;
    /**
     * loadMoreType is the only field with a setter, so it can be changed on a node after parsing.
     */
    private boolean loadMoreType;
    /**
     * Starts as an empty list, so getChildren is non-null on a freshly built node; an explicit
     * null in the reply can still overwrite it.
     */
    private List<InviteNexusDto> children = new ArrayList<>();

    public String getUserId() {
        return userId;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getName() {
        return name;
    }

    public int getAllCount() {
        return allCount;
    }

    public int getDirectCount() {
        return directCount;
    }

    public boolean isLoadMoreType() {
        return loadMoreType;
    }

    public void setLoadMoreType(boolean loadMoreType) {
        this.loadMoreType = loadMoreType;
    }

    public List<InviteNexusDto> getChildren() {
        return children;
    }
}
