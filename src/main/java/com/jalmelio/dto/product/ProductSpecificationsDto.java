/*
 * Describes one specification variant of a product, read-only. It appears in ProductCenterDto's
 * list and nested in ShopoingCartProductListDto. Besides id, label and the nullable defaulted
 * flag, it carries long counts, a BigDecimal marketPrice, its own photo list and one
 * ProductAgentLevelDto.
 */
package com.jalmelio.dto.product;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ProductSpecificationsDto implements Serializable {
    private String id;
    private String specifications;
    private Boolean defaulted;
    /**
     * num, boxs and box are long here but int on the cart and agent-level types. Moving values
     * across needs a narrowing cast, which silently drops the high bits of values beyond the int
     * range.
     */
    private long num;
    private long boxs;
    private long box;
    private BigDecimal marketPrice;
    private List<ProductPhotoDto> productPhotos;
    private ProductAgentLevelDto productAgentLevel;

    public String getId() {
        return id;
    }

    public String getSpecifications() {
        return specifications;
    }

    public Boolean getDefaulted() {
        return defaulted;
    }

    public long getNum() {
        return num;
    }

    public long getBoxs() {
        return boxs;
    }

    public long getBox() {
        return box;
    }

    public BigDecimal getMarketPrice() {
        return marketPrice;
    }

    public List<ProductPhotoDto> getProductPhotos() {
        return productPhotos;
    }

    public ProductAgentLevelDto getProductAgentLevel() {
        return productAgentLevel;
    }
}
