package com.jalmelio.dto.order;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * One order with its number, status codes, prices, creation time, remark, receiver and product
 * lines.
 */
public class OrderInfoDetailDto implements Serializable {
    private String id;
    private String orderNo;
    /**
     * status, confirm, orderType and poolType are ints, so missing values read 0; only status has
     * a setter, so callers can change it in place.
     */
    private int status;
    private int confirm;
    private int orderType;
    private int poolType;
    /**
     * Both prices are boxed Integers rather than BigDecimal, and either one may be null.
     */
    private Integer totalPrice;
    private Integer freightPrice;
    private Date createTime;
    private String remark;
    private ReceiveUserInfoDto receiveUserInfo;
    /**
     * Each product line carries its own quantities and price.
     */
    private List<OrderProductInfoDto> productInfos;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getConfirm() {
        return confirm;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getPoolType() {
        return poolType;
    }

    public Integer getTotalPrice() {
        return totalPrice;
    }

    public Integer getFreightPrice() {
        return freightPrice;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }

    public ReceiveUserInfoDto getReceiveUserInfo() {
        return receiveUserInfo;
    }

    public List<OrderProductInfoDto> getProductInfos() {
        return productInfos;
    }
}
