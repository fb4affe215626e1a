/*
 * Holds a read-only notice payload: a first line, businessType, result, redirectPageUri and a Date
 * time. result is a free String rather than a flag or enum, so no value set is enforced here.
 */
package com.jalmelio.dto.templatemessage;

import java.io.Serializable;
import java.util.Date;

public class InfoChangeNoticeTemplateMessage implements Serializable {
    private String first;
    private String businessType;
    private String result;
    private String redirectPageUri;
    private Date time;

    public String getFirst() {
        return first;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getResult() {
        return result;
    }

    public String getRedirectPageUri() {
        return redirectPageUri;
    }

    public Date getTime() {
        return time;
    }
}
