package com.jalmelio.dto.consumer;

import java.io.Serializable;

/**
 * Notice data with a title, an applicant name and a redirect page URI, all strings kept exactly as
 * the reply sent them.
 */
public class PerfectDataNotice implements Serializable {
    private String title;
    private String applyUserName;
    private String redirectPageUri;

    public String getTitle() {
        return title;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public String getRedirectPageUri() {
        return redirectPageUri;
    }
}
