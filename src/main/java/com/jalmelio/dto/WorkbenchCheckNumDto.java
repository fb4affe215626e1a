package com.jalmelio.dto;

import com.jalmelio.dto.agent.AuditCountDtoListResponse;
import com.jalmelio.dto.base.NumberResponse;
import com.jalmelio.dto.order.OrdersReceiveNumResponse;

import java.io.Serializable;

/**
 * Groups several count replies into one object: two NumberResponse values, an order receive count
 * reply, an audit count list and a boxed to-do apply count.
 */
public class WorkbenchCheckNumDto implements Serializable {
    private NumberResponse numberResponse;
    private OrdersReceiveNumResponse ordersReceiveNumResponse;
    /**
     * A boxed Integer, so it is null when the reply leaves it out, which is distinct from zero.
     */
    private Integer toDoApplyCount;
    /**
     * Another NumberResponse; its getValue returns a boxed Long that can be null too.
     */
    private NumberResponse handleRechargeNums;
    private AuditCountDtoListResponse auditCountDtoListResponse;

    public NumberResponse getNumberResponse() {
        return numberResponse;
    }

    public OrdersReceiveNumResponse getOrdersReceiveNumResponse() {
        return ordersReceiveNumResponse;
    }

    public Integer getToDoApplyCount() {
        return toDoApplyCount;
    }

    public NumberResponse getHandleRechargeNums() {
        return handleRechargeNums;
    }

    public AuditCountDtoListResponse getAuditCountDtoListResponse() {
        return auditCountDtoListResponse;
    }
}
