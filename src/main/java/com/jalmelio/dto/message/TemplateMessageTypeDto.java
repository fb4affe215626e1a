package com.jalmelio.dto.message;

import java.io.Serializable;

/**
 * Maps a boxed Integer code to a type string; the code may be null.
 */
public class TemplateMessageTypeDto implements Serializable {
    private Integer code;
    private String type;

    public Integer getCode() {
        return code;
    }

    public String getType() {
        return type;
    }
}
