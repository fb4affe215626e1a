/*
 * Holds a read-only notice payload. changeMoney and balance are Strings rather than numbers, so
 * any arithmetic or comparison on them needs parsing first. first, remark and a changeTime Date
 * make up the rest.
 */
package com.jalmelio.dto.templatemessage;

import java.io.Serializable;
import java.util.Date;

public class MoneyChangeNoticeTemplateMessage implements Serializable {
    private String first;
    private String changeMoney;
    private String balance;
    private String remark;
    private Date changeTime;

    public String getFirst() {
        return first;
    }

    public String getChangeMoney() {
        return changeMoney;
    }

    public String getBalance() {
        return balance;
    }

    public String getRemark() {
        return remark;
    }

    public Date getChangeTime() {
        return changeTime;
    }
}
