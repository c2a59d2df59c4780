/*
 * Pairs each access outcome with a fixed numeric code and an English text, codes 0 to 6 in
 * declaration order.
 */
package com.hihonor.intellianalytics.unifiedaccess.access;

/**
 * Results of an access request.
 */
public enum AccessCodeDesc {
    /**
     * Code 0 is the only success; AccessByPkiService sets it for HTTP 2xx answers.
     */
    ACCESS_SUCCESS(0, "access success"),
    HAS_NOT_INIT(1, "intelligent access service has not init"),
    NET_DISCONNECT(2, "network is not connected"),
    UN_MATCHING_AUTH_TYPE(3, "unmatching auth type"),
    UPLOAD_FILES_EMPTY(4, "upload files is empty"),
    TOKEN_INVALID(5, "access token is invalid, auth first"),
    ACCESS_FAILED(6, "access failed");

    private final int code;
    private final String desc;

    AccessCodeDesc(int code, String desc) {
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
