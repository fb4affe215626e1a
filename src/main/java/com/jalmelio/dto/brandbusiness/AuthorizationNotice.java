package com.jalmelio.dto.brandbusiness;

import java.io.Serializable;
import java.util.Date;

/**
 * Notice data about an authorization application: a title, the applicant, the brand business, the
 * level, a redirect page URI and two Date fields.
 */
public class AuthorizationNotice implements Serializable {
    private String title;
    private String applyUserName;
    private String brandBusinessName;
    private String level;
    /**
     * Only the string is stored; nothing in this class parses or opens the URI.
     */
    private String redirectPageUri;
    /**
     * applyTime and createTime are separate Dates, both parsed by the Gson in use.
     */
    private Date applyTime;
    private Date createTime;

    public String getTitle() {
        return title;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public String getBrandBusinessName() {
        return brandBusinessName;
    }

    public String getLevel() {
        return level;
    }

    public String getRedirectPageUri() {
        return redirectPageUri;
    }

    public Date getApplyTime() {
        return applyTime;
    }

    public Date getCreateTime() {
        return createTime;
    }
}
