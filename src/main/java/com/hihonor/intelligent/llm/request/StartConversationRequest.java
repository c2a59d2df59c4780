/*
 * Carries the business tag, private flag and context id that open a conversation. Unlike
 * ClearContextRequest, it has no endpoint.
 */
package com.hihonor.intelligent.llm.request;

/**
 * Body of conversation/open: the context (conversation) id to open.
 */
public class StartConversationRequest {
    private String businessTag;
    private boolean privateStatus;
    /**
     * Null until set; nothing in this class generates an id.
     */
    private String contextId;

    public String getBusinessTag() {
        return businessTag;
    }

    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }

    public boolean isPrivateStatus() {
        return privateStatus;
    }

    public void setPrivateStatus(boolean privateStatus) {
        this.privateStatus = privateStatus;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }
}
