/*
 * Gives a read-only view of a user profile: ids, names, contact data, identity document fields,
 * location and gender. Nothing in the class assigns the fields, so every one stays null unless set
 * from outside the shown methods. It is nested in CurrentUserInfoResponse.
 */
package com.jalmelio.dto.user;

import java.io.Serializable;

public class UserDto implements Serializable {
    private String id;
    private String roleId;
    private String name;
    private String nickname;
    private String mobile;
    private String countryAreaCode;
    private String headImg;
    private String wechatId;
    private String certificateType;
    /**
     * idNumber is paired with certificateType, but this class never checks one against the other.
     */
    private String idNumber;
    private String province;
    private String city;
    private String address;
    /**
     * gender is a boxed Integer, so it can be null. No mapping from its numbers to meanings
     * appears here, and unboxing a null value throws NullPointerException.
     */
    private Integer gender;

    public String getId() {
        return id;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCountryAreaCode() {
        return countryAreaCode;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getWechatId() {
        return wechatId;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getIdNumber() {
        return idNumber;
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

    public Integer getGender() {
        return gender;
    }
}
