/*
 * Holds read-only price and quantity data nested in ProductSpecificationsDto: a BigDecimal
 * goodsMinprice, three int goods counts and the unit labels that go with them.
 */
package com.jalmelio.dto.product;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductAgentLevelDto implements Serializable {
    private BigDecimal goodsMinprice;
    /**
     * goodsNum, goodsBoxs and goodsBox are ints that read 0 when unset, unlike the long counts on
     * the enclosing ProductSpecificationsDto.
     */
    private int goodsNum;
    private int goodsBoxs;
    private int goodsBox;
    private String productUnit;
    private String boxsName;
    private String boxName;

    public BigDecimal getGoodsMinprice() {
        return goodsMinprice;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getGoodsBoxs() {
        return goodsBoxs;
    }

    public int getGoodsBox() {
        return goodsBox;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public String getBoxsName() {
        return boxsName;
    }

    public String getBoxName() {
        return boxName;
    }
}
