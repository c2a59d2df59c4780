/*
 * Carries the business tag, private flag, endpoint, template id and source text of one template
 * completion. It is a different class from the kit's CompletionTemplateRequest, which has the same
 * simple name, so imports must pick the llm.request package.
 */
package com.hihonor.intelligent.llm.request;

import com.hihonor.intelligent.bean.Endpoint;

/**
 * Body of llm-template/sse/completion: the template and the source text to complete it from.
 */
public class CompletionTemplateRequest {
    private String businessTag;
    private boolean privateStatus;
    private Endpoint endpoint;
    private String templateId;
    private String srcData;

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
     * Like the endpoints of the other llm bodies, this one can be set but has no getter.
     */
    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getSrcData() {
        return srcData;
    }

    public void setSrcData(String srcData) {
        this.srcData = srcData;
    }
}
