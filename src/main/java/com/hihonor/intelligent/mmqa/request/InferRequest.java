package com.hihonor.intelligent.mmqa.request;

import com.hihonor.intelligent.bean.Endpoint;

/**
 * Body of model/infer: the business, the device endpoint and the time of the request.
 */
public class InferRequest {
    private String businessTag;
    private Endpoint endpoint;
    private long ts;

    public String getBusinessTag() {
        return businessTag;
    }

    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
