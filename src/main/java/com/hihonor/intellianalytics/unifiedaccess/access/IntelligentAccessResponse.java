/*
 * Carries the outcome of an access call: a numeric code and description copied from an
 * AccessCodeDesc, plus an optional HTTP status and raw response body. The four constructors differ
 * only in which optional values they set, and the nested CommonCloudResponseBody holds a string
 * code and message.
 */
package com.hihonor.intellianalytics.unifiedaccess.access;

import unnamed.TextUtils2;

public class IntelligentAccessResponse {
    private int code;
    private String desc;
    private int httpCode;
    private String responseBody;

    /**
     * 打印IntelligentAccessResponse对象时返回为字符串
     */
    @Override
    public String toString() {
        // Only code and desc are printed, so code 0 with desc "ok" gives "code: 0, message: ok";
        // httpCode and responseBody are left out.
        StringBuilder stringBuilder = TextUtils2.newBuilder("code: ");
        stringBuilder.append(code).append(", ")
                .append("message: ").append(desc);
        return stringBuilder.toString();
    }

    /**
     * Without an explicit value, httpCode stays 0 and responseBody stays null.
     */
    public IntelligentAccessResponse(AccessCodeDesc accessCodeDescDescStrategy) {
        this.code = accessCodeDescDescStrategy.getCode();
        this.desc = accessCodeDescDescStrategy.getDesc();
    }


    public IntelligentAccessResponse(AccessCodeDesc accessCodeDescDescStrategy, int httpCode) {
        this.code = accessCodeDescDescStrategy.getCode();
        this.desc = accessCodeDescDescStrategy.getDesc();
        this.httpCode = httpCode;
    }


    public IntelligentAccessResponse(AccessCodeDesc accessCodeDescDescStrategy, String responseBody) {
        this.code = accessCodeDescDescStrategy.getCode();
        this.desc = accessCodeDescDescStrategy.getDesc();
        this.responseBody = responseBody;
    }

    public IntelligentAccessResponse(AccessCodeDesc accessCodeDescDescStrategy, String responseBody, int httpCode) {
        this.code = accessCodeDescDescStrategy.getCode();
        this.desc = accessCodeDescDescStrategy.getDesc();
        this.responseBody = responseBody;
        this.httpCode = httpCode;
    }

    public int getCode() {
        return code;
    }


    public String getDesc() {
        return desc;
    }


    public int getHttpCode() {
        return httpCode;
    }


    public String getResponseBody() {
        return responseBody;
    }


    /**
     * Returns this, so a body can be attached in a chained call after construction.
     */
    public IntelligentAccessResponse setResponseBody(String responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    /**
     * Plain mutable holder whose code is a String, unlike the int code of the outer class; both
     * fields stay null until set.
     */
    public static class CommonCloudResponseBody {
        private String code;
        private String message;

        public CommonCloudResponseBody() {
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }


}
