/*
 * Holds one cached configuration entry: code and item key, configured and default values, expiry
 * and update times, source, target, version and a flag for whether the value has been used. Fields
 * are set one by one through setters, and clone gives an independent copy for callers that must
 * not change the cached original.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

import androidx.annotation.Keep;

@Keep
public class CacheValueBean implements Cloneable {
    private String code;

    private String configValue;

    private String defaultValue;

    private String expireTime;

    /**
     * 标记云配是否被使用过
     */
    private boolean hasUsed;

    private String itemKey;

    private int source;

    private String target;

    private long updateTime;

    /**
     * Boxed, so it stays null when no version has been set.
     */
    private Integer version;

    /**
     * Object.clone copies each field. Every field is a primitive, a String or an Integer, all
     * immutable, so setters on the copy never change the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getCode() {
        return code;
    }

    public String getConfigValue() {
        return configValue;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getItemKey() {
        return itemKey;
    }

    public int getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public Integer getVersion() {
        return version;
    }

    public boolean isHasUsed() {
        return hasUsed;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setHasUsed(boolean hasUsed) {
        this.hasUsed = hasUsed;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
