/*
 * One key/value entry in CloudConfigBean. Both the key and the value are plain strings, with no
 * parsing, trimming or null checks in this class.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

@Keep
public final class ItemConfigBean {
    private String configItemKey;
    private String configItemValue;

    public final String getConfigItemKey() {
        return this.configItemKey;
    }

    public final String getConfigItemValue() {
        return this.configItemValue;
    }

    public final void setConfigItemKey(String configItemKey) {
        this.configItemKey = configItemKey;
    }

    public final void setConfigItemValue(String configItemValue) {
        this.configItemValue = configItemValue;
    }
}
