package com.jalmelio.dto.order;

import com.jalmelio.dto.product.ProductSpecificationsDto;

import java.io.Serializable;

/**
 * One product line in an order: a name, a photo, unit and packaging labels, a specification code,
 * quantities, an anti-fake flag, a price and a nested specification object.
 */
public class OrderProductInfoDto implements Serializable {
    private String name;
    private String photo;
    private String productUnit;
    private String boxsName;
    private String boxName;
    private int productSpecification;
    /**
     * num, boxs and box are longs, so each one reads 0 when absent.
     */
    private long num;
    private long boxs;
    private long box;
    /**
     * antiFake is boxed and can be null, while price below is a plain int, unlike the boxed prices
     * on the order.
     */
    private Boolean antiFake;
    private int price;
    /**
     * This nested object sits beside the int productSpecification, and the two are read
     * independently.
     */
    private ProductSpecificationsDto productSpecificationsInfo;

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

    public int getProductSpecification() {
        return productSpecification;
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

    public Boolean getAntiFake() {
        return antiFake;
    }

    public int getPrice() {
        return price;
    }

    public ProductSpecificationsDto getProductSpecificationsInfo() {
        return productSpecificationsInfo;
    }
}
