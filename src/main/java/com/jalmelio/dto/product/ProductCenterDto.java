/*
 * Holds a product record, read-only. It is used alone in GetProductCenterByIdResponse and as rows
 * in ProductCenterResponse. It carries display strings, three unit labels, an antiFake flag, four
 * int fields and a list of ProductSpecificationsDto. Each specification in turn holds its own
 * photos and a ProductAgentLevelDto, so price data sits two levels below this object.
 */
package com.jalmelio.dto.product;

import java.io.Serializable;
import java.util.List;

public class ProductCenterDto implements Serializable {
    private String id;
    private String name;
    private String brandName;
    private String photo;
    private String productUnit;
    private String boxsName;
    private String boxName;
    private Boolean antiFake;
    /**
     * productSpecification, boxsBox, boxUnit and boxsUnit are primitive ints, so a missing value
     * reads as 0. Any arithmetic that divides by one of them must check for zero first.
     */
    private int productSpecification;
    private int boxsBox;
    private int boxUnit;
    private int boxsUnit;
    /**
     * productSpecifications may be null or empty. Nothing here picks a default entry; only each
     * element's own defaulted flag says which one it is.
     */
    private List<ProductSpecificationsDto> productSpecifications;
    private String introduce;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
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

    public int getBoxsBox() {
        return boxsBox;
    }

    public int getBoxUnit() {
        return boxUnit;
    }

    public int getBoxsUnit() {
        return boxsUnit;
    }

    public List<ProductSpecificationsDto> getProductSpecifications() {
        return productSpecifications;
    }

    public String getIntroduce() {
        return introduce;
    }
}
