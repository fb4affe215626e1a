package com.jalmelio.dto.order;

import com.jalmelio.dto.product.ProductSpecificationsDto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Describes one row of a cart listing, read-only: ids, name, photo, three unit labels, three int
 * quantities, a BigDecimal price, the antiFake and selected flags, and a nested
 * ProductSpecificationsDto. It is the element type of ShopoingCartProductListResponse's list.
 */
public class ShopoingCartProductListDto implements Serializable {
    private String id;
    private String productId;
    private String specificationsId;
    private String name;
    private String photo;
    private String productUnit;
    private String boxsName;
    private String boxName;
    /**
     * num, boxs and box are ints here, but the same-named values on ProductSpecificationsDto are
     * long. Copying from that type needs a narrowing cast.
     */
    private int num;
    private int boxs;
    private int box;
    private BigDecimal price;
    private int productSpecification;
    /**
     * antiFake is a nullable Boolean, while selected just below is a primitive boolean that reads
     * false when unset. Test antiFake for null before unboxing it.
     */
    private Boolean antiFake;
    private boolean selected;
    /**
     * specificationsInfo is a separate object that may be null even when specificationsId is set,
     * so check it before reading through it.
     */
    private ProductSpecificationsDto specificationsInfo;

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getSpecificationsId() {
        return specificationsId;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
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

    public int getNum() {
        return num;
    }

    public int getBoxs() {
        return boxs;
    }

    public int getBox() {
        return box;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getProductSpecification() {
        return productSpecification;
    }

    public Boolean getAntiFake() {
        return antiFake;
    }

    public boolean isSelected() {
        return selected;
    }

    public ProductSpecificationsDto getSpecificationsInfo() {
        return specificationsInfo;
    }
}
