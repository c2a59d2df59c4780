package com.hihonor.intellianalytics.unifiedaccess.auth.data;

/**
 * The body of a PKI token request: the time stamp, the signature over trace id + time stamp
 * (+ udid + challenge in v2), the device certificate chain and, in v2, the challenge.
 */
public class AccessTokenAuthReqByPki {
    private final String timestamp;
    private final String sign;
    private final String certChain;
    private final String challenge;

    public AccessTokenAuthReqByPki(String timestamp, String sign, String certChain) {
        this(timestamp, sign, certChain, null);
    }

    public AccessTokenAuthReqByPki(String timestamp, String sign, String certChain, String challenge) {
        this.timestamp = timestamp;
        this.sign = sign;
        this.certChain = certChain;
        this.challenge = challenge;
    }
}
