/*
 * Holds a read-only notice: first, user, type, redirectPageUri and a time Date. type is a plain
 * String, and no set of allowed values is enforced here.
 */
package com.jalmelio.dto.templatemessage;

import java.io.Serializable;
import java.util.Date;

public class ScanSuccessNoticeTemplateMessage implements Serializable {
    private String first;
    private String user;
    private String type;
    private String redirectPageUri;
    private Date time;

    public String getFirst() {
        return first;
    }

    public String getUser() {
        return user;
    }

    public String getType() {
        return type;
    }

    public String getRedirectPageUri() {
        return redirectPageUri;
    }

    public Date getTime() {
        return time;
    }
}
