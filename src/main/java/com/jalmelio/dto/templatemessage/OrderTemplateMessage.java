/*
 * Holds a read-only order message payload: an int messageType, text fields for first line, order
 * number, order type, name, content and remark, a redirectPageUri and an orderTime Date. It fills
 * the order slot of TemplateMessageAllRecordDto.
 */
package com.jalmelio.dto.templatemessage;

import java.io.Serializable;
import java.util.Date;

public class OrderTemplateMessage implements Serializable {
    /**
     * messageType is a primitive int, so a record that never set it reads 0 and cannot be told
     * apart from an explicit type 0.
     */
    private int messageType;
    private String first;
    private String orderNo;
    private String orderType;
    private String name;
    private String orderContent;
    private String remark;
    private String redirectPageUri;
    private Date orderTime;

    public int getMessageType() {
        return messageType;
    }

    public String getFirst() {
        return first;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getName() {
        return name;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public String getRemark() {
        return remark;
    }

    public String getRedirectPageUri() {
        return redirectPageUri;
    }

    public Date getOrderTime() {
        return orderTime;
    }
}
