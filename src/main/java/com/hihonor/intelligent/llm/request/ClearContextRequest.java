/*
 * Carries the business tag, private flag, endpoint and context id needed to close a conversation.
 */
package com.hihonor.intelligent.llm.request;

import com.hihonor.intelligent.bean.Endpoint;

/**
 * Body of conversation/close: the context (conversation) to close.
 */
public class ClearContextRequest {
    private String businessTag;
    private boolean privateStatus;
    private Endpoint endpoint;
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

    /**
     * The endpoint has a setter but no getter, so it can be set here but not read back through
     * this class.
     */
    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }
}
