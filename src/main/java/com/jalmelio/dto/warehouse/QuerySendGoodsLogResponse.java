/*
 * Wraps SendGoodsDto entries under the field name datas. The list may be null and is returned
 * without copying.
 */
package com.jalmelio.dto.warehouse;

import java.io.Serializable;
import java.util.List;

public class QuerySendGoodsLogResponse implements Serializable {
    private List<SendGoodsDto> datas;

    public List<SendGoodsDto> getDatas() {
        return datas;
    }
}
