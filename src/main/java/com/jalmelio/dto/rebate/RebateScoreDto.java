/*
 * Carries one BigDecimal, pendingTotal, which stays null if it is never assigned.
 */
package com.jalmelio.dto.rebate;

import java.io.Serializable;
import java.math.BigDecimal;

public class RebateScoreDto implements Serializable {
    private BigDecimal pendingTotal;

    public BigDecimal getPendingTotal() {
        return pendingTotal;
    }
}
