/*
 * Holds a read-only payload: a first line, an amount kept as a String rather than a number, a
 * redirectPageUri and a date.
 */
package com.jalmelio.dto.templatemessage;

import java.io.Serializable;
import java.util.Date;

public class RebateTemplateMessage implements Serializable {
    private String first;
    private String amount;
    private String redirectPageUri;
    private Date date;

    public String getFirst() {
        return first;
    }

    public String getAmount() {
        return amount;
    }

    public String getRedirectPageUri() {
        return redirectPageUri;
    }

    public Date getDate() {
        return date;
    }
}
