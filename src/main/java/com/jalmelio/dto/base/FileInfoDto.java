package com.jalmelio.dto.base;

import java.io.Serializable;

/**
 * A file's URL and its QR code content, both kept as plain strings.
 */
public class FileInfoDto implements Serializable {
    private String url;
    private String qrcodeContent;

    public String getUrl() {
        return url;
    }

    public String getQrcodeContent() {
        return qrcodeContent;
    }
}
