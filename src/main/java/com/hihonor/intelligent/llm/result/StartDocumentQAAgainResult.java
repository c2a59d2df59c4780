package com.hihonor.intelligent.llm.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * One streamed event of a repeated document answer: its data as sent.
 */
public class StartDocumentQAAgainResult extends ExecuteResult {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
