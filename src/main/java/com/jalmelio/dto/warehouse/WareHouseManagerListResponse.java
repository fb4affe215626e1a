/*
 * Holds one page of warehouse listing rows plus an int total. Nothing in the class ties total to
 * the list size, and it reads 0 when unset.
 */
package com.jalmelio.dto.warehouse;

import com.jalmelio.api.BaseResponse;

import java.util.List;

public class WareHouseManagerListResponse extends BaseResponse {
    private List<WareHouseManagerListDto> list;
    private int total;

    public List<WareHouseManagerListDto> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
