package com.hihonor.intelligent.kit.ability.nlg.entity.result;

/**
 * Common part of the NLG results: a code ("0" for success) and a message.
 */
public class BaseResult {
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
