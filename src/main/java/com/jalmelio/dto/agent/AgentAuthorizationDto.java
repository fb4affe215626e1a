package com.jalmelio.dto.agent;

import com.jalmelio.dto.brandbusiness.AgentLevelDto;

import java.io.Serializable;
import java.util.List;

/**
 * An agent authorization application: the applicant's identity and contact data, address, photo,
 * payment choice with vouchers, and the requested agent level.
 */
public class AgentAuthorizationDto implements Serializable {
    private String id;
    private String inviteCode;
    /**
     * auditProcess, gender and payOnline are boxed, so each one is null when the reply omits it;
     * unboxing any of them directly would then throw NullPointerException.
     */
    private Integer auditProcess;
    private String name;
    private String mobile;
    /**
     * The area code is kept apart from mobile, as its own string.
     */
    private String countryAreaCode;
    private String certificateType;
    private String idNumber;
    private String province;
    private String city;
    private String address;
    private String identificationPhoto;
    private Integer gender;
    private Boolean payOnline;
    /**
     * One string per payment voucher; the list is null, not empty, when the reply has no such
     * field.
     */
    private List<String> paymentVoucherList;
    /**
     * The same AgentLevelDto type that the detail reply also carries as a field of its own.
     */
    private AgentLevelDto agentLevel;

    public String getId() {
        return id;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public Integer getAuditProcess() {
        return auditProcess;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCountryAreaCode() {
        return countryAreaCode;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getIdentificationPhoto() {
        return identificationPhoto;
    }

    public Integer getGender() {
        return gender;
    }

    public Boolean getPayOnline() {
        return payOnline;
    }

    public List<String> getPaymentVoucherList() {
        return paymentVoucherList;
    }

    public AgentLevelDto getAgentLevel() {
        return agentLevel;
    }
}
