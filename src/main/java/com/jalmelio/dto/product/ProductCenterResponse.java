/*
 * Holds one page of ProductCenterDto rows plus a total. total is a separate int that nothing ties
 * to the list size, and it reads 0 when unset.
 */
package com.jalmelio.dto.product;

import com.jalmelio.api.BaseResponse;

import java.util.List;

public class ProductCenterResponse extends BaseResponse {
    private List<ProductCenterDto> list;
    private int total;

    public List<ProductCenterDto> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
