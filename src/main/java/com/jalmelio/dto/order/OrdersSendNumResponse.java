/*
 * Holds two boxed counts, toConfirm and toSend, that can only be read. Either can be null without
 * the other being null.
 */
package com.jalmelio.dto.order;

import java.io.Serializable;

public class OrdersSendNumResponse implements Serializable {
    private Integer toConfirm;
    private Integer toSend;

    public Integer getToConfirm() {
        return toConfirm;
    }

    public Integer getToSend() {
        return toSend;
    }
}
