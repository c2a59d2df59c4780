/*
 * Models a server response that wraps a payload of type T together with status and message fields.
 * Success depends only on errorCode equalling "0"; the code field is never consulted for it.
 */
package com.hihonor.magichome.cloudcontrolconfig.net.restful.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * 服务端响应DataObj
 */
@Keep
public class ResponseEntity<T> {
    /**
     * 状态：请求成功
     */
    public static final String REQUEST_STATUS_SUCCESS = "0";
    private String cnMessage;

    /**
     * 结果状态码
     */
    private String code;

    private T data;

    private String errorCode;

    private String errorDesc;

    /**
     * 结果描述
     */
    private String message;

    /**
     * Builds the same text as toString; both leave out data and cnMessage.
     */
    public String getSimpleString() {
        return "ResponseEntity{" +
                "errorCode='" + errorCode + '\'' +
                ", errorDesc='" + errorDesc + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }


    public String getCnMessage() {
        return cnMessage;
    }

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    /**
     * Falls back to cnMessage when message is null or empty; for example, message "" and cnMessage
     * "X" gives "X".
     */
    public String getMessage() {
        if (TextUtils.isEmpty(message)) {
            return cnMessage;
        }
        return message;
    }

    public boolean isFailed() {
        return !isSuccess();
    }

    /**
     * equals is called on the constant, so a null errorCode counts as failure rather than
     * throwing.
     */
    public boolean isSuccess() {
        return REQUEST_STATUS_SUCCESS.equals(errorCode);
    }

    public void setCnMessage(String cnMessage) {
        this.cnMessage = cnMessage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * getMessage's fallback is not applied here, so an empty message prints as '' even when
     * cnMessage is set.
     */
    @Override
    public String toString() {
        return "ResponseEntity{" +
                "errorCode='" + errorCode + '\'' +
                ", errorDesc='" + errorDesc + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
