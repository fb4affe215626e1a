package com.jalmelio.dto.warehouse;

import java.io.Serializable;

public class WareHouseProductDetailResponse implements Serializable {
    private WareHouseProductDetailDto detail;

    public WareHouseProductDetailDto getDetail() {
        return detail;
    }
}
