/*
 * Wraps a list of receiving addresses. getList hands back the stored list itself, which may be
 * null.
 */
package com.jalmelio.dto.product;

import java.io.Serializable;
import java.util.List;

public class ReceivingAddressListResponse implements Serializable {
    private List<ReceivingAddressDto> list;

    public List<ReceivingAddressDto> getList() {
        return list;
    }
}
