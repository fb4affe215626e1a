package com.jalmelio.dto.message;

import java.io.Serializable;
import java.util.Date;

/**
 * One message, made of top, synopsis, photo and content strings plus a creation Date.
 */
public class MessageContentDto implements Serializable {
    private String top;
    private String synopsis;
    private String photo;
    private String content;
    /**
     * The only field that is not a string; its parsing follows the Gson date handling.
     */
    private Date createTime;

    public String getTop() {
        return top;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getPhoto() {
        return photo;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }
}
