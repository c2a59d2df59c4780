/*
 * Action of type "device" describing a target device by id, name, product ids, category, service
 * and key words, plus a list of property settings. Every field is a nullable string or list with
 * plain accessors and no checks. Unlike AppAdditionalConditionBO, it has no initializer presetting
 * its type, so an instance made in code leaves type null until it is set.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("device")
public final class DeviceAction extends AbstractAction {
    private String catgId;
    private String devId;
    private String devName;
    private String keyWords;
    private String prdId;
    private String prdIds;
    /**
     * May be null when the JSON has no propertyList, so callers iterating it must check for null
     * first.
     */
    private List<DevicePropertyBO> propertyList;
    private String serviceId;

    public final String getDevId() {
        return this.devId;
    }

    public final void setDevId(String devId) {
        this.devId = devId;
    }

    public final String getPrdId() {
        return this.prdId;
    }

    public final void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public final String getPrdIds() {
        return this.prdIds;
    }

    public final void setPrdIds(String prdIds) {
        this.prdIds = prdIds;
    }

    public final String getCatgId() {
        return this.catgId;
    }

    public final void setCatgId(String catgId) {
        this.catgId = catgId;
    }

    public final String getServiceId() {
        return this.serviceId;
    }

    public final void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public final String getKeyWords() {
        return this.keyWords;
    }

    public final void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public final String getDevName() {
        return this.devName;
    }

    public final void setDevName(String devName) {
        this.devName = devName;
    }

    public final List<DevicePropertyBO> getPropertyList() {
        return this.propertyList;
    }

    public final void setPropertyList(List<DevicePropertyBO> propertyList) {
        this.propertyList = propertyList;
    }

    /**
     * Static nested, so Jackson can create it without an enclosing DeviceAction. Each entry names
     * one property and carries its value, value type and data type as strings.
     */
    public static final class DevicePropertyBO {
        private String dataType;
        private String propertyId;
        private String propertyName;
        private String propertyValue;
        private String propertyValueType;

        public final String getPropertyId() {
            return this.propertyId;
        }

        public final void setPropertyId(String propertyId) {
            this.propertyId = propertyId;
        }

        public final String getPropertyName() {
            return this.propertyName;
        }

        public final void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public final String getPropertyValue() {
            return this.propertyValue;
        }

        public final void setPropertyValue(String propertyValue) {
            this.propertyValue = propertyValue;
        }

        public final String getPropertyValueType() {
            return this.propertyValueType;
        }

        public final void setPropertyValueType(String propertyValueType) {
            this.propertyValueType = propertyValueType;
        }

        public final String getDataType() {
            return this.dataType;
        }

        public final void setDataType(String dataType) {
            this.dataType = dataType;
        }
    }
}
