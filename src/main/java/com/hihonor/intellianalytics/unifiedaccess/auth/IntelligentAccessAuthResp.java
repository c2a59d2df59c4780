package com.hihonor.intellianalytics.unifiedaccess.auth;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer of an auth call: its code and text and, on success, the access token and the headers
 * a request to the gateway carries (x-token: Bearer token, x-udid, x-trace-id ...).
 */
public class IntelligentAccessAuthResp {
    private final int code;
    private final String desc;
    private final String accessToken;
    private final Map<String, String> requestHeaders;

    public IntelligentAccessAuthResp(AuthCodeDesc codeDesc) {
        this(codeDesc, "", new HashMap<>());
    }

    public IntelligentAccessAuthResp(AuthCodeDesc codeDesc, String accessToken, Map<String, String> requestHeaders) {
        this.code = codeDesc.getCode();
        this.desc = codeDesc.getDesc();
        this.accessToken = accessToken;
        this.requestHeaders = requestHeaders;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }
}
