/*
 * Holds a photo string and its remark, read-only. It is the element type of
 * ProductSpecificationsDto's photo list.
 */
package com.jalmelio.dto.product;

import java.io.Serializable;

public class ProductPhotoDto implements Serializable {
    private String photo;
    private String remark;

    public String getPhoto() {
        return photo;
    }

    public String getRemark() {
        return remark;
    }
}
