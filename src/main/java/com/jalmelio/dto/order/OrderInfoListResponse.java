package com.jalmelio.dto.order;

import com.jalmelio.api.BaseResponse;

import java.util.List;

/**
 * One page of orders plus the total count; total reads 0 if absent and is independent of the list
 * size.
 */
public class OrderInfoListResponse extends BaseResponse {
    private List<OrderInfoDetailDto> list;
    private int total;

    public List<OrderInfoDetailDto> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
