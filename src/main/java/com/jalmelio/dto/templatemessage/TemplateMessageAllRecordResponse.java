/*
 * Holds one page of aggregated message records plus an int total. total is independent of the list
 * size and reads 0 when unset.
 */
package com.jalmelio.dto.templatemessage;

import com.jalmelio.api.BaseResponse;

import java.util.List;

public class TemplateMessageAllRecordResponse extends BaseResponse {
    private List<TemplateMessageAllRecordDto> list;
    private int total;

    public List<TemplateMessageAllRecordDto> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
