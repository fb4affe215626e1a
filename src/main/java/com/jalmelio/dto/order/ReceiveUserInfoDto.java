/*
 * Gives read-only access to a recipient's name, mobile, province, city and address. Nothing in the
 * class assigns these fields, so each stays null unless something sets it reflectively, as a
 * deserializer can.
 */
package com.jalmelio.dto.order;

import java.io.Serializable;

public class ReceiveUserInfoDto implements Serializable {
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String address;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
