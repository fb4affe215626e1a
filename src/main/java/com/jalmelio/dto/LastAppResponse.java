package com.jalmelio.dto;

import java.io.Serializable;

/**
 * Holds one integer version code read from the server's reply.
 */
public class LastAppResponse implements Serializable {
    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }
}
