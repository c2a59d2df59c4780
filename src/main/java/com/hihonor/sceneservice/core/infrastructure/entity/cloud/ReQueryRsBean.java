/*
 * Value item of a ReQueryRsResp: a pair of nullable strings, bizType and bizValue, with plain
 * accessors. @Keep stops code shrinking from removing or renaming it.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

@Keep
public final class ReQueryRsBean {
    private String bizType;
    private String bizValue;

    public final String getBizType() {
        return this.bizType;
    }

    public final void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public final String getBizValue() {
        return this.bizValue;
    }

    public final void setBizValue(String bizValue) {
        this.bizValue = bizValue;
    }
}
