/*
 * Holds a read-only message payload: a first line, a BigDecimal score with its scoreUnit label,
 * and two Dates, time and createTime. Nothing relates time to createTime, and either can be null
 * on its own.
 */
package com.jalmelio.dto.templatemessage;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class AgentScoreApplyTakecashTemplateMessageDto implements Serializable {
    private String first;
    private String scoreUnit;
    private BigDecimal score;
    private Date time;
    private Date createTime;

    public String getFirst() {
        return first;
    }

    public String getScoreUnit() {
        return scoreUnit;
    }

    public BigDecimal getScore() {
        return score;
    }

    public Date getTime() {
        return time;
    }

    public Date getCreateTime() {
        return createTime;
    }
}
