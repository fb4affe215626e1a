package com.jalmelio.dto.order;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One performance entry that holds only an exact BigDecimal amount.
 */
public class AgentOrdersPerformanceDto implements Serializable {
    private BigDecimal allAmount;

    public BigDecimal getAllAmount() {
        return allAmount;
    }
}
