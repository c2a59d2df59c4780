/*
 * Push-typed action holding a sendType, a single message and a list of messages. The constructor
 * presets no type.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("push")
public final class PushAction extends AbstractAction {
    private String sendType;

    private String message;

    /**
     * The setter stores the list reference itself and the getter returns it. Changes made through
     * either side are seen by the other, and the list is null until set.
     */
    private List<String> messageList;

    public final String getMessage() {
        return this.message;
    }

    public final List<String> getMessageList() {
        return this.messageList;
    }

    public final String getSendType() {
        return this.sendType;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setMessageList(List<String> messageList) {
        this.messageList = messageList;
    }

    public final void setSendType(String sendType) {
        this.sendType = sendType;
    }
}
