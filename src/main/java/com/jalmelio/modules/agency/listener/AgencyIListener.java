/*
 * Callback through which AgencyListenerManager delivers one audit-result message.
 */
package com.jalmelio.modules.agency.listener;

/**
 * 审核结果通知：AgencyListenerManager.sendBroadCast 把消息交给每个已注册的监听者。
 */
public interface AgencyIListener {

    void notifyAllActivity(String message);
}
