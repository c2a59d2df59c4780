/*
 * Holds one device action read into AbstractAction's hierarchy under the name "terminal_device".
 * It records which device, product, category and service the action targets, an ActionInfo with
 * the action's id and name, and a list of DevicePropertyBO entries, each carrying a property id,
 * name and value as strings. Every field is a nullable reference set and read through final
 * accessors with no checks. A field absent from the input therefore stays null, and that includes
 * the property list, which is not replaced by an empty list.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Jackson uses this logical type name for the subclass through the polymorphic type setup on
 * AbstractAction. Unlike the weather and unknown subclasses, no constructor here calls setType, so
 * the type value is left to AbstractAction and to deserialization.
 */
@JsonTypeName("terminal_device")
public final class TerminalDeviceAction extends AbstractAction {

    /**
     * The setter stores the caller's list by reference, so changes the caller makes afterwards
     * show through getPropertyList.
     */
    private List<DevicePropertyBO> propertyList;
    private ActionInfo actionInfo;
    private String catgId;
    private String devId;
    private String devName;
    private String keyWords;
    private String prdId;
    /**
     * Kept as a separate field from prdId; neither one is derived from or checked against the
     * other.
     */
    private String prdIds;
    private String serviceId;

    /**
     * Nested value holder for the action's id and display name; both are null until set.
     */
    public static final class ActionInfo {

        private String actionId;
        private String name;

        public final String getActionId() {
            return this.actionId;
        }

        public final String getName() {
            return this.name;
        }

        public final void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public final void setName(String name) {
            this.name = name;
        }
    }

    public final void setDevName(String devName) {
        this.devName = devName;
    }

    public final List<DevicePropertyBO> getPropertyList() {
        return this.propertyList;
    }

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

    public final String getPrdIds() {
        return this.prdIds;
    }

    public final ActionInfo getActionInfo() {
        return this.actionInfo;
    }

    public final String getServiceId() {
        return this.serviceId;
    }

    public final String getPrdId() {
        return this.prdId;
    }

    public final void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    public final void setDevId(String devId) {
        this.devId = devId;
    }

    public final void setCatgId(String catgId) {
        this.catgId = catgId;
    }

    public final void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public final void setPrdIds(String prdIds) {
        this.prdIds = prdIds;
    }

    public final void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public final void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public final void setPropertyList(List<DevicePropertyBO> propertyList) {
        this.propertyList = propertyList;
    }

    /**
     * One property entry of the device action. The value is held as a string next to its dataType
     * and propertyValueType strings, and this class performs no conversion between them.
     */
    public static final class DevicePropertyBO {

        private String dataType;
        private String propertyId;
        private String propertyName;
        private String propertyValue;
        private String propertyValueType;

        public final String getDataType() {
            return this.dataType;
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

        public final void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public final void setPropertyId(String propertyId) {
            this.propertyId = propertyId;
        }

        public final void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public final void setPropertyValue(String propertyValue) {
            this.propertyValue = propertyValue;
        }

        public final void setPropertyValueType(String propertyValueType) {
            this.propertyValueType = propertyValueType;
        }
    }
}
