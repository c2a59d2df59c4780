package com.hihonor.intellianalytics.unifiedaccess.auth.data;

/**
 * The gateway's answer to a challenge request: code "0" and the challenge in data.
 */
public class AccessChallengeResp {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
