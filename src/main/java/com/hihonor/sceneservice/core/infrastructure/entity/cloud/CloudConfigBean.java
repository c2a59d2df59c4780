/*
 * Cloud configuration payload identified by a code, a name and a version string. It holds a list
 * of key/value entries as ItemConfigBean. All fields are nullable strings or lists filled only
 * through setters.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public final class CloudConfigBean {
    private String configCode;
    private String configName;
    private String configVersion;
    /**
     * Each entry pairs a configItemKey with a configItemValue. This bean does not check for
     * duplicate keys or order the entries.
     */
    private List<ItemConfigBean> itemList;

    public final String getConfigCode() {
        return this.configCode;
    }

    public final String getConfigName() {
        return this.configName;
    }

    public final String getConfigVersion() {
        return this.configVersion;
    }

    public final List<ItemConfigBean> getItemList() {
        return this.itemList;
    }

    public final void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public final void setConfigName(String configName) {
        this.configName = configName;
    }

    public final void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    public final void setItemList(List<ItemConfigBean> itemList) {
        this.itemList = itemList;
    }
}
