package com.jalmelio.modules.orders.ui;

import java.util.List;

/**
 * What the goods sheet offers to choose, as DateInfo writes it: a type (规格) and its values,
 * the chosen one marked.
 */
public class DateModle {
    String type;
    List<Value> values;

    static class Value {
        String type_name;
        String type_id;
        boolean selected;
    }
}
