/*
 * Holds a read-only entry: an int sendMySelf, a shipperName and a nested SenderAddressDto.
 * sendMySelf reads 0 when unset, and sendAddress may be null even when shipperName is set.
 */
package com.jalmelio.dto.warehouse;

import com.jalmelio.dto.order.SenderAddressDto;

import java.io.Serializable;

public class SendGoodsDto implements Serializable {
    private int sendMySelf;
    private String shipperName;
    private SenderAddressDto sendAddress;

    public int getSendMySelf() {
        return sendMySelf;
    }

    public String getShipperName() {
        return shipperName;
    }

    public SenderAddressDto getSendAddress() {
        return sendAddress;
    }
}
