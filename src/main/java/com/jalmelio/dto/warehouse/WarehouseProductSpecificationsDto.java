package com.jalmelio.dto.warehouse;

import java.io.Serializable;

public class WarehouseProductSpecificationsDto implements Serializable {
    private String id;
    private Boolean defaulted;
    private String specifications;

    public String getId() {
        return id;
    }

    public Boolean getDefaulted() {
        return defaulted;
    }

    public String getSpecifications() {
        return specifications;
    }
}
