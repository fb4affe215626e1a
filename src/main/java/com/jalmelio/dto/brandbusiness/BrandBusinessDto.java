package com.jalmelio.dto.brandbusiness;

import java.io.Serializable;

/**
 * Keeps only the brand business id from the reply; Gson skips any other fields.
 */
public class BrandBusinessDto implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
