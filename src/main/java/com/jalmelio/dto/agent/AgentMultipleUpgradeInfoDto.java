package com.jalmelio.dto.agent;

import com.jalmelio.dto.brandbusiness.AgentLevelDto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * One multiple-upgrade application: the applying agent and the superior agent, the current and
 * target levels, the apply time, payment vouchers, team texts and the audit trail.
 */
public class AgentMultipleUpgradeInfoDto implements Serializable {
    private String id;
    /**
     * Boxed, so an absent audit stage reads as null rather than 0.
     */
    private Integer auditProcess;
    private AgentDto agent;
    private AgentDto superior;
    /**
     * level and targetLevel are both AgentLevelDto and are read independently from the reply.
     */
    private AgentLevelDto level;
    private AgentLevelDto targetLevel;
    private Date applyTime;
    private List<String> paymentVoucherList;
    /**
     * The three team strings are flat fields here, whereas AgentDto nests its team inside a
     * TeamDto.
     */
    private String teamName;
    private String teamSlogan;
    private String teamSummary;
    /**
     * Same audit trail shape as in the authorization detail reply: a record plus its auditing
     * user.
     */
    private List<AuditRecordDetailDto> auditRecordDetailList;

    public String getId() {
        return id;
    }

    public Integer getAuditProcess() {
        return auditProcess;
    }

    public AgentDto getAgent() {
        return agent;
    }

    public AgentDto getSuperior() {
        return superior;
    }

    public AgentLevelDto getLevel() {
        return level;
    }

    public AgentLevelDto getTargetLevel() {
        return targetLevel;
    }

    public Date getApplyTime() {
        return applyTime;
    }

    public List<String> getPaymentVoucherList() {
        return paymentVoucherList;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamSlogan() {
        return teamSlogan;
    }

    public String getTeamSummary() {
        return teamSummary;
    }

    public List<AuditRecordDetailDto> getAuditRecordDetailList() {
        return auditRecordDetailList;
    }
}
