/*
 * Pairs each auth outcome with a fixed numeric code and an English text; codes run 0 to 5, and
 * codes 1 to 3 mean the same as in AccessCodeDesc.
 */
package com.hihonor.intellianalytics.unifiedaccess.auth;

/**
 * Results of an auth call.
 */
public enum AuthCodeDesc {
    AUTH_SUCCESS(0, "auth success"),
    HAS_NOT_INIT(1, "intelligent access service has not init"),
    NET_DISCONNECT(2, "network is not connected"),
    UN_MATCHING_AUTH_TYPE(3, "unmatching auth type"),
    AUTH_FAILED(4, "auth failed"),
    GET_CERT_FAILED_OF_PKI(5, "get cert chain failed");

    private final int code;
    private final String desc;

    AuthCodeDesc(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
