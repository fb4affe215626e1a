package com.jalmelio.modules.orders.ui;

import com.jalmelio.dto.product.ProductSpecificationsDto;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes what the goods sheet offers to choose, for DateModle: the type 规格 with one value per
 * specification of the product (type_name its label, type_id its id), the default one chosen.
 */
public class DateInfo {

    public JSONObject DateInfo(List<ProductSpecificationsDto> specifications) {
        try {
            JSONArray values = new JSONArray();
            for (ProductSpecificationsDto spec : specifications) {
                values.put(new JSONObject().put("type_name", spec.getSpecifications()).put("type_id", spec.getId())
                        .put("selected", Boolean.TRUE.equals(spec.getDefaulted())));
            }
            return new JSONObject().put("type", "规格").put("values", values);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
