/*
 * Holds a receiving address that can be changed: every field except id has a getter and a setter,
 * so a caller can update contact and location details but never set the id. The fields are the
 * same as SenderAddressDto's, but there is no shared type, so converting between the two means
 * copying each field.
 */
package com.jalmelio.dto.product;

import java.io.Serializable;

public class ReceivingAddressDto implements Serializable {
    /**
     * id can only be read. An object built here with new therefore keeps a null id, because no
     * setter exists for it.
     */
    private String id;
    private String name;
    private String phone;
    private String countryAreaCode;
    private String province;
    private String city;
    private String address;
    private String postcode;
    /**
     * defaulted is a boxed Boolean that can be null. Use Boolean.TRUE.equals(getDefaulted())
     * rather than unboxing, which throws when the value is missing.
     */
    private Boolean defaulted;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountryAreaCode() {
        return countryAreaCode;
    }

    public void setCountryAreaCode(String countryAreaCode) {
        this.countryAreaCode = countryAreaCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public Boolean getDefaulted() {
        return defaulted;
    }

    public void setDefaulted(Boolean defaulted) {
        this.defaulted = defaulted;
    }
}
