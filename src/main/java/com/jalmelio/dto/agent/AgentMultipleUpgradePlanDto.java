package com.jalmelio.dto.agent;

import java.io.Serializable;

public class AgentMultipleUpgradePlanDto implements Serializable {
}
