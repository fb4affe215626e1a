/*
 * Wraps a list of SenderAddressDto. The list's element type comes from the order package while
 * this wrapper is in the product package.
 */
package com.jalmelio.dto.product;

import com.jalmelio.dto.order.SenderAddressDto;

import java.io.Serializable;
import java.util.List;

public class SenderAddressListResponse implements Serializable {
    private List<SenderAddressDto> list;

    public List<SenderAddressDto> getList() {
        return list;
    }
}
