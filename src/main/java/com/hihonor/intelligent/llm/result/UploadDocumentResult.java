package com.hihonor.intelligent.llm.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Answer of doc/upload: the id the cloud gave the document.
 */
public class UploadDocumentResult extends ExecuteResult {
    private String docId;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }
}
