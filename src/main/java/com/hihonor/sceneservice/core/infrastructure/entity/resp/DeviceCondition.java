/*
 * Holds a device-typed scene condition as a plain mutable bean. Jackson picks this subtype under
 * the type name "device" and fills the twelve string fields through the setters, and callers read
 * them back through the matching getters. No field is checked, converted or defaulted here. Every
 * value stays null until set and is returned exactly as stored. The constructor does not preset a
 * type.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * "device" is the type name Jackson matches against the incoming type id when it decides which
 * AbstractCondition subtype to build.
 */
@JsonTypeName("device")
public final class DeviceCondition extends AbstractCondition {
    private String catgId;

    private String devId;

    private String devName;

    private String keyWords;

    private String method;

    private String prdId;

    /**
     * prdIds is held as one String next to the single prdId. Nothing in this class splits it or
     * checks it against prdId.
     */
    private String prdIds;

    private String propertyId;

    private String propertyName;

    /**
     * propertyValue is kept as a String whatever it holds, and propertyValueType as a separate
     * String. Nothing here parses the value or checks one against the other.
     */
    private String propertyValue;

    private String propertyValueType;

    private String serviceId;

    public final String getCatgId() {
        return this.catgId;
    }

    public final String getDevId() {
        return this.devId;
    }

    public final String getDevName() {
        return this.devName;
    }

    public final String getKeyWords() {
        return this.keyWords;
    }

    public final String getMethod() {
        return this.method;
    }

    public final String getPrdId() {
        return this.prdId;
    }

    public final String getPrdIds() {
        return this.prdIds;
    }

    public final String getPropertyId() {
        return this.propertyId;
    }

    public final String getPropertyName() {
        return this.propertyName;
    }

    public final String getPropertyValue() {
        return this.propertyValue;
    }

    public final String getPropertyValueType() {
        return this.propertyValueType;
    }

    public final String getServiceId() {
        return this.serviceId;
    }

    public final void setCatgId(String catgId) {
        this.catgId = catgId;
    }

    public final void setDevId(String devId) {
        this.devId = devId;
    }

    public final void setDevName(String devName) {
        this.devName = devName;
    }

    public final void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public final void setMethod(String method) {
        this.method = method;
    }

    public final void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public final void setPrdIds(String prdIds) {
        this.prdIds = prdIds;
    }

    public final void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public final void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public final void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public final void setPropertyValueType(String propertyValueType) {
        this.propertyValueType = propertyValueType;
    }

    public final void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
