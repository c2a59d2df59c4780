/*
 * Generic response envelope that extends BaseRsp with a code string, a message text and a typed
 * data payload. Subclasses fix T: AutoPushResp uses AutoPushBean and CloudConfigResp uses
 * CloudConfigBean.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import com.hihonor.sceneservice.core.infrastructure.entity.resp.BaseRsp;

public class BaseValueResp<T> extends BaseRsp {
    private String cnMessage;
    private String code;
    /**
     * Payload of type T, null until set.
     */
    private T data;

    public final String getCnMessage() {
        return this.cnMessage;
    }

    public final String getCode() {
        return this.code;
    }

    public final T getData() {
        return this.data;
    }

    public final void setCnMessage(String cnMessage) {
        this.cnMessage = cnMessage;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setData(T t) {
        this.data = t;
    }
}
