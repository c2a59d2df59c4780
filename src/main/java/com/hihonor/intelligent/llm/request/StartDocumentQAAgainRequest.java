/*
 * Has the same five fields and accessors as StartDocumentQARequest: business tag, private flag,
 * set-only endpoint, context id and query. The two differ only by type, so LlmAbility can route
 * each to its own method and result listener.
 */
package com.hihonor.intelligent.llm.request;

import com.hihonor.intelligent.bean.Endpoint;

/**
 * Body of doc/sse/qa-again: the question asked again on the documents of a context.
 */
public class StartDocumentQAAgainRequest {
    private String businessTag;
    private boolean privateStatus;
    private Endpoint endpoint;
    private String contextId;
    /**
     * The query string is stored as given, with no empty or null check.
     */
    private String query;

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

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
