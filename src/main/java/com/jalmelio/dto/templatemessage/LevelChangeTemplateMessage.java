/*
 * Holds a read-only payload of four strings: first, name, type and redirectPageUri. Unlike most of
 * the sibling message types, it has no Date field.
 */
package com.jalmelio.dto.templatemessage;

import java.io.Serializable;

public class LevelChangeTemplateMessage implements Serializable {
    private String first;
    private String name;
    private String type;
    private String redirectPageUri;

    public String getFirst() {
        return first;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getRedirectPageUri() {
        return redirectPageUri;
    }
}
