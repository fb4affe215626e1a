/*
 * Collects order-submission parameters through setters only: int poolType, int pickUp, a receiveId
 * and a list of ids. No getters are present.
 */
package com.jalmelio.dto.order;

import java.io.Serializable;
import java.util.List;

public class SubmitOrderParams implements Serializable {
    private int poolType;
    /**
     * poolType and pickUp are primitive ints that read 0 when never set, so an omitted setter call
     * looks the same as passing 0.
     */
    private int pickUp;
    private String receiveId;
    private List<String> ids;

    public void setPoolType(int poolType) {
        this.poolType = poolType;
    }

    public void setPickUp(int pickUp) {
        this.pickUp = pickUp;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    /**
     * setIds keeps the caller's list reference, so later changes to that list show up in these
     * parameters.
     */
    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
