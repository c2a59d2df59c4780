package com.hihonor.intelligent.bean;

/**
 * Common part of the cloud request bodies: the caller's endpoint and the request type.
 */
public class CommonRequest {
    private Endpoint endpoint;
    private String reqType;

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public String getReqType() {
        return reqType;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }
}
