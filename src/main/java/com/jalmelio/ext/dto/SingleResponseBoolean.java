package com.jalmelio.ext.dto;

import java.io.Serializable;

public class SingleResponseBoolean implements Serializable {
    private boolean value;

    public boolean isValue() {
        return value;
    }
}
