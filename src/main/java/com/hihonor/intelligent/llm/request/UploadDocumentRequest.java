package com.hihonor.intelligent.llm.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload of a document for document QA: the conversation it belongs to and the conversations
 * still alive.
 */
public class UploadDocumentRequest extends BaseUploadFileRequest {
    private String contextId;
    private List<String> aliveContextList = new ArrayList<>();
    private boolean privateStatus;

    /** The document to upload: the file the request's uri names. */
    public android.net.Uri getDocument() {
        return getUri();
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

    public List<String> getAliveContextList() {
        return aliveContextList;
    }

    public void setAliveContextList(List<String> aliveContextList) {
        this.aliveContextList = aliveContextList;
    }
}
