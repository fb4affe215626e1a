package com.jalmelio.dto.agent;

import java.io.Serializable;

/**
 * Declares no fields, so any reply body parsed into it yields an empty object.
 */
public class AgentMultipleUpgradeAlreadyResponse implements Serializable {
}
