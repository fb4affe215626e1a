package com.jalmelio.dto.base;

import com.jalmelio.api.BaseResponse;

import java.util.List;

/**
 * Reply with the top-level dictionary nodes under the dicts key.
 */
public class DictListResponse extends BaseResponse {
    private List<DictDto> dicts;

    public List<DictDto> getDicts() {
        return dicts;
    }
}
