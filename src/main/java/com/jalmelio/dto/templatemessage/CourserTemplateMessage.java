/*
 * Holds a read-only payload: a first line, teacher, courseUrl, redirectPageUri and a date.
 * courseUrl and redirectPageUri are separate strings, so a message may carry either, both or
 * neither.
 */
package com.jalmelio.dto.templatemessage;

import java.io.Serializable;
import java.util.Date;

public class CourserTemplateMessage implements Serializable {
    private String first;
    private String teacher;
    private String courseUrl;
    private String redirectPageUri;
    private Date date;

    public String getFirst() {
        return first;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public String getRedirectPageUri() {
        return redirectPageUri;
    }

    public Date getDate() {
        return date;
    }
}
