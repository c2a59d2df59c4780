/*
 * Carries four string settings for a note summary, all null until set and stored without checks.
 * Three of them, the completion type, source identity and conversation id, match setters of the
 * same name on NoteTextSummaryReqBody.
 */
package com.hihonor.intelligent.kit.ability.nlg.entity.bean;

/**
 * Cloud parameters of a note summary (the LLM template completion).
 */
public class NoteSummaryCloudParams {
    private String completionType;
    /**
     * templateLang has no counterpart among the fields of NoteTextSummaryReqBody.
     */
    private String templateLang;
    private String srcIdentity;
    private String conversationId;

    public String getCompletionType() {
        return completionType;
    }

    public void setCompletionType(String completionType) {
        this.completionType = completionType;
    }

    public String getTemplateLang() {
        return templateLang;
    }

    public void setTemplateLang(String templateLang) {
        this.templateLang = templateLang;
    }

    public String getSrcIdentity() {
        return srcIdentity;
    }

    public void setSrcIdentity(String srcIdentity) {
        this.srcIdentity = srcIdentity;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
