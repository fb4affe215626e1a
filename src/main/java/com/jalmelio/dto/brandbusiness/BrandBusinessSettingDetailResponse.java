package com.jalmelio.dto.brandbusiness;

import java.io.Serializable;

/**
 * Wraps one setting; unlike the list reply, it does not extend BaseResponse.
 */
public class BrandBusinessSettingDetailResponse implements Serializable {
    private BrandBusinessSettingDto brandBusinessSetting;

    public BrandBusinessSettingDto getBrandBusinessSetting() {
        return brandBusinessSetting;
    }
}
