package com.jalmelio.ext.dto;

import com.jalmelio.api.BaseResponse;

public class IDDto extends BaseResponse {
    private String id;

    public String getId() {
        return id;
    }
}
