package com.jalmelio.dto.message;

import java.io.Serializable;
import java.util.Date;

/**
 * Summary row for one message type: a type code, a first text, a time and a count of new messages;
 * the ints read 0 when absent.
 */
public class TemplateMessagePageDto implements Serializable {
    private int type;
    private String first;
    private Date time;
    private int newMessageNum;

    public int getType() {
        return type;
    }

    public String getFirst() {
        return first;
    }

    public Date getTime() {
        return time;
    }

    public int getNewMessageNum() {
        return newMessageNum;
    }
}
