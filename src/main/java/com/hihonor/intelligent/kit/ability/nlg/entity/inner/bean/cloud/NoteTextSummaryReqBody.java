/*
 * Collects the fields of a note summary cloud request: endpoint, completion type, template id,
 * source identity, conversation id, source text and business scene. Only setters exist, and every
 * field is a reference that stays null until its setter runs.
 */
package com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud;

import com.hihonor.intelligent.bean.Endpoint;

/**
 * Cloud body of a note summary (LLM template completion).
 */
public class NoteTextSummaryReqBody {
    private Endpoint endpoint;
    /**
     * Has the same name as NoteSummaryCloudParams.completionType; templateLang from that class has
     * no field here.
     */
    private String completionType;
    private String templateId;
    private String srcIdentity;
    private String conversationId;
    private String srcData;
    private String businessScene;

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public void setCompletionType(String completionType) {
        this.completionType = completionType;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setSrcIdentity(String srcIdentity) {
        this.srcIdentity = srcIdentity;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setSrcData(String srcData) {
        this.srcData = srcData;
    }

    public void setBusinessScene(String businessScene) {
        this.businessScene = businessScene;
    }
}
