package com.jalmelio.dto.brandbusiness;

import com.jalmelio.dto.order.OutWareHouseWithManualProductDto;

import java.io.Serializable;
import java.util.List;

/**
 * Request parameters for a freight count: an address id and a list of product quantity entries.
 * They are set through setters and have no getters, so Gson serializes the fields directly.
 */
public class CountFreightParams implements Serializable {
    private String addressId;
    private List<OutWareHouseWithManualProductDto> productNumInfos;

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setProductNumInfos(List<OutWareHouseWithManualProductDto> productNumInfos) {
        this.productNumInfos = productNumInfos;
    }
}
