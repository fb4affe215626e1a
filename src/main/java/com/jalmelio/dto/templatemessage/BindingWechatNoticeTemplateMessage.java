/*
 * Holds a read-only notice of three values: a title, a wechatName and an applyTime. The Date
 * getter returns the mutable instance held, not a copy.
 */
package com.jalmelio.dto.templatemessage;

import java.io.Serializable;
import java.util.Date;

public class BindingWechatNoticeTemplateMessage implements Serializable {
    private String title;
    private String wechatName;
    private Date applyTime;

    public String getTitle() {
        return title;
    }

    public String getWechatName() {
        return wechatName;
    }

    public Date getApplyTime() {
        return applyTime;
    }
}
