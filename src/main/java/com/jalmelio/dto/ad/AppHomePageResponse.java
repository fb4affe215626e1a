package com.jalmelio.dto.ad;

import com.jalmelio.api.BaseResponse;

import java.util.List;

/**
 * Server reply that wraps a list of home-page entries; the list is null when the field is missing.
 */
public class AppHomePageResponse extends BaseResponse {
    private List<AppHomePageDto> list;

    public List<AppHomePageDto> getList() {
        return list;
    }
}
