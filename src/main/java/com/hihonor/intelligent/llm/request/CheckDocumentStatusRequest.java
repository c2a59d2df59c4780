/*
 * Carries the business tag, a private flag and the document id for a status query. Unlike the
 * close, completion and QA bodies, it has no endpoint field.
 */
package com.hihonor.intelligent.llm.request;

/**
 * Body of doc/status: the uploaded document (docId) whose processing state is asked.
 */
public class CheckDocumentStatusRequest {
    private String businessTag;
    /**
     * Reads false unless setPrivateStatus(true) is called.
     */
    private boolean privateStatus;
    private String docId;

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

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }
}
