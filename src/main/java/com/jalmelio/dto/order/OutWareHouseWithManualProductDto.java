/*
 * Collects a product id, a specificationsId and three int quantities through setters. No getter
 * reads them back, so the values leave the object only through something that reads the private
 * fields directly.
 */
package com.jalmelio.dto.order;

import java.io.Serializable;

public class OutWareHouseWithManualProductDto implements Serializable {
    private String productId;
    private String specificationsId;
    /**
     * box, boxs and num are primitive ints that start at 0, so an unset quantity looks the same as
     * an explicit zero.
     */
    private int box;
    private int boxs;
    private int num;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSpecificationsId(String specificationsId) {
        this.specificationsId = specificationsId;
    }

    public void setBox(int box) {
        this.box = box;
    }

    public void setBoxs(int boxs) {
        this.boxs = boxs;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
