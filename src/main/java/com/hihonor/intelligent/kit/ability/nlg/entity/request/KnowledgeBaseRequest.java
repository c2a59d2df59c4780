/*
 * Describes one knowledge base change as plain values: an int placement code, the target base id,
 * the embedding field name, an operation name and the knowledge itself. Each string is kept as it
 * is given.
 */
package com.hihonor.intelligent.kit.ability.nlg.entity.request;

/**
 * An update of a device knowledge base (businessId): the knowledge, its embedding field and the operation; usingModelType 1 runs it on the device.
 */
public class KnowledgeBaseRequest {
    /**
     * When unset it reads 0 rather than the device value 1.
     */
    private int usingModelType;
    private String businessId;
    private String embeddingField;
    /**
     * A free string; no set of allowed operations is enforced here.
     */
    private String operationType;
    private String knowledge;

    public int getUsingModelType() {
        return usingModelType;
    }

    public void setUsingModelType(int usingModelType) {
        this.usingModelType = usingModelType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getEmbeddingField() {
        return embeddingField;
    }

    public void setEmbeddingField(String embeddingField) {
        this.embeddingField = embeddingField;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }
}
