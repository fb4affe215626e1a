/*
 * Wraps a list of cart rows. getList returns the stored list itself, so it may be null and changes
 * made through it affect this response.
 */
package com.jalmelio.dto.order;

import java.io.Serializable;
import java.util.List;

public class ShopoingCartProductListResponse implements Serializable {
    private List<ShopoingCartProductListDto> list;

    public List<ShopoingCartProductListDto> getList() {
        return list;
    }
}
