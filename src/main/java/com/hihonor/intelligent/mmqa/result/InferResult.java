package com.hihonor.intelligent.mmqa.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * One streamed event of a model inference: its data as sent, and the request id.
 */
public class InferResult extends ExecuteResult {
    private String result;
    private String requestId;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
