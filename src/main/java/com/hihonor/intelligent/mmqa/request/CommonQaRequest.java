package com.hihonor.intelligent.mmqa.request;

import com.hihonor.intelligent.bean.Endpoint;

/**
 * Request of common/qa: the business and the question body (with the device endpoint).
 */
public class CommonQaRequest {
    private String businessTag;
    private Body body;

    public String getBusinessTag() {
        return businessTag;
    }

    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /** The question part of the request: the question and the device endpoint. */
    public static class Body {
        private Endpoint endpoint;
        private String query;

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public Endpoint getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(Endpoint endpoint) {
            this.endpoint = endpoint;
        }
    }
}
