package com.jalmelio.api;

import java.io.Serializable;

/**
 * Common base of the server's replies: errMsg carries the business error text, and stays null
 * when the call succeeded. Serializable, since some replies travel in Intents.
 */
public class BaseResponse implements Serializable {
    private String errMsg;

    public String getErrMsg() {
        return errMsg;
    }
}
