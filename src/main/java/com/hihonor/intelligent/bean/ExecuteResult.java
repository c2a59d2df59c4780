package com.hihonor.intelligent.bean;

/**
 * Common part of every cloud and device result: a code ("0" is success) and a message.
 */
public class ExecuteResult {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
