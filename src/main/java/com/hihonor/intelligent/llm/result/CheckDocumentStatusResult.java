/*
 * Adds one field to ExecuteResult: the document's processing state, kept as the raw string that
 * was set.
 */
package com.hihonor.intelligent.llm.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Answer of doc/status: the document's processing state.
 */
public class CheckDocumentStatusResult extends ExecuteResult {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
