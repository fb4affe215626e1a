/*
 * Adds a single ProductCenterDto, which may be null, to what BaseResponse already carries.
 */
package com.jalmelio.dto.product;

import com.jalmelio.api.BaseResponse;

public class GetProductCenterByIdResponse extends BaseResponse {
    private ProductCenterDto product;

    public ProductCenterDto getProduct() {
        return product;
    }
}
