/*
 * Gathers sixteen optional message payloads into one record: thirteen message types from this
 * package plus AuthorizationNotice, PerfectDataNotice and MessageContentDto from other packages.
 * Each slot is its own nullable field with only a getter, and nothing in the class limits how many
 * are filled. A reader therefore has to test each getter for null to find the content present.
 * Rows of this type make up the list in TemplateMessageAllRecordResponse, and every getter returns
 * the held reference directly, so mutating a returned payload or its Date changes this record.
 */
package com.jalmelio.dto.templatemessage;

import com.jalmelio.dto.brandbusiness.AuthorizationNotice;
import com.jalmelio.dto.consumer.PerfectDataNotice;
import com.jalmelio.dto.message.MessageContentDto;

import java.io.Serializable;

public class TemplateMessageAllRecordDto implements Serializable {
    /**
     * Field names add a Dto suffix even where the type name lacks it, and the getters follow the
     * field names. For example, getAgentExitTemplateMessageDto returns an
     * AgentExitTemplateMessage.
     */
    private AgentExitTemplateMessage agentExitTemplateMessageDto;
    private AgentMultipleUpgradeTemplateMessage agentMultipleUpgradeTemplateMessageDto;
    /**
     * This slot's type already ends in Dto, so the field and getter names match the type here,
     * unlike the neighbouring slots.
     */
    private AgentScoreApplyTakecashTemplateMessageDto agentScoreApplyTakecashTemplateMessageDto;
    private AgentUpgradeTemplateMessage agentUpgradeTemplateMessageDto;
    /**
     * AuthorizationNotice is imported from the brandbusiness package. This class only holds the
     * reference and never looks inside it.
     */
    private AuthorizationNotice authorizationNoticeDto;
    private BindingWechatNoticeTemplateMessage bindingWechatNoticeTemplateMessageDto;
    private CourserTemplateMessage courserTemplateMessageDto;
    private InfoChangeNoticeTemplateMessage infoChangeNoticeTemplateMessageDto;
    private LevelChangeTemplateMessage levelChangeTemplateMessageDto;
    private MessageContentDto messageContentDto;
    /**
     * This one field is named moneyChangeNoticeTemplateDto, without Message, and its getter
     * matches. Anything that maps by property name must use that exact spelling.
     */
    private MoneyChangeNoticeTemplateMessage moneyChangeNoticeTemplateDto;
    /**
     * The payload in this slot has its own int messageType that reads 0 when unset, which is
     * separate from the null check on the slot itself.
     */
    private OrderTemplateMessage orderTemplateMessageDto;
    /**
     * PerfectDataNotice comes from the consumer package and, like the other slots, is null when
     * this record holds another kind of content.
     */
    private PerfectDataNotice perfectDataNoticeDto;
    private RebateTemplateMessage rebateTemplateMessageDto;
    private RechargeNoticeTemplateMessage rechargeNoticeTemplateMessageDto;
    private ScanSuccessNoticeTemplateMessage scanSuccessNoticeTemplateMessageDto;

    public AgentExitTemplateMessage getAgentExitTemplateMessageDto() {
        return agentExitTemplateMessageDto;
    }

    public AgentMultipleUpgradeTemplateMessage getAgentMultipleUpgradeTemplateMessageDto() {
        return agentMultipleUpgradeTemplateMessageDto;
    }

    public AgentScoreApplyTakecashTemplateMessageDto getAgentScoreApplyTakecashTemplateMessageDto() {
        return agentScoreApplyTakecashTemplateMessageDto;
    }

    public AgentUpgradeTemplateMessage getAgentUpgradeTemplateMessageDto() {
        return agentUpgradeTemplateMessageDto;
    }

    public AuthorizationNotice getAuthorizationNoticeDto() {
        return authorizationNoticeDto;
    }

    public BindingWechatNoticeTemplateMessage getBindingWechatNoticeTemplateMessageDto() {
        return bindingWechatNoticeTemplateMessageDto;
    }

    public CourserTemplateMessage getCourserTemplateMessageDto() {
        return courserTemplateMessageDto;
    }

    public InfoChangeNoticeTemplateMessage getInfoChangeNoticeTemplateMessageDto() {
        return infoChangeNoticeTemplateMessageDto;
    }

    public LevelChangeTemplateMessage getLevelChangeTemplateMessageDto() {
        return levelChangeTemplateMessageDto;
    }

    public MessageContentDto getMessageContentDto() {
        return messageContentDto;
    }

    public MoneyChangeNoticeTemplateMessage getMoneyChangeNoticeTemplateDto() {
        return moneyChangeNoticeTemplateDto;
    }

    public OrderTemplateMessage getOrderTemplateMessageDto() {
        return orderTemplateMessageDto;
    }

    public PerfectDataNotice getPerfectDataNoticeDto() {
        return perfectDataNoticeDto;
    }

    public RebateTemplateMessage getRebateTemplateMessageDto() {
        return rebateTemplateMessageDto;
    }

    public RechargeNoticeTemplateMessage getRechargeNoticeTemplateMessageDto() {
        return rechargeNoticeTemplateMessageDto;
    }

    public ScanSuccessNoticeTemplateMessage getScanSuccessNoticeTemplateMessageDto() {
        return scanSuccessNoticeTemplateMessageDto;
    }
}
