/*
 * Holds a read-only recharge notice: first, account, accountType, result, amount, remark and a
 * createTime Date. amount is a String, so summing recharges means parsing each value. result is
 * free text that this class never checks.
 */
package com.jalmelio.dto.templatemessage;

import java.io.Serializable;
import java.util.Date;

public class RechargeNoticeTemplateMessage implements Serializable {
    private String first;
    private String account;
    private String accountType;
    private String result;
    private String amount;
    private String remark;
    private Date createTime;

    public String getFirst() {
        return first;
    }

    public String getAccount() {
        return account;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getResult() {
        return result;
    }

    public String getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public Date getCreateTime() {
        return createTime;
    }
}
