package com.jalmelio.dto.brandbusiness;

import java.io.Serializable;

/**
 * A setting held as a code and value pair, both strings, so callers must parse any numeric value
 * themselves.
 */
public class BrandBusinessSettingDto implements Serializable {
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
