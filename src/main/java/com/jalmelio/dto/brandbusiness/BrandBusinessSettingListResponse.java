package com.jalmelio.dto.brandbusiness;

import com.jalmelio.api.BaseResponse;

import java.util.List;

/**
 * Reply with a list of code and value settings under the brandBusinessSettings key, plus the
 * inherited error text.
 */
public class BrandBusinessSettingListResponse extends BaseResponse {
    private List<BrandBusinessSettingDto> brandBusinessSettings;

    public List<BrandBusinessSettingDto> getBrandBusinessSettings() {
        return brandBusinessSettings;
    }
}
