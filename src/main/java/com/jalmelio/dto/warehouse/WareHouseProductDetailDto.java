/*
 * Holds a read-only detail view of one warehouse product: display fields, antiFake, an int
 * productSpecification, three Integer stock counts with matching freeze counts, and a list of
 * WarehouseProductSpecificationsDto. The scalar fields match WareHouseManagerListDto, with
 * typeName and brandName in swapped order, but the list element type differs, so values must be
 * copied field by field rather than shared.
 */
package com.jalmelio.dto.warehouse;

import java.io.Serializable;
import java.util.List;

public class WareHouseProductDetailDto implements Serializable {
    private String id;
    private String name;
    private String typeName;
    private String brandName;
    private String photo;
    private String productUnit;
    private String boxsName;
    private String boxName;
    private Boolean antiFake;
    /**
     * productSpecification is primitive and reads 0 when unset, while every count after it is a
     * nullable Integer.
     */
    private int productSpecification;
    /**
     * num, boxs and box can each be null. Adding or comparing them without a null check throws
     * NullPointerException on unboxing.
     */
    private Integer num;
    private Integer boxs;
    private Integer box;
    /**
     * Each freeze count pairs with the stock count of the same suffix. The class enforces no
     * relation between them, such as freeze being at most the stock value.
     */
    private Integer freezeNum;
    private Integer freezeBoxs;
    private Integer freezeBox;
    /**
     * The field name is singular (specificationsInfo) and holds WarehouseProductSpecificationsDto,
     * unlike the plural field of WarehouseInoutProductSpecificationsDto on the listing type.
     */
    private List<WarehouseProductSpecificationsDto> specificationsInfo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getBrandName() {
        return brandName;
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

    public Boolean getAntiFake() {
        return antiFake;
    }

    public int getProductSpecification() {
        return productSpecification;
    }

    public Integer getNum() {
        return num;
    }

    public Integer getBoxs() {
        return boxs;
    }

    public Integer getBox() {
        return box;
    }

    public Integer getFreezeNum() {
        return freezeNum;
    }

    public Integer getFreezeBoxs() {
        return freezeBoxs;
    }

    public Integer getFreezeBox() {
        return freezeBox;
    }

    public List<WarehouseProductSpecificationsDto> getSpecificationsInfo() {
        return specificationsInfo;
    }
}
