package com.jalmelio.dto.agent;

import com.jalmelio.api.BaseResponse;

/**
 * Adds nothing to BaseResponse, so parsing into it keeps only the error text.
 */
public class AgentMultipleUpgradeInfoDtoResponse extends BaseResponse {
}
