package com.jalmelio.dto.base;

import com.jalmelio.api.BaseResponse;

/**
 * Wraps a single FileInfoDto, which is null when the reply leaves it out.
 */
public class FileInfoResponse extends BaseResponse {
    private FileInfoDto fileInfo;

    public FileInfoDto getFileInfo() {
        return fileInfo;
    }
}
