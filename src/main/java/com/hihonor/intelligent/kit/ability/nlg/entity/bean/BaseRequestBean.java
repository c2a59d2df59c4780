package com.hihonor.intelligent.kit.ability.nlg.entity.bean;

/**
 * Common part of the NLG request beans: the text to work on and the cloud template id.
 */
public class BaseRequestBean {
    private String srcData;
    private String templateId;

    public String getSrcData() {
        return srcData;
    }

    public void setSrcData(String srcData) {
        this.srcData = srcData;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
