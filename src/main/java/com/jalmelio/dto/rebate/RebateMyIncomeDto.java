/*
 * Holds four read-only BigDecimal totals: incomeTotal, salesTotal, recommendTotal and expandTotal.
 * Nothing here computes or checks how incomeTotal relates to the other three, and any of them may
 * be null.
 */
package com.jalmelio.dto.rebate;

import java.io.Serializable;
import java.math.BigDecimal;

public class RebateMyIncomeDto implements Serializable {
    private BigDecimal incomeTotal;
    private BigDecimal salesTotal;
    private BigDecimal recommendTotal;
    private BigDecimal expandTotal;

    public BigDecimal getIncomeTotal() {
        return incomeTotal;
    }

    public BigDecimal getSalesTotal() {
        return salesTotal;
    }

    public BigDecimal getRecommendTotal() {
        return recommendTotal;
    }

    public BigDecimal getExpandTotal() {
        return expandTotal;
    }
}
