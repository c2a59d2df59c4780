package com.hihonor.intellianalytics.unifiedaccess.access;

/**
 * A gateway answer as read off the wire: its HTTP code and body.
 */
public class IntelliAccessInnerRsp {
    private final int httpCode;
    private final String body;

    public IntelliAccessInnerRsp(int httpCode, String body) {
        this.httpCode = httpCode;
        this.body = body;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getBody() {
        return body;
    }
}
