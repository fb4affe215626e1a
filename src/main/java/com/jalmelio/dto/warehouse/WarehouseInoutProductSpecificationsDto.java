package com.jalmelio.dto.warehouse;

import java.io.Serializable;

public class WarehouseInoutProductSpecificationsDto implements Serializable {
    private Boolean defaulted;
    private String specifications;

    public Boolean getDefaulted() {
        return defaulted;
    }

    public String getSpecifications() {
        return specifications;
    }
}
