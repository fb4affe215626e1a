package com.jalmelio.dto.base;

import com.jalmelio.api.BaseResponse;

/**
 * Reply that carries one boxed Long, so callers must handle null.
 */
public class NumberResponse extends BaseResponse {
    private Long value;

    public Long getValue() {
        return value;
    }
}
