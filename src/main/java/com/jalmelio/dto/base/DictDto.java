package com.jalmelio.dto.base;

import java.io.Serializable;
import java.util.List;

/**
 * A dictionary node with a name and optional children of the same type, so it forms a tree of any
 * depth.
 */
public class DictDto implements Serializable {
    private String name;
    private List<DictDto> children;

    public String getName() {
        return name;
    }

    public List<DictDto> getChildren() {
        return children;
    }
}
