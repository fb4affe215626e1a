/*
 * Holds one boxed count, toReceive, read back only through its getter, so a missing value shows as
 * null.
 */
package com.jalmelio.dto.order;

import java.io.Serializable;

public class OrdersReceiveNumResponse implements Serializable {
    private Integer toReceive;

    public Integer getToReceive() {
        return toReceive;
    }
}
