package com.jalmelio.dto.ad;

import java.io.Serializable;

/**
 * One home-page entry read from JSON: type and jumpType are plain ints, so an absent value reads
 * as 0, and every other field is a string.
 */
public class AppHomePageDto implements Serializable {
    private int type;
    private int jumpType;
    private String url;
    private String content;
    private String goodsName;
    private String photo;
    private String btnName;
    private String clickEvent;

    public int getType() {
        return type;
    }

    public int getJumpType() {
        return jumpType;
    }

    /**
     * jumpType, btnName and clickEvent are the only fields with setters, so callers can change
     * just these three after parsing.
     */
    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public String getClickEvent() {
        return clickEvent;
    }

    public void setClickEvent(String clickEvent) {
        this.clickEvent = clickEvent;
    }
}
